/*
 * Horizontal row with two buttons that show and edit a work period's start and end as "yyyy-MM-dd
 * HH:mm". createPeriodRow fills missing WorkVO parts with defaults (today, 09:00 start, 18:00 end)
 * and writes them back into the WorkVO. It also registers each button in the caller's bean map and
 * required list. When the row is editable, the buttons open PeriodFromPickerListener and
 * PeriodToPickerListener, which parse the button text and keep the picked date in dateFrom or
 * dateTo.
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
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.util.Config;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WorkPeriodView extends LinearLayout {
	public Context context;
	public DisplayMetrics metrics;
	/**
	 * These hold only the date part last picked and stay null until a picker is used; the button
	 * text carries the full value.
	 */
	public String dateFrom;
	public String dateTo;


	public WorkPeriodView(Context c) {
		super(c);
		context = c;
		metrics = getResources().getDisplayMetrics();
	}

	public View createPeriodRow(Object object, boolean readOnly, HashMap beanMap, List requiredList) {
		// Width -1 is MATCH_PARENT. Height is 80 units of a 1260-unit screen height: 1920 pixels
		// gives 121.
		this.setLayoutParams(new LinearLayout.LayoutParams(-1, metrics.heightPixels*80/1260));
		this.setOrientation(LinearLayout.HORIZONTAL);

		WorkVO workVo = (WorkVO)object;
		if(workVo.getWorkDateFrom() == null || workVo.getWorkDateFrom().equals("")) {
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Defaults are written into the WorkVO itself, so the caller's object changes even if
			// the user edits nothing.
			workVo.setWorkDateFrom(format.format(date));
		}
		if(workVo.getWorkHourFrom() == null || workVo.getWorkHourFrom().equals("")) {
			workVo.setWorkHourFrom("09");
		}
		if(workVo.getWorkMinFrom() == null || workVo.getWorkMinFrom().equals("")) {
			workVo.setWorkMinFrom("00");
		}

		final CustomButton b1 = new CustomButton(context);
		// Zero width with weight 1 splits the row evenly. The facing margins of 7/800 screen width
		// leave a 14/800 gap between the buttons.
		b1.setLayoutParams(new LinearLayout.LayoutParams(0, metrics.heightPixels*80/1260, 1));
		((LinearLayout.LayoutParams) b1.getLayoutParams()).rightMargin = metrics.widthPixels*7/800;
		ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, b1, 0, 0, 0, Gravity.CENTER);
		b1.setTextColor(Color.parseColor("#FF333333"));
		b1.setBackgroundResource(R.drawable.grey_btn_radius_background);

		// A read-only button gets no click listener and is greyed instead.
		if(readOnly) {
			ViewUtils.setButtonState(b1, false, "#FF999999");
		}else {
			b1.setOnClickListener(new PeriodFromPickerListener(this));
		}

		if(workVo.getWorkDateFrom() != null) {
			// The text uses the space, dash and colon layout that the picker listeners split on.
			b1.setText(workVo.getWorkDateFrom()+" "+workVo.getWorkHourFrom()+":"+workVo.getWorkMinFrom());

		}
		// Callers find the buttons under "workDateFrom" and "workDateTo". The RequiredVO entries
		// pair the same keys with the buttons, labelled by Config.work_workperiod.
		beanMap.put("workDateFrom", b1);
		requiredList.add(new RequiredVO(Config.work_workperiod, "workDateFrom", true, b1, 4));
		addView(b1);

		if (workVo.getWorkDateTo() == null || workVo.getWorkDateTo().equals("")) {
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			workVo.setWorkDateTo(format.format(date));
		}
		if (workVo.getWorkHourTo() == null || workVo.getWorkHourTo().equals("")) {
			// End defaults mirror the start ones, so an empty WorkVO shows today 09:00 to today
			// 18:00.
			workVo.setWorkHourTo("18");
		}
		if (workVo.getWorkMinTo() == null || workVo.getWorkMinTo().equals("")) {
			workVo.setWorkMinTo("00");
		}

		final CustomButton b2 = new CustomButton(context);
		b2.setLayoutParams(new LinearLayout.LayoutParams(0, metrics.heightPixels*80/1260, 1));
		((LinearLayout.LayoutParams) b2.getLayoutParams()).leftMargin = metrics.widthPixels*7/800;
		ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, b2, 0, 0, 0, Gravity.CENTER);
		b2.setTextColor(Color.parseColor("#FF333333"));
		b2.setBackgroundResource(R.drawable.grey_btn_radius_background);

		if(readOnly) {
			ViewUtils.setButtonState(b2, false, "#FF999999");
		}else {
			b2.setOnClickListener(new PeriodToPickerListener(this));
		}

		if(workVo.getWorkDateTo() != null) {
			b2.setText(workVo.getWorkDateTo()+" "+workVo.getWorkHourTo()+":"+workVo.getWorkMinTo());
		}
		beanMap.put("workDateTo", b2);
		requiredList.add(new RequiredVO(Config.work_workperiod, "workDateTo", true, b2, 4));
		addView(b2);

		// Returns the row itself for the caller to add. Calling again appends two more buttons,
		// because earlier children are never removed.
		return this;
	}
}
