/*
 * Pairs a connection result with an account accessor. Both are fixed at construction, and the
 * accessor is reachable only through its getter.
 */
package app.common;

import app.connection.ConnectionResult;

/** Result of resolving the signed-in account. */
public final class ResolveAccountResponse {
    public final ConnectionResult connectionResult;
    private final AccountAccessor accountAccessor;

    public ResolveAccountResponse(ConnectionResult connectionResult, AccountAccessor accountAccessor) {
        this.connectionResult = connectionResult;
        this.accountAccessor = accountAccessor;
    }

    public AccountAccessor getAccountAccessor() {
        return accountAccessor;
    }
}
