/*
 * CustomEditText that stores the screen's display metrics in a public field at construction, for
 * size calculations.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zallanix.jump.custom_widget.CustomEditText;

public class MetricsEditText extends CustomEditText {
	
	public DisplayMetrics metrics;

	public MetricsEditText(Context context) {
		super(context);
		metrics = this.getResources().getDisplayMetrics();
	}

}
