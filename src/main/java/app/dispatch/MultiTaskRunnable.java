/*
 * Runs many unrelated background jobs through one Runnable: taskId selects a case in run(), which
 * casts target and argument to the types that case expects. The cases cover binding the install
 * referrer service, the full measurement startup sequence, sending the current screen to an
 * analytics service, task continuation and completion, sign-in result delivery, intent handling
 * and request timeouts. Some cases schedule further work: case 4 enqueues a case 5 instance, and
 * case 1 reposts itself when called on the main thread. Each id must be built with objects of the
 * matching types, or run() throws ClassCastException.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.AnalyticsConnection;
import app.analytics.AppIdentity;
import app.analytics.AppMeasurementImpl;
import app.analytics.AppMetadata;
import app.analytics.AppMetadataHolder;
import app.analytics.AttachmentDialog;
import app.analytics.BundleUtils;
import app.analytics.BundleUtilsHolder;
import app.analytics.CloseButtonListener;
import app.analytics.EventDatabase;
import app.analytics.EventLogger;
import app.analytics.FeatureConfig;
import app.analytics.FeatureConfigHolder;
import app.analytics.FilterDialog;
import app.analytics.TaskRunnable;
import app.analytics.InstallReferrerBinder;
import app.analytics.InstallReferrerConnection;
import app.analytics.InstallReferrerReporter;
import app.analytics.LeveledLogger;
import app.analytics.LocalStore;
import app.analytics.LogUtils;
import app.analytics.LogUtils;
import app.analytics.MeasurementService;
import app.analytics.OtpRunClickListener;
import app.analytics.OtpVerifyClickListener;
import app.analytics.DelayedTask2;
import app.analytics.ProtoMessageHolder;
import app.analytics.SessionTimer;
import app.analytics.MeasurementContext;

import app.common.ResolveAccountResponse;
import app.connection.ConnectionResult;
import app.internal.ConstructorTag;
import app.signin.SignInResponse;
import app.stats.ConnectionTracker;
import app.util.AppNameProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import app.ipc.ErrorCodeException;
import app.ipc.IntentJob;
import app.ipc.Request;
import app.ipc.RequestQueue;
import app.ipc.ServiceHolder;

import app.layout.ViewUtils;

import app.tasks.CompletionCallback;
import app.tasks.FailureCallback;
import app.tasks.FailureTaskWrapper;
import app.tasks.Task;
import app.tasks.Task;
import app.tasks.TaskException;
import app.tasks.TaskHolder;
import app.tasks.TaskWaiter;
import app.tasks.TaskWrapper2;
import app.tasks.TaskWrapper3;

/**
 * Runs one of several small tasks; {@code taskId} picks which one.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * The object the chosen case mainly acts on; its expected type depends on taskId, and several
     * cases read their main input from argument instead.
     */
    public final Object target;
    /**
     * Case selector for run(); values 0 to 13 have their own cases, and any other value is handled
     * as a request timeout.
     */
    public final int taskId;
    /**
     * Secondary input for the chosen case, such as a Task, a sign-in response or a ComponentName;
     * case 5 also accepts null here.
     */
    public final Object argument;

    /**
     * Takes target before argument; case 4 uses this form to enqueue case 5 with a null argument.
     */
    public MultiTaskRunnable(Object target, Object argument, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Sets the same fields as the other constructor but takes argument first; the tag is never
     * read and only selects this overload.
     */
    public MultiTaskRunnable(Object argument, Object target, int taskId, ConstructorTag tag) {
        this.taskId = taskId;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Used by case 11. Under the FailureTaskWrapper lock, and only when a listener is registered,
     * it queries the argument Task's exception, discards it, and releases the listener's latch.
     */
    private void completeTask() {
        final FailureTaskWrapper wrapper = (FailureTaskWrapper) this.target;
        synchronized (wrapper.lock) {
            if (wrapper.listener != null) {
                final FailureCallback callback = wrapper.listener;
                ((Task) this.argument).getException();
                ((TaskWaiter.LatchListener) callback).latch.countDown();
            }
        }
    }

    /**
     * Each case returns, breaks or throws on its own, so none falls through to the next.
     */
    @Override
    public final void run() {
        switch (taskId) {

            case 2: {
                // Here argument is the AppMeasurementImpl, and target is used only to log that it
                // has no reporter.
                final InstallReferrerReporter reporter = ((AppMeasurementImpl) argument).installReferrerReporter;
                if (reporter == null) {
                    ((LogUtils) target).error.log("Install Referrer Reporter is null");
                } else {
                    reporter.measurement.checkWorkerThread();

                    // A fresh connection is stored before binding so that the availability and
                    // connection checks below can see it.
                    if (reporter.isAvailable()) {
                        reporter.connection = new InstallReferrerConnection(reporter, null);
                        reporter.measurement.logger().info.log("Install Referrer Reporter is initializing");
                        reporter.measurement.checkWorkerThread();
                        // This is an explicit intent for the store's referrer service; the package
                        // manager query confirms that some service resolves it before any bind is
                        // tried.
                        final Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
                        intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
                        final PackageManager packageManager = reporter.measurement.context.getPackageManager();
                        if (packageManager == null) {
                            reporter.measurement.logger().warning.log("Failed to obtain Package Manager to verify binding conditions");
                        } else {
                            final List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(intent, 0);
                            if (queryIntentServices == null || queryIntentServices.isEmpty()) {
                                reporter.measurement.logger().info.log("Play Service for fetching Install Referrer is unavailable on device");
                            } else {
                                // Only the first resolved service is examined, and a null
                                // serviceInfo ends the attempt without a log line.
                                final ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                                if (serviceInfo != null) {
                                    final String packageName = serviceInfo.packageName;
                                    // All four conditions must hold; otherwise the store is
                                    // reported missing or incompatible and no bind happens.
                                    if (serviceInfo.name != null && reporter.connection != null && "com.android.vending".equals(packageName) && reporter.isAvailable()) {
                                        final Intent intent2 = new Intent(intent);
                                        try {
                                            // Flag 1 is Context.BIND_AUTO_CREATE. The returned
                                            // boolean only says whether the bind request was
                                            // accepted, and it is logged as available or not
                                            // available.
                                            final boolean available = ConnectionTracker.getInstance().bindService(reporter.measurement.context, intent2, reporter.connection, 1);
                                            reporter.measurement.logger().info.logValue("Install Referrer Service is", available ? "available" : "not available");
                                        }
                                        catch (Exception e) {
                                            // Binding failures are logged, not rethrown, so run()
                                            // returns normally.
                                            reporter.measurement.logger().error.logValue("Exception occurred while binding to Install Referrer Service", e.getMessage());
                                        }
                                    } else {
                                        reporter.measurement.logger().info.log("Play Store missing or incompatible. Version 8.3.73 or later required");
                                    }
                                }
                            }
                        }
                    }
                    else {
                        reporter.measurement.logger().info.log("Install Referrer Reporter is not available");
                        // Clearing the connection leaves an unavailable reporter with nothing
                        // bound.
                        reporter.connection = null;
                    }
                }
         break;
            }

            case 3: {
                // Startup runs in two phases on the same target: constructing components, then
                // handling first-run state. The repeated checkWorkerThread calls assert that it
                // runs on the worker thread.
                final AppMeasurementImpl appMeasurementImpl = (AppMeasurementImpl) this.target;
        appMeasurementImpl.checkWorkerThread();

        // Each of these four components is constructed with the measurement object, registered,
        // then stored on it; the config and utils components are only initialized.
        final SessionTimer sessionTimer = new SessionTimer(appMeasurementImpl);
        sessionTimer.register();
        appMeasurementImpl.sessionTimer = sessionTimer;

        final AppIdentity appIdentity = new AppIdentity(appMeasurementImpl);
        appIdentity.register();
        appMeasurementImpl.appIdentity = appIdentity;

        final EventDatabase eventDatabase = new EventDatabase(appMeasurementImpl);
        eventDatabase.register();
        appMeasurementImpl.eventDatabase = eventDatabase;

        final AnalyticsConnection analyticsConnection = new AnalyticsConnection(appMeasurementImpl);
        analyticsConnection.register();
        appMeasurementImpl.analyticsConnection = analyticsConnection;

        appMeasurementImpl.configComponent.initialize();
        appMeasurementImpl.utilsComponent.initialize();

        appMeasurementImpl.installReferrerReporter = new InstallReferrerReporter(appMeasurementImpl);

        // appIdentity is initialized after the reporter is created, and checkInitialized below
        // guards the read of its packageName.
        appMeasurementImpl.appIdentity.initialize();
        appMeasurementImpl.logger().info.logValue("App measurement is starting up, version", 12451L);
        appMeasurementImpl.logger().info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
        appIdentity.checkInitialized();

        String packageName = appIdentity.packageName;
        if (appMeasurementImpl.utils().isDebugApp(packageName)) {
            appMeasurementImpl.logger().info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
        } else {
            LeveledLogger info = appMeasurementImpl.logger().info;
            String debugPackage = String.valueOf(packageName);
            // String.valueOf turns a null package name into the text 'null', so only an empty name
            // selects the bare command with no package appended.
            info.log((debugPackage.length() != 0) ? "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(debugPackage) : new String("To enable faster debug mode event logging run:"
                +
                "\n  adb shell setprop debug.firebase.analytics.app "));
        }

        appMeasurementImpl.logger().debug.log("Debug-level message logging enabled");
        // A count mismatch is logged as an error but does not stop startup.
        if (appMeasurementImpl.initializedCount != appMeasurementImpl.componentCount) {
            appMeasurementImpl.logger().error.logValues("Not all components initialized", appMeasurementImpl.initializedCount, appMeasurementImpl.componentCount);
        }

        appMeasurementImpl.checkWorkerThread();
        // The next components are built from appMeasurementImpl.measurement rather than the object
        // itself, and each one is set up before being stored.
        final AppMeasurementImpl owner = appMeasurementImpl.measurement;
        final LocalStore localStore = new LocalStore(owner);
        localStore.setUp();
        appMeasurementImpl.localStore = localStore;

        // The config provider is attached before the proto holder is set up.
        appMeasurementImpl.config.provider = appMeasurementImpl.configProvider;
        final AppMeasurementImpl owner2 = appMeasurementImpl.measurement;
        final ProtoMessageHolder protoHolder = new ProtoMessageHolder(owner2);
        protoHolder.setUp();
        appMeasurementImpl.protoHolder = protoHolder;

        final AppMeasurementImpl owner3 = appMeasurementImpl.measurement;
        final InstallReferrerBinder referrerBinder = new InstallReferrerBinder(owner3);
        referrerBinder.setUp();
        appMeasurementImpl.referrerBinder = referrerBinder;

        final AppMeasurementImpl owner4 = appMeasurementImpl.measurement;
        appMeasurementImpl.bundleUtils = new BundleUtils(owner4);

        // Same check as the earlier one, for the upload-side components; both flags below are set
        // whatever the outcome.
        if (appMeasurementImpl.uploadInitializedCount != appMeasurementImpl.uploadComponentCount) {
            appMeasurementImpl.logger().error.logValues("Not all upload components initialized", appMeasurementImpl.uploadInitializedCount, appMeasurementImpl.uploadComponentCount);
        }

        appMeasurementImpl.uploadInitialized = true;
        appMeasurementImpl.initialized = true;
 // The second phase persists first-run timestamps, checks upload prerequisites, reconciles the
 // stored app id, then starts the uploader.
 final AppMeasurementImpl appMeasurementImpl2 = (AppMeasurementImpl) this.target;
        appMeasurementImpl2.checkWorkerThread();
        // Written only while the stored value is still zero, so an existing first start time is
        // kept on later launches.
        if (appMeasurementImpl2.prefs().firstStartTime.get() == 0L) {
            appMeasurementImpl2.prefs().firstStartTime.set(System.currentTimeMillis());
        }

        // The first open time is persisted once; an existing nonzero value is left unchanged.
        if (Long.valueOf(appMeasurementImpl2.prefs().firstOpenTime.get()).longValue() == 0L) {
            appMeasurementImpl2.logger().verbose.logValue("Persisting first open", appMeasurementImpl2.firstOpenTime);
            appMeasurementImpl2.prefs().firstOpenTime.set(appMeasurementImpl2.firstOpenTime);
        }
        // When uploading is impossible, the diagnostics run only if measurement is enabled; a
        // disabled instance skips them without logging.
        if (!appMeasurementImpl2.canUpload()) {
            if (appMeasurementImpl2.isEnabled()) {
                if (!appMeasurementImpl2.utils().hasPermission("android.permission.INTERNET")) {
                    appMeasurementImpl2.logger().error.log("App is missing INTERNET permission");
                }
                if (!appMeasurementImpl2.utils().hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                    appMeasurementImpl2.logger().error.log("App is missing ACCESS_NETWORK_STATE permission");
                }
                // The receiver and service registration checks are skipped for instant apps.
                if (!AppNameProvider.forContext(appMeasurementImpl2.context).isInstantApp()) {
                    if (!LogUtils.isReceiverEnabled(appMeasurementImpl2.context)) {
                        appMeasurementImpl2.logger().error.log("AppMeasurementReceiver not registered/enabled");
                    }
                    if (!BundleUtilsHolder.isServiceEnabled(appMeasurementImpl2.context)) {
                        appMeasurementImpl2.logger().error.log("AppMeasurementService not registered/enabled");
                    }
                }
                appMeasurementImpl2.logger().error.log("Uploading is not possible. App measurement disabled");
            }
        } else {
            final AppIdentity identity = appMeasurementImpl2.getAppIdentity();
            identity.checkInitialized();
            // App id reconciliation runs only for a nonempty gmpAppId. A missing stored id is
            // simply saved, while a different stored id triggers a reset of collection preferences
            // and of the service connection.
            if (!TextUtils.isEmpty(identity.gmpAppId)) {
                final FeatureConfigHolder prefs = appMeasurementImpl2.prefs();
                prefs.checkOnWorker();

                final String storedAppId = prefs.getPreferences().getString("gmp_app_id", (String) null);
                if (storedAppId == null) {
                    final FeatureConfigHolder prefs2 = appMeasurementImpl2.prefs();
                    final AppIdentity identity2 = appMeasurementImpl2.getAppIdentity();
                    identity2.checkInitialized();
                    final String gmpAppId = identity2.gmpAppId;
                    prefs2.checkOnWorker();
                    final SharedPreferences.Editor edit = prefs2.getPreferences().edit();
                    edit.putString("gmp_app_id", gmpAppId);
                    edit.apply();
                } else {
                    final AppIdentity identity3 = appMeasurementImpl2.getAppIdentity();
                    identity3.checkInitialized();
                    if (!storedAppId.equals(identity3.gmpAppId)) {
                        appMeasurementImpl2.logger().info.log("Rechecking which service to use due to a GMP App Id change");
                        final FeatureConfigHolder prefs3 = appMeasurementImpl2.prefs();
                        prefs3.checkOnWorker();
                        prefs3.logger().verbose.log("Clearing collection preferences.");
                        // measurement_enabled is read before the clear and written back
                        // afterwards, so a stored false survives the reset and an absent key stays
                        // absent.
                        final boolean contains = prefs3.getPreferences().contains("measurement_enabled");
                        boolean measurementEnabled = true;
                        if (contains) {
                            prefs3.checkOnWorker();
                            measurementEnabled = prefs3.getPreferences().getBoolean("measurement_enabled", true);
                        }
                        final SharedPreferences.Editor edit2 = prefs3.getPreferences().edit();
                        edit2.clear();
                        edit2.apply();
                        if (contains) {
                            prefs3.setMeasurementEnabled(measurementEnabled);
                        }
                        // The service connection is reset and reconnected before the new id is
                        // saved.
                        appMeasurementImpl2.analyticsConnection.resetService();
                        appMeasurementImpl2.analyticsConnection.reconnect();
                        final FeatureConfigHolder prefs4 = appMeasurementImpl2.prefs();
                        final AppIdentity identity4 = appMeasurementImpl2.getAppIdentity();
                        identity4.checkInitialized();
                        final String newAppId = identity4.gmpAppId;
                        prefs4.checkOnWorker();
                        final SharedPreferences.Editor edit3 = prefs4.getPreferences().edit();
                        edit3.putString("gmp_app_id", newAppId);
                        edit3.apply();
                        // The clear removed the persisted first open time, so it is written again,
                        // and the metadata holder value is reset to null.
                        appMeasurementImpl2.prefs().firstOpenTime.set(appMeasurementImpl2.firstOpenTime);
                        appMeasurementImpl2.prefs().metadataHolder.set(null);
                    }
                }
            }
            final EventLogger eventLogger = appMeasurementImpl2.eventLogger();
            final AppMetadataHolder holder = appMeasurementImpl2.prefs().metadataHolder;
            // Lazy load: the first access reads holder.key from preferences and marks the holder
            // loaded. The value is null when the key is absent, and that value is passed to the
            // event logger's cache.
            if (!holder.loaded) {
                holder.loaded = true;
                holder.value = holder.owner.getPreferences().getString(holder.key, (String) null);
            }
            final String storedValue = holder.value;
            eventLogger.cachedValue.set(storedValue);
            final AppIdentity identity5 = appMeasurementImpl2.getAppIdentity();
            identity5.checkInitialized();
            if (!TextUtils.isEmpty(identity5.gmpAppId)) {
                final boolean enabled = appMeasurementImpl2.isEnabled();
                // The deferred flag is written only when neither the preference key nor a
                // configured collection setting exists. Its value is the inverse of enabled, so
                // enabled false stores true.
                if (!appMeasurementImpl2.prefs().preferences.contains("deferred_analytics_collection") && !appMeasurementImpl2.config.isCollectionConfigured()) {
                    appMeasurementImpl2.prefs().setCollectionDeferred(!enabled);
                }
                final FeatureConfig config = appMeasurementImpl2.config;
                final AppIdentity identity6 = appMeasurementImpl2.getAppIdentity();
                identity6.checkInitialized();
                // Collection starts when the config does not enable collection for this package,
                // or when measurement is enabled.
                if (!config.isCollectionEnabled(identity6.packageName) || enabled) {
                    appMeasurementImpl2.eventLogger().startCollection();
                }
                final AnalyticsConnection connection = appMeasurementImpl2.getAnalyticsConnection();
                // App metadata is built with false and enqueued in a TaskRunnable with id 2,
                // together with an empty AtomicReference, after the worker and initialization
                // checks.
                final AtomicReference atomicReference = new AtomicReference();
                connection.checkOnWorker();
                connection.checkInitialized();
                final AppMetadata metadata = connection.buildAppMetadata(false);
                connection.enqueue(new TaskRunnable(connection, atomicReference, metadata, 2));
            }
        }
        // These final steps run after both branches above, including when uploading is impossible.
        appMeasurementImpl2.checkWorkerThread();
        appMeasurementImpl2.uploader().start();
        // The first start fallback is repeated after the uploader starts, and onStartupComplete
        // comes last.
        if (appMeasurementImpl2.prefs().firstStartTime.get() == 0L) {
            appMeasurementImpl2.prefs().firstStartTime.set(System.currentTimeMillis());
        }
        appMeasurementImpl2.onStartupComplete();

        break;
            }

            case 11:
                // Case 11 has no logic of its own; it delegates to completeTask.
                completeTask();
                return;

            case 1: {
                // Here argument is the MeasurementContext and target is the DelayedTask2.
                final MeasurementContext taskListener = (MeasurementContext) this.argument;
                taskListener.getRepository();
                // On the main thread, the runnable reposts itself through the repository so that
                // the work below runs off that thread.
                if (AttachmentDialog.isOnMainThread()) {
                    ((MeasurementContext)this.argument).getRepository().post(this);
                }
                else {
                    // scheduledAt is read and cleared before firing, so a task reset to 0 does
                    // nothing. For example, scheduledAt 5000 fires once, and a second run finds 0.
                    boolean wasScheduled = true;
                    if (((DelayedTask2)this.target).scheduledAt == 0L) {
                        wasScheduled = false;
                    }
                    ((DelayedTask2)this.target).scheduledAt = 0L;
                    if (wasScheduled) {
                        ((DelayedTask2)this.target).fire();
                    }
                }
                break;
            }
            case 6:
                // Passes the listener's connection and the disconnected ComponentName to the
                // static disconnect handler.
                AnalyticsConnection.onServiceDisconnected(((CloseButtonListener) target).connection, (ComponentName) argument);
                break;
            case 5: {
                final AnalyticsConnection analyticsConnection = (AnalyticsConnection) this.target;
                MeasurementService service = analyticsConnection.service;

                // Without a bound service, the screen is not sent and only an error is logged.
                if (service == null) {
                    analyticsConnection.logger().error.log("Failed to send current screen to service");
                } else {
                    try {
                        String packageName;
                        String screenClass;
                        long screenId;
                        String screenName;
                        // A null argument sends id 0 with a null name and class; the package name
                        // comes from the connection's context in both branches.
                        if (argument == null) {
                            packageName = ((AnalyticsConnection) this.target).getContext().getPackageName();
                            screenId = 0L;
                            screenName = null;
                            screenClass = null;
                        } else {
                            screenId = ((OtpRunClickListener) argument).id;
                            screenName = ((OtpRunClickListener) argument).name;
                            screenClass = ((OtpRunClickListener) argument).className;
                            packageName = analyticsConnection.getContext().getPackageName();
                        }
                        // Service use is recorded only after the remote call succeeds; a
                        // RemoteException is logged instead.
                        service.setUserPropertyValue(screenId, screenName, screenClass, packageName);
                        ((AnalyticsConnection) this.target).recordServiceUse();
                    } catch (RemoteException ex) {
                        ((AnalyticsConnection) this.target).logger().error.logValue("Failed to send current screen to the service", ex);
                    }
                }
                break;
            }

            case 7: {
                // The target runnable is queued on the dialog, creating the list on first use, and
                // then all pending tasks are run.
                final FilterDialog filterDialog = (FilterDialog) argument;
        filterDialog.ensureInitialized();
        ((FilterDialog) argument).checkWorkerThread();
        if (filterDialog.pendingTasks == null) {
            filterDialog.pendingTasks = new ArrayList<>();
        }
        filterDialog.pendingTasks.add((Runnable) this.target);
        ((FilterDialog) argument).runPendingTasks();
        break;
            }

            case 4: {
                // Applies the screen and clears the pending one, then enqueues case 5 on the
                // connection with a null argument, which sends id 0 with a null name and class.
                OtpVerifyClickListener.applyScreen((OtpVerifyClickListener) this.target, (OtpRunClickListener) argument);
                ((OtpVerifyClickListener) this.target).pendingScreen = null;
                final AnalyticsConnection connection = ((OtpVerifyClickListener) this.target).getAnalyticsConnection();
                connection.checkOnWorker();
                connection.checkInitialized();
                connection.enqueue(new MultiTaskRunnable(connection, (OtpRunClickListener) null, 5));
                break;
            }

            case 0: {
                // Both the overall result and the resolve-account result must succeed for
                // onSuccess; otherwise the first failing result goes to onFailure.
                final SelectionDialog selectionDialog = (SelectionDialog) this.target;
                final SignInResponse response = (SignInResponse) argument;

                final ConnectionResult result = response.connectionResult;
                if (result.isSuccess()) {
                    final ResolveAccountResponse accountResponse = response.resolveAccountResponse;
                    final ConnectionResult accountResult = accountResponse.connectionResult;
                    if (accountResult.isSuccess()) {
                        selectionDialog.callbacks.onSuccess(accountResponse.getAccountAccessor(), selectionDialog.scopes);
                    } else {
                        final String resultText = String.valueOf(accountResult);
                        // 48 is the length of the fixed message prefix, so the builder fits the
                        // prefix plus the result text; the new Exception only supplies a stack
                        // trace for Log.wtf.
                        final int capacity = resultText.length() + 48;
                        Log.wtf("SignInCoordinator", new StringBuilder(capacity)
                                .append("Sign-in succeeded with resolve account failure: ")
                                .append(resultText)
                                .toString(),
                                new Exception());
                        selectionDialog.callbacks.onFailure(accountResult);
                    }
                } else {
                    selectionDialog.callbacks.onFailure(result);
                }
                // The client is finished on every path, after the callbacks have run.
                selectionDialog.client.finish();
                break;
            }

            case 10: {
                // Under the wrapper lock, and only with a registered listener, briefly taking the
                // argument Task's lock waits for any thread holding it before the latch is
                // released.
                final TaskWrapper2 wrapper = (TaskWrapper2) this.target;
                synchronized (wrapper.lock) {
                    if (wrapper.listener != null) {
                        final CompletionCallback callback = wrapper.listener;
                        synchronized (((Task) this.argument).lock) {}
                        ((TaskWaiter.LatchListener) callback).latch.countDown();
                    }
                }
                break;
            }

            case 8: {
                // Continuation step: a canceled source task cancels holder.resultTask; otherwise
                // the continuation's return value or exception completes it.
                final TaskHolder holder = (TaskHolder) this.target;
                if (((Task) this.argument).canceled) {
                    final Task resultTask = holder.resultTask;
                    synchronized (resultTask.lock) {
                        // An already completed result task is left as it is. The flags are set
                        // under the lock, and listeners are flushed after leaving it.
                        if (resultTask.complete) {
                            return;
                        }
                        resultTask.complete = true;
                        resultTask.canceled = true;
                    }
                    resultTask.listeners.flush(resultTask);
                } else {
                    final Object result;
                    try {
                        result = holder.continuation.then((Task) this.argument);
                    } catch (TaskException ex2) {
                        // A TaskException that wraps an Exception completes the task with that
                        // cause; any other cause leaves the TaskException itself as the failure.
                        if (ex2.getCause() instanceof Exception) {
                            holder.resultTask.setException((Exception) ex2.getCause());
                        } else {
                            holder.resultTask.setException(ex2);
                        }
                        return;
                    } catch (Exception ex3) {
                        holder.resultTask.setException(ex3);
                        return;
                    }
                    holder.resultTask.setResult(result);
                }
                break;
            }

            case 9: {
                // Acts only when a listener is registered; with no listener the case does nothing.
                final TaskWrapper3 wrapper = (TaskWrapper3) this.target;
                synchronized (wrapper.lock) {
                    if (wrapper.listener != null) {
                        ViewUtils.requireNull(wrapper.listener.result);
                        throw null;
                    }
                }
                break;
            }

            case 12:
                // Runs the Callable target and completes the argument Task with the value it
                // returns or the exception it throws.
                try {
                    ((Task) argument).setResult(((Callable)this.target).call());
                } catch (Exception ex4) {
                    ((Task) argument).setException(ex4);
                }
                break;

            case 13:
                // Level 3 is Log.DEBUG, so the message is written only when that level is loggable
                // for the tag. The intent is then handled and the job finished, in that order.
                if (Log.isLoggable("EnhancedIntentService", 3)) {
                    Log.d("EnhancedIntentService", "bg processing of the intent starting now");
                }
                ((ServiceHolder)this.target).service.handleIntent(((IntentJob) argument).intent);
                ((IntentJob) argument).finish();
                break;

            default: {
                // Request timeout, reached for any taskId without its own case. Under the queue's
                // monitor, the request is failed only if it is still pending, so a request already
                // answered and removed is left alone.
                final Request request = (Request) target;
                final RequestQueue requestQueue = (RequestQueue) argument;
                final int requestId = request.id;
                synchronized (requestQueue) {
                    final Request request2 = requestQueue.pendingRequests.get(requestId);
                    if (request2 != null) {
                       // 31 fits the 20-character prefix plus the longest int text, 11 characters
                       // for -2147483648.
                       final StringBuilder sb = new StringBuilder(31);
                        sb.append("Timing out request: ");
                            sb.append(requestId);
                        Log.w("MessengerIpcClient", sb.toString());
                        requestQueue.pendingRequests.remove(requestId);
                        // The request is removed before it is failed, and the queue may then stop
                        // if nothing else is pending.
                        request2.fail(new ErrorCodeException(3, "Timed out waiting for response"));
                        requestQueue.stopIfIdle();
                    }
                }
                break;
            }
        }
    }
}
