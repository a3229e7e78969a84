/*
 * Widens an AlertDialog when it is shown. It copies the window's current attributes, sets the
 * width to the decor view's width and writes the attributes back. Every mode value ends in this
 * same width change.
 */
package app.layout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import app.ui.CheckResultView;

public final class DialogWidthListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final AlertDialog dialog;

    /**
     * mode only selects the switch branch, and any value other than 0 or 1 takes the default
     * branch.
     */
    public DialogWidthListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        WindowManager.LayoutParams layoutParams;
        AlertDialog alertDialog;

        switch(this.mode) {
            case 0:
                alertDialog = this.dialog;
                layoutParams = new WindowManager.LayoutParams();
                // The current attributes are copied first so that setting them back changes only
                // the width. A fresh LayoutParams on its own would reset the other fields to
                // defaults.
                layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
                layoutParams.width = alertDialog.getWindow().getDecorView().getWidth();
                alertDialog.getWindow().setAttributes(layoutParams);
                return;
            case 1:
                alertDialog = this.dialog;
                final int flag = AttachmentLayout.PostRequestThread.THREAD_FLAG_NONE;
                layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
                layoutParams.width = alertDialog.getWindow().getDecorView().getWidth();
                alertDialog.getWindow().setAttributes(layoutParams);
                return;
            default:
                alertDialog = this.dialog;
                final int code = CheckResultView.DEFAULT_CODE;
                layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
                layoutParams.width = alertDialog.getWindow().getDecorView().getWidth();
                alertDialog.getWindow().setAttributes(layoutParams);
        }
    }
}
