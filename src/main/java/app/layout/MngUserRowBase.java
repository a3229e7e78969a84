/*
 * A LinearLayout base that keeps its creating Context and the screen's display metrics in public
 * fields for subclasses to use.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import java.text.DecimalFormat;

public class MngUserRowBase extends LinearLayout {

	public Context context;
	public DisplayMetrics metrics;

	public MngUserRowBase(Context context) {
		super(context);
		new DecimalFormat("###,###.####");
		this.context = context;
		metrics = this.getResources().getDisplayMetrics();
	}
}
