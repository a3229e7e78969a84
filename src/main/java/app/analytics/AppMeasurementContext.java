/*
 * Holds the runtime's component slots and the getters components use to reach one another. The
 * AppMeasurementImpl constructor fills some slots, and the others are assigned later.
 * getAppIdentity and getAnalyticsConnection go through ensureInitialized and throw while their
 * slot is null. The other getters return whatever is stored, null included.
 */
package app.analytics;

import android.content.Context;

import analytics.AnalyticsComponent;
import analytics.AppSettings;
import analytics.ConfigChecker;
import analytics.PatrolDialogClickListener;

/** The measurement runtime as its components see it (android.arch.lifecycle.h_2 wraps one). */
public abstract class AppMeasurementContext extends AnalyticsRuntime {
    public EventDatabase eventDatabase;
    public EngagementTracker engagementTracker;
    public final ConfigChecker configChecker = new ConfigChecker();
    public AppIdentity appIdentity;
    public AnalyticsConnection analyticsConnection;
    public BundleUtils bundleUtils;
    public AnalyticsCore analyticsCore;
    public EventDispatcher eventDispatcher;
    public FeatureConfigHolder prefs;
    public EventLogger eventLogger;
    /**
     * These three are created with the runtime and never reassigned, so their getters never return
     * null.
     */
    private final AnalyticsComponent analyticsComponent = new AnalyticsComponent();
    private final PatrolDialogClickListener patrolDialogClickListener = new PatrolDialogClickListener();
    private final AppSettings appSettings = new AppSettings();

    protected AppMeasurementContext(Context context) {
        super(context);
    }

    /** Throws unless the component exists and, where it counts, is initialized. */
    public static void ensureInitialized(Object component) {
        // A MeasurementComponent must also pass its own checkInitialized; any other object only
        // has to be non-null.
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        if (component instanceof MeasurementComponent) {
            ((MeasurementComponent) component).checkInitialized();
        }
    }

    public AnalyticsCore getAnalyticsCore() {
        return analyticsCore;
    }

    public AppIdentity getAppIdentity() {
        ensureInitialized(appIdentity);
        return appIdentity;
    }

    public AnalyticsConnection getAnalyticsConnection() {
        ensureInitialized(analyticsConnection);
        return analyticsConnection;
    }

    public BundleUtils getBundleUtils() {
        return bundleUtils;
    }

    public AnalyticsComponent getAnalyticsComponent() {
        return analyticsComponent;
    }

    public PatrolDialogClickListener getPatrolDialogClickListener() {
        return patrolDialogClickListener;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public ResultSink getResultSink() {
        return resultSink;
    }

    public LogUtils getLogUtils() {
        return logUtils;
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }
}
