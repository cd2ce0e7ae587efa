/*
 * Builds the sign-in API client: buildClient casts the options to SignInOptions and returns a new
 * SignInClientImpl made from the context, looper, client settings and both callbacks.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

final class ClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper,
                                       com.google.android.gms.common.internal.ClientSettings settings, Object options,
                                       com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                       com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Options must be SignInOptions; any other type fails here.
        SignInOptions signInOptions = (SignInOptions) options;
        // A true flag and a bundle derived from the same settings are passed along with those; the
        // cast options are not.
        com.google.android.gms.signin.internal.SignInClientImpl client = new com.google.android.gms.signin.internal.SignInClientImpl(
                context, looper, true, settings,
                com.google.android.gms.signin.internal.SignInClientImpl.createBundleFromClientSettings(settings), connectionCallbacks,
                connectionFailedListener);
        return client;
    }
}
