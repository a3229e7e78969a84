/*
 * Holds requests that await a reply, keyed by request id, and schedules a MultiTaskRunnable (case
 * 14) for each one on the client's scheduler to run 30 seconds later. Once stopIfIdle finds no
 * pending requests, the queue refuses new ones, so callers must check what enqueue returns.
 */
package app.ipc;

import android.util.SparseArray;

import java.util.concurrent.TimeUnit;

import app.dispatch.MultiTaskRunnable;

/**
 * The requests waiting for an answer from the instance-id service. Nothing here connects to that
 * Play-services service, so a request stays pending until MultiTaskRunnable's timeout fails it.
 */
public final class RequestQueue {
    public final MessengerIpcClient client;
    public final SparseArray<Request> pendingRequests = new SparseArray<>();
    private boolean stopped;

    public RequestQueue(MessengerIpcClient client, Object marker) {
        this.client = client;
    }

    /**
     * A second request with the same id replaces the first in pendingRequests, but both delayed
     * runnables stay scheduled.
     */
    public synchronized boolean enqueue(Request request) {
        if (stopped) {
            return false;
        }
        pendingRequests.put(request.id, request);
        client.scheduler.schedule(new MultiTaskRunnable(request, this, 14), 30, TimeUnit.SECONDS);
        return true;
    }

    public synchronized void stopIfIdle() {
        if (pendingRequests.size() == 0) {
            stopped = true;
        }
    }
}
