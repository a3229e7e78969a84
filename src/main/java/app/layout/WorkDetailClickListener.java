/*
 * Opens a new LaborEditDialog for a work item's number on each click, using the owner row's
 * context and passing on the read-only flag and button.
 */
package app.layout;

import android.view.View;

import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomButton;

import app.ui.LaborEditDialog;

public class WorkDetailClickListener implements View.OnClickListener {
	public final WorkButtonRow owner;
	public final WorkVO work;
	public final boolean readOnly;
	public final CustomButton button;

	@Override
	public void onClick(View v){
		LaborEditDialog popup = new LaborEditDialog(owner.context, work.getWoNo(), readOnly, button, 1);
		popup.show();
	}//onClick

	public WorkDetailClickListener(WorkButtonRow owner, WorkVO work, boolean readOnly, CustomButton button){
		this.owner = owner;
		this.work = work;
		this.readOnly = readOnly;
		this.button = button;
	}//WorkDetailClickListener
}//WorkDetailClickListener
