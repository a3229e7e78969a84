package app.ui;

import android.view.View;

public class DismissClickListener3 implements View.OnClickListener {
    public final EquipDialog dialog;

    public DismissClickListener3(EquipDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Dismisses the held EquipDialog whichever view was clicked.
     */
    public void onClick(View view) {
        dialog.dismiss();
    }
}
