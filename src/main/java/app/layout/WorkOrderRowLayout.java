/*
 * A LinearLayout that keeps its Context and display metrics in public fields;
 * WorkOrderSearchListener opens its dialog with the context.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class WorkOrderRowLayout extends LinearLayout {

	public Context context;
	public DisplayMetrics metrics;

	public WorkOrderRowLayout(Context context) {
		super(context);
		this.context = context;
		metrics = this.getResources().getDisplayMetrics();
	}
}
