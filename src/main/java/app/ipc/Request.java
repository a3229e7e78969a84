/*
 * Describes one request by id, message code and payload, and completes its task through finish or
 * fail. Subclasses decide whether the request is one-way and how a response Bundle becomes a
 * result.
 */
package app.ipc;

import android.os.Bundle;

import tasks.TaskHolder;

/** One request to the instance-id service; its task completes with the answer or the error. */
public abstract class Request<T> {
    public final int id;
    public final int what;
    public final Bundle data;
    public final TaskHolder<T> taskSource = new TaskHolder<>();

    public Request(int id, int what, Bundle data) {
        this.id = id;
        this.what = what;
        this.data = data;
    }

    public abstract void handleResponse(Bundle result);

    public abstract boolean isOneWay();

    public final void finish(T result) {
        taskSource.task.setResult(result);
    }

    public final void fail(ErrorCodeException e) {
        taskSource.task.setException(e);
    }

    @Override
    public String toString() {
        return "Request { what=" + what + " id=" + id + " oneWay=" + isOneWay() + "}";
    }
}
