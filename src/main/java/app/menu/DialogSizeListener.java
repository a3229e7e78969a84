/*
 * Show listener that, once the stored dialog appears, copies its current window attributes into
 * fresh layout params, replaces only the width with the ViewUtils dialog width, and applies them
 * back, so the dialog keeps its other window settings.
 */
package app.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.zallanix.jump.menu.activity.MenuActivity;

import app.layout.ViewUtils;

public class DialogSizeListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public DialogSizeListener(MenuActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        ViewUtils.copyWindowAttributes(this.dialog, params);
        params.width = ViewUtils.getDialogWidth(this.dialog);
        this.dialog.getWindow().setAttributes(params);
    }
}
