/*
 * Wraps one Context for PackageManager look-ups. forContext stores the application context when
 * there is one, so an activity passed in is not kept. Each query fetches the package manager from
 * that stored context again.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Package-manager look-ups for a context. */
public final class AppNameProvider {
    public final Context context;

    private AppNameProvider(Context context) {
        this.context = context;
    }

    public static AppNameProvider forContext(Context context) {
        return new AppNameProvider(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        // Throws NameNotFoundException when no installed package has this name; flags 0 asks for
        // no extra info.
        return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
    }

    public boolean isInstantApp() {
        return context.getPackageManager().isInstantApp();
    }
}
