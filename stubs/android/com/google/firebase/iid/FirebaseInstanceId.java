// Stand-in (stubs/): Firebase's instance-id client; Google's push service can't be reached here. See the class comment.
package com.google.firebase.iid;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * STAND-IN for Firebase's instance-id client. Google's push service can't be reached here, so
 * this gives the members the app calls: a per-process token (sent to the server as pushKey) and a
 * store that records the topic operations the app queues ("S!news" = subscribe to "news").
 * Nothing is sent anywhere.
 */
public class FirebaseInstanceId {
    /** Queued topic operations. */
    public static final TopicStore h = new TopicStore();

    private static FirebaseInstanceId instance;

    /**
     * Random for each process, unlike Firebase's instance-id token, which persists across
     * restarts.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public FirebaseInstanceId() {
    }

    /** The instance of one Firebase app (app.ipc.InstanceIdRegistrar builds it). */
    public FirebaseInstanceId(app.firebase.FirebaseCore app) {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The registration token. */
    public String b() {
        return token;
    }

    /** Starts syncing the queued topic operations; there is no push service to send them to. */
    public void c() {
    }

    /** Records topic operations in the order they are queued. */
    public static final class TopicStore {
        public final List<String> operations = new ArrayList<String>();

        public synchronized void b(String operation) {
            operations.add(operation);
        }
    }
}
