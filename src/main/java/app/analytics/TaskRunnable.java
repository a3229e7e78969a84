/*
 * General-purpose Runnable whose action code picks one of six jobs and decides how target, input
 * and extra are cast. Codes 0 and 1 feed events into the measurement service's AppContext, and 2
 * fetches the app instance id over a service connection. Code 3 finishes a job, 4 forwards two
 * intents to an IPC connection, and any other code sends an IPC request bundle. A mismatch between
 * the objects passed and the action fails with ClassCastException at run time.
 */
package app.analytics;

import android.app.job.JobParameters;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import app.ipc.IpcConnection;
import app.ipc.IpcRequest;
import app.layout.ViewUtils;
import app.tasks.ResponseWrapper;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object input;
    public final Object extra;

    public TaskRunnable(Object target, Object input, Object extra, int action) {
        this.action = action;
        this.target = target;
        this.input = input;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ((MeasurementServiceImpl) this.target).appContext.checkReady();
                ((MeasurementServiceImpl) this.target).appContext.handleEvent((EventParams) this.input, (AppMetadata) this.extra);
                return;
            case 1: {
                ((MeasurementServiceImpl) this.target).appContext.checkReady();
                AppContext appContext = ((MeasurementServiceImpl) this.target).appContext;
                EventParams eventParams = (EventParams) this.input;
                String appId = (String) this.extra;
                // An event is dropped without processing when the app has no stored record, or
                // when the stored record has an empty app version.
                AppInfo appInfo = appContext.getStorage().getAppInfo(appId);
                if (appInfo == null || TextUtils.isEmpty(appInfo.getAppVersion())) {
                    appContext.getLog().debug.log("No app data available; dropping event", appId);
                    return;
                }
                // A null result means the package could not be checked: the event still goes
                // ahead, with a warning unless it is named "_ui". False drops the event, and true
                // lets it proceed.
                Boolean versionMatches = appContext.checkAppVersion(appInfo);
                if (versionMatches == null) {
                    if (!"_ui".equals(eventParams.name)) {
                        appContext.getLog().warn.log("Could not find package. appId", LogUtils.wrapAppId(appId));
                    }
                } else if (!versionMatches) {
                    appContext.getLog().error.log("App version does not match; dropping event. appId", LogUtils.wrapAppId(appId));
                    return;
                }
                // The app metadata is rebuilt from the stored app info, because only the app id
                // came with the event.
                appContext.handleEvent(eventParams, new AppMetadata(appId, appInfo.getGmpAppId(), appInfo.getAppVersion(), appInfo.getAppVersionCode(), appInfo.getInstallerPackage(), appInfo.getSdkVersion(), appInfo.getDevCertHash(), null, appInfo.getFirebaseInstanceId(), false, appInfo.getMeasurementEnabled(), appInfo.getDynamiteVersion(), 0L, 0, appInfo.getAdIdAccess(), appInfo.getAdmobAppId(), false));
                return;
            }
            case 2:
                // The AtomicReference is both the result holder and the monitor on which the
                // waiting caller is notified.
                synchronized ((AtomicReference) this.input) {
                    try {
                        MeasurementService measurementService = ((AnalyticsConnection) this.target).service;
                        if (measurementService == null) {
                            ((AnalyticsConnection) this.target).getLog().error.log("Failed to get app instance id");
                        } else {
                            ((AtomicReference) this.input).set(measurementService.getAppInstanceId((AppMetadata) this.extra));
                            String appInstanceId = (String) ((AtomicReference) this.input).get();
                            // A non-null id is cached in identity state and saved to persisted
                            // preferences. With no service, or after a RemoteException, the
                            // reference keeps its earlier value.
                            if (appInstanceId != null) {
                                ((AnalyticsConnection) this.target).getIdentityState().appInstanceId.set(appInstanceId);
                                ((AnalyticsConnection) this.target).getPersistedState().appInstanceIdPref.set(appInstanceId);
                            }
                            ((AnalyticsConnection) this.target).onServiceCalled();
                        }
                    } catch (RemoteException e) {
                        ((AnalyticsConnection) this.target).getLog().error.log("Failed to get app instance id", e);
                    } finally {
                        // Wake up the thread waiting for the result in every case.
                        ((AtomicReference) this.input).notify();
                    }
                }
                return;
            case 3: {
                JobServiceWrapper jobServiceWrapper = (JobServiceWrapper) this.input;
                LogUtils logUtils = (LogUtils) this.extra;
                JobParameters jobParameters = (JobParameters) this.target;
                Objects.requireNonNull(jobServiceWrapper);
                // Logs that the last upload request was handled, then tells the wrapper's
                // controller that the job with these parameters is finished.
                logUtils.verbose.log("AppMeasurementJobService processed last upload request.");
                ((JobController) jobServiceWrapper.controller).jobFinished(jobParameters, false);
                return;
            }
            case 4:
                ((IpcConnection) this.target).onReceive((Intent) this.input);
                ((IpcConnection) this.target).onMessage((Intent) this.extra);
                return;
            default: {
                IpcRequest ipcRequest = (IpcRequest) this.input;
                Bundle bundle = (Bundle) this.extra;
                ResponseWrapper responseWrapper = (ResponseWrapper) this.target;
                Objects.requireNonNull(ipcRequest);
                try {
                    // The reply is passed to onSuccess and an IOException to onFailure; any other
                    // exception propagates out of run.
                    Bundle response = ipcRequest.delegate.sendRequest(bundle);
                    responseWrapper.callback.onSuccess(response);
                } catch (IOException e) {
                    responseWrapper.callback.onFailure(e);
                }
                return;
            }
        }
    }

    /**
     * Sets the same fields, with the arguments in input, extra, target order; the marker argument
     * is not stored.
     */
    public TaskRunnable(Object input, Object extra, Object target, int action, ViewUtils marker) {
        this.action = action;
        this.input = input;
        this.extra = extra;
        this.target = target;
    }
}
