/*
 * Closes the QR code dashboard dialog when clicked. QRCodeDashboardDialog attaches it to its
 * header close button.
 */
package app.ui;

import android.view.View;

public class DialogDismissListener2 implements View.OnClickListener {
    public final QRCodeDashboardDialog dialog;

    public DialogDismissListener2(QRCodeDashboardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
