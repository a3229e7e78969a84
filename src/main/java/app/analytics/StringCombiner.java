/*
 * Combines two strings into a single string result.
 */
package app.analytics;

public interface StringCombiner {
    String apply(String first, String second);
}
