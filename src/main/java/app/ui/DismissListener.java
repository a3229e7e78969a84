/*
 * Closes the given PartDialog on any click of the view it is attached to.
 */
package app.ui;

import android.view.View;

public class DismissListener implements View.OnClickListener {

    public final PartDialog dialog;

    public DismissListener(PartDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
