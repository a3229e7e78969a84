/*
 * Submits a request rejection after checking the required fields. The fields come from the shared
 * ContextHolder's requiredList, and the loop returns at the first empty one with a toast. When all
 * are filled, a confirmation dialog appears, and only its OK button builds the parameters from
 * viewMap and starts an AcceptThread. That thread reports to owner.handler with code 600002. When
 * the dialog is shown, its window is resized to the width computed by ViewUtils.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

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

import app.layout.ViewUtils;

public class RequiredFieldsSubmitListener implements View.OnClickListener
{
	public final ContextHolder owner;

	public RequiredFieldsSubmitListener(ContextHolder owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		// Only entries marked required are read. Optional fields never block the submit.
		for (int index = 0; index < owner.requiredList.size(); ++index)
		{
			if (owner.requiredList.get(index).isRequired())
			{
				String value = null;
				switch (owner.requiredList.get(index).getType())
				{
					case 0:
						value = ((CustomEditText) owner.requiredList.get(index).getView()).getText().toString();
						break;
					case 1:
						value = ((CustomTextView)owner.requiredList.get(index).getView()).getTag() != null ?
								((CodeVO)((CustomTextView)owner.requiredList.get(index).getView()).getTag()).getKey().trim() : null;
						break;
					case 2:
						break;
					case 3:
						value = ((CustomEditText)owner.requiredList.get(index).getView()).getText().toString();
						break;
					case 4:
						value = ((CustomButton)owner.requiredList.get(index).getView()).getText().toString();
						break;
					// Types 12 and 13 both read a String tag from a text view. A null tag leaves
					// value null, so the field counts as missing.
					case 12:
						value = (String)((CustomTextView)owner.requiredList.get(index).getView()).getTag() != null ?
								(String)((CustomTextView)owner.requiredList.get(index).getView()).getTag() : null;
						break;
					case 13:
						value = (String)((CustomTextView)owner.requiredList.get(index).getView()).getTag() != null ?
								(String)((CustomTextView)owner.requiredList.get(index).getView()).getTag() : null;
						break;
				}

				// The first required field that is empty stops the submit. Its title is joined
				// with the configured message in the toast, and no dialog or request follows.
				if(value == null || value.equals(""))
				{
					ViewUtils.appendAndToast(new StringBuilder().append(owner.requiredList.get(index).getTitle()), Config.app_msg058, owner.context);
					return;
				}
			}
		}

		// Nothing is sent until OK is pressed. The close button has a null listener, so it only
		// dismisses the dialog.
		final AlertDialog dialog = new AlertDialog.Builder(owner.context).setTitle(R.string.app_name).setMessage(Config.app_msg003)
				.setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The map is created with the progress message shown and strutsAction
						// already set, then filled with the auth key and the form values.
						HashMap<String, Object> param = ViewUtils.showDialogWithEntry(owner.context, Config.app_msg038, "strutsAction", "1002");
						param.put("authKey", Function.getStringData(owner.context, "JUMP_LOG", "authKey"));
						param.put("woReqDetailDTO.reqNo", ((CustomEditText) owner.viewMap.get("reqNo")).getText().toString().trim());
						// This request always sends acceptType as REJECT, whatever the form
						// contains.
						param.put("woReqDetailDTO.acceptType", "REJECT");
						ViewUtils.putInputText((CustomEditText)owner.viewMap.get("mngComment"), param, "woReqDetailDTO.mngComment");
						ViewUtils.putInputText((CustomEditText)owner.viewMap.get("mngUserId"), param, "woReqDetailDTO.mngUserId");
						ViewUtils.putInputText((CustomEditText)owner.viewMap.get("mngUserName"), param, "woReqDetailDTO.mngUserName");
						// The work dates are taken from the text of the date buttons and trimmed,
						// so the buttons must already show the chosen dates.
						param.put("woReqDetailDTO.workDateFrom", ((CustomButton) owner.viewMap.get("workDateFrom")).getText().toString().trim());
						param.put("woReqDetailDTO.workDateTo", ((CustomButton) owner.viewMap.get("workDateTo")).getText().toString().trim());
						new AcceptThread(owner.context, PageURL.MWOACCDETAIL, 600002, param, owner.handler).start();
					}
				}).setNegativeButton(Config.button_close, null).create();

		// The width is applied in the show callback, so it acts on the window as displayed.
		dialog.setOnShowListener(new DialogInterface.OnShowListener()
		{
			@Override
			public void onShow(DialogInterface dialogInterface)
			{
				// A fresh LayoutParams is filled from the dialog's window before width is
				// overridden, so setAttributes changes only the width.
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				ViewUtils.copyWindowAttributes(dialog, params);
				params.width = ViewUtils.getDialogWidth(dialog);
				dialog.getWindow().setAttributes(params);
			}
		});
		dialog.show();
	}
}
