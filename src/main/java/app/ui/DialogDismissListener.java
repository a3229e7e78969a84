package app.ui;

import android.view.View;

/**
 * Dismisses the EquipBomDialog it was built with on any click.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final EquipBomDialog dialog;

    public DialogDismissListener(EquipBomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
