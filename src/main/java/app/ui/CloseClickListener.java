/*
 * Closes the VendorListDialog it was built with on any click.
 */
package app.ui;

import android.view.View;

public class CloseClickListener  implements View.OnClickListener {
    public final VendorListDialog dialog;

    public CloseClickListener(VendorListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
