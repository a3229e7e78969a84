/*
 * Handles the pop-up's "look" click by copying the extras of the pop-up's static intent into a new
 * MainActivity intent and then closing the pop-up; NotiPopupTask replaces that intent for each
 * newer push.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.main.activity.PowerOffDialogActivity;

/**
 * "Look" on the push pop-up: starts MainActivity with the extras of the intent the pop-up was
 * started (or last updated) with, which opens the pushed screen, and closes the pop-up.
 */
public class LookButtonListener implements View.OnClickListener {
    public final PowerOffDialogActivity activity;

    public LookButtonListener(PowerOffDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtras(PowerOffDialogActivity.intent);
        // With CLEAR_TOP, a MainActivity already in the task is reused and the activities above it
        // are closed, rather than a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        PowerOffDialogActivity.activity = null;
        activity.finish();
    }
}
