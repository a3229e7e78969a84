/*
 * Request for Bundle payloads whose mode decides how a reply completes it: mode 0 is one-way and
 * needs only an acknowledgement flag, while any other mode completes with the reply's nested data
 * bundle. handleResponse and isOneWay both switch on the same mode.
 */
package app.ipc;

import android.os.Bundle;

/**
 * Request carrying a {@link Bundle}. Mode 0 only expects an acknowledgement, any other mode
 * expects response data.
 */
@SuppressWarnings("AndroidJdkLibsChecker")
public final class BundleRequest extends Request<Bundle> {
  public final int mode;

  public BundleRequest(int what, Bundle data, int mode) {
    // Mode 1 passes 1 to the superclass and every other mode passes 2, so modes 0 and 5 both pass
    // 2.
    super(what, mode == 1 ? 1 : 2, data);
    this.mode = mode;
  }

  @Override
  public final void handleResponse(Bundle result) {
    switch (mode) {
      case 0:
        // A reply without the ack key reads as false and fails with code 4.
        if (result.getBoolean("ack", false)) {
          finish(null);
        } else {
          fail(new ErrorCodeException(4, "Invalid response to one way request"));
        }
        return;
      default:
        Bundle data = result.getBundle("data");
        // A reply without a data entry completes with Bundle.EMPTY, never null.
        finish(data == null ? Bundle.EMPTY : data);
        return;
    }
  }

  @Override
  public final boolean isOneWay() {
    switch (mode) {
      case 0:
        return true;
      default:
        return false;
    }
  }
}
