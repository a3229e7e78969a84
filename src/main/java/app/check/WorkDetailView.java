/*
 * Builds and runs the scrolling detail form for one work order. buildView lays out titled rows
 * through addRow, which hands each row to a layout helper that receives the shared views map and
 * the requiredFields list. The bottom buttons read those views back, check required entries and
 * the work period, and send a request map to a WorkThread. Worker threads report back through
 * messageHandler on the thread that built the view, which chains follow-up uploads and finally
 * reloads the parent list. initState must run before buildView, since every builder reads context,
 * displayMetrics, views and workOrder.
 */
package app.check;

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
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.layout.CenteredLabel;
import app.layout.CodeSelectRow;
import app.layout.EquipSearchRow;
import app.layout.FieldRowBase;
import app.layout.FileListView;
import app.layout.FormButton;
import app.layout.LeftAlignedButton;
import app.layout.RequiredInputField;
import app.layout.SingleLineInputField;
import app.layout.StopTimeFieldLayout;
import app.layout.StyledButton;
import app.layout.StyledTextView;
import app.layout.ViewUtils;
import app.layout.WorkButtonRow;
import app.layout.WorkManagerRow;
import app.layout.WorkOtherFieldsLayout;
import app.layout.WorkPeriodView;
import app.layout.WorkSearchRow;

import app.ui.BaseDialog2;
import app.ui.CodeTextScrollView;
import app.ui.WorkRequestDialog;

import app.log.AppLog;
import app.layout.FormOwner;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.AcceptThread;
import com.zallanix.jump.content.thread.FileThread;
import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.content.view.RequestList;
import com.zallanix.jump.content.view.channel.ChannelWorkList;
import com.zallanix.jump.content.vo.AcceptVO;
import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/***********************************************
 * 작업오더 상세화면
 ***********************************************/
public class WorkDetailView extends CodeTextScrollView {
	/**
	 * Receives every result message from the AcceptThread, FileThread and WorkThread instances
	 * started here, and decides the next step from msg.what. It is created in initState, so it is
	 * bound to the looper of the thread that constructs this view, and its callbacks may touch
	 * views directly.
	 */
	public Handler messageHandler;
	
	/**
	 * Kept from the constructor and used for every child view, toast and preference read; click
	 * handlers cast it to Activity and ContentActivity, so it must be an activity of that type.
	 */
	public Context context;
	/**
	 * Screen size in pixels; every size in this form is a fraction of width/800 or height/1260, so
	 * the layout scales with the device.
	 */
	public DisplayMetrics displayMetrics;
	/**
	 * Outer margin of this view in pixels, computed once in initState from the screen width.
	 */
	public int padding = 0;
	/**
	 * The order being shown; buildView reads it and replaces a few null fields with empty strings,
	 * and the 700011 handler writes a new order number into it after an insert.
	 */
	public WorkVO workOrder;
	/**
	 * Attachments passed to the file row in buildView as the value of the fileForm row.
	 */
	public List<FileVO> files;
	/**
	 * Request details received in the 600001 message; held so the 100002 handler can open
	 * WorkRequestDialog with them once their attachments arrive.
	 */
	public AcceptVO acceptOrder;
	/**
	 * Action text returned by the server in the 700011 message; only the value "INSERT" changes
	 * behaviour, by taking the new order number from msg.arg2.
	 */
	public String pendingAction = null;
	
    /**
     * Lookup from parameter name (woNo, stopTime, fileForm, woImgDTOList keys and so on) to the
     * input view holding that value; the row helpers are handed this map, and the submit code and
     * handler cast its entries back to CustomEditText, CustomTextView, CustomButton, ImageView or
     * LinearLayout, so a missing key or a different view type fails at submit time.
     */
    public HashMap<String, View> views;
    /**
     * Required-field descriptors collected while rows are built; each button's check walks it in
     * insertion order and stops at the first empty required entry.
     */
    public List<RequiredVO> requiredFields;
	/**
	 * When true, buildView preselects the signed-in user's department instead of the order's own
	 * department.
	 */
	public boolean useUserDept = false;
	
	/***********************************************
	 * 생성자
	 ***********************************************/
	public WorkDetailView(Context context, WorkVO work, List<FileVO> files) {
		super(context);
		// Shares all setup with the four-argument constructor; useUserDept keeps its default of
		// false.
		initState(context, work, files);
	}
	
	/**
	 * Variant that lets the caller preselect the user's department; the flag only has to be set
	 * before buildView runs, which is after construction.
	 */
	public WorkDetailView(Context context, WorkVO work, List<FileVO> files, boolean useUserDept) {
		super(context);
		this.useUserDept = useUserDept;
		initState(context, work, files);
	}
	
	/***********************************************
	 * 초기화
	 ***********************************************/
	 public final void initState(Context context, WorkVO work, List<FileVO> files) {
		// Stores the constructor arguments and creates the message handler and the empty views map
		// and requiredFields list. It runs before buildView can be called, since buildView and
		// addRow read all of these.
		this.context = context;
		 // The handler covers the message flows started in this view: 700011 save result then file
		 // upload then 100001 refresh, and 600001 request lookup then 100002 attachment lookup
		 // then dialog.
		 messageHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Each case matches the what code that the starting thread was given, so a new
					// request needs both a thread started with a fresh code here and a case below.
					switch (msg.what) {
					// Closes the shared progress dialog opened through Function or ViewUtils.
					case 100000:
						Function.closeDialog();
						new File(context.getFilesDir().getAbsoluteFile()
								+ "/"
								+(String) msg.obj);
						break;
					// Result of the attachment upload started at the end of the 700011 case.
					case 100001: //파일업로드 완료

						// arg1 is the status flag used by all of these threads: 0 means failure
						// with the error text in obj, 1 means success.
						if (msg.arg1 == 0) { //오류
							Function.setToast(context, (String) msg.obj);
							Function.closeDialog();
						} else if (msg.arg1 == 1) {
							// On success the parent list is reloaded, so the saved order shows
							// there with its new state.
							refreshParentList();
						}
						break;
					// Result of any of the three submit buttons, which all post to
					// PageURL.CWOORDDETAIL with this code.
					case 700011: //등록요청 후 파일업로드 처리
						
						if (msg.arg1 == 0) { //오류
							Function.setToast(context, (String) msg.obj);
							Function.closeDialog();
						} else if (msg.arg1 == 1) {
							
							// Kept in a field so the action name outlives this message.
							pendingAction = (String) msg.obj;
							// For an insert the server reports the new order number in arg2;
							// storing it on workOrder lets the file upload below attach files to
							// the right object.
							if(pendingAction.equals("INSERT")) {
								workOrder.setWoNo(Integer.toString(msg.arg2));
							}
														
							// The file row registered its container under fileForm; each pending
							// attachment is one child row of it.
							LinearLayout attach_container = (LinearLayout) views.get("fileForm");
							
							
							// With no attachment rows there is nothing to upload, so the flow ends
							// here with a list refresh instead of a FileThread.
							if (attach_container.getChildCount() <= 0) {
								refreshParentList();
								return;
							}
							
							HashMap<String, Object> map;
							
							// Builds the upload request: strutsAction 1000, the stored auth key
							// and the document type WORK, followed by the order number as object
							// number.
							map = ViewUtils.singleEntryMap("strutsAction",
									"1000");
							
							ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", map, "authKey", "fileUploadDTO.docType", "WORK");

							// 파일업로드일 경우 오브젝트번호 셋팅
							map.put("fileUploadDTO.objectNo", workOrder.getWoNo());
								
							// Collects one FileVO per attachment row; the name comes from the
							// row's first child and the file URI from the row's tag, so an
							// attachment row must keep that shape.
							List<FileVO> list = new ArrayList<FileVO>();
							for (int i = 0; i < attach_container.getChildCount(); i++) {
								// Children that are not LinearLayouts are not attachment rows and
								// are skipped.
								if(!(attach_container.getChildAt(i) instanceof LinearLayout)) {
									continue;
								}
								
								// Copies the file name from the row's first child and the URI from
								// the row's tag.
								FileVO vo1 = new FileVO();
								vo1.setFile_name(((CustomTextView) ((LinearLayout) attach_container
										.getChildAt(i)).getChildAt(0)).getText()
										.toString());
								vo1.setFile_uri((String) (((LinearLayout) attach_container
										.getChildAt(i)).getTag()));
								list.add(vo1);
							}

							// Rows were present but none qualified, which ends the flow the same
							// way as an empty container.
							if (list.size() <= 0) {
								refreshParentList();
								return;
							}
							// The whole list goes into one request under fileUri, so all files
							// upload in a single FileThread run.
							map.put("fileUri", list);

							// Its result comes back as 100001, which refreshes the parent list on
							// success.
							FileThread fwt = new FileThread(context, PageURL.CFILEUPLOAD, 100001, map, messageHandler);
							fwt.start();
						}
						break;
					// Result of the request lookup started by the request row's click handler in
					// buildView.
					case 600001: // 작업요청 정보 수신
						if (msg.arg1 == 0) { //오류
							Function.closeDialog();
							Function.setToast(context, (String) msg.obj);
						} else if (msg.arg1 == 1) {
							// Kept in the field because the dialog is only shown after a second
							// round trip for the request's attachments.
							acceptOrder = (AcceptVO) msg.obj;
							// strutsAction 2000 with document type WOREQ and the request number
							// asks the file service for this request's attachments.
							HashMap<String, Object> map1 = ViewUtils.singleEntryMap("strutsAction", "2000");
							ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", map1, "authKey", "fileUploadDTO.docType", "WOREQ");
							map1.put("fileUploadDTO.objectNo", acceptOrder.getReqNo());
							
							// Result arrives as 100002 below.
							FileThread fwt = new FileThread(context, PageURL.CFILEUPLOAD, 100002, map1, messageHandler);
							fwt.start();
						}
						break;
					// Ends the two-step lookup; the progress dialog is closed first so that either
					// branch leaves no spinner behind.
					case 100002: // 작업요청 첨부파일 수신
						Function.closeDialog();
						if (msg.arg1 == 0) { //오류
							Function.setToast(context, (String) msg.obj);
						} else if (msg.arg1 == 1) {
							// On success obj carries the attachment list, which is passed to the
							// dialog together with the request stored from the 600001 step.
							List<FileVO> list = (List<FileVO>) msg.obj;
							WorkRequestDialog workDialog = new WorkRequestDialog(context, acceptOrder, list);
							workDialog.show();
						}
						break;
					}
				}
			};
		 
			// These assignments come after the handler is built but before any view exists, so
			// buildView always sees a ready views map and requiredFields list.
			this.workOrder = work;
			this.files = files;
			displayMetrics = getResources().getDisplayMetrics();
			views = new HashMap<String, View>();
			requiredFields = new ArrayList<RequiredVO>();

			// Example: a 1080 px wide screen gives 1080 * 14 / 800 = 15120 / 800 = 18 px, because
			// integer division drops the fraction.
			padding = displayMetrics.widthPixels * 14 / 800;
	}

	/**
	 * Reloads whichever list hosts this view: for a RequestList it sets the reload flag, goes back
	 * to page 1, empties its items and calls loadList(null); for a ChannelWorkList it calls
	 * loadWorkList(true); any other parent gets no refresh.
	 */
	public void refreshParentList() {
		if (getParent() instanceof RequestList) {
			((RequestList) getParent()).reloading = true;
			((RequestList) getParent()).pageNum = 1;
			((RequestList) getParent()).items.clear();
			((RequestList) getParent()).loadList(null);
		} else if(getParent() instanceof ChannelWorkList) {
			((ChannelWorkList) getParent()).loadWorkList(true);
		}
	}

	/***********************************************
	 * view 생성
	 * @return
	 ***********************************************/
	@Override
		public View buildView() {
			//main 레이아웃 설정
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			// buildView fills this view top to bottom: a header, one row per field through addRow,
			// a text block of who created, cancelled or completed the order, and a bottom button
			// bar whose buttons depend on grant, status and connectivity. It returns this view
			// itself.
			params.rightMargin = padding;
			params.leftMargin = padding;
			params.topMargin = padding;
			params.bottomMargin = padding;
			this.setLayoutParams(params);
			// Light grey background behind the whole form; rows and input fields draw on top of
			// it.
			this.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
			//main아래 리니어레이아웃 설정
		
			LinearLayout inlayout = new LinearLayout(context);
			// The inner vertical container holds every row; its side padding is width * 20 / 800,
			// for example 27 px on a 1080 px wide screen.
			ViewUtils.setSize(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, inlayout);
			// Horizontal padding only, so the rows still start flush under the header.
			inlayout.setPadding(displayMetrics.widthPixels * 20 / 800,
					0, displayMetrics.widthPixels * 20 / 800, 0);
			inlayout.setOrientation(LinearLayout.VERTICAL);

			//상태 타이틀부분 레이아웃  별 만들고 별아래 상태라는 타이틀 만들기
			LinearLayout stateTitle = new LinearLayout(context);
			// Header strip aligned right: a small coloured square followed by the
			// Config.app_msg057 caption.
			LinearLayout.LayoutParams stateTitleParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// Example: a 1920 px tall screen gives 1920 * 18 / 1260 = 27 px of top margin after
			// integer division.
			stateTitleParams.topMargin = displayMetrics.heightPixels * 18
					/ 1260;
			stateTitle.setLayoutParams(stateTitleParams);
			stateTitle.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			stateTitle.setOrientation(LinearLayout.HORIZONTAL);

			// 빨간별
			ImageView stateTitleIcon = new ImageView(context);
			// The square is 14/800 of the width by 14/1260 of the height; addRow uses the same
			// size for each row's marker so the header and rows line up.
			LinearLayout.LayoutParams stateTitleIconParams = new LinearLayout.LayoutParams(
					displayMetrics.widthPixels * 14 / 800,
					displayMetrics.heightPixels * 14 / 1260);
			stateTitleIconParams.rightMargin = displayMetrics.widthPixels * 16 / 800;
			stateTitleIconParams.leftMargin = displayMetrics.widthPixels * 1 / 800;
			stateTitleIcon.setLayoutParams(stateTitleIconParams);
			// Same red as addRow uses for required rows, so the header square matches those
			// markers.
			stateTitleIcon.setBackgroundColor(Color.parseColor("#FF9D0A0E"));
			stateTitle.addView(stateTitleIcon);

			// 상태라는 타이틀
			CustomTextView stateTitleTextView = new CustomTextView(
					context);
			LinearLayout.LayoutParams stateTitleTextViewParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			stateTitleTextView.setLayoutParams(stateTitleTextViewParams);
			
			stateTitleTextView.setTextColor(Color.parseColor("#FF666666"));
			// Shrinks the caption to 80% of its current pixel size; COMPLEX_UNIT_PX keeps the unit
			// the same as getTextSize returns.
			stateTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,stateTitleTextView.getTextSize() * 0.8f);
			
			stateTitleTextView.setText(Config.app_msg057);

			stateTitle.addView(stateTitleTextView);

			inlayout.addView(stateTitle);

			// 라인 만들기
			LinearLayout lineLayout = new LinearLayout(context);
			LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					displayMetrics.heightPixels * 1 / 1260);
			lineLayoutParams.topMargin = displayMetrics.heightPixels * 20 / 1260;
			// One-pixel-high grey rule under the header, built by the helper from the given layout
			// params and colour.
			ViewUtils.addLayoutWithColor(lineLayout, lineLayoutParams, "#FFD7D7D7", inlayout, lineLayout);

			// isImgChange is the read-only flag for most rows: it is true when the order has a
			// status that is neither of the first two keys in Config.wo_status, so only orders in
			// those two states or with no status stay editable; a null status leaves it false.
			boolean isImgChange = false;
			if(workOrder.getWoStatus() != null && !workOrder.getWoStatus().equals(Config.wo_status.get(0).getKey()) && !workOrder.getWoStatus().equals(Config.wo_status.get(1).getKey())) {
				isImgChange = true;
			}
			
			// Logs each status text while scanning for the order's status key, stopping at the
			// first match.
			for(int i=0, size=Config.wo_status.size();i < size;i++) {
				AppLog.log("woStatus", Config.wo_status.get(i).getText());
				if(Config.wo_status.get(i).getKey().equals(workOrder.getWoStatus())) {
					Config.wo_status.get(i).getText();
					break;
				}
			}
			
			
			// An order with no status gets an empty string so the status row receives text, not
			// null.
			if(workOrder.getWoStatus() == null) {
				workOrder.setWoStatus("");
			}
			
			// The status row is always read-only and, with rowThemeType 1 and type 0, is built as
			// a CodeSelectRow under the key woTempStatus.
			addRow(Config.work_reqstatus, inlayout, 1,
					workOrder.getWoStatus() , true, null,
					"woTempStatus", false,0);
			
			// type 1 takes precedence over rowThemeType 0 in addRow, so this row becomes a
			// WorkSearchRow holding the whole order, not a single-line input; it is marked
			// required.
			addRow(Config.work_wonodesc, inlayout, 0,
					workOrder, isImgChange, null, "woNo", true, 1);
			
			// type 2 builds an EquipSearchRow from the whole order; it is marked required.
			addRow(Config.equip_equipnodesc, inlayout, 0,
					workOrder, isImgChange, null, "equipNo", true, 2);
			
			// The equipment path row appears only when the user's isTreeInfo setting is "Y", and
			// is shown as read-only text.
			if (Config.User.isTreeInfo != null && Config.User.isTreeInfo.equals("Y")) {
				addRow(Config.app_label29, inlayout, 6,
						workOrder.getEquipDescPath(), true, null, "oneLine", false, 0);
			}
			
			for(int i=0, size=Config.wo_type.size();i < size;i++) {
				if(Config.wo_type.get(i).getKey().equals(workOrder.getWoType())) {
					Config.wo_type.get(i).getText();
					break;
				}
			}
			
			// Code-selection rows open the activity's context menu on click; the views map key
			// woType is what the submit code reads back.
			addRow(Config.work_worktype, inlayout, 1,
					workOrder.getWoType() , isImgChange, new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The integer tag is set before registerForContextMenu and
							// openContextMenu, so the view already carries it when the menu opens;
							// each selection row here uses its own number, 17 to 23.
							v.setTag(Integer.valueOf(17));
							((Activity)context).registerForContextMenu(v);
							((Activity)context).openContextMenu(v);
						}
					}, "woType", false, 0);
			
			
			
			for(int i=0, size=Config.priority.size();i < size;i++) {
				if(Config.priority.get(i).getKey().equals(workOrder.getPriority())) {
					Config.priority.get(i).getText();
					break;
				}
			}
			
			addRow(Config.work_priority, inlayout, 1,
					workOrder.getPriority() , isImgChange, new OnClickListener() {

						@Override
						public void onClick(View v) {
							v.setTag(Integer.valueOf(18));
							((Activity)context).registerForContextMenu(v);
							((Activity)context).openContextMenu(v);
						}
					}, "priority", false, 0);
			
			// type 3 builds a WorkManagerRow from the whole order; it is marked required.
			addRow(Config.work_workmanager, inlayout, 0,
					workOrder, isImgChange, null, "mngUserId", true, 3);
			
			
			// The department preset is the order's department only when that key exists in
			// Config.dept; otherwise it stays empty.
			String mngDeptNo = "";
			for(int i=0, size=Config.dept.size();i < size;i++) {
				if(Config.dept.get(i).getKey().equals(workOrder.getMngDeptNo())) {
					mngDeptNo = Config.dept.get(i).getKey();
					break;
				}
			}
			
			// The user's department wins over the order's department when the view was constructed
			// with useUserDept true.
			if(useUserDept) {
				mngDeptNo = Config.User.deptNo;
			}
			
			addRow(Config.work_dept, inlayout, 1,
					mngDeptNo , isImgChange, new OnClickListener() {

						@Override
						public void onClick(View v) {
							v.setTag(Integer.valueOf(19));
							((Activity)context).registerForContextMenu(v);
							((Activity)context).openContextMenu(v);
						}
					}, "mngDeptNo", false, 0);
			
			// type 4 builds the WorkPeriodView for the start and end of the work; the submit code
			// later reads two buttons from views, workDateFrom and workDateTo.
			addRow(Config.work_workperiod, inlayout, 4,
					workOrder, isImgChange, null, "workDateFrom", true, 4);
			
			// type 8 overrides rowThemeType 6 here, so the stop-time row is a StopTimeFieldLayout
			// registered under stopTime.
			addRow(Config.work_stoptime, inlayout, 6,
					workOrder, isImgChange, null, "stopTime", false, 8);
			
			// The request link row is shown only when the order has a non-empty request number and
			// a request description, and internetState is not 0, because its click handler goes to
			// the server.
			if(workOrder.getReqNo() != null && workOrder.getReqDesc() != null && !workOrder.getReqNo().equals("") && Config.internetState != 0) {
				addRow(Config.work_reqnodesc, inlayout, 8,
						workOrder.getReqNo() + " / " + workOrder.getReqDesc(), false, 
						new OnClickListener() {
	
							public void onClick(View v) {
								// The request number is read on each click from workOrder, not
								// copied when the row is built.
								String number = workOrder.getReqNo();
									
								// The progress dialog stays open until the 600001 error branch or
								// the 100002 handler closes it.
								Function.showDialog(context, Config.app_msg038);
	
								
								// Recomputes the shared internetState: 0 when the device has no
								// network or the stored internet_state setting is 0, otherwise 1.
								if(!Function.isNetworkConnected(context) || Function.getIntData(context, "JUMP_SETTING", "internet_state") == 0) 
								{
									Config.internetState = 0;
								}
								else
								{
									Config.internetState = 1;
								}
								
								
								// strutsAction 9992 with the auth key and the request number asks
								// for the request's details.
								HashMap<String, Object> subParam = ViewUtils.singleEntryMap("strutsAction",
										"9992");
								
								subParam.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
								subParam.put("woReqDetailDTO.reqNo", number);
								// The result comes back to messageHandler as 600001, which starts
								// the attachment lookup.
								AcceptThread acceptThread = new AcceptThread(context, PageURL.MWOACCDETAIL, 600001, subParam, messageHandler);
								acceptThread.start();
							}
						}, null, false, 0);
			}
			
			for(int i=0, size=Config.vendor.size();i < size;i++) {
				if(Config.vendor.get(i).getKey().equals(workOrder.getVendorNo())) {
					Config.vendor.get(i).getText();
					break;
				}
			}
			
			// The vendor is chosen from a context menu like the other code rows, and the chosen
			// CodeVO ends up as the tag of the view under vendorNo.
			addRow(Config.vendor_vendor, inlayout, 1,
					workOrder.getVendorNo() , isImgChange, new OnClickListener() {

						@Override
						public void onClick(View v) {
							v.setTag(Integer.valueOf(20));
							((Activity)context).registerForContextMenu(v);
							((Activity)context).openContextMenu(v);
						}
					}, "vendorNo", false, 0);
			
			// rowThemeType 3 builds a RequiredInputField for free text under workNotes; resNotes
			// further down uses the same row kind.
			addRow(Config.work_worknotes, inlayout, 3,
					workOrder.getWorkNotes(), isImgChange, null, "workNotes", false, 0);
			
			// type 5 builds a WorkButtonRow from the whole order; this row and the next pass no
			// parameter name and are not read by the submit code.
			addRow(Config.work_labor, inlayout, 2,
					workOrder, isImgChange, null, null, false, 5);
			
			addRow(Config.work_parts, inlayout, 2,
					workOrder, isImgChange, null, null, false, 6);
			
			// type 7 builds WorkOtherFieldsLayout, which receives the views map; the submit code
			// expects otherCost and otherNotes inputs in it.
			addRow(Config.work_otherexp, inlayout, 7,
					workOrder, isImgChange, null, null, false, 7);
			
			for(int i=0, size=Config.symptoms.size();i < size;i++) {
				if(Config.symptoms.get(i).getKey().equals(workOrder.getSymptoms())) {
					Config.symptoms.get(i).getText();
					break;
				}
			}
			
			// Symptoms, cause and repair are three more code rows of the same shape, tagged 21, 22
			// and 23.
			addRow(Config.work_symptoms, inlayout, 1,
					workOrder.getSymptoms() , isImgChange, new OnClickListener() {

						@Override
						public void onClick(View v) {
							v.setTag(Integer.valueOf(21));
							((Activity)context).registerForContextMenu(v);
							((Activity)context).openContextMenu(v);
						}
					}, "symptoms", false, 0);
			
			for(int i=0, size=Config.cause.size();i < size;i++) {
				if(Config.cause.get(i).getKey().equals(workOrder.getCause())) {
					Config.cause.get(i).getText();
					break;
				}
			}
			
			
			addRow(Config.work_cause, inlayout, 1,
					workOrder.getCause() , isImgChange, new OnClickListener() {

						@Override
						public void onClick(View v) {
							v.setTag(Integer.valueOf(22));
							((Activity)context).registerForContextMenu(v);
							((Activity)context).openContextMenu(v);
						}
					}, "cause", false, 0);
			
			
			for(int i=0, size=Config.repair.size();i < size;i++) {
				if(Config.repair.get(i).getKey().equals(workOrder.getRepair())) {
					Config.repair.get(i).getText();
					break;
				}
			}
			
			addRow(Config.work_repair, inlayout, 1,
					workOrder.getRepair() , isImgChange, new OnClickListener() {

						@Override
						public void onClick(View v) {
							v.setTag(Integer.valueOf(23));
							((Activity)context).registerForContextMenu(v);
							((Activity)context).openContextMenu(v);
						}
					}, "repair", false, 0);
			
			addRow(Config.work_resnotes, inlayout, 3,
					workOrder.getResNotes(), isImgChange, null, "resNotes", false, 0);
			
			
			
			
			// 이미지 첨부
			addRow(Config.work_image, inlayout, 7, workOrder, (Config.internetState == 0)?true:isImgChange, null, null, false, 9);
			
			// 파일 첨부
			addRow(Config.button_attach, inlayout, 5, files, (Config.internetState == 0)?true:isImgChange, null,
					"fileForm", false, 0);
			
			// Empty strings replace null in the three audit names because string concatenation
			// would otherwise print "null" in the text block below.
			if(workOrder.getCreateBy() == null) {
				workOrder.setCreateBy("");
			}
			
			if(workOrder.getCancelBy() == null) {
				workOrder.setCancelBy("");
			}
			
			if(workOrder.getCompleteBy() == null) {
				workOrder.setCompleteBy("");
			}
			
			// One read-only text row lists creator, canceller and completer on separate lines; the
			// fontsize80percent parameter name is passed to the text view's bind call.
			addRow(Config.app_label003, inlayout, 6, Config.common_createby + " : " + workOrder.getCreateBy() + "\n" + 
			Config.common_cancelby + " : " + workOrder.getCancelBy() + "\n" + 
			Config.common_completeby + " : " + workOrder.getCompleteBy() , true, null,
					"fontsize80percent", false, 0);
			
			// The apoBy row is added only when the list has at least one entry.
			if(workOrder.getApoBy() != null && workOrder.getApoBy().size() > 0) {
				String apoBy = "";
				// Joins the entries with newlines and no trailing newline: ["a", "b"] gives
				// "a\nb".
				for(int i=0, size=workOrder.getApoBy().size();i<size;i++) {
					if(i < workOrder.getApoBy().size() - 1) {
						apoBy = ViewUtils.newBuilder(apoBy).append((String) workOrder.getApoBy().get(i)).append("\n").toString();
					} else {
						apoBy = ViewUtils.newBuilder(apoBy).append((String) workOrder.getApoBy().get(i)).toString();
					}
				}
				addRow(Config.app_menu09, inlayout, 6, apoBy , true, null,
						"fontsize80percent", false, 0);
			}
			
			

			// The form rows go in before the button bar is built; the bar itself is appended to
			// inlayout at the end of this method.
			this.addView(inlayout);

			//하단 버튼 영역
			LinearLayout orderListLayout = new LinearLayout(context);
			// The button bar is 100/1260 of the screen height, for example 152 px on a 1920 px
			// tall screen.
			LinearLayout.LayoutParams orderListLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					displayMetrics.heightPixels * 100 / 1260);
			orderListLayoutParams.topMargin = displayMetrics.heightPixels * 24 / 1260;
			orderListLayoutParams.bottomMargin = displayMetrics.heightPixels * 24 / 1260;
			orderListLayout.setLayoutParams(orderListLayoutParams);
			orderListLayout.setOrientation(LinearLayout.HORIZONTAL);
			// The bar starts hidden and becomes visible only when one of the branches below adds a
			// button.
			orderListLayout.setVisibility(View.GONE);

			if(!isImgChange) {
				Config.User.menu.get(((ContentActivity)context).currentMenuPosition).getGrant().toUpperCase().equals("R");
			}

			// All buttons need grant "A" on the menu entry at ContentActivity.currentMenuPosition;
			// without it the bar stays hidden.
			if(ViewUtils.hasGrant(Config.User.menu.get(((ContentActivity)context).currentMenuPosition), "A")) {
				// This branch applies only when the status is WOC and both the user's appApoWork
				// and the order's enableApo are "Y"; it shows a single button that opens
				// BaseDialog2 for this order and replaces the save, cancel and complete buttons.
				if("WOC".equals(workOrder.getWoStatus()) && "Y".equals(Config.User.appApoWork) && "Y".equals(workOrder.getEnableApo())) {
					orderListLayout.setVisibility(View.VISIBLE);
					CustomButton reqApoBtn = new CustomButton(context);
					LinearLayout.LayoutParams reqApoBtnLayoutParams = new LinearLayout.LayoutParams(0,
							 LayoutParams.MATCH_PARENT);
					reqApoBtnLayoutParams.weight = 1f;
					reqApoBtn.setLayoutParams(reqApoBtnLayoutParams);
					reqApoBtn.setTextColor(Color.parseColor("#FFFFFFFF"));
					reqApoBtn.setBackgroundResource(
							R.drawable.light_red_btn_radius_background);
					reqApoBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// The dialog receives the order description, document type WORK, the
							// order number and this view.
							new BaseDialog2(context, workOrder.getWoDesc(), "WORK", workOrder.getWoNo(), WorkDetailView.this).show();
						}
					});

					reqApoBtn.setText(Config.button_reqapo);
					ViewUtils.setButtonPadding(displayMetrics.heightPixels, 1, 1260,
							reqApoBtn, 0, 0,  0);
					orderListLayout.addView(reqApoBtn);
					orderListLayout.setVisibility(View.VISIBLE);
				} else if(!isImgChange) {
					orderListLayout.setVisibility(View.VISIBLE);
					CustomButton orderListBtn = new CustomButton(context);
					LinearLayout.LayoutParams orderlistLayoutParams = new LinearLayout.LayoutParams(0,
							LayoutParams.MATCH_PARENT);
					orderlistLayoutParams.weight = 1f;
					// Weight 1 with zero width lets the buttons share the bar equally, with the
					// spacers between them.
					ViewUtils.styleButton(orderListBtn,
							orderlistLayoutParams, "#FFFFFFFF", R.drawable.light_red_btn_radius_background);

					if(!isImgChange) {
						orderListBtn.setOnClickListener(new OnClickListener() {
	
							@Override
							public void onClick(View v) {
								// The confirmation text starts as Config.app_msg059 and is not
								// changed by the checks below.
								String msg = Config.app_msg059;
	
								// Walks requiredFields in order; the first required entry with no
								// value shows its title followed by Config.app_msg058 and stops
								// the save before any dialog opens.
								for(int i=0;i<requiredFields.size();i++) {
									if(requiredFields.get(i).isRequired()) {
	
										String text = null;
	
										// How the value is read depends on the entry type: 0 and 3
										// read edit text, 1 reads the trimmed key of the CodeVO
										// tag, 4 reads button text, 5 reads a String tag; 2 and 6
										// read nothing.
										switch(requiredFields.get(i).getType()) {
										case 0:
											text = ((CustomEditText)requiredFields.get(i).getView()).getText().toString();
											break;
										case 1:
											if(((CustomTextView)requiredFields.get(i).getView()).getTag() != null) {
												text = ((CodeVO)((CustomTextView)requiredFields.get(i).getView()).getTag()).getKey().trim();
											}
											break;
										case 2:
											break;
										case 3:
											text = ((CustomEditText)requiredFields.get(i).getView()).getText().toString();
											break;
										case 4:
											text = ((CustomButton)requiredFields.get(i).getView()).getText().toString();
											break;
										case 5:
											if(((CustomTextView)requiredFields.get(i).getView()).getTag() != null) {
												text = (String) ((CustomTextView)requiredFields.get(i).getView()).getTag();
											}
											break;
										case 6:
											break;
	
										}
	
										// An empty string counts as missing, the same as null.
										if(text == null || text.equals("")) {
											ViewUtils.appendAndToast(new StringBuilder().append(requiredFields.get(i).getTitle()), Config.app_msg058,
													context);
											return;
										}
										// The period check runs only when both period buttons show
										// something other than Config.app_label39; it repeats
										// after each required entry that passes.
										if(!ViewUtils.getButtonText((CustomButton)views.get("workDateFrom")).equals(Config.app_label39) && !ViewUtils.getButtonText((CustomButton)views.get("workDateTo")).equals(Config.app_label39)) {
											String fromTime = ViewUtils.getButtonText((CustomButton)views.get("workDateFrom"));
											String toTime = ViewUtils.getButtonText((CustomButton)views.get("workDateTo"));
											// Each button text is split at the space into date and
											// time; the date loses its dashes and the hour and
											// minute digits are appended, so a time of 09:30 adds
											// "0930". The two digit strings compare as numbers,
											// and an end that is equal to or earlier than the
											// start shows Config.common_cmsg009.
											if(Double.parseDouble(fromTime.split(" ")[0].replaceAll("-", "")+fromTime.split(" ")[1].split(":")[0]+fromTime.split(" ")[1].split(":")[1])
													>= Double.parseDouble(toTime.split(" ")[0].replaceAll("-", "")+toTime.split(" ")[1].split(":")[0]+toTime.split(" ")[1].split(":")[1])) {
												Function.setToast(context, Config.common_cmsg009);
												return;
											}
										}
	
									}
								}
	
								// The request is only built after the user confirms; the negative
								// button has no listener, so closing the dialog sends nothing.
								AlertDialog dialog = new AlertDialog.Builder(context)
								.setTitle(R.string.app_name)
								.setMessage(msg)
								.setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() { //확인
									public void onClick(DialogInterface dialog, int which) {
	
										// The save request uses strutsAction 9993; the returned
										// map collects every parameter below, and the handler's
										// error branches call Function.closeDialog.
										HashMap<String, Object> map = ViewUtils.showDialogWithEntry(
														context, Config.app_msg038, "strutsAction",
														"9993");
	
										map.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
										
										// Order number, equipment number and manager are copied
										// from their input views under their woOrdDetailDTO keys.
										ViewUtils.putInputText( (CustomEditText) views.get("woNo"), map,
										                       "woOrdDetailDTO.woNo");
										ViewUtils.putInputText( (CustomEditText) views.get("equipNo"), map,
										                       "woOrdDetailDTO.equipNo");
										
										ViewUtils.putInputText( (CustomEditText) views.get("mngUserId"), map,
										                       "woOrdDetailDTO.mngUserId");
										
	
										String dateFrom = "";
										String dateTo = "";
										
										String hourFrom = "";
										String minutesFrom = "";
										
										String hourTo = "";
										String minutesTo = "";
										
										// An unset period button sends empty date, hour and minute
										// fields; a set one is split as "date HH:mm", which the
										// button text must follow or the index access fails.
										if(!ViewUtils.getButtonText((CustomButton)views.get("workDateFrom")).equals(Config.app_label39)) {
											String [] parts = ViewUtils.getButtonText((CustomButton)views.get("workDateFrom")).split(" ");
											dateFrom = parts[0];
											String [] parts2 = parts[1].split(":");
											hourFrom = parts2[0];
											minutesFrom = parts2[1];
										}
									  
										// All three keys are always sent, even when empty.
										map.put("woOrdDetailDTO.workDateFrom", dateFrom);
										map.put("woOrdDetailDTO.workHourFrom", hourFrom);
										map.put("woOrdDetailDTO.workMinFrom", minutesFrom);
										
										if(!ViewUtils.getButtonText((CustomButton)views.get("workDateTo")).equals(Config.app_label39)) {
											String [] parts = ViewUtils.getButtonText((CustomButton)views.get("workDateTo")).split(" ");
											dateTo = parts[0];
											String [] parts2 = parts[1].split(":");
											hourTo = parts2[0];
											minutesTo = parts2[1];
										}
	
										
										map.put("woOrdDetailDTO.workDateTo", dateTo);
										map.put("woOrdDetailDTO.workHourTo", hourTo);
										map.put("woOrdDetailDTO.workMinTo", minutesTo);
										
										ViewUtils.putInputText( (CustomEditText) views.get("woDesc"), map,
										                       "woOrdDetailDTO.woDesc");
										
										// Thousands separators are removed before sending: "1,250"
										// becomes "1250".
										map.put("woOrdDetailDTO.stopTime", ((CustomEditText)views.get("stopTime")).getText().toString().trim().replaceAll(",", ""));
										
										AppLog.log("woOrdDetailDTO.stopTime", ((CustomEditText)views.get("stopTime")).getText().toString().trim().replaceAll(",", ""));
										
										// Code rows keep the chosen CodeVO as their tag; an empty
										// string is sent when nothing was chosen.
										if(((CustomTextView) views.get("woType")).getTag() != null) {
											ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("woType")).getTag(), map, "woOrdDetailDTO.woType");
										} else {
											map.put("woOrdDetailDTO.woType", "");
										}
										
										if(((CustomTextView) views.get("priority")).getTag() != null) {
											ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("priority")).getTag(), map, "woOrdDetailDTO.priority");
										} else {
											map.put("woOrdDetailDTO.priority", "");
										}
										
										if(((CustomTextView) views.get("mngDeptNo")).getTag() != null) {
											ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("mngDeptNo")).getTag(), map, "woOrdDetailDTO.mngDeptNo");
										} else {
											map.put("woOrdDetailDTO.mngDeptNo", "");
										}
										
										if(((CustomTextView) views.get("vendorNo")).getTag() != null) {
											ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("vendorNo")).getTag(), map, "woOrdDetailDTO.vendorNo");
										} else {
											map.put("woOrdDetailDTO.vendorNo", "");
										}
										
										ViewUtils.putInputText( (CustomEditText) views.get("workNotes"), map,
										                       "woOrdDetailDTO.workNotes");
	
										
										// Same comma stripping as stopTime; the regex "\\,"
										// matches a plain comma.
										map.put("woOrdDetailDTO.otherCost", ((CustomEditText)views.get("otherCost")).getText().toString().trim().replaceAll("\\,", ""));
										
										ViewUtils.putInputText( (CustomEditText) views.get("otherNotes"), map,
										                       "woOrdDetailDTO.otherNotes");
										
										if(((CustomTextView) views.get("symptoms")).getTag() != null) {
											ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("symptoms")).getTag(), map, "woOrdDetailDTO.symptoms");
										} else {
											map.put("woOrdDetailDTO.symptoms", "");
										}
										
										if(((CustomTextView) views.get("cause")).getTag() != null) {
											ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("cause")).getTag(), map, "woOrdDetailDTO.cause");
										} else {
											map.put("woOrdDetailDTO.cause", "");
										}
										
										if(((CustomTextView) views.get("repair")).getTag() != null) {
											ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("repair")).getTag(), map, "woOrdDetailDTO.repair");
										} else {
											map.put("woOrdDetailDTO.repair", "");
										}
										
										ViewUtils.putInputText( (CustomEditText) views.get("resNotes"), map,
										                       "woOrdDetailDTO.resNotes");
										
										// subIndex numbers only the filled image slots, so the
										// server gets a gap-free list: if slots 0 and 2 are
										// filled, they are sent as index 0 and 1.
										int subIndex = 0;
										
										// There are four image slots, read from views under keys
										// assembled from woImgDTOList[, the slot index, ]. and a
										// field name.
										for(int i=0,size=4;i<size;i++) {
											// A tag on the imgFile text view sends imgDesc,
											// imgSeqNo (the description field's tag) and imgFile;
											// the else branch below covers a slot with only a tag
											// on its image view and sends imgFileNo instead of
											// imgFile.
											if(((CustomTextView)ViewUtils.getMapValue("woImgDTOList[", i,"].", "imgFile", views)).getTag() != null) {
												map.put(ViewUtils.buildIndexedKey("woImgDTOList[", subIndex, "].",
												"imgDesc"),
												((CustomEditText)ViewUtils.getMapValue("woImgDTOList[", i, "].", "imgDesc", views)).getText().toString().trim());
												map.put(ViewUtils.concatStrings(new StringBuilder().append("woImgDTOList[").append(subIndex), "].",
												"imgSeqNo"),
												((CustomEditText)ViewUtils.getMapValue("woImgDTOList[", i, "].", "imgDesc", views)).getTag().toString());
												map.put(ViewUtils.concatStrings(new StringBuilder().append("woImgDTOList[").append(subIndex), "].",
												"imgFile"),
												((CustomTextView)ViewUtils.getMapValue("woImgDTOList[", i, "].", "imgFile", views)).getTag().toString());
											} else if(((ImageView)ViewUtils.getMapValue("woImgDTOList[", i, "].", "image", views)).getTag() != null) {
												map.put(ViewUtils.buildIndexedKey("woImgDTOList[", subIndex, "].",
												"imgDesc"),
												((CustomEditText)ViewUtils.getMapValue("woImgDTOList[", i, "].", "imgDesc", views)).getText().toString().trim());
												map.put(ViewUtils.concatStrings(new StringBuilder().append("woImgDTOList[").append(subIndex), "].",
												"imgSeqNo"),
												((CustomEditText)ViewUtils.getMapValue("woImgDTOList[", i, "].", "imgDesc", views)).getTag().toString());
												map.put(ViewUtils.concatStrings(new StringBuilder().append("woImgDTOList[").append(subIndex), "].",
												"imgFileNo"),
												((ImageView)ViewUtils.getMapValue("woImgDTOList[", i, "].", "image", views)).getTag().toString());
											} else {
												// A slot with neither tag is skipped without using
												// an index.
												continue;
											}
											// Every sent slot also carries the current order
											// number from the woNo input.
											map.put(ViewUtils.concatStrings(new StringBuilder().append("woImgDTOList[").append(subIndex), "].", "woNo"),
											((CustomEditText)views.get("woNo")).getText().toString().trim());
											subIndex++;
										}
										
										// The result arrives as 700011, which uploads any
										// attachments and then refreshes the parent list.
										WorkThread mobileUploadThread = new WorkThread(context, PageURL.CWOORDDETAIL, 700011
												, map, messageHandler);
										mobileUploadThread.start();
									}
								})
								.setNegativeButton(Config.button_close, null).create();
								// The dialog width is changed in onShow, once the dialog window
								// exists: the current window attributes are copied, the width
								// replaced with ViewUtils.getDialogWidth, and the result applied.
								dialog.setOnShowListener(new DialogInterface.OnShowListener() {
									@Override
									public void onShow(DialogInterface arg0) {
										WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	
										ViewUtils.copyWindowAttributes(dialog, params);
	
										params.width = ViewUtils.getDialogWidth(dialog);
	
										dialog.getWindow().setAttributes(params);
									}
								});
								// Shows the confirmation; the request is built only from its
								// positive button.
								dialog.show();
							}
						});
					}
	
					// The save button is always added in this branch; the cancel and complete
					// buttons follow only when internetState is 1.
					orderListBtn.setText(Config.button_saveclose);
					ViewUtils.setButtonPadding(displayMetrics.heightPixels, 1, 1260,
							orderListBtn, 0, 0,  0);
					orderListLayout.addView(orderListBtn);
					//LAYOUT1
					
					if(Config.internetState == 1) {
						// White spacers of 20/800 of the width separate the three equally weighted
						// buttons.
						LinearLayout layoutTemp1 = new LinearLayout(context);
						LinearLayout.LayoutParams layoutTemp1Params = new LinearLayout.LayoutParams(displayMetrics.widthPixels * 20 / 800,
								LayoutParams.MATCH_PARENT);
						layoutTemp1.setLayoutParams(layoutTemp1Params);
						layoutTemp1.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
						orderListLayout.addView(layoutTemp1);
						
							// Cancel button, built with the same style and weight as the save
							// button.
							CustomButton orderListBtn1 = new CustomButton(context);
							LinearLayout.LayoutParams orderlistLayoutParams1 = new LinearLayout.LayoutParams(0,
									LayoutParams.MATCH_PARENT);
							orderlistLayoutParams1.weight = 1f;
							ViewUtils.styleButton(orderListBtn1,
									orderlistLayoutParams1, "#FFFFFFFF", R.drawable.light_red_btn_radius_background);

							if(!isImgChange) {
								orderListBtn1.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										
			                            // The cancel confirmation uses Config.work_msg008.
			                            String msg = Config.work_msg008;
			                    
			                            // Same required-field check as save, minus the skipped
			                            // parameter names, and without the period comparison.
			                            for(int i=0,size=requiredFields.size();i<size;i++) {
			                                    if(requiredFields.get(i).getParameterName() != null && (requiredFields.get(i).getParameterName().equals("equipNo") 
			                                                    || requiredFields.get(i).getParameterName().equals("equipDesc") 
			                                                    || requiredFields.get(i).getParameterName().equals("woDesc")
			                                                    || requiredFields.get(i).getParameterName().equals("mngUserId")
			                                                    || requiredFields.get(i).getParameterName().equals("mngUserName")
			                                                    || requiredFields.get(i).getParameterName().equals("workDateFrom")
			                                                    || requiredFields.get(i).getParameterName().equals("workDateTo"))) {
			                                            // Only the cancel check skips these fields. The
			                                            // save and complete buttons still require them.
			                                            continue;
			                                    }
			                                    
			                                    // Entries not skipped above still block the cancel
			                                    // when empty.
			                                    if(requiredFields.get(i).isRequired()) {
			                                            
			                                            String text = null;
			                                            
			                                            switch(requiredFields.get(i).getType()) {
			                                            case 0:
			                                                    text = ((CustomEditText)requiredFields.get(i).getView()).getText().toString();
			                                                    break;
			                                            case 1:
			                                                    if(((CustomTextView)requiredFields.get(i).getView()).getTag() != null) {
			                                                            text = ((CodeVO)((CustomTextView)requiredFields.get(i).getView()).getTag()).getKey().trim();
			                                                    }
			                                                    break;
			                                            case 2:
			                                                    break;
			                                            case 3:
			                                                    text = ((CustomEditText)requiredFields.get(i).getView()).getText().toString();
			                                                    break;
			                                            case 4:
			                                                    text = ((CustomButton)requiredFields.get(i).getView()).getText().toString();
			                                                    break;
			                                            case 5:
			                                                    if(((CustomTextView)requiredFields.get(i).getView()).getTag() != null) {
			                                                            text = (String) ((CustomTextView)requiredFields.get(i).getView()).getTag();
			                                                    }
			                                                    break;
			                                            case 6:
			                                                    break;
	
			                                            }
			                                            
			                                            if(text == null || text.equals("")) {
			                                                    ViewUtils.appendAndToast(new StringBuilder().append(requiredFields.get(i).getTitle()), Config.app_msg058,
			                                                                    context);
			                                                    return;
			                                            }
	
			                                            
			                                    }
			                                    
			                            }
	
	
			                            // Confirming builds and sends the cancel request; closing
			                            // sends nothing.
			                            AlertDialog dialog = new AlertDialog.Builder(context)
			                            .setTitle(R.string.app_name)
			                            .setMessage(msg)
			                            .setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() { //확인
			                            	public void onClick(DialogInterface dialog, int which) {
	
			                                    // Cancel uses strutsAction 1007 and otherwise sends
			                                    // the same fields as save, with woStatus set below.
			                                    HashMap<String, Object> map = ViewUtils.showDialogWithEntry(
			                                                    context, Config.app_msg038, "strutsAction",
			                                                    "1007");
	
			                                    map.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
			                                    
			                                    ViewUtils.putInputText( (CustomEditText) views.get("woNo"), map,
			                                                               "woOrdDetailDTO.woNo");
			                                    ViewUtils.putInputText( (CustomEditText) views.get("equipNo"), map,
			                                                               "woOrdDetailDTO.equipNo");
			                                    
			                                    ViewUtils.putInputText( (CustomEditText) views.get("mngUserId"), map,
			                                                               "woOrdDetailDTO.mngUserId");
			                                    
	
			                                    String dateFrom = "";
			                                    String dateTo = "";
			                                    
			                                    String hourFrom = "";
			                                    String minutesFrom = "";
			                                    
			                                    String hourTo = "";
			                                    String minutesTo = "";
			                                    
			                                    if(!ViewUtils.getButtonText((CustomButton)views.get("workDateFrom")).equals(Config.app_label39)) {
			                                            String [] parts = ViewUtils.getButtonText((CustomButton)views.get("workDateFrom")).split(" ");
			                                            dateFrom = parts[0];
			                                            String [] parts2 = parts[1].split(":");
			                                            hourFrom = parts2[0];
			                                            minutesFrom = parts2[1];
			                                    }
			                                  
			                                    map.put("woOrdDetailDTO.workDateFrom", dateFrom);
			                                    map.put("woOrdDetailDTO.workHourFrom", hourFrom);
			                                    map.put("woOrdDetailDTO.workMinFrom", minutesFrom);
			                                    
			                                    if(!ViewUtils.getButtonText((CustomButton)views.get("workDateTo")).equals(Config.app_label39)) {
			                                            String [] parts = ViewUtils.getButtonText((CustomButton)views.get("workDateTo")).split(" ");
			                                            dateTo = parts[0];
			                                            String [] parts2 = parts[1].split(":");
			                                            hourTo = parts2[0];
			                                            minutesTo = parts2[1];
			                                    }
	
			                                    
			                                    map.put("woOrdDetailDTO.workDateTo", dateTo);
			                                    map.put("woOrdDetailDTO.workHourTo", hourTo);
			                                    map.put("woOrdDetailDTO.workMinTo", minutesTo);
			                                    
			                                    ViewUtils.putInputText( (CustomEditText) views.get("woDesc"), map,
			                                                               "woOrdDetailDTO.woDesc");
			                                    
			                                    map.put("woOrdDetailDTO.stopTime", ((CustomEditText)views.get("stopTime")).getText().toString().trim().replaceAll(",", ""));
			                                    
			                                    AppLog.log("woOrdDetailDTO.stopTime", ((CustomEditText)views.get("stopTime")).getText().toString().trim().replaceAll(",", ""));
			                                    
			                                    if(((CustomTextView) views.get("woType")).getTag() != null) {
			                                            ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("woType")).getTag(), map, "woOrdDetailDTO.woType");
			                                    } else {
			                                            map.put("woOrdDetailDTO.woType", "");
			                                    }
			                                    
			                                    if(((CustomTextView) views.get("priority")).getTag() != null) {
			                                            ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("priority")).getTag(), map, "woOrdDetailDTO.priority");
			                                    } else {
			                                            map.put("woOrdDetailDTO.priority", "");
			                                    }
			                                    
			                                    if(((CustomTextView) views.get("mngDeptNo")).getTag() != null) {
			                                            ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("mngDeptNo")).getTag(), map, "woOrdDetailDTO.mngDeptNo");
			                                    } else {
			                                            map.put("woOrdDetailDTO.mngDeptNo", "");
			                                    }
			                                    
			                                    if(((CustomTextView) views.get("vendorNo")).getTag() != null) {
			                                            ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("vendorNo")).getTag(), map, "woOrdDetailDTO.vendorNo");
			                                    } else {
			                                            map.put("woOrdDetailDTO.vendorNo", "");
			                                    }
			                                    
			                                    ViewUtils.putInputText( (CustomEditText) views.get("workNotes"), map,
			                                                               "woOrdDetailDTO.workNotes");
	
			                                    
			                                    map.put("woOrdDetailDTO.otherCost", ((CustomEditText)views.get("otherCost")).getText().toString().trim().replaceAll("\\,", ""));
			                                    
			                                    ViewUtils.putInputText( (CustomEditText) views.get("otherNotes"), map,
			                                                               "woOrdDetailDTO.otherNotes");
			                                    
			                                    if(((CustomTextView) views.get("symptoms")).getTag() != null) {
			                                            ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("symptoms")).getTag(), map, "woOrdDetailDTO.symptoms");
			                                    } else {
			                                            map.put("woOrdDetailDTO.symptoms", "");
			                                    }
			                                    
			                                    if(((CustomTextView) views.get("cause")).getTag() != null) {
			                                            ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("cause")).getTag(), map, "woOrdDetailDTO.cause");
			                                    } else {
			                                            map.put("woOrdDetailDTO.cause", "");
			                                    }
			                                    
			                                    if(((CustomTextView) views.get("repair")).getTag() != null) {
			                                            ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("repair")).getTag(), map, "woOrdDetailDTO.repair");
			                                    } else {
			                                            map.put("woOrdDetailDTO.repair", "");
			                                    }
			                                    
			                                    // resNotes is sent as trimmed text read from the
			                                    // view directly rather than through putInputText.
			                                    map.put("woOrdDetailDTO.resNotes", ((CustomEditText)views.get("resNotes")).getText().toString().trim());
			                                    
			                                    // The cancel request sets the status to WOX
			                                    // explicitly; the save request sends no status.
			                                    map.put("woOrdDetailDTO.woStatus", "WOX");
	
			                                    
			                                    int subIndex = 0;
			                                    
			                                    // Same four-slot image packing as the save request,
			                                    // with gap-free indices.
			                                    for(int i=0,size=4;i<size;i++) {
			                                            if(((CustomTextView)ViewUtils.getMapValue("woImgDTOList[", i,"].", "imgFile", views)).getTag() != null) {
			                                            	map.put(
			                                            			ViewUtils.buildIndexedKey("woImgDTOList[", subIndex, "].",
			                                                    "imgDesc"),
			                                                    ((CustomEditText)ViewUtils.getMapValue("woImgDTOList[", i, "].", "imgDesc", views)).getText().toString().trim());
			                                                    map.put(
			                                                    ViewUtils.concatStrings(new StringBuilder().append("woImgDTOList[").append(subIndex), "].",
			                                                    "imgSeqNo"),
			                                                    ((CustomEditText)ViewUtils.getMapValue("woImgDTOList[", i, "].", "imgDesc", views)).getTag().toString());
			                                                    map.put(
			                                                    ViewUtils.concatStrings(new StringBuilder().append("woImgDTOList[").append(subIndex), "].",
			                                                    "imgFile"),
			                                                    ((CustomTextView)ViewUtils.getMapValue("woImgDTOList[", i, "].", "imgFile", views)).getTag().toString());
			                                            } else if(((ImageView)ViewUtils.getMapValue("woImgDTOList[", i, "].", "image", views)).getTag() != null) {
			                                            	
			                                            	
			                                                    map.put(
			                                                    ViewUtils.buildIndexedKey("woImgDTOList[", subIndex, "].",
			                                                    "imgDesc"),
			                                                    ((CustomEditText)ViewUtils.getMapValue("woImgDTOList[", i, "].", "imgDesc", views)).getText().toString().trim());
			                                                    map.put(
			                                                    ViewUtils.concatStrings(new StringBuilder().append("woImgDTOList[").append(subIndex), "].",
			                                                    "imgSeqNo"),
			                                                    ((CustomEditText)ViewUtils.getMapValue("woImgDTOList[", i, "].", "imgDesc", views)).getTag().toString());
			                                                    map.put(
			                                                    ViewUtils.concatStrings(new StringBuilder().append("woImgDTOList[").append(subIndex), "].",
			                                                    "imgFileNo"),
			                                                    ((ImageView)ViewUtils.getMapValue("woImgDTOList[", i, "].", "image", views)).getTag().toString());
			                                            } else {
			                                            	
			                                            	continue;
			                                            }
			                                            
			                                            map.put(
			                                            ViewUtils.concatStrings(new StringBuilder().append("woImgDTOList[").append(subIndex), "].", "woNo"),
			                                            ((CustomEditText)views.get("woNo")).getText().toString().trim());
			                                           
			                                            subIndex++;
			                                    }
			                                    
			                                    
										        // Shares the 700011 result path with save and
										        // complete.
										        WorkThread mobileUploadThread = new WorkThread(context, PageURL.CWOORDDETAIL, 700011
												        , map, messageHandler);
										        mobileUploadThread.start();
			                            	}
			                            })
			            
			                            .setNegativeButton(Config.button_close, null).create();
			                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			                                    @Override
			                                    public void onShow(DialogInterface arg0) {
			                                            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			                                            
			                                            ViewUtils.copyWindowAttributes(dialog, params);
			                                            
			                                            params.width = ViewUtils.getDialogWidth(dialog);
			                                
			                                            dialog.getWindow().setAttributes(params);
			                                    }
			                            });
			                            dialog.show();
	                    
									}
	
								});
							}
							// The cancel button is added whether or not it got a click listener
							// above.
							orderListBtn1.setText(Config.button_wocancel);
							ViewUtils.setButtonPadding(displayMetrics.heightPixels, 1, 1260,
									orderListBtn1, 0, 0,  0);
							orderListLayout.addView(orderListBtn1);
						
						
						//LAYOUT2
						LinearLayout layoutTemp2 = new LinearLayout(context);
						// Second spacer, between the cancel and complete buttons.
						LinearLayout.LayoutParams layoutTemp2Params = new LinearLayout.LayoutParams(displayMetrics.widthPixels * 20 / 800,
								LayoutParams.MATCH_PARENT);
						layoutTemp2.setLayoutParams(layoutTemp2Params);
						layoutTemp2.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
						orderListLayout.addView(layoutTemp2);

						// Complete button, built with the same style and weight as the save
						// button.
						CustomButton orderListBtn11 = new CustomButton(context);
						LinearLayout.LayoutParams orderlistLayoutParams11 = new LinearLayout.LayoutParams(0,
								LayoutParams.MATCH_PARENT);
						orderlistLayoutParams11.weight = 1f;
						ViewUtils.styleButton(orderListBtn11,
								orderlistLayoutParams11, "#FFFFFFFF", R.drawable.light_red_btn_radius_background);

						if(!isImgChange) {
							orderListBtn11.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// The complete confirmation starts as Config.work_msg007 and
									// may be replaced below when the period ends after today.
									String msg = Config.work_msg007;
									
									// Same required-field walk and period ordering check as save,
									// plus a check of the end against the current date.
									for(int i=0;i<requiredFields.size();i++) {
										if(requiredFields.get(i).isRequired()) {

											String text = null;

											switch(requiredFields.get(i).getType()) {
											case 0:
												text = ((CustomEditText)requiredFields.get(i).getView()).getText().toString();
												break;
											case 1:
												if(((CustomTextView)requiredFields.get(i).getView()).getTag() != null) {
													text = ((CodeVO)((CustomTextView)requiredFields.get(i).getView()).getTag()).getKey().trim();
												}
												break;
											case 2:
												break;
											case 3:
												text = ((CustomEditText)requiredFields.get(i).getView()).getText().toString();
												break;
											case 4:
												text = ((CustomButton)requiredFields.get(i).getView()).getText().toString();
												break;
											case 5:
												if(((CustomTextView)requiredFields.get(i).getView()).getTag() != null) {
													text = (String) ((CustomTextView)requiredFields.get(i).getView()).getTag();
												}
												break;
											case 6:
												break;

											}

											if(text == null || text.equals("")) {
												ViewUtils.appendAndToast(new StringBuilder().append(requiredFields.get(i).getTitle()), Config.app_msg058,
														context);
												return;
											}
											if(!ViewUtils.getButtonText((CustomButton)views.get("workDateFrom")).equals(Config.app_label39) && !ViewUtils.getButtonText((CustomButton)views.get("workDateTo")).equals(Config.app_label39)) {
												String fromTime = ViewUtils.getButtonText((CustomButton)views.get("workDateFrom"));
												String toTime = ViewUtils.getButtonText((CustomButton)views.get("workDateTo"));
												Double from = Double.parseDouble(fromTime.split(" ")[0].replaceAll("-", "")+fromTime.split(" ")[1].split(":")[0]+fromTime.split(" ")[1].split(":")[1]);
												Double to = Double.parseDouble(toTime.split(" ")[0].replaceAll("-", "")+toTime.split(" ")[1].split(":")[0]+toTime.split(" ")[1].split(":")[1]);
												
		
												// today is formatted as yyyyMMdd and "9999"
												// appended; since a valid HHmm suffix is at most
												// 2359, an end on today stays below this value and
												// only an end on a later day reaches it.
												Date currentDate = new Date();
												Double currentDate1 = Double.parseDouble(new SimpleDateFormat("yyyyMMdd").format(currentDate)+"9999");
												
												if(from >= to) {
													Function.setToast(context, Config.common_cmsg009);
													return;
												}
												// An end on a later day does not block the
												// completion; it only switches the confirmation text
												// to Config.work_msg019.
												if(to >= currentDate1) {
													msg = Config.work_msg019;
												}
								
											}

										}
									}
		
		
									AlertDialog dialog = new AlertDialog.Builder(context)
									.setTitle(R.string.app_name)
									.setMessage(msg)
									.setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() { //확인
										public void onClick(DialogInterface dialog, int which) {

											// Complete uses strutsAction 1005 and sends the same
											// fields as cancel, with woStatus WOC.
											HashMap<String, Object> map = ViewUtils.showDialogWithEntry(
															context, Config.app_msg038, "strutsAction",
															"1005");	
											
											map.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
											
											ViewUtils.putInputText( (CustomEditText) views.get("woNo"), map,
									                               "woOrdDetailDTO.woNo");
											ViewUtils.putInputText( (CustomEditText) views.get("equipNo"), map,
							                               "woOrdDetailDTO.equipNo");
											
											ViewUtils.putInputText( (CustomEditText) views.get("mngUserId"), map,
							                               "woOrdDetailDTO.mngUserId");
											

											String dateFrom = "";
											String dateTo = "";
											
											String hourFrom = "";
											String minutesFrom = "";
											
											String hourTo = "";
											String minutesTo = "";
											
											if(!ViewUtils.getButtonText((CustomButton)views.get("workDateFrom")).equals(Config.app_label39)) {
												String [] parts = ViewUtils.getButtonText((CustomButton)views.get("workDateFrom")).split(" ");
												dateFrom = parts[0];
												String [] parts2 = parts[1].split(":");
												hourFrom = parts2[0];
												minutesFrom = parts2[1];
											}
										  
											map.put("woOrdDetailDTO.workDateFrom", dateFrom);
											map.put("woOrdDetailDTO.workHourFrom", hourFrom);
											map.put("woOrdDetailDTO.workMinFrom", minutesFrom);
											
											if(!ViewUtils.getButtonText((CustomButton)views.get("workDateTo")).equals(Config.app_label39)) {
												String [] parts = ViewUtils.getButtonText((CustomButton)views.get("workDateTo")).split(" ");
												dateTo = parts[0];
												String [] parts2 = parts[1].split(":");
												hourTo = parts2[0];
												minutesTo = parts2[1];
											}
	
											
											map.put("woOrdDetailDTO.workDateTo", dateTo);
											map.put("woOrdDetailDTO.workHourTo", hourTo);
											map.put("woOrdDetailDTO.workMinTo", minutesTo);
											
											ViewUtils.putInputText( (CustomEditText) views.get("woDesc"), map,
									                               "woOrdDetailDTO.woDesc");
											
											map.put("woOrdDetailDTO.stopTime", ((CustomEditText)views.get("stopTime")).getText().toString().trim().replaceAll(",", ""));
											
											if(((CustomTextView) views.get("woType")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("woType")).getTag(), map, "woOrdDetailDTO.woType");
											} else {
												map.put("woOrdDetailDTO.woType", "");
											}
											
											if(((CustomTextView) views.get("priority")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("priority")).getTag(), map, "woOrdDetailDTO.priority");
											} else {
												map.put("woOrdDetailDTO.priority", "");
											}
											
											if(((CustomTextView) views.get("mngDeptNo")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("mngDeptNo")).getTag(), map, "woOrdDetailDTO.mngDeptNo");
											} else {
												map.put("woOrdDetailDTO.mngDeptNo", "");
											}
											
											if(((CustomTextView) views.get("vendorNo")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("vendorNo")).getTag(), map, "woOrdDetailDTO.vendorNo");
											} else {
												map.put("woOrdDetailDTO.vendorNo", "");
											}
											
											ViewUtils.putInputText( (CustomEditText) views.get("workNotes"), map,
									                               "woOrdDetailDTO.workNotes");

											
											map.put("woOrdDetailDTO.otherCost", ((CustomEditText)views.get("otherCost")).getText().toString().trim().replaceAll("\\,", ""));
											
											ViewUtils.putInputText( (CustomEditText) views.get("otherNotes"), map,
									                               "woOrdDetailDTO.otherNotes");
											
											if(((CustomTextView) views.get("symptoms")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("symptoms")).getTag(), map, "woOrdDetailDTO.symptoms");
											} else {
												map.put("woOrdDetailDTO.symptoms", "");
											}
											
											if(((CustomTextView) views.get("cause")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("cause")).getTag(), map, "woOrdDetailDTO.cause");
											} else {
												map.put("woOrdDetailDTO.cause", "");
											}
											
											if(((CustomTextView) views.get("repair")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO)((CustomTextView) views.get("repair")).getTag(), map, "woOrdDetailDTO.repair");
											} else {
												map.put("woOrdDetailDTO.repair", "");
											}
											
											map.put("woOrdDetailDTO.resNotes", ((CustomEditText)views.get("resNotes")).getText().toString().trim());
											
											// The status WOC matches the value that buildView
											// checks for the reqapo branch.
											map.put("woOrdDetailDTO.woStatus", "WOC");
											
											int subIndex = 0;
											
											for(int i=0,size=4;i<size;i++) {
													if(((CustomTextView)ViewUtils.getMapValue("woImgDTOList[", i,"].", "imgFile", views)).getTag() != null) {
															map.put(ViewUtils.buildIndexedKey("woImgDTOList[", subIndex, "].",
															"imgDesc"),
															((CustomEditText)ViewUtils.getMapValue("woImgDTOList[", i, "].", "imgDesc", views)).getText().toString().trim());
															map.put(ViewUtils.concatStrings(new StringBuilder().append("woImgDTOList[").append(subIndex), "].",
															"imgSeqNo"),
															((CustomEditText)ViewUtils.getMapValue("woImgDTOList[", i, "].", "imgDesc", views)).getTag().toString());
															map.put(ViewUtils.concatStrings(new StringBuilder().append("woImgDTOList[").append(subIndex), "].",
															"imgFile"),
															((CustomTextView)ViewUtils.getMapValue("woImgDTOList[", i, "].", "imgFile", views)).getTag().toString());
													} else if(((ImageView)ViewUtils.getMapValue("woImgDTOList[", i, "].", "image", views)).getTag() != null) {
															map.put(ViewUtils.buildIndexedKey("woImgDTOList[", subIndex, "].",
															"imgDesc"),
															((CustomEditText)ViewUtils.getMapValue("woImgDTOList[", i, "].", "imgDesc", views)).getText().toString().trim());
															map.put(ViewUtils.concatStrings(new StringBuilder().append("woImgDTOList[").append(subIndex), "].",
															"imgSeqNo"),
															((CustomEditText)ViewUtils.getMapValue("woImgDTOList[", i, "].", "imgDesc", views)).getTag().toString());
															map.put(ViewUtils.concatStrings(new StringBuilder().append("woImgDTOList[").append(subIndex), "].",
															"imgFileNo"),
															((ImageView)ViewUtils.getMapValue("woImgDTOList[", i, "].", "image", views)).getTag().toString());
													} else {
															continue;
													}
													map.put(ViewUtils.concatStrings(new StringBuilder().append("woImgDTOList[").append(subIndex), "].", "woNo"),
													((CustomEditText)views.get("woNo")).getText().toString().trim());
													subIndex++;
											}
											
											
											WorkThread mobileUploadThread = new WorkThread(context, PageURL.CWOORDDETAIL, 700011
													, map, messageHandler);
											mobileUploadThread.start();

										}


									})
									.setNegativeButton(Config.button_close, null).create();
									dialog.setOnShowListener(new DialogInterface.OnShowListener() {
										@Override
										public void onShow(DialogInterface arg0) {
											WindowManager.LayoutParams params = new WindowManager.LayoutParams();

											ViewUtils.copyWindowAttributes(dialog, params);

											params.width = ViewUtils.getDialogWidth(dialog);

											dialog.getWindow().setAttributes(params);
										}
									});
									dialog.show();

								}
							});
						}
						// The complete button is added whether or not it got a click listener
						// above.
						orderListBtn11.setText(Config.button_complete);
						ViewUtils.setButtonPadding(displayMetrics.heightPixels, 1, 1260,
								orderListBtn11, 0, 0,  0);
						orderListLayout.addView(orderListBtn11);
					}
				}
			}

			// The bar is appended after all rows, so it always sits at the bottom of the form.
			inlayout.addView(orderListLayout);

			
			// Returns this view so the caller can add it directly.
			return this;
		}
	
	/**
	 * addRow appends one titled row to parent: a marker and title line, an optional badge, then a
	 * body chosen first by type (1 to 9) and, for type 0 or other values, by rowThemeType. A
	 * divider is added before the row goes into parent. Example: the woNo row passes rowThemeType
	 * 0 and type 1, so it gets a WorkSearchRow rather than a SingleLineInputField.
	 */
	@Override
		public void addRow(String title, LinearLayout parent, int rowThemeType, Object value,
				boolean readOnly, OnClickListener listener, String parameterName, boolean required, int type) {
		// The row stacks vertically: the title line, the body view, and the bottom divider.
		LinearLayout rowLayout = new LinearLayout(context);
		LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Rows are separated by 24/1260 of the height, for example 36 px on a 1920 px tall screen.
		rowLayoutParams.topMargin = displayMetrics.heightPixels * 24 / 1260;
		rowLayout.setLayoutParams(rowLayoutParams);
		rowLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout subLayout = new LinearLayout(context);
		LinearLayout.LayoutParams subLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		subLayoutParams.bottomMargin = displayMetrics.heightPixels * 14 / 1260;
		subLayout.setLayoutParams(subLayoutParams);
		subLayout.setOrientation(LinearLayout.HORIZONTAL);
		subLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		// Small square before the title, red for required rows and grey otherwise.
		ImageView indicateImageView = new ImageView(context);

		LinearLayout.LayoutParams indicateImageViewParams = new LinearLayout.LayoutParams(
				displayMetrics.widthPixels * 14 / 800,
				displayMetrics.heightPixels * 14 / 1260);
		indicateImageViewParams.rightMargin = displayMetrics.widthPixels * 16
				/ 800;
		indicateImageViewParams.leftMargin = displayMetrics.widthPixels * 1
				/ 800;
		indicateImageView.setLayoutParams(indicateImageViewParams);
		indicateImageView.setBackgroundColor(Color.parseColor(required?"#FF9D0A0E":"#FF888888"));
		subLayout.addView(indicateImageView);

		CustomTextView titleTextView = new CustomTextView(context);
		LinearLayout.LayoutParams titleTextViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextView.setLayoutParams(titleTextViewParams);

		titleTextView.setTextColor(Color.parseColor("#FF333333"));
		titleTextView.setText(title);

		subLayout.addView(titleTextView);
		rowLayout.addView(subLayout);

		// rowThemeType 5 adds an attached-files badge beside the title; when the row is editable,
		// touching it opens the activity's context menu.
		if (rowThemeType == 5) {
			LinearLayout layout = new LinearLayout(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, displayMetrics.heightPixels * 60
							/ 1260);
			layoutParams.leftMargin = displayMetrics.widthPixels * 16 / 800;
			ViewUtils.setLayoutColor(layout, layoutParams, "#FFBCBCBC");
			layout.setPadding(displayMetrics.widthPixels * 2 / 800,
					displayMetrics.heightPixels * 2 / 1260,
					displayMetrics.widthPixels * 2 / 800,
					displayMetrics.heightPixels * 2 / 1260);
			// Read-only rows get no touch handler, so the badge does not react.
			if(!readOnly) {
				layout.setClickable(true);
				layout.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// ACTION_DOWN greys the inner layout as press feedback; ACTION_UP restores
						// white, tags the view with 400 and opens the context menu, in that order
						// so the tag is set when the menu opens.
						int action = event.getAction();
						if (action == MotionEvent.ACTION_DOWN) {
							((LinearLayout)((LinearLayout) v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
						} else if (action == MotionEvent.ACTION_UP) {
							((LinearLayout)((LinearLayout) v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
							// The tag is set before registerForContextMenu and openContextMenu,
							// like the 17 to 23 tags on the code rows.
							v.setTag(Integer.valueOf(400));
							((Activity)context).registerForContextMenu(v);
							((Activity)context).openContextMenu(v);
							
						}
	
						// Returning true consumes the whole gesture, so the layout gets no
						// separate click callback.
						return true;
					}
				});
			}
			
			
			LinearLayout innerLayout = new LinearLayout(context);
			ViewUtils.setSize(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, innerLayout);
			// Read-only badges use a beige inner background, editable ones white; the touch
			// handler also resets the inner layout to white on release.
			if(readOnly) {
				innerLayout.setBackgroundColor(Color.parseColor("#FFF8F2E8"));
			} else {
				innerLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			}
			innerLayout.setGravity(Gravity.CENTER_VERTICAL);
			
			innerLayout.setPadding(displayMetrics.widthPixels * 20 / 800,
					displayMetrics.heightPixels * 10 / 1260,
					displayMetrics.widthPixels * 20 / 800,
					displayMetrics.heightPixels * 10 / 1260);
			
			
			ImageView fileImageView = new ImageView(context);
			LinearLayout.LayoutParams fileImageViewParams = new LinearLayout.LayoutParams(
					displayMetrics.widthPixels * 30 / 800,
					displayMetrics.heightPixels * 24 / 1260);
			fileImageView.setLayoutParams(fileImageViewParams);
			fileImageView.setBackgroundResource(R.drawable.file_icon);
			innerLayout.addView(fileImageView);

			CustomTextView innerTextView = new CustomTextView(context);
			LinearLayout.LayoutParams innerTextViewParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			innerTextViewParams.leftMargin = displayMetrics.widthPixels * 10 / 800;
			ViewUtils.styleText(innerTextView, innerTextViewParams, 0.8f, 0,
					"#FF333333");
			
			innerTextView.setText(Config.common_attached);
			
			innerLayout.addView(innerTextView);
			layout.addView(innerLayout);
			
			subLayout.addView(layout);
		} else if(type == 9) {
			// type 9 adds an "add" badge for image attachments; value must be a WorkVO here.
			WorkVO vo = (WorkVO) value;
			LinearLayout layout = new LinearLayout(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, displayMetrics.heightPixels * 60
							/ 1260);
			layoutParams.leftMargin = displayMetrics.widthPixels * 16 / 800;
			ViewUtils.setLayoutColor(layout, layoutParams, "#FFBCBCBC");
			layout.setPadding(displayMetrics.widthPixels * 2 / 800,
					displayMetrics.heightPixels * 2 / 1260,
					displayMetrics.widthPixels * 2 / 800,
					displayMetrics.heightPixels * 2 / 1260);
			// Releasing the badge shows the second child of the row layout, which is the image
			// view added by the type 9 body below, and hides the badge, so the image area replaces
			// it.
			if(!readOnly) {
				layout.setClickable(true);
				layout.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int action = event.getAction();
						if (action == MotionEvent.ACTION_DOWN) {
							((LinearLayout)((LinearLayout) v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
						} else if (action == MotionEvent.ACTION_UP) {
								((LinearLayout)((LinearLayout) v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFFFFFFF"));	
							
							((LinearLayout)v.getParent().getParent()).getChildAt(1).setVisibility(View.VISIBLE);
							((LinearLayout)v).setVisibility(View.GONE);
							
						}
	
						// Consumes the gesture as the file badge does.
						return true;
					}
				});
			}
			
			// When the order already has images the badge starts hidden, since the image area is
			// meant to be used directly.
			if(vo.getImageList() != null  && vo.getImageList().size() > 0) {
				layout.setVisibility(View.GONE);
			}
			
			
			LinearLayout innerLayout = new LinearLayout(context);
			ViewUtils.setSize(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, innerLayout);
			if(readOnly) {
				innerLayout.setBackgroundColor(Color.parseColor("#FFF8F2E8"));
			} else {
				innerLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			}
			innerLayout.setGravity(Gravity.CENTER_VERTICAL);
			
			innerLayout.setPadding(displayMetrics.widthPixels * 20 / 800,
					displayMetrics.heightPixels * 10 / 1260,
					displayMetrics.widthPixels * 20 / 800,
					displayMetrics.heightPixels * 10 / 1260);
			
			
			ImageView fileImageView = new ImageView(context);
			LinearLayout.LayoutParams fileImageViewParams = new LinearLayout.LayoutParams(
					displayMetrics.widthPixels * 30 / 800,
					displayMetrics.heightPixels * 24 / 1260);
			fileImageView.setLayoutParams(fileImageViewParams);
			fileImageView.setBackgroundResource(R.drawable.file_add_icon);
			innerLayout.addView(fileImageView);

			CustomTextView innerTextView = new CustomTextView(context);
			LinearLayout.LayoutParams innerTextViewParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			innerTextViewParams.leftMargin = displayMetrics.widthPixels * 10 / 800;
			ViewUtils.styleText(innerTextView, innerTextViewParams, 0.8f, 0,
					"#FF333333");
			
			innerTextView.setText(Config.button_add);
			
			innerLayout.addView(innerTextView);
			layout.addView(innerLayout);
			
			subLayout.addView(layout);
		}
		// The body switch: types 1 to 9 select a dedicated component, and most of those receive
		// views and requiredFields so they can register their inputs and required entries.
		if(type==1) {
			WorkSearchRow workSearchRow = new WorkSearchRow(context);
			// WorkSearchRow receives the value, the read-only flag, views and requiredFields; it
			// is not passed the required flag.
			workSearchRow.populate(value, readOnly, views, requiredFields);
			rowLayout.addView(workSearchRow);
		} else if(type==2) {
			EquipSearchRow equipSearchRow = new EquipSearchRow(context);
			equipSearchRow.populate(value, readOnly, required, views, requiredFields);
			rowLayout.addView(equipSearchRow);
		} else if(type==3) {
			WorkManagerRow workManagerRow = new WorkManagerRow(context);
			workManagerRow.buildRow(value, readOnly, views, requiredFields);
			rowLayout.addView(workManagerRow);
		} else if(type==4) {
			WorkPeriodView workPeriodView = new WorkPeriodView(context);
			workPeriodView.createPeriodRow(value, readOnly, views, requiredFields);
			rowLayout.addView(workPeriodView);
		} else if(type==5) {
			WorkButtonRow workButtonRow = new WorkButtonRow(context);
			workButtonRow.buildWorkRow(value, readOnly);
			rowLayout.addView(workButtonRow);
		} else if(type==6) {
			FieldRowBase fieldRowBase = new FieldRowBase(context);
			fieldRowBase.bindRow(value, readOnly);
			rowLayout.addView(fieldRowBase);
		} else if(type==7) {
			WorkOtherFieldsLayout workOtherFieldsLayout = new WorkOtherFieldsLayout(context);
			workOtherFieldsLayout.buildOtherFields(title, value, readOnly, views, requiredFields);
			rowLayout.addView(workOtherFieldsLayout);
		} else if(type==8) {
			StopTimeFieldLayout stopTimeFieldLayout = new StopTimeFieldLayout(context);
			stopTimeFieldLayout.buildStopTimeField(title, value, readOnly, parameterName, views, requiredFields);
			rowLayout.addView(stopTimeFieldLayout);
		} else if(type == 9) {
			FormOwner imageAttachmentView = new FormOwner(context);
			imageAttachmentView.downloadMode = true;
			imageAttachmentView.buildImageFields(title, value, readOnly, parameterName, views, requiredFields);
			rowLayout.addView(imageAttachmentView);
		} else {
			// For type 0 and any type outside 1 to 9, the body is chosen by rowThemeType; each
			// case builds one component and assigns it to view before it is added below.
			View view = null;
			// rowThemeType values 1 (code row), 3 (text input), 0 (single line) and 4 (form
			// button) pass parameterName and required so the component can register itself in
			// views and requiredFields.
			switch(rowThemeType) {
			case 0:
				SingleLineInputField singleLineInputField = new SingleLineInputField(context);
				view = singleLineInputField;
				singleLineInputField.bindInputField(title, rowThemeType, value, readOnly, parameterName, required, views, requiredFields);
				break;
			case 1:
				CodeSelectRow codeSelectRow = new CodeSelectRow(context);
				view = codeSelectRow;
				codeSelectRow.buildRow(title, rowThemeType, value, readOnly, listener, parameterName, required, views, requiredFields);
				break;
			case 2:
				StyledButton button = new StyledButton(context);
				view = button;
				button.style(value, readOnly, listener);
				break;
			case 3:
				RequiredInputField requiredInputField = new RequiredInputField(context);
				view = requiredInputField;
				requiredInputField.bindField(title, rowThemeType, value, readOnly, parameterName, required, views, requiredFields);				break;
			case 4:
				FormButton formButton = new FormButton(context);
				view = formButton;
				formButton.style(title, rowThemeType, value, readOnly, listener, parameterName, required, views, requiredFields);
				break;
			case 5:
				FileListView fileDownloadView = new FileListView(context);
				view = fileDownloadView;
				fileDownloadView.initForDownloadMode(title, rowThemeType, value, readOnly, listener, parameterName, required, views, requiredFields, "WORK", true);
				break;
			case 6:
				StyledTextView textView = new StyledTextView(context);
				view = textView;
				textView.bind(value, parameterName);
				break;
			case 7:
				CenteredLabel label = new CenteredLabel(context);
				view = label;
				label.setupLabel(value);
				break;
			case 8:
				LeftAlignedButton leftAlignedButton = new LeftAlignedButton(context);
				view = leftAlignedButton;
				leftAlignedButton.styleLeft(value, readOnly, listener);
				break;
			default:
			}
			// The chosen body view goes directly under the title line.
			rowLayout.addView(view);
		}

		// One-pixel grey divider closing the row, with the same 24/1260 top margin as the row
		// spacing.
		LinearLayout lineLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				displayMetrics.heightPixels * 1 / 1260);
		lineLayoutParams.topMargin = displayMetrics.heightPixels * 24 / 1260;
		ViewUtils.addLayoutWithColor(lineLayout, lineLayoutParams, "#FFD7D7D7", rowLayout, lineLayout);

		// The row is added to parent only after it is fully built.
		parent.addView(rowLayout);
	}
}
