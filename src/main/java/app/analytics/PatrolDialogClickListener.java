/*
 * Compares two screen fields; two nulls are equal, and a null against a value is unequal.
 */
package app.analytics;

import java.util.Objects;

/** Null-safe equality of screen fields. */
public final class PatrolDialogClickListener {
    public static boolean safeEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
