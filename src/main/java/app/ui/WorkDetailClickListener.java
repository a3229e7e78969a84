/*
 * Opens the work detail for the current order when the menu entry at index 3 is available. If
 * Function.getRealType(3) is not -1, it shows a progress dialog and sends strutsAction 9992 with
 * the auth key and panel.accept's work number on a WorkThread. The reply goes to panel.handler
 * with code 700001. Otherwise a toast built from that menu's title is shown.
 */
package app.ui;

import android.view.View;

import app.log.AppLog;
import app.layout.ViewUtils;

import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.HashMap;

/**
 * 작업생성 상세 화면 이동 클릭 리스너
 */
public class WorkDetailClickListener implements View.OnClickListener {

	public final ContextHolder panel;

	public WorkDetailClickListener(ContextHolder panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (Function.getRealType(3) != -1) {
			// 현재 작업번호를 가져옴
			final String reqNo = panel.accept.getWoNo();

			Function.showDialog(panel.context, Config.app_msg038);
			AppLog.put("authKey", Function.getStringData(panel.context, "JUMP_LOG", "authKey"));

			HashMap<String, String> parms = new HashMap<String, String>();
			parms.put("strutsAction", "9992");
			parms.put("authKey", Function.getStringData(panel.context, "JUMP_LOG", "authKey"));

			// The value sent is getWoNo(), even though the local is named reqNo.
			parms.put("woOrdDetailDTO.woNo", reqNo);

			/**
			 * 해당 작업번호의 상세 데이터를 가져옴
			 */
			new WorkThread(panel.context, PageURL.MWOORDDETAIL, 700001, parms, panel.handler).start();
		} else {
			// The menu title plus "의 " is prepended to Config.common_cmsg010, and nothing is sent.
			ViewUtils.appendAndToast(new StringBuilder().append(Config.menuTitle.get(3)).append("의 "), Config.common_cmsg010, panel.context);
		}
	}
}
