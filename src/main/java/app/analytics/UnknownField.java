/*
 * Holds one unknown field's tag and bytes. Equality and hashing use the array contents, so
 * identical fields read from separate inputs compare equal.
 */
package app.analytics;

import java.util.Arrays;

/** One unknown field: its tag and its encoded value. */
public final class UnknownField {
    public final int tag;
    public final byte[] data;

    public UnknownField(int tag, byte[] data) {
        this.tag = tag;
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UnknownField && tag == ((UnknownField) obj).tag && Arrays.equals(data, ((UnknownField) obj).data);
    }

    @Override
    public int hashCode() {
        return 31 * tag + Arrays.hashCode(data);
    }
}
