/*
 * LinearLayout that stores its Context and the screen's display metrics in public fields at
 * construction; FormMenuOpenListener casts that Context to an Activity to open a context menu.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class ContainerRow extends LinearLayout {
	public Context context;
	public DisplayMetrics metrics;

	public ContainerRow(Context context) {
		super(context);
		this.context = context;
		metrics = this.getResources().getDisplayMetrics();
	}
}
