/*
 * Holds a screen's name, class and id twice, under the screen* names and the short names. Each
 * pair is set from the same constructor argument, so both readers always see identical values.
 */
package app.analytics;

/** A screen of the measured app (ScreenViewTask reads screen*, MultiTaskRunnable case 5 the short names). */
public final class OtpRunClickListener {
    public final String screenName;
    public final String screenClass;
    public final long screenId;
    public final String name;
    public final String className;
    public final long id;

    public OtpRunClickListener(String screenName, String screenClass, long screenId) {
        this.screenName = screenName;
        this.screenClass = screenClass;
        this.screenId = screenId;
        this.name = screenName;
        this.className = screenClass;
        this.id = screenId;
    }
}
