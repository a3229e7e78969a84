/*
 * Runs once the dialog is showing, when its window and decor view exist. It starts from the
 * attributes that copyWindowAttributes puts into a fresh LayoutParams, replaces only the width and
 * applies them back, so other window settings carry over.
 */
package listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.zallanix.jump.main.activity.MainActivity;

import app.layout.ViewUtils;

/**
 * Widens the stored dialog to its decor view's width once it is shown.
 */
public class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public DialogShowListener(MainActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface shown) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        ViewUtils.copyWindowAttributes(dialog, params);
        params.width = ViewUtils.getDialogWidth(dialog);
        dialog.getWindow().setAttributes(params);
    }
}
