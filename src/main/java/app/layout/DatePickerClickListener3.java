/*
 * Lets the user change the date shown on a button. The dialog opens at the button's current
 * year-month-day text, and the choice is written back in that same form with two-digit month and
 * day.
 */
package app.layout;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.zallanix.jump.custom_widget.CustomButton;

import java.util.GregorianCalendar;


public class DatePickerClickListener3 implements View.OnClickListener {
	public final WorkPeriodRow owner;
	public DatePickerClickListener3(WorkPeriodRow owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		new GregorianCalendar();
		final CustomButton button = (CustomButton) v;
		String text = button.getText().toString();
		// The button text needs three '-' separated integers, or an index or number-format
		// exception is thrown here.
		String[] date = text.split("-");

		int year = Integer.parseInt(date[0]);
		int monthOfYear = Integer.parseInt(date[1]);
		int dayOfMonth = Integer.parseInt(date[2]);


		// Months run from zero in the picker, so month 11 in the text opens as index 10. When
		// index 10 is picked, it is shifted back to 11.
		DatePickerDialog dialog =
				new DatePickerDialog(owner.context, new DatePickerDialog.OnDateSetListener() {

					public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
						StringBuilder sb = new StringBuilder();
						monthOfYear = monthOfYear+1;
						if(monthOfYear < 10) sb.append("0");
						else sb.append("");
						sb.append(monthOfYear);
						String month = sb.toString();

						// Single-digit days are padded with "0" via ViewUtils.concat, so day 9
						// becomes 09.
						String day = null;
						if(dayOfMonth < 10) {
							day= ViewUtils.concat("0", dayOfMonth);
						}
						else {
							day= ViewUtils.concat("", dayOfMonth);
						}

						button.setText(year+"-" + month + "-"+day);
					}

				}, year, monthOfYear-1, dayOfMonth);
		dialog.show();

	}

}
