/*
 * Pairs the connection result of a sign-in with the resolved account response; both are stored as
 * given, neither is checked for null, and nothing is derived from them.
 */
package app.signin;

import app.common.ResolveAccountResponse;
import app.connection.ConnectionResult;

/** Answer of a sign-in: its result and the resolved account. */
public final class SignInResponse {
    public final ConnectionResult connectionResult;
    public final ResolveAccountResponse resolveAccountResponse;

    public SignInResponse(ConnectionResult connectionResult, ResolveAccountResponse resolveAccountResponse) {
        this.connectionResult = connectionResult;
        this.resolveAccountResponse = resolveAccountResponse;
    }
}
