/*
 * Three entry points with the same body: each puts prefix before value and logs the result at
 * debug level under the tag.
 */
package debug;

import app.log.AppLog;

/**
 * Logs a value with a prefix under a tag, through AppLog (so only while debuggable).
 */
public class DebugLog {

	public static void print(String value, String prefix, String tag) {
		AppLog.debug(tag, prefix + value);
	}

	public static void log(String value, String prefix, String tag) {
		AppLog.debug(tag, prefix + value);
	}

	public static void dump(String value, String prefix, String tag) {
		AppLog.debug(tag, prefix + value);
	}
}
