/*
 * Opens the system details page for this package through an APPLICATION_DETAILS_SETTINGS intent
 * whose package URI comes from the activity. The dialog and the camera screen are left as they
 * are.
 */
package permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zallanix.jump.camera.activity.CameraActivity;

/**
 * "Yes" on the dialog shown after "don't ask again": the permissions can then only be granted in
 * the system settings, so the app's settings page is opened.
 */
public class PermissionDeniedConfirmListener implements DialogInterface.OnClickListener {
    public final CameraActivity activity;

    public PermissionDeniedConfirmListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
