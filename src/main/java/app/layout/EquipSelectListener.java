/*
 * Each click creates and shows a fresh EquipSpecDialog. The dialog takes the owner's context, the
 * equipment's number and the read-only flag.
 */
package app.layout;

import android.view.View;

import com.zallanix.jump.content.vo.EquipVO;

import app.ui.EquipSpecDialog;

public class EquipSelectListener implements View.OnClickListener {

    public final ReqMngUserRowBase owner;

    /**
     * Must be non-null when clicked, since its equipment number is read then.
     */
    public final EquipVO equip;

    /**
     * Forwarded to the dialog without being read here.
     */
    public final boolean readOnly;

    public EquipSelectListener(ReqMngUserRowBase owner, EquipVO equip, boolean readOnly) {
        this.owner = owner;
        this.equip = equip;
        this.readOnly = readOnly;
    }

    @Override
    public void onClick(View v) {
        EquipSpecDialog specDialog = new EquipSpecDialog(this.owner.context, this.equip.getEquipNo(), this.readOnly);
        specDialog.show();
    }
}
