/*
 * Holds the content URI given at construction, plus a static app Context that every instance
 * shares.
 */
package analytics;

import android.content.Context;
import android.net.Uri;

/** The content URI whose flag values h_2.get() loads. */
public final class ResolverHolder {
    public static Context appContext;
    public final Uri uri;

    public ResolverHolder(Uri uri) {
        this.uri = uri;
    }
}
