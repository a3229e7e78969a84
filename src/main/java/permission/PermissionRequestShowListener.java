/*
 * Widens a shown AlertDialog: the listener holds the dialog, reads its window attributes, replaces
 * the width and writes them back.
 */
package permission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.zallanix.jump.camera.activity.CameraActivity;

/**
 * Once a permission dialog is shown, sets its window width to the decor view's width, as the app's
 * other dialogs do (the width is measured only after the window is shown).
 */
public class PermissionRequestShowListener implements DialogInterface.OnShowListener {
    public final CameraActivity activity;
    public final AlertDialog dialog;

    public PermissionRequestShowListener(CameraActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps gravity, height and the rest, so only the
        // width changes when they are set back.
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = dialog.getWindow().getDecorView().getWidth();
        dialog.getWindow().setAttributes(params);
    }
}
