/*
 * Binds a LogUtils to one level and two flags, so callers pass only a message and up to three
 * arguments. Every method ends in LogUtils.log, with unused argument slots filled with null.
 */
package app.analytics;

public final class LeveledLogger {
    public final LogUtils logger;
    public final int level;
    /**
     * Both flags are forwarded unchanged to every log call.
     */
    public final boolean serviceLogging;
    public final boolean localLogging;

    public LeveledLogger(LogUtils logUtils, int i, boolean z, boolean z2) {
        this.logger = logUtils;
        this.level = i;
        this.serviceLogging = z;
        this.localLogging = z2;
    }

    public final void logMessage(String str) {
        this.logger.log(this.level, this.serviceLogging, this.localLogging, str, null, null, null);
    }

    public final void logWithThreeArgs(String str, Object obj, Object obj2, Object obj3) {
        this.logger.log(this.level, this.serviceLogging, this.localLogging, str, obj, obj2, obj3);
    }

    public final void logWithTwoArgs(String str, Object obj, Object obj2) {
        this.logger.log(this.level, this.serviceLogging, this.localLogging, str, obj, obj2, null);
    }

    public final void logWithArg(String str, Object obj) {
        this.logger.log(this.level, this.serviceLogging, this.localLogging, str, obj, null, null);
    }

    /**
     * The log, logValue, logValues and info methods below only forward to the four methods above,
     * chosen by argument count.
     */
    public final void log(String str) {
        logMessage(str);
    }

    public final void log(String str, Object obj) {
        logWithArg(str, obj);
    }

    public final void log(String str, Object obj, Object obj2) {
        logWithTwoArgs(str, obj, obj2);
    }

    public final void log(String str, Object obj, Object obj2, Object obj3) {
        logWithThreeArgs(str, obj, obj2, obj3);
    }

    public final void logValue(String str, Object obj) {
        logWithArg(str, obj);
    }

    public final void logValues(String str, Object obj, Object obj2) {
        logWithTwoArgs(str, obj, obj2);
    }

    public final void logValues(String str, Object obj, Object obj2, Object obj3) {
        logWithThreeArgs(str, obj, obj2, obj3);
    }

    public final void info(String str) {
        logMessage(str);
    }
}
