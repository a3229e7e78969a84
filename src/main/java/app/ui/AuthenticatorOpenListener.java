/*
 * Handles a tap by searching the launcher activities for a package whose name starts with the
 * authenticator package id. If one is found, it launches that package; otherwise it opens the
 * package's store page through a market: URI. Both paths start the activity from the host dialog's
 * context.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import java.util.List;

public class AuthenticatorOpenListener implements View.OnClickListener {
    public final OtpSettingDialog host;

    @Override
    public void onClick(View v) {
        Intent intent;
        PackageManager pm = this.host.context.getPackageManager();
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        boolean installed = false;
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
        int i = 0;
        try {
            while (i < pkgAppsList.size()) {
                // This is a prefix match, so any launcher package whose name extends this id also
                // counts. The loop stops at the first hit.
                if (pkgAppsList.get(i).activityInfo.packageName.startsWith("com.google.android.apps.authenticator2")) {
                    installed = true;
                    break;
                }
                i++;
            }
        } catch (IndexOutOfBoundsException e) {
        }
        if (installed) {
            intent = this.host.context.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.authenticator2");
            intent.addFlags(268435456);
        } else {
            intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.apps.authenticator2"));
        }
        this.host.context.startActivity(intent);
    }

    public AuthenticatorOpenListener(OtpSettingDialog host) {
        this.host = host;
    }
}
