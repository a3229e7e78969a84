/*
 * Builds a horizontal row of two equal-width buttons for a work period's start and end dates,
 * taken from an AcceptVO. populate fills each missing date with tomorrow and writes it back into
 * the AcceptVO. It then registers the buttons in fieldMap and validationInfo as "workDateFrom" and
 * "workDateTo", neither of them required. When not readOnly, the buttons get
 * DatePickerClickListener3 and DatePickerClickListener4, both bound to this row; readOnly buttons
 * get no listener.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.AcceptVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.util.Config;


import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class WorkPeriodRow extends LinearLayout {

	public Context context;
	public DisplayMetrics metrics;

	public WorkPeriodRow(Context context) {
		super(context);
		this.context = context;
		metrics = this.getResources().getDisplayMetrics();
	}

	public View populate(Object o, boolean readOnly, HashMap fieldMap,
			List validationInfo) {
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, metrics.heightPixels * 80 / 1260));
		this.setOrientation(LinearLayout.HORIZONTAL);

		// The cast needs an AcceptVO, and the defaults below change that same object, so the
		// caller sees them.
		final AcceptVO vo = (AcceptVO) o;
		
		// Empty start date defaults to tomorrow
		if (vo.getWorkDateFrom() == null || vo.getWorkDateFrom().equals("")) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, +1);
			SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
			// Calendar.add carries over month and year ends, and this yyyy-MM-dd string is the
			// text the button then shows.
			vo.setWorkDateFrom(sFormat.format(cal.getTime()));
		}

		CustomButton button = new CustomButton(context);
		LayoutParams buttonLayoutParams = new LayoutParams(0,
				metrics.heightPixels * 80 / 1260, 1);
		// The start button's right margin and the end button's left margin are each 7/800 of the
		// width, so the gap is 14/800, e.g. 28 px on a 1600 px wide screen.
		buttonLayoutParams.rightMargin = metrics.widthPixels * 7 / 800;
		button.setLayoutParams(buttonLayoutParams);
		ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, button, 0, 0, 0, 17);
		button.setTextColor(Color.parseColor("#FF333333"));
		button.setBackgroundResource(R.drawable.grey_btn_radius_background);
		if (readOnly) {
			ViewUtils.setButtonState(button, false, "#FF999999");
		} else {
			// The listener receives this row, not the button, so it reaches the row's context and
			// children through it.
			button.setOnClickListener(new DatePickerClickListener3(this));
		}
		if (vo.getWorkDateFrom() != null) button.setText(vo.getWorkDateFrom());
		fieldMap.put("workDateFrom", button);
		// Both date entries share the Config.work_workperiod label and differ only by key; type 4
		// is passed as given.
		validationInfo.add(new RequiredVO(
				Config.work_workperiod, "workDateFrom", false, button, 4));
		this.addView(button);

		// Empty end date defaults to tomorrow
		if (vo.getWorkDateTo() == null || vo.getWorkDateTo().equals("")) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, +1);
			SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
			vo.setWorkDateTo(sFormat.format(cal.getTime()));
		}

		CustomButton button_to = new CustomButton(context);
		LayoutParams layoutParams = new LayoutParams(0,
				metrics.heightPixels * 80 / 1260, 1);
		// The left margin here mirrors the start button's right margin, so both buttons keep equal
		// widths with weight 1 each.
		layoutParams.leftMargin = metrics.widthPixels * 7 / 800;
		button_to.setLayoutParams(layoutParams);
		ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, button_to, 0, 0, 0, 17);
		button_to.setTextColor(Color.parseColor("#FF333333"));
		button_to.setBackgroundResource(R.drawable.grey_btn_radius_background);
		if (readOnly) {
			ViewUtils.setButtonState(button_to, false, "#FF999999");
		} else {
			button_to.setOnClickListener(new DatePickerClickListener4(this));
		}
		if (vo.getWorkDateTo() != null) button_to.setText(vo.getWorkDateTo());
		fieldMap.put("workDateTo", button_to);
		validationInfo.add(new RequiredVO(
				Config.work_workperiod, "workDateTo", false, button_to, 4));
		this.addView(button_to);

		return this;
	}

}
