/*
 * Routes list item clicks for three patrol screens, chosen by type: 0 for a PatrolListDialog, 1
 * for a PatrolCheckDialog, and any other value for a PatrolList. The first two branches read the
 * tapped row's tag, hand it to the PatrolController held by the dialog's PatrolRefreshTask
 * listener, then dismiss the dialog. The default branch shows a message dialog, sets
 * Config.internetState, hides the keyboard, and starts a PatrolThread that fetches the patrol
 * detail for a PatrolCompleteListener.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zallanix.jump.content.thread.PatrolThread;
import com.zallanix.jump.content.view.PatrolList;
import com.zallanix.jump.content.vo.PatrolVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.HashMap;
import java.util.Objects;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final int type;
    public final Object target;

    public ListItemClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int pos, long id) {
        switch (type) {
            case 0: {
                PatrolListDialog dialog = (PatrolListDialog) target;
                // The dialog's listener must be a PatrolRefreshTask, or this cast throws.
                PatrolRefreshTask listener = (PatrolRefreshTask) dialog.listener;
                int mode = listener.mode;
                // The tapped row's tag must hold an InspectionInfo, or this cast throws.
                PatrolVO.InspectionInfo inspection = (PatrolVO.InspectionInfo) view.getTag();
                // Every mode ends by calling startInspection on the listener's owner with the
                // tapped inspection.
                switch (mode) {
                    case 1:
                        listener.owner.startInspection(inspection);
                        break;
                    default:
                        PatrolController owner = listener.owner;
                        int flag = PatrolController.DEFAULT_FLAG;
                        owner.startInspection(inspection);
                        break;
                }
                // The dialog closes only after the controller has received the chosen inspection.
                dialog.dismiss();
                break;
            }
            case 1: {
                PatrolCheckDialog dialog = (PatrolCheckDialog) target;
                PatrolCheckDialog.PatrolCheckListener listener = dialog.listener;
                // The dialog's listener must be a PatrolRefreshTask, or this cast throws.
                PatrolRefreshTask qrListener = (PatrolRefreshTask) listener;
                PatrolVO.CheckInfo checkInfo = (PatrolVO.CheckInfo) view.getTag();
                PatrolController owner = qrListener.owner;
                int flag = PatrolController.DEFAULT_FLAG;
                owner.loadCheckDetail(checkInfo);
                dialog.dismiss();
                break;
            }
            default: {
                PatrolList view2 = (PatrolList) target;
                int paramNum = PatrolList.NONE;
                Objects.requireNonNull(view2);
                PatrolVO.PatrolInfo patrolInfo = (PatrolVO.PatrolInfo) view.getTag();
                Function.showDialog(view2.context, Config.app_msg038);
                // internetState becomes 1 only when the device reports a network connection and
                // the stored JUMP_SETTING internet_state is nonzero; in every other case it
                // becomes 0.
                if (Function.isNetworkConnected(view2.context) && Function.getIntData(view2.context, "JUMP_SETTING", "internet_state") != 0) {
                    Config.internetState = 1;
                } else {
                    Config.internetState = 0;
                }
                // The search field gives up focus, and the keyboard is hidden through the field's
                // window token before the request starts.
                view2.searchInput.setFocusable(false);
                view2.searchInput.setFocusableInTouchMode(true);
                view2.inputMethodManager.hideSoftInputFromWindow(view2.searchInput.getWindowToken(), 0);
                HashMap params = new HashMap<>();
                params.put("strutsAction", "1040");
                params.put("authKey", Function.getStringData(view2.context, "JUMP_LOG", "authKey"));
                params.put("patrolFilterDTO.dnoteNo", patrolInfo.getDnoteNo());
                params.put("patrolFilterDTO.dnoteBldNo", patrolInfo.getDnoteBldNo());
                // No handler is passed, so the fetched PatrolDetail reaches only the
                // PatrolCompleteListener built for this patrolInfo.
                new PatrolThread<PatrolVO.PatrolDetail>(PatrolVO.PatrolDetail.class, view2.context, PageURL.MPATROLDAILY, params, null, new PatrolCompleteListener(view2, patrolInfo)).start();
                break;
            }
        }
    }
}
