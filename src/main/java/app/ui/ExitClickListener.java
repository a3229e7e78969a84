/*
 * On click, dismisses the OtpAuthDialog and finishes the activity in its context; that context
 * must be a MainActivity, or the cast throws ClassCastException.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.main.activity.MainActivity;

public class ExitClickListener implements android.view.View.OnClickListener
{
    private OtpAuthDialog confirmDialog;

    public ExitClickListener(OtpAuthDialog _confirmDialog)
    {
        confirmDialog = _confirmDialog;
    }

    @Override
    public void onClick(View view)
    {
        confirmDialog.dismiss();
        MainActivity activity = (MainActivity) confirmDialog.context;
        activity.finish();
    }
}
