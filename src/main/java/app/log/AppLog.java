/*
 * Routes every logging call through print, which writes to logcat only while isDebuggable is true,
 * so callers never check the flag themselves. The many entry points differ only in priority:
 * debug, d, b, log, put and record use DEBUG; info and write use INFO; error, e, logError and
 * writeEx use ERROR.
 */
package app.log;

import android.util.Log;

/**
 * The app's log: every call writes tag and message to logcat, only while the app is debuggable
 * (MainActivity sets isDebuggable from the application flags at start).
 */
public class AppLog {

	public static boolean isDebuggable = false;
	/** Guards extra warnings in FileListView; nothing sets it. */
	public static boolean DEBUG = false;

	private static void print(int priority, String tag, String msg) {
		if (isDebuggable) {
			// A null tag becomes "AppLog", and String.valueOf turns a null message into the text
			// "null".
			Log.println(priority, tag == null ? "AppLog" : tag, String.valueOf(msg));
		}
	}

	public static void debug(String tag, String msg) {
		print(Log.DEBUG, tag, msg);
	}

	public static void d(String tag, String msg) {
		print(Log.DEBUG, tag, msg);
	}

	public static void b(String tag, String msg) {
		print(Log.DEBUG, tag, msg);
	}

	public static void log(String tag, String msg) {
		print(Log.DEBUG, tag, msg);
	}

	public static void put(String tag, String msg) {
		print(Log.DEBUG, tag, msg);
	}

	public static void record(String tag, String msg) {
		print(Log.DEBUG, tag, msg);
	}

	public static void info(String tag, String msg) {
		print(Log.INFO, tag, msg);
	}

	public static void write(String tag, String msg) {
		print(Log.INFO, tag, msg);
	}

	public static void error(String tag, String msg) {
		print(Log.ERROR, tag, msg);
	}

	public static void e(String tag, String msg) {
		print(Log.ERROR, tag, msg);
	}

	public static void logError(String tag, String msg) {
		print(Log.ERROR, tag, msg);
	}

	public static void writeEx(String tag, String msg) {
		print(Log.ERROR, tag, msg);
	}
}
