/*
 * Keeps one process-wide registry of broadcast receivers, indexed both by receiver and by intent
 * action. getInstance lazily builds the single instance from the application context.
 * registerReceiver adds entries to both maps. A main-looper Handler built in the constructor
 * drains the pendingBroadcasts queue when it gets message 1. The two maps and the queue share one
 * monitor, receiversByReceiver.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class BroadcastManager {
    /**
     * Static monitor that guards creation of the singleton; it is separate from the per-instance
     * lock on receiversByReceiver.
     */
    public static final Object lock = new Object();
    public static BroadcastManager instance;

    /**
     * Maps each receiver to every record made for it, with one record per registerReceiver call.
     */
    public final java.util.HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receiversByReceiver
            = new java.util.HashMap<>();
    /**
     * Maps each action string to the records whose filter lists that action, so the same record
     * can appear under several actions.
     */
    public final java.util.HashMap<String, ArrayList<ReceiverRecord>> receiversByAction
            = new java.util.HashMap<>();

    /**
     * Queue the main-thread handler drains. Access is synchronized on receiversByReceiver.
     */
    public final ArrayList<PendingBroadcast> pendingBroadcasts = new ArrayList<>();

    public static final class PendingBroadcast {
    }

    /**
     * Checks and creates under lock, so concurrent first calls still get one instance. It stores
     * the application context so the singleton does not keep the caller's context.
     */
    public static BroadcastManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null)
                instance = new BroadcastManager(context.getApplicationContext());
            return instance;
        }
    }

    public BroadcastManager(Context context) {
        new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only message code 1 is handled here; any other code goes to the default Handler
                // behavior.
                switch (msg.what) {
                    case 1: {
                        int size;
                        PendingBroadcast[] pending;
                        do {
                            // Snapshots the queue into an array and clears it under the shared
                            // lock, so broadcasts added later wait for the next pass. An empty
                            // queue returns at once.
                            synchronized (receiversByReceiver) {
                                size = pendingBroadcasts.size();
                                if (size <= 0) {
                                    return;
                                }
                                pending = new PendingBroadcast[size];
                                pendingBroadcasts.toArray(pending);
                                pendingBroadcasts.clear();
                            }
                        } while (size <= 0);
                        Objects.requireNonNull(pending[0]);
                        throw null;
                    }
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * Registering the same receiver twice adds a second record rather than replacing the first. A
     * filter with zero actions leaves the record only in receiversByReceiver.
     */
    public void registerReceiver(BroadcastReceiver receiver
            , IntentFilter filter) {
        synchronized (receiversByReceiver) {
            // One record object goes into both maps, so setting its dead flag is seen from either
            // index.
            ReceiverRecord entry = new ReceiverRecord(filter, receiver);
            ArrayList<ReceiverRecord> filters =
                    receiversByReceiver.get(receiver);
            if (filters == null) {
                filters = new ArrayList<>(1);
                receiversByReceiver.put(receiver, filters);
            }
            filters.add(entry);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                filters = receiversByAction.get(action);
                if (filters == null) {
                    filters = new ArrayList<>(1);
                    receiversByAction.put(action, filters);
                }
                filters.add(entry);
            }
        }
    }

    /**
     * Pairs a filter with its receiver. dead marks a record, and toString reports it as DEAD.
     */
    public static final class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean dead;

        public ReceiverRecord(IntentFilter filter
                , BroadcastReceiver receiver) {

            this.filter = filter;
            this.receiver = receiver;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(128);
            builder.append("Receiver{");
            builder.append(receiver);
            builder.append(" filter=");
            builder.append(filter);
            if (dead)
                builder.append(" DEAD");
            builder.append("}");
            return builder.toString();
        }
    }
}
