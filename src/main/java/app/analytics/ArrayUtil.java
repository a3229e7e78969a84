/*
 * Static helpers for array equality and hashing that treat a null array like an empty one. The
 * Object versions also ignore null elements, so arrays they call equal get equal hashes.
 */
package app.analytics;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class ArrayUtil {
    public static final Object LOCK = new Object();
    public static final Charset UTF8 = Charset.forName("UTF-8");

    static {
        // The result is discarded; the lookup's only effect is that class initialization fails if
        // the charset is unsupported.
        Charset.forName("ISO-8859-1");
    }

    /**
     * A null or empty first array equals only a null or empty second one. Otherwise Arrays.equals
     * decides, so a non-empty first array never equals null.
     */
    public static boolean longArraysEqual(long[] first, long[] second) {
        if (first == null || first.length == 0) {
            return second == null || second.length == 0;
        } else {
            return Arrays.equals(first, second);
        }
    }

    /** Compares two arrays element by element, skipping null entries in both. */
    public static boolean objectArraysEqual(Object[] first, Object[] second) {
        int secondLength;
        int firstLength = first == null ? 0 : first.length;
        if (second == null) {
            secondLength = 0;
        } else {
            secondLength = second.length;
        }
        int secondIndex = 0;
        int firstIndex = 0;
        while (true) {
            int firstDone;
            int secondDone;
            // Each pass skips one null of the first array and restarts, while nulls in the second
            // are skipped in the inner loop. Example: [a, null, b] equals [null, a, b], and [null]
            // equals null.
            if (firstIndex < firstLength && first[firstIndex] == null) {
                firstIndex++;
                continue;
            }
            while (secondIndex < secondLength) {
                if (second[secondIndex] != null) {
                    break;
                }
                secondIndex++;
            }
            if (firstIndex >= firstLength) {
                firstDone = 1;
            } else {
                firstDone = 0;
            }
            if (secondIndex >= secondLength) {
                secondDone = 1;
            } else {
                secondDone = 0;
            }
            if (firstDone != 0 && secondDone != 0) {
                return true;
            }
            // One side still has a non-null element while the other is exhausted.
            if (firstDone != secondDone) {
                return false;
            }
            if (!first[firstIndex].equals(second[secondIndex])) {
                return false;
            }
            firstIndex++;
            secondIndex++;
        }
    }

    /**
     * Folds non-null hashes with multiplier 31 and skips nulls, as objectArraysEqual does. So [a]
     * hashes to a.hashCode(), and a null or empty array hashes to 0.
     */
    public static int objectArrayHash(Object[] array) {
        int length = array == null ? 0 : array.length;
        int i = 0;
        for (int i2 = 0; i2 < length; i2++) {
            Object obj = array[i2];
            if (obj != null) {
                i = (i * 31) + obj.hashCode();
            }
        }
        return i;
    }
}
