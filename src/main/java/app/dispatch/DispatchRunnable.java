/*
 * Runs one of three jobs chosen by taskId, casting the shared target to the type that job expects.
 * Id 0 reports a failed ConnectionResult to a SelectionDialog's callbacks. Id 1 asks the install
 * referrer service for its referrer bundle, checks the timestamps and campaign parameters, logs
 * one campaign event per install time and then unbinds. Every other id releases a waiting latch on
 * a CanceledTaskWrapper. Each id must be paired with a target of the matching type, or the cast in
 * run() throws ClassCastException.
 */
package app.dispatch;

import android.content.Context;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;

import app.analytics.InstallReferrerConnection;
import app.analytics.InstallReferrerReporter;
import app.analytics.InstallReferrerService;
import app.connection.ConnectionResult;
import app.stats.ConnectionTracker;
import app.tasks.CanceledTaskWrapper;
import app.tasks.TaskWaiter;

/**
 * Runs one of several small tasks; {@code taskId} picks which one.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); 0 and 1 have their own cases, and any other value falls to the
     * latch release.
     */
    public final int taskId;
    /**
     * Cast in run() to SelectionDialog, InstallReferrerConnection or CanceledTaskWrapper,
     * depending on taskId.
     */
    public final Object target;

    public DispatchRunnable(final Object target, final int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                final SelectionDialog selectionDialog = (SelectionDialog) this.target;
                // The failure is reported unconditionally; no earlier result is inspected.
                selectionDialog.callbacks.onFailure(new ConnectionResult(4));
                return;
            }
            case 1: {
                final InstallReferrerConnection installReferrerConnection = (InstallReferrerConnection) this.target;
                final InstallReferrerReporter reporter = installReferrerConnection.reporter;
                // Both the fetch and the processing below assert that they run on the worker
                // thread before touching the reporter.
                reporter.measurement.checkWorkerThread();
                final InstallReferrerService service = reporter.service;
                Bundle referrerBundle = null;
                // Without a service the bundle stays null, so the processing further down does
                // nothing.
                if (service == null) {
                    reporter.measurement.logger().warning.log("Attempting to use Install Referrer Service while it is not initialized");
                } else {
                    final Bundle request = new Bundle();
                    request.putString("package_name", reporter.measurement.context.getPackageName());
                    try {
                        final Bundle response = reporter.service.getInstallReferrer(request);
                        if (response == null) {
                            reporter.measurement.logger().error.log("Install Referrer Service returned a null response");
                        } else {
                            referrerBundle = response;
                        }
                    } catch (Exception e) {
                        // An exception from the remote call is only logged, which leaves
                        // referrerBundle null.
                        reporter.measurement.logger().error.logValue("Exception occurred while retrieving the Install Referrer", e.getMessage());
                    }
                }
                final InstallReferrerConnection installReferrerConnection2 = (InstallReferrerConnection) this.target;
                final InstallReferrerReporter reporter2 = installReferrerConnection2.reporter;
                reporter2.measurement.checkWorkerThread();
                if (referrerBundle != null) {
                    // The service reports seconds, and multiplying by 1000 gives milliseconds, so
                    // 120 becomes 120000. A missing key yields 0, which is treated as absent.
                    final long installTime = referrerBundle.getLong("install_begin_timestamp_seconds", 0L) * 1000L;
                    if (installTime == 0L) {
                        reporter2.measurement.logger().error.log("Service response is missing Install Referrer install timestamp");
                    }
                    else {
                        final String referrer = referrerBundle.getString("install_referrer");
                        if (referrer != null && !referrer.isEmpty()) {
                            reporter2.measurement.logger().verbose.logValue("InstallReferrer API result", referrer);
                            // Prefixing '?' turns the raw referrer into the query part of a
                            // relative Uri, so 'utm_medium=cpc' is parsed as '?utm_medium=cpc'.
                            // The builder is sized to the referrer length plus that one character.
                            final Bundle campaign = reporter2.measurement.utils().parseCampaign(Uri.parse(new StringBuilder(String.valueOf(referrer).length() + 1).append("?").append(referrer).toString()));
                            if (campaign == null) {
                                reporter2.measurement.logger().error.log("No campaign params defined in install referrer result");
                            }
                            else {
                                final String medium = campaign.getString("medium");
                                // Only a medium that is not null, '(not set)' or 'organic'
                                // (compared case-insensitively) needs a click timestamp. For such
                                // a medium, a missing timestamp aborts without logging the event.
                                if (medium != null && !"(not set)".equalsIgnoreCase(medium) && !"organic".equalsIgnoreCase(medium)) {
                                    final long clickTime = referrerBundle.getLong("referrer_click_timestamp_seconds", 0L) * 1000L;
                                    if (clickTime == 0L) {
                                        reporter2.measurement.logger().error.log("Install Referrer is missing click timestamp for ad campaign");
                                        return;
                                    }
                                    campaign.putLong("click_timestamp", clickTime);
                                }
                                // The stored campaignTime acts as a dedupe key, so an install time
                                // that is already recorded is not logged twice.
                                if (installTime == reporter2.measurement.prefs().campaignTime.get()) {
                                    reporter2.measurement.logger().verbose.log("Campaign has already been logged");
                                    return;
                                }
                                // The stored time is updated before the event is logged, and
                                // '_cis' tags the campaign bundle with its source.
                                campaign.putString("_cis", "referrer API");
                                reporter2.measurement.prefs().campaignTime.set(installTime);
                                reporter2.measurement.eventLogger().logEvent("auto", "_cmp", campaign);
                                // Unbinding happens only after an event is logged here; every
                                // earlier return leaves the connection bound.
                                if (reporter2.connection != null) {
                                    ConnectionTracker.getInstance();
                                    final Context context = reporter2.measurement.context;
                                    final ServiceConnection connection = reporter2.connection;
                                    context.unbindService(connection);
                                }
                            }
                            return;
                        }
                        reporter2.measurement.logger().error.log("No referrer defined in install referrer response");
                    }
                    return;
                }
                return;
            }
            // Any taskId other than 0 or 1 lands here. Under the wrapper's lock, the latch is
            // counted down only when a listener is registered, and that listener must be a
            // TaskWaiter.LatchListener.
            default: {
                final CanceledTaskWrapper wrapper = (CanceledTaskWrapper) this.target;
                synchronized (wrapper.lock) {
                    if (wrapper.listener != null) {
                        ((TaskWaiter.LatchListener) wrapper.listener).latch.countDown();
                    }
                }
            }
        }
    }
}
