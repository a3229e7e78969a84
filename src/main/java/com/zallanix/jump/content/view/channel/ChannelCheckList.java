/*
 * Shows a paged list of inspection results under a filter header (status tabs, date range,
 * equipment number, department and search text), and opens the detail of a chosen result. Filter
 * values are copied from the header views into the *Filter fields, and loadList sends them with
 * pageNum through CheckThread. The reply comes back to handler, which appends the page to itemList
 * and creates or refreshes CheckListAdapter. Tapping a row calls loadResultDetail, and the
 * handler's detail case hides the list and adds a CheckItemListView in its place. Either refresh
 * or applyFilters must run before anything else, because they take the list and the submit button
 * from children 0 and 1 and build the header that creates the edit fields.
 */
package com.zallanix.jump.content.view.channel;


import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.CheckThread;
import com.zallanix.jump.content.vo.ChannelCheckVO;
import com.zallanix.jump.content.vo.CheckDetailDataVO;
import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.ui.FilterableLayout;
import app.ui.CodeListDialog;

import app.check.InspectionClickListener;
import app.check.SubmitClickListener;
import app.check.CheckItemListView;
import app.check.CheckDialog;
import app.check.ExpandTouchListener;
import app.check.ContextMenuClickListener;

import app.widget.CheckableItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import app.log.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout is expected to hold a ListView at child 0 and a CustomButton at child 1; a detail
 * view is added later as child 2. All state is kept in public fields that the handler, the
 * listeners and the adapter share.
 */
public class ChannelCheckList extends FilterableLayout {
	public Context context;
	public InputMethodManager inputManager;
	public DisplayMetrics displayMetrics;
	public ListView listView;
	/**
	 * Stays null until the first list reply arrives; the handler then creates the adapter and sets
	 * it on listView.
	 */
	public CheckListAdapter adapter;
	/**
	 * Holds every row loaded so far across all pages. The adapter reads this list directly, so
	 * clearing it empties the screen on the next redraw.
	 */
	public List<CheckVO> itemList;

	public CustomEditText equipNoEdit;
	public CustomEditText searchEdit;
	public CustomButton startDateButton;
	public CustomButton endDateButton;
	public CustomTextView deptText;
	
	/**
	 * Set to 14/800 of the screen width in the constructor; for example, a width of 1600 px gives
	 * 28 px. It is used for the list margins and the divider height.
	 */
	public int margin = 0;
	/**
	 * Holds the three status codes in tab order; the tab count and each tab's label and tag come
	 * from this list.
	 */
	public List<CodeVO> codeList;
	/**
	 * Index into both tabButtons and codeList. It changes when a tab is clicked or when a stored
	 * status matches a tab's key.
	 */
	public int selectedTab = 0;

	public CustomButton[] tabButtons;
	/**
	 * The next page to request. It starts at 1, moves up by one only after a non-empty page
	 * arrives, and is set back to 1 by the tab and search clicks.
	 */
	public int pageNum = 1;
	/**
	 * Compared with curListSize by the scroll listener to decide whether another page exists.
	 */
	public int totalCount = 0;
	/**
	 * The number of rows appended since the last reset. Paging continues only while this is below
	 * totalCount.
	 */
	public int curListSize = 0;
	/**
	 * The equipNo through pmiStatus filter fields are read back from the header views just before
	 * each load and sent by loadList as request parameters. isNoDesgFilter and mngUserIdFilter are
	 * set only by applyFilters.
	 */
	public String equipNoFilter;
	public String searchTextFilter;
	public String isNoDesgFilter = "";
	public String mngUserIdFilter = "";
	public String deptNoFilter = "";
	public String dateFromFilter;
	public String dateToFilter;
	public String pmiStatusFilter;
	public String inspTimeNo = "";
	/**
	 * When true, getListData and refresh reapply the stored filters instead of reading the header
	 * fresh. loadList clears it, so it counts for one load only.
	 */
	public boolean filterUsable = false;
	/**
	 * Set by onScroll when the last adapter position is visible; read when scrolling stops.
	 */
	public boolean atListEnd = false;
	public boolean showPageToast = true;
	/**
	 * True from loadList until the list reply is handled. On SDK 24 and above, getCount adds 10
	 * placeholder positions while it is true.
	 */
	public boolean loading = false;
	/**
	 * While true, getListData and applyFilters skip the default of the user's own department.
	 * loadList resets it to false.
	 */
	public boolean dashboard = false;

	/**
	 * The start and end values hold the last date picked, with a zero-based month as DatePicker
	 * reports it. A year of 0 means nothing has been picked yet, so the picker opens on today.
	 */
	public int startYear = 0;
	public int startMonth = 0;
	public int startDay = 0;

	public int endYear = 0;
	public int endMonth = 0;
	public int endDay = 0;
	
	/**
	 * A value of -1 means no pending detail. Any value of 0 or more makes the handler open that
	 * result's detail after the next list reply.
	 */
	public int checkScheduleNo = -1;
	
	public CustomButton submitButton;
	
	/**
	 * The last detail reply; it is replaced on every successful detail load.
	 */
	public CheckDetailDataVO detailData;
	public static final int NO_MODE = 0;
	
	/**
	 * Receives the replies that CheckThread posts. A no-argument Handler is bound to the looper of
	 * the thread that constructs this view, so the UI changes below run on that thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// 500000 is the code that loadList passes to CheckThread, and 500005 is the code that
			// both detail loaders pass. Any other code is ignored.
			switch (msg.what) {
			case 500000:
				// Closes the progress dialog that loadList opened, even when the reply is an
				// error.
				Function.closeDialog();
				loading = false;
				// An arg1 of 0 carries an error text in obj, and an arg1 of 1 carries the page of
				// rows. Any other arg1 only closes the dialog and clears loading.
				if (msg.arg1 == 0) {
					Function.setToast(context, (String) msg.obj);
				} else if (msg.arg1 == 1) {
					List<CheckVO> list = (List<CheckVO>) msg.obj;
					if (list.size() > 0) {
						curListSize += list.size();
						for (int i = 0; i < list.size(); i++) {
							itemList.add(list.get(i));
						}
						// A caller can suppress the page toast once with setShowPageToast(false).
						// The flag turns back on here after that load.
						// totalCount is taken from arg2 on the first page of every load. While it
						// stays 0, the scroll listener never asks for another page.
						if (pageNum == 1) totalCount = msg.arg2;
						// The toast appears only when no scheduled detail is about to open. On
						// page 1 it shows the total count from arg2, but only when the current
						// menu entry has index 0; on later pages it shows the page number instead.
						if (showPageToast && getCheckScheduleNo() == -1) {
							if (pageNum == 1) {
								if (Config.User.menu.get(((ContentActivity) context).currentMenuPosition).getIndex() == 0) {
									ViewUtils.appendAndToast(new StringBuilder().append(msg.arg2).append(" "), Config.app_msg044, context);
								}
							} else {
								ViewUtils.appendAndToast(new StringBuilder().append(pageNum).append(" "), Config.app_msg055, context);
							}
						} else {
							showPageToast = true;
						}
						// pageNum only moves after a non-empty page, so an empty reply requests
						// the same page number again next time.
						pageNum++;
					} else {
						// On an empty first page, the no-results message appears under the same
						// menu and schedule conditions as the count toast, and the one-shot
						// suppression is re-armed.
						if(pageNum == 1 && Config.User.menu.get(((ContentActivity) context).currentMenuPosition).getIndex() == 0 && getCheckScheduleNo() == -1) {
							Function.setToast(context, Config.app_msg056);
							showPageToast = true;
						}
					}
					// The adapter is created on the first reply, which also makes the header added
					// earlier show for the first time. Later replies only notify it, because the
					// adapter already reads itemList directly.
					if (adapter == null) {
						adapter = new CheckListAdapter();
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					
					// A schedule number set before the load opens its detail once the list
					// arrives. Resetting it to -1 makes this happen only once; the detail reply
					// clears the time number.
					if (getCheckScheduleNo() > -1 && getInspTimeNo() != null && !getInspTimeNo().equals("")) {
						loadResultDetailAtTime(Integer.toString(getCheckScheduleNo()), getInspTimeNo());
						setCheckScheduleNo(-1);
					} else if (getCheckScheduleNo() > -1) {
						loadResultDetail(Integer.toString(getCheckScheduleNo()));
						setCheckScheduleNo(-1);
					}
				}
				break;
			case 500005:
				// This is the detail reply from loadResultDetail or loadResultDetailAtTime. An
				// arg1 of 0 shows the error text, and a null payload changes nothing on screen.
				Function.closeDialog();
				if (msg.arg1 == 0) {
					Function.setToast(context, (String) msg.obj);
				} else if (msg.arg1 == 1) {
					detailData = (CheckDetailDataVO) msg.obj;
					if (detailData != null) {
						// The list and submit button are hidden rather than removed, so children 0
						// and 1 keep their indexes. Any earlier detail sits at child 2 and is
						// removed, so only one detail view exists at a time.
						listView.setVisibility(View.GONE);

						submitButton.setVisibility(View.GONE);
						if (getChildCount() > 2) removeViewAt(2);
						
						// This local variable shadows the field of the same name. Until the end of
						// this block, itemList means the detail view and not the list of rows.
						CheckItemListView itemList;
						
						// A non-empty inspTimeNo, set by loadResultDetailAtTime, selects the
						// constructor that also takes the time number.
						if(inspTimeNo != null && !inspTimeNo.equals("")) {
							itemList = new CheckItemListView(context, detailData, inspTimeNo);						
						} else {
							itemList = new CheckItemListView(context, detailData);
						}
							
						LinearLayout.LayoutParams LLparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						// This local margin also shadows the field. The detail view is inset on
						// all four sides by its own icon width.
						int margin = itemList.iconWidth;
						LLparams.setMargins(margin, margin, margin, margin);
						itemList.setLayoutParams(LLparams);

						LinearLayout mainLayout = new LinearLayout(itemList.context);
						mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
						mainLayout.setOrientation(LinearLayout.VERTICAL);

						// The value map and the item list are copied out of the detail once here;
						// all the views built below read them from the detail view's fields.
						itemList.detailValues = itemList.detail.getHashmap();
						itemList.checkList = itemList.detail.getList();

						AppLog.debug("CHECK", itemList.detailValues.get("isComp") + " : " + itemList.detailValues.get("editable"));

						// The enabled flag set here feeds the editable argument of every item
						// field below and decides whether the save button is built, which happens
						// only when it is false.
						if(itemList.detailValues.get("editable").equals("Y")) {
							itemList.enabled = false;
						}

						// Builds one card per check item. The index k also goes into the field
						// ids, for example "checkStatus3" or "checkRemark3" for the fourth item.
						for (int k = 0; k < itemList.checkList.size(); k++) {
							final CheckVO vo = (CheckVO) itemList.checkList.get(k);

							LinearLayout checkLayout = new LinearLayout(itemList.context);
							LinearLayout.LayoutParams LL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							// Sizes are scaled from an 800 x 1260 reference screen. With a height
							// of 2520 px, for example, 14 * 2520 / 1260 gives a 28 px bottom
							// margin.
							LL.bottomMargin = itemList.metrics.heightPixels * 14 / 1260;
							checkLayout.setLayoutParams(LL);
							checkLayout.setPadding(itemList.metrics.widthPixels * 20 / 800, itemList.metrics.heightPixels * 14 / 1260, itemList.metrics.widthPixels * 20 / 800, 0);
							checkLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
							checkLayout.setOrientation(LinearLayout.VERTICAL);

							LinearLayout headLayout = new LinearLayout(itemList.context);
							headLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							headLayout.setOrientation(LinearLayout.HORIZONTAL);
							headLayout.setGravity(Gravity.CENTER_VERTICAL);
							checkLayout.addView(headLayout);

							{
								LinearLayout headTitleLayout = new LinearLayout(itemList.context);
								// The title column takes 640/800 of the screen width, and the
								// expand toggle built below sits in the space that remains.
								headTitleLayout.setLayoutParams(new LinearLayout.LayoutParams(itemList.metrics.widthPixels * 640 / 800, LinearLayout.LayoutParams.WRAP_CONTENT));
								headTitleLayout.setOrientation(LinearLayout.VERTICAL);
								headLayout.addView(headTitleLayout);

								TextView titleView = new CustomTextView(itemList.context);
								titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
								titleView.setTextColor(Color.parseColor("#FF333333"));
								titleView.setText(vo.getCheckInfo());
								headTitleLayout.addView(titleView);

								// The min/max line is added only when the item has one, drawn at
								// 85% of the title's text size in grey.
								if (vo.getMinMax() != null && !vo.getMinMax().equals("")) {
									TextView titleMinmax = new CustomTextView(itemList.context);
									LinearLayout.LayoutParams LL2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									LL2.topMargin = itemList.metrics.heightPixels * 8 / 1260;
									titleMinmax.setLayoutParams(LL2);
									titleMinmax.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * 0.85f);
									titleMinmax.setTextColor(Color.parseColor("#FF999999"));
									titleMinmax.setText(vo.getMinMax());
									headTitleLayout.addView(titleMinmax);
								}
							}

							LinearLayout backLayout = new LinearLayout(itemList.context);
							// The toggle is 60/1260 of the screen height. Its 2 px padding over a
							// grey background forms the border around the white icon area, and
							// ExpandTouchListener receives its touches.
							LL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemList.metrics.heightPixels * 60 / 1260);
							LL.leftMargin = itemList.metrics.widthPixels * 16 / 800;
							ViewUtils.setLayoutColor(backLayout, LL, "#FFBCBCBC");
							backLayout.setPadding(itemList.metrics.widthPixels * 2 / 800, itemList.metrics.heightPixels * 2 / 1260, itemList.metrics.widthPixels * 2 / 800, itemList.metrics.heightPixels * 2 / 1260);
							backLayout.setClickable(true);
							backLayout.setOnTouchListener(new ExpandTouchListener(itemList));

							{
								LinearLayout imageLayout = new LinearLayout(itemList.context);
								imageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
								imageLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
								imageLayout.setGravity(Gravity.CENTER);

								ImageView imageView = new ImageView(itemList.context);
								LinearLayout.LayoutParams LLimage = new LinearLayout.LayoutParams(itemList.metrics.widthPixels * 30 / 800, itemList.metrics.heightPixels * 24 / 1260);
								LLimage.gravity = Gravity.CENTER;
								ViewUtils.addImageToLayout(imageView, LLimage, R.drawable.show_icon, imageLayout, imageView);
								backLayout.addView(imageLayout);
							}
							headLayout.addView(backLayout);

							// 하단 선
							LinearLayout lineLayout = new LinearLayout(itemList.context);
							LL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemList.metrics.heightPixels * 1 / 1260);
							LL.topMargin = itemList.metrics.heightPixels * 8 / 1260;
							lineLayout.setLayoutParams(LL);
							lineLayout.setBackgroundColor(Color.parseColor("#FFD7D7D7"));
							checkLayout.addView(lineLayout);

							String title;
							int viewType = 0;
							int inputType;
							Object msgObj;
							ContextMenuClickListener listener = null;
							boolean editable;
							String id;
							// NUM items get input type 1 and TXT items get 2, and in both cases
							// the whole CheckVO is passed as the field's value. The getInput_type
							// check is a second way to reach type 2. Any other item becomes a
							// status picker (view type 1) that carries only the check status and a
							// ContextMenuClickListener.
							if (vo.getInputType().equals("NUM")) {
								title = Config.inspect_checkvalue + " / " + Config.inspect_checkstatus;
								editable = itemList.enabled;
								msgObj = vo;
								id = Integer.toString(k);
								inputType = 1;
							} else if (vo.getInputType().equals("TXT")) {
								title = Config.inspect_checkvalue + " / " + Config.inspect_checkstatus;
								editable = itemList.enabled;
								msgObj = vo;
								id = Integer.toString(k);
								inputType = 2;
							} else if (vo.getInput_type() != null && vo.getInput_type().equals("TXT")) {
								title = Config.inspect_checkvalue + " / " + Config.inspect_checkstatus;
								editable = itemList.enabled;
								msgObj = vo;
								id = Integer.toString(k);
								inputType = 2;
							} else {
								title = Config.inspect_checkstatus;
								msgObj = vo.getCheckStatus();
								editable = itemList.enabled;
								listener = new ContextMenuClickListener(itemList);
								id = "checkStatus" + k;
								viewType = 1;
								inputType = 0;
							}

							// The field layout returned by addItemView is adjusted here. Its child
							// at index 2 is cast to LinearLayout, so the code depends on
							// addItemView placing a LinearLayout in that position.
							LinearLayout layout = itemList.addItemView(title, checkLayout, viewType, msgObj, editable, listener, id, false, inputType);

							LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) layout.getLayoutParams();
							linear.topMargin = itemList.metrics.heightPixels * 8 / 1260;
							layout.setLayoutParams(linear);

							LinearLayout imageLayout = (LinearLayout) layout.getChildAt(2);
							linear = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
							linear.topMargin = itemList.metrics.heightPixels * 14 / 1260;
							imageLayout.setLayoutParams(linear);

							LinearLayout remarkLayout = itemList.addItemView(Config.work_resnotes, checkLayout, 0, vo.getCheckRemark(), itemList.enabled, null, "checkRemark" + k, false, 0);

							LinearLayout fileLayout;
							// Attachments can be edited when offline (internetState 0) or when the
							// detail view is enabled; otherwise the file field is read-only.
							if (Config.internetState == 0) {
								fileLayout = itemList.addItemView(Config.button_attach, checkLayout, 5, vo.getFileList(), true, null, "fileForm" + k, false, 0);
							} else if (itemList.enabled) {
								fileLayout = itemList.addItemView(Config.button_attach, checkLayout, 5, vo.getFileList(), true, null, "fileForm" + k, false, 0);
							} else {
								fileLayout = itemList.addItemView(Config.button_attach, checkLayout, 5, vo.getFileList(), false, null, "fileForm" + k, false, 0);
							}

							// The value field's first child, the remark, the attachments and the
							// divider all start hidden, so each card first shows only its title,
							// toggle and the rest of the value field.
							layout.getChildAt(0).setVisibility(View.GONE);
							remarkLayout.setVisibility(View.GONE);
							fileLayout.setVisibility(View.GONE);
							lineLayout.setVisibility(View.GONE);

							mainLayout.addView(checkLayout);
						}

						// A single card after the items holds the result remarks (view type 3)
						// and, if there are any, the apoBy entries.
						LinearLayout recomLayout = new LinearLayout(itemList.context);
						LinearLayout.LayoutParams LL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						LL.bottomMargin = itemList.metrics.heightPixels * 20 / 1260;
						recomLayout.setLayoutParams(LL);
						recomLayout.setPadding(itemList.metrics.widthPixels * 20 / 800, 0, itemList.metrics.widthPixels * 20 / 800, 0);
						recomLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
						recomLayout.setOrientation(LinearLayout.VERTICAL);

						itemList.addItemView(Config.inspect_etc, recomLayout, 3, itemList.detailValues.get("resultRemarks"), itemList.enabled, null, "resultRemarks", false, 0);
							
						// The entries are joined with a newline between them and none at the end;
						// for example, two entries "A" and "B" become "A\nB".
						if (itemList.detail.getApoBy() != null && itemList.detail.getApoBy().size() > 0) {
							String apoByStr = "";
							for (int j = 0; j < itemList.detail.getApoBy().size(); j++) {
								if (j < itemList.detail.getApoBy().size() - 1) {
									apoByStr += itemList.detail.getApoBy().get(j) + "\n";
								} else {
									apoByStr += itemList.detail.getApoBy().get(j);
								}
							}
							itemList.addItemView(Config.app_menu09, recomLayout, 6, apoByStr, true, null, "fontsize80percent", false, 0);
						}
						mainLayout.addView(recomLayout);

						// The button row starts hidden and becomes visible only when a button is
						// added. The check after the grant block can hide it again.
						LinearLayout btnLayout = new LinearLayout(itemList.context);
						LL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemList.metrics.heightPixels * 100 / 1260);
						LL.bottomMargin = itemList.metrics.heightPixels * 24 / 1260;
						btnLayout.setLayoutParams(LL);
						btnLayout.setOrientation(LinearLayout.HORIZONTAL);
						btnLayout.setVisibility(View.GONE);

						boolean allInvisible = true;

						if (!itemList.enabled) {
							Config.User.menu.get(((ContentActivity) itemList.context).currentMenuPosition).getGrant().toUpperCase().equals("R");
						}
						// Buttons are offered only when the current menu entry has grant "A".
						if (ViewUtils.hasGrant(Config.User.menu.get(((ContentActivity) itemList.context).currentMenuPosition), "A")) {
							Button cancelBtn;
							Button saveBtn;
							// The request button is built only when isComp, enableApo and the
							// user's appApoInsp are all "Y". It is itself set GONE, so on its own
							// it does not keep the row visible.
							if("Y".equals(itemList.detailValues.get("isComp")) && "Y".equals(itemList.detailValues.get("enableApo")) && "Y".equals(Config.User.appApoInsp)) {
								btnLayout.setVisibility(View.VISIBLE);
								cancelBtn = new CustomButton(itemList.context);
								LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
								linear.weight = 1;
								cancelBtn.setLayoutParams(linear);
								cancelBtn.setTextColor(Color.parseColor("#FFFFFFFF"));
								cancelBtn.setBackgroundResource(R.drawable.light_red_btn_radius_background);
								cancelBtn.setOnClickListener(new InspectionClickListener(itemList));
								cancelBtn.setText(Config.button_reqapo);
								cancelBtn.setPadding(0, itemList.metrics.heightPixels * 1 / 1260, 0, 0);
								cancelBtn.setVisibility(View.GONE);
								btnLayout.addView(cancelBtn);
								
								// The spacer is added only when a save button will follow it in
								// the same row.
								if(!itemList.enabled) {
									LinearLayout empty = new LinearLayout(itemList.context);
									empty.setLayoutParams(new LinearLayout.LayoutParams(itemList.metrics.widthPixels * 20 / 800, LinearLayout.LayoutParams.MATCH_PARENT));
									btnLayout.addView(empty);
								}
							}
							// The save button exists only when the detail view is not enabled, and
							// it is hidden when the detail has no check items.
							if(!itemList.enabled) {
								btnLayout.setVisibility(View.VISIBLE);
								saveBtn = new CustomButton(itemList.context);
								LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
								linear.weight = 1;
								saveBtn.setLayoutParams(linear);
								saveBtn.setTextColor(Color.parseColor("#FFFFFFFF"));
								saveBtn.setBackgroundResource(R.drawable.light_red_btn_radius_background);
								saveBtn.setOnClickListener(new SubmitClickListener(itemList));
								saveBtn.setText(Config.button_saveclose);
								ViewUtils.setButtonPadding(itemList.metrics.heightPixels, 1, 1260, saveBtn, 0, 0, 0);
								if (itemList.detail.getList().size() == 0) {
									saveBtn.setVisibility(View.GONE);
								}
	
								btnLayout.addView(saveBtn);
							}
						}

						// If every child is GONE, the row is hidden again. For example, a request
						// button alone leaves allInvisible true, because that button is GONE.
						for (int i = 0; i < btnLayout.getChildCount(); i++) {
							if (btnLayout.getChildAt(i).getVisibility() != View.GONE) allInvisible = false;
						}
						if (allInvisible) btnLayout.setVisibility(View.GONE);

						mainLayout.addView(btnLayout);
						itemList.addView(mainLayout);

						// The detail view becomes child 2 of this layout, which is where the next
						// detail reply looks for a view to remove.
						addView(itemList);
					}
				}
				// The time number is cleared after every detail reply, whether it succeeded or
				// not, so a later plain detail load uses the constructor without a time.
				inspTimeNo = null;
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Only the non-view state is set up here. The header fields and tab buttons stay null until
	 * getHeaderView runs from refresh or applyFilters.
	 */
	public ChannelCheckList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		displayMetrics = getResources().getDisplayMetrics();

		margin = displayMetrics.widthPixels * 14 / 800;

		itemList = new ArrayList<CheckVO>();
		codeList = new ArrayList<CodeVO>();
		// Tab 0 is the "ALL" code, which applyFilters uses as the status when none is given.
		codeList.add(new CodeVO("ALL", Config.inspect_all));
		codeList.add(new CodeVO("NOTCOMP", Config.inspect_notinspected));
		codeList.add(new CodeVO("COMP", Config.inspect_inspected));
		// The array is sized to the three codes, but its buttons are created only in
		// getHeaderView.
		tabButtons = new CustomButton[codeList.size()];
	}
	
	@Override
	public void getListData() {
		if (filterUsable) {
			itemList.clear();

			String equipNo = equipNoFilter;
			String search = searchTextFilter;
			String from = dateFromFilter;
			String to = dateToFilter;
			String status = pmiStatusFilter;
			String dept = deptNoFilter;
			
			java.util.Date todays = new java.util.Date();
			SimpleDateFormat yyyymmdd = new SimpleDateFormat("yyyy-MM-dd");
			
			// Empty date filters fall back to today, formatted as a four-digit year and two-digit
			// month and day joined by hyphens.
			equipNoEdit.setText(equipNo == null || equipNo.equals("") ? "" : equipNo);
			searchEdit.setText(search == null || search.equals("") ? "" : search);
			startDateButton.setText(from == null || from.equals("") ? yyyymmdd.format(todays) : from);
			endDateButton.setText(to == null || to.equals("") ? yyyymmdd.format(todays) : to);
			
			// With no department stored, setting_check6 set to 1, and not in dashboard mode, the
			// user's own department becomes the filter.
			if((dept == null || dept.equals("")) && Function.getIntData(context, "JUMP_SETTING", "setting_check6") == 1 && !dashboard) {
				dept = Config.User.deptNo;
			}
			
			if(dept == null || dept.equals("")) {
				ViewUtils.appendToView(new StringBuilder().append(Config.inspect_inspdept), Config.common_select, deptText);
				deptText.setTag("");				
			} else {
				// The label and tag change only when a department key matches. With no match,
				// deptText keeps whatever it showed before.
				for(int i = 0; i < Config.dept.size(); i++) {
					if (dept.equals(Config.dept.get(i).getKey())) {
						deptText.setText(Config.dept.get(i).getText());
						deptText.setTag(Config.dept.get(i).getKey());
					}					
				}				
			}
			
			// The tab whose key equals the stored status is highlighted and becomes selectedTab.
			// If no key matches, selectedTab stays as it was while every tab is drawn unselected.
			for (int i = 0; i < tabButtons.length; i++) {
				if (codeList.get(i).getKey().toString().equals(status)) {
					selectedTab = i;
					tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
					tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
				} else {
					tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
					tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);
				}
			}
			
			// The filters are read back from the views, so the request carries exactly what the
			// header now shows.
			equipNoFilter = ViewUtils.getInputText(equipNoEdit);
			searchTextFilter = ViewUtils.getInputText(searchEdit);
			dateFromFilter = ViewUtils.getButtonText(startDateButton);
			dateToFilter = ViewUtils.getButtonText(endDateButton);
			pmiStatusFilter = ViewUtils.getButtonTag(tabButtons[selectedTab]);
			deptNoFilter = dept;
		}
		
		loadList(false);
	}

	@Override
	public void refresh() {
		if (filterUsable) {
			applyFilters(equipNoFilter, searchTextFilter, dateFromFilter, dateToFilter, pmiStatusFilter, isNoDesgFilter, mngUserIdFilter, deptNoFilter);
		} else {
			submitButton = (CustomButton)getChildAt(1);
			// On submit, every checked row is collected, turned into a JSON array and stored under
			// "inspNoList" on the activity's intent. The activity is then finished with result
			// code 463217.
			submitButton.setOnClickListener(new OnClickListener() {
				
				@Override
			    public void onClick(View v) {
			        ArrayList<ChannelCheckVO> list = new ArrayList<ChannelCheckVO>();
			        JSONArray jList = new JSONArray();
			        JSONObject jObject = null;
			        
			        for(int i = 0; i < itemList.size(); i ++) {
			            if(itemList.get(i).isChecked()) {
			                list.add(new ChannelCheckVO(itemList.get(i).getInspNo(), itemList.get(i).getInspTempNo(), itemList.get(i).getCheckDesc(), itemList.get(i).getInspDate(), itemList.get(i).getIsTime(), itemList.get(i).getTimeList()));
			            }
			        }
			        
			        try {   
			            if(list.size() > 0) {
		   	                 for(ChannelCheckVO vo : list) {
								jObject = new JSONObject();
								jObject.put("inspNo", vo.getInspNo());
								jObject.put("inspTempNo", vo.getInspTempNo());
								jObject.put("checkDesc", vo.getCheckDesc());
								jObject.put("inspDate", vo.getInspDate());
								jObject.put("isTime", vo.getIsTime());
								jList.put(jObject);
								// The inspTime array is put after jObject is already in jList. It
								// still appears in the output because the array holds the same
								// object.
								if(vo.getTimeList().size() > 0) {
									JSONArray timeList = new JSONArray();
									JSONObject tObject = null;
									for(CheckVO time : vo.getTimeList()) {	
										tObject = new JSONObject();
		   	                     		tObject.put("inspTimeNo", time.getInspTimeNo());
		   	                     		tObject.put("inspTime", time.getInspTime());
		   	                     		timeList.put(tObject);
		   	                     	}
		   	                    	jObject.put("inspTime", timeList);
		   						}
		   	                 }
				            }
			        	} catch (JSONException e) {
			        		AppLog.error("=====LogEx=====", "JSONException: " + e.getMessage());
			            } catch (Exception e2) {
			            	AppLog.error("=====LogEx=====", "Exception: " + e2.getMessage());
			            }
			        AppLog.debug("jList", jList.toString());
			         Intent intent = ((ContentActivity) context).getIntent();
			         intent.putExtra("inspNoList", jList.toString());
			         ((ContentActivity) context).setResult(463217, intent);
			         ((ContentActivity) context).finish();
			    }
				});

			// The cast to LinearLayout.LayoutParams assumes this view is a LinearLayout, which is
			// how the list's parameters arrive.
			listView = (ListView)getChildAt(0);
			LinearLayout.LayoutParams LLparams = (LinearLayout.LayoutParams)listView.getLayoutParams();
			LLparams.setMargins(margin, margin, margin, margin);
			listView.setLayoutParams(LLparams);
			listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
			listView.setDividerHeight(margin);
			listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			// The header is added before any adapter is set; the adapter is created later in the
			// handler. Older ListView versions accept headers only before setAdapter.
			listView.addHeaderView(getHeaderView());
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// The total count includes the header row. For example, first 0 plus 5 visible
					// with a total of 5 counts as the end of the list.
					if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
						atListEnd = true;
					} else {
						atListEnd = false;
					}
				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// The next page is requested only once scrolling stops at the end, and only
					// while rows remain. Because totalCount is 0 until the first page arrives, no
					// paging happens before then.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						if (atListEnd && curListSize < totalCount) loadList(false);
					}
				}
			});			
			
			// With setting_check6 set to 1, the user's department becomes the filter, and the
			// selector's label and tag follow if the key is in Config.dept.
			if(Function.getIntData(context, "JUMP_SETTING", "setting_check6") == 1) {
				deptNoFilter = Config.User.deptNo;
				
				for(int i = 0; i < Config.dept.size(); i++) {
					if (deptNoFilter != null && deptNoFilter.equals(Config.dept.get(i).getKey())) {
						deptText.setText(Config.dept.get(i).getText());
						deptText.setTag(Config.dept.get(i).getKey());
					}					
				}				
			}
			
			equipNoFilter = ViewUtils.getInputText(equipNoEdit);
			searchTextFilter = ViewUtils.getInputText(searchEdit);
			dateFromFilter = ViewUtils.getButtonText(startDateButton);
			dateToFilter = ViewUtils.getButtonText(endDateButton);
			// This reads the tab tag directly. It relies on getHeaderView having created the
			// buttons and tagged them with their codes.
			pmiStatusFilter = tabButtons[selectedTab].getTag().toString();

			loadList(false);
		}
	}

	@Override
	public boolean getFilterUsable() {
		return filterUsable;
	}

	/**
	 * Builds the two header boxes: status tabs, then dates, equipment number, department and
	 * search. This is where equipNoEdit, searchEdit, the date buttons, deptText and the tab
	 * buttons are created, so any method that reads them must run after this. Both dates start at
	 * today.
	 */
	public final View getHeaderView() {
		java.util.Date todays = new java.util.Date();
		SimpleDateFormat yyyymmdd = new SimpleDateFormat("yyyy-MM-dd");

		LinearLayout headerLayout = new LinearLayout(context);
		headerLayout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		headerLayout.setBackgroundColor(Color.parseColor("#FFE9E9E9"));

		{ // 탭 부분
			LinearLayout filterLayout = new LinearLayout(context);
			LinearLayout.LayoutParams LL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LL.bottomMargin = 10 * displayMetrics.heightPixels / 1260;
			ViewUtils.setupBackgroundLayout(filterLayout, LL, 1, R.drawable.search_box_border);
			filterLayout.setPadding(20 * displayMetrics.widthPixels / 800, 20 * displayMetrics.heightPixels / 1260, 20 * displayMetrics.widthPixels / 800, 20 * displayMetrics.heightPixels / 1260);

			// 전체, 미점검, 점검완료
			LinearLayout btnsLayout = new LinearLayout(context);
			btnsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80 * displayMetrics.heightPixels / 1260));
			btnsLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Each tab has weight 1, with a fixed 18/800-width spacer between neighbours. Three
			// tabs therefore give five children.
			for (int i = 0; i < tabButtons.length; i++) {
				final int tab = i;
				tabButtons[i] = new CustomButton(context);
				LinearLayout.LayoutParams LLbtn = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				LLbtn.weight = 1;
				tabButtons[i].setLayoutParams(LLbtn);
				if (selectedTab == tab) {
					tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
					tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
				} else {
					tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
					tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);
				}
				tabButtons[i].setGravity(Gravity.CENTER_VERTICAL);
				tabButtons[i].setSingleLine();
				tabButtons[i].setEllipsize(TextUtils.TruncateAt.END);
				tabButtons[i].setGravity(Gravity.CENTER);
				ViewUtils.setButtonPadding(displayMetrics.widthPixels, 1, 800, tabButtons[i], 0, 0, 0);
				tabButtons[i].setText(codeList.get(tab).getText());
				// The tag holds the code key, which getButtonTag reads back as pmiStatusFilter.
				tabButtons[i].setTag(codeList.get(i).getKey());
				tabButtons[i].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tab click highlights the tab, hides the keyboard, resets paging, reads
						// every filter from the header and reloads. All of this runs inside the
						// selected branch, so it happens once per click.
						selectedTab = tab;
						for (int i = 0; i < tabButtons.length; i++) {
							if (selectedTab == i) {
								tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
								tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
								equipNoEdit.setFocusable(false);
								equipNoEdit.setFocusableInTouchMode(true);
								inputManager.hideSoftInputFromWindow(equipNoEdit.getWindowToken(), 0);
								searchEdit.setFocusable(false);
								searchEdit.setFocusableInTouchMode(true);
								inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
								pageNum = 1;
								itemList.clear();
								deptNoFilter = ViewUtils.getViewTag(deptText);								
								equipNoFilter = ViewUtils.getInputText(equipNoEdit);
								searchTextFilter = ViewUtils.getInputText(searchEdit);
								dateFromFilter = ViewUtils.getButtonText(startDateButton);
								dateToFilter = ViewUtils.getButtonText(endDateButton);
								pmiStatusFilter = ViewUtils.getButtonTag(tabButtons[tab]);
								// The counters are zeroed so that the scroll listener waits for
								// the new first page's total before paging again.
								totalCount = 0;
								curListSize = 0;
								loadList(false);
							} else {
								tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
								tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);
							}
						}
					}
				});
				btnsLayout.addView(tabButtons[i]);

				if (i < tabButtons.length - 1) {
					// 구분선
					LinearLayout lineLayout = new LinearLayout(context);
					lineLayout.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels * 18 / 800, LinearLayout.LayoutParams.MATCH_PARENT));
					btnsLayout.addView(lineLayout);
				}
			}
			filterLayout.addView(btnsLayout);
			headerLayout.addView(filterLayout);
		}

		{ // 필터 부분
			LinearLayout filterLayout = new LinearLayout(context);
			ViewUtils.setLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, filterLayout, 1, R.drawable.search_box_border);
			filterLayout.setPadding(20 * displayMetrics.widthPixels / 800, 20 * displayMetrics.heightPixels / 1260, 20 * displayMetrics.widthPixels / 800, 20 * displayMetrics.heightPixels / 1260);

			// 점검기간
			LinearLayout dateLayout = new LinearLayout(context);
			LinearLayout.LayoutParams LLinearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80 * displayMetrics.heightPixels / 1260);
			LLinearParam.bottomMargin = 20 * displayMetrics.heightPixels / 1260;
			dateLayout.setLayoutParams(LLinearParam);
			dateLayout.setOrientation(LinearLayout.HORIZONTAL);
			{
				LinearLayout startLayout = new LinearLayout(context);
				LLinearParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
				LLinearParam.weight = 1;
				startLayout.setLayoutParams(LLinearParam);

				startDateButton = new CustomButton(context);
				RelativeLayout.LayoutParams LL = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				startDateButton.setLayoutParams(LL);
				startDateButton.setBackgroundResource(R.drawable.white_btn_background);
				startDateButton.setGravity(Gravity.CENTER_VERTICAL);
				startDateButton.setSingleLine();
				startDateButton.setEllipsize(TextUtils.TruncateAt.END);
				startDateButton.setGravity(Gravity.CENTER);
				startDateButton.setTextColor(Color.parseColor("#FF666666"));
				CustomButton button1 = startDateButton;
				ViewUtils.setButtonPadding(displayMetrics.widthPixels, 1, 800, button1, 0, 0, 0);
				startDateButton.setText(yyyymmdd.format(todays));
				startDateButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final View view) {
						int year, month, day;
						GregorianCalendar calendar = new GregorianCalendar();

						// The picker opens on the last picked start date, or on today if none has
						// been picked.
						if (startYear == 0) {
							year = calendar.get(Calendar.YEAR);
							month = calendar.get(Calendar.MONTH);
							day = calendar.get(Calendar.DAY_OF_MONTH);
						} else {
							year = startYear;
							month = startMonth;
							day = startDay;
						}

						new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker datePicker, int y, int m, int d) {
								// The zero-based month is stored for the next opening and then
								// raised by one for display. Month and day are padded to two
								// digits; for example, m = 8 and d = 3 become "-09-03".
								startYear = y;
								startMonth = m;
								startDay = d;
								
								m += 1;

								String mm = "";
								if (m < 10) {
									mm += "0" + m;
								} else {
									mm += m;
								}
								String dd = "";
								if (d < 10) {
									dd += "0" + d;
								} else {
									dd += d;
								}
								((CustomButton) view).setText(y + "-" + mm + "-" + dd);
							}
						}, year, month, day).show();
					}
				});
				LLinearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80 * displayMetrics.heightPixels / 1260);
				// buildDateField puts a clear button over the right end of the date button.
				startLayout.addView(buildDateField(startDateButton, LLinearParam));
				dateLayout.addView(startLayout);

				// 구분선
				startLayout = new LinearLayout(context);
				startLayout.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels * 18 / 800, LinearLayout.LayoutParams.MATCH_PARENT));
				dateLayout.addView(startLayout);

				startLayout = new LinearLayout(context);
				LLinearParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
				LLinearParam.weight = 1;
				startLayout.setLayoutParams(LLinearParam);

				endDateButton = new CustomButton(context);
				RelativeLayout.LayoutParams LL2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				endDateButton.setLayoutParams(LL2);
				endDateButton.setBackgroundResource(R.drawable.white_btn_background);
				endDateButton.setGravity(Gravity.CENTER_VERTICAL);
				endDateButton.setSingleLine();
				endDateButton.setEllipsize(TextUtils.TruncateAt.END);
				endDateButton.setGravity(Gravity.CENTER);
				endDateButton.setTextColor(Color.parseColor("#FF666666"));
				CustomButton button2 = endDateButton;
				ViewUtils.setButtonPadding(displayMetrics.widthPixels, 1, 800, button2, 0, 0, 0);
				endDateButton.setText(yyyymmdd.format(todays));
				endDateButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final View view) {
						int year, month, day;
						GregorianCalendar calendar = new GregorianCalendar();
						// This works the same way as the start picker but uses the end fields.
						if (endYear == 0) {
							year = calendar.get(Calendar.YEAR);
							month = calendar.get(Calendar.MONTH);
							day = calendar.get(Calendar.DAY_OF_MONTH);
						} else {
							year = endYear;
							month = endMonth;
							day = endDay;
						}

						new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker datePicker, int y, int m, int d) {
								endYear = y;
								endMonth = m;
								endDay = d;
								
								m += 1;

								String mm = "";
								if (m < 10) {
									mm += "0" + m;
								} else {
									mm += m;
								}
								String dd = "";
								if (d < 10) {
									dd += "0" + d;
								} else {
									dd += d;
								}
								((CustomButton) view).setText(y + "-" + mm + "-" + dd);
							}
						}, year, month, day).show();
					}
				});
				LLinearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80 * displayMetrics.heightPixels / 1260);
				CustomButton button = endDateButton;
				startLayout.addView(buildDateField(button, LLinearParam));
				dateLayout.addView(startLayout);
			}
			filterLayout.addView(dateLayout);

			LinearLayout infoLayout = new LinearLayout(context);
			LLinearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LLinearParam.bottomMargin = 20 * displayMetrics.heightPixels / 1260;
			infoLayout.setLayoutParams(LLinearParam);
			infoLayout.setOrientation(LinearLayout.HORIZONTAL);

			{ // 장비번호
				LinearLayout equipLayout = new LinearLayout(context);
				equipLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

				equipNoEdit = new CustomEditText(context);
				RelativeLayout.LayoutParams LLinear = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				equipNoEdit.setLayoutParams(LLinear);
				equipNoEdit.setBackgroundResource(R.drawable.input_border_rect);
				equipNoEdit.setHint(Config.app_filter03);
				equipNoEdit.setSingleLine();
				equipNoEdit.setPadding(10 * displayMetrics.widthPixels / 800, 0, 0, 0);
				// A tap makes the field focusable and forces the soft keyboard open. Tab and
				// search clicks reverse this with setFocusable(false).
				equipNoEdit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						equipNoEdit.setFocusable(true);
						inputManager.showSoftInput(equipNoEdit, InputMethodManager.SHOW_FORCED);
					}
				});
				LLinearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80 * displayMetrics.heightPixels / 1260);
				equipLayout.addView(buildSearchField(equipNoEdit, LLinearParam));
				infoLayout.addView(equipLayout);
			}

			// 구분선
			LinearLayout spaceLayout = new LinearLayout(context);
			spaceLayout.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels * 18 / 800, LinearLayout.LayoutParams.MATCH_PARENT));
			infoLayout.addView(spaceLayout);

			{ // 부서
				RelativeLayout selectLayout = new RelativeLayout(context);
				selectLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
				selectLayout.setClickable(true);
				selectLayout.setBackgroundResource(R.drawable.selectbox_border);
				// The dialog receives deptText and the current deptNoFilter. deptText's tag is
				// what the search and tab clicks read back as the department filter.
				selectLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						new CodeListDialog(context, deptText, Config.dept, Config.inspect_inspdept + Config.common_select, deptNoFilter).show();
					}
				});

				deptText = new CustomTextView(context);
				RelativeLayout.LayoutParams LLyout = ViewUtils.relativeParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_VERTICAL, RelativeLayout.CENTER_HORIZONTAL);
				deptText.setTextColor(Color.parseColor("#FF333333"));
				deptText.setGravity(Gravity.CENTER);
				deptText.setLayoutParams(LLyout);
				ViewUtils.appendToView(new StringBuilder().append(Config.inspect_inspdept).append(""), Config.common_select, deptText);
				// An empty tag stands for no department until a match below or a dialog choice
				// replaces it.
				deptText.setTag("");
				
				for(int i = 0; i < Config.dept.size(); i++) {
					// This preselects the stored department when the header is built. It calls
					// equals on deptNoFilter, so the field must not be null at this point.
					if (!deptNoFilter.equals("") && deptNoFilter.equals(Config.dept.get(i).getKey())) {
						deptText.setText(Config.dept.get(i).getText());
						deptText.setTag(Config.dept.get(i).getKey());
					}					
				}				
				
				selectLayout.addView(deptText);

				ImageView selectImage = new ImageView(context);
				RelativeLayout.LayoutParams LLImageParam = new RelativeLayout.LayoutParams(80 * displayMetrics.widthPixels / 800, 80 * displayMetrics.heightPixels / 1260);
				ViewUtils.addRules(LLImageParam, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT, selectImage, LLImageParam);
				selectImage.setBackgroundResource(R.drawable.selectbox_right);
				selectLayout.addView(selectImage);

				infoLayout.addView(selectLayout);
			}
			filterLayout.addView(infoLayout);

			// 검색어
			LinearLayout searchLayout = new LinearLayout(context);
			LLinearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80 * displayMetrics.heightPixels / 1260);
			searchLayout.setLayoutParams(LLinearParam);
			searchLayout.setOrientation(LinearLayout.HORIZONTAL);
			{
				searchEdit = new CustomEditText(context);
				RelativeLayout.LayoutParams LLinear = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				searchEdit.setLayoutParams(LLinear);
				searchEdit.setBackgroundResource(R.drawable.input_border_rect);
				searchEdit.setHint(Config.app_filter02);
				searchEdit.setSingleLine();
				CustomEditText editText = searchEdit;
				ViewUtils.setEditPadding(displayMetrics.widthPixels, 80, 800, editText, 10 * displayMetrics.widthPixels / 800, 0, 0);
				searchEdit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						searchEdit.setFocusable(true);
						inputManager.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
					}
				});
				// The search field and the search button share the row width by weights 632 and
				// 80. The field gets about 89% of what is left after its 18/800 right margin.
				LLinearParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 632);
				LLinearParam.rightMargin = 18 * displayMetrics.widthPixels / 800;
				searchLayout.addView(buildSearchField(searchEdit, LLinearParam));

				LinearLayout btnLayout = new LinearLayout(context);
				LinearLayout.LayoutParams LLBtnParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				LLBtnParam.weight = 80;
				btnLayout.setLayoutParams(LLBtnParam);
				btnLayout.setClickable(true);
				btnLayout.setBackgroundResource(R.drawable.white_btn_background);
				// The search button resets paging and reloads just as a tab click does, but keeps
				// the tab that is currently selected.
				btnLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						equipNoEdit.setFocusable(false);
						equipNoEdit.setFocusableInTouchMode(true);
						searchEdit.setFocusable(false);
						searchEdit.setFocusableInTouchMode(true);
						inputManager.hideSoftInputFromWindow(equipNoEdit.getWindowToken(), 0);
						pageNum = 1;
						itemList.clear();
						deptNoFilter = ViewUtils.getViewTag(deptText);							
						equipNoFilter = ViewUtils.getInputText(equipNoEdit);
						searchTextFilter = ViewUtils.getInputText(searchEdit);
						dateFromFilter = ViewUtils.getButtonText(startDateButton);
						dateToFilter = ViewUtils.getButtonText(endDateButton);
						pmiStatusFilter = ViewUtils.getButtonTag(tabButtons[selectedTab]);
						totalCount = 0;
						curListSize = 0;
						loadList(false);
					}
				});
				ImageView searchImage = new ImageView(context);
				ViewUtils.setImageLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, searchImage, R.drawable.search_btn);
				btnLayout.addView(searchImage);
				searchLayout.addView(btnLayout);
			}
			filterLayout.addView(searchLayout);
			headerLayout.addView(filterLayout);
		}
		return headerLayout;
	}

	// 입력창 오른쪽에 지우기 버튼을 붙인다
	public final View buildSearchField(final EditText editText, LinearLayout.LayoutParams LP) {
		// The edit field is added first, so the 60/800-wide clear button aligned to the right is
		// drawn on top of its right end. A tap empties the field's text.
		RelativeLayout relative = new RelativeLayout(context);
		relative.setLayoutParams(LP);
		relative.addView(editText);

		LinearLayout clearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams LayoutParam = new RelativeLayout.LayoutParams(60 * displayMetrics.widthPixels / 800, LinearLayout.LayoutParams.MATCH_PARENT);
		LayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LayoutParam.topMargin = LayoutParam.bottomMargin = 10 * displayMetrics.heightPixels / 1260;
		LayoutParam.leftMargin = LayoutParam.rightMargin = 10 * displayMetrics.widthPixels / 800;
		clearLayout.setLayoutParams(LayoutParam);
		clearLayout.setClickable(true);
		clearLayout.setBackgroundResource(R.drawable.white_btn_background);
		clearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});

		ImageView clearImage = new ImageView(context);
		ViewUtils.setImageLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, clearImage, R.drawable.search_clear_btn);
		clearLayout.addView(clearImage);
		relative.addView(clearLayout);

		return relative;
	}
	
	// 날짜 버튼 오른쪽에 지우기 버튼을 붙인다
	public final View buildDateField(final CustomButton editText, LinearLayout.LayoutParams LP) {
		// Same structure as buildSearchField. Clearing sets the date button's text to an empty
		// string, and that empty text is what the next search or tab click reads.
		RelativeLayout relative = new RelativeLayout(context);
		relative.setLayoutParams(LP);
		relative.addView(editText);

		LinearLayout clearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams LayoutParam = new RelativeLayout.LayoutParams(60 * displayMetrics.widthPixels / 800, LinearLayout.LayoutParams.MATCH_PARENT);
		LayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LayoutParam.topMargin = LayoutParam.bottomMargin = 10 * displayMetrics.heightPixels / 1260;
		LayoutParam.leftMargin = LayoutParam.rightMargin = 10 * displayMetrics.widthPixels / 800;
		clearLayout.setLayoutParams(LayoutParam);
		clearLayout.setClickable(true);
		clearLayout.setBackgroundResource(R.drawable.white_btn_background);
		clearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});

		ImageView clearImage = new ImageView(context);
		ViewUtils.setImageLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, clearImage, R.drawable.search_clear_btn);
		clearLayout.addView(clearImage);

		relative.addView(clearLayout);

		return relative;
	}
	
	/**
	 * Null department, isNoDesg and mngUserId values become "", and an empty status becomes tab
	 * 0's code. It then wires the submit button and the list, builds the header, fills it from the
	 * arguments, stores the normalized filters and loads.
	 */
	public void applyFilters(String equipNo, String searchText, String dateFrom, String dateTo, String pmiStatus, String isNoDesg, String mngUserId, String deptNo) {
		isNoDesg = isNoDesg == null ? "" : isNoDesg;
		mngUserId = mngUserId == null ? "" : mngUserId;		
		deptNo = deptNo == null ? "" : deptNo;
		
		if (pmiStatus == null || pmiStatus.equals("")) {
			pmiStatus = codeList.get(0).getKey();
		}
		
		// This listener is the same submit behaviour that refresh installs: checked rows become
		// the "inspNoList" JSON extra before the activity finishes.
		submitButton = (CustomButton)getChildAt(1);
		submitButton.setOnClickListener(new OnClickListener() {
			
			@Override
		    public void onClick(View v) {
		        ArrayList<ChannelCheckVO> list = new ArrayList<ChannelCheckVO>();
		        JSONArray jList = new JSONArray();
		        JSONObject jObject = null;
		        
		        for(int i = 0; i < itemList.size(); i ++) {
		            if(itemList.get(i).isChecked()) {
		                list.add(new ChannelCheckVO(itemList.get(i).getInspNo(), itemList.get(i).getInspTempNo(), itemList.get(i).getCheckDesc(), itemList.get(i).getInspDate(), itemList.get(i).getIsTime(), itemList.get(i).getTimeList()));
		            }
		        }
		        
		        try {   
		            if(list.size() > 0) {
		                 for(ChannelCheckVO vo : list) {
							jObject = new JSONObject();
							jObject.put("inspNo", vo.getInspNo());
							jObject.put("inspTempNo", vo.getInspTempNo());
							jObject.put("checkDesc", vo.getCheckDesc());
							jObject.put("inspDate", vo.getInspDate());
							jObject.put("isTime", vo.getIsTime());
							jList.put(jObject);
							if(vo.getTimeList().size() > 0) {
								JSONArray timeList = new JSONArray();
								JSONObject tObject = null;
								for(CheckVO time : vo.getTimeList()) {	
									tObject = new JSONObject();
	   	                     		tObject.put("inspTimeNo", time.getInspTimeNo());
	   	                     		tObject.put("inspTime", time.getInspTime());
	   	                     		timeList.put(tObject);
	   	                     	}
	   	                    	jObject.put("inspTime", timeList);
	   						}
	   	                 }
			            }
		        	} catch (JSONException e) {
		        		AppLog.error("=====LogEx=====", e.getMessage());
		            } catch (Exception e2) {
		            	AppLog.error("=====LogEx=====", e2.getMessage());
		            }
		        AppLog.debug("jList", jList.toString());
		         Intent intent = ((ContentActivity) context).getIntent();
		         intent.putExtra("inspNoList", jList.toString());
		         ((ContentActivity) context).setResult(463217, intent);
		         ((ContentActivity) context).finish();
		    }
			});

		listView = (ListView) getChildAt(0);
		LinearLayout.LayoutParams LLparams = (LinearLayout.LayoutParams) listView.getLayoutParams();
		LLparams.setMargins(margin, margin, margin, margin);
		listView.setLayoutParams(LLparams);
		listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
		listView.setDividerHeight(margin);
		listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
		// The header must be built here, before the setText calls below, because those calls use
		// the edit fields and buttons that getHeaderView creates.
		listView.addHeaderView(getHeaderView());
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
					atListEnd = true;
				} else {
					atListEnd = false;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (atListEnd && curListSize < totalCount) loadList(false);
				}
			}
		});

		java.util.Date todays = new java.util.Date();
		SimpleDateFormat yyyymmdd = new SimpleDateFormat("yyyy-MM-dd");

		equipNoEdit.setText(equipNo == null || equipNo.equals("") ? "" : equipNo);
		searchEdit.setText(searchText == null || searchText.equals("") ? "" : searchText);
		startDateButton.setText(dateFrom == null || dateFrom.equals("") ? yyyymmdd.format(todays) : dateFrom);
		endDateButton.setText(dateTo == null || dateTo.equals("") ? yyyymmdd.format(todays) : dateTo);
		
		// The user's own department is used as the default only when no department was given,
		// setting_check6 is 1, and the view is not in dashboard mode.
		if(deptNo.equals("") && Function.getIntData(context, "JUMP_SETTING", "setting_check6") == 1 && !dashboard) {			
			deptNo = Config.User.deptNo;
		}
		
		for(int i = 0; i < Config.dept.size(); i++) {
			if (deptNo != null && deptNo.equals(Config.dept.get(i).getKey())) {
				deptText.setText(Config.dept.get(i).getText());
				deptText.setTag(Config.dept.get(i).getKey());
			}					
		}				

		// Picks the tab whose key matches the status; with the "ALL" default, tab 0 is selected.
		for (int i = 0; i < tabButtons.length; i++) {
			if (codeList.get(i).getKey().toString().equals(pmiStatus)) {
				selectedTab = i;
				tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
				tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
			} else {
				tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
				tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);
			}
		}
		
		equipNoFilter = ViewUtils.getInputText(equipNoEdit);
		searchTextFilter = ViewUtils.getInputText(searchEdit);
		dateFromFilter = ViewUtils.getButtonText(startDateButton);
		dateToFilter = ViewUtils.getButtonText(endDateButton);
		pmiStatusFilter = ViewUtils.getButtonTag(tabButtons[selectedTab]);
		// These two filters are not shown in the header. They are kept from the arguments and sent
		// unchanged by every later load.
		isNoDesgFilter = isNoDesg;
		mngUserIdFilter = mngUserId;		
		deptNoFilter = deptNo;

		loadList(false);
	}

	// 점검 결과 상세 조회
	public void loadResultDetail(String id) {
		// The dialog opened here is closed by the handler's detail case.
		Function.showDialog(context, Config.app_msg038);

		// internetState becomes 0 when there is no network or the stored internet_state setting is
		// 0. The detail's attachment field and the row colouring in getView both read it.
		if (!Function.isNetworkConnected(context) || Function.getIntData(context, "JUMP_SETTING", "internet_state") == 0) {
			Config.internetState = 0;
		} else {
			Config.internetState = 1;
		}
		
		equipNoEdit.setFocusable(false);
		equipNoEdit.setFocusableInTouchMode(true);
		inputManager.hideSoftInputFromWindow(equipNoEdit.getWindowToken(), 0);
		
		searchEdit.setFocusable(false);
		searchEdit.setFocusableInTouchMode(true);
		
		// hideKeyboardWithEntry supplies the request map that starts with the strutsAction entry;
		// authKey and the result number are added to it.
		HashMap<String, String> hashMap = ViewUtils.hideKeyboardWithEntry(searchEdit, inputManager, 0, "strutsAction", "9994");
		hashMap.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
		hashMap.put("pmiResultItemDTO.inspNo", id);
		// Reply code 500005 sends the result to the handler's detail case.
		CheckThread thread = new CheckThread(context, PageURL.CPMIRESULTITEM, 500005, hashMap, handler);
		thread.start();
	}

	public int getCheckScheduleNo() {
		return checkScheduleNo;
	}

	public int getCurListSize() {
		return curListSize;
	}

	public String getInspTimeNo() {
		return inspTimeNo;
	}

	public List<CheckVO> getItemList() {
		return itemList;
	}

	public int getPageNum() {
		return pageNum;
	}

	// 점검 시간별 결과 상세 조회
	public void loadResultDetailAtTime(String id, String timeId) {
		this.inspTimeNo = timeId;
		Function.showDialog(context, Config.app_msg038);

		if (!Function.isNetworkConnected(context) || Function.getIntData(context, "JUMP_SETTING", "internet_state") == 0) {
			Config.internetState = 0;
		} else {
			Config.internetState = 1;
		} 
		
		equipNoEdit.setFocusable(false);
		equipNoEdit.setFocusableInTouchMode(true);
		inputManager.hideSoftInputFromWindow(equipNoEdit.getWindowToken(), 0);
		
		searchEdit.setFocusable(false);
		searchEdit.setFocusableInTouchMode(true);
		
		HashMap<String, String> hashMap = ViewUtils.hideKeyboardWithEntry(searchEdit, inputManager, 0, "strutsAction", "9994");
		// The helper takes the stored authKey lookup and the inspNo key and id as arguments, in
		// place of the two put calls in loadResultDetail.
		ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", hashMap, "authKey", "pmiResultItemDTO.inspNo", id);
		hashMap.put("pmiResultItemDTO.inspTimeNo", timeId);
		CheckThread thread = new CheckThread(context, PageURL.CPMIRESULTITEM, 500005, hashMap, handler);
		thread.start();
	}

	public void loadList(boolean isDashboard) {
		// Clearing filterUsable and dashboard here means both take effect for one load only; a
		// caller must set them again before the next getListData or applyFilters.
		loading = true;
		filterUsable = false;
		dashboard = false;
		Function.showDialog(context, Config.app_msg038);
		
		if (!Function.isNetworkConnected(context) || Function.getIntData(context, "JUMP_SETTING", "internet_state") == 0) {
			Config.internetState = 0;
		} else {
			Config.internetState = 1;
		} 
		
		// Each filter field is sent as it stands, and any that were never set go in as null
		// values.
		HashMap<String, String> hashMap = ViewUtils.singleEntryMap("strutsAction", "9994");
		hashMap.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
		hashMap.put("filterDTO.pageNum", Integer.toString(pageNum));
		hashMap.put("pmiResultFilterDTO.equipNo", equipNoFilter);
		hashMap.put("filterDTO.searchText", searchTextFilter);
		hashMap.put("pmiResultFilterDTO.inspDateFrom", dateFromFilter);
		hashMap.put("pmiResultFilterDTO.inspDateTo", dateToFilter);
		hashMap.put("pmiResultFilterDTO.pmiStatus", pmiStatusFilter);
		hashMap.put("pmiResultFilterDTO.isNoDesg", isNoDesgFilter);
		hashMap.put("pmiResultFilterDTO.mngUserId", mngUserIdFilter);
		hashMap.put("pmiResultFilterDTO.mngDeptNo", deptNoFilter);		
	
		// Reply code 500000 sends the page to the handler's list case.
		CheckThread thread = new CheckThread(context, PageURL.CPMIRESULTMNG, 500000, hashMap, handler);
		thread.start();
	}

	/**
	 * Stores the chosen times on every row with the given inspNo. A row is checked exactly when
	 * its time list is non-empty, and the list is stored as passed, not copied.
	 */
	public void updateTimeList(String inspNo, ArrayList<CheckVO> timeList) {
		
		for(int i = 0; i < itemList.size(); i++) {
			if(itemList.get(i).getInspNo().equals(inspNo)) {
				if(timeList.size() == 0) {
					itemList.get(i).setChecked(false);
				} else {
					itemList.get(i).setChecked(true);
				}
				itemList.get(i).setTimeList(timeList);
			}
		}
	}

	public void setCheckScheduleNo(int checkScheduleNo) {
		this.checkScheduleNo = checkScheduleNo;
	}

	public void setCurListSize(int curListSize) {
		this.curListSize = curListSize;
	}

	public void setDashboard(boolean dashboard) {
		this.dashboard = dashboard;
	}
	
	@Override
	public void setFilterUsable(boolean filterUsable) {
		this.filterUsable = filterUsable;
	}

	public void setInspTimeNo(String inspTimeNo) {
		this.inspTimeNo = inspTimeNo;
	}

	public void setItemList(List<CheckVO> itemList) {
		this.itemList = itemList;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setShowPageToast(boolean showPageToast) {
		this.showPageToast = showPageToast;
	}

	/**
	 * Binds itemList to row views that each hold a checkbox, three text lines and an arrow.
	 */
	public class CheckListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			int count = 0;
			if (Build.VERSION.SDK_INT >= 24) {
				if (!loading) {
					count = itemList.size();
				} else {
					count = itemList.size() + 10;
				}
			} else {
				if (itemList.size() == 0) {
					if (pageNum == 1) {
						count = 0;
					} else {
						count = itemList.size() + 10;
					}
				} else {
					count = itemList.size();
				}
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			Context context = parent.getContext();

			// Rows are built once and reused. Weights 3, 15 and 2 split the row width among the
			// checkbox, the text column and the arrow.
			if (view == null) {
				LinearLayout layout = new LinearLayout(ChannelCheckList.this.context);
				ViewUtils.setListLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, layout, 0);
				layout.setPadding(20 * displayMetrics.widthPixels / 800, 20 * displayMetrics.heightPixels / 1260, 20 * displayMetrics.widthPixels / 800, 20 * displayMetrics.heightPixels / 1260);

				CheckBox checkBox = new CheckableItem(ChannelCheckList.this.context, 40);
				LinearLayout.LayoutParams checkParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
				checkParam.bottomMargin = checkParam.topMargin = checkParam.leftMargin = checkParam.rightMargin = 0;
				checkBox.setPadding(0, 0, 0, 0);
				checkBox.setLayoutParams(checkParam);
				checkBox.setFocusableInTouchMode(false);
				checkBox.setFocusable(false);
				layout.addView(checkBox);

				LinearLayout infoLayout = new LinearLayout(ChannelCheckList.this.context);
				LinearLayout.LayoutParams infoParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
				infoParam.weight = 15;
				infoLayout.setLayoutParams(infoParam);
				infoLayout.setOrientation(LinearLayout.VERTICAL);

				CustomTextView title = new CustomTextView(ChannelCheckList.this.context);
				ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, title);
				title.setEllipsize(TextUtils.TruncateAt.END);
				title.setTextColor(Color.parseColor("#FF9D0A0E"));
				infoLayout.addView(title);

				CustomTextView subTitleText = new CustomTextView(ChannelCheckList.this.context);
				ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, subTitleText);
				subTitleText.setEllipsize(TextUtils.TruncateAt.END);
				ViewUtils.setTextPadding(displayMetrics.heightPixels, 4, 1260, subTitleText, 0, 0, 0, 0.850000f, 0);
				subTitleText.setTextColor(Color.parseColor("#FF333333"));
				infoLayout.addView(subTitleText);
				
				CustomTextView description = new CustomTextView(ChannelCheckList.this.context);
				ViewUtils.setSingleLineView(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, description);
				CustomTextView textView = description;
				ViewUtils.setTextPadding(displayMetrics.heightPixels, 10, 1260, textView, 0, 0, 0, 0.800000f, 0);
				ViewUtils.setEllipsizeAndAdd(textView, TextUtils.TruncateAt.END, "#FF999999", infoLayout, description);
				layout.addView(infoLayout);

				// The row is measured with unspecified size so that its natural height can serve
				// as the input for the arrow's height.
				layout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
				ImageView nextPage = new ImageView(ChannelCheckList.this.context);
				int height = layout.getMeasuredHeight();
				height = ViewUtils.computeOffset(displayMetrics.heightPixels, 40, 1260, height);
				LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(0, height);
				imageParam.weight = 2;
				imageParam.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				ViewUtils.addImageToLayout(nextPage, imageParam, R.drawable.list_arrow_98, layout, nextPage);

				view = layout;
			}

			// While offline, rows whose isUpdate is exactly "y" get a tinted background and the
			// rest are white.
			if (Config.internetState == 0 && position < itemList.size()) {
				if (itemList.get(position).getIsUpdate() != null && itemList.get(position).getIsUpdate().equals("y")) {
					((LinearLayout) view).setBackgroundColor(Color.parseColor("#FFF8F2E8"));
				} else {
					((LinearLayout) view).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
				}
			}

			// The child indexes follow the build order above: 0 is the checkbox, 1 is the text
			// column holding three lines, and 2 is the arrow.
			LinearLayout layout = (LinearLayout) view;
			CheckableItem checkBox = (CheckableItem) layout.getChildAt(0);
			CustomTextView title = (CustomTextView) ((LinearLayout) layout.getChildAt(1)).getChildAt(0);
			CustomTextView equipNo = (CustomTextView) ((LinearLayout) layout.getChildAt(1)).getChildAt(1);
			CustomTextView note = (CustomTextView) ((LinearLayout) layout.getChildAt(1)).getChildAt(2);
			ImageView image = (ImageView) layout.getChildAt(2);
			// This is re-attached on every bind and reads the row index from the tag set below.
			// For rows whose isTime is "Y", the check follows whether any times are chosen and
			// CheckDialog opens to edit them. Other rows simply toggle.
			checkBox.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (Integer)v.getTag();
					if(itemList.get(index).getIsTime().equals("Y")) {
            			if(itemList.get(index).getTimeList().size() > 0) {
            				checkBox.setChecked(true);
            				itemList.get(index).setChecked(true);
            			} else {
            				checkBox.setChecked(false);
            				itemList.get(index).setChecked(false);
            			}
            			
						new CheckDialog(context, ChannelCheckList.this, itemList.get(index).getInspNo(), checkBox, itemList.get(index).getTimeList()).show();
					} else {
						if(itemList.get(index).isChecked()) {
							checkBox.setChecked(false);
							itemList.get(index).setChecked(false);
						} else {
							checkBox.setChecked(true);
							itemList.get(index).setChecked(true);
						}						
					}
					
				}
			});

			// Positions at or past itemList.size() (the loading placeholders) keep whatever the
			// reused view showed and get no row tag or row click.
			if (position < itemList.size()) {
				checkBox.setChecked(itemList.get(position).isChecked());
				checkBox.setTag(position);
				
				view.setBackgroundResource(R.drawable.list_selector);
				// Online rows whose isTime is "Y" open CheckDialog to pick a time. Every other row
				// loads the result detail directly. The CheckVO comes from the tag set at the end
				// of the bind.
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						CheckVO vo = (CheckVO) view.getTag();
						if (Config.internetState == 1 && vo.getIsTime().equals("Y")) {
							new CheckDialog(context, ChannelCheckList.this, vo.getInspNo()).show();
						} else {
							loadResultDetail(vo.getInspNo());
						}
					}
				});

				title.setText(itemList.get(position).getInspTempNo() + " / " + itemList.get(position).getCheckDesc());	
				String equiNoDesc = "";
				
				// When tree info is on, the text after the first "/" is trimmed and followed by
				// the path in brackets. For example, "E1 / Pump" with path "A>B" shows
				// "Pump[A>B]".
				if(Config.User.isTreeInfo != null && Config.User.isTreeInfo.equals("Y")) { 
					if(itemList.get(position).getEquipNoDesc() != null && !itemList.get(position).getEquipNoDesc().equals("") 
							&& itemList.get(position).getEquipNoDesc().split("/").length > 1) { 
						equiNoDesc = itemList.get(position).getEquipNoDesc().split("/")[1].trim();
					}
					
					if(itemList.get(position).getEquipDescPath() != null && !itemList.get(position).getEquipDescPath().equals("")) { 
						equiNoDesc = equiNoDesc + "[" + itemList.get(position).getEquipDescPath() + "]" ;
					}
					
				} else {
					equiNoDesc = itemList.get(position).getEquipNoDesc();
				}
				
				equipNo.setText(equiNoDesc);
				
				note.setText(itemList.get(position).getInspDate() + " " + itemList.get(position).getCycle() + " " + itemList.get(position).getCompInfo());
				// Rows whose isTime is "Y" show the double arrow; the others show the single one.
				image.setBackgroundResource(itemList.get(position).getIsTime() != null && itemList.get(position).getIsTime().equals("Y") ? R.drawable.list_arrow_double_98 : R.drawable.list_arrow_98);
				view.setTag(itemList.get(position));
			}

			return view;
		}
	}
}
