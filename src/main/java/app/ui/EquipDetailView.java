/*
 * Builds a scrollable equipment detail form from an EquipVO and its attached files, saves the
 * edited values to the server, uploads any attachments and then returns to the parent EquipList.
 * buildView lays out a header and then calls addRow once per field; addRow picks a row widget by
 * its margin and type arguments, and each input it creates is registered in viewMap under a key
 * and in requiredList for validation. The save button checks requiredList, asks for confirmation,
 * reads values back from viewMap by the same keys and starts an EquipThread that reports to
 * handler with what 900002. On success, handler starts a FileThread (what 100001) when the
 * "fileForm" container holds file rows, and closes the view through closeDetail either right away
 * or after the upload succeeds. A caller must run the constructor and then buildView before the
 * view is used, and the view must sit inside an EquipList.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.layout.ContextLayout;
import app.layout.DecimalContextLayout;
import app.layout.ReqMngUserRowBase;
import app.layout.WorkOrderRowBase3;
import app.layout.MngUserRowBase2;
import app.layout.PlainRow;
import app.layout.ContextLayoutC;
import app.layout.StyledButton;
import app.layout.LeftAlignedButton;
import app.layout.FormButton;
import app.layout.FileListView;
import app.layout.ImageSection;
import app.layout.CodeSelectRow;
import app.layout.StyledTextView;
import app.layout.RequiredInputField;
import app.layout.CenteredLabel;
import app.layout.SingleLineInputField;
import app.layout.CustomFieldRow;
import app.layout.ReqSearchClickListener;
import app.layout.EquipSelectListener;
import app.layout.EquipDetailClickListener;
import app.layout.EquipDetailClickListener2;
import app.layout.EquipNoClickListener;
import app.layout.ViewUtils;
import app.log.AppLog;
import app.text.AmountTextWatcher;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.EquipThread;
import com.zallanix.jump.content.thread.FileThread;
import com.zallanix.jump.content.view.EquipList;
import com.zallanix.jump.content.vo.CustomVO;
import com.zallanix.jump.content.vo.EquipVO;
import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * Detail form view. buildView returns this instance, and closeDetail later casts its parent to
 * EquipList, so the view must be added directly to an EquipList.
 */
public class EquipDetailView extends CodeTextScrollView {
	/**
	 * Kept as a Context, but click listeners cast it to Activity to open context menus, and the
	 * save bar casts it to ContentActivity, so it must be the hosting ContentActivity.
	 */
	public Context context;
	/**
	 * Equipment being shown. buildView also changes it: a null status becomes "", empty dates
	 * become the Config.app_label30 placeholder and a null creator becomes "".
	 */
	public EquipVO vo;
	/**
	 * Screen metrics. Every size in this class is scaled against a base of 800 px wide and 1260 px
	 * high, using integer division.
	 */
	public DisplayMetrics metrics;
	/**
	 * Outer margin of 14/800 of the screen width, e.g. 14*1080/800 = 15120/800 = 18 px after
	 * integer division. addRow has a parameter with the same name that hides this field.
	 */
	public int margin=0;
	/**
	 * Maps field keys to input views. addRow and the row widgets fill it, the save dialog reads it
	 * by fixed keys, and handler reads "fileForm" from it, so a key renamed in one place must be
	 * renamed in all of them.
	 */
	public HashMap<String, View> viewMap;
	/**
	 * Existing attachments, passed as the value of the attachment row (type 5).
	 */
	public List<FileVO> fileList;
	/**
	 * Validation entries in the order the rows were added. Save checks them in that order and
	 * stops at the first required entry that is empty, so row order decides which missing field is
	 * reported.
	 */
	public List<RequiredVO> requiredList;
	/**
	 * Receives results from the save and upload threads. what 900002 is the equipment save and
	 * 100001 is the file upload; arg1 0 means failure with a message in obj, and arg1 1 means
	 * success. The no-argument Handler binds to the looper of the thread that creates the view.
	 */
	public Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 900002: 
				switch(msg.arg1){
				// On failure the message is shown and the progress dialog is closed, but the form
				// stays open so the user can retry.
				case 0: // 설비 저장 실패 //
					Function.setToast(context, (String)msg.obj);
					Function.closeDialog();
					break;
				case 1: // 설비 저장 성공, 첨부 파일이 있으면 업로드 //
					boolean fileCheck = false;
					// Container registered under "fileForm" by the attachment row widget. It must
					// already exist when the save result arrives, which holds once buildView has
					// run.
					LinearLayout form = (LinearLayout) viewMap.get("fileForm");
					if(form.getChildCount()>0){
						// Upload parameters are strutsAction 1000, the stored auth key, doc type
						// EQUIP and the object number. The object number is taken from
						// vo.getEquipNo(), not from the edited equipNo field.
						HashMap<String, Object> paramMap = ViewUtils.singleEntryMap("strutsAction",  "1000");
						ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", paramMap, "authKey", "fileUploadDTO.docType", "EQUIP");
						paramMap.put("fileUploadDTO.objectNo", vo.getEquipNo());
						
						List<FileVO> list = new ArrayList<FileVO>();
						// Each LinearLayout child stands for one attached file: its first child's
						// text is the file name and its tag holds the URI string. Children of
						// other types are skipped.
						for(int i=0; i<form.getChildCount(); i++){
							if(form.getChildAt(i) instanceof LinearLayout){
								FileVO vo1 = new FileVO();
								vo1.setFile_name(((CustomTextView)((LinearLayout)form.getChildAt(i)).getChildAt(0)).getText().toString());
								vo1.setFile_uri((String)((LinearLayout)form.getChildAt(i)).getTag());
								list.add(vo1);
							}
						}
						
						// The upload starts only when at least one file row was collected.
						// Otherwise fileCheck stays false and the view closes at once below.
						if(list.size()>0){
							paramMap.put("fileUri", list);
							fileCheck = true;
							// FileThread posts its result back to this same handler with what
							// 100001, which performs the close.
							new FileThread(context, PageURL.MFILEUPLOAD, 100001, paramMap, handler).start();
						}
					}
					
					// The close waits for the upload when one was started; without files the
					// detail closes right after the save.
					if(!fileCheck){
						EquipDetailView.closeDetail(EquipDetailView.this, true);
					}
					break;
				}
				break;
				
			case 100001 :
				switch(msg.arg1){
				// The equipment record is already saved at this point; only the attachments
				// failed, and the form stays open.
				case 0 : // 파일 업로드 실패 //
					Function.setToast(context, (String)msg.obj);
					Function.closeDialog();
					break;
				case 1 : // 파일 업로드 성공 //
					EquipDetailView.closeDetail(EquipDetailView.this, true);
					break;
				}
				break;
			}
		}
		
	};
	
	/**
	 * Returns to the equipment list. The parent must be an EquipList. With check true, this view
	 * is removed and the list's first two children are made visible again. In every case the list
	 * is reset to page 1 with an empty item list and the page toast turned off, then reloaded.
	 */
	public static void closeDetail(EquipDetailView v, boolean check){
		EquipList list = (EquipList) v.getParent();
		
		// 상세화면 제거 및 목록 표시 //
		if(check){
			// This view is removed first, so index 0 and 1 refer to the list's remaining children
			// rather than to this view.
			list.removeView(v);
			list.getChildAt(0).setVisibility(View.VISIBLE);
			list.getChildAt(1).setVisibility(View.VISIBLE);
		}
		
		// 리스트 호출 //
		list.setPageNum(1);
		list.setShowPageToast(false);
		list.setItemList(new ArrayList<>());
		list.loadList(null);
	}
	
	
	/**
	 * Only stores the arguments and derives the margin. No child views exist until buildView is
	 * called.
	 */
	public EquipDetailView(Context context, EquipVO vo, List<FileVO> fileList) {
		super(context);
		this.context = context;
		this.vo = vo;
		this.fileList = fileList;
		metrics = getResources().getDisplayMetrics();
		
		viewMap = new HashMap<String, View>();
		
		requiredList = new ArrayList<RequiredVO>();
		margin = (14 * metrics.widthPixels) / 800;
	}

	/**
	 * Performs the same setup as the three-argument constructor.
	 */
	public EquipDetailView(Context context, EquipVO vo, List<FileVO> fileList, CustomTextView view, CustomTextView view1, CustomTextView view2) {
		super(context);
		this.context = context;
		this.vo = vo;
		this.fileList = fileList;
		metrics = getResources().getDisplayMetrics();
		
		viewMap = new HashMap<String, View>();
		
		requiredList = new ArrayList<RequiredVO>();
		margin = (14 * metrics.widthPixels) / 800;
	}

	/**
	 * Adds one vertical content layout holding every row and the save bar, then returns this. The
	 * order of the addRow calls below is both the on-screen order and the validation order.
	 */
	public View buildView(){
		// Logs how many custom fields the equipment has, or 0 when the list is null.
		AppLog.write("vo.count", (vo.getCustomList() != null ? vo.getCustomList().size() : 0)+"개");
		
		// The view fills its parent and is inset by the derived margin on all four sides.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.rightMargin = margin;
		layoutParams.leftMargin = margin;
		layoutParams.topMargin = margin;
		layoutParams.bottomMargin = margin;
		setLayoutParams(layoutParams);
		setBackgroundColor(Color.parseColor("#FFF9F9F9"));
		
		LinearLayout layout = new LinearLayout(context);
		ViewUtils.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, layout);
		layout.setPadding((20 * metrics.widthPixels ) / 800, 0, (20 * metrics.widthPixels ) / 800, 0);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		// Right-aligned header row: a red square followed by the app_msg057 text. The square uses
		// the same colour that addRow uses to mark required fields.
		LinearLayout layout1 = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams1.topMargin = (18 * metrics.heightPixels) / 1260;
		layout1.setLayoutParams(layoutParams1);
		layout1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView v5 = new ImageView(context);
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams((14 * metrics.widthPixels) / 800, (14 * metrics.heightPixels) / 1260);
		layoutParams4.rightMargin = (16 * metrics.widthPixels) / 800;
		layoutParams4.leftMargin = (1 * metrics.widthPixels) / 800;
		v5.setLayoutParams(layoutParams4);
		v5.setBackgroundColor(Color.parseColor("#FF9D0A0E"));
		
		layout1.addView(v5);

		CustomTextView v4 = new CustomTextView(context);
		v4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		v4.setTextColor(Color.parseColor("#FF666666"));
		// Scales the default text size to 80%, using pixel units so the size is not converted a
		// second time.
		v4.setTextSize(TypedValue.COMPLEX_UNIT_PX, v4.getTextSize()*(float)0.8);
		v4.setText(Config.app_msg057);
		
		layout1.addView(v4);
	
		layout.addView(layout1);
		
		// Divider with a height of 1/1260 of the screen height, e.g. 1*2520/1260 = 2 px.
		LinearLayout line1 = new LinearLayout(context);
		LinearLayout.LayoutParams line1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1 * metrics.heightPixels / 1260);
		line1Params.topMargin = 20 * metrics.heightPixels / 1260;
		ViewUtils.addLayoutWithColor(line1, line1Params, "#FFD7D7D7", layout, line1);

		if(vo.getEquipStatus()!=null){
			vo.getEquipStatus().equals(Config.woreq_status.get(0).getKey());
		}
		// A null status is replaced with "" before it is passed to the code-selection row.
		if(vo.getEquipStatus()==null){
			vo.setEquipStatus("");
		}
		// Code-selection row (type 1). Each selectable field sets its own tag on the clicked view
		// (9 here, 10 for type, 11 for location, 25 for custom select boxes) and then registers
		// and opens the Activity's context menu on that view. The tag is the only thing that tells
		// these fields apart at that entry point.
		addRow(Config.work_reqstatus, layout, 1, vo.getEquipStatus(), false, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				v.setTag(9);
				((Activity)context).registerForContextMenu(v);
				((Activity)context).openContextMenu(v);
			}
			
		}, "equipStatus", false, 0);
		// margin 1 builds the combined equipment number and description row. That branch sets its
		// own required flags, so true here only colours the marker.
		addRow(Config.equip_equipnodesc, layout, 0, vo, false, null, "equipNo", true, 1);
		
		// Parent equipment row (margin 2), always passed as read-only from here.
		addRow(Config.equip_parentequip, layout, 0, vo, true, null, "parentEquip", false, 2);
		
		// 로그인 사용자가 계층정보를 사용하면 표시 //
		if(Config.User.isTreeInfo != null && Config.User.isTreeInfo.equals("Y")){
			// y일 때는 계층정보 표시 //
			addRow(Config.app_label29, layout, 6, vo.getEquipDescPath(), true, null, "oneLine", false, 0);
		}
		
		// check is true only when an image file number exists. It is passed as readOnly to the
		// image row, so an existing image makes that row read-only, and addAttachRow then hides
		// its attach button.
		boolean check = false;
		if(vo.getImgFileNo()==null || vo.getImgFileNo().equals("")){
			check = false;
		}else{
			check = true;
		}
		// Image row (type 10), registered under "file1". The tag of that view is sent as the
		// "file1" parameter on save.
		addRow(Config.app_label013, layout, 10, vo.getImgFileNo(), check, null, "file1", false, 0);
		
		addRow(Config.equip_equiptype, layout, 1, vo.getEquipType(), false, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				v.setTag(10);
				((Activity)context).registerForContextMenu(v);
				((Activity)context).openContextMenu(v);
			}
			
		}, "equipType", false, 0);
		
		addRow(Config.equip_location, layout, 1, vo.getLocation(), false, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				v.setTag(11);
				((Activity)context).registerForContextMenu(v);
				((Activity)context).openContextMenu(v);
			}
			
		}, "location", false, 0);
		// margin 3 builds the amount input, registered under "buyCost".
		addRow(Config.equip_buycost, layout, 0, vo, false, null, "buyCost", false, 3);
		
		// An empty date is replaced with the Config.app_label30 placeholder. Save compares the
		// button text with the same placeholder and sends "" when they match, so both places must
		// use the same value.
		if(vo.getManufacDate()==null || vo.getManufacDate().equals("")){
			vo.setManufacDate(Config.app_label30);
		}
		addRow(Config.equip_manufacdate, layout, 4, vo.getManufacDate(), false, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker always opens at the current date, not at the date already shown on
				// the button.
				Calendar c = new GregorianCalendar();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
				// This local vo is the clicked date button and hides the equipment field of the
				// same name.
				final CustomButton vo = (CustomButton)v;
				
				DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						// DatePicker months are 0-based, so one is added, and month and day are
						// zero-padded to two digits. For example, monthOfYear 2 and dayOfMonth 5
						// give "yyyy-03-05".
						monthOfYear++;
						String smonth = "";
						if(monthOfYear<10){
							smonth+="0";
						}else{
							smonth+="";
						}
						smonth+=monthOfYear;
						
						String sday = "";
						if(dayOfMonth<10){
							sday = ViewUtils.concat("0", dayOfMonth);
						}else{
							sday = ViewUtils.concat("", dayOfMonth);
						}
						
						vo.setText(year + "-" + smonth + "-" + sday);
					}
				}, year, month, day);
				dialog.show();
			}
		}, "manufacDate", false, 0);

		// Same placeholder rule as the manufacture date; save turns the placeholder back into "".
		if(vo.getInstallDate()==null || vo.getInstallDate().equals("")){
			vo.setInstallDate(Config.app_label30);
		}
		// Same picker and formatting as the manufacture date; only the target button and its key
		// differ.
		addRow(Config.equip_installdate, layout, 4, vo.getInstallDate(), false, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Calendar c = new GregorianCalendar();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
				final CustomButton vo = (CustomButton)v;
				
				DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						monthOfYear++;
						String smonth = "";
						if(monthOfYear<10){
							smonth+="0";
						}else{
							smonth+="";
						}
						smonth+=monthOfYear;
						
						String sday = "";
						if(dayOfMonth<10){
							sday = ViewUtils.concat("0", dayOfMonth);
						}else{
							sday = ViewUtils.concat("", dayOfMonth);
						}
						
						vo.setText(year + "-" + smonth + "-" + sday);
					}
				}, year, month, day);
				dialog.show();
			}
		}, "installDate", false, 0);
		
		// Plain single-line text rows (type 0). Each key here is read back by the save dialog.
		addRow(Config.equip_tagno, layout, 0, vo.getTagNo(), false, null, "tagNo", false, 0);
		addRow(Config.equip_manufacturer, layout, 0, vo.getManufacturer(), false, null, "manufacturer", false, 0);
		addRow(Config.equip_installer, layout, 0, vo.getInstaller(), false, null, "installer", false, 0);

		addRow(Config.equip_modelno, layout, 0, vo.getModelNo(), false, null, "modelNo", false, 0);
		addRow(Config.equip_serialno, layout, 0, vo.getSerialNo(), false, null, "serialNo", false, 0);
		// The remark uses type 3, the RequiredInputField row.
		addRow(Config.work_partremark, layout, 3, vo.getRemark(), false, null, "remark", false, 0);
		
		// index advances for every custom entry, including types that get no row. The key
		// "fieldValue:" + index therefore equals the entry's list position, which is what the save
		// loop looks up.
		if(vo.getCustomList()!=null){
			int index = 0;
			for(CustomVO cust : (List<CustomVO>) (List) vo.getCustomList()){
				// TA maps to type 3, TB to type 0, DECIMAL to margin 10 (CustomFieldRow) and CB to
				// a code selection. Any other field type adds no row.
				if("TA".equals(cust.getFieldType())){
					addRow(cust.getFieldName(), layout, 3, cust.getFieldValue(), false, null, ViewUtils.concat("fieldValue:", index), false, 0);
					
				}else if("TB".equals(cust.getFieldType())){
					addRow(cust.getFieldName(), layout, 0, cust.getFieldValue(), false, null, ViewUtils.concat("fieldValue:", index), false, 0);
					
				}else if("DECIMAL".equals(cust.getFieldType())){
					addRow(cust.getFieldName(), layout, 0, cust.getFieldValue(), false, null, ViewUtils.concat("fieldValue:", index), false, 10);
					
				}else if("CB".equals(cust.getFieldType())){
					final String key = ViewUtils.concat("fieldValue:", index);
					final List itemList = cust.getItemList();
					addRow(cust.getFieldName(), layout, 1, null, false, new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Stores this field's items in the shared
							// Config.custom_field_select_box just before opening the menu. The
							// static value is overwritten on every click, so it always holds the
							// items of the select field clicked last.
							Config.custom_field_select_box = itemList;
							v.setTag(25);
							((Activity)context).registerForContextMenu(v);
							((Activity)context).openContextMenu(v);
						}
					}, key, false, 0);
					
					// Preselects the first CodeVO whose key equals the stored value by setting
					// both its tag and its text. Save reads the tag, so without a match nothing is
					// sent for the field except "".
					if(itemList!=null){
						for(Object item : itemList){
							// Every item in a CB field's list must be a CodeVO.
							CodeVO vo = (CodeVO) item;
							if(vo.getKey()!=null && vo.getKey().equals(cust.getFieldValue())){
								((CustomTextView) viewMap.get(key)).setTag(vo);
								((CustomTextView) viewMap.get(key)).setText(vo.getText());
								break;
							}
						}
					}
				}
				index++;
			}
		}
		// Type 2 rows with margin 4, 5, 7 and 6 build the spec, BOM, document and work button
		// rows. Their key is null, so they add nothing that save reads.
		addRow(Config.equip_equipspec, layout, 2, vo, false, null, null, false, 4);
		
		addRow(Config.equip_equipbom, layout, 2, vo, false, null, null, false, 5);
		addRow(Config.equip_doclib, layout, 2, vo, false, null, null, false, 7);
		addRow(Config.app_menu06, layout, 2, vo, false, null, null, false, 6);
		// Attachment list (type 5) under "fileForm". Its header also gets the attach button that
		// tags the view with 100.
		addRow(Config.button_attach, layout, 5, fileList, false, null, "fileForm", false, 0);
		
		// A null creator becomes "" so that the string concatenation below does not show the word
		// "null".
		if(vo.getCreateBy()==null) vo.setCreateBy("");
		addRow(Config.app_label003, layout, 6, Config.common_createby+" : "+vo.getCreateBy(), true, null, "fontsize80percent", false, 0);
		
		// Save bar 100/1260 of the screen height, with equal top and bottom spacing.
		LinearLayout layoutsave= new LinearLayout(context);
		LinearLayout.LayoutParams layoutsaveParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (100 * metrics.heightPixels)/1260);
		layoutsaveParams.topMargin = (24 * metrics.heightPixels)/1260;
		layoutsaveParams.bottomMargin = (24 * metrics.heightPixels)/1260;
		layoutsave.setLayoutParams(layoutsaveParams);
		layoutsave.setOrientation(LinearLayout.HORIZONTAL);
		
		// The bar is hidden when ViewUtils.hasGrant reports "R" for the menu at
		// ContentActivity.currentMenuPosition.
		if(ViewUtils.hasGrant(Config.User.menu.get(((ContentActivity)context).currentMenuPosition), "R")){
			layoutsave.setVisibility(View.GONE);
		}
		
		// Width 0 with weight 1 lets the single button fill the bar.
		CustomButton newButton1 = new CustomButton(context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		params1.weight = 1;
		newButton1.setLayoutParams(params1);
		
		newButton1.setTextColor(Color.parseColor("#FFFFFFFF"));
		newButton1.setBackgroundResource(R.drawable.light_red_btn_radius_background);
		newButton1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Walks requiredList in insertion order and checks only the entries marked
					// required. Types 0 and 3 read edit text, type 1 reads the trimmed key of the
					// CodeVO tag, and type 4 reads the button text. A date button that still shows
					// the placeholder therefore counts as filled.
					for(int i=0; i<requiredList.size(); i++){
						// 텍스트 필드 값중 필수값이 입력되어 있는지 체크한다. //
						if(requiredList.get(i).isRequired()){
							
							String val = null;
							switch(requiredList.get(i).getType()){
							
							case 0 :
								// 텍스트 필드 처리.
								val = ((CustomEditText)requiredList.get(i).getView()).getText().toString();
								break;
							case 1 :
								// 코드 선택 처리.
								if(((CustomTextView)requiredList.get(i).getView()).getTag()!=null)
									val = ((CodeVO)((CustomTextView)requiredList.get(i).getView()).getTag()).getKey().trim();
								break;
							case 2:
								
								break;
							case 3:
								val = ((CustomEditText)requiredList.get(i).getView()).getText().toString();
								break;
								
							case 4 :
								// 버튼 텍스트 처리.
								val = ((CustomButton)requiredList.get(i).getView()).getText().toString();
								break;
								
							case 5 :
								if((String)((CustomTextView)requiredList.get(i).getView()).getTag()==null)
									val = (String)((CustomTextView)requiredList.get(i).getView()).getTag();
							}
							
							// A null or empty value shows the entry's title followed by
							// Config.app_msg058 and ends the click without opening the
							// confirmation. For example, an empty description reports the
							// equip_equipdesc title.
							if(val==null || val.equals("")){
								ViewUtils.appendAndToast(new StringBuilder().append(requiredList.get(i).getTitle()), Config.app_msg058, context);
								return;
							}
						}
					}
					
					// Confirmation dialog. Only the positive button collects values and sends
					// them; the negative button just closes the dialog.
					final AlertDialog dialog = new AlertDialog.Builder(context)
					.setTitle(R.string.app_name)
					.setMessage(Config.app_msg059)
					.setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// The map starts with strutsAction 9993 and the stored auth key. The
							// handler's failure branches call Function.closeDialog to end what is
							// opened here.
							HashMap<String, Object> paramMap = ViewUtils.showDialogWithEntry(context, Config.app_msg038, "strutsAction", "9993");
							paramMap.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
							// Code fields send the CodeVO key from the view's tag, or "" when
							// nothing was selected.
							if(((CustomTextView)viewMap.get("equipStatus")).getTag()!=null)
								ViewUtils.putCodeKey((CodeVO)((CustomTextView)viewMap.get("equipStatus")).getTag(), paramMap, "eqMstrDetailDTO.equipStatus");
							else
								paramMap.put("eqMstrDetailDTO.equipStatus", "");
							
							// Text fields are read back under the same keys addRow registered.
							// Each key here must exist in viewMap or the cast will fail.
							CustomEditText edt = (CustomEditText)viewMap.get("equipNo");
							ViewUtils.putInputText(edt, paramMap, "eqMstrDetailDTO.equipNo");
							edt = (CustomEditText)viewMap.get("equipDesc");
							ViewUtils.putInputText(edt, paramMap, "eqMstrDetailDTO.equipDesc");
							edt = (CustomEditText)viewMap.get("parentEquip");
							ViewUtils.putInputText(edt, paramMap, "eqMstrDetailDTO.parentEquip");
							edt = (CustomEditText)viewMap.get("parentEquipDesc");
							ViewUtils.putInputText(edt, paramMap, "eqMstrDetailDTO.parentEquipDesc");
							
							if(((CustomTextView)viewMap.get("equipType")).getTag()!=null)
								ViewUtils.putCodeKey((CodeVO)((CustomTextView)viewMap.get("equipType")).getTag(), paramMap, "eqMstrDetailDTO.equipType");
							else
								paramMap.put("eqMstrDetailDTO.equipType", "");
							
							if(((CustomTextView)viewMap.get("location")).getTag()!=null)
								ViewUtils.putCodeKey((CodeVO)((CustomTextView)viewMap.get("location")).getTag(), paramMap, "eqMstrDetailDTO.location");
							else
								paramMap.put("eqMstrDetailDTO.location", "");
							
							edt = (CustomEditText)viewMap.get("buyCost");
							ViewUtils.putInputText(edt, paramMap, "eqMstrDetailDTO.buyCost");
							
							// A date still equal to the placeholder is sent as "", otherwise the
							// button's text is sent in yyyy-MM-dd form.
							paramMap.put("eqMstrDetailDTO.manufacDate", ((!ViewUtils.getButtonText((CustomButton)viewMap.get("manufacDate")).equals(Config.app_label30))? ViewUtils.getButtonText((CustomButton)viewMap.get("manufacDate")):""));
							paramMap.put("eqMstrDetailDTO.installDate", ((!ViewUtils.getButtonText((CustomButton)viewMap.get("installDate")).equals(Config.app_label30))? ViewUtils.getButtonText((CustomButton)viewMap.get("installDate")):""));
							
							edt = (CustomEditText)viewMap.get("tagNo");
							ViewUtils.putInputText(edt, paramMap, "eqMstrDetailDTO.tagNo");
							edt = (CustomEditText)viewMap.get("manufacturer");
							ViewUtils.putInputText(edt, paramMap, "eqMstrDetailDTO.manufacturer");
							edt = (CustomEditText)viewMap.get("installer");
							ViewUtils.putInputText(edt, paramMap, "eqMstrDetailDTO.installer");
							edt = (CustomEditText)viewMap.get("modelNo");
							ViewUtils.putInputText(edt, paramMap, "eqMstrDetailDTO.modelNo");
							edt = (CustomEditText)viewMap.get("serialNo");
							ViewUtils.putInputText(edt, paramMap, "eqMstrDetailDTO.serialNo");
							edt = (CustomEditText)viewMap.get("remark");
							ViewUtils.putInputText(edt, paramMap, "eqMstrDetailDTO.remark");
							// The image row keeps its chosen file in the "file1" view's tag as a
							// String.
							paramMap.put("file1", (String)((CustomTextView)viewMap.get("file1")).getTag());
							
							// Looks up each custom entry by its list position. Entries whose type
							// created no row give a null view and are skipped.
							if(vo.getCustomList()!=null){
								for(int i=0; i<vo.getCustomList().size(); i++){
									View ed = viewMap.get("fieldValue:" + i);
									
									if(ed!=null){
										String value = "";
										// This local vo hides the field, so
										// EquipDetailView.this.vo is needed to reach the
										// equipment.
										CustomVO vo = (CustomVO) EquipDetailView.this.vo.getCustomList().get(i);
										
										if("TA".equals(vo.getFieldType())){
											value = ((CustomEditText)ed).getText().toString().trim();
										}else if("TB".equals(vo.getFieldType())){
											value = ((CustomEditText)ed).getText().toString().trim();
										}else if("DECIMAL".equals(vo.getFieldType())){
											value = ((CustomEditText)ed).getText().toString().trim();
										}else if("CB".equals(vo.getFieldType())){
											if(ed.getTag()!=null){
												value = ((CodeVO)ed.getTag()).getKey().trim();
											}
											// A select field sends its selected key, or "" with no
											// selection, and is not written again below.
											paramMap.put(ViewUtils.buildIndexedKey("customFieldDTOList[", i, "].", "fieldValue"), value);
										}else{
											// An unknown type with a view sends none of the three
											// indexed keys.
											continue;
										}
										if(!"CB".equals(vo.getFieldType())){
											paramMap.put("customFieldDTOList[" + i + "]." + "fieldValue", value);
										}
										// Each custom entry also sends its customNo and, as
										// objectNo, the current equipNo text. For example, i = 2
										// sends customFieldDTOList[2].fieldValue, its customNo and
										// its objectNo.
										paramMap.put(ViewUtils.buildIndexedKey("customFieldDTOList[", i, "].", "customNo"), vo.getCustomNo());
										ViewUtils.putInputText((CustomEditText)viewMap.get("equipNo"), paramMap, ViewUtils.concatStrings(new StringBuilder().append("customFieldDTOList[").append(i), "].", "objectNo"));
									}
								}
							}
							
							// EquipThread reports back with what 900002, which starts the
							// upload-or-close step in handler.
							new EquipThread(context, PageURL.MEQMSTRDETAIL, 900002, paramMap, handler).start();
						}
					})
					.setNegativeButton(Config.button_close, null)
					.create();
					// The existing window attributes are copied first, so only the width changes.
					// This runs when the dialog is shown because its window is in place by then.
					dialog.setOnShowListener(new DialogInterface.OnShowListener() {
						
						@Override
						public void onShow(DialogInterface d) {
							WindowManager.LayoutParams p = new WindowManager.LayoutParams();
							ViewUtils.copyWindowAttributes(dialog, p);
							p.width = ViewUtils.getDialogWidth(dialog);
							dialog.getWindow().setAttributes(p);
						}
					});
					dialog.show();
				
			}
		});
		
		newButton1.setText(Config.button_saveclose);
		ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, newButton1, 0, 0, 0);
		layoutsave.addView(newButton1);
		
		// A missing SAVECLOSE grant hides both the button and the bar, so either this check or the
		// read-grant check above is enough to hide saving.
		if(!Function.getButtonGrant("EQUIP_DETAIL", "SAVECLOSE")){
			newButton1.setVisibility(View.GONE);
			layoutsave.setVisibility(View.GONE);
		}
		
		layout.addView(layoutsave);
		
		addView(layout);
		return this;
	}
		
	/**
	 * Appends one labelled block to layout: a header with a marker (red when required, grey
	 * otherwise) and the label, content chosen first by margin (1 to 7 are special rows, 10 is a
	 * custom numeric field) and otherwise by type, and then a divider. Here margin selects the row
	 * kind, not a size. The row widgets receive viewMap and requiredList so they register their
	 * own inputs under key.
	 */
	public void addRow(String label, LinearLayout layout, int type, Object value, boolean readOnly, View.OnClickListener listener, String key, boolean required, int margin){
		LinearLayout layout1 = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams1.topMargin = (24 * metrics.heightPixels) / 1260;
		layout1.setLayoutParams(layoutParams1);
		layout1.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout layout2 = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2.bottomMargin = (14 * metrics.heightPixels) / 1260;
		layout2.setLayoutParams(layoutParams2);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		ImageView v = new ImageView(context);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams((14 * metrics.widthPixels) / 800, (14 * metrics.heightPixels) / 1260);
		layoutParams3.rightMargin = (16 * metrics.widthPixels) / 800;
		layoutParams3.leftMargin = (1 * metrics.widthPixels) / 800;
		v.setLayoutParams(layoutParams3);

		if(required)
			v.setBackgroundColor(Color.parseColor("#FF9D0A0E"));
		else
			v.setBackgroundColor(Color.parseColor("#FF888888"));
		
		layout2.addView(v);
		
		CustomTextView tview = new CustomTextView(context);
		tview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tview.setTextColor(Color.parseColor("#FF333333"));
		tview.setText(label);
		
		layout2.addView(tview);
		
		// Types 5 and 10 add the attach button into the header, next to the label.
		if(type ==5 || type==10)
			addAttachRow(layout2, readOnly, type);
		
		layout1.addView(layout2);
		
		// Equipment number and description, sized 1:4 by weight. The number is always read-only
		// and not required; the description is editable unless readOnly and is the only required
		// entry of this row.
		if(margin == 1){
			// 설비번호/설비명 입력 행 //
			ContextLayout row = new ContextLayout(context);
			row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (80 * row.metrics.heightPixels) / 1260));
			row.setOrientation(LinearLayout.HORIZONTAL);
			EquipVO equip = (EquipVO) value;
			
			CustomEditText noText = new CustomEditText(row.context);
			LinearLayout.LayoutParams noParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
			noParams.rightMargin = (14 * row.metrics.widthPixels) / 800;
			noText.setLayoutParams(noParams);
			noText.setSingleLine();
			// A blank or whitespace-only number leaves the field empty instead of showing spaces.
			if(equip.getEquipNo()!=null && !equip.getEquipNo().trim().equals("")){
				noText.setText(equip.getEquipNo());
			}
			ViewUtils.setEditState(noText, false, "#FF999999", R.drawable.input_border_readonly);
			viewMap.put("equipNo", noText);
			// Registered as type 0 but not required, so validation skips it. Save still reads it
			// as eqMstrDetailDTO.equipNo and as each custom objectNo.
			requiredList.add(new RequiredVO(Config.equip_equipno, "equipNo", false, noText, 0));
			row.addView(noText);
			
			CustomEditText descText = new CustomEditText(row.context);
			LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4.0F);
			descParams.rightMargin = (14 * row.metrics.widthPixels) / 800;
			descText.setLayoutParams(descParams);
			descText.setSingleLine();
			if(equip.getEquipDesc()!=null && !equip.getEquipDesc().trim().equals("")){
				descText.setText(equip.getEquipDesc());
			}
			int background;
			if(readOnly){
				ViewUtils.setEditState(descText, false, "#FF999999");
				background = R.drawable.input_border_readonly;
			}else{
				background = R.drawable.input_border;
			}
			descText.setBackgroundResource(background);
			viewMap.put("equipDesc", descText);
			requiredList.add(new RequiredVO(Config.equip_equipdesc, "equipDesc", true, descText, 0));
			row.addView(descText);
			layout1.addView(row);
			
		}else if(margin == 2){
			// 상위 설비 입력 및 검색 행 //
			ContextLayoutC row = new ContextLayoutC(context);
			row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (80 * row.metrics.heightPixels) / 1260));
			row.setOrientation(LinearLayout.HORIZONTAL);
			EquipVO equip = (EquipVO) value;
			
			CustomEditText parentText = new CustomEditText(row.context);
			LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
			parentParams.rightMargin = (14 * row.metrics.widthPixels) / 800;
			parentText.setLayoutParams(parentParams);
			parentText.setSingleLine();
			if(equip.getParentEquip()!=null && !equip.getParentEquip().trim().equals("")){
				parentText.setText(equip.getParentEquip());
			}
			if(readOnly){
				ViewUtils.setEditState(parentText, false, "#FF999999", R.drawable.input_border_readonly);
			}else{
				parentText.setBackgroundResource(R.drawable.input_border);
			}
			viewMap.put("parentEquip", parentText);
			// Both parent fields are registered as not required, so leaving them empty never
			// blocks save.
			requiredList.add(new RequiredVO(Config.equip_equipno, "parentEquip", false, parentText, 0));
			row.addView(parentText);
			
			CustomEditText parentDescText = new CustomEditText(row.context);
			LinearLayout.LayoutParams parentDescParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3.0F);
			parentDescParams.rightMargin = (14 * row.metrics.widthPixels) / 800;
			parentDescText.setLayoutParams(parentDescParams);
			parentDescText.setSingleLine();
			if(equip.getParentEquipDesc()!=null && !equip.getParentEquipDesc().trim().equals("")){
				parentDescText.setText(equip.getParentEquipDesc());
			}
			if(readOnly){
				ViewUtils.setEditState(parentDescText, false, "#FF999999", R.drawable.input_border_readonly);
			}else{
				parentDescText.setBackgroundResource(R.drawable.input_border);
			}
			viewMap.put("parentEquipDesc", parentDescText);
			requiredList.add(new RequiredVO(Config.equip_equipdesc, "parentEquipDesc", false, parentDescText, 0));
			row.addView(parentDescText);
			
			CustomButton searchButton = new CustomButton(row.context);
			ViewUtils.setWeightLayout(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F, searchButton);
			ViewUtils.setButtonPadding(row.metrics.heightPixels, 1, 1260, searchButton, 0, 0, 0, Gravity.CENTER);
			searchButton.setTextColor(Color.parseColor("#FF333333"));
			searchButton.setText(Config.button_search);
			searchButton.setBackgroundResource(R.drawable.grey_btn_radius_background);
			searchButton.setOnClickListener(new ReqSearchClickListener(row, viewMap));
			row.addView(searchButton);
			layout1.addView(row);
			
		}else if(margin == 3){
			// 구입 금액 입력 행 //
			int background = R.drawable.input_border_readonly;
			DecimalContextLayout row = new DecimalContextLayout(context);
			row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			row.setOrientation(LinearLayout.VERTICAL);
			EquipVO equip = (EquipVO) value;
			
			CustomEditText amountText = new CustomEditText(row.context);
			LinearLayout.LayoutParams amountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (80 * row.metrics.heightPixels) / 1260);
			amountParams.bottomMargin = (10 * row.metrics.heightPixels) / 1260;
			amountText.setLayoutParams(amountParams);
			amountText.setSingleLine();
			amountText.setGravity(Gravity.RIGHT);
			// Numeric keyboard, AmountTextWatcher and a 20-character limit. The view is registered
			// under the caller's key with the label as its validation title, and it is not
			// required.
			amountText.setInputType(InputType.TYPE_CLASS_NUMBER);
			amountText.setHint(Config.app_msg012);
			amountText.addTextChangedListener(new AmountTextWatcher(amountText, 1));
			amountText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			if(equip.getBuyCost()!=null){
				amountText.setText(equip.getBuyCost());
			}
			if(readOnly){
				ViewUtils.setEditState(amountText, false, "#FF999999");
			}else{
				background = R.drawable.input_border;
			}
			amountText.setBackgroundResource(background);
			viewMap.put(key, amountText);
			requiredList.add(new RequiredVO(label, key, false, amountText, 0));
			row.addView(amountText);
			layout1.addView(row);
			
		}else if(margin == 4){
			// 설비 명세 버튼 행 //
			ReqMngUserRowBase row = new ReqMngUserRowBase(context);
			row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (80 * row.metrics.heightPixels) / 1260));
			row.setOrientation(LinearLayout.HORIZONTAL);
			EquipVO equip = (EquipVO) value;
			
			CustomButton button = new CustomButton(row.context);
			ViewUtils.setWeightLayout(0, LinearLayout.LayoutParams.MATCH_PARENT, 4.0F, button);
			ViewUtils.setButtonPadding(row.metrics.heightPixels, 1, 1260, button, 0, 0, 0, Gravity.CENTER);
			button.setTextColor(Color.parseColor("#FF333333"));
			if(equip.getSpecTotal()!=null && !equip.getSpecTotal().equals("") && Integer.parseInt(equip.getSpecTotal())>0){
				button.setText(equip.getSpecTotalDesc());
			}else{
				button.setText(Config.app_msg026);
				button.setEnabled(false);
				button.setTextColor(Color.parseColor("#FF999999"));
			}
			button.setBackgroundResource(R.drawable.grey_btn_radius_background);
			button.setOnClickListener(new EquipSelectListener(row, equip, readOnly));
			row.addView(button);
			layout1.addView(row);
			
		}else if(margin == 5){
			// 설비 BOM 버튼 행 //
			MngUserRowBase2 row = new MngUserRowBase2(context);
			row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (80 * row.metrics.heightPixels) / 1260));
			row.setOrientation(LinearLayout.HORIZONTAL);
			EquipVO equip = (EquipVO) value;
			
			CustomButton button = new CustomButton(row.context);
			ViewUtils.setWeightLayout(0, LinearLayout.LayoutParams.MATCH_PARENT, 4.0F, button);
			ViewUtils.setButtonPadding(row.metrics.heightPixels, 1, 1260, button, 0, 0, 0, Gravity.CENTER);
			button.setTextColor(Color.parseColor("#FF333333"));
			if(equip.getBomTotalDesc()!=null && !equip.getBomTotalDesc().equals("")){
				button.setText(equip.getBomTotalDesc());
			}else{
				button.setText(Config.app_msg027);
				button.setEnabled(false);
				button.setTextColor(Color.parseColor("#FF999999"));
			}
			button.setBackgroundResource(R.drawable.grey_btn_radius_background);
			button.setOnClickListener(new EquipDetailClickListener(row, equip, readOnly));
			row.addView(button);
			layout1.addView(row);
			
		}else if(margin == 6){
			// 작업 링크 버튼 행 //
			WorkOrderRowBase3 row = new WorkOrderRowBase3(context);
			row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (80 * row.metrics.heightPixels) / 1260));
			row.setOrientation(LinearLayout.HORIZONTAL);
			EquipVO equip = (EquipVO) value;
			
			CustomButton button = new CustomButton(row.context);
			ViewUtils.setWeightLayout(0, LinearLayout.LayoutParams.MATCH_PARENT, 4.0F, button);
			ViewUtils.setButtonPadding(row.metrics.heightPixels, 1, 1260, button, 0, 0, 0, Gravity.CENTER);
			button.setTextColor(Color.parseColor("#FF333333"));
			if(equip.getWorkTotal()!=null && !equip.getWorkTotal().equals("") && Integer.parseInt(equip.getWorkTotal())>0){
				button.setText(equip.getWorkTotalDesc());
			}else{
				button.setText(Config.app_msg028);
				button.setEnabled(false);
				button.setTextColor(Color.parseColor("#FF999999"));
			}
			button.setBackgroundResource(R.drawable.grey_btn_radius_background);
			button.setOnClickListener(new EquipDetailClickListener2(row, equip, readOnly));
			row.addView(button);
			layout1.addView(row);
			
		}else if(margin == 7){
			// 문서 공유 버튼 행 //
			PlainRow row = new PlainRow(context);
			row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (80 * row.metrics.heightPixels) / 1260));
			row.setOrientation(LinearLayout.HORIZONTAL);
			EquipVO equip = (EquipVO) value;
			
			CustomButton button = new CustomButton(row.context);
			ViewUtils.setWeightLayout(0, LinearLayout.LayoutParams.MATCH_PARENT, 4.0F, button);
			ViewUtils.setButtonPadding(row.metrics.heightPixels, 1, 1260, button, 0, 0, 0, Gravity.CENTER);
			button.setTextColor(Color.parseColor("#FF333333"));
			if(equip.getDocLibTotal()!=null && !equip.getDocLibTotal().equals("") && Integer.parseInt(equip.getDocLibTotal())>0){
				button.setText(equip.getDocLibTotalDesc());
			}else{
				button.setText(Config.app_msg060);
				button.setEnabled(false);
				button.setTextColor(Color.parseColor("#FF999999"));
			}
			button.setBackgroundResource(R.drawable.grey_btn_radius_background);
			button.setOnClickListener(new EquipNoClickListener(row, equip));
			row.addView(button);
			layout1.addView(row);
			
		}else{
			// Generic rows. margin 10 always uses CustomFieldRow whatever the type; otherwise the
			// type selects the widget, and the widgets that take viewMap and requiredList register
			// their own inputs.
			View view = null;
			if(margin == 10){
				// 사용자 정의 숫자 필드 //
				view = new CustomFieldRow(context);
				((CustomFieldRow)view).buildCustomField(label, value, readOnly, key, viewMap, requiredList);
			}else{
				// 입력 유형별 행 //
				switch(type){
				
				case 0 : 
					view = new SingleLineInputField(context);
					((SingleLineInputField)view).bindInputField(label, type, value, readOnly, key, required, viewMap, requiredList);
					break;
				case 1 : 
					view =new CodeSelectRow(context);
					((CodeSelectRow)view).buildRow(label, type, value, readOnly, listener, key, required, viewMap, requiredList);
					break;
				case 2 :
					view =new StyledButton(context);
					((StyledButton)view).style(value, readOnly, listener);
					break;
				case 3 :
					view =new RequiredInputField(context);
					((RequiredInputField)view).bindField(label, type, value, readOnly, key, required, viewMap, requiredList);
					break;
				case 4 :
					view =new FormButton(context);
					((FormButton)view).style(label, type, value, readOnly, listener, key, required, viewMap, requiredList);
					break;
				case 5 :
					view =new FileListView(context);
					((FileListView)view).initForResult(label, type, value, readOnly, listener, key, required, viewMap, requiredList, "EQUIP");
					break;
				case 6 :
					view =new StyledTextView(context);
					((StyledTextView)view).bind(value, key);
					break;
				case 7 :
					view = new CenteredLabel(context);
					((CenteredLabel)view).setupLabel(value);
					break;
				case 8:
					view =new LeftAlignedButton(context);
					((LeftAlignedButton)view).styleLeft(value, readOnly, listener);
					break;
				case 10 : 
					view =new ImageSection(context, this);
					((ImageSection)view).buildView(label, type, (value==null)?"":value, readOnly, key, required, viewMap, requiredList);
					break;
				default :
					view = null;
					break;
				}
			}
			
			layout1.addView(view);
		}
		
		// Bottom divider of the block, 1/1260 of the screen height after a spacing of 24/1260.
		LinearLayout v4 = new LinearLayout(context);
		LinearLayout.LayoutParams v4Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1 *  metrics.heightPixels /1260);
		v4Params.topMargin = 24 * metrics.heightPixels / 1260;
		ViewUtils.addLayoutWithColor(v4, v4Params, "#FFD7D7D7", layout1, v4);
		
		layout.addView(layout1);
	}
	
	/**
	 * Adds a small grey-framed "attached" button, with a file icon and the common_attached text,
	 * into the given header row. When editable, touching it tags the view with 100 for file
	 * attachments (type 5) or 200 for the image (type 10) and then opens the Activity's context
	 * menu. When read-only it has no touch handling and a beige fill, and for type 10 it is hidden
	 * entirely.
	 */
	public void addAttachRow(LinearLayout layout, boolean readOnly, int type){
		LinearLayout layout1 = new LinearLayout(context);
		LinearLayout.LayoutParams layout1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 60 * metrics.heightPixels / 1260);
		layout1Params.leftMargin = 16 * metrics.widthPixels / 800;
		ViewUtils.setLayoutColor(layout1, layout1Params, "#FFBCBCBC");
		int padding = 2*metrics.widthPixels/800;
		int padding1 = 2*metrics.heightPixels/1260;
		layout1.setPadding(padding, padding1, padding, padding1);
		
		if(!readOnly){
			layout1.setClickable(true);
			layout1.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Child 0 is the inner layout added below. It is darkened on press and
					// restored to white on release, which gives press feedback without an
					// OnClickListener.
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						((LinearLayout) ((LinearLayout)v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
					}else if(event.getAction()==MotionEvent.ACTION_UP){
						((LinearLayout) ((LinearLayout)v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
					

						// The tag set here distinguishes attachment from image in the shared
						// context-menu entry point.
						if(type==5){
							v.setTag(100);
						}else if(type==10){
							v.setTag(200);
						}
						((Activity)context).registerForContextMenu(v);
						((Activity)context).openContextMenu(v);
					}
					// Returning true consumes the whole gesture, so the menu opens only from this
					// ACTION_UP branch.
					return true;
				}
			});
		}
		
		// A read-only image row hides the button, while a read-only attachment row still shows it,
		// without touch handling.
		if(readOnly && type==10){
			layout1.setVisibility(View.GONE);
		}

		LinearLayout layout2 = new LinearLayout(context);
		ViewUtils.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, layout2);
		// A beige fill marks read-only and white marks editable; the touch handler restores white
		// on release.
		layout2.setBackgroundColor(Color.parseColor((readOnly)?"#FFF8F2E8":"#FFFFFFFF"));
		layout2.setGravity(Gravity.CENTER_VERTICAL);
		int padding2 = 20*metrics.widthPixels/800;
		int padding3 = 10*metrics.heightPixels/1260;
		layout2.setPadding(padding2, padding3, padding2, padding3);
		
		ImageView v5 = new ImageView(context);
		v5.setLayoutParams(new LinearLayout.LayoutParams(30*metrics.widthPixels/800, 24*metrics.heightPixels/1260));
		v5.setBackgroundResource(R.drawable.file_icon);
		layout2.addView(v5);
		
		CustomTextView v4 = new CustomTextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 10*metrics.widthPixels/800;
		ViewUtils.styleText(v4, params, 0.8F, 0, "#FF333333");
		v4.setText(Config.common_attached);
		
		layout2.addView(v4);
		
		layout1.addView(layout2);
		layout.addView(layout1);
	}
	

}
