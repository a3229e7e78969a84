/*
 * Opens a date picker from a button and writes the chosen date back onto that button as
 * year-month-day text. The last picked year, zero-based month and day are kept in the holder's
 * reservedInt4 to reservedInt6, so the next opening starts from them. A zero year means nothing
 * was picked yet, and today is used instead.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import app.layout.ViewUtils;
import com.zallanix.jump.custom_widget.CustomButton;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePickerClickListener implements View.OnClickListener {
	public final OfflineSyncDialog holder;
	public DatePickerClickListener(OfflineSyncDialog holder){
		this.holder = holder;
	}
	@Override
	public void onClick(final View v) {
		final GregorianCalendar now = new GregorianCalendar();
		int year,month,date;
        if(holder.reservedInt4 == 0){
        	year = now.get(Calendar.YEAR);
        	month = now.get(Calendar.MONTH);
        	date = now.get(Calendar.DATE);
        }else{
        	year = holder.reservedInt4;
            month = holder.reservedInt5;
            date = holder.reservedInt6;
        }
		// The clicked view must be a CustomButton, since the picked text is written onto it.
		final CustomButton b = ((CustomButton)v);
		DatePickerDialog dialog = new DatePickerDialog(holder.context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				holder.reservedInt4 = year;
				holder.reservedInt5 = monthOfYear;
				holder.reservedInt6 = dayOfMonth;
				// The month is stored zero-based, as the dialog expects on the next opening, and
				// shifted to one-based only for display; month index 2 with day 5 shows as -03-05.
				++monthOfYear;
				StringBuilder sbDate = new StringBuilder();
				if(monthOfYear < 10){
					sbDate.append("0");
				}else{
					sbDate.append("");
				}
				sbDate.append(monthOfYear);
				String monthText = sbDate.toString();
				String dayText;
				if(dayOfMonth < 10){
					dayText = ViewUtils.concat("0", dayOfMonth);
				}else{
					dayText = ViewUtils.concat("", dayOfMonth);
				}
				String str = year+"-"+monthText+"-"+dayText;
				b.setText(str);
			}
		}, year,month,date);
		dialog.show();
	}
}
