/*
 * Click handler for the end button of a WorkPeriodView. It reads the button's "yyyy-MM-dd HH:mm"
 * text to seed a date picker, and picking a date stores it in the view's dateTo and then opens a
 * time picker. Picking a time writes dateTo plus the padded hour and minute back onto the button,
 * which is the only place the full end value is kept.
 */
package app.layout;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.zallanix.jump.custom_widget.CustomButton;


import java.util.GregorianCalendar;

public class PeriodToPickerListener implements View.OnClickListener {
	public final WorkPeriodView parent;

	public PeriodToPickerListener(WorkPeriodView workPeriodView) {
		parent = workPeriodView;
	}

	@Override
	public void onClick(final View v) {
		GregorianCalendar calendar = new GregorianCalendar();

		CustomButton b = (CustomButton)v;
		String dt = b.getText().toString();
		// The text must have a space between the date and the time. Otherwise the [1] index throws
		// ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
		String date = dt.split(" ")[0];
		String time = dt.split(" ")[1];
		String[] dates = date.split("-");
		String[] times = time.split(":");

		int y = Integer.parseInt(dates[0]);
		// The month is made zero-based for DatePickerDialog: text "12" becomes 11.
		int m = Integer.parseInt(dates[1])-1;
		int d = Integer.parseInt(dates[2]);
		int h = Integer.parseInt(times[0]);
		int mi = Integer.parseInt(times[1]);

		// Declared final and created before the date picker so the date callback can open it; the
		// picker runs in 24-hour mode.
		final TimePickerDialog tmPick = new TimePickerDialog(parent.context, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hour, int minute) {
				String strHour = (hour < 10)? "0"+hour:hour+"";
				String strMinute = (minute < 10)? ViewUtils.concat("0",minute):ViewUtils.concat("",minute);
				StringBuilder builder = new StringBuilder();
				// The result has the form dateTo + " " + HH + ":" + mm, for example hour 9, minute
				// 0 gives "...-.. 09:00".
				ViewUtils.appendAll(builder, parent.dateTo, " ", strHour, ":");
				b.setText(builder.append(strMinute).toString());
			}
		}, h, mi, true);

		DatePickerDialog dPick = new DatePickerDialog(parent.context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Converts the zero-based picker month back to the 1-12 form used in the text.
				monthOfYear = monthOfYear + 1;

				String strMonth = (monthOfYear < 10)? "0"+monthOfYear:monthOfYear+"";
				String strDay = (dayOfMonth < 10)? ViewUtils.concat("0",dayOfMonth):ViewUtils.concat("",dayOfMonth);

				// dateTo must be assigned before tmPick.show(), because the time callback reads it
				// to build the button text.
				parent.dateTo = year+"-"+strMonth+"-"+strDay;
				tmPick.show();
			}
		}, y, m, d);
		// Dismissing the time picker keeps the new dateTo but leaves the button text unchanged.
		dPick.show();

	}
}
