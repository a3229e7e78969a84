/*
 * Re-requests both permissions through ActivityCompat; the answer arrives later in
 * CameraActivity's result callback, not here.
 */
package permission;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import com.zallanix.jump.camera.activity.CameraActivity;

/**
 * "Yes" on the camera permission rationale dialog: asks for CAMERA and WRITE_EXTERNAL_STORAGE
 * again with the request code (100) that CameraActivity.onRequestPermissionsResult handles.
 */
public class PermissionRequestConfirmListener implements DialogInterface.OnClickListener {
    public final CameraActivity activity;

    public PermissionRequestConfirmListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both permissions go in one request so that a single result call carries both answers,
        // matched by the code 100.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }
}
