/*
 * Opens a date picker for the clicked CustomButton and writes the chosen date into it as
 * year-month-day. Zero-padded month and day are shown one-based. The raw picked values are kept in
 * host.reservedInt1 to reservedInt3. Reopening the picker starts from the last chosen date, or
 * from today when reservedInt1 is 0.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import app.layout.ViewUtils;

import com.zallanix.jump.custom_widget.CustomButton;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePickClickListener implements View.OnClickListener {

    public final OfflineSyncDialog host;

    public DatePickClickListener(OfflineSyncDialog host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        GregorianCalendar calendar = new GregorianCalendar();
        int year;
        int month;
        int day;
        // A reservedInt1 of 0 means nothing has been picked yet, so the picker starts on the
        // current date.
        if(host.reservedInt1 == 0){
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }else{
            year = host.reservedInt1;
            month = host.reservedInt2;
            day = host.reservedInt3;
        }
        final CustomButton button = (CustomButton)v;
        new DatePickerDialog(host.context, new
                DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int month, int  day) {
                        // The zero-based month is stored as the picker gave it, so it can be
                        // passed straight back to DatePickerDialog next time.
                        host.reservedInt1 = year;
                        host.reservedInt2 = month;
                        host.reservedInt3 = day;
                        String sMonth;
                        String sDay;
                        // DatePicker months are zero-based
                        month++;
                        StringBuilder sb = new StringBuilder();
                        // Pads to two digits: month index 8 becomes 9 and then "09", while month
                        // index 10 becomes "11"; day 7 becomes "07".
                        if(month < 10){
                            sb.append("0");
                        }else{
                            sb.append("");
                        }
                        sb.append(month);
                        sMonth = sb.toString();
                        if(day < 10){
                            sDay = ViewUtils.concat("0", day);
                        }else{
                            sDay = ViewUtils.concat("", day);
                        }

                        button.setText(
                                year+ "-"
                                        + sMonth+ "-"
                                        + sDay
                        );
                    }
                }, year, month, day).show();
    }
}
