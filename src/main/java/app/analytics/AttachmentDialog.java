/*
 * True only on a thread whose Looper is the main looper; a thread without a Looper gives false.
 */
package app.analytics;

import android.os.Looper;

/** Thread check of the delayed measurement tasks. */
public final class AttachmentDialog {
    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
