/*
 * Dismisses the rationale dialog before finishing CameraActivity, so the dialog closes together
 * with the screen it belongs to.
 */
package permission;

import android.content.DialogInterface;

import com.zallanix.jump.camera.activity.CameraActivity;

/**
 * "No" on the camera permission rationale dialog: without the permissions the camera can't run,
 * so the camera screen closes.
 */
public class PermissionCancelListener implements DialogInterface.OnClickListener {
    public final CameraActivity activity;

    public PermissionCancelListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
