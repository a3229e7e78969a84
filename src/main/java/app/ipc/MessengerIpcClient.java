/*
 * Process-wide client that funnels requests into one current RequestQueue. getInstance lazily
 * builds a single shared client on a single-thread scheduled executor. send, synchronized on that
 * client, hands each request to the current queue, swaps in a new queue when enqueue refuses, and
 * returns the request's task.
 */
package app.ipc;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.concurrent.GuardedBy;

import app.tasks.Task;

/**
 * Manages the global request queue.
 */
@SuppressWarnings({"AndroidJdkLibsChecker", "FutureReturnValueIgnored"})
public final class MessengerIpcClient {

  private static final String TAG = "MessengerIpcClient";

  // Guarded by the class lock, which getInstance holds as a static synchronized method.
  @GuardedBy("MessengerIpcClient.class")
  public static MessengerIpcClient instance;

  public final Context context;
  public final ScheduledExecutorService scheduler;

  @GuardedBy("this")
  public RequestQueue queue = new RequestQueue(this, null);

  @GuardedBy("this")
  public int state = 1;


  public MessengerIpcClient(Context context, ScheduledExecutorService scheduledExecutorService) {
    this.scheduler = scheduledExecutorService;
    // Keeps the application context so the long-lived client does not hold an Activity.
    this.context = context.getApplicationContext();
  }

  // Only the first caller's context is used; later calls return the same instance and ignore their
  // argument.
  public static synchronized MessengerIpcClient getInstance(Context context) {
    if (instance == null) {
      instance =
          new MessengerIpcClient(
              context,
              Executors.newSingleThreadScheduledExecutor());
    }
    return instance;
  }

  // A queue that no longer accepts requests is replaced by a fresh one.
  public final synchronized <T> Task<T> send(Request<T> request) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      String requestString = String.valueOf(request);
      // Capacity 9 is the length of "Queueing ", so the builder fits the message without resizing.
      Log.d(TAG, new StringBuilder(9 + requestString.length())
          .append("Queueing ")
          .append(requestString)
          .toString());
    }

    if (!queue.enqueue(request)) {
      queue = new RequestQueue(this, null);
      queue.enqueue(request);
    }
    return request.taskSource.task;
  }

}
