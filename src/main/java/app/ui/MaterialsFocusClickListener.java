/*
 * On a click, it makes the materials filter field focusable and forces the soft keyboard onto it.
 */
package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zallanix.jump.content.view.MaterialsList;

public class MaterialsFocusClickListener implements View.OnClickListener
{
	public final MaterialsList list;

	public MaterialsFocusClickListener(MaterialsList materialsList)
	{
		list = materialsList;
	}

	@Override
	public void onClick(View v)
	{
		list.filterEdit.setFocusable(true);
		// SHOW_FORCED keeps the keyboard up even though the user did not tap the field itself.
		list.inputMethodManager.showSoftInput(list.filterEdit, InputMethodManager.SHOW_FORCED);
	}
}
