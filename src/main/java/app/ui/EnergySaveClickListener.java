/*
 * Saves energy usage readings. On click it copies each row's entered total and meter-replacement
 * flag from the list's views into the item objects, and stops with a toast if any total is blank.
 * Otherwise it asks for confirmation, and on OK builds a parameter map from the list's header and
 * every item and sends it on an EnergyThread that is given the list's handler.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import app.layout.ViewUtils;
import app.widget.CheckableItem;
import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.EnergyThread;
import com.zallanix.jump.content.view.EnergyList;
import com.zallanix.jump.content.vo.EnergyVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.HashMap;
import java.util.List;

public class EnergySaveClickListener implements View.OnClickListener {
	public final EnergyList list;
	public EnergySaveClickListener(EnergyList list) {
		this.list = list;
	}
	@Override
	public void onClick(View v) {
		boolean totalQty = true;
		List<EnergyVO> items = list.items;
		for(int i=0; i<items.size();i++){
			int index = i;
			// A row whose view isn't found keeps the value already in its item, so the blank check
			// below still covers it.
			EditText et1 = (CustomEditText) EnergyList.findItemView(list, index, "totalQty");
			CheckBox et2 = (CheckableItem) EnergyList.findItemView(list, index, "replaceMeter");
			if(et1 != null)items.get(index).setTotalQty(et1.getText().toString()); 
			// A checked box is sent as Y and an unchecked one as an empty string.
			if(et2 != null)items.get(index).setReplaceMeter(et2.isChecked()?"Y":""); 
			EnergyVO item = items.get(index);
			// One blank total is enough to block the whole save; the loop still runs on so every
			// row's entries are copied into the items first.
			if(item.getTotalQty().trim().equals("")){
				totalQty = false;
			}
		}
		
		if(!totalQty){
			Function.setToast(list.context, Config.app_msg076);
		}else{
			String setMessage = Config.app_msg059;
			AlertDialog dialog = new AlertDialog.Builder(list.context).setTitle(R.string.app_name).setMessage(setMessage).setPositiveButton(Config.button_ok, new  DialogInterface.OnClickListener(){
								@Override
			                     public void onClick(DialogInterface dialog, int which){
			                    	 String url; 
			                    	 int param;
			                    	 
			                    	 HashMap<String,String> hash = ViewUtils.showDialogWithEntry(list.context,Config.app_msg038,"strutsAction","9993");
			                    	 hash.put("authKey", Function.getStringData(list.context, "JUMP_LOG", "authKey")); 
			                    	 hash.put("enerUseHeaderDTO.energyNo",list.energyNo);
			                    	 hash.put("enerUseHeaderDTO.enuseDate",list.date);
			                    	 // Header fields missing from the map are sent as empty
			                    	 // strings rather than left out.
			                    	 hash.put("enerUseHeaderDTO.enuseNo",list.header.containsKey("enuseNo") ? list.header.get("enuseNo").toString().trim():"");
			                    	 hash.put("enerUseHeaderDTO.remark",list.header.containsKey("remark") ? list.header.get("remark").toString():"");
			                    	 url = PageURL.MENERUSELIST;
			                    	 param = 1200001;
			                    	 for(int inx=0;inx<items.size();inx++){
			                    		 // Each item adds three entries whose keys are built from
			                    		 // enerUseDTOList[, the index, ]. and the field name, so
			                    		 // the request carries every item by position.
			                    		 hash.put(ViewUtils.buildIndexedKey("enerUseDTOList[", inx, "].", "replaceMeter"),items.get(inx).getReplaceMeter());
			                    		 hash.put(ViewUtils.concatStrings(new StringBuilder().append("enerUseDTOList[").append(inx), "].", "enerLocNo"),items.get(inx).getEnerLocNo());
			                    		 // Thousands separators are removed from the total, so an
			                    		 // entry of 1,250 is sent as 1250.
			                    		 hash.put(ViewUtils.concatStrings(new StringBuilder().append("enerUseDTOList[").append(inx), "].", "totalQty"),items.get(inx).getTotalQty().replaceAll(",", ""));
			                    	 }
			                    	 EnergyThread thread = new EnergyThread(list.context, url,param,hash,list.handler);
			        				 thread.start();
								     // 확인액션 실행
			                 }}).setNegativeButton(Config.button_close, null).create();
			 
			                 // The window attributes are adjusted on show, after the dialog's
			                 // window has been created, copying the current ones and replacing the
			                 // width with the value from ViewUtils.
			                 dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			                     @Override
			                     public void onShow(DialogInterface dialogInter) {
			                         WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			                         ViewUtils.copyWindowAttributes(dialog, lp);
			                         lp.width = ViewUtils.getDialogWidth(dialog);
			                         dialog.getWindow().setAttributes(lp);
			                     }
			                 });
			                 dialog.show();
			
			}
	}
}
