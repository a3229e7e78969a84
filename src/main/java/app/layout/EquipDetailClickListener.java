/*
 * Builds a new DialogBase on each click, using the owner's context and this equipment's number.
 * The read-only flag is passed on unchanged.
 */
package app.layout;

import android.view.View;

import com.zallanix.jump.content.vo.EquipVO;

import app.ui.DialogBase;

public class EquipDetailClickListener implements View.OnClickListener {

    public final MngUserRowBase2 owner;

    /**
     * Only its equipment number is read, and it must not be null when clicked.
     */
    public final EquipVO equip;

    /**
     * Used only as an argument to the dialog.
     */
    public final boolean readOnly;

    public EquipDetailClickListener(MngUserRowBase2 owner, EquipVO equip, boolean readOnly) {
        this.owner = owner;
        this.equip = equip;
        this.readOnly = readOnly;
    }

    @Override
    public void onClick(View v) {
        DialogBase specDialog = new DialogBase(this.owner.context, this.equip.getEquipNo(), this.readOnly);
        specDialog.show();
    }
}
