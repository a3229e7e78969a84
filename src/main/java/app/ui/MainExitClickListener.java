/*
 * Close button for the OTP auth dialog: dismisses it, then finishes the hosting activity, which
 * must be a MainActivity or the cast fails.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.main.activity.MainActivity;

public class MainExitClickListener implements View.OnClickListener
{
    public final OtpAuthDialog dialog;

    public MainExitClickListener(final OtpAuthDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        dialog.dismiss();
        ((MainActivity)dialog.context).finish();
    }
}
