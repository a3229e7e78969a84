package app.ui;

import android.view.View;

/**
 * Dismisses the InspectListDialog it was built with on any click.
 */
public class CancelClickListener  implements View.OnClickListener {
    public final InspectListDialog dialog;

    public CancelClickListener(InspectListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
