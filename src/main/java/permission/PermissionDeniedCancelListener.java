/*
 * Dismisses the dialog and then finishes CameraActivity, the same steps as
 * PermissionCancelListener but attached to the other dialog.
 */
package permission;

import android.content.DialogInterface;

import com.zallanix.jump.camera.activity.CameraActivity;

/**
 * "No" on the dialog shown after "don't ask again": the camera screen closes.
 */
public class PermissionDeniedCancelListener implements DialogInterface.OnClickListener {
    public final CameraActivity activity;

    public PermissionDeniedCancelListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
