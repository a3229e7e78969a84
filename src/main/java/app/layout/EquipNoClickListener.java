/*
 * On each click, builds and shows a new DocLibDialog for the equipment number of the given
 * EquipVO, using the owning PlainRow's context.
 */
package app.layout;

import android.view.View;

import app.ui.DocLibDialog;

import com.zallanix.jump.content.vo.EquipVO;

public class EquipNoClickListener implements View.OnClickListener {
	
	public final PlainRow 					owner;
	public final EquipVO 					equip;

	public EquipNoClickListener( PlainRow owner
																, EquipVO equip ) {
		this.owner				= owner;
		this.equip				= equip;
	}

	@Override
	public void onClick( View v ) {
		new DocLibDialog(owner.context, equip.getEquipNo()).show();
	}
}
