/*
 * Declares a sign-in client that can disconnect and pass a result to a callback.
 */
package app.signin;

import signincallback.SignInResultCallback;

public interface SignInClient extends com.google.android.gms.common.api.Api.Client {

    public void disconnect();

    public void deliverResult(SignInResultCallback result);
}
