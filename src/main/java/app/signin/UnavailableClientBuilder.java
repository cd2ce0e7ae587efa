/*
 * Supplies a client builder whose buildClient never returns a client. Null options fail
 * requireNonNull, and any other value reaches throw null, which Java also turns into a
 * NullPointerException.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

final class UnavailableClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper,
                                       com.google.android.gms.common.internal.ClientSettings settings,
                                       Object options,
                                       com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks,
                                       com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // A null options argument stops here with a NullPointerException.
        java.util.Objects.requireNonNull(options);
        // Building this client always fails.
        throw null;
    }
}
