/*
 * Queries a content URI once and copies the first two columns of every row into a HashMap, as key
 * and value. If the query returns no cursor, the result is an empty map.
 */
package analytics;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** Reads key/value rows (columns 0 and 1) of a content provider into a map. */
public final class ContentResolverUtils {
    public static Object load(ContentResolver resolver, Uri uri) {
        Map<String, String> values = new HashMap<>();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // A later row with the same key replaces the earlier value, so the last row
                    // wins.
                    values.put(cursor.getString(0), cursor.getString(1));
                }
            } finally {
                // Closing in finally releases the cursor even if getString or moveToNext throws.
                cursor.close();
            }
        }
        return values;
    }
}
