/*
 * Clears PowerOffDialogActivity's static activity reference before finishing, so that field no
 * longer points at the screen being closed.
 */
package listener;

import android.view.View;

import com.zallanix.jump.main.activity.PowerOffDialogActivity;

/**
 * "Close" on the push pop-up: closes it.
 */
public class CloseButtonListener implements View.OnClickListener {
    public final PowerOffDialogActivity activity;

    public CloseButtonListener(PowerOffDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PowerOffDialogActivity.activity = null;
        activity.finish();
    }
}
