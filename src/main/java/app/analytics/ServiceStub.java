/*
 * Decodes incoming Binder transactions for the measurement service and dispatches them by code to
 * MeasurementServiceImpl. Each case reads its arguments from the data parcel in the order the
 * caller wrote them, then calls the implementation or posts a task to its worker. Cases with no
 * result break to a shared no-exception reply; cases returning a list, string or byte array write
 * their own reply and return early. Unknown codes return false, so the transaction counts as
 * unhandled.
 */
package app.analytics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import app.util.SafeParcelUtils;

/**
 * Registering under the descriptor lets queryLocalInterface return this object to in-process
 * callers and lets enforceInterface check the token sent by remote ones.
 */
public class ServiceStub extends Binder implements IInterface {
    public ServiceStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean flag = false;
        boolean handled;
        // Codes above the last user transaction are left to the default Binder handling
        if (code > 16777215) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // For ordinary codes the parcel must begin with this stub's interface token;
            // enforceInterface throws SecurityException on a mismatch, so no argument is read from
            // a parcel meant for another interface.
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        // This cast runs for every code that reaches the switch, and each case then casts to
        // MeasurementServiceImpl, so dispatch only works when the instance is a
        // MeasurementServiceImpl.
        ServiceBinderBase binder = (ServiceBinderBase) this;
        List list;
        switch (code) {
            // Codes 1, 2, 10, 12 and 13 pass their decoded arguments straight to the
            // implementation and reply through the shared success path after the switch.
            case 1: {
                EventParams event = ParcelUtils.readTyped(data, EventParams.CREATOR);
                AppMetadata metadata = ParcelUtils.readTyped(data, AppMetadata.CREATOR);
                ((MeasurementServiceImpl) binder).logEvent(event, metadata);
                break;
            }
            case 2: {
                UserAttributeParcel attribute = ParcelUtils.readTyped(data, UserAttributeParcel.CREATOR);
                AppMetadata metadata = ParcelUtils.readTyped(data, AppMetadata.CREATOR);
                ((MeasurementServiceImpl) binder).setUserProperty(attribute, metadata);
                break;
            }
            // Codes 4, 6 and 18 differ only in the integer given to AppStateTask and in how the
            // metadata is checked: 4 and 6 use validateMetadata, while 18 checks only the caller.
            case 4: {
                AppMetadata metadata = ParcelUtils.readTyped(data, AppMetadata.CREATOR);
                MeasurementServiceImpl service = (MeasurementServiceImpl) binder;
                service.validateMetadata(metadata);
                service.runOnWorker(new AppStateTask(service, metadata, 2));
                break;
            }
            case 5: {
                EventParams event = ParcelUtils.readTyped(data, EventParams.CREATOR);
                String appId = data.readString();
                // The second string is read and discarded so that reading stays aligned with the
                // caller's layout; only appId is used.
                data.readString();
                MeasurementServiceImpl service = (MeasurementServiceImpl) binder;
                // The event and appId are checked, and the caller is verified for that appId,
                // before any task is posted.
                Objects.requireNonNull(event, "null reference");
                SafeParcelUtils.AppInfo.checkNotEmpty(appId);
                service.checkCaller(appId, true);
                service.runOnWorker(new TaskRunnable(service, event, appId, 1));
                break;
            }
            case 6: {
                AppMetadata metadata = ParcelUtils.readTyped(data, AppMetadata.CREATOR);
                MeasurementServiceImpl service = (MeasurementServiceImpl) binder;
                service.validateMetadata(metadata);
                service.runOnWorker(new AppStateTask(service, metadata, 0));
                break;
            }
            case 7: {
                AppMetadata metadata = ParcelUtils.readTyped(data, AppMetadata.CREATOR);
                // Booleans travel as ints: any nonzero value reads as true, zero as false.
                if (data.readInt() != 0) {
                    flag = true;
                }
                list = ((MeasurementServiceImpl) binder).getUserPropertiesForApp(metadata, flag);
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            }
            // Log-and-bundle is the one code that waits for its work: it runs an ActivityHolder on
            // the worker, blocks for the resulting byte array, logs the timing and returns the
            // bytes.
            case 9: {
                EventParams event = ParcelUtils.readTyped(data, EventParams.CREATOR);
                String appId = data.readString();
                MeasurementServiceImpl service = (MeasurementServiceImpl) binder;
                SafeParcelUtils.AppInfo.checkNotEmpty(appId);
                Objects.requireNonNull(event, "null reference");
                service.checkCaller(appId, true);
                service.analytics.getLogger().info.logValue("Log and bundle. event", service.analytics.eventNames().formatEventName(event.name));
                // Only the clock reference is null-checked; the time itself comes from
                // System.nanoTime divided by 1,000,000, so 3,500,000,000 ns reads as 3500 ms.
                Objects.requireNonNull((SafeParcelUtils.AppInfo) ((AnalyticsRuntime) service.analytics).clock);
                long startMillis = System.nanoTime() / 1000000L;
                ResultSink scheduler = service.analytics.scheduler();
                ActivityHolder callable = new ActivityHolder(service, event, appId);
                scheduler.checkReady();
                WorkerFuture task = new WorkerFuture<>(scheduler, callable, true, "Task exception on worker thread");
                // Run directly when already on the worker thread to avoid waiting on itself
                if (Thread.currentThread() == scheduler.workerThread) {
                    task.run();
                } else {
                    scheduler.enqueue(task);
                }
                byte[] bytes;
                try {
                    // get() blocks this Binder thread until the worker finishes; a null result
                    // becomes an empty array, so the reply still carries bytes and the logged size
                    // is 0.
                    bytes = (byte[]) task.get();
                    if (bytes == null) {
                        service.analytics.getLogger().error.logValue("Log and bundle returned null. appId", LogUtils.wrapAppId(appId));
                        bytes = new byte[0];
                    }
                    Objects.requireNonNull((SafeParcelUtils.AppInfo) ((AnalyticsRuntime) service.analytics).clock);
                    long endMillis = System.nanoTime() / 1000000L;
                    // The logged time is end minus start, so a start of 10,000 ms and an end of
                    // 10,250 ms logs 250.
                    service.analytics.getLogger().info
                            .logValues("Log and bundle processed. event, size, time_ms", service.analytics.eventNames().formatEventName(event.name), bytes.length,
                            endMillis - startMillis);
                } catch (InterruptedException | ExecutionException e) {
                    service.analytics.getLogger().error
                            .logValues("Failed to log and bundle. appId, event, error", LogUtils.wrapAppId(appId), service.analytics.eventNames().formatEventName(event.name), e);
                    // On interruption or task failure the reply still reports no exception but
                    // carries a null array instead of bytes.
                    bytes = null;
                }
                reply.writeNoException();
                reply.writeByteArray(bytes);
                return true;
            }
            case 10: {
                long time = data.readLong();
                String key = data.readString();
                String value = data.readString();
                String extra = data.readString();
                ((MeasurementServiceImpl) binder).setUserPropertyValue(time, key, value, extra);
                break;
            }
            case 11: {
                AppMetadata metadata = ParcelUtils.readTyped(data, AppMetadata.CREATOR);
                String instanceId = ((MeasurementServiceImpl) binder).getAppInstanceId(metadata);
                reply.writeNoException();
                reply.writeString(instanceId);
                return true;
            }
            case 12: {
                ConditionalProperty property = ParcelUtils.readTyped(data, ConditionalProperty.CREATOR);
                AppMetadata metadata = ParcelUtils.readTyped(data, AppMetadata.CREATOR);
                ((MeasurementServiceImpl) binder).setConditionalUserProperty(property, metadata);
                break;
            }
            case 13: {
                // Code 13 carries only the property, with no metadata, and goes to
                // storeConditionalProperty rather than setConditionalUserProperty.
                ConditionalProperty property = ParcelUtils.readTyped(data, ConditionalProperty.CREATOR);
                ((MeasurementServiceImpl) binder).storeConditionalProperty(property);
                break;
            }
            case 14: {
                // Arguments arrive as origin, name, the include-all int, then metadata; code 15
                // instead starts with an explicit appId and has no metadata.
                String origin = data.readString();
                String name = data.readString();
                int parcelFlags = ParcelUtils.flags;
                if (data.readInt() != 0) {
                    flag = true;
                }
                AppMetadata metadata = ParcelUtils.readTyped(data, AppMetadata.CREATOR);
                list = ((MeasurementServiceImpl) binder).queryUserPropertiesByOrigin(origin, name, flag, metadata);
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            }
            case 15: {
                String appId = data.readString();
                String origin = data.readString();
                String name = data.readString();
                int parcelFlags = ParcelUtils.flags;
                if (data.readInt() != 0) {
                    flag = true;
                }
                list = ((MeasurementServiceImpl) binder).queryUserPropertiesAll(appId, origin, name, flag);
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            }
            case 16: {
                // Codes 16 and 17 mirror 14 and 15 for conditional properties: one scopes by
                // metadata, the other by an explicit appId, and neither reads an include-all flag.
                String origin = data.readString();
                String name = data.readString();
                AppMetadata metadata = ParcelUtils.readTyped(data, AppMetadata.CREATOR);
                list = ((MeasurementServiceImpl) binder).getConditionalUserProperties(origin, name, metadata);
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            }
            case 17: {
                String appId = data.readString();
                String origin = data.readString();
                String name = data.readString();
                list = ((MeasurementServiceImpl) binder).getConditionalUserPropertiesByName(appId, origin, name);
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            }
            case 18: {
                AppMetadata metadata = ParcelUtils.readTyped(data, AppMetadata.CREATOR);
                MeasurementServiceImpl service = (MeasurementServiceImpl) binder;
                // Only the caller is checked here, against metadata.appId, with false as the
                // second argument where codes 5 and 9 pass true.
                service.checkCaller(metadata.appId, false);
                service.runOnWorker(new AppStateTask(service, metadata, 1));
                break;
            }
            // Codes not listed, such as 3 and 8, return false here because flag is still unset.
            default:
                return flag;
        }
        // Shared reply for every case that breaks: a no-exception header with no payload.
        reply.writeNoException();
        return true;
    }
}
