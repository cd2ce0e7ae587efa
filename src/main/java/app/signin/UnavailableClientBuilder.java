package app.signin;

import android.content.Context;
import android.os.Looper;

/**
 * Builder whose buildClient call always throws.
 */
final class UnavailableClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 buildClient(Context context, Looper looper,
                                       com.google.android.gms.common.internal.d_2 settings,
                                       Object options,
                                       com.google.android.gms.common.api.e_2.a_2 callbacks,
                                       com.google.android.gms.common.api.e_2.b_2 connectionFailedListener) {
        androidx.activity.result.c_2.a(options);
        // The read value is never used before the throw.
        int callingUid = com.google.android.gms.signin.internal.a_2.e;
        // Building this client always fails.
        throw null;
    }
}
