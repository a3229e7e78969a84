/*
 * On click, makes the LovDialog's search2Edit focusable and asks the dialog's input manager to
 * show the soft keyboard for that field.
 */
package app.ui;

import android.view.View;

public class ShowInputClickListener implements android.view.View.OnClickListener
{
    private LovDialog searchDialog;

    public ShowInputClickListener(LovDialog _searchDialog)
    {
        searchDialog = _searchDialog;
    }

    @Override
    public void onClick(View view)
    {
        searchDialog.search2Edit.setFocusable(true);
        searchDialog.inputManager.showSoftInput(searchDialog.search2Edit, 2);
    }
}
