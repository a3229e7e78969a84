package app.firebase;

/** The Firebase app a FirebaseInstanceId belongs to (InstanceIdRegistrar); its members are not used. */
public final class FirebaseCore {
}
