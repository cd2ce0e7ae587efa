package app.signin;

/** Marks the credential options that may be handed to SignInOptions. */
public interface SignInOptionsMarker {
}
