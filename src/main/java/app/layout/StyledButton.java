/*
 * Styles a CustomButton as a full-width row button with centred text. style sets height, padding,
 * colours and background, disables and greys it when readOnly, applies optional text and listener,
 * and returns itself so it can be added inline.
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

public class StyledButton extends CustomButton {
	public DisplayMetrics metrics;

	public StyledButton(Context context) {
		super(context);
		metrics = this.getResources().getDisplayMetrics();
	}

	public View style(Object value, boolean readOnly,
			View.OnClickListener listener) {
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				metrics.heightPixels * 80 / 1260));
		// Height is 80/1260 of the screen height, e.g. 160 px at 2520 px; the top padding rounds
		// to 0 below 1260 px.
		this.setPadding(0, metrics.heightPixels * 1 / 1260, 0, 0);
		this.setGravity(Gravity.CENTER);
		this.setTextColor(Color.parseColor("#FF333333"));
		this.setBackgroundResource(R.drawable.grey_btn_radius_background);

		if (readOnly) {
			this.setEnabled(false);
			this.setTextColor(Color.parseColor("#FF999999"));
		}

		if (value != null) {
			// value must be a String when not null; the cast throws otherwise.
			this.setText((String) value);
		}
		if (listener != null) {
			this.setOnClickListener(listener);
		}

		return this;
	}
}
