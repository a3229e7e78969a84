package app.ui;

import android.view.View;

/**
 * Listener that dismisses the provided {@link LovDialog} when the
 * associated view is clicked.
 */
public class CancelDialogClickListener implements View.OnClickListener {

    public final LovDialog dialog;

    /**
     * Creates a listener bound to the given dialog instance.
     *
     * @param dialog LOV dialog to dismiss when the user clicks the bound view
     */
    public CancelDialogClickListener(LovDialog dialog) {
        // Bound once, so every click on the view dismisses this same LOV dialog instance.
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
