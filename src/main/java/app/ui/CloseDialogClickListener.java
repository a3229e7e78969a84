package app.ui;

import android.view.View;

/**
 * Click listener that dismisses its owning {@link OfflineSyncDialog}.
 */
public class CloseDialogClickListener implements View.OnClickListener {

    public final OfflineSyncDialog dialog;

    /**
     * @param dialog offline sync dialog to close when the listener is triggered
     */
    public CloseDialogClickListener(OfflineSyncDialog dialog) {
        // The dialog is fixed at construction, so each instance serves exactly one dialog.
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
