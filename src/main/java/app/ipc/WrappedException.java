package app.ipc;

/** Wraps an exception as the cause of this one. */
@SuppressWarnings("AndroidJdkLibsChecker")
public final class WrappedException extends Exception {
  /**
   * The detail message is taken from the cause's toString().
   */
  public WrappedException(Exception cause) {
    super(cause);
  }
}
