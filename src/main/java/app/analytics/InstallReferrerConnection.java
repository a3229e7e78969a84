/*
 * Binds InstallReferrerReporter to the install-referrer service. On connect it wraps the binder in
 * an InstallReferrerService on the reporter and posts the read to the worker; on disconnect it
 * clears reporter.service.
 */
package app.analytics;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.dispatch.DispatchRunnable;

/** Connection to the Play install-referrer service; once bound, DispatchRunnable case 1 reads the referrer. */
public final class InstallReferrerConnection implements ServiceConnection {
    public final InstallReferrerReporter reporter;

    public InstallReferrerConnection(InstallReferrerReporter reporter, Object marker) {
        this.reporter = reporter;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A null binder is logged and leaves reporter.service unchanged, so no read is posted.
        if (binder == null) {
            reporter.measurement.logger().warning.logMessage("Install Referrer connection returned with null binder");
            return;
        }
        reporter.service = new InstallReferrerService(binder);
        reporter.measurement.scheduler().post(new DispatchRunnable(this, 1));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        reporter.service = null;
    }
}
