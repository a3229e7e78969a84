/*
 * Opens the work-order detail for a tapped approval row: it reads the row's work order number,
 * shows a progress message, hides the keyboard, starts a background request whose reply goes to
 * the list's handler, and closes the picker dialog.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.layout.ViewUtils;

import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.content.view.ApprovalList;
import com.zallanix.jump.content.vo.ApprovalVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.HashMap;

public class ApprovalItemClickListener implements AdapterView.OnItemClickListener
{
	public final ApprovalListDialog owner;

	public ApprovalItemClickListener(ApprovalListDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter must have stored an ApprovalVO as each row view's tag, or this cast fails.
		ApprovalVO obj = (ApprovalVO) view.getTag();
		ApprovalList approvalList = owner.approvalList;
		String woNo = obj.getWoNo();
		Function.showDialog(approvalList.context, Config.app_msg038);
		// Turning focus off and then back on for touch clears the search field's current focus
		// while still letting a later tap focus it.
		approvalList.searchEditText.setFocusable(false);
		approvalList.searchEditText.setFocusableInTouchMode(true);
		// The helper hides the keyboard and returns a new parameter map already holding the
		// strutsAction entry, so the map is built here rather than created directly.
		HashMap<String, Object> param = ViewUtils.hideKeyboardWithEntry(approvalList.searchEditText, approvalList.inputMethodManager, 0, "strutsAction", "9992");
		param.put("authKey", Function.getStringData(approvalList.context, "JUMP_LOG", "authKey"));
		param.put("woOrdDetailDTO.woNo", woNo);
		// The 700001 code comes back with the reply to approvalList.handler, which tells this
		// request apart from the list's other requests.
		new WorkThread(approvalList.context, PageURL.MWOORDDETAIL, 700001, param, approvalList.handler).start();
		owner.dismiss();
	}
}
