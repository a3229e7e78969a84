/*
 * Clears the bound text field to an empty string whenever the attached view is clicked.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

public class ClearTextClickListener implements View.OnClickListener{
	public final EditText et;
	public ClearTextClickListener(LovSearchDialog2 owner, EditText et){
		this.et = et;
	}
	@Override
	public void onClick(View arg0) {
		et.setText("");
		
	}
}
