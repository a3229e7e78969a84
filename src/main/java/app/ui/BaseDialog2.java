/*
 * Builds and runs an approval-request dialog: a scrolling form with two single-line text fields,
 * two helper buttons, an approver list and a submit button. Every size is scaled from reference
 * values against the screen's pixel size. Half a second after onCreate, showDialogTask asks the
 * user to confirm loading the approval line; on confirmation it starts an ApprovalThread, and
 * results come back to resultHandler. A 1100005 result fills approverList through addApproverRow,
 * whose rows can be moved up, moved down or removed in place. A successful 1100008 result
 * dismisses the dialog and notifies the caller view chosen by workType.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.ApprovalThread;
import com.zallanix.jump.content.vo.ApprovalVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.ViewUtils;

import java.util.HashMap;
import java.util.List;

public class BaseDialog2 extends Dialog {
	/**
	 * Holds the two fields created in onCreate, and stays null until onCreate runs. Index 0 is
	 * prefilled with inputText; index 1 starts empty.
	 */
	public CustomEditText [] input;
	public String inputText = "";
	/**
	 * Sent as apoDraftReqDTO.wfType with the approval-line request. It is also matched against
	 * WORK, INSP and PATROL_INSP to pick which caller method runs after a successful submit.
	 */
	public String workType = "";
	public String category = "";
	public Context c;
	public DisplayMetrics displayMetrics;
	/**
	 * On a successful submit this caller view is cast to the type that matches workType, so the
	 * object passed in must be of that type or the cast throws.
	 */
	public CodeTextScrollView listener;
	
	/**
	 * Vertical container with one row per approver; the order of its children is the order the
	 * user arranges with the up and down buttons.
	 */
	public LinearLayout approverList;
	
	public BaseDialog2(Context c, String inputText, String workType, String category, CodeTextScrollView listener){
		super(c);
		this.c = c;
		this.inputText = inputText;
		this.workType = workType;
		this.category = category;
		this.listener = listener;
		// Cached once, because every size in this dialog is a reference value scaled by
		// widthPixels/800 or heightPixels/1260.
		displayMetrics = c.getResources().getDisplayMetrics();
		// This must be requested before setContentView in onCreate, because the platform rejects
		// window features requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		InputMethodManager imm = (InputMethodManager) c.getSystemService("input_method");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// View tree: ScrollView > mainLayout > borderLayout > header bar plus contentLayout >
		// outsideLayout. outsideLayout holds the fields, the button row, approverList and the
		// submit button.
		ScrollView mainSv = new ScrollView(c);
		LayoutParams mainSvLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mainSv.setLayoutParams(mainSvLp);

		LinearLayout mainLayout = new LinearLayout(c);
		LayoutParams mainLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		mainSv.addView(mainLayout);

		LinearLayout borderLayout = new LinearLayout(c);
		LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		borderLayout.setLayoutParams(borderParams);
		borderLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout layout = new LinearLayout(c);
		// Header height is 100 of 1260 reference rows; on a 2520-pixel-tall screen that is
		// 100*2520/1260 = 200 pixels. Multiplying before dividing keeps integer truncation small.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				100 * displayMetrics.heightPixels / 1260);
		layout.setLayoutParams(layoutParams);
		// The header is the red shade only when Config.internetState equals 1, and grey for any
		// other value.
		layout.setBackgroundColor(Color.parseColor(Config.internetState==1?"#FF8B3626":"#FF444444"));
		layout.setOrientation(LinearLayout.HORIZONTAL);

		CustomTextView tv = new CustomTextView(c);
		LayoutParams vp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		// Title and close icon split the header width 10:2 from zero base widths, so the title
		// gets five sixths of it.
		vp.weight = 10;
		tv.setLayoutParams(vp);
		ViewUtils.setViewPadding(displayMetrics.widthPixels, 20, 800, tv, 0, 0, 0, 16);
		tv.setText(Config.button_reqapo);
		tv.setTextColor(Color.parseColor("#FFFFFFFF"));
		// Reads the current size back in pixels and scales it by 1.1, so the text grows relative
		// to whatever size CustomTextView set.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * 1.1f);
		layout.addView(tv);

		ImageView imageView = new ImageView(c);
		LayoutParams bp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		bp.weight = 2;
		imageView.setLayoutParams(bp);
		imageView.setImageResource(R.drawable.dialog_header_clear_btn);
		imageView.setOnClickListener(new DismissClickListener5(this));
		layout.addView(imageView);

		borderLayout.addView(layout);

		LinearLayout contentLayout = new LinearLayout(c);
		ViewUtils.setLayoutSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, contentLayout,
				Gravity.CENTER, LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
		String hints [] = new String [] {Config.work_title, Config.app_label31};
		input = new CustomEditText[2];

		LinearLayout outsideLayout = new LinearLayout(c);
		// Form width is 700 of 800 reference columns, for example 700*1080/800 = 945 pixels on a
		// 1080-pixel-wide screen.
		LayoutParams outsideLayoutParams = new LayoutParams(700 * displayMetrics.widthPixels / 800,
				LayoutParams.WRAP_CONTENT);
		outsideLayout.setLayoutParams(outsideLayoutParams);
		outsideLayout.setGravity(Gravity.CENTER);
		outsideLayout.setOrientation(LinearLayout.VERTICAL);
		outsideLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

		// Runs exactly twice, matching the two hints and the two-slot input array; changing the
		// count means changing all three together.
		for (int key = 0; key < 2; key++) {
			LinearLayout detailLayout = new LinearLayout(c);
			LayoutParams detailLayoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// One-unit values like this truncate to 0 when the screen dimension is below its
			// reference (800 wide or 1260 tall). That also applies to the 1-unit divider height
			// below.
			detailLayoutParams.rightMargin = detailLayoutParams.leftMargin = 1 * displayMetrics.widthPixels / 800;
			detailLayout.setLayoutParams(detailLayoutParams);
			detailLayout.setPadding(20 * displayMetrics.widthPixels / 800, 20 * displayMetrics.heightPixels / 1260,
					20 * displayMetrics.widthPixels / 800, 0);
			detailLayout.setOrientation(LinearLayout.VERTICAL);

			{
				LinearLayout titleLayout = new LinearLayout(c);
				LayoutParams titleLayoutParams = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				titleLayoutParams.bottomMargin = 14 * displayMetrics.heightPixels / 1260;
				titleLayout.setLayoutParams(titleLayoutParams);
				titleLayout.setOrientation(LinearLayout.HORIZONTAL);
				titleLayout.setGravity(Gravity.CENTER_VERTICAL);

				ImageView centerLine = new ImageView(c);
				LayoutParams centerLineParams = new LayoutParams(14 * displayMetrics.widthPixels / 800,
						14 * displayMetrics.heightPixels / 1260);
				centerLineParams.rightMargin = 16 * displayMetrics.widthPixels / 800;
				centerLineParams.leftMargin = 1 * displayMetrics.widthPixels / 800;
				centerLine.setLayoutParams(centerLineParams);
				// Square marker beside each title: dark red for the first field, grey for the
				// second.
				centerLine.setBackgroundColor(Color.parseColor(key==0? "#FF9D0A0E" : "#FF888888"));
				titleLayout.addView(centerLine);

				CustomTextView titleText = new CustomTextView(c);
				ViewUtils.setColoredView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, titleText,
						"#FF333333");
				titleText.setText(hints[key]);

				titleLayout.addView(titleText);
				detailLayout.addView(titleLayout);
			}

			input[key] = new CustomEditText(c);
			LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					80 * displayMetrics.heightPixels / 1260);
			input[key].setLayoutParams(inputParams);
			input[key].setSingleLine();
			input[key].setBackgroundResource(R.drawable.input_border);
			// Only the first field is prefilled, with the text passed to the constructor.
			if(key == 0) {
				input[key].setText(inputText);
			}
			detailLayout.addView(input[key]);
			
			LinearLayout linearLayout = new LinearLayout(c);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1 * displayMetrics.heightPixels / 1260);
			lp.topMargin = 24 * displayMetrics.heightPixels / 1260;
			// Builds the separator under each field from the 1-unit-tall params with a 24-unit top
			// margin and the light grey colour.
			ViewUtils.addLayoutWithColor(linearLayout, lp, "#FFD7D7D7", detailLayout, linearLayout);
			outsideLayout.addView(detailLayout);
		}
		
		// Row of two fixed-width buttons, each 180 of 800 reference columns wide, placed between
		// the fields and approverList.
		LinearLayout rl = new LinearLayout(c);
		LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, 90 * displayMetrics.heightPixels / 1260);
		rlp.topMargin = rlp.bottomMargin = 24 * displayMetrics.heightPixels / 1260;
		rlp.leftMargin = rlp.rightMargin = 20 * displayMetrics.widthPixels / 800;
		rl.setLayoutParams(rlp);
		rl.setOrientation(LinearLayout.HORIZONTAL);
		outsideLayout.addView(rl);
		
		CustomButton button2 = new CustomButton(c);
		LayoutParams param2 = new LayoutParams(180 * displayMetrics.widthPixels / 800, LayoutParams.MATCH_PARENT);
		param2.rightMargin = 20 * displayMetrics.widthPixels / 800;
		button2.setLayoutParams(param2);
		ViewUtils.setButtonPadding(displayMetrics.heightPixels, 1, 1260, button2, 0, 0, 0, Gravity.CENTER);
		button2.setTextColor(Color.parseColor("#FF333333"));
		button2.setText(Config.apo_appline);
		button2.setBackgroundResource(R.drawable.grey_btn_radius_background);
		// Both helper button listeners receive this dialog, whose fields are public.
		button2.setOnClickListener(new ShowDialogClickListener(this));
		rl.addView(button2);
		
		CustomButton button3 = new CustomButton(c);
		LayoutParams param3 = new LayoutParams(180 * displayMetrics.widthPixels / 800, LayoutParams.MATCH_PARENT);
		param3.rightMargin = 14 * displayMetrics.widthPixels / 800;
		button3.setLayoutParams(param3);
		ViewUtils.setButtonPadding(displayMetrics.heightPixels, 1, 1260, button3, 0, 0, 0, Gravity.CENTER);
		button3.setTextColor(Color.parseColor("#FF333333"));
		button3.setText(Config.app_label32);
		button3.setBackgroundResource(R.drawable.grey_btn_radius_background);
		button3.setOnClickListener(new LoginDialogClickListener(this));
		rl.addView(button3);
		
		// Starts empty and is filled by addApproverRow, which resultHandler calls once for each
		// approver in a 1100005 result.
		approverList = new LinearLayout(c);
		LayoutParams approverParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		approverList.setLayoutParams(approverParam);
		approverList.setOrientation(LinearLayout.VERTICAL);
		outsideLayout.addView(approverList);

		CustomButton submitButton = new CustomButton(c);
		LayoutParams lpAp = new LayoutParams(LayoutParams.MATCH_PARENT,
				100 * displayMetrics.heightPixels / 1260);
		lpAp.topMargin = lpAp.bottomMargin = 24 * displayMetrics.heightPixels / 1260;
		lpAp.leftMargin = lpAp.rightMargin = 20 * displayMetrics.widthPixels / 800;
		ViewUtils.styleButton(submitButton, lpAp, "#FFFFFFFF", R.drawable.light_red_btn_radius_background);
		submitButton.setText(Config.button_reqapo);
		submitButton.setPadding(0, 1 * displayMetrics.heightPixels / 1260, 0, 0);
		// The submit listener receives this dialog; a successful 1100008 result arriving at
		// resultHandler is what dismisses it.
		submitButton.setOnClickListener(new DraftSubmitClickListener(this));
		outsideLayout.addView(submitButton);

		contentLayout.addView(outsideLayout);

		borderLayout.addView(contentLayout);

		mainLayout.addView(borderLayout);

		setContentView(mainSv);

		// The Handler is bound to the thread running onCreate. showDialogTask runs there 500 ms
		// later, after the content view is set, so its confirmation appears on top of this dialog.
		new Handler().postDelayed(showDialogTask, 500);
	}
	
	/**
	 * Appends one row to approverList: department, a slash, the employee name, then up, down and
	 * remove controls. Each control finds its row through v.getParent(), so the control must stay
	 * a direct child of the row, and the row a direct child of approverList.
	 */
	public void addApproverRow (String deptName, String empName) {
		final LinearLayout apro = new LinearLayout(c);
		LayoutParams aprp = new LayoutParams(LayoutParams.MATCH_PARENT, 112*displayMetrics.widthPixels/1260);
		aprp.bottomMargin = 10 * displayMetrics.heightPixels / 1260;
		aprp.leftMargin = aprp.rightMargin = 20 * displayMetrics.widthPixels / 800;
		apro.setLayoutParams(aprp);
		apro.setOrientation(LinearLayout.HORIZONTAL);
		
		CustomTextView deptTV = new CustomTextView(c);
		LayoutParams params = new LayoutParams(140*displayMetrics.widthPixels/800,
				LayoutParams.WRAP_CONTENT);
		params.rightMargin = 14 * displayMetrics.widthPixels / 800;
		params.gravity = Gravity.CENTER_VERTICAL;
		deptTV.setLayoutParams(params);
		deptTV.setTextColor(Color.parseColor("#FF333333"));
		// Each of the three labels shrinks its default pixel text size to 80 percent.
		deptTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, deptTV.getTextSize() * 0.8f);
		deptTV.setText(deptName);
		apro.addView(deptTV);
		
		CustomTextView slashTV = new CustomTextView(c);
		LayoutParams slashp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		slashp.rightMargin = 14 * displayMetrics.widthPixels / 800;
		slashp.gravity = Gravity.CENTER_VERTICAL;
		slashTV.setLayoutParams(slashp);
		slashTV.setTextColor(Color.parseColor("#FF333333"));
		slashTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, slashTV.getTextSize() * 0.8f);
		slashTV.setText(" / ");
		apro.addView(slashTV);
		
		CustomTextView nameTV = new CustomTextView(c);
		LayoutParams nparams = new LayoutParams(140*displayMetrics.widthPixels/800,
				LayoutParams.WRAP_CONTENT);
		nparams.rightMargin = 34 * displayMetrics.widthPixels / 800;
		nparams.gravity = Gravity.CENTER_VERTICAL;
		nameTV.setLayoutParams(nparams);
		nameTV.setTextColor(Color.parseColor("#FF333333"));
		nameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTV.getTextSize() * 0.8f);
		nameTV.setText(empName);
		apro.addView(nameTV);
		
		LinearLayout upbutton = new LinearLayout(c);
		LayoutParams ubp = new LayoutParams(80*displayMetrics.widthPixels/800,
				LayoutParams.MATCH_PARENT);
		ubp.rightMargin = 14 * displayMetrics.widthPixels / 800;
		upbutton.setLayoutParams(ubp);
		upbutton.setClickable(true);
		upbutton.setPadding(10 * displayMetrics.widthPixels / 800,
				10 * displayMetrics.heightPixels / 1260,
				10 * displayMetrics.widthPixels / 800,
				10 * displayMetrics.heightPixels / 1260);
		upbutton.setBackgroundResource(R.drawable.white_btn_background);
		upbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moving up removes the row and reinserts it one slot earlier. For rows A, B, C,
				// tapping up on C gives index 2; removal leaves A, B, and insertion at 1 yields A,
				// C, B. The first row, at index 0, is left alone.
				int idx = approverList.indexOfChild((LinearLayout)v.getParent());
				if(idx > 0) {
					LinearLayout ll = (LinearLayout)v.getParent();
					approverList.removeView((LinearLayout)v.getParent());
					approverList.addView(ll, idx-1);
				}
			}
		});
		apro.addView(upbutton);
		
		ImageView uimg = new ImageView(c);
		ViewUtils.setImageLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, uimg, 
				R.drawable.up_btn);
		upbutton.addView(uimg);
		
		LinearLayout downbutton = new LinearLayout(c);
		LayoutParams dbp = new LayoutParams(80*displayMetrics.widthPixels/800,
				LayoutParams.MATCH_PARENT);
		dbp.rightMargin = 14 * displayMetrics.widthPixels / 800;
		downbutton.setLayoutParams(dbp);
		downbutton.setClickable(true);
		downbutton.setPadding(10 * displayMetrics.widthPixels / 800,
				10 * displayMetrics.heightPixels / 1260,
				10 * displayMetrics.widthPixels / 800,
				10 * displayMetrics.heightPixels / 1260);
		downbutton.setBackgroundResource(R.drawable.white_btn_background);
		downbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int idx = approverList.indexOfChild((LinearLayout)v.getParent());
				// Moving down reinserts the row at idx+1 after removal, which lands it one slot
				// later. For A, B, C, tapping down on A gives index 0; removal leaves B, C, and
				// insertion at 1 yields B, A, C. The last row is left alone.
				if(idx < approverList.getChildCount() -1) {
					LinearLayout ll = (LinearLayout)v.getParent();
					approverList.removeView((LinearLayout)v.getParent());
					approverList.addView(ll, idx+1);
				}
			}
		});
		apro.addView(downbutton);
		
		ImageView dimg = new ImageView(c);
		ViewUtils.setImageLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, dimg, 
				R.drawable.down_btn);
		downbutton.addView(dimg);
		
		LinearLayout removebutton = new LinearLayout(c);
		LayoutParams rbp = new LayoutParams(80*displayMetrics.widthPixels/800,
				LayoutParams.MATCH_PARENT);
		rbp.rightMargin = 14 * displayMetrics.widthPixels / 800;
		removebutton.setLayoutParams(rbp);
		removebutton.setClickable(true);
		removebutton.setPadding(10 * displayMetrics.widthPixels / 800,
				10 * displayMetrics.heightPixels / 1260,
				10 * displayMetrics.widthPixels / 800,
				10 * displayMetrics.heightPixels / 1260);
		removebutton.setBackgroundResource(R.drawable.white_btn_background);
		removebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the whole row that this control belongs to.
				approverList.removeView((LinearLayout)v.getParent());
			}
		});
		apro.addView(removebutton);
		
		ImageView rimg = new ImageView(c);
		ViewUtils.setImageLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				rimg, R.drawable.search_clear_btn);
		removebutton.addView(rimg);
		
		approverList.addView(apro);
	}
	
	// 확인 시 결재선 조회 요청
	public Runnable showDialogTask = new Runnable() {
		@Override
		public void run() {
			// Pressing the negative button only closes this alert, so no request is sent.
			final AlertDialog alert = new AlertDialog.Builder(c)
			.setTitle(R.string.app_name)
			.setMessage(Config.apo_msg006)
			.setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The parameter map comes from ViewUtils.showDialogWithEntry with the
					// strutsAction entry 20000; the authKey and wfType entries are then added to
					// it.
					HashMap<String, String> param = ViewUtils.showDialogWithEntry(c, 
							Config.app_msg038, "strutsAction", "20000");
					// authKey is read from stored JUMP_LOG data on each confirmation, so the
					// request carries the current saved value.
					param.put("authKey", Function.getStringData(c, "JUMP_LOG", "authKey"));
					param.put("apoDraftReqDTO.wfType", workType);
					// The 1100005 passed here is the same value that resultHandler's first branch
					// switches on; changing one without the other leaves the result unhandled.
					new ApprovalThread(c, PageURL.MAPODRAFTREQ, 1100005, param, resultHandler).start();
				}
			})
			.setNegativeButton(Config.button_close, null)
			.create();
			// Once the alert is shown, its window attributes are copied, only the width is
			// replaced with ViewUtils.getDialogWidth, and the attributes are applied back.
			alert.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					WindowManager.LayoutParams params = new WindowManager.LayoutParams();
					ViewUtils.copyWindowAttributes(alert, params);
					params.width = ViewUtils.getDialogWidth(alert);
					alert.getWindow().setAttributes(params);
				}
			});
			alert.show();			
		}
	};
	
	/**
	 * Created when the dialog is constructed, so it delivers messages on that thread's looper.
	 * Messages are dispatched by msg.what and then msg.arg1: arg1 0 carries an error string to
	 * toast, and arg1 1 carries the payload.
	 */
	public Handler resultHandler = new Handler () {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1100005:		// 결재선 가져오기
				switch (msg.arg1) {
				case 0:
					Function.setToast(c, (String)msg.obj);
					break;
					
				case 1:
					@SuppressWarnings("unchecked")
					List<ApprovalVO> approvalList = (List<ApprovalVO>) msg.obj;
					// Each ApprovalVO info string is split on '/' and both halves are trimmed, so
					// "Dept / Name" yields "Dept" and "Name". Rows are added in list order.
					if(approvalList.size() > 0) {
						for (ApprovalVO vo : approvalList) {
							String deptEmp[] = vo.getInfo().split("/");
							addApproverRow(deptEmp[0].trim(), deptEmp[1].trim());
						}
					}
					break;
				}
				break;
				
			case 1100008:		// 결재 상신
				switch (msg.arg1) {
				case 0:
					Function.setToast(c, (String)msg.obj);
					break;
					
				case 1:
					// Dismisses first, then tells the caller: WORK refreshes the parent, INSP
					// closes and refreshes, and PATROL_INSP closes. Any other workType only
					// dismisses.
					dismiss();
					if("WORK".equals(workType)) {
						((WorkDetailView)listener).refreshParent();
					} else if("INSP".equals(workType)) {
						((InspectionDetailView)listener).closeAndRefresh(true);
					} else if ("PATROL_INSP".equals(workType)) {
						((CheckResultView)listener).close();
					}
					break;
				}
				break;

			// Unknown what codes return here and skip Function.closeDialog. Both handled codes
			// reach it whatever their arg1 value.
			default:
				return;
			}
			Function.closeDialog();
		}
	};
}
