package app.ipc;

/** {@link Exception} carrying an error code. */
public final class ErrorCodeException extends Exception {
  /**
   * The code is fixed at construction. BundleRequest uses 4 for a bad one-way reply.
   */
  public final int errorCode;
  public ErrorCodeException(int errorCode, String detailMessage) {
    super(detailMessage);
    this.errorCode = errorCode;
  }
}
