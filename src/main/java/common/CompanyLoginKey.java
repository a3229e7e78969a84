/*
 * Throws IllegalStateException when the condition is false; String.valueOf turns a null message
 * into "null".
 */
package common;

/** State check of h_2's task unwrapping. */
public final class CompanyLoginKey {
    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
