/*
 * Static helpers shared by many screens. UI work (toasts and the single progress dialog) goes
 * through runOnMain, so callers may be on worker threads. The dialog is one static field, so
 * showDialog and closeDialog act on the same instance app-wide. Grant checks read the lists and
 * fields held in Config, which must be filled before they are queried. Captured files all live in
 * one folder under the external files directory, which is created on each access.
 */
package com.zallanix.jump.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zallanix.jump.main.vo.MenuVO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

import app.log.AppLog;

/**
 * Shared helpers of the app: preferences, toasts, the progress dialog, network state, menu and
 * button grants (as LogThread stores them from the login reply), bitmaps and the capture folder.
 */
public class Function {

	/** Sub-folder of the app's external files directory for captured and downloaded files. */
	private static final String CAPTURE_DIR = "capture";

	private static ProgressDialog progressDialog;

	/** Runs the task now on the main thread, or posts it there from any other thread. */
	private static void runOnMain(Runnable task) {
		// Comparing loopers tells whether the caller is already on the main thread; there the task
		// runs at once, and from any other thread it runs later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			new Handler(Looper.getMainLooper()).post(task);
		}
	}

	public static void setToast(final Context context, final String msg) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static String getStringData(Context context, String file, String key) {
		// A missing key reads as "", and getIntData returns -1, so callers cannot tell a stored ""
		// or -1 from an absent key.
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setStringData(Context context, String file, String key, String value) {
		// commit writes synchronously, so the value is saved by the time this returns.
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static int getIntData(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, -1);
	}

	public static void setIntData(Context context, String file, String key, int value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	/** Shows the one progress dialog with the message, replacing one already open. */
	public static void showDialog(final Context context, final String msg) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// Only one dialog is kept. An open one is closed first, or it would stay on screen
				// with nothing left to dismiss it.
				dismissDialog();
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage(msg);
				// Not cancelable, so it stays until closeDialog or the next showDialog runs.
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		});
	}

	/** Closes the progress dialog if one is open. */
	public static void closeDialog() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				dismissDialog();
			}
		});
	}

	private static void dismissDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (IllegalArgumentException e) {
					// the dialog's activity window is already gone
					AppLog.error("=====LogEx=====", e.getMessage());
				}
			}
			// Cleared even when it was not showing, so the next showDialog always starts fresh.
			progressDialog = null;
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True if the login reply's new-grant menu list names the key. Paths that set only the
	 * Config.User grant fields (offline, channel without labels) leave that list empty: then the
	 * key's grant field decides (granted unless empty or "X").
	 */
	public static boolean getMenuGrant(String key) {
		// A non-empty list decides on its own, and the per-menu fields are then ignored.
		if (!Config.menuGrant.isEmpty()) {
			return Config.menuGrant.contains(key);
		}
		String grant = null;
		if ("EQUIP".equals(key)) grant = Config.User.menu07Grant;
		else if ("WOREQ".equals(key)) grant = Config.User.menu04Grant;
		else if ("WOACC".equals(key)) grant = Config.User.menu05Grant;
		else if ("PMI".equals(key)) grant = Config.User.menu03Grant;
		else if ("WORK".equals(key)) grant = Config.User.menu06Grant;
		else if ("PART".equals(key)) grant = Config.User.menu08Grant;
		else if ("PATROL".equals(key)) grant = Config.User.menu12Grant;
		else if ("APO".equals(key)) grant = Config.User.menu09Grant;
		else if ("ENER".equals(key)) grant = Config.User.menu10Grant;
		// Example: with the list empty and menu08Grant "Y", "PART" is granted. With "", "x" or "X"
		// it is not, and a key not named above leaves grant null and gives false.
		return grant != null && !grant.equals("") && !grant.equalsIgnoreCase("X");
	}

	/** True if the login reply's new-grant button list holds {"screen": screen, "button": button}. */
	public static boolean getButtonGrant(String screen, String button) {
		// screen and button must be non-null; an entry lacking either key never matches.
		for (HashMap<String, String> grant : Config.buttonGrant) {
			if (screen.equals(grant.get("screen")) && button.equals(grant.get("button"))) {
				return true;
			}
		}
		return false;
	}

	public static void resetButtonGrant() {
		Config.buttonGrant.clear();
	}

	public static void resetMenuGrant() {
		Config.menuGrant.clear();
	}

	/** The position in Config.User.menu of the menu with this index, -1 if the user has none. */
	public static int getRealType(int menuIndex) {
		// Linear scan in which the first menu with a matching index wins.
		for (int i = 0; i < Config.User.menu.size(); i++) {
			MenuVO menu = Config.User.menu.get(i);
			if (menu.getIndex() == menuIndex) {
				return i;
			}
		}
		return -1;
	}

	public static boolean getPermission(int menuIndex) {
		return getRealType(menuIndex) != -1;
	}

	public static void showLog(String tag, String msg) {
		AppLog.debug(tag, msg);
	}

	public static Bitmap createBitmap(InputStream in) {
		return BitmapFactory.decodeStream(in);
	}

	public static Bitmap createBitmap(HttpURLConnection conn) throws IOException {
		return BitmapFactory.decodeStream(conn.getInputStream());
	}

	public static Bitmap rotateImage(Bitmap bitmap, int degrees) {
		// Returns the same instance for 0 or null. Otherwise a new rotated, filtered copy is
		// returned and the original is left as it is.
		if (degrees == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static boolean isIntentAvailable(Context context, String action) {
		Intent intent = new Intent(action);
		// MATCH_DEFAULT_ONLY counts only activities that can take an implicit intent with this
		// action.
		return !context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	private static File capturedDir(Context context) {
		File dir = new File(context.getExternalFilesDir(null), CAPTURE_DIR);
		// The result of mkdirs is not checked; it runs on every access so the folder exists before
		// it is used.
		dir.mkdirs();
		return dir;
	}

	/** A new empty image file in the capture folder (shared through the FileProvider). */
	public static File makeCapturedFile(Context context) {
		// The file is named after the millisecond time, so two calls in the same millisecond get
		// the same name.
		File file = new File(capturedDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			// A failure to create the file is only logged; the File is returned either way.
			file.createNewFile();
		} catch (IOException e) {
			AppLog.error("=====LogEx=====", e.getMessage());
		}
		return file;
	}

	public static String getCapturedFilePath(Context context) {
		return capturedDir(context).getAbsolutePath();
	}

	public static void removeAllCapturedFile(Context context) {
		File[] files = capturedDir(context).listFiles();
		if (files != null) {
			// Only the direct children are deleted; the folder itself stays.
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** Splits text at sep into exactly count parts; missing parts are "". */
	public static String[] stringToArray(String text, String sep, int count) {
		String[] result = new String[count];
		// quote makes sep a literal rather than a regex, and the limit keeps the rest of the text,
		// separators included, in the last part. For example, "a|b|c|d" with "|" and 3 gives a, b,
		// c|d, while "a|b" gives a, b, "". Null text gives all "".
		String[] parts = text == null ? new String[0] : text.split(java.util.regex.Pattern.quote(sep), count);
		for (int i = 0; i < count; i++) {
			result[i] = i < parts.length ? parts[i] : "";
		}
		return result;
	}
}
