/*
 * Empties the bound EditText on each click by setting its text to the empty string, leaving the
 * field in place.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

public class ClearTextClickListener3 implements View.OnClickListener {

	public final EditText input;
	
	public ClearTextClickListener3(VendorListDialog form, EditText input) {
		this.input = input;
	}
	
	@Override
	public void onClick(View v) {
		this.input.setText("");
	}
}
