/*
 * Updates a check item's status on every edit of a numeric entry. onTextChanged parses the text
 * and the CheckVO's min and max strings. It then sets statusView's text and tag to
 * Config.check_status entry 1 when the value lies outside the bounds that are set, and to entry 0
 * otherwise. The before and after callbacks do nothing.
 */
package app.layout;

import android.text.Editable;
import android.text.TextWatcher;

import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.util.Config;

import app.log.AppLog;

public class RangeTextWatcher implements TextWatcher {

	public final CheckVO check;
	public final CustomTextView statusView;

	public RangeTextWatcher(CheckItemRow owner, CheckVO check, CustomTextView statusView) {
		this.check      = check;
		this.statusView 		= statusView;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String sval = s.toString();

		float minval = 0;
		float maxval = 0;
		float val;
		
		// Skip empty input and a lone "." or "-"
		if (!"".equals(sval) && (!sval.substring(0, 1).equals(".") || sval.length() != 1)&& (!sval.substring(0, 1).equals("-") || sval.length() != 1)) {
						
			// The empty test comes first, so substring(0, 1) never runs on an empty string, and an
			// emptied field keeps its last status. A missing min or max becomes 0, which the
			// checks below treat as no bound.
			if (check.getCheckMin() == null || check.getCheckMin().equals("")) {
				minval = 0;
			} else {
				minval = Float.parseFloat(check.getCheckMin());
			}

			if (check.getCheckMax() == null || check.getCheckMax().equals("")) {
				maxval = 0;
			} else {
				maxval = Float.parseFloat(check.getCheckMax());
			}

				// Text such as "1." parses; text such as "abc" or "1-" returns here and leaves the
				// previous status in place.
				try {
					val = Float.parseFloat(sval);
				} catch (NumberFormatException e) {
					return;
				}
				AppLog.log("minmaxval",  minval + " : " + maxval + " : " + val);
				// A bound of 0 or below counts as unset
				if (minval > 0 && maxval == 0 && val < minval) {
					// Only a minimum: with min "10" and no max, entry 5 gets status 1 and entry 12
					// gets status 0.
					statusView.setText(Config.check_status.get(1).getText());
					statusView.setTag(Config.check_status.get(1));
				} else if (maxval > 0 && minval <= 0 && val > maxval) {
					// Only a maximum: with max "50" and no min, entry 60 gets status 1.
					statusView.setText(Config.check_status.get(1).getText());
					statusView.setTag(Config.check_status.get(1));
				} else if (maxval > 0 && minval > 0 && (val < minval || val > maxval)) {
					statusView.setText(Config.check_status.get(1).getText());
					statusView.setTag(Config.check_status.get(1));
				} else {
					// Also reached when both bounds are 0 or below, so then any number gets status
					// 0.
					statusView.setText(Config.check_status.get(0).getText());
					statusView.setTag(Config.check_status.get(0));
				}
		}
	}

}
