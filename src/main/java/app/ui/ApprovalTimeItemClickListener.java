/*
 * Handles a tap on an inspection time row: it either offers a cancel dialog or asks the approval
 * list for that inspection's detail, then closes the dialog.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zallanix.jump.content.vo.ApprovalVO;
import com.zallanix.jump.util.Config;

public class ApprovalTimeItemClickListener implements AdapterView.OnItemClickListener
{
	public final ApprovalDialog owner;

	public ApprovalTimeItemClickListener(ApprovalDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id)
	{
		ApprovalVO obj = (ApprovalVO) convertView.getTag();

		// The cancel dialog is shown only when internetState is 1 and the row is flagged "Y".
		// Because the check short-circuits, getIsTime is read only in the online case.
		if (Config.internetState == 1 && obj.getIsTime().equals("Y"))
		{
			new CancelDialog(owner.context, owner.approvalList, obj.getInspNo()).show();
		}
		else
		{
			owner.approvalList.requestDetail(obj.getInspNo(), null);
		}

		owner.dismiss();
	}
}
