/*
 * A CustomEditText that reads the screen's display metrics when it is built, so its users can size
 * against the screen.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zallanix.jump.custom_widget.CustomEditText;

public class ScaledEditText extends CustomEditText {

	public DisplayMetrics metrics;

	public ScaledEditText(Context context) {
		super(context);
		metrics = this.getResources().getDisplayMetrics();
	}

}
