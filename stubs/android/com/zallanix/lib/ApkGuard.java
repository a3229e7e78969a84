// Stand-in (stubs/): the maker's APK guard library, which can't be had here; see the class comment.
package com.zallanix.lib;

/**
 * STAND-IN for the maker's APK guard library, which is not available here. It holds only the
 * member the app reads (MainActivity.onCreate loads it first through {@code status}); it checks
 * nothing and vouches for nothing. The app's own refusals (root files, test-keys, root apps,
 * version check with installer and signature) stay in MainActivity and are not touched by it.
 */
public final class ApkGuard {
    public static int status;

    private ApkGuard() {
    }
}
