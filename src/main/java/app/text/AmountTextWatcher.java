/*
 * Reformats its EditText after each edit. Commas are stripped, the digits before any dot are
 * regrouped in threes using US symbols, and everything from the dot onward is appended unchanged.
 */
package app.text;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Shows an amount typed into the box with thousands separators ("1234567" -> "1,234,567"); a
 * fraction after the dot is kept. Like EnergyList's QtyTextWatcher it acts only while the box has
 * focus, so values set by code stay as given. Callers strip the commas before sending the value.
 */
public class AmountTextWatcher implements TextWatcher {

	public EditText edit;
	/** Kind of amount; every caller passes 1 (a plain amount). */
	public int type;

	public AmountTextWatcher(EditText edit, int type) {
		this.edit = edit;
		this.type = type;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!edit.hasFocus()) {
			return;
		}
		String raw = s.toString().replace(",", "");
		int dot = raw.indexOf('.');
		String whole = dot < 0 ? raw : raw.substring(0, dot);
		// An empty whole part, as in ".5" or an empty box, or any non-digit leaves the text
		// untouched.
		if (!whole.matches("[0-9]+")) {
			return;
		}
		// BigInteger keeps long inputs exact; "1234567.8" becomes "1,234,567" followed by ".8".
		String text = new DecimalFormat("###,###", DecimalFormatSymbols.getInstance(Locale.US)).format(new BigInteger(whole)) + (dot < 0 ? "" : raw.substring(dot));
		if (!text.equals(s.toString())) {
			// Detaching first keeps setText from re-entering this method; the cursor is then moved
			// to the end.
			edit.removeTextChangedListener(this);
			edit.setText(text);
			Selection.setSelection(edit.getText(), edit.getText().length());
			edit.addTextChangedListener(this);
		}
	}
}
