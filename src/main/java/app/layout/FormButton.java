/*
 * Styles a CustomButton as a full-width form control and can register it for validation. style
 * sets height, padding, centred text, colours and background, disables and greys the button when
 * readOnly, applies the optional text and click listener, and returns the button itself so it can
 * be added to a layout in one expression.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomButton;

import java.util.HashMap;
import java.util.List;

public class FormButton extends CustomButton {
	public DisplayMetrics metrics;

	public FormButton(Context context) {
		super(context);
		metrics = this.getResources().getDisplayMetrics();
	}

	public View style(String nameKey, int dataType, Object value, boolean readOnly, View.OnClickListener listener
			, String fieldKey, boolean isRequiredField, HashMap<String, View> fieldMap, List<RequiredVO> validationInfo ) {
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				metrics.heightPixels * 80 / 1260));
		// Top padding of 1/1260 of the screen height is 0 px on screens under 1260 px tall and 1
		// px at 1920 px, because of integer division.
		this.setPadding(0, metrics.heightPixels * 1 / 1260, 0, 0);
		this.setGravity(Gravity.CENTER);
		this.setTextColor(Color.parseColor("#FF333333"));
		this.setBackgroundResource(R.drawable.grey_btn_radius_background);

		if (readOnly) {
			this.setEnabled(false);
			this.setTextColor(Color.parseColor("#FF999999"));
		}

		if (value != null) {
			// value must be a String when not null; any other type makes the cast throw
			// ClassCastException.
			this.setText((String) value);
		}
		if (listener != null) {
			this.setOnClickListener(listener);
		}
		
		// Register for validation only when a key and both collections are given
		if( fieldKey != null && fieldMap != null && validationInfo != null ) {
			fieldMap.put(fieldKey, this);
			// The button itself is the view stored under fieldKey, and dataType and
			// isRequiredField go unchanged into its RequiredVO.
			validationInfo.add(new RequiredVO(nameKey, fieldKey, isRequiredField, this, dataType));
		}

		return this;
	}
	
}
