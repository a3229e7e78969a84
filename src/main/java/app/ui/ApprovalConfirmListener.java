/*
 * Rebuilds the owner's approver rows from the dialog's selected approvals, then closes the dialog.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.vo.ApprovalVO;

public class ApprovalConfirmListener implements View.OnClickListener {
    public final ApprovalDialog2 dialog;

    public ApprovalConfirmListener(ApprovalDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Cleared first, so the rows are replaced rather than added to.
        dialog.owner.approverList.removeAllViews();
        for (ApprovalVO approval : dialog.items) {
            // Each info must contain a '/'. The trimmed second part becomes the label, so 'A / B /
            // C' gives 'B'.
            String[] infoArr = approval.getInfo().split("/");
            String infoString = infoArr[1].trim();
            dialog.owner.addApproverRow(approval.getUser_id(), infoString);
        }
        dialog.dismiss();
    }
}
