/*
 * Handles the result of a patrol detail request. On success it hides the patrol list and shows a
 * freshly built detail view in its place; on failure it shows the message as a toast. Both paths
 * call Function.closeDialog.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.thread.PatrolThread;
import com.zallanix.jump.content.view.PatrolList;
import com.zallanix.jump.content.vo.PatrolVO;
import com.zallanix.jump.util.Function;

public class PatrolCompleteListener implements PatrolThread.OnCompleteListener{
	public final PatrolList list;
	public final PatrolVO.PatrolInfo info;
	public PatrolCompleteListener(PatrolList list, PatrolVO.PatrolInfo info){
		this.list = list;
		this.info = info;
	}
	@Override
	public void onSuccess(int id, Object obj) {
		PatrolVO.PatrolDetail detail = (PatrolVO.PatrolDetail) obj;
		// The description comes from the row info given at construction, overriding whatever the
		// returned detail carried.
		detail.getInfo().setDescription(info.getDescription());
		list.listView.setVisibility(View.GONE);
		// Index 1 holds any earlier detail view; removing it first keeps at most one detail beside
		// the hidden list.
		if(list.getChildCount()>1) list.removeViewAt(1);
		PatrolController detailView = new PatrolController(list.context, detail);
		detailView.buildView();
		list.addView(detailView);
		Function.closeDialog();
	}

	@Override
	public void onFailure(String msg) {
		Function.closeDialog();
		Function.setToast(list.context, msg);
		
	}
}
