/*
 * A LinearLayout base that keeps its Context and display metrics in public fields;
 * EquipSelectListener opens its dialog through the context.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class ReqMngUserRowBase extends LinearLayout {

	public Context context;
	public DisplayMetrics metrics;

	public ReqMngUserRowBase(Context context) {
		super(context);
		this.context = context;
		metrics = this.getResources().getDisplayMetrics();
	}
}
