/*
 * A single shared instance whose bindService passes the intent, connection and flags straight to
 * Context.bindService and returns its result; it keeps no record of connections.
 */
package app.stats;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/** Binds services for the measurement code. */
public final class ConnectionTracker {
    private static final ConnectionTracker INSTANCE = new ConnectionTracker();

    public static ConnectionTracker getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
        return context.bindService(intent, connection, flags);
    }
}
