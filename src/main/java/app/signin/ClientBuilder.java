package app.signin;

import android.content.Context;
import android.os.Looper;

/**
 * Builds the sign-in client for an API whose options are SignInOptions.
 */
final class ClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 buildClient(Context context, Looper looper,
                                       com.google.android.gms.common.internal.d_2 settings, Object options,
                                       com.google.android.gms.common.api.e_2.a_2 connectionCallbacks,
                                       com.google.android.gms.common.api.e_2.b_2 connectionFailedListener) {
        // Options must be SignInOptions; any other type fails here.
        SignInOptions signInOptions = (SignInOptions) options;
        // Passes true and values taken from settings; the options object is only cast, never read
        // after that.
        com.google.android.gms.signin.internal.a_2 client = new com.google.android.gms.signin.internal.a_2(
                context, looper, true, settings,
                com.google.android.gms.signin.internal.a_2.e(settings), connectionCallbacks,
                connectionFailedListener);
        // A fresh client is returned on every call; nothing is cached here.
        return client;
    }
}
