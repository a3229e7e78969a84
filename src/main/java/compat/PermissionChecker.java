/*
 * A thin pass-through to ContextCompat.checkSelfPermission that returns its int result, so callers
 * compare it with PERMISSION_GRANTED.
 */
package compat;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Whether the app holds a runtime permission (PackageManager.PERMISSION_GRANTED / _DENIED).
 */
public class PermissionChecker {

	public static int checkPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission);
	}
}
