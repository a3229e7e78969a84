/*
 * Saves a work-order part from the part dialog. First it checks every required field and stops at
 * the first empty one with a toast. Then it builds the request parameters from the dialog's field
 * views and starts a background request. Both the endpoint and the reply go through the owning
 * dialog: the context's launching intent picks the endpoint, and the reply goes to owner.handler
 * with code 700009.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.HashMap;

import app.layout.ViewUtils;
import app.log.AppLog;

public class PartSaveClickListener implements View.OnClickListener
{
	public final PartDialog owner;

	public PartSaveClickListener(PartDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		String value;
		AppLog.log("requiredList.size()", owner.requiredFields.size() + "개");
		// Fields are checked in list order, so the toast names only the first required field that
		// is missing.
		for (int index = 0; index < owner.requiredFields.size(); ++index)
		{
			if (owner.requiredFields.get(index).isRequired())
			{
				value = null;
				// Types 0 and 3 read edit text, type 1 reads the trimmed key of a CodeVO tag, type
				// 4 reads button text, and type 5 reads a String tag. Any other type leaves value
				// null.
				switch (owner.requiredFields.get(index).getType())
				{
					case 0://edittext
						value = ((CustomEditText) owner.requiredFields.get(index).getView()).getText().toString();
						break;
					case 1:
						value = ((CustomTextView) owner.requiredFields.get(index).getView()).getTag() != null ?
								((CodeVO) ((CustomTextView) owner.requiredFields.get(index).getView()).getTag()).getKey().trim() : null;
						break;
					case 2:
						break;
					case 3:
						value = ((CustomEditText) owner.requiredFields.get(index).getView()).getText().toString();
						break;
					case 4:
						value = ((CustomButton) owner.requiredFields.get(index).getView()).getText().toString();
						break;
					case 5:
						value = (String) ((CustomTextView) owner.requiredFields.get(index).getView()).getTag() != null ?
								(String) ((CustomTextView) owner.requiredFields.get(index).getView()).getTag() : null;
						break;
				}

				// The text is not trimmed here, so only null or exactly "" counts as missing. The
				// toast joins the field title with the configured message.
				if (value == null || value.equals(""))
				{
					ViewUtils.appendAndToast(new StringBuilder().append(owner.requiredFields.get(index).getTitle()), Config.app_msg058, owner.context);
					return;
				}
			}
		}

		// The helper shows the progress message and returns the map seeded with strutsAction.
		HashMap<String, Object> param = ViewUtils.showDialogWithEntry(owner.context, Config.app_msg038, "strutsAction", "9993");
		param.put("authKey", Function.getStringData(owner.context, "JUMP_LOG", "authKey"));
		// The part number is sent only for an existing part, so a part without one is saved
		// without that key.
		if (owner.part.getWoPartNo() != null && !owner.part.getWoPartNo().equals(""))
			param.put("woLovPtDTO.woPartNo", owner.part.getWoPartNo());
		ViewUtils.putInputText((CustomEditText) owner.fieldViews.get("partNo"), param, "woLovPtDTO.partNo");
		ViewUtils.putInputText((CustomEditText) owner.fieldViews.get("qty"), param, "woLovPtDTO.qty");
		// Commas are removed after trimming, so " 1,200 " is sent as "1200". The backslash only
		// escapes the comma in the regular expression.
		param.put("woLovPtDTO.unitPrice", ((CustomEditText) owner.fieldViews.get("unitPrice")).getText().toString().trim().replaceAll("\\,", ""));
		ViewUtils.putInputText((CustomEditText) owner.fieldViews.get("remark"), param, "woLovPtDTO.remark");
		param.put("woLovPtDTO.woNo", owner.woNo);
		// With no grade chosen, the first entry of Config.part_grade is used, so that list must
		// not be empty.
		param.put("woLovPtDTO.partGrade", ((CustomTextView) owner.fieldViews.get("partGrade")).getTag() != null ?
				((CodeVO) ((CustomTextView) owner.fieldViews.get("partGrade")).getTag()).getKey().trim() : Config.part_grade.get(0).getKey());
		param.put("woLovPtDTO.woPartType", "WORK");

		// owner.context must be an Activity, because the launching intent's "fromChannel" extra
		// picks between the two endpoints. Both endpoints use the same reply code and handler.
		Activity activity = (Activity)owner.context;
		if(activity.getIntent().getBooleanExtra("fromChannel", false ))
			new WorkThread(owner.context, PageURL.CWOLOVPT, 700009, param, owner.handler).start();
		else
			new WorkThread(owner.context, PageURL.MWOLOVPT, 700009, param, owner.handler).start();
	}
}
