package signincallback;

/** Receives the result that a sign-in client delivers. */
public interface SignInResultCallback {
}
