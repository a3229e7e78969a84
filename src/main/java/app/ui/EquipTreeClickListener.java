/*
 * Opens a new TreeDialog on each click, from the EquipList's context and treeLabel, passing "Tree"
 * and an empty string as the last two arguments.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.view.EquipList;

public class EquipTreeClickListener implements View.OnClickListener
{
    private EquipList equipList;

    public EquipTreeClickListener(EquipList _equipList)
    {
        equipList = _equipList;
    }

    @Override
    public void onClick(View view)
    {
        TreeDialog treeDialog = new TreeDialog(equipList.context,equipList.treeLabel,"Tree","");
        treeDialog.show();
    }
}
