/*
 * Handles a tap on a check row: the row view's tag supplies a CheckVO whose time number loads that
 * check's detail into the host's check list, or else its approval list, and the host dialog is
 * dismissed either way.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zallanix.jump.content.view.ApprovalList;
import com.zallanix.jump.content.view.CheckList;
import com.zallanix.jump.content.vo.CheckVO;

public class CheckItemClickListener implements AdapterView.OnItemClickListener {
    public final CancelDialog host;

    public CheckItemClickListener(CancelDialog cancelDialog) {
        this.host = cancelDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        CheckVO item = (CheckVO) view.getTag();
        CheckList checkList = host.checkList;
        // With neither list set, nothing loads but the dialog still closes.
        if (checkList != null) {
            checkList.compBy = item.getCompInfo();
            checkList.loadCheckDetailByTime(host.inspNo, item.getInspTimeNo());
        } else {
            ApprovalList approvalList = host.approvalList;
            if (approvalList != null) {
                approvalList.requestDetail(host.inspNo, item.getInspTimeNo());
            }
        }
        host.dismiss();
    }
}
