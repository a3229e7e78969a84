/*
 * Wraps the binder of the install-referrer service and performs its single transaction through
 * RemoteProxy.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder proxy of the Play install-referrer service: one call, a Bundle in and a Bundle out. */
public final class InstallReferrerService extends RemoteProxy {
    public InstallReferrerService(IBinder binder) {
        super(binder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService", 0);
    }

    public Bundle getInstallReferrer(Bundle request) throws RemoteException {
        Parcel data = newRequestParcel();
        // The 1 marks a non-null Bundle ahead of its contents. The reply uses the same convention,
        // where 0 means null.
        data.writeInt(1);
        request.writeToParcel(data, 0);
        Parcel reply = transactAndRead(1, data);
        // The reply is recycled in finally, after the Bundle has been read out of it.
        try {
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
        }
    }
}
