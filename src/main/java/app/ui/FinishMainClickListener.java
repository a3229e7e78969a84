/*
 * Dismisses the OtpSettingDialog and then finishes its host, whose context must be a MainActivity
 * or the cast throws.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.main.activity.MainActivity;

public class FinishMainClickListener implements View.OnClickListener {
    public final OtpSettingDialog dialog;

    public FinishMainClickListener(OtpSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.dismiss();
        ((MainActivity) dialog.context).finish();
    }
}
