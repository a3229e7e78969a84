/*
 * Adds nothing to its parent, so the onShow width change applies unchanged to the dialog it is
 * given.
 */
package permission;

import android.app.AlertDialog;

import com.zallanix.jump.camera.activity.CameraActivity;

/** The "don't ask again" dialog's show listener: the same width rule as the rationale dialog's. */
public class PermissionDialogShowListener extends PermissionRequestShowListener {

    public PermissionDialogShowListener(CameraActivity activity, AlertDialog dialog) {
        super(activity, dialog);
    }
}
