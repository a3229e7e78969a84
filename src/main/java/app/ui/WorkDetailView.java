/*
 * Builds a scrollable work-order detail form for a WorkVO and sends the user's edits to the
 * server. Every constructor calls init, which sets the shared state: the context, the display
 * metrics, an empty views registry and an empty requiredFields list. buildView then adds one row
 * per field through addRow, and the row builders register their widgets in views under string keys
 * and their checks in requiredFields. The save, cancel and complete buttons read those keys back
 * into a request map and start a WorkThread. The reply to that thread, like the replies to the
 * other background threads here, arrives on handler, which may start an attachment upload and then
 * calls refreshParent to reload the list holding this view.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.AcceptThread;
import com.zallanix.jump.content.thread.FileThread;
import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.content.view.CheckList;
import com.zallanix.jump.content.view.PatrolList;
import com.zallanix.jump.content.view.RequestList;
import com.zallanix.jump.content.view.WorkList;
import com.zallanix.jump.content.vo.AcceptVO;
import com.zallanix.jump.content.vo.CustomVO;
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

import app.layout.CodeSelectRow;
import app.layout.CustomFieldRow;
import app.layout.CenteredLabel;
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
import app.layout.WoNoRow;
import app.layout.WorkButtonRow;
import app.layout.WorkManagerRow;
import app.layout.WorkOrderRowLayout;
import app.layout.WorkOrderSearchListener;
import app.layout.WorkOtherFieldsLayout;
import app.layout.WorkPeriodView;
import app.layout.WorkSearchRow;
import app.log.AppLog;
import app.layout.FormOwner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Work-order detail view. buildView fills this same instance and returns it, so callers add it
 * straight into a list container, and refreshParent later inspects that container's type.
 */
public class WorkDetailView extends CodeTextScrollView {

	/**
	 * Kept from init. The pickers and the attach button cast it to Activity to register and open
	 * context menus, so it must be an Activity whenever one of them is tapped.
	 */
	public Context context;
	/**
	 * The work order being shown. buildView reads it to fill rows and decide the read-only state,
	 * and the save paths read its vendor number and custom-field list. A successful INSERT reply
	 * writes the new work-order number back into it.
	 */
	public WorkVO work;
	/**
	 * Set by the 600001 reply and read again by the 100002 reply, which needs the request to open
	 * the dialog once the second fetch finishes.
	 */
	public AcceptVO acceptance;
	/**
	 * Passed unchanged as the value of the attachment row (kind 5).
	 */
	public List<FileVO> files;
	/**
	 * Optional; only the inspection-linked constructor sets it. After a successful save the
	 * handler casts it to IndexedTag and writes the work-order number into the WoNoRow that holds
	 * its view.
	 */
	public InspectionDetailView.DetailCallback callback;
	/**
	 * Registry of input widgets by string key. Row builders put their widgets here, and every save
	 * path looks them up with casts to CustomEditText, CustomTextView or CustomButton, so each
	 * key's widget type must match what those readers cast it to.
	 */
	public HashMap<String, View> views;
	/**
	 * Display size behind all the pixel math in this class: widths are scaled against a reference
	 * of 800 and heights against a reference of 1260.
	 */
	public DisplayMetrics metrics;
	/**
	 * Filled by the row builders during buildView and walked in order by the complete button. The
	 * first required entry whose value is empty stops the completion with a toast.
	 */
	public List<RequiredVO> requiredFields;

	/**
	 * Builds one labelled row and appends it to parent. rowType picks a dedicated builder: 1
	 * WorkSearchRow, 2 EquipSearchRow, 3 WorkManagerRow, 4 WorkPeriodView, 5 WorkButtonRow, 6
	 * FieldRowBase, 7 WorkOtherFieldsLayout, 8 StopTimeFieldLayout, 9 FormOwner, 10 CustomFieldRow
	 * and 12 the inline vendor row. Any other rowType falls through to a plain field chosen by
	 * kind, 0 to 8. kind 5 and rowType 9 also put a button beside the label.
	 */
	public void addRow(String title, LinearLayout parent, int kind, Object value,
			boolean readOnly, View.OnClickListener listener, String key, boolean required, int rowType) {

		// Each row is a vertical stack: the label line first, then the field widget, then a
		// divider.
		LinearLayout row = new LinearLayout(context);
		LinearLayout.LayoutParams rowParams =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Every size is scaled from an 800 by 1260 reference layout with integer division. For
		// example, on a screen 1920 pixels tall this top margin is 24*1920/1260 = 36.57, truncated
		// to 36.
		rowParams.topMargin = (metrics.heightPixels * 24) / 1260;
		row.setLayoutParams(rowParams);
		row.setOrientation(LinearLayout.VERTICAL);

		LinearLayout labelRow = new LinearLayout(context);
		LinearLayout.LayoutParams labelRowParams =
				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelRowParams.bottomMargin = (metrics.heightPixels * 14) / 1260;
		labelRow.setLayoutParams(labelRowParams);
		labelRow.setOrientation(LinearLayout.HORIZONTAL);
		labelRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		// Square marker of 14 reference pixels each way. On a 1080 by 1920 screen it comes out 18
		// by 21 pixels (18.9 and 21.3, both truncated).
		ImageView marker = new ImageView(context);
		LinearLayout.LayoutParams markerParams =
				new LinearLayout.LayoutParams((14 * metrics.widthPixels) / 800, (14 * metrics.heightPixels) / 1260);
		markerParams.rightMargin = (metrics.widthPixels * 16) / 800;
		markerParams.leftMargin = (metrics.widthPixels * 1) / 800;
		marker.setLayoutParams(markerParams);
		// The marker is red for required rows and grey otherwise; the header in buildView uses the
		// same red.
		marker.setBackgroundColor(Color.parseColor(required ? "#FF9D0A0E" : "#FF888888"));
		labelRow.addView(marker);

		TextView labelView = new CustomTextView(context);
		LinearLayout.LayoutParams labelParams =
				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelView.setLayoutParams(labelParams);
		labelView.setTextColor(Color.parseColor("#FF333333"));
		labelView.setText(title);
		labelRow.addView(labelView);

		// Attachment rows (kind 5) get an attach button after the label. It reacts to touch only
		// when the row is not read-only.
		if (kind == 5) {
			LinearLayout fileAction = new LinearLayout(context);
			LinearLayout.LayoutParams fileParams =
					new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (60 * metrics.heightPixels) / 1260);
			fileParams.leftMargin = (metrics.widthPixels * 16) / 800;
			ViewUtils.setLayoutColor(fileAction, fileParams, "#FFBCBCBC");
			// The small padding leaves a strip of this outer layout visible around the inner panel
			// fileInner.
			fileAction.setPadding((2 * metrics.widthPixels) / 800, (2 * metrics.heightPixels) / 1260,
					(2 * metrics.widthPixels) / 800, (2 * metrics.heightPixels) / 1260);

			if (!readOnly) {
				fileAction.setClickable(true);
				fileAction.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The pressed look is done by hand: the first child, the inner panel,
						// turns light grey on press and back to white on release. The listener
						// returns true for every event, so it consumes the whole touch sequence
						// itself.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							((LinearLayout) ((LinearLayout) v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							((LinearLayout) ((LinearLayout) v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
							// Tag 400 is set just before the context menu opens. Each picker in
							// this class opens the activity's context menu with its own number (3,
							// 4, 15, 6, 7, 8, 27 and 400), and that number is what tells the calls
							// apart.
							v.setTag(Integer.valueOf(400));
							((Activity) context).registerForContextMenu(v);
							((Activity) context).openContextMenu(v);
						}
						return true;
					}
				});
			}

			LinearLayout fileInner = new LinearLayout(context);
			ViewUtils.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, fileInner);
			// Read-only rows get a beige inner panel instead of a white one.
			fileInner.setBackgroundColor(readOnly ? Color.parseColor("#FFF8F2E8") : Color.parseColor("#FFFFFFFF"));
			fileInner.setGravity(Gravity.CENTER_VERTICAL);
			fileInner.setPadding((20 * metrics.widthPixels) / 800, (10 * metrics.heightPixels) / 1260,
					(20 * metrics.widthPixels) / 800, (10 * metrics.heightPixels) / 1260);

			ImageView fileIcon = new ImageView(context);
			fileIcon.setLayoutParams(new LinearLayout.LayoutParams((30 * metrics.widthPixels) / 800, (24 * metrics.heightPixels) / 1260));
			fileIcon.setBackgroundResource(R.drawable.file_icon);
			fileInner.addView(fileIcon);

			CustomTextView fileText = new CustomTextView(context);
			LinearLayout.LayoutParams fileTextParams =
					new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fileTextParams.leftMargin = (metrics.widthPixels * 10) / 800;
			ViewUtils.styleText(fileText, fileTextParams, 0.8F, 0, "#FF333333");
			fileText.setText(Config.common_attached);
			fileInner.addView(fileText);

			fileAction.addView(fileInner);
			labelRow.addView(fileAction);
		} else if (rowType == 9) {
			WorkVO workValue = (WorkVO) value;
			LinearLayout imageAction = new LinearLayout(context);
			LinearLayout.LayoutParams imageParams =
					new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (60 * metrics.heightPixels) / 1260);
			imageParams.leftMargin = (16 * metrics.widthPixels) / 800;
			ViewUtils.setLayoutColor(imageAction, imageParams, "#FFBCBCBC");
			imageAction.setPadding((2 * metrics.widthPixels) / 800, (2 * metrics.heightPixels) / 1260,
					(2 * metrics.widthPixels) / 800, (2 * metrics.heightPixels) / 1260);

			if (!readOnly) {
				imageAction.setClickable(true);
				imageAction.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// On release the add button shows the row body and hides itself. v's
						// parent is labelRow, labelRow's parent is the whole row, and child 1 of
						// that row is the FormOwner image block added further down.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							((LinearLayout) ((LinearLayout) v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							((LinearLayout) ((LinearLayout) v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
							((LinearLayout) v.getParent().getParent()).getChildAt(1).setVisibility(View.VISIBLE);
							((LinearLayout) v).setVisibility(View.GONE);
						}
						return true;
					}
				});
			}

			// When the work order already carries images, the add button starts hidden.
			if (workValue.getImageList() != null && workValue.getImageList().size() > 0) {
				imageAction.setVisibility(View.GONE);
			}

			LinearLayout imageInner = new LinearLayout(context);
			ViewUtils.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, imageInner);
			imageInner.setBackgroundColor(readOnly ? Color.parseColor("#FFF8F2E8") : Color.parseColor("#FFFFFFFF"));
			imageInner.setGravity(Gravity.CENTER_VERTICAL);
			imageInner.setPadding((20 * metrics.widthPixels) / 800, (10 * metrics.heightPixels) / 1260,
					(20 * metrics.widthPixels) / 800, (10 * metrics.heightPixels) / 1260);

			ImageView addIcon = new ImageView(context);
			addIcon.setLayoutParams(new LinearLayout.LayoutParams((30 * metrics.widthPixels) / 800, (24 * metrics.heightPixels) / 1260));
			addIcon.setBackgroundResource(R.drawable.file_add_icon);
			imageInner.addView(addIcon);

			CustomTextView addText = new CustomTextView(context);
			LinearLayout.LayoutParams addTextParams =
					new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			addTextParams.leftMargin = (metrics.widthPixels * 10) / 800;
			ViewUtils.styleText(addText, addTextParams, 0.8F, 0, "#FF333333");
			addText.setText(Config.button_add);
			imageInner.addView(addText);

			imageAction.addView(imageInner);
			labelRow.addView(imageAction);
		}

		// The label line is always child 0 of the row, so the field widget added next becomes
		// child 1. The image add button's touch handler depends on that position.
		row.addView(labelRow);

		// rowType 1 is handled by the final else branch (WorkSearchRow); every other value goes
		// through this chain.
		if (rowType != 1) {
			if (rowType == 2) {
				EquipSearchRow equipSearch = new EquipSearchRow(context);
				equipSearch.populate(value, readOnly, required, views, requiredFields);
				row.addView(equipSearch);
			} else if (rowType == 3) {
				WorkManagerRow managerRow = new WorkManagerRow(context);
				managerRow.buildRow(value, readOnly, views, requiredFields);
				row.addView(managerRow);
			} else if (rowType == 4) {
				WorkPeriodView periodRow = new WorkPeriodView(context);
				periodRow.createPeriodRow(value, readOnly, views, requiredFields);
				row.addView(periodRow);
			} else if (rowType == 5) {
				WorkButtonRow workRow = new WorkButtonRow(context);
				workRow.buildWorkRow(value, readOnly);
				row.addView(workRow);
			} else if (rowType == 6) {
				// FieldRowBase and WorkButtonRow (rowType 5) receive neither the registry nor the
				// required list, so they register nothing under this view's keys.
				FieldRowBase textRow = new FieldRowBase(context);
				textRow.bindRow(value, readOnly);
				row.addView(textRow);
			} else if (rowType == 7) {
				WorkOtherFieldsLayout otherRow = new WorkOtherFieldsLayout(context);
				otherRow.buildOtherFields(title, value, readOnly, views, requiredFields);
				row.addView(otherRow);
			} else if (rowType == 8) {
				StopTimeFieldLayout stopTimeRow = new StopTimeFieldLayout(context);
				stopTimeRow.buildStopTimeField(title, value, readOnly, key, views, requiredFields);
				row.addView(stopTimeRow);
			} else if (rowType == 9) {
				// Image block for rowType 9. It must stay the first widget added after the label
				// line, because the header add button reveals row child 1.
				FormOwner imageRow = new FormOwner(context);
				imageRow.buildImageFields(title, value, readOnly, key, views, requiredFields);
				row.addView(imageRow);
			} else if (rowType == 12) {
				// 거래처 번호/이름 입력과 검색 버튼
				WorkOrderRowLayout vendorRow = new WorkOrderRowLayout(context);
				// The vendor widgets go into the shared registry and required list under the keys
				// vendorNo and vendorDesc, which the save paths read.
				HashMap<String, View> rowViews = views;
				List<RequiredVO> rowRequiredFields = requiredFields;
				vendorRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						vendorRow.metrics.heightPixels * 80 / 1260));
				vendorRow.setOrientation(LinearLayout.HORIZONTAL);
				WorkVO workValue = (WorkVO) value;

				CustomEditText vendorNoText = new CustomEditText(vendorRow.context);
				// The vendor number field is laid out at 0 by 0, so it takes no space but still
				// holds the number for saving. Only the description is visible.
				vendorNoText.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
				vendorNoText.setSingleLine();
				if (workValue.getVendorNo() != null && !workValue.getVendorNo().trim().equals("")) {
					vendorNoText.setText(workValue.getVendorNo());
				}
				// Both vendor fields are set non-editable; only the search button's listener is
				// given access to them.
				ViewUtils.setEditState(vendorNoText, false, "#FF999999", R.drawable.input_border_readonly);
				rowViews.put("vendorNo", vendorNoText);
				// Both vendor fields are registered with the caller's required flag. buildView
				// passes false, so the completion check skips them.
				rowRequiredFields.add(new RequiredVO(Config.vendor_vendor, "vendorNo", required, vendorNoText, 0));
				vendorRow.addView(vendorNoText);

				CustomEditText vendorDescText = new CustomEditText(vendorRow.context);
				LinearLayout.LayoutParams vendorDescParams =
						new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 3.0F);
				vendorDescParams.rightMargin = vendorRow.metrics.widthPixels * 14 / 800;
				vendorDescText.setLayoutParams(vendorDescParams);
				vendorDescText.setSingleLine();
				if (workValue.getVendorDesc() != null && !workValue.getVendorDesc().trim().equals("")) {
					vendorDescText.setText(workValue.getVendorDesc());
				}
				ViewUtils.setEditState(vendorDescText, false, "#FF999999", R.drawable.input_border_readonly);
				rowViews.put("vendorDesc", vendorDescText);
				rowRequiredFields.add(new RequiredVO(Config.vendor_vendor, "vendorDesc", required, vendorDescText, 0));
				vendorRow.addView(vendorDescText);

				CustomButton searchButton = new CustomButton(vendorRow.context);
				ViewUtils.setWeightLayout(0, LayoutParams.MATCH_PARENT, 1.0F, searchButton);
				ViewUtils.setButtonPadding(vendorRow.metrics.heightPixels, 1, 1260, searchButton, 0, 0, 0,
						Gravity.CENTER);
				searchButton.setTextColor(Color.parseColor("#FF333333"));
				searchButton.setText(Config.button_search);
				searchButton.setBackgroundResource(R.drawable.grey_btn_radius_background);
				// In read-only mode the search button is greyed out; the click listener below is
				// still attached.
				if (readOnly) {
					ViewUtils.setButtonState(searchButton, false, "#FF999999");
				}
				// The search listener receives the vendor row and the shared registry.
				searchButton.setOnClickListener(new WorkOrderSearchListener(vendorRow, rowViews));
				// Offline, the search button is removed and the description weight is raised to 4.
				// Together with the zero-size number field, the description then fills the whole
				// row.
				if (Config.internetState == 0) {
					searchButton.setVisibility(View.GONE);
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vendorDescText.getLayoutParams();
					layoutParams.weight = 4.0F;
					vendorDescText.setLayoutParams(layoutParams);
				}
				vendorRow.addView(searchButton);
				row.addView(vendorRow);
			} else if (rowType == 10) {
				CustomFieldRow customRow = new CustomFieldRow(context);
				customRow.buildCustomField(title, value, readOnly, key, views, requiredFields);
				row.addView(customRow);
			} else {
				// Plain fields chosen by kind. Most builders get the shared registry and the
				// required list and register themselves under key.
				View fieldView;
				switch (kind) {
					case 0: {
						SingleLineInputField inputField = new SingleLineInputField(context);
						fieldView = inputField;
						inputField.bindInputField(title, kind, value, readOnly, key, required, views, requiredFields);
						break;
					}
					case 1: {
						CodeSelectRow selectRow = new CodeSelectRow(context);
						fieldView = selectRow;
						selectRow.buildRow(title, kind, value, readOnly, listener, key, required, views, requiredFields);
						break;
					}
					case 2: {
						StyledButton styledButton = new StyledButton(context);
						styledButton.style(value, readOnly, listener);
						fieldView = styledButton;
						break;
					}
					case 3: {
						RequiredInputField requiredField = new RequiredInputField(context);
						fieldView = requiredField;
						requiredField.bindField(title, kind, value, readOnly, key, required, views, requiredFields);
						break;
					}
					case 4: {
						FormButton formField = new FormButton(context);
						fieldView = formField;
						formField.style(title, kind, value, readOnly, listener, key, required, views, requiredFields);
						break;
					}
					// Attachment list tagged with the WORK document type. After a save, the
					// handler reads the chosen files back from the registry key fileForm.
					case 5: {
						FileListView downloadRow = new FileListView(context);
						fieldView = downloadRow;
						downloadRow.initForResult(title, kind, value, readOnly, listener, key, required, views,
								requiredFields, "WORK");
						break;
					}
					case 6: {
						StyledTextView styledText = new StyledTextView(context);
						fieldView = styledText;
						styledText.bind(value, key);
						break;
					}
					case 7: {
						CenteredLabel centeredLabel = new CenteredLabel(context);
						fieldView = centeredLabel;
						centeredLabel.setupLabel(value);
						break;
					}
					case 8: {
						LeftAlignedButton leftButton = new LeftAlignedButton(context);
						fieldView = leftButton;
						leftButton.styleLeft(value, readOnly, listener);
						break;
					}
					default:
						fieldView = null;
						break;
				}
				row.addView(fieldView);
			}
		} else {
			// rowType 1 builds the work-number search row.
			WorkSearchRow workSearchRow = new WorkSearchRow(context);
			workSearchRow.populate(value, readOnly, views, requiredFields);
			row.addView(workSearchRow);
		}

		// Each row ends with a divider one reference pixel high, placed 24 reference pixels below
		// the content.
		LinearLayout divider = new LinearLayout(context);
		LinearLayout.LayoutParams dividerParams =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1 * metrics.heightPixels / 1260);
		dividerParams.topMargin = 24 * metrics.heightPixels / 1260;
		ViewUtils.addLayoutWithColor(divider, dividerParams, "#FFD7D7D7", row, divider);

		// Attachment and image rows are still built but hidden while offline (internetState 0).
		// Visibility is decided only here, so they stay hidden until the view is built again.
		if ((rowType == 9 || kind == 5) && Config.internetState == 0) {
			row.setVisibility(View.GONE);
		}

		parent.addView(row);
	}

	/**
	 * Receives the results of the background threads. msg.what selects the request: 700011 save,
	 * 100001 upload, 600001 request detail, 100002 request files. arg1 is 0 for failure, with a
	 * message in obj, and 1 for success. The no-argument Handler binds to the looper of the thread
	 * that creates this view, so the replies run on that thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (msg.what == 100000) {
				Function.closeDialog();
				new File(context.getFilesDir().getAbsoluteFile() + "/" + (String) msg.obj);
			}
			// ===== 작업 저장 결과 =====
			else if (msg.what == 700011) {
				// Failure: show the server's message and close the progress dialog.
				if (msg.arg1 == 0) {
					Function.setToast(context, (String) msg.obj);
					Function.closeDialog();
				} else if (msg.arg1 == 1) {
					// On success obj is the action performed. For INSERT, arg2 carries the newly
					// assigned work-order number; it is copied into work before the callback and
					// the upload below read it.
					lastAction = (String) msg.obj;
					if (lastAction.equals("INSERT")) {
						work.setWoNo(Integer.toString(msg.arg2));
					}

					// Inspection-linked views report the number back. The callback's value is a
					// view whose parent is a WoNoRow, and that row's text is set to the work-order
					// number. Both index branches make the same update.
					if (callback != null) {
						String value = work.getWoNo();
						int key = ((IndexedTag) callback).index;
						switch (key) {
							case 0: {
								View view = (View) ((IndexedTag) callback).value;
								WoNoRow row = (WoNoRow) view.getParent();
								row.setText(value);
								break;
							}
							default: {
								View view = (View) ((IndexedTag) callback).value;
								int defaultCode = CheckResultView.DEFAULT_CODE;
								WoNoRow row = (WoNoRow) view.getParent();
								row.setText(value);
								break;
							}
						}
					}

					// 첨부파일이 있으면 저장 후 업로드
					if (((LinearLayout) views.get("fileForm")).getChildCount() > 0) {
						// Upload request: strutsAction 1000, the auth key, document type WORK, and
						// the saved work-order number as the object number, so the files are
						// attached to the order just saved.
						HashMap<String, Object> param = ViewUtils.singleEntryMap("strutsAction", "1000");
						ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey",
								param, "authKey", "fileUploadDTO.docType", "WORK");
						param.put("fileUploadDTO.objectNo", work.getWoNo());

						List<FileVO> fileList = new ArrayList<FileVO>();
						// Each LinearLayout child of the file list is one chosen file: its first
						// child's text is the file name and its own tag is the file URI string.
						// Other child types are skipped, so the list can have children yet yield
						// no files; in that case the parent list is refreshed directly.
						for (int index = 0; index < ((LinearLayout) views.get("fileForm")).getChildCount(); index++) {

							if (((LinearLayout) views.get("fileForm"))
									.getChildAt(index) instanceof LinearLayout) {
								FileVO vo = new FileVO();
								vo.setFile_name(((CustomTextView) ((LinearLayout) ((LinearLayout) views.get("fileForm"))
										.getChildAt(index)).getChildAt(0)).getText().toString());
								vo.setFile_uri((String) ((LinearLayout) ((LinearLayout) views.get("fileForm"))
										.getChildAt(index)).getTag());
								fileList.add(vo);
							}
						}
						if (fileList.size() > 0) {
							param.put("fileUri", fileList);

							// The upload's reply arrives as 100001, which refreshes the parent
							// list on success.
							FileThread fileThread = new FileThread(context, PageURL.MFILEUPLOAD,
									100001, param, handler);
							fileThread.start();
						} else {
							refreshParent();
						}
					} else {
						refreshParent();
					}

				}
			}
			// ===== 첨부파일 업로드 결과 =====
			else if (msg.what == 100001) {
				// If the upload fails, this view stays open with a toast. The save step before it
				// has already succeeded by this point.
				if (msg.arg1 == 0) {
					Function.setToast(context, (String) msg.obj);
					Function.closeDialog();
				} else if (msg.arg1 == 1) {
					refreshParent();
				}
			}
			// ===== 작업요청 상세 조회 결과 =====
			else if (msg.what == 600001) {
				// A failed request-detail fetch closes the dialog and shows the message; no
				// file-list fetch follows.
				if (msg.arg1 == 0) {
					Function.closeDialog();
					Function.setToast(context, (String) msg.obj);
				} else if (msg.arg1 == 1) {

					// Kept in a field because the follow-up reply, 100002, comes as a separate
					// message and still needs the request.
					acceptance = (AcceptVO) msg.obj;

					// Second step: fetch the request's attachment list with strutsAction 2000 and
					// document type WOREQ, keyed by the request number. The progress dialog stays
					// open until the 100002 reply.
					HashMap<String, Object> param
							= ViewUtils.singleEntryMap("strutsAction", "2000");
					ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey",
							param, "authKey", "fileUploadDTO.docType", "WOREQ");
					param.put("fileUploadDTO.objectNo", acceptance.getReqNo());

					FileThread fileThread = new FileThread(context, PageURL.MFILEUPLOAD,
							100002, param, handler);
					fileThread.start();
				}
			}
			// ===== 작업요청 첨부파일 목록 결과 =====
			else if (msg.what == 100002) {
				// The dialog is closed first, so it goes away whether or not the file list
				// arrived.
				Function.closeDialog();
				if (msg.arg1 == 0) {
					Function.setToast(context, (String) msg.obj);
				} else if (msg.arg1 == 1) {
					// On success obj is the file list, which is shown together with the stored
					// request in a WorkRequestDialog.
					List<FileVO> fileList = (List<FileVO>) msg.obj;
					WorkRequestDialog requestDialog = new WorkRequestDialog(context, acceptance, fileList);
					requestDialog.show();
				}
			}
		}
	};

	/**
	 * Inspection item numbers. When inspItemNo is non-empty, save uses strutsAction 1030, and
	 * save, cancel and complete all send it. inspItemTimeNo is sent only when it is non-empty too.
	 */
	public String inspItemNo;
	public String inspItemTimeNo;

	/**
	 * Action string from the last successful save reply; INSERT is the only value this class
	 * checks.
	 */
	public String lastAction;

	/**
	 * When true, the department row shows the user's own department instead of the one stored on
	 * the work order.
	 */
	public boolean useUserDept = false;

	/**
	 * Reloads the list that contains this view after a successful save or upload, and the parent's
	 * concrete type decides how. RequestList is reset to page 1 with its items cleared before
	 * reloading. WorkList and CheckList reload through their own methods. Any other parent is left
	 * unchanged.
	 */
	public void refreshParent() {
		if (getParent() instanceof RequestList) {
			RequestList list = (RequestList) getParent();
			list.pageNum = 1;
			list.items.clear();
			list.reloading = true;
			list.loadList(null);
		} else if (getParent() instanceof WorkList) {
			WorkList list = (WorkList) getParent();
			list.loadPage(true);
		} else if (getParent() instanceof CheckList) {
			CheckList list = (CheckList) getParent();
			list.loadList(true);
		} else if (getParent() instanceof PatrolList) {
			PatrolList list = (PatrolList) getParent();
			// Inside a PatrolList, the child just before the last one is shown again, this view is
			// removed and the progress dialog is closed.
			list.getChildAt(list.getChildCount() - 2).setVisibility(View.VISIBLE);
			list.removeView(this);
			Function.closeDialog();
		}
	}

	/**
	 * Outer margin in pixels, set by init to 14 reference pixels of the screen width.
	 */
	public int gap = 0;

	/**
	 * Fills this view with the form and returns it. It depends on init having set context, work,
	 * metrics, views and requiredFields, so it must run after construction. Rows are added in
	 * display order, and the registry keys they create are the ones the button handlers read.
	 */
	@Override
	public View buildView() {

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.rightMargin = gap;
		params.leftMargin = gap;
		params.topMargin = gap;
		params.bottomMargin = gap;
		setLayoutParams(params);
		setBackgroundColor(Color.parseColor("#FFF9F9F9"));

		LinearLayout root = new LinearLayout(context);
		ViewUtils.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, root);
		root.setPadding((20 * metrics.widthPixels) / 800, 0, (20 * metrics.widthPixels) / 800, 0);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout headerRow = new LinearLayout(context);
		LinearLayout.LayoutParams headerParams =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headerParams.topMargin = 18 * metrics.heightPixels / 1260;
		headerRow.setLayoutParams(headerParams);
		headerRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		headerRow.setOrientation(LinearLayout.HORIZONTAL);

		ImageView headerMarker = new ImageView(context);
		LinearLayout.LayoutParams markerParams =
				new LinearLayout.LayoutParams((14 * metrics.widthPixels) / 800, (14 * metrics.heightPixels) / 1260);
		markerParams.rightMargin = (metrics.widthPixels * 16) / 800;
		markerParams.leftMargin = (metrics.widthPixels * 1) / 800;
		headerMarker.setLayoutParams(markerParams);
		headerMarker.setBackgroundColor(Color.parseColor("#FF9D0A0E"));
		headerRow.addView(headerMarker);

		TextView headerText = new CustomTextView(context);
		LinearLayout.LayoutParams headerTextParams =
				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		headerText.setLayoutParams(headerTextParams);
		headerText.setTextColor(Color.parseColor("#FF666666"));
		// Header text shrunk to 80% of the widget's default size, in pixels.
		headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerText.getTextSize() * 0.8F);
		headerText.setText(Config.app_msg057);
		headerRow.addView(headerText);

		root.addView(headerRow);

		LinearLayout divider = new LinearLayout(context);
		LinearLayout.LayoutParams dividerParams =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (1 * metrics.heightPixels) / 1260);
		dividerParams.topMargin = (20 * metrics.heightPixels) / 1260;
		ViewUtils.addLayoutWithColor(divider, dividerParams, "#FFD7D7D7", root, divider);

		// The form is editable only while the status is null, as for a new order, or equals the
		// first or second key of Config.wo_status. For example, a status matching the third entry
		// makes every field read-only and leaves out the save, cancel and complete buttons.
		boolean readOnly = work.getWoStatus() != null
				&& !work.getWoStatus().equals(Config.wo_status.get(0).getKey())
				&& !work.getWoStatus().equals(Config.wo_status.get(1).getKey());

		String statusText = null;
		for (int index = 0; index < Config.wo_status.size(); index++) {
			AppLog.log("woStatus", Config.wo_status.get(index).getText());
			if (Config.wo_status.get(index).getKey().equals(work.getWoStatus())) {
				statusText = Config.wo_status.get(index).getText();
				break;
			}
		}

		// The status row is always read-only, whatever the order's state.
		addRow(Config.work_reqstatus, root, 1, work.getWoStatus(),
				true, null, "woTempStatus", false, 0);

		// The work-number and equipment rows use their own builders (rowType 1 and 2). Both are
		// flagged required, which turns their markers red.
		addRow(Config.work_wonodesc, root, 0, work, readOnly, null, "woNo", true, 1);
		addRow(Config.equip_equipnodesc, root, 0, work, readOnly, null, "equipNo", true, 2);

		// The equipment path row appears only when the user setting isTreeInfo is exactly "Y".
		String treeInfo = Config.User.isTreeInfo;
		if (treeInfo != null && treeInfo.equals("Y")) {
			addRow(Config.app_label29, root, 6, work.getEquipDescPath(),
					true, null, "oneLine", false, 0);
		}

		for (int index = 0; index < Config.wo_type.size(); index++) {
			if (Config.wo_type.get(index).getKey().equals(work.getWoType())) {
				String woTypeText = Config.wo_type.get(index).getText();
				break;
			}
		}

		// Code picker (kind 1). A tap tags the view with its menu number and opens the activity's
		// context menu. The save paths read the chosen CodeVO from this view's tag.
		addRow(Config.work_worktype, root, 1, work.getWoType(), readOnly,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setTag(Integer.valueOf(3));
						((Activity) context).registerForContextMenu(v);
						((Activity) context).openContextMenu(v);
					}
				}, "woType", false, 0);

		for (int index = 0; index < Config.priority.size(); index++) {
			if (Config.priority.get(index).getKey().equals(work.getPriority())) {
				String priorityText = Config.priority.get(index).getText();
				break;
			}
		}

		addRow(Config.work_priority, root, 1, work.getPriority(), readOnly,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setTag(Integer.valueOf(4));
						((Activity) context).registerForContextMenu(v);
						((Activity) context).openContextMenu(v);
					}
				}, "priority", false, 0);

		addRow(Config.work_workmanager, root, 0, work, readOnly, null, "mngUserId", true, 3);

		// The department starts as the work order's own only when that value matches a key in
		// Config.dept; otherwise it starts empty. With useUserDept, the user's department replaces
		// it even when the order has one.
		String deptNo = "";
		for (int index = 0; index < Config.dept.size(); index++) {
			if (Config.dept.get(index).getKey().equals(work.getMngDeptNo())) {
				deptNo = Config.dept.get(index).getKey();
				break;
			}
		}
		if (useUserDept) {
			deptNo = Config.User.deptNo;
		}

		addRow(Config.work_dept, root, 1, deptNo, readOnly,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setTag(Integer.valueOf(15));
						((Activity) context).registerForContextMenu(v);
						((Activity) context).openContextMenu(v);
					}
				}, "mngDeptNo", false, 0);

		// The key workDateFrom is passed here. The save paths read both the workDateFrom and
		// workDateTo buttons from the registry.
		addRow(Config.work_workperiod, root, 4, work, readOnly,
				null, "workDateFrom", true, 4);

		// Stop time uses its own builder (rowType 8). Commas are stripped from its text before it
		// is sent.
		addRow(Config.work_stoptime, root, 6, work, readOnly,
				null, "stopTime", false, 8);

		// The linked-request row appears only when both the request number and description are
		// non-null. It shows "number / description".
		if (work.getReqNo() != null && work.getReqDesc() != null) {
			String requestTitle;
			String requestValue;
			View.OnClickListener requestListener;
			boolean requestReadOnly;

			// An empty request number, or the offline state, makes this row a read-only label with
			// no click action.
			if (work.getReqNo().equals("") || Config.internetState == 0) {
				requestTitle = Config.work_reqnodesc;
				requestValue = work.getReqNo() + " / " + work.getReqDesc();
				requestListener = null;
				requestReadOnly = true;
			} else {
				requestTitle = Config.work_reqnodesc;
				requestValue = work.getReqNo() + " / " + work.getReqDesc();
				requestListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String reqNo = work.getReqNo();

						// The tap shows the progress dialog and checks connectivity again first.
						// Online requires both a live network and a non-zero stored internet_state
						// setting, and the result is written to the global Config.internetState.
						Function.showDialog(context, Config.app_msg038);
						if (Function.isNetworkConnected(context)
								&& Function.getIntData(context, "JUMP_SETTING", "internet_state") != 0) {
							Config.internetState = 1;
						} else {
							Config.internetState = 0;
						}

						// Request-detail fetch with strutsAction 9992. Its reply, 600001, leads
						// into the file-list fetch.
						HashMap<String, Object> params = ViewUtils.singleEntryMap("strutsAction", "9992");
						params.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
						params.put("woReqDetailDTO.reqNo", reqNo);

						AcceptThread directThread = new AcceptThread(context, PageURL.MWOACCDETAIL,
								600001, params, handler);
						directThread.start();
					}
				};
				requestReadOnly = false;
			}

			addRow(requestTitle, root, 8, requestValue,
					requestReadOnly, requestListener, null, false, 0);
		}

		addRow(Config.vendor_vendor, root, 0, work, readOnly,
				null, "vendorNo", false, 12);

		// 커스텀 필드
		if (work.getCustomList() != null) {
			List<CodeVO> list;
			// Custom fields get a row by type: TA as a kind 3 field, TB as kind 0, DECIMAL through
			// CustomFieldRow (rowType 10), and CB as a code picker. Other types get no row. The
			// keys are "fieldValue:" plus the list index, matching the save paths' lookups, so the
			// list order must not change between building the form and saving it.
			for (int index = 0; index < work.getCustomList().size(); index++) {
				CustomVO customRow = (CustomVO) work.getCustomList().get(index);
				if ("TA".equals(customRow.getFieldType())) {
					addRow(customRow.getFieldName(), root, 3, customRow.getFieldValue(), readOnly,
							null, ViewUtils.concat("fieldValue:", index), false, 0);
				} else if ("TB".equals(customRow.getFieldType())) {
					addRow(customRow.getFieldName(), root, 0, customRow.getFieldValue(), readOnly,
							null, ViewUtils.concat("fieldValue:", index), false, 0);
				} else if ("DECIMAL".equals(customRow.getFieldType())) {
					addRow(customRow.getFieldName(), root, 0, customRow.getFieldValue(), readOnly,
							null, ViewUtils.concat("fieldValue:", index), false, 10);
				} else if ("CB".equals(customRow.getFieldType())) {
					final String customKey = ViewUtils.concat("fieldValue:", index);
					list = (List<CodeVO>) customRow.getItemList();
					final List<CodeVO> itemList = list;
					// The CB picker gets a null value, and its current choice is applied below. A
					// tap publishes this field's item list in Config.custom_field_select_box
					// before opening menu 27.
					addRow(customRow.getFieldName(), root, 1, null,
							readOnly, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Config.custom_field_select_box = itemList;
									v.setTag(Integer.valueOf(27));
									((Activity) context).registerForContextMenu(v);
									((Activity) context).openContextMenu(v);
								}
							}, customKey, false, 0);

					// Preselects the item whose key equals the stored value, setting both the
					// visible text and the CodeVO tag that save reads. With no match, the picker
					// stays empty and saves an empty string.
					if (itemList != null) {
						for (CodeVO codeVo : itemList) {
							if (codeVo.getKey() != null && codeVo.getKey().equals(customRow.getFieldValue())) {
								((CustomTextView) views.get(customKey)).setTag(codeVo);
								((CustomTextView) views.get(customKey)).setText(codeVo.getText());
								break;
							}
						}
					}
				}
			}
		}

		addRow(Config.work_worknotes, root, 3, work.getWorkNotes(), readOnly, null, "workNotes", false, 0);

		addRow(Config.work_labor, root, 2, work, readOnly,
				null, null, false, 5);

		addRow(Config.work_parts, root, 2, work, readOnly,
				null, null, false, 6);

		addRow(Config.work_otherexp, root, 7, work, readOnly,
				null, null, false, 7);

		for (int index = 0; index < Config.symptoms.size(); index++) {
			if (Config.symptoms.get(index).getKey().equals(work.getSymptoms())) {
				String symptomsText = Config.symptoms.get(index).getText();
				break;
			}
		}

		addRow(Config.work_symptoms, root, 1, work.getSymptoms(), readOnly,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setTag(Integer.valueOf(6));
						((Activity) context).registerForContextMenu(v);
						((Activity) context).openContextMenu(v);
					}
				}, "symptoms", false, 0);

		for (int index = 0; index < Config.cause.size(); index++) {
			if (Config.cause.get(index).getKey().equals(work.getCause())) {
				String causeText = Config.cause.get(index).getText();
				break;
			}
		}

		addRow(Config.work_cause, root, 1, work.getCause(), readOnly,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setTag(Integer.valueOf(7));
						((Activity) context).registerForContextMenu(v);
						((Activity) context).openContextMenu(v);
					}
				}, "cause", false, 0);

		for (int index = 0; index < Config.repair.size(); index++) {
			if (Config.repair.get(index).getKey().equals(work.getRepair())) {
				String repairText = Config.repair.get(index).getText();
				break;
			}
		}

		addRow(Config.work_repair, root, 1, work.getRepair(), readOnly,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setTag(Integer.valueOf(8));
						((Activity) context).registerForContextMenu(v);
						((Activity) context).openContextMenu(v);
					}
				}, "repair", false, 0);

		addRow(Config.work_resnotes, root, 3, work.getResNotes(), readOnly, null, "resNotes", false, 0);

		// 오프라인이면 이미지/첨부는 읽기 전용
		boolean imageReadOnly = readOnly;
		if(Config.internetState == 0) {
			imageReadOnly = true;
		}

		// The image block is built with kind 7, so its label line gets the add button rather than
		// the attach button. When offline, both this row and the attachment row are read-only as
		// well as hidden.
		addRow(Config.work_image, root, 7, work, imageReadOnly, null, null, false, 9);

		boolean attachReadOnly = readOnly;
		if(Config.internetState == 0) {
			attachReadOnly = true;
		}

		// The attachment list registers under fileForm, which the save-reply handler reads to find
		// files to upload.
		addRow(Config.button_attach, root, 5, files, attachReadOnly, null,
				"fileForm", false, 0);

		// Null names become empty strings so the summary below shows blanks instead of the word
		// "null" that string concatenation would produce.
		if (work.getCreateBy() == null) {
			work.setCreateBy("");
		}
		if (work.getCancelBy() == null) {
			work.setCancelBy("");
		}
		if (work.getCompleteBy() == null) {
			work.setCompleteBy("");
		}

		addRow(Config.app_label003, root, 6,
				Config.common_createby + " : " + work.getCreateBy() + "\n"
						+ Config.common_cancelby + " : " + work.getCancelBy() + "\n"
						+ Config.common_completeby + " : " + work.getCompleteBy(),
				true, null, "fontsize80percent", false, 0);

		// Approval names are joined one per line with no trailing newline; three names give name1,
		// newline, name2, newline, name3.
		if (work.getApoBy() != null && work.getApoBy().size() > 0) {
			String apoByText = "";
			for (int index = 0; index < work.getApoBy().size(); index++) {
				StringBuilder builder = ViewUtils.newBuilder(apoByText);
				builder.append((String) work.getApoBy().get(index));
				if (index < work.getApoBy().size() - 1) {
					builder.append("\n");
				}
				apoByText = builder.toString();
			}
			addRow(Config.app_menu09, root, 6, apoByText, true, null,
					"fontsize80percent", false, 0);
		}

		// root is attached before the action bar is filled; the bar is appended to root at the
		// very end.
		addView(root);

		LinearLayout actionBar = new LinearLayout(context);
		LinearLayout.LayoutParams actionBarParams =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (100 * metrics.heightPixels) / 1260);
		actionBarParams.topMargin = (24 * metrics.heightPixels) / 1260;
		actionBarParams.bottomMargin = (24 * metrics.heightPixels) / 1260;
		actionBar.setLayoutParams(actionBarParams);
		actionBar.setOrientation(LinearLayout.HORIZONTAL);
		// The bar starts hidden, and one of the two branches below shows it. The final scan hides
		// it again if permissions removed every button.
		actionBar.setVisibility(View.GONE);

		// A completed order (WOC) gets only the approval-request button, and only when both the
		// user setting and the order allow approval. An order that meets this test never gets
		// save, cancel or complete.
		if ("WOC".equals(work.getWoStatus()) && "Y".equals(Config.User.appApoWork)
				&& "Y".equals(work.getEnableApo())) {
			actionBar.setVisibility(View.VISIBLE);

			// A single button with zero width and weight 1, so it fills the bar.
			CustomButton apoButton = new CustomButton(context);
			LinearLayout.LayoutParams apoParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			apoParams.weight = 1;
			apoButton.setLayoutParams(apoParams);
			apoButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			apoButton.setBackgroundResource(R.drawable.light_red_btn_radius_background);
			apoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the approval dialog for this order under the WORK type and passes this
					// view to it.
					new BaseDialog2(context, work.getWoDesc(), "WORK", work.getWoNo(), WorkDetailView.this)
							.show();
				}
			});
			apoButton.setText(Config.button_reqapo);
			ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, apoButton, 0, 0, 0);
			// Each button is hidden when its permission is missing: REQAPO here, and SAVECLOSE,
			// WOCANCEL and COMPLETE below.
			if (!Function.getButtonGrant("WORK_DETAIL", "REQAPO")) {
				apoButton.setVisibility(View.GONE);
			}
			actionBar.addView(apoButton);
		} else if (!readOnly) {
			actionBar.setVisibility(View.VISIBLE);

			CustomButton saveButton = new CustomButton(context);
			LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			saveParams.weight = 1.0F;
			ViewUtils.styleButton(saveButton, saveParams, "#FFFFFFFF", R.drawable.light_red_btn_radius_background);
			if (!readOnly) {
				saveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String confirmMessage = Config.app_msg059;
						AlertDialog dialog = new AlertDialog.Builder(context)
								.setTitle(R.string.app_name)
								.setMessage(confirmMessage)
								.setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int which) {
										Function.showDialog(context, Config.app_msg038);

										// Save request: strutsAction 1030 when the view is linked
										// to an inspection item, otherwise 9993. Unlike cancel
										// (WOX) and complete (WOC), it sends no status.
										HashMap<String, Object> params = new HashMap<String, Object>();
										if (inspItemNo != null && !inspItemNo.isEmpty()) {
											params.put("strutsAction", "1030");
											params.put("woOrdDetailDTO.inspItemNo", inspItemNo);
											if (inspItemTimeNo != null && !inspItemTimeNo.isEmpty()) {
												params.put("woOrdDetailDTO.inspItemtimeNo", inspItemTimeNo);
											}
										} else {
											params.put("strutsAction", "9993");
										}
										params.put("authKey", Function.getStringData(context,
												"JUMP_LOG",
												"authKey"));

										ViewUtils.putInputText((CustomEditText) views.get("woNo"), params, "woOrdDetailDTO.woNo");
										ViewUtils.putInputText((CustomEditText) views.get("equipNo"), params, "woOrdDetailDTO.equipNo");
										ViewUtils.putInputText((CustomEditText) views.get("mngUserId"), params, "woOrdDetailDTO.mngUserId");

										String vendorNo = "";
										// Vendor number: the field's text is used only when the
										// field has a tag. Otherwise the number loaded with the
										// order is sent, or an empty string when that is null.
										if (((CustomEditText) views.get("vendorNo")).getTag() != null) {
											String textValue = ((CustomEditText) views.get("vendorNo")).getText().toString();
											vendorNo = textValue.trim();
										} else if (work.getVendorNo() != null) {
											String textValue = work.getVendorNo();
											vendorNo = textValue.trim();
										}
										params.put("woOrdDetailDTO.vendorNo", vendorNo);

										String workDateFrom = "";
										String workHourFrom = "";
										String workMinFrom = "";
										// An unset date shows the placeholder Config.app_label39
										// and is sent as three empty strings. Otherwise the text
										// must have the form "date HH:MM". It is split at the
										// space and then at the colon, so "<date> 09:30" gives the
										// date part, hour 09 and minute 30.
										if (!ViewUtils.getButtonText((CustomButton) views.get("workDateFrom")).equals(Config.app_label39)) {
											String textValue = ViewUtils.getButtonText((CustomButton) views.get("workDateFrom"));
											workDateFrom = textValue.split(" ")[0];
											workHourFrom = textValue.split(" ")[1].split(":")[0];
											workMinFrom = textValue.split(" ")[1].split(":")[1];
										}
										params.put("woOrdDetailDTO.workDateFrom", workDateFrom);
										params.put("woOrdDetailDTO.workHourFrom", workHourFrom);
										params.put("woOrdDetailDTO.workMinFrom", workMinFrom);

										String workDateTo = "";
										String workHourTo = "";
										String workMinTo = "";
										if (!ViewUtils.getButtonText((CustomButton) views.get("workDateTo")).equals(Config.app_label39)) {
											String textValue = ViewUtils.getButtonText((CustomButton) views.get("workDateTo"));
											workDateTo = textValue.split(" ")[0];
											workHourTo = textValue.split(" ")[1].split(":")[0];
											workMinTo = textValue.split(" ")[1].split(":")[1];
										}
										params.put("woOrdDetailDTO.workDateTo", workDateTo);
										params.put("woOrdDetailDTO.workHourTo", workHourTo);
										params.put("woOrdDetailDTO.workMinTo", workMinTo);

										ViewUtils.putInputText((CustomEditText) views.get("woDesc"), params, "woOrdDetailDTO.woDesc");

										// Separators are removed before sending, so 1,250 becomes
										// 1250.
										String stopTimeText = ((CustomEditText) views.get("stopTime")).getText().toString().trim().replaceAll(",", "");
										params.put("woOrdDetailDTO.stopTime", stopTimeText);
										AppLog.log("woOrdDetailDTO.stopTime",
												((CustomEditText) views.get("stopTime")).getText().toString().trim().replaceAll(",", ""));

										// Each code picker sends the key of the CodeVO in its tag,
										// or an empty string when nothing is chosen.
										if (((CustomTextView) views.get("woType")).getTag() != null) {
											ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("woType")).getTag(), params,
													"woOrdDetailDTO.woType");
										} else {
											params.put("woOrdDetailDTO.woType", "");
										}
										if (((CustomTextView) views.get("priority")).getTag() != null) {
											ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("priority")).getTag(), params,
													"woOrdDetailDTO.priority");
										} else {
											params.put("woOrdDetailDTO.priority", "");
										}
										if (((CustomTextView) views.get("mngDeptNo")).getTag() != null) {
											ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("mngDeptNo")).getTag(), params,
													"woOrdDetailDTO.mngDeptNo");
										} else {
											params.put("woOrdDetailDTO.mngDeptNo", "");
										}

										ViewUtils.putInputText((CustomEditText) views.get("workNotes"), params, "woOrdDetailDTO.workNotes");

										// Other cost is also sent with its commas removed.
										String otherCostText = ((CustomEditText) views.get("otherCost")).getText().toString().trim().replaceAll("\\,", "");
										params.put("woOrdDetailDTO.otherCost", otherCostText);

										ViewUtils.putInputText((CustomEditText) views.get("otherNotes"), params, "woOrdDetailDTO.otherNotes");

										if (((CustomTextView) views.get("symptoms")).getTag() != null) {
											ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("symptoms")).getTag(), params,
													"woOrdDetailDTO.symptoms");
										} else {
											params.put("woOrdDetailDTO.symptoms", "");
										}

										if (((CustomTextView) views.get("cause")).getTag() != null) {
											ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("cause")).getTag(), params,
													"woOrdDetailDTO.cause");
										} else {
											params.put("woOrdDetailDTO.cause", "");
										}

										if (((CustomTextView) views.get("repair")).getTag() != null) {
											ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("repair")).getTag(), params,
													"woOrdDetailDTO.repair");
										} else {
											params.put("woOrdDetailDTO.repair", "");
										}

										ViewUtils.putInputText((CustomEditText) views.get("resNotes"), params, "woOrdDetailDTO.resNotes");

										// Scans up to four image slots. A slot with a new file,
										// marked by a tag on its imgFile text, sends imgFile. A
										// slot with an existing image, marked by a tag on its
										// image view, sends imgFileNo. Empty slots are skipped,
										// and imgIdx counts only filled slots, so if slots 0 and 2
										// are filled they are sent as woImgDTOList[0] and
										// woImgDTOList[1].
										int imgIdx = 0;
										for (int index = 0; index < 4; index++) {
											if (((CustomTextView) ViewUtils.getMapValue("woImgDTOList[", index, "].", "imgFile", views))
													.getTag() != null) {
												params.put(ViewUtils.buildIndexedKey("woImgDTOList[", imgIdx, "].", "imgDesc"),
														((CustomEditText) ViewUtils.getMapValue("woImgDTOList[", index, "].", "imgDesc", views))
																.getText().toString().trim());
												// The sequence number comes from the tag on the
												// slot's description field, and each image entry
												// also carries the current work-order number.
												params.put(ViewUtils.concatStrings(
														new StringBuilder().append("woImgDTOList[")
																.append(imgIdx), "].", "imgSeqNo"),
														((CustomEditText) ViewUtils.getMapValue("woImgDTOList[", index, "].",
																"imgDesc", views)).getTag().toString());

												params.put(ViewUtils.concatStrings(new StringBuilder()
														.append("woImgDTOList[").append(imgIdx), "].", "imgFile"),
														((CustomTextView) ViewUtils.getMapValue(
																"woImgDTOList[", index, "].", "imgFile", views))
																.getTag().toString());

												params.put(ViewUtils.concatStrings(new StringBuilder()
														.append("woImgDTOList[").append(imgIdx), "].", "woNo"),
														((CustomEditText) views.get("woNo")).getText().toString().trim());

												imgIdx++;
											} else if (((ImageView) ViewUtils.getMapValue("woImgDTOList[",
													index, "].", "image", views)).getTag() != null) {
												params.put(ViewUtils.buildIndexedKey("woImgDTOList[", imgIdx, "].", "imgDesc"),
														((CustomEditText) ViewUtils.getMapValue("woImgDTOList[", index, "].", "imgDesc", views))
																.getText().toString().trim());
												params.put(ViewUtils.concatStrings(
														new StringBuilder().append("woImgDTOList[")
																.append(imgIdx), "].", "imgSeqNo"),
														((CustomEditText) ViewUtils.getMapValue("woImgDTOList[", index, "].",
																"imgDesc", views)).getTag().toString());

												params.put(ViewUtils.concatStrings(new StringBuilder()
														.append("woImgDTOList[").append(imgIdx), "].", "imgFileNo"),
														((ImageView) ViewUtils.getMapValue(
																"woImgDTOList[", index, "].", "image", views))
																.getTag().toString());

												params.put(ViewUtils.concatStrings(new StringBuilder()
														.append("woImgDTOList[").append(imgIdx), "].", "woNo"),
														((CustomEditText) views.get("woNo")).getText().toString().trim());
												imgIdx++;
											}
										}

										// Custom fields keep their original list index; they are
										// not compacted. Each one sends
										// customFieldDTOList[i].fieldValue, customNo and objectNo,
										// where objectNo is the work-order number. Text types send
										// trimmed text and CB sends the chosen key or an empty
										// string. Fields with no registered view, or of another
										// type, are skipped.
										if (work.getCustomList() != null) {
											for (int index = 0; index < work.getCustomList().size(); index++) {
												View customView = views.get("fieldValue:" + index);
												if (customView != null) {
													CustomVO customVO = (CustomVO) work.getCustomList().get(index);
													String keyValueText = "";
													if ("TA".equals(customVO.getFieldType())) {
														params.put(
																new StringBuilder().append("customFieldDTOList[")
																		.append(index)
																		.append("].").append("fieldValue").toString(),
																((CustomEditText) customView).getText().toString().trim());
													} else if ("TB".equals(customVO.getFieldType())) {
														params.put(
																new StringBuilder().append("customFieldDTOList[")
																		.append(index)
																		.append("].").append("fieldValue").toString(),
																((CustomEditText) customView).getText().toString().trim());
													} else if ("DECIMAL".equals(customVO.getFieldType())) {
														params.put(
																new StringBuilder().append("customFieldDTOList[")
																		.append(index)
																		.append("].").append("fieldValue").toString(),
																((CustomEditText) customView).getText().toString().trim());
													} else if ("CB".equals(customVO.getFieldType())) {
														String customKey = ViewUtils.buildIndexedKey("customFieldDTOList[",
																index, "].", "fieldValue");
														if (customView.getTag() != null) {
															keyValueText = ((CodeVO) customView.getTag()).getKey();
														}
														params.put(customKey, keyValueText.trim());
													} else {
														continue;
													}

													params.put(ViewUtils.buildIndexedKey("customFieldDTOList[",
															index, "].", "customNo"), customVO.getCustomNo());

													String objectKey = ViewUtils.concatStrings(new StringBuilder()
															.append("customFieldDTOList[").append(index),
															"].", "objectNo");
													ViewUtils.putInputText((CustomEditText) views.get("woNo"), params,
															objectKey);
												}
											}
										}

										// The reply comes back to handler as 700011.
										WorkThread thread = new WorkThread(context, PageURL.MWOORDDETAIL,
												700011, params, handler);
										thread.start();
									}
								})
								.setNegativeButton(Config.button_close, null)
								.create();
						// Once the dialog is shown, its window attributes are copied and its width
						// is replaced with the value from ViewUtils.getDialogWidth.
						dialog.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface dialogInterface) {
								WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
								ViewUtils.copyWindowAttributes(dialog, dialogParams);
								dialogParams.width = ViewUtils.getDialogWidth(dialog);
								dialog.getWindow().setAttributes(dialogParams);
							}
						});
						dialog.show();
					}
				});
			}

			saveButton.setText(Config.button_saveclose);
			ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, saveButton, 0, 0, 0);
			// A missing SAVECLOSE grant hides the save button only while online; offline the
			// button stays visible regardless.
			if (!Function.getButtonGrant("WORK_DETAIL",
					"SAVECLOSE") && Config.internetState == 1) {
				saveButton.setVisibility(View.GONE);
			}
			actionBar.addView(saveButton);

			// Cancel and complete exist only online. Each is preceded by a white spacer 20
			// reference pixels wide.
			if (Config.internetState == 1) {
				LinearLayout gap = new LinearLayout(context);
				gap.setLayoutParams(new LinearLayout.LayoutParams((20 * metrics.widthPixels) / 800, LayoutParams.MATCH_PARENT));
				gap.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
				actionBar.addView(gap);

				CustomButton cancelButton = new CustomButton(context);
				LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
				cancelParams.weight = 1.0F;
				ViewUtils.styleButton(cancelButton, cancelParams, "#FFFFFFFF", R.drawable.light_red_btn_radius_background);
				if (!readOnly) {
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Cancel asks for confirmation with work_msg008 before anything is
							// sent.
							String cancelMessage = Config.work_msg008;
							AlertDialog dialog = new AlertDialog.Builder(context)
									.setTitle(R.string.app_name)
									.setMessage(cancelMessage)
									.setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int which) {
											// Cancel request: strutsAction 1007 with status WOX,
											// started with the same progress message as save. It
											// sends the same fields, except that the vendor number
											// is taken straight from the field text, with no tag
											// check or fallback.
											HashMap<String, Object> params = ViewUtils.showDialogWithEntry(context,
													Config.app_msg038, "strutsAction", "1007");
											params.put("authKey", Function.getStringData(context,
													"JUMP_LOG",
													"authKey"));
											ViewUtils.putInputText((CustomEditText) views.get("woNo"), params, "woOrdDetailDTO.woNo");
											ViewUtils.putInputText((CustomEditText) views.get("equipNo"), params, "woOrdDetailDTO.equipNo");
											ViewUtils.putInputText((CustomEditText) views.get("mngUserId"), params, "woOrdDetailDTO.mngUserId");
											ViewUtils.putInputText((CustomEditText) views.get("vendorNo"), params, "woOrdDetailDTO.vendorNo");
											if (inspItemNo != null && !inspItemNo.isEmpty()) {
												params.put("woOrdDetailDTO.inspItemNo", inspItemNo);
												if (inspItemTimeNo != null && !inspItemTimeNo.isEmpty()) {
													params.put("woOrdDetailDTO.inspItemtimeNo", inspItemTimeNo);
												}
											}

											String workDateFrom = "";
											String workHourFrom = "";
											String workMinFrom = "";
											if (!ViewUtils.getButtonText((CustomButton) views.get("workDateFrom")).equals(Config.app_label39)) {
												String textValue = ViewUtils.getButtonText((CustomButton) views.get("workDateFrom"));
												workDateFrom = textValue.split(" ")[0];
												workHourFrom = textValue.split(" ")[1].split(":")[0];
												workMinFrom = textValue.split(" ")[1].split(":")[1];
											}
											params.put("woOrdDetailDTO.workDateFrom", workDateFrom);
											params.put("woOrdDetailDTO.workHourFrom", workHourFrom);
											params.put("woOrdDetailDTO.workMinFrom", workMinFrom);

											String workDateTo = "";
											String workHourTo = "";
											String workMinTo = "";
											if (!ViewUtils.getButtonText((CustomButton) views.get("workDateTo")).equals(Config.app_label39)) {
												String textValue = ViewUtils.getButtonText((CustomButton) views.get("workDateTo"));
												workDateTo = textValue.split(" ")[0];
												workHourTo = textValue.split(" ")[1].split(":")[0];
												workMinTo = textValue.split(" ")[1].split(":")[1];
											}
											params.put("woOrdDetailDTO.workDateTo", workDateTo);
											params.put("woOrdDetailDTO.workHourTo", workHourTo);
											params.put("woOrdDetailDTO.workMinTo", workMinTo);

											ViewUtils.putInputText((CustomEditText) views.get("woDesc"), params, "woOrdDetailDTO.woDesc");
											String stopTimeText = ((CustomEditText) views.get("stopTime")).getText().toString().trim().replaceAll(",", "");
											params.put("woOrdDetailDTO.stopTime", stopTimeText);
											AppLog.log("woOrdDetailDTO.stopTime",
													((CustomEditText) views.get("stopTime")).getText().toString().trim().replaceAll(",", ""));
											if (((CustomTextView) views.get("woType")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("woType")).getTag(), params,
														"woOrdDetailDTO.woType");
											} else {
												params.put("woOrdDetailDTO.woType", "");
											}
											if (((CustomTextView) views.get("priority")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("priority")).getTag(), params,
														"woOrdDetailDTO.priority");
											} else {
												params.put("woOrdDetailDTO.priority", "");
											}
											if (((CustomTextView) views.get("mngDeptNo")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("mngDeptNo")).getTag(), params,
														"woOrdDetailDTO.mngDeptNo");
											} else {
												params.put("woOrdDetailDTO.mngDeptNo", "");
											}
											ViewUtils.putInputText((CustomEditText) views.get("workNotes"), params, "woOrdDetailDTO.workNotes");
											String otherCostText = ((CustomEditText) views.get("otherCost")).getText().toString().trim().replaceAll("\\,", "");
											params.put("woOrdDetailDTO.otherCost", otherCostText);
											ViewUtils.putInputText((CustomEditText) views.get("otherNotes"), params, "woOrdDetailDTO.otherNotes");

											if (((CustomTextView) views.get("symptoms")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("symptoms")).getTag(), params,
														"woOrdDetailDTO.symptoms");
											} else {
												params.put("woOrdDetailDTO.symptoms", "");
											}
											if (((CustomTextView) views.get("cause")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("cause")).getTag(), params,
														"woOrdDetailDTO.cause");
											} else {
												params.put("woOrdDetailDTO.cause", "");
											}
											if (((CustomTextView) views.get("repair")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("repair")).getTag(), params,
														"woOrdDetailDTO.repair");
											} else {
												params.put("woOrdDetailDTO.repair", "");
											}
											params.put("woOrdDetailDTO.resNotes", ((CustomEditText) views.get("resNotes")).getText().toString().trim());
											params.put("woOrdDetailDTO.woStatus", "WOX");

											// Same image-slot compaction as in save: only filled
											// slots are sent, renumbered from zero.
											int imgIdx = 0;
											for (int index = 0; index < 4; index++) {
												if (((CustomTextView) ViewUtils.getMapValue("woImgDTOList[", index, "].", "imgFile", views))
														.getTag() != null) {
													params.put(ViewUtils.buildIndexedKey("woImgDTOList[", imgIdx, "].", "imgDesc"),
															((CustomEditText) ViewUtils.getMapValue("woImgDTOList[", index, "].", "imgDesc", views))
																	.getText().toString().trim());
													params.put(ViewUtils.concatStrings(
															new StringBuilder().append("woImgDTOList[")
																	.append(imgIdx), "].", "imgSeqNo"),
															((CustomEditText) ViewUtils.getMapValue("woImgDTOList[", index, "].",
																	"imgDesc", views)).getTag().toString());

													params.put(ViewUtils.concatStrings(new StringBuilder()
															.append("woImgDTOList[").append(imgIdx), "].", "imgFile"),
															((CustomTextView) ViewUtils.getMapValue(
																	"woImgDTOList[", index, "].", "imgFile", views))
																	.getTag().toString());

													params.put(ViewUtils.concatStrings(new StringBuilder()
															.append("woImgDTOList[").append(imgIdx), "].", "woNo"),
															((CustomEditText) views.get("woNo")).getText().toString().trim());

													imgIdx++;
												} else if (((ImageView) ViewUtils.getMapValue("woImgDTOList[",
														index, "].", "image", views)).getTag() != null) {
													params.put(ViewUtils.buildIndexedKey("woImgDTOList[", imgIdx, "].", "imgDesc"),
															((CustomEditText) ViewUtils.getMapValue("woImgDTOList[", index, "].", "imgDesc", views))
																	.getText().toString().trim());
													params.put(ViewUtils.concatStrings(
															new StringBuilder().append("woImgDTOList[")
																	.append(imgIdx), "].", "imgSeqNo"),
															((CustomEditText) ViewUtils.getMapValue("woImgDTOList[", index, "].",
																	"imgDesc", views)).getTag().toString());

													params.put(ViewUtils.concatStrings(new StringBuilder()
															.append("woImgDTOList[").append(imgIdx), "].", "imgFileNo"),
															((ImageView) ViewUtils.getMapValue(
																	"woImgDTOList[", index, "].", "image", views))
																	.getTag().toString());

													params.put(ViewUtils.concatStrings(new StringBuilder()
															.append("woImgDTOList[").append(imgIdx), "].", "woNo"),
															((CustomEditText) views.get("woNo")).getText().toString().trim());
													imgIdx++;
												}
											}

											// Custom fields are sent exactly as in save, keyed by
											// their original index.
											if (work.getCustomList() != null) {
												for (int index = 0; index < work.getCustomList().size(); index++) {
													View customView = views.get("fieldValue:" + index);
													if (customView != null) {
														CustomVO customVO = (CustomVO) work.getCustomList().get(index);
														String keyValueText = "";
														if ("TA".equals(customVO.getFieldType())) {
															params.put(
																	new StringBuilder().append("customFieldDTOList[")
																			.append(index)
																			.append("].").append("fieldValue").toString(),
																	((CustomEditText) customView).getText().toString().trim());
														} else if ("TB".equals(customVO.getFieldType())) {
															params.put(
																	new StringBuilder().append("customFieldDTOList[")
																			.append(index)
																			.append("].").append("fieldValue").toString(),
																	((CustomEditText) customView).getText().toString().trim());
														} else if ("DECIMAL".equals(customVO.getFieldType())) {
															params.put(
																	new StringBuilder().append("customFieldDTOList[")
																			.append(index)
																			.append("].").append("fieldValue").toString(),
																	((CustomEditText) customView).getText().toString().trim());
														} else if ("CB".equals(customVO.getFieldType())) {
															String customKey = ViewUtils.buildIndexedKey("customFieldDTOList[",
																	index, "].", "fieldValue");
															if (customView.getTag() != null) {
																keyValueText = ((CodeVO) customView.getTag()).getKey();
															}
															params.put(customKey, keyValueText.trim());
														} else {
															continue;
														}

														params.put(ViewUtils.buildIndexedKey("customFieldDTOList[",
																index, "].", "customNo"), customVO.getCustomNo());

														String objectKey = ViewUtils.concatStrings(new StringBuilder()
																.append("customFieldDTOList[").append(index),
																"].", "objectNo");
														ViewUtils.putInputText((CustomEditText) views.get("woNo"), params,
																objectKey);
													}
												}
											}

											// The reply is handled as 700011, just like save.
											WorkThread thread = new WorkThread(context, PageURL.MWOORDDETAIL,
													700011, params, handler);
											thread.start();
										}
									})
									.setNegativeButton(Config.button_close, null)
									.create();
							dialog.setOnShowListener(new DialogInterface.OnShowListener() {
								@Override
								public void onShow(DialogInterface dialogInterface) {
									WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
									ViewUtils.copyWindowAttributes(dialog, dialogParams);
									dialogParams.width = ViewUtils.getDialogWidth(dialog);
									dialog.getWindow().setAttributes(dialogParams);
								}
							});
							dialog.show();
						}
					});
				}
				cancelButton.setText(Config.button_wocancel);
				ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, cancelButton, 0, 0, 0);
				if (!Function.getButtonGrant("WORK_DETAIL",
						"WOCANCEL")) {
					cancelButton.setVisibility(View.GONE);
				}
				actionBar.addView(cancelButton);

				LinearLayout gap2 = new LinearLayout(context);
				gap2.setLayoutParams(new LinearLayout.LayoutParams((20 * metrics.widthPixels) / 800, LayoutParams.MATCH_PARENT));
				gap2.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
				actionBar.addView(gap2);

				// Gets the same weight and style as save and cancel, so the visible buttons share
				// the bar's width equally.
				CustomButton completeButton = new CustomButton(context);
				LinearLayout.LayoutParams completeParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
				completeParams.weight = 1.0F;
				ViewUtils.styleButton(completeButton, completeParams, "#FFFFFFFF", R.drawable.light_red_btn_radius_background);
				if (!readOnly) {
					completeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Completion validates first. Each required entry is read by its type:
							// 0 and 3 as edit text, 1 as the CodeVO key in the tag, 4 as button
							// text, and 5 as a string tag. The first empty one shows its title
							// followed by Config.app_msg058, and the completion stops.
							String confirmMessage = Config.work_msg007;
							// 필수 항목 검사
							for (int index = 0; index < requiredFields.size(); index++) {
								if (requiredFields.get(index).isRequired()) {
									String value = null;
									switch (requiredFields.get(index).getType()) {
										case 0:
											value = ((CustomEditText) requiredFields.get(index).getView()).getText().toString();
											break;
										case 1:
											if (((CustomTextView) requiredFields.get(index).getView()).getTag() != null) {
												value = ((CodeVO) ((CustomTextView) requiredFields.get(index).getView())
														.getTag()).getKey().trim();
											}
											break;
										case 2:
											break;
										case 3:
											value = ((CustomEditText) requiredFields.get(index).getView()).getText().toString();
											break;
										case 4:
											value = ((CustomButton) requiredFields.get(index).getView()).getText().toString();
											break;
										case 5:
											if ((String) ((CustomTextView) requiredFields.get(index).getView()).getTag() != null) {
												value = (String) ((CustomTextView) requiredFields.get(index).getView()).getTag();
											}
											break;
										default:
											break;
									}
									// A null or empty value counts as missing. Text from an edit
									// field (types 0 and 3) is not trimmed, so text made only of
									// spaces passes.
									if (value == null || value.equals("")) {
										String fieldTitle = requiredFields.get(index).getTitle();
										String emptyMessage = Config.app_msg058;
										ViewUtils.appendAndToast(new StringBuilder().append(fieldTitle), emptyMessage,
												context);
										return;
									}
								}
							}

							// When both dates are set, they are compared as numbers after spaces,
							// dashes and colons are removed.
							if (!ViewUtils.getButtonText((CustomButton) views.get("workDateFrom")).equals(Config.app_label39)
									&& !ViewUtils.getButtonText((CustomButton) views.get("workDateTo")).equals(Config.app_label39)) {
								String fromValue = ViewUtils.getButtonText((CustomButton) views.get("workDateFrom"));
								String toValue = ViewUtils.getButtonText((CustomButton) views.get("workDateTo"));
								double fromNumber = Double.parseDouble(
										fromValue.replace(" ", "").replaceAll("-", "").replaceAll(":", ""));
								double toNumber = Double.parseDouble(
										toValue.replace(" ", "").replaceAll("-", "").replaceAll(":", ""));
								Date date = new Date();
								// maxNumber is today's yyyyMMdd followed by 9999, which is above
								// any hour and minute of today. Only an end date after today
								// reaches it; 23:59 today gives ...2359, which is below ...9999.
								// Reaching it swaps the confirmation text to work_msg019 but still
								// allows completion. This comparison assumes the date part reduces
								// to eight yyyyMMdd digits.
								Double maxNumber = Double.parseDouble(
										new SimpleDateFormat("yyyyMMdd").format(date) + "9999");
								// A start equal to the end is refused, as is a start after the
								// end.
								if (fromNumber >= toNumber) {
									Function.setToast(context, Config.common_cmsg009);
									return;
								}
								if (toNumber >= maxNumber) {
									confirmMessage = Config.work_msg019;
								}
							}

							AlertDialog dialog = new AlertDialog.Builder(context)
									.setTitle(R.string.app_name)
									.setMessage(confirmMessage)
									.setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int which) {

											// Complete request: strutsAction 1005 with status WOC.
											// It uses the same vendor-tag fallback as save.
											HashMap<String, Object> params = ViewUtils.showDialogWithEntry(context,
													Config.app_msg038, "strutsAction", "1005");

											params.put("authKey", Function.getStringData(context,
													"JUMP_LOG",
													"authKey"));
											ViewUtils.putInputText((CustomEditText) views.get("woNo"), params, "woOrdDetailDTO.woNo");
											ViewUtils.putInputText((CustomEditText) views.get("equipNo"), params, "woOrdDetailDTO.equipNo");
											ViewUtils.putInputText((CustomEditText) views.get("mngUserId"), params, "woOrdDetailDTO.mngUserId");
											if (inspItemNo != null && !inspItemNo.isEmpty()) {
												params.put("woOrdDetailDTO.inspItemNo", inspItemNo);
												if (inspItemTimeNo != null && !inspItemTimeNo.isEmpty()) {
													params.put("woOrdDetailDTO.inspItemtimeNo", inspItemTimeNo);
												}
											}
											String vendorNo = "";
											if (((CustomEditText) views.get("vendorNo")).getTag() != null) {
												String textValue = ((CustomEditText) views.get("vendorNo")).getText().toString();
												vendorNo = textValue.trim();
											} else if (work.getVendorNo() != null) {
												String textValue = work.getVendorNo();
												vendorNo = textValue.trim();
											}
											params.put("woOrdDetailDTO.vendorNo", vendorNo);

											String workDateFrom = "";
											String workHourFrom = "";
											String workMinFrom = "";
											if (!ViewUtils.getButtonText((CustomButton) views.get("workDateFrom")).equals(Config.app_label39)) {
												String textValue = ViewUtils.getButtonText((CustomButton) views.get("workDateFrom"));
												workDateFrom = textValue.split(" ")[0];
												workHourFrom = textValue.split(" ")[1].split(":")[0];
												workMinFrom = textValue.split(" ")[1].split(":")[1];
											}
											params.put("woOrdDetailDTO.workDateFrom", workDateFrom);
											params.put("woOrdDetailDTO.workHourFrom", workHourFrom);
											params.put("woOrdDetailDTO.workMinFrom", workMinFrom);

											String workDateTo = "";
											String workHourTo = "";
											String workMinTo = "";
											if (!ViewUtils.getButtonText((CustomButton) views.get("workDateTo")).equals(Config.app_label39)) {
												String textValue = ViewUtils.getButtonText((CustomButton) views.get("workDateTo"));
												workDateTo = textValue.split(" ")[0];
												workHourTo = textValue.split(" ")[1].split(":")[0];
												workMinTo = textValue.split(" ")[1].split(":")[1];
											}
											params.put("woOrdDetailDTO.workDateTo", workDateTo);
											params.put("woOrdDetailDTO.workHourTo", workHourTo);
											params.put("woOrdDetailDTO.workMinTo", workMinTo);

											ViewUtils.putInputText((CustomEditText) views.get("woDesc"), params, "woOrdDetailDTO.woDesc");
											String stopTimeText = ((CustomEditText) views.get("stopTime")).getText().toString().trim().replaceAll(",", "");
											params.put("woOrdDetailDTO.stopTime", stopTimeText);
											if (((CustomTextView) views.get("woType")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("woType")).getTag(), params,
														"woOrdDetailDTO.woType");
											} else {
												params.put("woOrdDetailDTO.woType", "");
											}
											if (((CustomTextView) views.get("priority")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("priority")).getTag(), params,
														"woOrdDetailDTO.priority");
											} else {
												params.put("woOrdDetailDTO.priority", "");
											}
											if (((CustomTextView) views.get("mngDeptNo")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("mngDeptNo")).getTag(), params,
														"woOrdDetailDTO.mngDeptNo");
											} else {
												params.put("woOrdDetailDTO.mngDeptNo", "");
											}
											ViewUtils.putInputText((CustomEditText) views.get("workNotes"), params, "woOrdDetailDTO.workNotes");
											String otherCostText = ((CustomEditText) views.get("otherCost")).getText().toString().trim().replaceAll("\\,", "");
											params.put("woOrdDetailDTO.otherCost", otherCostText);
											ViewUtils.putInputText((CustomEditText) views.get("otherNotes"), params, "woOrdDetailDTO.otherNotes");

											if (((CustomTextView) views.get("symptoms")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("symptoms")).getTag(), params,
														"woOrdDetailDTO.symptoms");
											} else {
												params.put("woOrdDetailDTO.symptoms", "");
											}
											if (((CustomTextView) views.get("cause")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("cause")).getTag(), params,
														"woOrdDetailDTO.cause");
											} else {
												params.put("woOrdDetailDTO.cause", "");
											}
											if (((CustomTextView) views.get("repair")).getTag() != null) {
												ViewUtils.putCodeKey((CodeVO) ((CustomTextView) views.get("repair")).getTag(), params,
														"woOrdDetailDTO.repair");
											} else {
												params.put("woOrdDetailDTO.repair", "");
											}
											params.put("woOrdDetailDTO.resNotes", ((CustomEditText) views.get("resNotes")).getText().toString().trim());
											params.put("woOrdDetailDTO.woStatus", "WOC");

											// Same image-slot compaction as in save.
											int imgIdx = 0;
											for (int index = 0; index < 4; index++) {
												if (((CustomTextView) ViewUtils.getMapValue("woImgDTOList[", index, "].", "imgFile", views))
														.getTag() != null) {
													params.put(ViewUtils.buildIndexedKey("woImgDTOList[", imgIdx, "].", "imgDesc"),
															((CustomEditText) ViewUtils.getMapValue("woImgDTOList[", index, "].", "imgDesc", views))
																	.getText().toString().trim());
													params.put(ViewUtils.concatStrings(
															new StringBuilder().append("woImgDTOList[")
																	.append(imgIdx), "].", "imgSeqNo"),
															((CustomEditText) ViewUtils.getMapValue("woImgDTOList[", index, "].",
																	"imgDesc", views)).getTag().toString());

													params.put(ViewUtils.concatStrings(new StringBuilder()
															.append("woImgDTOList[").append(imgIdx), "].", "imgFile"),
															((CustomTextView) ViewUtils.getMapValue(
																	"woImgDTOList[", index, "].", "imgFile", views))
																	.getTag().toString());

													params.put(ViewUtils.concatStrings(new StringBuilder()
															.append("woImgDTOList[").append(imgIdx), "].", "woNo"),
															((CustomEditText) views.get("woNo")).getText().toString().trim());

													imgIdx++;
												} else if (((ImageView) ViewUtils.getMapValue("woImgDTOList[",
														index, "].", "image", views)).getTag() != null) {
													params.put(ViewUtils.buildIndexedKey("woImgDTOList[", imgIdx, "].", "imgDesc"),
															((CustomEditText) ViewUtils.getMapValue("woImgDTOList[", index, "].", "imgDesc", views))
																	.getText().toString().trim());
													params.put(ViewUtils.concatStrings(
															new StringBuilder().append("woImgDTOList[")
																	.append(imgIdx), "].", "imgSeqNo"),
															((CustomEditText) ViewUtils.getMapValue("woImgDTOList[", index, "].",
																	"imgDesc", views)).getTag().toString());

													params.put(ViewUtils.concatStrings(new StringBuilder()
															.append("woImgDTOList[").append(imgIdx), "].", "imgFileNo"),
															((ImageView) ViewUtils.getMapValue(
																	"woImgDTOList[", index, "].", "image", views))
																	.getTag().toString());

													params.put(ViewUtils.concatStrings(new StringBuilder()
															.append("woImgDTOList[").append(imgIdx), "].", "woNo"),
															((CustomEditText) views.get("woNo")).getText().toString().trim());
													imgIdx++;
												}
											}

											if (work.getCustomList() != null) {
												for (int index = 0; index < work.getCustomList().size(); index++) {
													View customView = views.get("fieldValue:" + index);
													if (customView != null) {
														CustomVO customVO = (CustomVO) work.getCustomList().get(index);
														String keyValueText = "";
														if ("TA".equals(customVO.getFieldType())) {
															params.put(
																	new StringBuilder().append("customFieldDTOList[")
																			.append(index)
																			.append("].").append("fieldValue").toString(),
																	((CustomEditText) customView).getText().toString().trim());
														} else if ("TB".equals(customVO.getFieldType())) {
															params.put(
																	new StringBuilder().append("customFieldDTOList[")
																			.append(index)
																			.append("].").append("fieldValue").toString(),
																	((CustomEditText) customView).getText().toString().trim());
														} else if ("DECIMAL".equals(customVO.getFieldType())) {
															params.put(
																	new StringBuilder().append("customFieldDTOList[")
																			.append(index)
																			.append("].").append("fieldValue").toString(),
																	((CustomEditText) customView).getText().toString().trim());
														} else if ("CB".equals(customVO.getFieldType())) {
															String customKey = ViewUtils.buildIndexedKey("customFieldDTOList[",
																	index, "].", "fieldValue");
															if (customView.getTag() != null) {
																keyValueText = ((CodeVO) customView.getTag()).getKey();
															}
															params.put(customKey, keyValueText.trim());
														} else {
															continue;
														}

														params.put(ViewUtils.buildIndexedKey("customFieldDTOList[",
																index, "].", "customNo"), customVO.getCustomNo());
														String objectKey = ViewUtils.concatStrings(new StringBuilder()
																.append("customFieldDTOList[").append(index),
																"].", "objectNo");
														ViewUtils.putInputText((CustomEditText) views.get("woNo"), params,
																objectKey);
													}
												}
											}

											// The reply is handled as 700011, just like save and
											// cancel.
											WorkThread thread = new WorkThread(context, PageURL.MWOORDDETAIL,
													700011, params, handler);
											thread.start();
										}
									})
									.setNegativeButton(Config.button_close, null)
									.create();
							dialog.setOnShowListener(new DialogInterface.OnShowListener() {
								@Override
								public void onShow(DialogInterface dialogInterface) {
									WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
									ViewUtils.copyWindowAttributes(dialog, dialogParams);
									dialogParams.width = ViewUtils.getDialogWidth(dialog);
									dialog.getWindow().setAttributes(dialogParams);
								}
							});
							dialog.show();
						}
					});
				}

				completeButton.setText(Config.button_complete);
				ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, completeButton, 0, 0, 0);
				if (!Function.getButtonGrant("WORK_DETAIL",
						"COMPLETE")) {
					completeButton.setVisibility(View.GONE);
				}
				actionBar.addView(completeButton);
			}
		}

		// The bar stays visible only if at least one CustomButton is not GONE; spacers don't
		// count. If permissions deny all three buttons, only spacers remain and the bar is hidden.
		boolean hasVisibleButton = false;
		for (int index = 0; index < actionBar.getChildCount(); index++) {
			if (actionBar.getChildAt(index) instanceof CustomButton
					&& actionBar.getChildAt(index).getVisibility() != View.GONE) {
				hasVisibleButton = true;
			}
		}
		if (!hasVisibleButton) {
			actionBar.setVisibility(View.GONE);
		}

		root.addView(actionBar);

		// Returns this view itself, now filled.
		return this;
	}

	/**
	 * Plain form: the department comes from the order, with no inspection link and no callback.
	 */
	public WorkDetailView(Context context, WorkVO work, List<FileVO> files) {
		super(context);
		init(context, work, files);
	}

	/**
	 * Inspection-linked form. It uses the user's own department and stores the inspection item
	 * numbers for the save paths, plus the callback that receives the work-order number after a
	 * save. These fields are set before init, which does not touch them.
	 */
	public WorkDetailView(Context context, WorkVO work, List<FileVO> files, String inspItemNo, String inspItemTimeNo,
			InspectionDetailView.DetailCallback callback) {
		super(context);
		useUserDept = true;
		this.inspItemNo = inspItemNo;
		this.inspItemTimeNo = inspItemTimeNo;
		this.callback = callback;
		init(context, work, files);
	}

	/**
	 * Lets the caller choose whether the user's department replaces the order's.
	 */
	public WorkDetailView(Context context, WorkVO work, List<FileVO> files, boolean useUserDept) {
		super(context);
		this.useUserDept = useUserDept;
		init(context, work, files);
	}

	/**
	 * Called from every constructor, and final, so subclasses cannot override it. It stores the
	 * inputs, takes the display metrics from the view's resources, and starts a fresh registry and
	 * required list for buildView to fill.
	 */
	public final void init(Context context, WorkVO work, List<FileVO> files) {
		this.context = context;
		this.work = work;
		this.files = files;
		metrics = getResources().getDisplayMetrics();
		views = new HashMap<String, View>();
		requiredFields = new ArrayList<RequiredVO>();

		// For example, a screen 720 pixels wide gives 14*720/800 = 12.6, truncated to a 12-pixel
		// margin.
		gap = (14 * metrics.widthPixels) / 800;
	}
}
