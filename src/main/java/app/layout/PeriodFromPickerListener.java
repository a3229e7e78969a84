/*
 * Click handler for the start button of a WorkPeriodView. It parses the button's "yyyy-MM-dd
 * HH:mm" text into picker defaults, shows a date picker, and then chains a time picker. The chosen
 * date is stored in the view's dateFrom field before the time picker opens. The time callback then
 * joins that field with the chosen hour and minute to rewrite the button text.
 */
package app.layout;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.zallanix.jump.custom_widget.CustomButton;


import java.util.GregorianCalendar;

public class PeriodFromPickerListener implements View.OnClickListener {
	public final WorkPeriodView parent;

	public PeriodFromPickerListener(WorkPeriodView workPeriodView) {
		parent = workPeriodView;
	}

	@Override
	public void onClick(final View v) {
		GregorianCalendar calendar = new GregorianCalendar();

		CustomButton b = (CustomButton)v;
		String dt = b.getText().toString();
		// The text must hold a date, a space, and a time. Without the space, the [1] access throws
		// ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
		String date = dt.split(" ")[0];
		String time = dt.split(" ")[1];
		String[] dates = date.split("-");
		String[] times = time.split(":");

		int y = Integer.parseInt(dates[0]);
		// DatePickerDialog expects a zero-based month, so a month part of 03 opens the picker on
		// index 2.
		int m = Integer.parseInt(dates[1])-1;
		int d = Integer.parseInt(dates[2]);
		int h = Integer.parseInt(times[0]);
		int mi = Integer.parseInt(times[1]);

		// The time picker is built first and declared final so the date callback can show it; true
		// selects 24-hour mode.
		final TimePickerDialog tmPick = new TimePickerDialog(parent.context, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hour, int minute) {
				// Hour and minute are padded to two digits: hour 7 and minute 5 become "07" and
				// "05".
				String strHour = (hour < 10)? "0"+hour:hour+"";
				String strMinute = (minute < 10)? ViewUtils.concat("0",minute):ViewUtils.concat("",minute);
				StringBuilder builder = new StringBuilder();
				// The date half is read from parent.dateFrom, which the date callback set just
				// before opening this picker.
				ViewUtils.appendAll(builder, parent.dateFrom, " ", strHour, ":");
				b.setText(builder.append(strMinute).toString());
			}
		}, h, mi, true);

		DatePickerDialog dPick = new DatePickerDialog(parent.context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// The picker reports a zero-based month, so 1 is added back before padding.
				monthOfYear = monthOfYear + 1;
				String strMonth = (monthOfYear < 10)? "0"+monthOfYear:monthOfYear+"";
				String strDay = (dayOfMonth < 10)? ViewUtils.concat("0",dayOfMonth):ViewUtils.concat("",dayOfMonth);

				parent.dateFrom = year+"-"+strMonth+"-"+strDay;
				tmPick.show();
			}
		}, y, m, d);
		// Cancelling the date picker changes nothing. Cancelling only the time picker leaves the
		// button text as it was, but dateFrom keeps the newly picked date.
		dPick.show();

	}
}
