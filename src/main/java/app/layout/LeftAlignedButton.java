/*
 * Styles a CustomButton as a full-width row button with left-aligned, vertically centred text. It
 * keeps the StyledButton height, colours, background and readOnly greying, but is indented from
 * the left, and it returns itself for chaining.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.custom_widget.CustomButton;

public class LeftAlignedButton extends CustomButton {
	public DisplayMetrics metrics;

	public LeftAlignedButton(Context context) {
		super(context);
		metrics = this.getResources().getDisplayMetrics();
	}

	public View styleLeft(Object value, boolean readOnly,
			View.OnClickListener listener) {
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				metrics.heightPixels * 80 / 1260));
		// Left padding is 16/800 of the screen width, e.g. 40 px on a 2000 px wide screen, and the
		// 1/1260 top padding rounds to 0 below 1260 px.
		this.setPadding(metrics.widthPixels * 16 / 800,
				metrics.heightPixels * 1 / 1260, 0, 0);
		this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		this.setTextColor(Color.parseColor("#FF333333"));
		this.setBackgroundResource(R.drawable.grey_btn_radius_background);

		if (readOnly) {
			this.setEnabled(false);
			this.setTextColor(Color.parseColor("#FF999999"));
		}

		if (value != null) {
			// value must be a String when not null, or the cast throws.
			this.setText((String) value);
		}
		if (listener != null) {
			this.setOnClickListener(listener);
		}

		return this;
	}
}
