/*
 * LinearLayout that stores its Context and the screen's display metrics in public fields at
 * construction; EquipNoClickListener uses that Context to open its dialog.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class PlainRow extends LinearLayout {

	public Context context;
	public DisplayMetrics metrics;

	public PlainRow(Context context) {
		super(context);
		this.context = context;
		metrics = this.getResources().getDisplayMetrics();
	}

}
