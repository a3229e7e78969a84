/*
 * Thrown by CodedInput and CodedOutput; the position and limit it reports are relative to the
 * buffer's start.
 */
package app.analytics;

import java.io.IOException;

/** Proto bytes that end early, run past the buffer or are malformed. */
public final class CodedException extends IOException {
    public CodedException(int position, int limit) {
        super("Malformed proto data or buffer overrun at position " + position + " of " + limit);
    }
}
