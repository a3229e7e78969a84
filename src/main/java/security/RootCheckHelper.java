/*
 * Offers two independent checks through one lazily created shared instance; neither check keeps
 * state, so they can be called in any order.
 */
package security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.log.AppLog;

/**
 * The app's signing certificate digest (sent with the version check) and a root check.
 */
public class RootCheckHelper {

	private static RootCheckHelper instance;

	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su",
			"/system/sbin/su", "/system/app/SuperUser.apk", "/data/local/su", "/data/local/xbin/su",
			"/data/local/bin/su", "/system/xbin/daemonsu" };

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static RootCheckHelper getInstance() {
		if (instance == null) {
			instance = new RootCheckHelper();
		}
		return instance;
	}

	/** Lowercase hex SHA-256 of the first signing certificate, "" if there is none. */
	@SuppressWarnings("deprecation")
	public String getSignature(Context context) {
		try {
			// GET_SIGNATURES is deprecated, hence the suppression, and only the first certificate
			// is hashed.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return "";
			}
			Signature signature = info.signatures[0];
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			AppLog.error("=====LogEx=====", e.getMessage());
			return "";
		}
	}

	/** True if the device looks rooted: a test-keys build or an su binary in a usual place. */
	public boolean check(Context context) {
		String tags = Build.TAGS;
		// Either test returns true at once; the paths are checked in order and only for existence.
		if (tags != null && tags.contains("test-keys")) {
			return true;
		}
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}
