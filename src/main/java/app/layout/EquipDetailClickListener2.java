/*
 * Opens a ContextHost dialog for the equipment's number on every click. The dialog is built from
 * the owner's context, and the read-only flag is passed through unchanged.
 */
package app.layout;

import android.view.View;

import com.zallanix.jump.content.vo.EquipVO;

import app.ui.ContextHost;

public class EquipDetailClickListener2 implements View.OnClickListener {

    public final WorkOrderRowBase3 owner;

    /**
     * Only getEquipNo is called on this value, so it must be non-null by click time.
     */
    public final EquipVO equip;

    /**
     * Used only as the dialog's read-only argument.
     */
    public final boolean readOnly;

    public EquipDetailClickListener2(WorkOrderRowBase3 owner, EquipVO equip, boolean readOnly) {
        this.owner = owner;
        this.equip = equip;
        this.readOnly = readOnly;
    }

    @Override
    public void onClick(View v) {
        ContextHost eqWorkDialog = new ContextHost(this.owner.context, this.equip.getEquipNo(), this.readOnly);
        eqWorkDialog.show();
    }
}
