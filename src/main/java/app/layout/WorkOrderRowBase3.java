/*
 * A LinearLayout holding its Context and display metrics publicly; EquipDetailClickListener2 shows
 * its dialog through that context.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class WorkOrderRowBase3 extends LinearLayout {

	public Context context;
	public DisplayMetrics metrics;

	public WorkOrderRowBase3(Context context) {
		super(context);
		this.context = context;
		metrics = this.getResources().getDisplayMetrics();
	}
}
