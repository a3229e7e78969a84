/*
 * Opens a new TreeDialog on each click, from the VendorListDialog's context and treeSelector,
 * passing "Tree" and an empty string.
 */
package app.ui;

import android.view.View;

public class TreeClickListener implements View.OnClickListener
{
    private VendorListDialog panel;

    public TreeClickListener(VendorListDialog _panel)
    {
        panel = _panel;
    }

    @Override
    public void onClick(View view)
    {
        TreeDialog treeDialog = new TreeDialog(panel.context,panel.treeSelector,"Tree","");
        treeDialog.show();
    }
}
