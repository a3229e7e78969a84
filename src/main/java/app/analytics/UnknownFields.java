/*
 * Maps field numbers to their unknown fields. The TreeMap makes iteration, and so writing, follow
 * ascending field number, and equality does not depend on insertion order.
 */
package app.analytics;

import java.util.TreeMap;

/** The unknown fields of a message by field number, kept in number order. */
public final class UnknownFields {
    public final TreeMap<Integer, UnknownFieldSet> sets = new TreeMap<>();

    public boolean isEmpty() {
        return sets.isEmpty();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UnknownFields && sets.equals(((UnknownFields) obj).sets);
    }

    @Override
    public int hashCode() {
        return sets.hashCode();
    }
}
