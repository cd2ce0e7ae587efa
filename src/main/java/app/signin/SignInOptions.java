/*
 * Represents sign-in options as an immutable value whose fields the constructor always sets to
 * false or null, whatever it is passed. As a result DEFAULT and every other instance hold
 * identical values, so any two compare equal and share one hash code.
 */
package app.signin;

import com.google.android.gms.common.internal.Objects;

public final class SignInOptions implements com.google.android.gms.common.api.Api.ApiOptions {

    /** Default options: every flag off and every value unset. */
    public static final SignInOptions DEFAULT = new SignInOptions(false, false, null, false, null,
            null, false, null, null, null);

    private final boolean idTokenRequested;
    private final boolean serverAuthRequested;
    private final String hostedDomain;
    private final String accountName;
    private final String clientId;
    private final boolean offlineAccess;
    private final boolean forceCodeExchange;
    private final Long issuedTime;
    private final Long expirationTime;

    /**
     * Package-private, so only code in app.signin can create instances.
     */
    SignInOptions(boolean idTokenRequested,
                          boolean serverAuthRequested, String hostedDomain, boolean offlineAccess,
                          String accountName, String clientId, boolean forceCodeExchange, Long issuedTime,
                          Long expirationTime, SignInOptionsMarker createCredentialsOptions) {
        // The arguments are ignored; every field keeps its default value.
        this.idTokenRequested = false;
        this.serverAuthRequested = false;
        this.hostedDomain = null;
        this.offlineAccess = false;
        this.accountName = null;
        this.clientId = null;
        this.expirationTime = null;
        this.issuedTime = null;
        this.forceCodeExchange = false;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // Null and any other type fail instanceof and give false.
        if (!(o instanceof SignInOptions)) {
            return false;
        }

        SignInOptions setA = this;
        SignInOptions setB = (SignInOptions) o;

        // Compares six fields and leaves out serverAuthRequested, offlineAccess and
        // forceCodeExchange. This cannot change the outcome while every instance is built alike.
        return setA.idTokenRequested == setB.idTokenRequested &&
                Objects.equal(setA.hostedDomain, setB.hostedDomain) &&
                Objects.equal(setA.accountName, setB.accountName) &&
                Objects.equal(setA.clientId, setB.clientId) &&
                Objects.equal(setA.issuedTime, setB.issuedTime) &&
                Objects.equal(setA.expirationTime, setB.expirationTime);
    }

    @Override
    public final int hashCode() {
        // Hashes all nine fields in a fixed order, so every instance gets the same result.
        return Objects.hashCode(new Object[]{idTokenRequested, serverAuthRequested, hostedDomain, offlineAccess,
                forceCodeExchange, accountName, clientId, issuedTime, expirationTime});
    }

}
