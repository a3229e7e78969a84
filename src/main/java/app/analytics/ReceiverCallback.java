/*
 * Pairs a broadcast receiver's onReceive handling with access to its pending result.
 */
package app.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public interface ReceiverCallback {
    void onReceive(Context context, Intent intent);

    BroadcastReceiver.PendingResult pendingResult();
}
