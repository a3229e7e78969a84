/*
 * Compares two values, where null equals only null.
 */
package app.common;

import java.util.Objects;

/** Null-safe equality for ApiKey. */
public final class ConfigChecker {
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
