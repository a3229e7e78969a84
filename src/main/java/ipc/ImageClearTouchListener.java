/*
 * A single-method callback that maps a reply Bundle to a result object of any type.
 */
package ipc;

import android.os.Bundle;

/** Turns the Bundle answer of an instance-id request into its result. */
public interface ImageClearTouchListener {
    Object apply(Bundle bundle);
}
