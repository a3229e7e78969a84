/*
 * Declares the measurement operations that ServiceStub decodes from Binder transactions and calls
 * on the implementation; returned values are written into the transaction reply.
 */
package app.analytics;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface MeasurementService extends IInterface {
    void logEvent(EventParams eventParams, AppMetadata appMetadata);

    void setUserProperty(UserAttributeParcel userAttributeParcel, AppMetadata appMetadata);

    String getAppInstanceId(AppMetadata appMetadata) throws RemoteException;

    void clearAppData(AppMetadata appMetadata);

    void registerApp(AppMetadata appMetadata);

    /**
     * includeAll arrives from the caller as an int, and any nonzero value means true.
     */
    List<UserAttributeParcel> getUserPropertiesForApp(AppMetadata appMetadata, boolean includeAll) throws RemoteException;

    /**
     * The parcel carries one long followed by three strings, in this parameter order.
     */
    void setUserPropertyValue(long time, String key, String value, String extra) throws RemoteException;

    void setConditionalUserProperty(ConditionalProperty conditionalProperty, AppMetadata appMetadata);

    List<UserAttributeParcel> queryUserPropertiesByOrigin(String origin, String name, boolean includeAll, AppMetadata appMetadata) throws RemoteException;

    /**
     * Unlike queryUserPropertiesByOrigin, the app is named here by an explicit appId rather than
     * by metadata.
     */
    List<UserAttributeParcel> queryUserPropertiesAll(String appId, String origin, String name, boolean includeAll) throws RemoteException;

    List<ConditionalProperty> getConditionalUserProperties(String origin, String name, AppMetadata appMetadata) throws RemoteException;

    void resetAnalyticsData(AppMetadata appMetadata);

    List<ConditionalProperty> getConditionalUserPropertiesByName(String appId, String origin, String name) throws RemoteException;
}
