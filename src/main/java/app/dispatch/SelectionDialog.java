/*
 * Holds the sign-in callbacks, the requested scopes and a client whose finish method is called to
 * end sign-in, all fixed at construction.
 */
package app.dispatch;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/** Sign-in coordinator state: the callbacks, the requested scopes and the client to finish. */
public final class SelectionDialog {
    public final SignInCallbacks callbacks;
    public final Set<Scope> scopes;
    public final Client client;

    public interface Client {
        void finish();
    }

    public SelectionDialog(SignInCallbacks callbacks, Set<Scope> scopes, Client client) {
        this.callbacks = callbacks;
        this.scopes = scopes;
        this.client = client;
    }
}
