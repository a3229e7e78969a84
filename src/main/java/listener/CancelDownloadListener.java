/*
 * Holds the activity that showed the prompt. A click on either button ignores the dialog and
 * which, and only calls openNextScreen, so nothing is downloaded.
 */
package listener;

import android.content.DialogInterface;

import com.zallanix.jump.main.activity.MainActivity;

/**
 * Close on the "pending local changes" prompt of the automatic download: skips the download and
 * goes on to the next screen.
 */
public class CancelDownloadListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public CancelDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openNextScreen();
    }
}
