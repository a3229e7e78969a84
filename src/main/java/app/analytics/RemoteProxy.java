/*
 * Client side of a Binder interface. newRequestParcel starts a request that carries the interface
 * descriptor; the caller fills it and passes it to transactAndRead, which returns the reply, or to
 * transactOneWay, which discards it. Both transact methods recycle the request parcel, so it
 * cannot be reused afterwards. Every stubType value takes the same path in each method.
 */
package app.analytics;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    public final IBinder remote;

    public final int stubType;
    public final String descriptor;

    public RemoteProxy(IBinder iBinder, String str, int i) {
        this.stubType = i;
        this.remote = iBinder;
        this.descriptor = str;
    }

    /**
     * Sends a synchronous transaction, and readException rethrows any exception the remote side
     * wrote. On success the caller owns the returned reply and must recycle it; a RuntimeException
     * recycles the reply before propagating.
     */
    public Parcel transactAndRead(int i, Parcel parcel) throws RemoteException {
        switch (this.stubType) {
            default: {
                Parcel reply = Parcel.obtain();
                try {
                    this.remote.transact(i, parcel, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    parcel.recycle();
                }
            }
            case 0: {
                Parcel reply = Parcel.obtain();
                try {
                    this.remote.transact(i, parcel, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    parcel.recycle();
                }
            }
        }
    }

    /**
     * Uses flag 0 like transactAndRead, so it blocks until the remote side returns and still
     * surfaces remote exceptions. The reply is always recycled here.
     */
    public void transactOneWay(int i, Parcel parcel) {
        try {
            switch (this.stubType) {
                default: {
                    Parcel reply = Parcel.obtain();
                    try {
                        this.remote.transact(i, parcel, reply, 0);
                        reply.readException();
                        return;
                    } finally {
                        parcel.recycle();
                        reply.recycle();
                    }
                }
                case 0: {
                    Parcel reply = Parcel.obtain();
                    try {
                        this.remote.transact(i, parcel, reply, 0);
                        reply.readException();
                        return;
                    } finally {
                        parcel.recycle();
                        reply.recycle();
                    }
                }
            }
        } catch (Throwable th) {
            // Passes the original Throwable, including a checked RemoteException, to the caller
            // without wrapping, even though the method declares none.
            throw RemoteProxy.rethrow(th);
        }
    }

    @Override
    public IBinder asBinder() {
        switch (this.stubType) {
            default:
                return this.remote;
            case 0:
                return this.remote;
        }
    }

    public Parcel newRequestParcel() {
        Parcel data;
        switch (this.stubType) {
            default:
                data = Parcel.obtain();
                data.writeInterfaceToken(this.descriptor);
                return data;
            case 0:
                data = Parcel.obtain();
                data.writeInterfaceToken(this.descriptor);
                return data;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
