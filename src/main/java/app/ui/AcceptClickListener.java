/*
 * Checks the required entries held by the shared ContextHolder and, once all are filled, asks for
 * confirmation and submits an acceptance request. onClick walks panel.requiredList and reads each
 * required entry's value by its type. It stops with a toast naming the first empty one. Otherwise
 * it shows an AlertDialog whose positive button fills a parameter map from panel.viewMap and
 * panel.accept, then starts an AcceptThread that reports to panel.handler. The listener keeps no
 * state of its own; everything it reads or posts to is reached through panel.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.AcceptThread;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.HashMap;

/**
 * 작업요청 접수 필수입력사항 유효성 검사 및 확인 버튼 클릭 리스너
 */
public class AcceptClickListener implements View.OnClickListener {

	public final ContextHolder panel;

	public AcceptClickListener(ContextHolder panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		// Entries are checked in list order, so only the first missing field is reported, and the
		// return stops the confirmation dialog from appearing.
		for (int i = 0; i < panel.requiredList.size(); i++) {
			String requires = null;
			if (panel.requiredList.get(i).isRequired()) {
				int type = panel.requiredList.get(i).getType();
				switch (type) {
					case 0:
						// Types 0 and 3 read the typed text as-is, so a field holding only spaces
						// counts as filled.
						requires = ((CustomEditText) panel.requiredList.get(i).getView()).getText().toString();
						break;
					case 1:
						// For type 1 the value is the trimmed key of the CodeVO stored as the
						// view's tag; an untagged view yields null and is reported as missing.
						requires = ((CustomTextView) panel.requiredList.get(i).getView()).getTag() != null ? ((CodeVO) ((CustomTextView) panel.requiredList.get(i).getView()).getTag()).getKey().trim() : null;
						break;
					case 2:
						break;
					case 3:
						requires = ((CustomEditText) panel.requiredList.get(i).getView()).getText().toString();
						break;
					case 4:
						// Type 4 takes the button's caption, so any non-empty caption passes.
						requires = ((CustomButton) panel.requiredList.get(i).getView()).getText().toString();
						break;
					case 12:
						// Types 12 and 13 expect a String tag; a null tag leaves the value null.
						requires = (String) ((CustomTextView) panel.requiredList.get(i).getView()).getTag() != null ? (String) ((CustomTextView) panel.requiredList.get(i).getView()).getTag() : null;
						break;
					case 13:
						requires = (String) ((CustomTextView) panel.requiredList.get(i).getView()).getTag() != null ? (String) ((CustomTextView) panel.requiredList.get(i).getView()).getTag() : null;
						break;
				}
				// Both null and the empty string count as missing, and the entry's title is
				// prepended to the Config.app_msg058 toast.
				if (requires == null || requires.equals("")) {
					ViewUtils.appendAndToast(new StringBuilder().append(panel.requiredList.get(i).getTitle()), Config.app_msg058, panel.context);
					return;
				}
			}
		}
		// The negative button is given a null listener, so it only closes the dialog and nothing
		// is sent.
		AlertDialog alert = new AlertDialog.Builder(panel.context).setTitle(R.string.app_name).setMessage(Config.app_msg004).setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				/** 작업접수를 저장하는 부분 */
				HashMap<String, String> parms = ViewUtils.showDialogWithEntry(panel.context, Config.app_msg038, "strutsAction", "1001");
				// The auth key is read from the JUMP_LOG stored data on each submit, not cached.
				parms.put("authKey", Function.getStringData(panel.context, "JUMP_LOG", "authKey"));
				// 요청번호를 가져옴
				parms.put("woReqDetailDTO.reqNo", ((CustomEditText) panel.viewMap.get("reqNo")).getText().toString().trim());
				// 접수타입
				parms.put("woReqDetailDTO.acceptType", "ACCEPT");

				// Manager comment, id and name are copied from their inputs under the
				// woReqDetailDTO keys.
				ViewUtils.putInputText((CustomEditText) panel.viewMap.get("mngComment"), parms, "woReqDetailDTO.mngComment");
				ViewUtils.putInputText((CustomEditText) panel.viewMap.get("mngUserId"), parms, "woReqDetailDTO.mngUserId");
				ViewUtils.putInputText((CustomEditText) panel.viewMap.get("mngUserName"), parms, "woReqDetailDTO.mngUserName");
				// 작업 시작 일시
				String workDateFrom = "";
				// While the button still shows Config.app_label30, pass is false and an empty
				// string is sent for the start date.
				boolean pass = !ViewUtils.getButtonText((CustomButton) panel.viewMap.get("workDateFrom")).equals(Config.app_label30);
				if (pass) {
					workDateFrom = ViewUtils.getButtonText((CustomButton) panel.viewMap.get("workDateFrom"));
					// The date keeps its dashes only if panel.accept's stored start date has one;
					// otherwise they are stripped, e.g. YYYY-MM-DD becomes YYYYMMDD.
					boolean onTime = (panel.accept.getWorkDateFrom().indexOf("-") == -1) ? false : true;
					workDateFrom = onTime ? workDateFrom : workDateFrom.replaceAll("-", "");
				}
				parms.put("woReqDetailDTO.workDateFrom", workDateFrom);

				// 작업 종료 일시
				String workDateTo = "";
				// Same rule as the start date, applied to the end date button and
				// panel.accept.getWorkDateTo().
				pass = !ViewUtils.getButtonText((CustomButton) panel.viewMap.get("workDateTo")).equals(Config.app_label30);
				if (pass) {
					workDateTo = ViewUtils.getButtonText((CustomButton) panel.viewMap.get("workDateTo"));
					boolean onTime = (panel.accept.getWorkDateTo().indexOf("-") == -1) ? false : true;
					workDateTo = onTime ? workDateTo : workDateTo.replaceAll("-", "");
				}
				parms.put("woReqDetailDTO.workDateTo", workDateTo);

				// 접수 요청
				new AcceptThread(panel.context, PageURL.MWOACCDETAIL, 600002, parms, panel.handler).start();

			}
		}).setNegativeButton(Config.button_close, null).create();

		alert.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// 다이얼로그 크기 조정 부분
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				// The width change runs in onShow because the dialog's window is only laid out
				// once it is shown; the other attributes are copied first so only the width
				// changes.
				ViewUtils.copyWindowAttributes(alert, params);
				params.width = ViewUtils.getDialogWidth(alert);
				alert.getWindow().setAttributes(params);
			}
		});
		alert.show();
	}
}
