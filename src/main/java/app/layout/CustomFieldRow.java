/*
 * Builds one numeric input box inside this vertical LinearLayout and registers it in the caller's
 * form maps. buildCustomField is meant to run once after construction: it fills the box, styles it
 * as enabled or read-only, adds it to fields and requiredFields, and returns this layout for the
 * caller to attach.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomEditText;

import java.util.HashMap;
import java.util.List;

/**
 * DECIMAL custom field: a right-aligned number box holding the field's value (a String). The box
 * goes into fields under key, which save reads back as a CustomEditText, and is registered as
 * optional under title.
 */
public class CustomFieldRow extends LinearLayout {

	public Context context;

	public DisplayMetrics metrics;

	public CustomFieldRow(Context context) {
		super(context);
		this.context = context;
		this.metrics = this.getResources().getDisplayMetrics();
	}

	public View buildCustomField(String title, Object value, boolean readOnly, String key,
			HashMap fields, List requiredFields) {
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		this.setOrientation(VERTICAL);

		CustomEditText input = new CustomEditText(context);
		// Height scales from a 1260-px-high reference screen: on a 1920-px-high screen, 80 * 1920
		// / 1260 = 121 px, with the remainder truncated.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				this.metrics.heightPixels * 80 / 1260);
		params.bottomMargin = this.metrics.heightPixels * 10 / 1260;
		input.setLayoutParams(params);
		input.setSingleLine();
		input.setGravity(Gravity.RIGHT);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		if (value != null) {
			// value must be a String or null; any other type throws ClassCastException here.
			input.setText((String) value);
		}
		if (readOnly) {
			input.setEnabled(false);
			input.setTextColor(Color.parseColor("#FF999999"));
			input.setBackgroundResource(R.drawable.input_border_readonly);
		} else {
			input.setBackgroundResource(R.drawable.input_border);
		}
		// Calling this twice with the same key replaces the earlier box in fields but adds a
		// second RequiredVO to requiredFields.
		fields.put(key, input);
		requiredFields.add(new RequiredVO(title, key, false, input, 0));
		this.addView(input);
		return this;
	}
}
