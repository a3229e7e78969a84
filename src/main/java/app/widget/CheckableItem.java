/*
 * A CheckBox whose pixel text size scales with screen width. For example, 32 on a 1080 px wide
 * screen gives 32*1080/800 = 43 px, since the int division drops the fraction.
 */
package app.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.CheckBox;

/**
 * Check box whose text size is given against an 800 px reference width, like the app's
 * CustomTextView (36 there; callers pass 32 or 40).
 */
public class CheckableItem extends CheckBox {

	public CheckableItem(Context context, int textSize) {
		super(context);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * getResources().getDisplayMetrics().widthPixels / 800);
	}
}
