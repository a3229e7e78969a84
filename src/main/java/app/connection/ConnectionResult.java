/*
 * Wraps a connection status code; isSuccess holds only for 0, and toString shows the code.
 */
package app.connection;

/** Result code of a connection attempt; 0 is success. */
public final class ConnectionResult {
    public final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + statusCode + "}";
    }
}
