/*
 * Builds and drives a scrolling form that shows one work-order request, lets the user edit and
 * submit it while it is still in its first status, and reloads or closes itself once the server
 * answers. setup stores the request, both attachment lists and the screen metrics. buildView then
 * lays out every row through addFormRow, which also fills the shared fieldViews map and
 * requiredFields list that the click handlers read later. Button clicks start RequestThread,
 * FileThread or WorkThread jobs that report back through the handler, whose message codes chain
 * save, file upload, detail reload and file listing in sequence. Finished runs either rebuild this
 * view in place or hand control back to the parent RequestList through refreshListAndClose.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.FileThread;
import com.zallanix.jump.content.thread.RequestThread;
import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.content.view.RequestList;
import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.content.vo.RequestVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.ContextLayoutB;
import app.layout.ContextLayoutD;
import app.layout.DescSearchClickListener;
import app.layout.ReqMngUserSearchListener2;
import app.layout.ReqMngUserRowBase3;
import app.layout.DatePickerClickListener;
import app.layout.DatePickerClickListener2;
import app.layout.WorkOrderRowBase2;
import app.layout.EquipContextMenuListener;
import app.layout.FormMenuOpenListener;
import app.layout.ContainerRow;
import app.layout.StyledButton;
import app.layout.LeftAlignedButton;
import app.layout.FormButton;
import app.layout.FileListView;
import app.layout.CodeSelectRow;
import app.layout.StyledTextView;
import app.layout.RequiredInputField;
import app.layout.CenteredLabel;
import app.layout.SingleLineInputField;
import app.layout.ViewUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * This view displays the details of a work order request.
 */
public class WoRequestDetailView extends CodeTextScrollView {
	/**
	 * Context given to setup; the context-menu and work-order code casts it to Activity, so it
	 * must be one.
	 */
	public Context context;
	/**
	 * Screen size read in setup. Every size in this class scales a design grid of 800 by 1260
	 * pixels by it, so a 1260-pixel-tall screen gets the design values exactly and a 2520-pixel
	 * one gets them doubled.
	 */
	public DisplayMetrics metrics;
	/**
	 * Maps field keys such as reqNo, equipNo, reqDateFrom, reqType or fileForm to the widget that
	 * holds the value. The submit dialog and the upload step read values back through these keys,
	 * so a key put while building must match the lookup name exactly.
	 */
	public HashMap<String, View> fieldViews;
	/**
	 * Request being shown. It is replaced by the reply to a detail reload and gets its new number
	 * from a save reply before the view is rebuilt.
	 */
	public RequestVO requestVO;
	/**
	 * Attachments of the request itself, shown by the inputType 12 row and swapped for the
	 * reloaded list after a save.
	 */
	public List<FileVO> requestAttachments;
	/**
	 * Attachments of the linked work order, shown by the inputType 13 row in the section built
	 * only once the request has left its first status.
	 */
	public List<FileVO> workAttachments;
	/**
	 * Every RequiredVO registered while rows are built. The request button walks it in insertion
	 * order and stops at the first required entry whose value is empty.
	 */
	public List<RequiredVO> requiredFields;
	/**
	 * Optional header labels owned by the caller. Only the UPDATE branch after a reload rewrites
	 * them, and a null titleView skips that step.
	 */
	public CustomTextView titleView;
	public CustomTextView equipView;
	/**
	 * Outer margin for this view; it stays 0 until setup computes it from the screen width.
	 */
	public int unitPixels = 0;
	/**
	 * Result text from the 200003 reply. The 100002 branch compares it with INSERT and UPDATE, so
	 * it must already be set when that reply arrives.
	 */
	public String saveMode = null;
	/**
	 * Work order fetched when the work-order number row is tapped, kept so that the later
	 * file-list reply can build its detail view.
	 */
	public WorkVO workVO;
	/**
	 * True when the last submit came from the request button rather than a plain save. loadDetail
	 * and refreshListAndClose choose their action and toast by it.
	 */
	public boolean submitRequest = false;

	/**
	 * Appends one labelled block to parentLayout: a title strip with a colored marker, an optional
	 * attachment box, the value widget and a 1-pixel divider. customType 1 to 5 builds one of the
	 * composite rows below from a RequestVO passed in pakcage; any other customType lets inputType
	 * choose a single widget. Widgets whose values are sent or checked later go into fieldViews
	 * and requiredFields here, so the order of the calls decides the order of validation.
	 */
	public void addFormRow(String label, LinearLayout parentLayout, int inputType, Object pakcage, boolean disabled, OnClickListener clickListener, String fieldKey, boolean isRequired, int customType) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Integer scaling truncates: a 1000-pixel-tall screen gives 24000 / 1260 = 19 pixels, not
		// 19.05.
		layoutParams.topMargin = metrics.heightPixels * 24 / 1260;
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLayoutParams.bottomMargin = metrics.heightPixels * 14 / 1260;
		titleLayout.setLayoutParams(titleLayoutParams);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		ImageView titleImageView = new ImageView(context);
		LinearLayout.LayoutParams imagesLayoutParams = new LinearLayout.LayoutParams(metrics.widthPixels * 14 / 800, metrics.heightPixels * 14 / 1260);
		imagesLayoutParams.rightMargin = metrics.widthPixels * 16 / 800;
		imagesLayoutParams.leftMargin = metrics.widthPixels * 1 /800;
		titleImageView.setLayoutParams(imagesLayoutParams);
		// The marker color only shows whether the row is required; the actual check on submit uses
		// requiredFields.
		if (isRequired) {
			titleImageView.setBackgroundColor(Color.parseColor("#FF9D0A0E"));
		} else {
			titleImageView.setBackgroundColor(Color.parseColor("#FF888888"));
		}
		titleLayout.addView(titleImageView);
		TextView titleTextView = new CustomTextView(context);
		titleTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleTextView.setTextColor(Color.parseColor("#FF333333"));
		titleTextView.setText(label);
		titleLayout.addView(titleTextView);
		// Both attachment row types get an extra tappable box beside the title. The inner
		// container added below is the box's only child, and the touch handler relies on that.
		if (inputType == 12 || inputType == 13) {
			LinearLayout uploadLayout = new LinearLayout(context);
			LinearLayout.LayoutParams uploadLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, metrics.heightPixels * 60 / 1260);
			uploadLayoutParams.leftMargin = metrics.widthPixels * 16 / 800;
			ViewUtils.setLayoutColor(uploadLayout,uploadLayoutParams,"#FFBCBCBC");
			uploadLayout.setPadding(metrics.widthPixels * 2 / 800, metrics.heightPixels * 2 / 1260, metrics.widthPixels * 2 / 800, metrics.heightPixels * 2 / 1260);
			// A disabled row keeps the box but gets no touch handler, so its context menu can
			// never open.
			if (!disabled) {
				uploadLayout.setClickable(true);
				uploadLayout.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// A press shades the inner container and a release restores white. The
						// release then tags the box with 100, registers it and opens the
						// activity's context menu at once. Returning true consumes every touch
						// event on the box.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							((LinearLayout)((LinearLayout)v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
						} else if(event.getAction() == MotionEvent.ACTION_UP) {
							((LinearLayout)((LinearLayout)v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
							v.setTag(100);
							((Activity) context).registerForContextMenu(v);
							((Activity) context).openContextMenu(v);
						}
						return true;
					}
				});
			}
			LinearLayout layoutContainer = new LinearLayout(context);
			ViewUtils.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, layoutContainer);
			// A cream background marks a disabled box and white marks an active one.
			layoutContainer.setBackgroundColor(Color.parseColor(disabled ? "#FFF8F2E8" : "#FFFFFFFF"));
			layoutContainer.setGravity(Gravity.CENTER_VERTICAL);
			layoutContainer.setPadding(metrics.widthPixels * 20 / 800, metrics.heightPixels * 10 / 1260, metrics.widthPixels * 20 / 800, metrics.heightPixels * 10 / 1260);
			ImageView layoutImage = new ImageView(context);
			layoutImage.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels * 30 / 800, metrics.heightPixels * 24 / 1260));
			layoutImage.setBackgroundResource(R.drawable.file_icon); 
			layoutContainer.addView(layoutImage);
			CustomTextView layoutTextView = new CustomTextView(context);
			LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textViewParams.leftMargin = metrics.widthPixels * 10 / 800;
			ViewUtils.styleText(layoutTextView,textViewParams,(float)0.8,0,"#FF333333");
			layoutTextView.setText(Config.common_attached);
			layoutContainer.addView(layoutTextView);
			uploadLayout.addView(layoutContainer);
			titleLayout.addView(uploadLayout);
		}
		layout.addView(titleLayout);
		View view = null;
		// Request number row: the read-only number at weight 1 sits next to the description at
		// weight 4. The description therefore gets four fifths of the width that is left after the
		// margin.
		if (customType == 1) {
			ContextLayoutB reqNoRow = new ContextLayoutB(context);
			view = reqNoRow;
			reqNoRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, reqNoRow.metrics.heightPixels * 80 / 1260));
			reqNoRow.setOrientation(LinearLayout.HORIZONTAL);
			RequestVO vo = (RequestVO) pakcage;
			CustomEditText reqNoText = new CustomEditText(reqNoRow.context);
			LinearLayout.LayoutParams reqNoParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
			reqNoParams.rightMargin = reqNoRow.metrics.widthPixels * 14 / 800;
			reqNoText.setLayoutParams(reqNoParams);
			reqNoText.setSingleLine();
			if (vo.getReqNo() != null) {
				reqNoText.setText(vo.getReqNo());
			}
			ViewUtils.setEditState(reqNoText, false, "#FF999999", R.drawable.input_border_readonly);
			// Function.stringToArray is given the combined label, "/" and 2. titles[0] and
			// titles[1] then serve as the names of the two fields in validation messages, so the
			// result must hold two entries.
			String[] titles = Function.stringToArray(Config.work_reqnodesc, "/", 2);
			fieldViews.put("reqNo", reqNoText);
			// The request number is registered with false here, while the description below is
			// registered with true.
			requiredFields.add(new RequiredVO(titles[0], "reqNo", false, reqNoText, 0));
			reqNoRow.addView(reqNoText);
			CustomEditText reqDescText = new CustomEditText(reqNoRow.context);
			reqDescText.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 4.0F));
			reqDescText.setSingleLine();
			if (vo.getReqDesc() != null) {
				reqDescText.setText(vo.getReqDesc());
			}
			// The description starts with the read-only border and switches to the editable one
			// only when the row is enabled.
			int descBackground = R.drawable.input_border_readonly;
			if (disabled) {
				ViewUtils.setEditState(reqDescText, false, "#FF999999");
			} else {
				descBackground = R.drawable.input_border;
			}
			reqDescText.setBackgroundResource(descBackground);
			fieldViews.put("reqDesc", reqDescText);
			requiredFields.add(new RequiredVO(titles[1], "reqDesc", true, reqDescText, 0));
			reqNoRow.addView(reqDescText);
		} else if (customType == 2) {
			ContextLayoutD equipRow = new ContextLayoutD(context);
			view = equipRow;
			equipRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, equipRow.metrics.heightPixels * 80 / 1260));
			equipRow.setOrientation(LinearLayout.HORIZONTAL);
			RequestVO vo = (RequestVO) pakcage;
			CustomEditText equipNoText = new CustomEditText(equipRow.context);
			LinearLayout.LayoutParams equipNoParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
			equipNoParams.rightMargin = equipRow.metrics.widthPixels * 14 / 800;
			equipNoText.setLayoutParams(equipNoParams);
			equipNoText.setSingleLine();
			// A blank or all-space value leaves the field empty instead of showing spaces.
			if (vo.getEquipNo() != null && !vo.getEquipNo().trim().equals("")) {
				equipNoText.setText(vo.getEquipNo());
			}
			if (disabled) {
				ViewUtils.setEditState(equipNoText, false, "#FF999999", R.drawable.input_border_readonly);
			} else {
				equipNoText.setBackgroundResource(R.drawable.input_border);
			}
			fieldViews.put("equipNo", equipNoText);
			requiredFields.add(new RequiredVO(Config.equip_equipno, "equipNo", false, equipNoText, 0));
			equipRow.addView(equipNoText);
			CustomEditText equipDescText = new CustomEditText(equipRow.context);
			LinearLayout.LayoutParams equipDescParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 3.0F);
			equipDescParams.rightMargin = equipRow.metrics.widthPixels * 14 / 800;
			equipDescText.setLayoutParams(equipDescParams);
			equipDescText.setSingleLine();
			if (vo.getEquipDesc() != null && !vo.getEquipDesc().trim().equals("")) {
				equipDescText.setText(vo.getEquipDesc());
			}
			if (disabled) {
				ViewUtils.setEditState(equipDescText, false, "#FF999999", R.drawable.input_border_readonly);
			} else {
				equipDescText.setBackgroundResource(R.drawable.input_border);
			}
			fieldViews.put("equipDesc", equipDescText);
			requiredFields.add(new RequiredVO(Config.equip_equipdesc, "equipDesc", false, equipDescText, 0));
			equipRow.addView(equipDescText);
			CustomButton searchButton = new CustomButton(equipRow.context);
			ViewUtils.setWeightLayout(0, LayoutParams.MATCH_PARENT, 1.0F, searchButton);
			ViewUtils.setButtonPadding(equipRow.metrics.heightPixels, 1, 1260, searchButton, 0, 0, 0, Gravity.CENTER);
			searchButton.setTextColor(Color.parseColor("#FF333333"));
			searchButton.setText(Config.button_search);
			searchButton.setBackgroundResource(R.drawable.grey_btn_radius_background);
			if (disabled) {
				ViewUtils.setButtonState(searchButton, false, "#FF999999");
			}
			// The search listener receives fieldViews, which already holds the equipNo and
			// equipDesc entries put above.
			searchButton.setOnClickListener(new DescSearchClickListener(equipRow, fieldViews));
			equipRow.addView(searchButton);
		} else if (customType == 3) {
			ReqMngUserRowBase3 managerRow = new ReqMngUserRowBase3(context);
			view = managerRow;
			managerRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, managerRow.metrics.heightPixels * 80 / 1260));
			managerRow.setOrientation(LinearLayout.HORIZONTAL);
			RequestVO vo = (RequestVO) pakcage;
			CustomEditText userIdText = new CustomEditText(managerRow.context);
			LinearLayout.LayoutParams userIdParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2.0F);
			userIdParams.rightMargin = managerRow.metrics.widthPixels * 14 / 800;
			userIdText.setLayoutParams(userIdParams);
			userIdText.setSingleLine();
			if (vo.getReqMngUserId() != null && !vo.getReqMngUserId().trim().equals("")) {
				userIdText.setText(vo.getReqMngUserId());
			}
			if (disabled) {
				ViewUtils.setEditState(userIdText, false, "#FF999999", R.drawable.input_border_readonly);
			} else {
				userIdText.setBackgroundResource(R.drawable.input_border);
			}
			Function.stringToArray(Config.equip_equipnodesc, "/", 2);
			fieldViews.put("reqMngUserId", userIdText);
			// Both manager fields are listed under the same workmanager title, so a message about
			// either one names the same label.
			requiredFields.add(new RequiredVO(Config.work_workmanager, "reqMngUserId", false, userIdText, 0));
			managerRow.addView(userIdText);
			CustomEditText userNameText = new CustomEditText(managerRow.context);
			LinearLayout.LayoutParams userNameParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2.0F);
			userNameParams.rightMargin = managerRow.metrics.widthPixels * 14 / 800;
			userNameText.setLayoutParams(userNameParams);
			userNameText.setSingleLine();
			if (vo.getReqMngUserName() != null && !vo.getReqMngUserName().trim().equals("")) {
				userNameText.setText(vo.getReqMngUserName());
			}
			int nameBackground;
			if (disabled) {
				ViewUtils.setEditState(userNameText, false, "#FF999999");
				nameBackground = R.drawable.input_border_readonly;
			} else {
				nameBackground = R.drawable.input_border;
			}
			userNameText.setBackgroundResource(nameBackground);
			fieldViews.put("reqMngUserName", userNameText);
			requiredFields.add(new RequiredVO(Config.work_workmanager, "reqMngUserName", false, userNameText, 0));
			managerRow.addView(userNameText);
			CustomButton searchButton = new CustomButton(managerRow.context);
			ViewUtils.setWeightLayout(0, LayoutParams.MATCH_PARENT, 1.0F, searchButton);
			ViewUtils.setButtonPadding(managerRow.metrics.heightPixels, 1, 1260, searchButton, 0, 0, 0, Gravity.CENTER);
			searchButton.setTextColor(Color.parseColor("#FF333333"));
			searchButton.setText(Config.button_search);
			searchButton.setBackgroundResource(R.drawable.grey_btn_radius_background);
			if (disabled) {
				ViewUtils.setButtonState(searchButton, false, "#FF999999");
			}
			// As with the equipment search, the listener is given fieldViews, which already holds
			// the reqMngUserId and reqMngUserName entries put above.
			searchButton.setOnClickListener(new ReqMngUserSearchListener2(managerRow, fieldViews));
			managerRow.addView(searchButton);
		} else if (customType == 4) {
			WorkOrderRowBase2 periodRow = new WorkOrderRowBase2(context);
			view = periodRow;
			periodRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, periodRow.metrics.heightPixels * 80 / 1260));
			periodRow.setOrientation(LinearLayout.HORIZONTAL);
			RequestVO vo = (RequestVO) pakcage;
			// An empty from date is set to today in yyyy-MM-dd and written into the RequestVO
			// itself, so both the button and the object carry the default. The to date below gets
			// the same treatment.
			if (vo.getReqDateFrom() == null || vo.getReqDateFrom().equals("")) {
				Date date = new Date();
				vo.setReqDateFrom(new SimpleDateFormat("yyyy-MM-dd").format(date));
			}
			CustomButton fromButton = new CustomButton(periodRow.context);
			LinearLayout.LayoutParams fromParams = new LinearLayout.LayoutParams(0, periodRow.metrics.heightPixels * 80 / 1260, 1.0F);
			fromParams.rightMargin = periodRow.metrics.widthPixels * 7 / 800;
			fromButton.setLayoutParams(fromParams);
			ViewUtils.setButtonPadding(periodRow.metrics.heightPixels, 1, 1260, fromButton, 0, 0, 0, Gravity.CENTER);
			fromButton.setTextColor(Color.parseColor("#FF333333"));
			fromButton.setBackgroundResource(R.drawable.grey_btn_radius_background);
			if (disabled) {
				ViewUtils.setButtonState(fromButton, false, "#FF999999");
			} else {
				// Only an enabled button gets a picker listener; a disabled one keeps its text but
				// ignores taps.
				fromButton.setOnClickListener(new DatePickerClickListener(periodRow));
			}
			if (vo.getReqDateFrom() != null) {
				fromButton.setText(vo.getReqDateFrom());
			}
			fieldViews.put("reqDateFrom", fromButton);
			// Type 4 makes the request button validate this entry by reading its button text.
			requiredFields.add(new RequiredVO(Config.work_reqperiod, "reqDateFrom", false, fromButton, 4));
			periodRow.addView(fromButton);
			if (vo.getReqDateTo() == null || vo.getReqDateTo().equals("")) {
				Date date = new Date();
				vo.setReqDateTo(new SimpleDateFormat("yyyy-MM-dd").format(date));
			}
			CustomButton toButton = new CustomButton(periodRow.context);
			LinearLayout.LayoutParams toParams = new LinearLayout.LayoutParams(0, periodRow.metrics.heightPixels * 80 / 1260, 1.0F);
			toParams.leftMargin = periodRow.metrics.widthPixels * 7 / 800;
			toButton.setLayoutParams(toParams);
			ViewUtils.setButtonPadding(periodRow.metrics.heightPixels, 1, 1260, toButton, 0, 0, 0, Gravity.CENTER);
			toButton.setTextColor(Color.parseColor("#FF333333"));
			toButton.setBackgroundResource(R.drawable.grey_btn_radius_background);
			if (disabled) {
				ViewUtils.setButtonState(toButton, false, "#FF999999");
			} else {
				toButton.setOnClickListener(new DatePickerClickListener2(periodRow));
			}
			if (vo.getReqDateTo() != null) {
				toButton.setText(vo.getReqDateTo());
			}
			fieldViews.put("reqDateTo", toButton);
			requiredFields.add(new RequiredVO(Config.work_reqperiod, "reqDateTo", false, toButton, 4));
			periodRow.addView(toButton);
		} else if (customType == 5) {
			ContainerRow selectRow = new ContainerRow(context);
			view = selectRow;
			selectRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, selectRow.metrics.heightPixels * 80 / 1260));
			selectRow.setOrientation(LinearLayout.HORIZONTAL);
			RelativeLayout typeLayout = new RelativeLayout(selectRow.context);
			LinearLayout.LayoutParams typeLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
			typeLayoutParams.rightMargin = selectRow.metrics.widthPixels * 7 / 800;
			typeLayout.setLayoutParams(typeLayoutParams);
			if (disabled) {
				typeLayout.setBackgroundResource(R.drawable.selectbox_border_readonly);
			} else {
				typeLayout.setClickable(true);
				typeLayout.setBackgroundResource(R.drawable.selectbox_border);
			}
			if (!disabled) {
				typeLayout.setOnClickListener(new EquipContextMenuListener(selectRow));
			}
			TextView typeText = new CustomTextView(selectRow.context);
			RelativeLayout.LayoutParams typeTextParams = ViewUtils.relativeParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 15, 14);
			typeText.setTextColor(Color.parseColor("#FF333333"));
			typeText.setLayoutParams(typeTextParams);
			// Looks up the request's type key in Config.req_type. On a match the label shows the
			// code text and its tag holds the CodeVO, which is what validation and submit read. If
			// several entries share the key, the last one wins.
			for (int i = 0; i < Config.req_type.size(); i++) {
				if (Config.req_type.get(i).getKey().equals(((RequestVO) pakcage).getReqType())) {
					typeText.setText(Config.req_type.get(i).getText());
					typeText.setTag(Config.req_type.get(i));
				}
			}
			RequestVO vo = (RequestVO) pakcage;
			// With no type on the request the tag is cleared, so the field counts as empty. An
			// enabled row shows a prompt text instead, and a disabled one shows nothing.
			if (vo.getReqType() == null || vo.getReqType().equals("")) {
				if (disabled) {
					typeText.setText("");
				} else {
					typeText.setText(Config.app_msg061);
				}
				typeText.setTag(null);
			}
			typeLayout.addView(typeText);
			ImageView typeArrow = new ImageView(selectRow.context);
			RelativeLayout.LayoutParams typeArrowParams = new RelativeLayout.LayoutParams(selectRow.metrics.widthPixels * 80 / 800, selectRow.metrics.heightPixels * 80 / 1260);
			ViewUtils.addRules(typeArrowParams, 15, 11, typeArrow, typeArrowParams);
			typeArrow.setBackgroundResource(R.drawable.selectbox_right);
			if (disabled) {
				typeArrow.setVisibility(View.GONE);
			}
			typeLayout.addView(typeArrow);
			fieldViews.put("reqType", typeText);
			// Type 1 makes validation read the trimmed key of the tagged CodeVO rather than the
			// visible text.
			requiredFields.add(new RequiredVO(label, "reqType", false, typeText, 1));
			selectRow.addView(typeLayout);
			RelativeLayout deptLayout = new RelativeLayout(selectRow.context);
			LinearLayout.LayoutParams deptLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
			deptLayoutParams.leftMargin = selectRow.metrics.widthPixels * 7 / 800;
			deptLayout.setLayoutParams(deptLayoutParams);
			int deptBackground;
			if (disabled) {
				deptBackground = R.drawable.selectbox_border_readonly;
			} else {
				deptLayout.setClickable(true);
				deptBackground = R.drawable.selectbox_border;
			}
			deptLayout.setBackgroundResource(deptBackground);
			if (!disabled) {
				// The department box opens through a different listener from the type box,
				// although both listeners are given the same selectRow.
				deptLayout.setOnClickListener(new FormMenuOpenListener(selectRow));
			}
			TextView deptText = new CustomTextView(selectRow.context);
			RelativeLayout.LayoutParams deptTextParams = ViewUtils.relativeParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 15, 14);
			deptText.setTextColor(Color.parseColor("#FF333333"));
			deptText.setLayoutParams(deptTextParams);
			// Same key lookup as for the type, here against Config.dept and the request's managing
			// department number.
			for (int i = 0; i < Config.dept.size(); i++) {
				if (Config.dept.get(i).getKey().equals(vo.getMngDeptNo())) {
					deptText.setText(Config.dept.get(i).getText());
					deptText.setTag(Config.dept.get(i));
				}
			}
			if (vo.getMngDeptNo() == null || vo.getMngDeptNo().equals("")) {
				if (disabled) {
					deptText.setText("");
				} else {
					deptText.setText(Config.app_msg061);
				}
				deptText.setTag(null);
			}
			deptLayout.addView(deptText);
			ImageView deptArrow = new ImageView(selectRow.context);
			RelativeLayout.LayoutParams deptArrowParams = new RelativeLayout.LayoutParams(selectRow.metrics.widthPixels * 80 / 800, selectRow.metrics.heightPixels * 80 / 1260);
			ViewUtils.addRules(deptArrowParams, 15, 11, deptArrow, deptArrowParams);
			deptArrow.setBackgroundResource(R.drawable.selectbox_right);
			if (disabled) {
				deptArrow.setVisibility(View.GONE);
			}
			deptLayout.addView(deptArrow);
			fieldViews.put("mngDeptNo", deptText);
			requiredFields.add(new RequiredVO(label, "mngDeptNo", false, deptText, 1));
			selectRow.addView(deptLayout);
		} else {
			// Plain rows: inputType picks the widget class, and each widget fills itself from
			// pakcage. The mapping is 0 single-line input, 1 code select, 2 styled button, 3
			// required input, 4 form button, 6 styled text, 7 centered label, 8 left-aligned
			// button, and 12 and 13 file lists. Values not named here leave view null.
			if (inputType != 0) {
				if (inputType != 1) {
					if (inputType != 2) {
						if (inputType != 3) {
							if (inputType != 4) {
								if (inputType != 6) {
									if (inputType != 7) {
										if (inputType != 8) {
											if (inputType != 12) {
												// Both file lists are built the same way and differ
												// only in the document type string: WOACC for 13 and
												// WOREQ for 12.
												if (inputType == 13) {
													FileListView fileView = new FileListView(context);
													view = fileView;
													fileView.initForResult(label, inputType, pakcage, disabled, clickListener, fieldKey, isRequired, fieldViews, requiredFields, "WOACC");
												}
											} else {
												FileListView fileView = new FileListView(context);
												view = fileView;
												fileView.initForResult(label, inputType, pakcage, disabled, clickListener, fieldKey, isRequired, fieldViews, requiredFields, "WOREQ");
											}
										} else {
											LeftAlignedButton linkButton = new LeftAlignedButton(context);
											view = linkButton;
											linkButton.styleLeft(pakcage, disabled, clickListener);
										}
									} else {
										CenteredLabel centeredLabel = new CenteredLabel(context);
										view = centeredLabel;
										centeredLabel.setupLabel(pakcage);
									}
								} else {
									StyledTextView styledTextView = new StyledTextView(context);
									view = styledTextView;
									styledTextView.bind(pakcage, fieldKey);
								}
							} else {
								FormButton formButton = new FormButton(context);
								view = formButton;
								formButton.style(label, inputType, pakcage, disabled, clickListener, fieldKey, isRequired, fieldViews, requiredFields);
							}
						} else {
							RequiredInputField inputField = new RequiredInputField(context);
							view = inputField;
							inputField.bindField(label, inputType, pakcage, disabled, fieldKey, isRequired, fieldViews, requiredFields);
						}
					} else {
						StyledButton styledButton = new StyledButton(context);
						view = styledButton;
						styledButton.style(pakcage, disabled, clickListener);
					}
				} else {
					CodeSelectRow codeSelectRow = new CodeSelectRow(context);
					view = codeSelectRow;
					codeSelectRow.buildRow(label, inputType, pakcage, disabled, clickListener, fieldKey, isRequired, fieldViews, requiredFields);
				}
			} else {
				SingleLineInputField singleLineField = new SingleLineInputField(context);
				view = singleLineField;
				singleLineField.bindInputField(label, inputType, pakcage, disabled, fieldKey, isRequired, fieldViews, requiredFields);
			}
		}
		// The value widget goes under the title strip. A 1-pixel grey divider with a top margin
		// closes the block before the whole block joins parentLayout.
		layout.addView(view);	
		LinearLayout divider = new LinearLayout(context);
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, metrics.heightPixels*1/1260);
		dividerParams.topMargin = metrics.heightPixels * 24 / 1260;
		ViewUtils.addLayoutWithColor(divider, dividerParams, "#FFD7D7D7", layout, divider);
		parentLayout.addView(layout);
	}
	
	/**
	 * Constructor for callers that own header labels which should follow saved edits. setup runs
	 * first, so buildView can be called right after construction.
	 */
	public WoRequestDetailView(Context context, RequestVO requestVO, List<FileVO> requestAttachments, List<FileVO> attachments, CustomTextView titleView, CustomTextView equipView, CustomTextView typeView) {
		super(context);
		setup(context, requestVO, requestAttachments, attachments);
		this.titleView = titleView;
		this.equipView = equipView;
	}
	
	/**
	 * Constructor for callers without header labels. titleView and equipView stay null, and the
	 * UPDATE branch of the handler checks titleView before using either.
	 */
	public WoRequestDetailView(Context context, RequestVO requestVO, List<FileVO> requestAttachments, List<FileVO> attachments) {
		super(context);
		setup(context, requestVO, requestAttachments, attachments);
	}
	
	/**
	 * Lays out the whole form into this view and returns this, so it must follow setup. It decides
	 * once whether the request is still editable, builds the editable rows, adds the history rows
	 * for later statuses and finishes with the button row. The handler rebuilds the form by
	 * calling removeAllViews and setup before calling this again.
	 */
	public View buildView() {
			
		LinearLayout.LayoutParams baseParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// All four margins use unitPixels from setup.
		baseParams.rightMargin = unitPixels;
		baseParams.leftMargin = unitPixels;
		baseParams.topMargin = unitPixels;
		baseParams.bottomMargin = unitPixels;
		this.setLayoutParams(baseParams);
		this.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
		
		LinearLayout baseLayout = new LinearLayout(context);
		ViewUtils.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, baseLayout);
		baseLayout.setPadding(metrics.widthPixels*20/800,0,metrics.widthPixels*20/800,0);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleLayoutParams.topMargin = metrics.heightPixels * 18 / 1260;
		titleLayout.setLayoutParams(titleLayoutParams);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView titleImageView = new ImageView(context);
		LinearLayout.LayoutParams imagesLayoutParams = new LinearLayout.LayoutParams(metrics.widthPixels * 14 / 800, metrics.heightPixels * 14 / 1260);
		imagesLayoutParams.rightMargin = metrics.widthPixels * 16 / 800;
		imagesLayoutParams.leftMargin = metrics.widthPixels * 1 / 800;
		titleImageView.setLayoutParams(imagesLayoutParams);
		titleImageView.setBackgroundColor(Color.parseColor("#FF9D0A0E"));
		titleLayout.addView(titleImageView);		
		TextView titleTextView = new CustomTextView(context);
		titleTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleTextView.setTextColor(Color.parseColor("#FF666666"));//Dark gray
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleTextView.getTextSize()*(float)0.8);
		titleTextView.setText(Config.app_msg057);
		titleLayout.addView(titleTextView);
		baseLayout.addView(titleLayout);
		LinearLayout titleSep = new LinearLayout(context);
		LinearLayout.LayoutParams titleSepParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, metrics.heightPixels * 1 / 1260);
		titleSepParams.topMargin = metrics.heightPixels * 20 / 1260;
		ViewUtils.addLayoutWithColor(titleSep, titleSepParams, "#FFD7D7D7", baseLayout, titleSep);
		// The form is editable only while the status is null or equal to the first key of
		// Config.woreq_status. Any other status makes the rows read-only and hides the button row.
		boolean disable = true;
		if (requestVO.getWoReqStatus() == null || requestVO.getWoReqStatus().equals(Config.woreq_status.get(0).getKey())) disable = false;	
		// The status row is always passed as disabled, whatever the state of the request.
		addFormRow(Config.work_reqstatus, baseLayout, 1, requestVO.getWoReqStatus(), true, null, "RequestTempStatus", false, 0);
		// Entries that these calls add to requiredFields are checked in call order, so the first
		// missing value reported follows the screen from top to bottom.
		addFormRow(Config.work_reqnodesc, baseLayout, 0, requestVO, disable, null, "equipNo", true, 1);
		addFormRow(Config.equip_equipnodesc, baseLayout, 0, requestVO, disable, null, "equipNo", false, 2);
		addFormRow(Config.work_reqnotes, baseLayout, 3, requestVO.getReqNotes(), disable, null, "reqNotes", false, 0);
		String title = Config.work_reqtype + " / " + Config.work_mngdeptno;
		addFormRow(title, baseLayout, 1, requestVO, disable, null, "reqType",  false, 5);
		// Symptoms open through the activity's context menu. Tag 2 is set on the tapped view just
		// before registering, as opposed to the 100 that the attachment box sets.
		addFormRow(Config.work_symptoms, baseLayout, 1, requestVO.getSymptoms(), disable, new OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setTag(2); 
				((Activity)context).registerForContextMenu(v);
				((Activity)context).openContextMenu(v);
			}
		},"symptoms", false, 0);
		addFormRow(Config.work_reqworkmanager, baseLayout, 0, requestVO, disable, null, "mngUserId", false, 3);
		addFormRow(Config.work_reqperiod, baseLayout, 4, requestVO, disable, null, "reqDateFrom", false, 4);
		// Request attachments follow the editability of the rest of the form. This row is built
		// with the fileForm key, and the save reply reads fileForm from fieldViews to find files
		// to upload.
		addFormRow(Config.button_attach, baseLayout, 12, requestAttachments, disable, null, "fileForm", false, 0);
		
		// History section, added only for requests past the first status: creator, manager, work
		// period, comment, work attachments, acceptor and the linked work order.
		if (requestVO.getWoReqStatus() != null && !requestVO.getWoReqStatus().equals(Config.woreq_status.get(0).getKey())) {
			String reqDesc = Config.common_createby+" : "+requestVO.getCreateBy();
			reqDesc += "\n"+Config.common_requestby+" : "+requestVO.getRequestBy();
			addFormRow(Config.app_label001, baseLayout, 6, reqDesc, disable, null, "fontsize80percent", false, 0);
			
			addFormRow(ViewUtils.concatStrings(new StringBuilder(),Config.work_workmanager," "),
				baseLayout, 6, Config.emp_userid+" : "+requestVO.getMngUserId()+"\n"+Config.emp_username+" : "+requestVO.getMngUserName(), disable, null, null, false, 0);
			
			// Builds the work period as "from ~ to". A from date alone gives "from ~ ", a to date
			// alone gives " ~ to", and with neither the bare " ~ " is cleared to an empty string.
			String wrkDate1 = requestVO.getWorkDateFrom();
			if (wrkDate1 == null || wrkDate1.equals("")) wrkDate1 = "";
			else wrkDate1 = ViewUtils.concat(wrkDate1,"");
			wrkDate1 = ViewUtils.concat(wrkDate1," ~ ");
			
			String wrkDate2 = requestVO.getWorkDateTo();
			if (wrkDate2 == null || wrkDate2.equals("")) wrkDate2 = "";	
			else wrkDate1 = ViewUtils.concat(wrkDate1,wrkDate2);
			if (wrkDate1.equals(" ~ ")) wrkDate1 = "";
			
			addFormRow(Config.work_workperiod, baseLayout, 6, wrkDate1, disable, null, null, false, 0);		
			addFormRow(Config.work_mngcomment, baseLayout, 6, requestVO.getMngComment(), disable, null, null, false, 0);
			addFormRow(Config.button_attach, baseLayout, 13, workAttachments, disable, null, null, false, 0);
			addFormRow(Config.app_label002, baseLayout, 6, Config.common_acceptby+" : "+requestVO.getAcceptBy(), disable, null, "fontsize80percent", false, 0);
			
			// The work-order row is a tappable link only when the request carries a work-order
			// description. Otherwise it is disabled and shows a fixed message instead.
			String woNo = Config.work_wonodesc;
			String woNoDesc = requestVO.getWoNoDesc();
			OnClickListener clickAction = null;
			boolean woNoDisabled;
			if (woNoDesc != null && !woNoDesc.equals("")) {
				woNoDisabled = false;
				clickAction = new OnClickListener() {
					@Override
					public void onClick(View v) {
						// When Function.getRealType(3) returns -1, a toast built from the menu
						// title at index 3 is shown and nothing is loaded. Otherwise the order
						// detail is requested, and the 700001 reply continues in the handler.
						if (Function.getRealType(3) != -1) {
							String wo = requestVO.getWoNo();
							Function.showDialog(context, Config.app_msg038);
							HashMap params = new HashMap<>();
							params.put("strutsAction", "9992");
							params.put("authKey", Function.getStringData(context,"JUMP_LOG","authKey"));
							params.put("woOrdDetailDTO.woNo", wo);
							WorkThread thread = new WorkThread(context, PageURL.MWOORDDETAIL, 700001, params, handler);
							thread.start();	
						} else {
							ViewUtils.appendAndToast(new StringBuilder().append(Config.menuTitle.get(3)).append("의 "), Config.common_cmsg010, context);
						}
					}
				};
			} else {
				woNoDisabled = true;
				woNoDesc = Config.app_msg062;
			}
			addFormRow(woNo, baseLayout, 8, woNoDesc, woNoDisabled, clickAction, null, false, 0);
			addFormRow(Config.work_wostatus, baseLayout, 7, requestVO.getWoStatus(), disable, null, null, false, 0);
		}
			
		// Button row, hidden for read-only requests and also, further down, when the REQUEST grant
		// is missing.
		LinearLayout btnAppCanLayout = new LinearLayout(context);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, metrics.heightPixels * 100 / 1260);
		buttonLayoutParams.topMargin = metrics.heightPixels * 24 / 1260;
		buttonLayoutParams.bottomMargin = metrics.heightPixels * 24 / 1260;
		btnAppCanLayout.setLayoutParams(buttonLayoutParams);
		btnAppCanLayout.setOrientation(LinearLayout.HORIZONTAL);
		if (disable) {
			btnAppCanLayout.setVisibility( View.GONE );
		}
			
		Button saveButton = new CustomButton(context);
		LinearLayout.LayoutParams saveButtonLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		saveButtonLayoutParams.weight = 1;
		saveButton.setLayoutParams(saveButtonLayoutParams);
		saveButton.setTextColor(Color.parseColor("#FFFFFFFF"));
		saveButton.setVisibility(View.GONE);
		saveButton.setBackgroundResource(R.drawable.light_grey_btn_radius_background);
		if (disable) {	
			saveButton.setVisibility( View.GONE );
		} else {
			saveButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String chkValue = "";
					for (int i=0;i<requiredFields.size();i++) {
						if (requiredFields.get(i).isRequired()) {
							chkValue = "";
							switch(requiredFields.get(i).getType()) {
							case 0:
								chkValue = ((CustomEditText)requiredFields.get(i).getView()).getText().toString();
								break;		
							case 1:
								if( ((CustomTextView)requiredFields.get(i).getView()).getTag() != null ) {
									CodeVO codeVO = (CodeVO) ((CustomTextView)requiredFields.get(i).getView()).getTag();
									chkValue = codeVO.getKey().trim();
								}
								break;
							case 2:
								break;
							case 3:
								chkValue = ((CustomEditText)requiredFields.get(i).getView()).getText().toString();
								break;
							case 4:
								chkValue = ((CustomButton)requiredFields.get(i).getView()).getText().toString();
								break;
							case 12:
								if ((String) ((CustomTextView)requiredFields.get(i).getView()).getTag() == null) {
									chkValue = (String) ((CustomTextView)requiredFields.get(i).getView()).getTag();
								}
								break;
							case 13:
								if ((String) ((CustomTextView)requiredFields.get(i).getView()).getTag() == null) {
									chkValue = (String) ((CustomTextView)requiredFields.get(i).getView()).getTag();
								}
								break;
							}
							if (chkValue == null || chkValue.equals("") ) {
								ViewUtils.appendAndToast(new StringBuilder().append(requiredFields.get(i).getTitle()), Config.app_msg058, context);
								return;
							}
						}
					}	
					
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setTitle(R.string.app_name);
					dialog.setMessage(Config.app_msg059);
					dialog.setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							HashMap params = ViewUtils.showDialogWithEntry(context, Config.app_msg038, "strutsAction", "9991");
							params.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
							ViewUtils.putInputText((CustomEditText)fieldViews.get("reqNo"),params,"woReqDetailDTO.reqNo");
							ViewUtils.putInputText((CustomEditText)fieldViews.get("reqDesc"),params,"woReqDetailDTO.reqDesc");
							ViewUtils.putInputText((CustomEditText)fieldViews.get("equipNo"),params,"woReqDetailDTO.equipNo");
							ViewUtils.putInputText((CustomEditText)fieldViews.get("equipDesc"),params,"woReqDetailDTO.equipDesc");
							ViewUtils.putInputText((CustomEditText)fieldViews.get("reqNotes"),params,"woReqDetailDTO.reqNotes");
							ViewUtils.putInputText((CustomEditText)fieldViews.get("reqMngUserId"),params,"woReqDetailDTO.reqMngUserId");
							ViewUtils.putInputText((CustomEditText)fieldViews.get("reqMngUserName"),params,"woReqDetailDTO.reqMngUserName");
					
							if (((CustomTextView)fieldViews.get("symptoms")).getTag() != null) {
								CodeVO codeVO = (CodeVO) ((CustomTextView)fieldViews.get("symptoms")).getTag();
								ViewUtils.putCodeKey(codeVO,params,"woReqDetailDTO.symptoms");
							} else {
								params.put("woReqDetailDTO.symptoms","");
							}	
							//reqDateFrom
							String val = !ViewUtils.getButtonText((CustomButton)fieldViews.get("reqDateFrom")).equals(Config.app_label30)? ViewUtils.getButtonText((CustomButton)fieldViews.get("reqDateFrom")) : "";
							params.put("woReqDetailDTO.reqDateFrom",val);
				
							//reqDateTo
							val = !ViewUtils.getButtonText((CustomButton)fieldViews.get("reqDateTo")).equals(Config.app_label30)? ViewUtils.getButtonText((CustomButton)fieldViews.get("reqDateTo")) : "";
							params.put("woReqDetailDTO.reqDateTo",val);
							
							if (((CustomTextView)fieldViews.get("reqType")).getTag() != null) {
								CodeVO codeVO = (CodeVO) ((CustomTextView)fieldViews.get("reqType")).getTag();
								ViewUtils.putCodeKey(codeVO,params,"woReqDetailDTO.reqType");
							} else {
								params.put("woReqDetailDTO.reqType","");
							}
							
							if (((CustomTextView)fieldViews.get("mngDeptNo")).getTag() != null) {
								CodeVO codeVO = (CodeVO) ((CustomTextView)fieldViews.get("mngDeptNo")).getTag();
								ViewUtils.putCodeKey(codeVO,params,"woReqDetailDTO.mngDeptNo");
							} else {
								params.put("woReqDetailDTO.mngDeptNo","");
							}
							submitRequest = false;
							RequestThread thread = new RequestThread(context, PageURL.MWOREQDETAIL, 200003, params, handler);
							thread.start();
							
						}
					});
					dialog.setNegativeButton(Config.button_close, null);
					AlertDialog alert = dialog.create();
					alert.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface dialog) {
							WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
							ViewUtils.copyWindowAttributes((AlertDialog)dialog, lp);
							lp.width = ViewUtils.getDialogWidth((AlertDialog)dialog);
							((AlertDialog)dialog).getWindow().setAttributes(lp);
						}
					});
					alert.show();
				}
			});
		}
		saveButton.setText(Config.button_saveclose);
		saveButton.setPadding(0,metrics.heightPixels * 1/1260,0,0);
			
		LinearLayout spacingLayout1 = new LinearLayout(context);
		spacingLayout1.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels *20/800, LayoutParams.MATCH_PARENT));
		spacingLayout1.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
		
		// Request button: it validates the required fields and the date range, asks for
		// confirmation, then submits with submitRequest set, so the later reload ends by closing
		// the form.
		CustomButton requestButton = new CustomButton(context);
		LinearLayout.LayoutParams buttonCloseLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		buttonCloseLayoutParams.weight = 1;
		ViewUtils.styleButton(requestButton,buttonCloseLayoutParams,"#FFFFFFFF",R.drawable.light_red_btn_radius_background);
			
		if (disable) {
			requestButton.setVisibility( View.GONE );
		} else {
			requestButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Walks requiredFields in order. Types 0 and 3 read edit text, type 1 reads
					// the trimmed key of the tagged CodeVO, and type 4 reads the button text. The
					// first required entry with an empty or null value stops the click with a
					// toast naming its title.
					String chkValue = "";
					for (int i=0;i<requiredFields.size();i++) {
						if (requiredFields.get(i).isRequired()) {
							chkValue = "";
							switch(requiredFields.get(i).getType()) {
							case 0:
								chkValue = ((CustomEditText)requiredFields.get(i).getView()).getText().toString();
								break;		
							case 1:
								if( ((CustomTextView)requiredFields.get(i).getView()).getTag() != null ) {
									CodeVO codeVO = (CodeVO) ((CustomTextView)requiredFields.get(i).getView()).getTag();
									chkValue = codeVO.getKey().trim();
								}
								break;
							case 2:
								break;
							case 3:
								chkValue = ((CustomEditText)requiredFields.get(i).getView()).getText().toString();
								break;
							case 4:
								chkValue = ((CustomButton)requiredFields.get(i).getView()).getText().toString();
								break;
							case 12:
								if ((String) ((CustomTextView)requiredFields.get(i).getView()).getTag() == null) {
									chkValue = (String) ((CustomTextView)requiredFields.get(i).getView()).getTag();
								}
								break;
							case 13:
								if ((String) ((CustomTextView)requiredFields.get(i).getView()).getTag() == null) {
									chkValue = (String) ((CustomTextView)requiredFields.get(i).getView()).getTag();
								}
								break;
							}
							if (chkValue == null || chkValue.equals("") ) {
								ViewUtils.appendAndToast(new StringBuilder().append(requiredFields.get(i).getTitle()), Config.app_msg058, context);
								return;
							} else {
								// Once a required value is present, the two dates are compared if
								// neither button shows the Config.app_label30 placeholder. Dashes
								// are removed and the digits are parsed as numbers, so yyyy-MM-dd
								// order matches numeric order. A from date after the to date
								// aborts the click with a toast.
								if (!ViewUtils.getButtonText((CustomButton)fieldViews.get("reqDateFrom")).equals(Config.app_label30) && !ViewUtils.getButtonText((CustomButton)fieldViews.get("reqDateTo")).equals(Config.app_label30)) {
									String val1 = ViewUtils.getButtonText((CustomButton)fieldViews.get("reqDateFrom"));
									String val2 = ViewUtils.getButtonText((CustomButton)fieldViews.get("reqDateTo"));
									if (Double.parseDouble(val1.replaceAll("-", "")) > Double.parseDouble(val2.replaceAll("-", ""))) {
										Function.setToast(context,Config.common_cmsg009);
										return;
									}
								}
							}
						}
					}	
					
					// Nothing is sent until the user confirms in this dialog; the negative button
					// only closes it.
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setTitle(R.string.app_name);
					dialog.setMessage(Config.app_msg063);
					dialog.setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Parameters use the woReqDetailDTO names. Missing codes and
							// placeholder dates are sent as empty strings rather than left out.
							HashMap params = ViewUtils.showDialogWithEntry(context, Config.app_msg038, "strutsAction", "9991"); 
							params.put("authKey", Function.getStringData(context,"JUMP_LOG","authKey"));
							ViewUtils.putInputText((CustomEditText)fieldViews.get("reqNo"),params,"woReqDetailDTO.reqNo");
							ViewUtils.putInputText((CustomEditText)fieldViews.get("reqDesc"),params,"woReqDetailDTO.reqDesc");
							ViewUtils.putInputText((CustomEditText)fieldViews.get("equipNo"),params,"woReqDetailDTO.equipNo");
							ViewUtils.putInputText((CustomEditText)fieldViews.get("equipDesc"),params,"woReqDetailDTO.equipDesc");
							ViewUtils.putInputText((CustomEditText)fieldViews.get("reqNotes"),params,"woReqDetailDTO.reqNotes");
							ViewUtils.putInputText((CustomEditText)fieldViews.get("reqMngUserId"),params,"woReqDetailDTO.reqMngUserId");
							ViewUtils.putInputText((CustomEditText)fieldViews.get("reqMngUserName"),params,"woReqDetailDTO.reqMngUserName");
					
							// Code-backed fields send the key of the tagged CodeVO, because the
							// label text is only for display.
							if (((CustomTextView)fieldViews.get("symptoms")).getTag() != null) {
								CodeVO codeVO = (CodeVO) ((CustomTextView)fieldViews.get("symptoms")).getTag();
								ViewUtils.putCodeKey(codeVO,params,"woReqDetailDTO.symptoms");
							} else {
								params.put("woReqDetailDTO.symptoms","");
							}	
							//reqDateFrom
							String val = !ViewUtils.getButtonText((CustomButton)fieldViews.get("reqDateFrom")).equals(Config.app_label30)? ViewUtils.getButtonText((CustomButton)fieldViews.get("reqDateFrom")) : "";
							// The value put here is empty whenever the button still shows the
							// Config.app_label30 placeholder; the to date below works the same
							// way.
							params.put("woReqDetailDTO.reqDateFrom",val);
				
							//reqDateTo
							val = !ViewUtils.getButtonText((CustomButton)fieldViews.get("reqDateTo")).equals(Config.app_label30)? ViewUtils.getButtonText((CustomButton)fieldViews.get("reqDateTo")) : "";
							params.put("woReqDetailDTO.reqDateTo",val);
							
							if (((CustomTextView)fieldViews.get("reqType")).getTag() != null) {
								CodeVO codeVO = (CodeVO) ((CustomTextView)fieldViews.get("reqType")).getTag();
								ViewUtils.putCodeKey(codeVO,params,"woReqDetailDTO.reqType");
							} else {
								params.put("woReqDetailDTO.reqType","");
							}
							
							if (((CustomTextView)fieldViews.get("mngDeptNo")).getTag() != null) {
								CodeVO codeVO = (CodeVO) ((CustomTextView)fieldViews.get("mngDeptNo")).getTag();
								ViewUtils.putCodeKey(codeVO,params,"woReqDetailDTO.mngDeptNo");
							} else {
								params.put("woReqDetailDTO.mngDeptNo","");
							}
							// Set just before the thread starts, so the 200003 reply and the
							// loadDetail that follows it take the request path: action 1005, then
							// closing the form.
							submitRequest = true;
							RequestThread thread = new RequestThread(context, PageURL.MWOREQDETAIL, 200003, params, handler);
							thread.start();
							
						}
					});
					dialog.setNegativeButton(Config.button_close, null);
					AlertDialog alert = dialog.create();
					// Runs once the dialog is showing: it copies the window attributes, replaces
					// only the width and applies them back.
					alert.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface dialog) {
							WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
							ViewUtils.copyWindowAttributes((AlertDialog)dialog, lp);
							lp.width = ViewUtils.getDialogWidth((AlertDialog)dialog);
							((AlertDialog)dialog).getWindow().setAttributes(lp);
						}
					});
					alert.show();
				}
			});
		}
		requestButton.setText(Config.button_request);
		ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, requestButton, 0, 0, 0);

		// Without the REQUEST grant on WOREQ_DETAIL, the button and its row are hidden even for an
		// editable request.
		if (!Function.getButtonGrant("WOREQ_DETAIL", "REQUEST")) {
			requestButton.setVisibility( View.GONE );
			btnAppCanLayout.setVisibility( View.GONE );
		}
		btnAppCanLayout.addView(requestButton);
		baseLayout.addView(btnAppCanLayout);
		// The whole form becomes a child of this view, and this is returned so callers can add it
		// directly.
		this.addView(baseLayout);
		return this;
	}
	
	/**
	 * Resets all state from new inputs. fieldViews and requiredFields are recreated empty, so this
	 * must run before each buildView, including the rebuild after a reload.
	 */
	public final void setup(Context context, RequestVO requestVO, List<FileVO> requestAttachments, List<FileVO> attachments) {
		this.context = context;
		this.requestVO = requestVO;
		this.requestAttachments = requestAttachments;
		this.workAttachments = attachments;
		metrics = getResources().getDisplayMetrics();
		fieldViews = new HashMap<String, View>();
		requiredFields = new ArrayList<RequiredVO>();
		// This is 14 design pixels of width: 14 on an 800-pixel screen, and 18 on a 1080-pixel one
		// because 15120 / 800 truncates to 18.
		unitPixels = metrics.widthPixels * 14/800;
	}
	
	/**
	 * Second step after a successful save or upload, taking the view explicitly because it is
	 * static. A request submit sends action 1005 and expects reply 200004. A plain save sends
	 * action 9992 and expects reply 200001, which reloads the record and then its files. Both use
	 * the request number taken from the save reply.
	 */
	public static void loadDetail(WoRequestDetailView binding) {
		WoRequestDetailView responseReference = binding;
		if (responseReference.submitRequest) {
			HashMap params = ViewUtils.singleEntryMap("strutsAction", "1005");
			params.put("authKey", Function.getStringData(responseReference.context,"JUMP_LOG","authKey"));
			params.put("woReqDetailDTO.reqNo",responseReference.requestVO.getReqNo());
			RequestThread thread = new RequestThread(responseReference.context, PageURL.MWOREQDETAIL, 200004, params, responseReference.handler);
			thread.start();
		}else{
			HashMap params = ViewUtils.singleEntryMap("strutsAction", "9992");
			params.put("authKey", Function.getStringData(responseReference.context,"JUMP_LOG","authKey"));
			params.put("woReqDetailDTO.reqNo",responseReference.requestVO.getReqNo());
			RequestThread thread = new RequestThread(responseReference.context, PageURL.MWOREQDETAIL, 200001, params, responseReference.handler);
			thread.start();
		}
	}

	/**
	 * Receives thread results on the thread that created this view. message.what names the step;
	 * arg1 is 0 for failure, with a message text in obj, and 1 for success, with the payload in
	 * obj. Each success branch starts the next thread with this same handler. A save therefore
	 * runs 200003, then 100001 when files are uploaded, then 200001 and 100002, or 200004 when the
	 * request button started it.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			HashMap headers;
			switch(message.what) {
			// Closes the progress dialog for this reply code.
			case 100000:
				Function.closeDialog();
				File file = new File(context.getFilesDir().getAbsoluteFile() + "/"+(String)message.obj);	
				break;
			//데이터 셋팅
			case 200001:
				switch(message.arg1) {
				case 0:
					Function.closeDialog();
					Function.setToast(context, (String)message.obj);
					break;
				// Replaces the request with the reloaded copy, then lists its WOREQ attachments.
				// The dialog stays open until the 100002 reply.
				case 1:
					requestVO = (RequestVO) message.obj;

					//첨부파일 목록 쿼리
					headers = ViewUtils.singleEntryMap("strutsAction", "2000");
					ViewUtils.putStoredAndValue(context,"JUMP_LOG","authKey",headers,"authKey","fileUploadDTO.docType","WOREQ");
					headers.put("fileUploadDTO.objectNo", requestVO.getReqNo());
					FileThread thread2 = new FileThread(context, PageURL.MFILEUPLOAD, 100002, headers, handler);
					thread2.start();
					break;
				}
				break;
			case 200003:
				switch(message.arg1) {
				case 0:
					Function.setToast(context, (String)message.obj);
					Function.closeDialog();
					break;
				// Keeps the save-mode text from obj and takes the request number from arg2, so the
				// upload and the reload use the number the server returned.
				case 1:
					saveMode = (String)message.obj;
					requestVO.setReqNo(Integer.toString(message.arg2));
					LinearLayout formLayout = (LinearLayout) fieldViews.get("fileForm");
					// With no child views in the file list there is nothing to upload, so the form
					// goes straight to reloading.
					if (formLayout.getChildCount() <= 0) {
						loadDetail(WoRequestDetailView.this);
					} else {
						//업로드할 파일이 있는 경우에만 호출한다.
						HashMap headers8 = ViewUtils.singleEntryMap("strutsAction","1000");
						ViewUtils.putStoredAndValue(context,"JUMP_LOG","authKey",headers8,"authKey","fileUploadDTO.docType","WOREQ");
						headers8.put("fileUploadDTO.objectNo", requestVO.getReqNo());
						List<FileVO> fileList2 = new ArrayList<FileVO>();
						// Only LinearLayout children count as files. The file name is the text of
						// the child's first view, and the local uri is the child's tag. For
						// example, a list holding two such rows and one other view sends two
						// FileVOs.
						for(int i=0 ; i<((LinearLayout)fieldViews.get("fileForm")).getChildCount() ; i++) {
							FileVO fileVO;
							if (((LinearLayout)fieldViews.get("fileForm")).getChildAt(i) instanceof LinearLayout) {
								fileVO = new FileVO();
								fileVO.setFile_name(((CustomTextView)((LinearLayout)((LinearLayout)fieldViews.get("fileForm")).getChildAt(i)).getChildAt(0)).getText().toString());
								fileVO.setFile_uri((String) ((LinearLayout)((LinearLayout)fieldViews.get("fileForm")).getChildAt(i)).getTag());
								fileList2.add(fileVO);
							}
						}
						// If no child qualifies as a file row, uploading is skipped, just as for
						// an empty list.
						if(fileList2.size()<=0){
							//fileList2 has no file to upload
							loadDetail(WoRequestDetailView.this);
						}else{
							//fileList2 has one or more files to upload
							headers8.put("fileUri", fileList2);
							FileThread thread8 = new FileThread(context, PageURL.MFILEUPLOAD, 100001, headers8, handler);
							thread8.start();							
						}
					}
					break;
				}
				break;
			// Submit path: the dialog closes, and on success the form is removed and the list
			// reloaded.
			case 200004:
				Function.closeDialog();
				switch (message.arg1) {
				case 0:
					Function.setToast(context, (String)message.obj);
					break;
				case 1:
					refreshListAndClose(WoRequestDetailView.this, true);
					break;
				}
				break;
			// Upload finished; the reload that follows picks up the newly stored files.
			case 100001:
				switch(message.arg1) {
				case 0:
					Function.setToast(context, (String)message.obj);
					Function.closeDialog();
					break;
				case 1:
					loadDetail(WoRequestDetailView.this);
					break;
				}
				break;
			case 100002:
				Function.closeDialog();
				switch(message.arg1) {
				case 0:
					Function.setToast(context, (String)message.obj);
					break;
				// Rebuilds the whole form from the reloaded request and attachment list. After
				// that, INSERT reloads the parent list without removing this form, while UPDATE
				// only refreshes the caller's header labels.
				case 1:
					Function.setToast(context, Config.app_msg064);
					List<FileVO> fileList = (List<FileVO>)message.obj;
					// removeAllViews drops the old form before setup empties the maps. buildView
					// then appends the new form, so it must come last.
					removeAllViews();
					setup(context, requestVO, fileList, workAttachments);
					buildView();
					// saveMode here holds the text from the earlier 200003 reply; any value other
					// than INSERT or UPDATE skips both branches.
					if (saveMode.equals("INSERT")) {
						Function.setToast(context, Config.common_cmsg005);
						refreshListAndClose(WoRequestDetailView.this, false);
					} else if (saveMode.equals("UPDATE")) {
						Function.setToast(context, Config.app_msg064);
						if (titleView != null) {
							titleView.setText(requestVO.getReqNo() + " & " + requestVO.getReqDesc());
							// The equipment label is rewritten only when its number or its
							// description is non-empty, while the title label is always rewritten.
							if (requestVO.getEquipNo() != null && !requestVO.getEquipNo().equals("")
									|| requestVO.getEquipDesc() != null && !requestVO.getEquipDesc().equals("")) {
								equipView.setText(requestVO.getEquipNo() + " & " + requestVO.getEquipDesc());
							}
						}
					}
					break;
				}
				break;
			// Work-order link reply: keeps the WorkVO and lists its WORK attachments before
			// building its view.
			case 700001:
				Function.closeDialog();
				switch(message.arg1) {
				case 0:
					Function.setToast(context, (String)message.obj);
					break;
				case 1:
					workVO = (WorkVO) message.obj;
					headers = ViewUtils.singleEntryMap("strutsAction", "2000");
					ViewUtils.putStoredAndValue(context,"JUMP_LOG","authKey",headers,"authKey","fileUploadDTO.docType","WORK");
					headers.put("fileUploadDTO.objectNo", workVO.getWoNo());
					FileThread thread3 = new FileThread(context, PageURL.MFILEUPLOAD, 100003, headers, handler);
					thread3.start();
					break;
				}
				break;
			case 100003:
				Function.closeDialog();
				switch (message.arg1) {
				case 0:
					Function.setToast(context, (String)message.obj);
					break;
				// Requires the parent to be a RequestList with at least three children. The child
				// at index 2 is hidden, and a WorkDetailView for the order is built and appended
				// to the parent.
				case 1:
					List workFiles = (List) message.obj;
					LinearLayout layout2 = (RequestList) getParent();
					layout2.getChildAt(2).setVisibility(View.GONE);
					WorkDetailView highlightLayout = new WorkDetailView(context, workVO, workFiles);
					highlightLayout.buildView();
					layout2.addView(highlightLayout);
					break;
				}
				break;
			}
		}
	};
	
	/**
	 * Returns control to the parent list. After a request submit a confirmation toast is shown
	 * first. With remove true this form is taken out and the parent's first two children are made
	 * visible again. In either case the list restarts at page 1 with an empty item list, the page
	 * toast switched off, and a fresh load.
	 */
	public static void refreshListAndClose(WoRequestDetailView binding,boolean remove) {
		if(binding.submitRequest){
			Function.setToast(binding.context,Config.app_msg065);
		}
		
		//부모레이아웃엔 RequestList가 있다.
		RequestList requestListLayout = (RequestList) binding.getParent();
		if (remove) {
			requestListLayout.removeView(binding);
			requestListLayout.getChildAt(0).setVisibility( View.VISIBLE );
			requestListLayout.getChildAt(1).setVisibility( View.VISIBLE );
		}
		requestListLayout.setPageNum(1);
		requestListLayout.setShowPageToast(false);
		// The item list is replaced with an empty one before loading, so the reload starts from no
		// rows.
		requestListLayout.setItemList(new ArrayList<>());
		requestListLayout.loadList(null); 
	}
}
