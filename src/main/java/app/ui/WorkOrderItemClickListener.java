/*
 * When a row in the owner's list is tapped, starts a WorkThread request keyed by that row's tag
 * and the stored auth key, and hands the owner's handler to the thread. The owner's mode is set to
 * 0 before each request.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import app.layout.ViewUtils;
import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;

import java.util.HashMap;

public class WorkOrderItemClickListener implements AdapterView.OnItemClickListener{
	public final PartDialog owner;
	public WorkOrderItemClickListener(PartDialog owner){
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		owner.mode = 0;
		// The row's tag must be a String, and it is sent as woLovPtDTO.woPartNo.
		String woNo =(String)v.getTag();
        HashMap<String,String> hash;
		hash = ViewUtils.showDialogWithEntry(owner.context,Config.app_msg038,"strutsAction","9992");
		ViewUtils.putStoredAndValue(owner.context, "JUMP_LOG", "authKey", hash, "authKey", "woLovPtDTO.woPartNo", woNo);
		// If the hosting activity was started with fromChannel set to true the CWOLOVPT address is
		// used, otherwise MWOLOVPT; both send request id 700005.
		boolean local = ((Activity) owner.context).getIntent().getBooleanExtra("fromChannel", false);
		WorkThread thread;
		if(local){
			thread = new WorkThread(owner.context,PageURL.CWOLOVPT,700005,hash,owner.handler);
		}else{
			thread = new WorkThread(owner.context,PageURL.MWOLOVPT,700005,hash,owner.handler);
		}
		thread.start();
	}
}
