/*
 * Opens Google Authenticator if one of its launcher activities is installed, and otherwise opens
 * the app's store page through a market URI. Whether it is installed is decided by scanning the
 * launcher activities that the package manager returns.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import java.util.List;

public class AuthenticatorInstallClickListener implements View.OnClickListener {

	public final OtpAuthDialog host;
	
	public AuthenticatorInstallClickListener(OtpAuthDialog host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		boolean bAnth = false;
		final PackageManager pm = this.host.context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		Intent i;
		// Only activities matching ACTION_MAIN with CATEGORY_LAUNCHER are listed, so an installed
		// package that has no launcher entry counts as absent.
		List<ResolveInfo> packageInfo = pm.queryIntentActivities(mainIntent, 0);
		try {
			for (int idx = 0; idx < packageInfo.size(); idx++) {
				// startsWith also matches any package name that merely begins with this id.
				if (packageInfo.get(idx).activityInfo.packageName.startsWith("com.google.android.apps.authenticator2")) {
					bAnth = true;
					break;
				}
			}
		} catch (IndexOutOfBoundsException e) {
			bAnth = false;
		}
		
		// Launch the authenticator if installed, otherwise open its store page
		if (bAnth) {
			i = this.host.context.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.authenticator2");
			// FLAG_ACTIVITY_NEW_TASK lets the launch work even when the host context is not an
			// activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.host.context.startActivity(i);
		} else {
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.authenticator2"));
			this.host.context.startActivity(i);
		}
	}
}
