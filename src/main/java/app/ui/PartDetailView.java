/*
 * Builds an editable detail form for one part record inside a scrolling view, then saves it and
 * its attachments to the server. The constructor only stores the record, the attachment list and
 * the screen metrics. buildView must then be called to create the rows through addRow, which puts
 * input views into fieldViews under string keys and queues validation entries in requiredFields.
 * The save button checks requiredFields, asks for confirmation, copies values out of fieldViews
 * into a request map and starts a MaterialsThread that answers resultHandler. When that reply
 * continues, resultHandler uploads the files listed in the attachment row with a FileThread that
 * answers the same handler, and refreshParent then removes this view and reloads the parent
 * MaterialsList.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.FileThread;
import com.zallanix.jump.content.thread.MaterialsThread;
import com.zallanix.jump.content.view.MaterialsList;
import com.zallanix.jump.content.vo.CustomVO;
import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.content.vo.MaterialsVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.CenteredLabel;
import app.layout.CodeSelectRow;
import app.layout.CustomFieldRow;
import app.layout.FileListView;
import app.layout.FormButton;
import app.layout.ImageSection;
import app.layout.LeftAlignedButton;
import app.layout.MngUserRowBase;
import app.layout.MngUserRowBase3;
import app.layout.ReqMngUserRowBase2;
import app.layout.RequiredInputField;
import app.layout.SingleLineInputField;
import app.layout.StyledButton;
import app.layout.StyledTextView;
import app.layout.ViewUtils;
import app.layout.WorkOrderRowBase;
import app.text.AmountTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sizes are scaled from an 800 by 1260 pixel baseline: widths are multiplied by widthPixels / 800
 * and heights by heightPixels / 1260, and integer division truncates the result.
 */
public class PartDetailView extends CodeTextScrollView {

	/**
	 * The host passed at construction. Touch and click handlers cast it to Activity, and buildView
	 * casts it to ContentActivity, so it must be an instance of that class.
	 */
	public Context context;
	/**
	 * The part record shown in the form; its part number also becomes the object number of
	 * uploaded files.
	 */
	public MaterialsVO material;
	/**
	 * Attachments handed to the attachment row in buildView.
	 */
	public List<FileVO> files;
	/**
	 * Outer margin on all four sides, set by the constructor to 14 baseline width pixels.
	 */
	public int padding = 0;
	public DisplayMetrics metrics;

	/**
	 * Input views keyed by name, such as "partNo", "isActive", "fileForm", or "fieldValue:" plus
	 * an index. The save code and resultHandler look views up here and cast them, so each key must
	 * hold the widget type that the reading code expects.
	 */
	public HashMap<String, View> fieldViews;
	/**
	 * Validation entries in the order their rows were added. The save button walks this list and
	 * stops at the first required entry that has no value.
	 */
	public List<RequiredVO> requiredFields;

	/**
	 * Receives replies from both worker threads on the looper of the thread that created this
	 * view. msg.what tells which request answered, and msg.arg1 tells whether to stop with a
	 * message (0) or continue (1).
	 */
	public Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

				// Reply to the attachment upload started below; on arg1 1 the save is complete and
				// the form closes.
				case 100001: {

					switch (msg.arg1) {

						// With arg1 0, the text in msg.obj is shown as a toast and
						// Function.closeDialog is called.
						case 0: {
							Function.setToast(context, (String) msg.obj);
							Function.closeDialog();
						}
						break;
						case 1: {
							refreshParent(PartDetailView.this, true);
						}
						break;
					}
				}
				break;
				// Reply to the part save. The upload below starts only after this request has
				// answered with arg1 1.
				case 1000002: {

					switch (msg.arg1) {

						case 0: {
							Function.setToast(context, (String) msg.obj);
							Function.closeDialog();
						}
						break;
						case 1: {

							// Each LinearLayout child of the "fileForm" container stands for one
							// chosen file: its first child is a CustomTextView holding the file
							// name, and its tag is the file URI string. This relies on the
							// attachment row built in buildView having registered a LinearLayout
							// under "fileForm"; without it this call throws.
							if (((LinearLayout) fieldViews.get("fileForm")).getChildCount() > 0) {
								// The upload form holds the strutsAction entry, the authKey stored
								// under "JUMP_LOG", the document type "PART" and the record's part
								// number as object number.
								HashMap fileForm = ViewUtils.singleEntryMap("strutsAction", "1000");
								ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", fileForm, "authKey", "fileUploadDTO.docType", "PART");
								fileForm.put("fileUploadDTO.objectNo", material.getPartNo());

								List<FileVO> fileList = new ArrayList<FileVO>();

								for (int i = 0; i < ((LinearLayout) fieldViews.get("fileForm")).getChildCount(); i++) {

									// Children of any other view type are skipped and never reach
									// the upload list.
									if (((LinearLayout) fieldViews.get("fileForm")).getChildAt(i) instanceof LinearLayout) {
										FileVO vo = new FileVO();
										vo.setFile_name(((CustomTextView) ((LinearLayout) ((LinearLayout) fieldViews.get("fileForm")).getChildAt(i)).getChildAt(0)).getText().toString());
										vo.setFile_uri((String) ((LinearLayout) ((LinearLayout) fieldViews.get("fileForm")).getChildAt(i)).getTag());
										fileList.add(vo);
									}
								}

								// With no file entries the upload is skipped and the form closes
								// at once, the same as when the container is empty.
								if (fileList.size() > 0) {
									fileForm.put("fileUri", fileList);
									// The upload answers this same handler with what 100001, so a
									// continuing reply ends in refreshParent through the case
									// above.
									FileThread fileThread = new FileThread(context, PageURL.MFILEUPLOAD, 100001, fileForm, resultHandler);
									fileThread.start();
								} else {
									refreshParent(PartDetailView.this, true);
								}
							} else {
								refreshParent(PartDetailView.this, true);
							}
						}
						break;
					}
				}
				break;
			}
		}
	};

	/**
	 * Stores the inputs and screen metrics and creates both empty registries; no views exist until
	 * buildView runs. Example: on a screen 1080 pixels wide, padding is 14 * 1080 / 800 = 18 after
	 * truncation.
	 */
	public PartDetailView(Context context, MaterialsVO material, List<FileVO> files) {
		super(context);
		this.context = context;
		this.material = material;
		this.files = files;

		metrics = getResources().getDisplayMetrics();

		fieldViews = new HashMap<String, View>();
		requiredFields = new ArrayList<RequiredVO>();

		padding = 14 * metrics.widthPixels / 800;
	}

	/**
	 * Appends one labelled block to parent. The block has a title line with a small square (red
	 * when isRequired, grey otherwise), an optional control beside the title, a content view
	 * chosen by spcTag or else by tag, and a one-pixel divider. A non-zero spcTag decides the
	 * content view ahead of tag, while tag alone decides what sits beside the title. The branches
	 * built here register their inputs under fixed keys or viewKey, and the layout classes in the
	 * tag switch receive both registries.
	 */
	public void addRow(String title, LinearLayout parent, int tag, Object text, boolean readOnly, OnClickListener onClickListener, String viewKey, boolean isRequired, int spcTag) {

		LinearLayout rowLayout = new LinearLayout(context);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Example: on a screen 2400 pixels tall the top margin is 24 * 2400 / 1260 = 45 pixels.
		rowParams.topMargin = 24 * metrics.heightPixels / 1260;
		rowLayout.setLayoutParams(rowParams);
		rowLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout titleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLayoutParams.bottomMargin = 14 * metrics.heightPixels / 1260;
		titleLayout.setLayoutParams(titleLayoutParams);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		ImageView box = new ImageView(context);
		LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(14 * metrics.widthPixels / 800, 14 * metrics.heightPixels / 1260);
		boxParams.rightMargin = 16 * metrics.widthPixels / 800;
		boxParams.leftMargin = 1 * metrics.widthPixels / 800;
		box.setLayoutParams(boxParams);

		if (isRequired) {
			box.setBackgroundColor(Color.parseColor("#FF9D0A0E"));
		} else {
			box.setBackgroundColor(Color.parseColor("#FF888888"));
		}

		titleLayout.addView(box);

		TextView titleTextView = new CustomTextView(context);
		titleTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleTextView.setTextColor(Color.parseColor("#FF333333"));
		titleTextView.setText(title);
		titleLayout.addView(titleTextView);

		// Tags 5 and 10 get the attach control beside the title. With spcTag 0 they also reach the
		// switch below, where 5 adds the file list and 10 the image section.
		if (tag == 5 || tag == 10) {
			addFileRow(titleLayout, readOnly, tag);
		} else if (tag == 11) {

			// For tag 11 the whole control is a checkbox in the title line, which is why the
			// content switch below excludes tag 11.
			CheckBox isActive = new CheckBox(context);
			LinearLayout.LayoutParams isActiveParams = new LinearLayout.LayoutParams(metrics.widthPixels * 80 / 800, metrics.widthPixels * 66 / 800);
			isActiveParams.topMargin = 0;
			isActiveParams.bottomMargin = 0;
			isActiveParams.leftMargin = 10 * metrics.widthPixels / 800;
			isActive.setLayoutParams(isActiveParams);
			isActive.setPadding(0, 0, 0, 0);

			// checked unless a value other than "Y" is given
			if (text != null && !text.equals("Y")) {
				isActive.setChecked(false);
			} else {
				isActive.setChecked(true);
			}

			// Registered with type 11, which the save validation switch has no case for; buildView
			// adds this row as not required.
			fieldViews.put(viewKey, isActive);
			requiredFields.add(new RequiredVO(title, viewKey, isRequired, isActive, tag));
			titleLayout.addView(isActive);
		}

		rowLayout.addView(titleLayout);

		// With a null context only the title line and the divider are built.
		if (context != null) {

			// spcTag 1 expects the whole MaterialsVO as text and places part number and
			// description side by side in a 1 to 4 width ratio. Nothing is added when text is
			// null.
			if (spcTag == 1) {

				if (text != null) {
					ReqMngUserRowBase2 row = new ReqMngUserRowBase2(context);
					row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, row.metrics.heightPixels * 80 / 1260));
					row.setOrientation(LinearLayout.HORIZONTAL);

					MaterialsVO vo = (MaterialsVO) text;

					CustomEditText partNo = new CustomEditText(row.context);
					LinearLayout.LayoutParams partNoParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
					partNoParams.rightMargin = row.metrics.widthPixels * 14 / 800;
					partNo.setLayoutParams(partNoParams);
					partNo.setSingleLine();

					if (vo.getPartNo() != null && !vo.getPartNo().trim().equals("")) {
						partNo.setText(vo.getPartNo());
					}
					// The part number box is read-only whatever readOnly says; only the
					// description follows that flag.
					ViewUtils.setEditState(partNo, false, "#FF999999", R.drawable.input_border_readonly);

					// title holds "part no / description"
					String[] titles = Function.stringToArray(title, "/", 2);
					fieldViews.put("partNo", partNo);
					// Only the description is registered as required. Both entries use type 0, so
					// validation reads their text from the edit box.
					requiredFields.add(new RequiredVO(titles[0].trim(), "partNo", false, partNo, 0));
					row.addView(partNo);

					CustomEditText partDesc = new CustomEditText(row.context);
					LinearLayout.LayoutParams partDescParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 4.0f);
					partDescParams.rightMargin = row.metrics.widthPixels * 14 / 800;
					partDesc.setLayoutParams(partDescParams);
					partDesc.setSingleLine();

					if (vo.getPartDesc() != null && !vo.getPartDesc().trim().equals("")) {
						partDesc.setText(vo.getPartDesc());
					}

					// readOnly selects the disabled look with the read-only border; otherwise the
					// box stays editable with the normal border.
					int background;

					if (readOnly) {
						ViewUtils.setEditState(partDesc, false, "#FF999999");
						background = R.drawable.input_border_readonly;
					} else {
						background = R.drawable.input_border;
					}
					partDesc.setBackgroundResource(background);
					fieldViews.put("partDesc", partDesc);
					requiredFields.add(new RequiredVO(titles[1].trim(), "partDesc", true, partDesc, 0));
					row.addView(partDesc);

					rowLayout.addView(row);
				}
			} else if (spcTag == 2) {

				// spcTag 2 builds a right-aligned numeric field for the unit price from the
				// MaterialsVO passed as text. The field is formatted by AmountTextWatcher and
				// limited to 20 characters.
				if (text != null) {
					MngUserRowBase row = new MngUserRowBase(context);
					row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					row.setOrientation(LinearLayout.VERTICAL);

					MaterialsVO vo = (MaterialsVO) text;

					CustomEditText unitPrice = new CustomEditText(row.context);
					LinearLayout.LayoutParams unitPriceParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, row.metrics.heightPixels * 80 / 1260);
					unitPriceParams.bottomMargin = row.metrics.heightPixels * 10 / 1260;
					unitPrice.setLayoutParams(unitPriceParams);
					unitPrice.setSingleLine();
					unitPrice.setGravity(Gravity.RIGHT);
					unitPrice.setInputType(InputType.TYPE_CLASS_NUMBER);
					unitPrice.addTextChangedListener(new AmountTextWatcher(unitPrice, 1));
					unitPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

					if (vo.getUnitPrice() != null) {
						unitPrice.setText(vo.getUnitPrice());
					}

					int background;

					if (readOnly) {
						ViewUtils.setEditState(unitPrice, false, "#FF999999");
						background = R.drawable.input_border_readonly;
					} else {
						background = R.drawable.input_border;
					}
					unitPrice.setBackgroundResource(background);
					fieldViews.put(viewKey, unitPrice);
					requiredFields.add(new RequiredVO(title, viewKey, false, unitPrice, 0));
					row.addView(unitPrice);

					rowLayout.addView(row);
				}
			} else if (spcTag == 3) {

				// spcTag 3 repeats the unit price layout for the optimal quantity.
				if (text != null) {
					MngUserRowBase3 row = new MngUserRowBase3(context);
					row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					row.setOrientation(LinearLayout.VERTICAL);

					MaterialsVO vo = (MaterialsVO) text;

					CustomEditText optimalQty = new CustomEditText(row.context);
					LinearLayout.LayoutParams optimalQtyParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, row.metrics.heightPixels * 80 / 1260);
					optimalQtyParams.bottomMargin = row.metrics.heightPixels * 10 / 1260;
					optimalQty.setLayoutParams(optimalQtyParams);
					optimalQty.setSingleLine();
					optimalQty.setGravity(Gravity.RIGHT);
					optimalQty.setInputType(InputType.TYPE_CLASS_NUMBER);
					optimalQty.addTextChangedListener(new AmountTextWatcher(optimalQty, 1));
					optimalQty.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

					if (vo.getOptimalQty() != null) {
						optimalQty.setText(vo.getOptimalQty());
					}

					int background;

					if (readOnly) {
						ViewUtils.setEditState(optimalQty, false, "#FF999999");
						background = R.drawable.input_border_readonly;
					} else {
						background = R.drawable.input_border;
					}
					optimalQty.setBackgroundResource(background);
					fieldViews.put(viewKey, optimalQty);
					requiredFields.add(new RequiredVO(title, viewKey, false, optimalQty, 0));
					row.addView(optimalQty);

					rowLayout.addView(row);
				}
			} else if (spcTag == 4) {

				if (text != null) {
					WorkOrderRowBase row = new WorkOrderRowBase(context);
					row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					row.setOrientation(LinearLayout.VERTICAL);

					// The stock field holds a JSON array, which is parsed into MaterialsVO items.
					// Each item becomes a line "grade / quantity" at 90 percent text size, with a
					// small gap above every line after the first. No view is registered, so this
					// block is display only.
					List stockList = JSONParser.getJSONArrayList(((MaterialsVO) text).getStock(), MaterialsVO.class);

					for (int i = 0; i < stockList.size(); i++) {
						TextView stockText = new CustomTextView(row.context);
						LinearLayout.LayoutParams stockParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

						if (i > 0) {
							stockParams.topMargin = row.metrics.heightPixels * 7 / 1260;
						}
						stockText.setLayoutParams(stockParams);
						stockText.setText(((MaterialsVO) stockList.get(i)).getGradeDesc() + " / " + ((MaterialsVO) stockList.get(i)).getStockQty());
						stockText.setTextColor(Color.parseColor("#FF333333"));
						stockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, stockText.getTextSize() * 0.9f);
						row.addView(stockText);
					}
					rowLayout.addView(row);
				}
			} else if (spcTag == 5 || spcTag == 6) {
				// no content view for these rows
			} else if (spcTag == 10) {
				// spcTag 10 is used by buildView for DECIMAL custom fields; CustomFieldRow
				// receives both registries along with the key.
				CustomFieldRow customRequired = new CustomFieldRow(context);
				customRequired.buildCustomField(title, text, readOnly, viewKey, fieldViews, requiredFields);
				rowLayout.addView(customRequired);
			} else if (tag != 11) {

				View target = null;

				switch (tag) {
					case 0: {
						SingleLineInputField inputField = new SingleLineInputField(context);
						target = inputField;
						inputField.bindInputField(title, tag, text, readOnly, viewKey, isRequired, fieldViews, requiredFields);
					}
					break;
					case 1: {
						CodeSelectRow codeRow = new CodeSelectRow(context);
						target = codeRow;
						codeRow.buildRow(title, tag, text, readOnly, onClickListener, viewKey, isRequired, fieldViews, requiredFields);
					}
					break;
					case 2: {
						StyledButton styledButton = new StyledButton(context);
						target = styledButton;
						styledButton.style(text, readOnly, onClickListener);
					}
					break;
					case 3: {
						RequiredInputField requiredInput = new RequiredInputField(context);
						target = requiredInput;
						requiredInput.bindField(title, tag, text, readOnly, viewKey, isRequired, fieldViews, requiredFields);
					}
					break;
					case 4: {
						FormButton formButton = new FormButton(context);
						target = formButton;
						formButton.style(title, tag, text, readOnly, onClickListener, viewKey, isRequired, fieldViews, requiredFields);
					}
					break;
					case 5: {
						FileListView fileLayout = new FileListView(context);
						target = fileLayout;
						fileLayout.initForResult(title, tag, text, readOnly, onClickListener, viewKey, isRequired, fieldViews, requiredFields, "PART");
					}
					break;
					case 6: {
						StyledTextView styledText = new StyledTextView(context);
						target = styledText;
						styledText.bind(text, viewKey);
					}
					break;
					case 7: {
						CenteredLabel centeredLabel = new CenteredLabel(context);
						target = centeredLabel;
						centeredLabel.setupLabel(text);
					}
					break;
					case 8: {
						LeftAlignedButton leftButton = new LeftAlignedButton(context);
						target = leftButton;
						leftButton.styleLeft(text, readOnly, onClickListener);
					}
					break;
					case 10: {

						// A null image number is replaced by an empty string before ImageSection
						// receives it.
						Object imgFileNo = "";

						if (text != null) {
							imgFileNo = text;
						}

						// ImageSection also receives this view as a second argument.
						ImageSection imageDownloadLayout = new ImageSection(context, this);
						target = imageDownloadLayout;
						imageDownloadLayout.buildView(title, tag, imgFileNo, readOnly, viewKey, isRequired, fieldViews, requiredFields);
					}
					break;
				}

				rowLayout.addView(target);

			}
		}

		// The divider is one scaled pixel tall and is added after the row content by
		// ViewUtils.addLayoutWithColor.
		LinearLayout lineLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1 * metrics.heightPixels / 1260);
		lineParams.topMargin = 24 * metrics.heightPixels / 1260;
		ViewUtils.addLayoutWithColor(lineLayout, lineParams, "#FFD7D7D7", rowLayout, lineLayout);

		parent.addView(rowLayout);
	}

	/**
	 * Builds every row of the form into this view and returns this view. Rows are added in a fixed
	 * order, and the save handler and resultHandler later read the keys registered here.
	 */
	public View buildView() {

		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearParams.rightMargin = padding;
		linearParams.leftMargin = padding;
		linearParams.topMargin = padding;
		linearParams.bottomMargin = padding;
		setLayoutParams(linearParams);
		setBackgroundColor(Color.parseColor("#FFF9F9F9"));

		LinearLayout backgroundLayout = new LinearLayout(context);
		ViewUtils.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, backgroundLayout);
		backgroundLayout.setPadding(20 * metrics.widthPixels / 800, 0, 20 * metrics.widthPixels / 800, 0);
		backgroundLayout.setOrientation(LinearLayout.VERTICAL);

		// Header line aligned to the right, holding a red square and the text Config.app_msg057 in
		// smaller grey type.
		LinearLayout topTitleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams topTitleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topTitleLayoutParams.topMargin = 18 * metrics.heightPixels / 1260;
		topTitleLayout.setLayoutParams(topTitleLayoutParams);
		topTitleLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		topTitleLayout.setOrientation(LinearLayout.HORIZONTAL);

		ImageView box = new ImageView(context);
		LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(14 * metrics.widthPixels / 800, 14 * metrics.heightPixels / 1260);
		boxParams.rightMargin = 16 * metrics.widthPixels / 800;
		boxParams.leftMargin = 1 * metrics.widthPixels / 800;
		box.setLayoutParams(boxParams);
		box.setBackgroundColor(Color.parseColor("#FF9D0A0E"));
		topTitleLayout.addView(box);

		TextView topTitle = new CustomTextView(context);
		topTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		topTitle.setTextColor(Color.parseColor("#FF666666"));
		topTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, topTitle.getTextSize() * 0.8f);
		topTitle.setText(Config.app_msg057);
		topTitleLayout.addView(topTitle);

		backgroundLayout.addView(topTitleLayout);

		LinearLayout lineUpLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lineUpParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1 * metrics.heightPixels / 1260);
		lineUpParams.topMargin = 20 * metrics.heightPixels / 1260;
		ViewUtils.addLayoutWithColor(lineUpLayout, lineUpParams, "#FFD7D7D7", backgroundLayout, lineUpLayout);

		// Rows pass spcTag 0 unless a field needs its own layout, and the whole record is passed
		// as text wherever spcTag is non-zero.
		addRow(Config.parts_isactive, backgroundLayout, 11, material.getIsActive(), false, null, "isActive", false, 0);
		// Part number and description share one row built from the whole record; this is the only
		// fixed row added with isRequired true.
		addRow(Config.parts_partnodesc, backgroundLayout, 0, material, false, null, "partNo", true, 1);
		addRow(Config.parts_partspec, backgroundLayout, 0, material.getSpec(), false, null, "spec", false, 0);
		// Tapping the part type tags the view 12 and opens the activity's context menu for it; the
		// activity's context menu callbacks receive that view and its tag.
		addRow(Config.parts_parttype, backgroundLayout, 1, material.getPartType(), false, new OnClickListener() {

			@Override
			public void onClick(View v) {
				v.setTag(12);
				((Activity) context).registerForContextMenu(v);
				((Activity) context).openContextMenu(v);
			}
		}, "partType", false, 0);
		addRow(Config.parts_unitprice, backgroundLayout, 0, material, false, null, "unitPrice", false, 2);
		addRow(Config.parts_manufacturer, backgroundLayout, 0, material.getManufacturer(), false, null, "manufacturer", false, 0);
		addRow(Config.parts_partloc, backgroundLayout, 0, material.getPartLoc(), false, null, "partLoc", false, 0);
		addRow(Config.parts_uom, backgroundLayout, 0, material.getUom(), false, null, "uom", false, 0);
		addRow(Config.parts_optimalqty, backgroundLayout, 0, material, false, null, "optimalQty", false, 3);
		// The stock summary is display only, so it passes a null key.
		addRow(Config.parts_stockqty, backgroundLayout, 0, material, false, null, null, false, 4);
		// The image row is read-only when the record already has an image file number, which also
		// hides the attach control beside its title.
		addRow(Config.app_label013, backgroundLayout, 10, material.getImgFileNo(), (material.getImgFileNo() != null && !material.getImgFileNo().equals("")), null, "file1", false, 0);
		addRow(Config.work_partremark, backgroundLayout, 3, material.getRemark(), false, null, "remark", false, 0);

		// i counts every custom field, including types that add no row, so the key "fieldValue:"
		// plus i matches the field's position in getCustomList. Example: types TA, XX, CB give
		// keys fieldValue:0 and fieldValue:2, and the save loop finds no view for index 1 and
		// skips it. The keys made here with ViewUtils.concat must equal the "fieldValue:" + i
		// strings used when saving.
		if (material.getCustomList() != null) {
			int i = 0;

			for (CustomVO customVO : (List<CustomVO>) (List) material.getCustomList()) {

				// TA uses the tag 3 input like the remark row, TB the tag 0 single-line input, and
				// DECIMAL a CustomFieldRow through spcTag 10.
				if ("TA".equals(customVO.getFieldType())) {
					addRow(customVO.getFieldName(), backgroundLayout, 3, customVO.getFieldValue(), false, null, ViewUtils.concat("fieldValue:", i), false, 0);
				}

				else if ("TB".equals(customVO.getFieldType())) {
					addRow(customVO.getFieldName(), backgroundLayout, 0, customVO.getFieldValue(), false, null, ViewUtils.concat("fieldValue:", i), false, 0);
				}

				else if ("DECIMAL".equals(customVO.getFieldType())) {
					addRow(customVO.getFieldName(), backgroundLayout, 0, customVO.getFieldValue(), false, null, ViewUtils.concat("fieldValue:", i), false, 10);
				}

				else if ("CB".equals(customVO.getFieldType())) {

					// CB fields open a selection menu. The preset value is resolved after addRow
					// returns, because fieldViews.get(viewKey) must already hold the
					// CustomTextView built for the row.
					final String viewKey = ViewUtils.concat("fieldValue:", i);
					final List items = customVO.getItemList();

					addRow(customVO.getFieldName(), backgroundLayout, 1, null, false, new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The item list reaches the menu through the static
							// Config.custom_field_select_box, which is overwritten on each tap,
							// and the view is tagged 26 before the menu opens.
							Config.custom_field_select_box = items;
							v.setTag(26);
							((Activity) context).registerForContextMenu(v);
							((Activity) context).openContextMenu(v);
						}
					}, viewKey, false, 0);

					if (items != null) {

						for (Object item : items) {
							CodeVO vo = (CodeVO) item;

							// The first item whose key equals the stored value becomes the view's
							// tag and label, and the save code reads the key back from this tag.
							// If no item matches, the tag and label stay as the row built them.
							if (vo.getKey() != null && vo.getKey().equals(customVO.getFieldValue())) {
								((CustomTextView) fieldViews.get(viewKey)).setTag(vo);
								((CustomTextView) fieldViews.get(viewKey)).setText(vo.getText());
								break;
							}
						}
					}
				}
				i++;
			}
		}
		//기타첨부파일
		addRow(Config.button_attach, backgroundLayout, 5, files, false, null, "fileForm", false, 0);

		// A null creator is replaced with "" so the label does not read "null", which Java string
		// concatenation would produce.
		if (material.getCreateBy() == null) {
			material.setCreateBy("");
		}
		addRow(Config.app_label003, backgroundLayout, 6, Config.common_createby + " : " + material.getCreateBy(), true, null, "fontsize80percent", false, 0);


		LinearLayout buttonLayout = new LinearLayout(context);
		// Example: on a screen 2400 pixels tall the button bar is 100 * 2400 / 1260 = 190 pixels
		// high.
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100 * metrics.heightPixels / 1260);
		buttonLayoutParams.topMargin = 24 * metrics.heightPixels / 1260;
		buttonLayoutParams.bottomMargin = 24 * metrics.heightPixels / 1260;
		buttonLayout.setLayoutParams(buttonLayoutParams);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		// When ViewUtils.hasGrant reports "R" for the menu entry at the activity's
		// currentMenuPosition, the button bar is hidden.
		if (ViewUtils.hasGrant(Config.User.menu.get(((ContentActivity) context).currentMenuPosition), "R")) {
			buttonLayout.setVisibility(View.GONE);
		}

		CustomButton saveClose = new CustomButton(context);
		LinearLayout.LayoutParams saveCloseParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		saveCloseParams.weight = 1;
		saveClose.setLayoutParams(saveCloseParams);
		saveClose.setTextColor(Color.parseColor("#FFFFFFFF"));
		saveClose.setBackgroundResource(R.drawable.light_red_btn_radius_background);
		saveClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Validation runs before any dialog, in requiredFields order. The first required
				// entry whose value is null or empty shows its title followed by
				// Config.app_msg058, and the click ends there.
				for (int i = 0; i < requiredFields.size(); i++) {

					if (requiredFields.get(i).isRequired()) {
						String viewText = null;

						// The entry type decides how the value is read: types 0 and 3 take the
						// edit text, 1 takes the trimmed key of the CodeVO stored as tag, and 4
						// takes the button text.
						switch (requiredFields.get(i).getType()) {
							case 0: {
								viewText = ((CustomEditText) requiredFields.get(i).getView()).getText().toString();
							}
							break;
							case 1: {

								// A type 1 entry counts as empty while no CodeVO has been stored
								// as its tag.
								if (((CustomTextView) requiredFields.get(i).getView()).getTag() != null) {
									viewText = ((CodeVO) ((CustomTextView) requiredFields.get(i).getView()).getTag()).getKey().trim();
								}
							}
							break;
							case 3: {
								viewText = ((CustomEditText) requiredFields.get(i).getView()).getText().toString();
							}
							break;
							case 4: {
								viewText = ((CustomButton) requiredFields.get(i).getView()).getText().toString();
							}
							break;
							case 5: {

								if ((String) ((CustomTextView) requiredFields.get(i).getView()).getTag() == null) {
									viewText = (String) ((CustomTextView) requiredFields.get(i).getView()).getTag();
								}
							}
							break;
						}
						if (viewText == null || viewText.equals("")) {
							ViewUtils.appendAndToast(new StringBuilder().append(requiredFields.get(i).getTitle()), Config.app_msg058, context);
							return;
						}
					}
				}
				// Only the positive button builds and sends the request; the negative button just
				// dismisses the dialog.
				final AlertDialog dialog = new AlertDialog.Builder(context)
						.setTitle(R.string.app_name)
						.setMessage(Config.app_msg059)                                                //다이얼로그 내용
						.setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() { //확인 버튼
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The request map starts with the strutsAction entry from
								// ViewUtils.showDialogWithEntry, and the stored authKey is added
								// to it.
								HashMap updateForm = ViewUtils.showDialogWithEntry(context, Config.app_msg038, "strutsAction", "9993");
								updateForm.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));

								// A saved "" is loaded back as unchecked by addRow, since only
								// null or "Y" check the box.
								if (((CheckBox) fieldViews.get("isActive")).isChecked()) {
									updateForm.put("ptMstrDetailDTO.isActive", "Y");
								} else {
									updateForm.put("ptMstrDetailDTO.isActive", "");
								}
								ViewUtils.putInputText((CustomEditText) fieldViews.get("partNo"), updateForm, "ptMstrDetailDTO.partNo");
								ViewUtils.putInputText((CustomEditText) fieldViews.get("partDesc"), updateForm, "ptMstrDetailDTO.partDesc");
								ViewUtils.putInputText((CustomEditText) fieldViews.get("spec"), updateForm, "ptMstrDetailDTO.spec");

								// An unselected part type is sent as "" rather than left out of
								// the map.
								if ((((CustomTextView) fieldViews.get("partType")).getTag() != null)) {
									ViewUtils.putCodeKey((CodeVO) ((CustomTextView) fieldViews.get("partType")).getTag(), updateForm, "ptMstrDetailDTO.partType");
								} else {
									updateForm.put("ptMstrDetailDTO.partType", "");
								}
								ViewUtils.putInputText((CustomEditText) fieldViews.get("unitPrice"), updateForm, "ptMstrDetailDTO.unitPrice");
								ViewUtils.putInputText((CustomEditText) fieldViews.get("manufacturer"), updateForm, "ptMstrDetailDTO.manufacturer");
								ViewUtils.putInputText((CustomEditText) fieldViews.get("partLoc"), updateForm, "ptMstrDetailDTO.partLoc");
								ViewUtils.putInputText((CustomEditText) fieldViews.get("uom"), updateForm, "ptMstrDetailDTO.uom");
								ViewUtils.putInputText((CustomEditText) fieldViews.get("optimalQty"), updateForm, "ptMstrDetailDTO.optimalQty");
								ViewUtils.putInputText((CustomEditText) fieldViews.get("remark"), updateForm, "ptMstrDetailDTO.remark");
								// The image row's tag is sent as file1 and must be a String.
								updateForm.put("file1", (String) ((CustomTextView) fieldViews.get("file1")).getTag());

								// Custom fields are sent as indexed entries. Example: a TA field
								// at index 2 sends customFieldDTOList[2].fieldValue with its
								// trimmed text, plus customFieldDTOList[2].customNo from the
								// record and an objectNo entry filled from the part number box.
								// Types other than TA, TB, DECIMAL and CB reach continue and add
								// no entries.
								if (material.getCustomList() != null) {

									for (int i = 0; i < material.getCustomList().size(); i++) {

										View view = fieldViews.get("fieldValue:" + i);

										if (view != null) {
											CustomVO customVO = (CustomVO) material.getCustomList().get(i);
											String key = null;
											String value = null;
											if ("TA".equals(customVO.getFieldType())) {
												key = new StringBuilder().append("customFieldDTOList[").append(i).append("].").append("fieldValue").toString();
												String rawText = ((CustomEditText) view).getText().toString();
												value = rawText.trim();
											} else if ("TB".equals(customVO.getFieldType())) {
												key = new StringBuilder().append("customFieldDTOList[").append(i).append("].").append("fieldValue").toString();
												String rawText = ((CustomEditText) view).getText().toString();
												value = rawText.trim();
											} else if ("DECIMAL".equals(customVO.getFieldType())) {
												key = new StringBuilder().append("customFieldDTOList[").append(i).append("].").append("fieldValue").toString();
												String rawText = ((CustomEditText) view).getText().toString();
												value = rawText.trim();
											} else if ("CB".equals(customVO.getFieldType())) {
												key = ViewUtils.buildIndexedKey("customFieldDTOList[", i, "].", "fieldValue");

												// A CB field with no chosen item sends an empty
												// value.
												if (view.getTag() != null) {
													String rawText = ((CodeVO) view.getTag()).getKey();
													value = rawText.trim();
												} else {
													value = "";
												}
											} else {
												continue;
											}
											updateForm.put(key, value);
											updateForm.put(ViewUtils.buildIndexedKey("customFieldDTOList[", i, "].", "customNo"), customVO.getCustomNo());
											ViewUtils.putInputText((CustomEditText) fieldViews.get("partNo"), updateForm, ViewUtils.concatStrings(new StringBuilder().append("customFieldDTOList[").append(i), "].", "objectNo"));
										}
									}
								}
								// The save answers resultHandler with what 1000002, and that case
								// goes on to the attachment upload.
								MaterialsThread materialsThread = new MaterialsThread(context, PageURL.MPTMSTRDETAIL, 1000002, updateForm, resultHandler);
								materialsThread.start();
							}
						}).setNegativeButton(Config.button_close, null).create();
				// Once the dialog is showing, its window attributes are copied into a fresh
				// LayoutParams, the width is replaced by ViewUtils.getDialogWidth, and the result
				// is applied back to the window.
				dialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface dialogInterface) {
						WindowManager.LayoutParams l = new WindowManager.LayoutParams();
						ViewUtils.copyWindowAttributes(dialog, l);
						l.width = ViewUtils.getDialogWidth(dialog);
						dialog.getWindow().setAttributes(l);
					}
				});
				dialog.show();

			}
		});
		saveClose.setText(Config.button_saveclose);
		ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, saveClose, 0, 0, 0);

		// Without the PART_DETAIL SAVECLOSE button grant, both the button and its bar are hidden,
		// whatever the check above decided.
		if (!Function.getButtonGrant("PART_DETAIL", "SAVECLOSE")) {
			saveClose.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
		}
		buttonLayout.addView(saveClose);

		backgroundLayout.addView(buttonLayout);

		addView(backgroundLayout);

		return this;
	}

	/**
	 * The view's parent must be a MaterialsList. With isHide true, the view is removed and the
	 * parent's first two remaining children are made visible. In every case the list is reset to
	 * page 1 with an empty item list and the page toast suppressed, then reloaded.
	 */
	public static void refreshParent(PartDetailView view, boolean isHide) {

		MaterialsList parentLayout = (MaterialsList) view.getParent();

		if (isHide) {
			parentLayout.removeView(view);
			parentLayout.getChildAt(0).setVisibility(VISIBLE);
			parentLayout.getChildAt(1).setVisibility(VISIBLE);
		}
		parentLayout.setPageNum(1);
		parentLayout.setShowPageToast(false);
		parentLayout.setItemList(new ArrayList<>());
		parentLayout.loadList(null);
	}

	/**
	 * Initialises the same state as the three-argument constructor.
	 */
	public PartDetailView(Context context, MaterialsVO material, List<FileVO> files, CustomTextView labelField, CustomTextView valueField, CustomTextView statusField) {
		super(context);
		this.context = context;
		this.material = material;
		this.files = files;

		metrics = getResources().getDisplayMetrics();

		fieldViews = new HashMap<String, View>();
		requiredFields = new ArrayList<RequiredVO>();

		padding = 14 * metrics.widthPixels / 800;
	}

	/**
	 * Adds the attach control to linearLayout: a grey-bordered box holding a file icon and the
	 * Config.common_attached label. requestCode 5 is used by the attachment row and 10 by the
	 * image row, and it picks the tag set before the context menu opens.
	 */
	public void addFileRow(LinearLayout linearLayout, boolean isReadOnly, int requestCode) {

		LinearLayout fileRowLayout = new LinearLayout(context);
		LinearLayout.LayoutParams fileRowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 60 * metrics.heightPixels / 1260);
		fileRowLayoutParams.leftMargin = 16 * metrics.widthPixels / 800;
		ViewUtils.setLayoutColor(fileRowLayout, fileRowLayoutParams, "#FFBCBCBC");
		fileRowLayout.setPadding(2 * metrics.widthPixels / 800, 2 * metrics.heightPixels / 1260, 2 * metrics.widthPixels / 800, 2 * metrics.heightPixels / 1260);

		// Editable controls react to touch only. The listener returns true for every event, so
		// presses are handled here rather than by a click listener.
		if (!isReadOnly) {
			fileRowLayout.setClickable(true);
			fileRowLayout.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						((LinearLayout) ((LinearLayout) v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						((LinearLayout) ((LinearLayout) v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFFFFFFF"));

						// On release the view is tagged 100 for attachments or 200 for the image
						// before the activity's context menu opens for it.
						if (requestCode == 5) {
							v.setTag(100);
						} else if (requestCode == 10) {
							v.setTag(200);
						}
						((Activity) context).registerForContextMenu(v);
						((Activity) context).openContextMenu(v);
					}
					return true;
				}
			});
		}

		// A read-only image row hides its attach control entirely, while a read-only file row
		// keeps it visible with a beige fill and no touch handling.
		if (isReadOnly && requestCode == 10) {
			fileRowLayout.setVisibility(View.GONE);
		}

		LinearLayout fileAreaLayout = new LinearLayout(context);
		ViewUtils.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, fileAreaLayout);
		fileAreaLayout.setBackgroundColor(Color.parseColor((isReadOnly) ? "#FFF8F2E8" : "#FFFFFFFF"));
		fileAreaLayout.setGravity(Gravity.CENTER_VERTICAL);
		fileAreaLayout.setPadding(20 * metrics.widthPixels / 800, 10 * metrics.heightPixels / 1260, 20 * metrics.widthPixels / 800, 10 * metrics.heightPixels / 1260);

		ImageView partAttached = new ImageView(context);
		partAttached.setLayoutParams(new LinearLayout.LayoutParams(30 * metrics.widthPixels / 800, 24 * metrics.heightPixels / 1260));
		partAttached.setBackgroundResource(R.drawable.file_icon);
		fileAreaLayout.addView(partAttached);

		CustomTextView partAttachedText = new CustomTextView(context);
		LinearLayout.LayoutParams partAttachedTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		partAttachedTextParams.leftMargin = 10 * metrics.widthPixels / 800;
		ViewUtils.styleText(partAttachedText, partAttachedTextParams, 0.8f, 0, "#FF333333");
		partAttachedText.setText(Config.common_attached);
		fileAreaLayout.addView(partAttachedText);

		fileRowLayout.addView(fileAreaLayout);

		linearLayout.addView(fileRowLayout);
	}}
