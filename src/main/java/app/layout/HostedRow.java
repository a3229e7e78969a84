/*
 * LinearLayout that stores its Context, the screen's display metrics and a PartDialog host in
 * public fields, all set once in the constructor.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import app.ui.PartDialog;

public class HostedRow extends LinearLayout {
	public Context context;
	public DisplayMetrics metrics;
	public PartDialog host;

	public HostedRow(Context context, PartDialog host) {
		super(context);
		this.context = context;
		this.host	= host;
		metrics = this.getResources().getDisplayMetrics();
	}
}
