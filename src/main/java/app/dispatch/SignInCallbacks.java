/*
 * Receives a sign-in outcome: onSuccess gets the account accessor and scopes, and onFailure gets
 * the failing connection result.
 */
package app.dispatch;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import app.common.AccountAccessor;
import app.connection.ConnectionResult;

public interface SignInCallbacks {
    void onSuccess(AccountAccessor account, Set<Scope> scopes);

    void onFailure(ConnectionResult connectionResult);
}
