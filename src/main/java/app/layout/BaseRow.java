/*
 * LinearLayout that stores its Context and the screen's display metrics in public fields at
 * construction; the menu-opening click listeners cast that Context to an Activity.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class BaseRow extends LinearLayout {
	public Context context;
	public DisplayMetrics metrics;
	public BaseRow(Context context) {
		super(context);
		this.context = context;
		metrics = this.getResources().getDisplayMetrics();
	}

}
