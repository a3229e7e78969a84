/*
 * Writes measurement log lines to Android's log under the tag FA, gated by Log.isLoggable. Each
 * level has one LeveledLogger, and the second set of fields are aliases of the same instances, so
 * both spellings log identically. The static helpers read the app's own PackageInfo to check for
 * enabled measurement receivers and services.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/** The measurement log (tag "FA"): one LeveledLogger per level, under each spelling the callers use. */
public final class LogUtils {
    public final LeveledLogger error = new LeveledLogger(this, Log.ERROR, false, true);
    public final LeveledLogger warning = new LeveledLogger(this, Log.WARN, false, true);
    public final LeveledLogger info = new LeveledLogger(this, Log.INFO, false, true);
    public final LeveledLogger debug = new LeveledLogger(this, Log.DEBUG, false, true);
    public final LeveledLogger verbose = new LeveledLogger(this, Log.VERBOSE, false, true);
    public final LeveledLogger errorLog = error;
    public final LeveledLogger warn = warning;
    public final LeveledLogger infoLog = info;
    public final LeveledLogger debugLog = debug;
    public final LeveledLogger trace = verbose;

    /**
     * Only localLogging and the FA log level decide whether a line is written. Up to three
     * non-null arguments follow the message, the first after ": " and the rest after ", ", so
     * message "x" with arguments null, 5 and "a" gives "x: 5, a".
     */
    public void log(int level, boolean serviceLogging, boolean localLogging, String message, Object first, Object second, Object third) {
        if (!localLogging || !Log.isLoggable("FA", level)) {
            return;
        }
        StringBuilder text = new StringBuilder(message == null ? "" : message);
        String separator = ": ";
        for (Object argument : new Object[]{first, second, third}) {
            if (argument != null) {
                text.append(separator).append(argument);
                separator = ", ";
            }
        }
        Log.println(level, "FA", text.toString());
    }

    /** An app id as it goes into the log. */
    public static Object wrapAppId(String appId) {
        return appId;
    }

    public static Object sanitizeId(String appId) {
        return wrapAppId(appId);
    }

    /**
     * Same check as the service one, applied to declared receivers whose class name ends in
     * AppMeasurementReceiver.
     */
    public static boolean isReceiverEnabled(Context context) {
        return hasEnabledComponent(context, PackageManager.GET_RECEIVERS, "AppMeasurementReceiver");
    }

    /** Whether the app's manifest declares an enabled component whose class name ends with suffix. */
    static boolean hasEnabledComponent(Context context, int flags, String suffix) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
            // Receivers are read only for GET_RECEIVERS; any other flag reads services, which
            // PackageInfo leaves null unless GET_SERVICES was requested.
            ComponentInfo[] components = flags == PackageManager.GET_RECEIVERS ? info.receivers : info.services;
            for (int i = 0; components != null && i < components.length; i++) {
                if (components[i].name.endsWith(suffix) && components[i].enabled) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives false, just as a null component array or no matching
            // component does.
            return false;
        }
        return false;
    }
}
