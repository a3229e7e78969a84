/*
 * Shows a paged, searchable list of approval documents under three status tabs, and lets the user
 * approve or turn down one selected row. Requests run on background threads (ApprovalThread,
 * CheckThread, FileThread), which post their results back to the shared handler. The handler
 * appends each page to itemList, updates the paging counters and the bottom button bar, and can
 * replace the list with an inspection or work detail view. refresh() or setupFilter() must run
 * first. They bind listView and bottomLayout, and buildHeaderView() creates the tab buttons and
 * search field that loadList() and the click handlers read. Paging state (pageNum, curListSize,
 * listSize, loading) is shared by the handler, the scroll listener, the adapter and every control
 * that restarts the search.
 */
package com.zallanix.jump.content.view;

import app.layout.ViewUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.layout.FileListView;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.ApprovalThread;
import com.zallanix.jump.content.thread.CheckThread;
import com.zallanix.jump.content.thread.FileThread;
import com.zallanix.jump.content.vo.ApprovalVO;
import com.zallanix.jump.content.vo.CheckDetailDataVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.ui.ApprovalDialog;
import app.ui.ApprovalDialog3;
import app.ui.ApprovalListDialog;
import app.ui.ClearTextClickListener4;
import app.ui.FilterableLayout;
import app.ui.InspectionDetailView;
import app.ui.WorkDetailView;

import app.widget.CheckableItem;

import app.log.AppLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Expects child 0 to be a ListView and child 1 a LinearLayout whose children 0 and 2 are the
 * approve and turndown buttons. A detail view, when shown, is appended as child 2.
 */
public class ApprovalList extends FilterableLayout 
{
	/**
	 * Used as the zero width of weighted LinearLayout children, so their width comes from the
	 * weights.
	 */
	public static final int ZERO = 0;

	public Context context;
	public InputMethodManager inputMethodManager;
	/**
	 * Set by the field initializer after the superclass constructor returns, so it is ready when
	 * the constructor body computes spacing.
	 */
	public DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

	public FileListView downloader;
	/**
	 * One button per tabCodes entry, at the same index. The constructor only sizes the array;
	 * buildHeaderView fills it, so reading it earlier gives nulls.
	 */
	public CustomButton[] tabButtons;
	public CustomEditText searchEditText;
	public ListView listView;
	public LinearLayout bottomLayout;
	public CustomButton approveButton;
	public CustomButton turndownButton;
	public ApprovalListAdapter listAdapter;

	public int spacing = 0;
	public List<CodeVO> tabCodes;

	/**
	 * An index into tabCodes and tabButtons, not a server code. It starts at 1, the "P" tab, and
	 * only index 1 shows row checkboxes and the approve/turndown bar.
	 */
	public int curStatus = 1;
	public String searchText;
	/**
	 * Key of the selected tab, sent with each list request. The value "N" switches loadList to the
	 * request-list endpoint and its parameter name.
	 */
	public String statusCode;

	/**
	 * Number of the next page to ask for. The handler increments it only when a page returns rows.
	 */
	public int pageNum = 1;
	/**
	 * Total row count reported by the server in arg2 of the list reply. Scroll loading continues
	 * while curListSize is below it.
	 */
	public int listSize = 0;
	public int curListSize = 0;
	/**
	 * A value of -1 means no single document is requested. Any other value is sent once by
	 * loadList, then reset, and it also suppresses the page toast.
	 */
	public int appDocNo = -1;
	public boolean lastItemVisible = false;
	public boolean showPageToast = true;
	/**
	 * True from loadList until the list reply arrives. On Android N and later the adapter reports
	 * 10 extra rows while it is set.
	 */
	public boolean loading = false;
	public List<ApprovalVO> itemList;
	/**
	 * Set by enableFilter so that the next getListData or refresh applies the stored status and
	 * keyword. loadList clears it, so it affects one load only.
	 */
	public boolean filterUsable3 = false;
	/**
	 * Every checkbox the adapter has created, so the tab and search handlers can uncheck them all.
	 */
	public ArrayList<CheckableItem> checkBoxes;
	/**
	 * Holds at most one item, because the checkbox listener clears it before adding.
	 */
	public ArrayList<ApprovalVO> selectedList;
	/**
	 * Kept between the 700001 and 100002 replies so the work detail view can be built once the
	 * file list arrives.
	 */
	public WorkVO workVO;
	/**
	 * Set by requestDetail and cleared by the 500001 branch after each reply.
	 */
	public String inspTimeNo;
	
	/**
	 * Bound to the thread that created this view, so replies from the worker threads touch views
	 * on that thread. In every branch, arg1 0 means failure with a message String in obj, and arg1
	 * 1 means success with data in obj.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			// Reply to loadList's ApprovalThread.
			case 1100000: {
				Function.closeDialog();
				loading = false;
				// Clearing loading before this notify drops the 10 padding rows the adapter shows
				// on Android N and later.
				if (listAdapter != null) { listAdapter.notifyDataSetChanged(); }

				switch (message.arg1) {
				case 0:
					Function.setToast(context, (String) message.obj);
					break;
				case 1:
					List<ApprovalVO> list = (List<ApprovalVO>) message.obj;
					// Example: a first page of 20 rows with arg2 = 45 leaves curListSize 20,
					// listSize 45 and pageNum 2, so scrolling keeps loading until 45 rows have
					// arrived.
					if (0 < list.size()) {
						curListSize += list.size();
						for (int i = 0; i < list.size(); i++) {
							itemList.add(list.get(i));
						}
						listSize = message.arg2;
						// The toast is skipped while a single document was requested. On page 1 it
						// appears only when the current menu entry has index 6; later pages toast
						// the page number. A suppressed toast resets showPageToast, so suppression
						// lasts one page.
						if (showPageToast && getAppDocNo() == -1) {
							if (pageNum == 1) {
								if (Config.User.menu.get(((ContentActivity)context).currentMenuPosition).getIndex() == 6) {
									ViewUtils.appendAndToast(new StringBuilder().append(message.arg2).append(" "), Config.app_msg044, context);
								}
							} else {
								ViewUtils.appendAndToast(new StringBuilder().append(pageNum).append(" "), Config.app_msg055, context);
							}
						} else { showPageToast = true; }
						pageNum++;
					} else {
						// An empty first page shows a toast only under the same menu-index-6
						// condition, and only when no single document was requested.
						if (pageNum == 1 && Config.User.menu.get(((ContentActivity)context).currentMenuPosition).getIndex() == 6) {
							if (getAppDocNo() == -1) { Function.setToast(context, Config.app_msg056); showPageToast = true; }
						}
					}
					// The adapter is created on the first successful reply, so listView has no
					// adapter until then.
					if (listAdapter == null) {
						listAdapter = new ApprovalListAdapter();
						listView.setAdapter(listAdapter);
					} else {
						listAdapter.notifyDataSetChanged();
					}

					// Stops a one-off document number from carrying into the next request.
					if (getAppDocNo() > -1) { setAppDocNo(-1); }
					// The bar appears only on tab index 1. There each button is hidden when its
					// grant is missing and the list is showing, and the bar hides when both
					// buttons are hidden. This branch never makes a button visible again.
					if (curStatus == 1) {
						if (!Function.getButtonGrant("APO_LIST", "APPRO")) { if (listView.getVisibility() == View.VISIBLE) approveButton.setVisibility(View.GONE); }
						if (!Function.getButtonGrant("APO_LIST", "TURNDOWN")) { if (listView.getVisibility() == View.VISIBLE) turndownButton.setVisibility(View.GONE); }
						if (approveButton.getVisibility() == View.GONE && turndownButton.getVisibility() == View.GONE) bottomLayout.setVisibility(View.GONE);
						else { bottomLayout.setVisibility(View.VISIBLE); }
					} else {
						bottomLayout.setVisibility(View.GONE);
					}
					break;
				}
			}
				break;
			// Reply to requestDetail's CheckThread.
			case 500001:
				Function.closeDialog();

				switch (message.arg1) {
				case 0:
					Function.setToast(context, (String) message.obj);
					break;
				case 1:
					CheckDetailDataVO checkDetailData = (CheckDetailDataVO) message.obj;
					if (checkDetailData != null) {
						listView.setVisibility(View.GONE);
						bottomLayout.setVisibility(View.GONE);
						// Removes any previous detail view at index 2, so at most one is shown
						// after the list and the bottom bar.
						if (getChildCount() > 2) { removeViewAt(2); }
						InspectionDetailView detailView = null;
						// The inspection time number is passed only when it is non-empty;
						// otherwise the two-argument constructor is used.
						if(inspTimeNo != null && !inspTimeNo.equals("")){
							detailView = new InspectionDetailView(context, checkDetailData, inspTimeNo);
						} else {
							detailView = new InspectionDetailView(context, checkDetailData);
						}
						detailView.buildView();
						addView(detailView);
					}
					break;
				}
				// Cleared after success and failure alike, so the next detail request starts
				// without a stale time number.
				inspTimeNo = null;
				break;
				
			// On success, stores the work record and chains a file upload/list request keyed to
			// its work-order number. That reply returns as 100002.
			case 700001:
				Function.closeDialog();

				switch (message.arg1) {
					case 0:
						Function.setToast(context, (String) message.obj);
						break;
					case 1:
						workVO = (WorkVO) message.obj;
		
						HashMap<String, String> params = ViewUtils.singleEntryMap("strutsAction", "2000");
						ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", params, "authKey", "fileUploadDTO.docType", "WORK");
						params.put("fileUploadDTO.objectNo", workVO.getWoNo());
						
						FileThread thread = new FileThread(context, PageURL.MFILEUPLOAD, 100002, params, handler);
						thread.start();
						break;
				}
				break;
			// Builds the work detail view from the saved workVO and the returned file list. It
			// replaces the list and any earlier detail view the same way the 500001 branch does.
			case 100002:
				Function.closeDialog();

				switch (message.arg1) {
					case 0:
						Function.setToast(context, (String) message.obj);
						break;
					case 1:
						List fileList = (List) message.obj;
						listView.setVisibility(View.GONE);
						bottomLayout.setVisibility(View.GONE);
						if (getChildCount() > 2) { removeViewAt(2); }
						WorkDetailView workDetailView = new WorkDetailView(context, workVO, fileList);
						workDetailView.buildView();
						addView(workDetailView);
						break;
				}
				break;
			}
		}
	};

	/**
	 * Fills the three tab codes, sizes the tab button array to match and creates the PDF
	 * downloader. No views are bound here; that waits for refresh or setupFilter.
	 */
	public ApprovalList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Scales a 14-pixel gap from an 800-pixel-wide reference. On a 1080-wide screen this is 14
		// * 1080 / 800 = 18 after integer division.
		spacing = 14 * displayMetrics.widthPixels / 800;
		itemList = new ArrayList<ApprovalVO>();
		tabCodes = new ArrayList<CodeVO>();
		// Insertion order fixes the tab indexes (0 = "N", 1 = "P", 2 = "CD"), and curStatus relies
		// on those indexes.
		tabCodes.add(new CodeVO("N", Config.apo_request));
		tabCodes.add(new CodeVO("P", Config.apo_target));
		tabCodes.add(new CodeVO("CD", Config.apo_appdeny));
		
		tabButtons = new CustomButton[tabCodes.size()];

		downloader = new FileListView(context);

		ViewUtils.appendAndLog(new StringBuilder(), Config.apo_target, "LL", "Config.apo_target");
	}

	@Override
	public void getListData() {
		if (filterUsable3) {
			itemList.clear();
			pageNum = 1;
			listSize = 0;
			curListSize = 0;
			String status = statusCode;
			String keyword = searchText;
			searchEditText.setText((keyword != null && !keyword.equals("")) ? keyword : "");
			if (!filterUsable3) {
				status = "P";
			}
			for (int i = 0; i < tabButtons.length; i++) {
				if (!tabCodes.get(i).getKey().toString().equals(status)) {
					tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
					tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);
				} else {
					// curStatus follows the matched tab, so the later statusCode read comes from
					// that button's tag.
					curStatus = i;

					tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
					tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
				}
			}
			searchText = ViewUtils.getInputText(searchEditText);
			statusCode = ViewUtils.getButtonTag(tabButtons[curStatus]);
		}
		loadList(false);
	}

	@Override
	public void refresh() {
		if (filterUsable3) {
			setupFilter(statusCode, searchText);
			return;
		}
		listView = (ListView) getChildAt(0);
		// Fresh selection and checkbox lists, so rows from an earlier setup are not tracked.
		selectedList = new ArrayList<ApprovalVO>();
		checkBoxes = new ArrayList<CheckableItem>();

		bottomLayout = (LinearLayout) getChildAt(1);
		approveButton = (CustomButton) bottomLayout.getChildAt(0);
		approveButton.setText(Config.button_appro);
		approveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons open ApprovalDialog3 on the current selection, with 1 for approve
				// and 2 for turndown. An empty selection only shows a toast.
				if (selectedList.size() > 0) {
					ApprovalDialog3 disapprove = new ApprovalDialog3(context, selectedList, ApprovalList.this, 1);
					disapprove.show();
				} else {
					Function.setToast(context, Config.app_msg074);
				}
			}
		});
		if (!Function.getButtonGrant("APO_LIST", "APPRO")) {
			approveButton.setVisibility(View.GONE);
		}
		turndownButton = (CustomButton) bottomLayout.getChildAt(2);
		turndownButton.setText(Config.button_turndown);
		turndownButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedList.size() > 0) {
					ApprovalDialog3 disapprove = new ApprovalDialog3(context, selectedList, ApprovalList.this, 2);
					disapprove.show();
				} else {
					Function.setToast(context, Config.app_msg074);
				}
			}
		});
		if (!Function.getButtonGrant("APO_LIST", "TURNDOWN")) { 
			turndownButton.setVisibility(View.GONE);
		}
		// Collapses the bar when permissions hide both buttons.
		if (approveButton.getVisibility() == View.GONE && turndownButton.getVisibility() == View.GONE) { bottomLayout.setVisibility(View.GONE); }

		// The cast requires this layout to give its children LinearLayout.LayoutParams.
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) listView.getLayoutParams();
		params.leftMargin = spacing;
		params.rightMargin = spacing;
		params.topMargin = spacing;
		params.bottomMargin = spacing;
		listView.setLayoutParams(params);
		listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
		// The divider height equals the margin, so gaps between rows match the outer spacing.
		listView.setDividerHeight(spacing);
		listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

		// The header is added here, before the handler's first reply calls setAdapter. Older
		// Android versions reject addHeaderView after an adapter is set.
		listView.addHeaderView(buildHeaderView());

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				AppLog.log("lastitemVisibleFlag", lastItemVisible + "");
				AppLog.log("curListSize", curListSize + "");
				AppLog.log("listSize", listSize + "");
				// Loads the next page only when scrolling stops with the last row in view and rows
				// remain. Example: curListSize 20 and listSize 45 load again; at 45 of 45 nothing
				// happens.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemVisible) {
					if (curListSize < listSize) { loadList(false); }
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: firstVisibleItem 15 and visibleItemCount 6 with totalItemCount 21 give
				// 21 >= 21, which is true. An empty list is always false.
				lastItemVisible = totalItemCount > 0 ? (firstVisibleItem + visibleItemCount >= totalItemCount) : false;
			}
		});

		// buildHeaderView has just created these widgets, so the first load uses the default tab's
		// key and an empty search.
		searchText = ViewUtils.getInputText(searchEditText);
		statusCode = ViewUtils.getButtonTag(tabButtons[curStatus]);
		loadList(false);
	}
	
	/**
	 * Only records the filter. Nothing loads until getListData or refresh runs.
	 */
	public void enableFilter(String status, String keyword) {
		filterUsable3 = true;
		searchText = keyword;
		statusCode = status;
	}

	/**
	 * Performs refresh's setup without its permission checks, then selects the tab whose key
	 * equals status and puts the keyword in the search field before loading. The handler later
	 * applies the permission checks on tab index 1.
	 */
	public void setupFilter(String status, String keyword) {
		
		selectedList = new ArrayList<ApprovalVO>();
		checkBoxes = new ArrayList<CheckableItem>();

		listView = (ListView) getChildAt(0);

		bottomLayout = (LinearLayout) getChildAt(1);
		approveButton = (CustomButton) bottomLayout.getChildAt(0);
		approveButton.setText(Config.button_appro);
		approveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedList.size() > 0) {
					ApprovalDialog3 disapprove = new ApprovalDialog3(context, selectedList, ApprovalList.this, 1);
					disapprove.show();
				} else {
					Function.setToast(context, Config.app_msg074);
				}
			}
		});
		turndownButton = (CustomButton) bottomLayout.getChildAt(2);
		turndownButton.setText(Config.button_turndown);
		turndownButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedList.size() > 0) {
					ApprovalDialog3 disapprove = new ApprovalDialog3(context, selectedList, ApprovalList.this, 2);
					disapprove.show();
				} else {
					Function.setToast(context, Config.app_msg074);
				}
			}
		});

		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) listView.getLayoutParams();
		params.leftMargin = spacing;
		params.rightMargin = spacing;
		params.topMargin = spacing;
		params.bottomMargin = spacing;
		listView.setLayoutParams(params);
		listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
		listView.setDividerHeight(spacing);
		listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

		listView.addHeaderView(buildHeaderView());

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				AppLog.log("lastitemVisibleFlag", lastItemVisible + "");
				AppLog.log("curListSize", curListSize + "");
				AppLog.log("listSize", listSize + "");

				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemVisible) {
					if (curListSize < listSize) {
						loadList(false);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastItemVisible = totalItemCount > 0 ? (firstVisibleItem + visibleItemCount >= totalItemCount) : false;
			}
		});

		// Placed after addHeaderView, because buildHeaderView replaces searchEditText and
		// tabButtons.
		searchEditText.setText((keyword != null && !keyword.equals("")) ? keyword : "");
		for (int i = 0; i < tabButtons.length; i++) {
			if (!tabCodes.get(i).getKey().toString().equals(status)) {
				tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
				tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);
			} else {
				curStatus = i;

				tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
				tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
			}
		}

		searchText = ViewUtils.getInputText(searchEditText);
		statusCode = ViewUtils.getButtonTag(tabButtons[curStatus]);
		loadList(false);
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	public void loadList(boolean clear) {
		loading = true;
		filterUsable3 = false;

		if (clear) {
			pageNum = 1;
			itemList.clear();
		}
		// Lets the adapter see loading = true, which adds the padding rows on Android N and later.
		if (listAdapter != null) { listAdapter.notifyDataSetChanged(); }
		Function.showDialog(context, Config.app_msg038);

		// internetState becomes 1 only when the device is connected and the stored internet_state
		// setting is non-zero.
		if (Function.isNetworkConnected(context) && Function.getIntData(context, "JUMP_SETTING", "internet_state") != 0) {
			Config.internetState = 1;
		} else {
			Config.internetState = 0;
		}
		HashMap<String, String> params = ViewUtils.singleEntryMap("strutsAction", "9994");

		params.put("filterDTO.pageNum", Integer.toString(pageNum));
		params.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
		params.put("filterDTO.searchText", searchText);

		// The "N" key goes under apoReqDTO and the request-list URL; every other key goes under
		// apoProDTO and the processing-list URL.
		if ("N".equals(statusCode)) {
			params.put("apoReqDTO.appStatus", statusCode);
		}
		else {
			params.put("apoProDTO.appStatus", statusCode);
		}
		// Sends the one-off document number and resets it, so later pages are not narrowed to it.
		if (getAppDocNo() > -1) {
			params.put("apoProDTO.appDocNo", "" + getAppDocNo());
			setAppDocNo(-1);
		}

		ApprovalThread thread;
		if ("N".equals(statusCode)) {
			thread = new ApprovalThread(context, PageURL.MAPOREQLIST, 1100000, params, handler);
		} else {
			thread = new ApprovalThread(context, PageURL.MAPOPROLIST, 1100000, params, handler);
		}
		thread.start();
	}

	/**
	 * Builds the list header with a row of tab buttons and a search row. It creates new tabButtons
	 * and searchEditText objects and overwrites the fields. Sizes scale from an 800 x 1260
	 * reference, e.g. 20 * 1080 / 800 = 27 px padding on a 1080-wide screen.
	 */
	public final View buildHeaderView() {
		View view = null;

		Date dNow = new Date();

		SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");

		LinearLayout linearlayout1 = new LinearLayout(context);
		linearlayout1.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		linearlayout1.setOrientation(LinearLayout.VERTICAL);
		linearlayout1.setBackgroundColor(Color.parseColor("#FFE9E9E9"));

		LinearLayout tabButtonLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Example: 10 * 1920 / 1260 = 15 px on a 1920-tall screen.
		layoutParams.bottomMargin = 10 * displayMetrics.heightPixels / 1260;
		ViewUtils.setupBackgroundLayout(tabButtonLayout, layoutParams, 1, R.drawable.search_box_border);
		tabButtonLayout.setPadding(20 * displayMetrics.widthPixels / 800, 20 * displayMetrics.heightPixels / 1260, 20 * displayMetrics.widthPixels / 800,
				20 * displayMetrics.heightPixels / 1260);
		LinearLayout _tabButtonLayout = new LinearLayout(context);
		_tabButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 80 * displayMetrics.heightPixels / 1260));
		_tabButtonLayout.setOrientation(LinearLayout.HORIZONTAL);

		// Each tab gets weight 1, so the three share the width equally. 18/800-width spacers go
		// between tabs but not after the last one.
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i] = new CustomButton(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			lp.weight = 1f;
			tabButtons[i].setLayoutParams(lp);

			if (curStatus != i) {
				tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
				tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);
			} else {
				tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
				tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
			}
			tabButtons[i].setGravity(Gravity.CENTER_VERTICAL);
			tabButtons[i].setSingleLine();
			tabButtons[i].setEllipsize(TextUtils.TruncateAt.END);
			tabButtons[i].setGravity(Gravity.CENTER);
			ViewUtils.setButtonPadding(displayMetrics.widthPixels, 1, 800, tabButtons[i], 0, 0, 0);

			tabButtons[i].setText(tabCodes.get(i).getText());
			tabButtons[i].setTag(tabCodes.get(i).getKey());
			final int tabPosition = i;
			// Selects this tab, restyles all tabs and restarts the search from page 1 with the
			// current search text and this tab's key.
			tabButtons[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					curStatus = tabPosition;

					for (int i = 0; i < tabButtons.length; i++) {
						if (curStatus != i) {
							tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
							tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);
						} else {
							tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
							tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));

							// Turning focusability off drops the field's focus; turning touch-mode
							// focus back on lets the next tap focus it again.
							searchEditText.setFocusable(false);
							searchEditText.setFocusableInTouchMode(true);
							inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

							pageNum = 1;
							itemList.clear();
							searchText = ViewUtils.getInputText(searchEditText);
							statusCode = ViewUtils.getButtonTag(tabButtons[tabPosition]);
							listSize = 0;
							curListSize = 0;

							// Unchecking a checked box fires the row listener, which also clears
							// selectedList, so no stale selection survives a tab change.
							for (int j = 0; j < checkBoxes.size(); j++) {
								checkBoxes.get(j).setChecked(false);
							}
							loadList(false);
						}
					}
				}
			});

			_tabButtonLayout.addView(tabButtons[i]);

			if (i < tabButtons.length - 1) {
				LinearLayout _filterbuttonLayout = new LinearLayout(context);
				_filterbuttonLayout.setLayoutParams(new LinearLayout.LayoutParams(18 * displayMetrics.widthPixels / 800, LayoutParams.FILL_PARENT));
				_tabButtonLayout.addView(_filterbuttonLayout);
			}
		}

		tabButtonLayout.addView(_tabButtonLayout);
		linearlayout1.addView(tabButtonLayout);

		LinearLayout queryLayout = new LinearLayout(context);

		ViewUtils.setLinearLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, queryLayout, 1, R.drawable.search_box_border);
		queryLayout.setPadding(20 * displayMetrics.widthPixels / 800, 20 * displayMetrics.heightPixels / 1260, 20 * displayMetrics.widthPixels / 800,
				20 * displayMetrics.heightPixels / 1260);

		LinearLayout _queryButtonLayout = new LinearLayout(context);
		_queryButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 80 * displayMetrics.heightPixels / 1260));
		_queryButtonLayout.setOrientation(LinearLayout.HORIZONTAL);

		searchEditText = new CustomEditText(context);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		searchEditText.setLayoutParams(layoutParams2);
		searchEditText.setBackgroundResource(R.drawable.input_border_rect);
		searchEditText.setHint(Config.app_filter02);
		searchEditText.setSingleLine();
		ViewUtils.setEditPadding(displayMetrics.widthPixels, 80, 800, searchEditText, 
				10 * displayMetrics.widthPixels / 800, 0, 0);
		searchEditText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEditText.setFocusable(true);
				inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
			}
		});
		// Weights 632 and 80 split the search row between the text field and the search button,
		// before the field's right margin is applied.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ZERO, LayoutParams.FILL_PARENT, 632);
		llp.rightMargin = 18 * displayMetrics.widthPixels / 800;
		CustomEditText queryTextView = searchEditText;

		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(llp);

		relativeLayout.addView(queryTextView);

		LinearLayout _clear = new LinearLayout(context);

		// The clear control sits at the right edge inside the text field's area, 60/800 of the
		// screen width.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(60 * displayMetrics.widthPixels / 800, LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.topMargin = rlp.bottomMargin = 10 * displayMetrics.heightPixels / 1260;
		rlp.leftMargin = rlp.rightMargin = 10 * displayMetrics.widthPixels / 800;
		_clear.setLayoutParams(rlp);

		_clear.setClickable(true);
		_clear.setBackgroundResource(R.drawable.white_btn_background);
		_clear.setOnClickListener(new ClearTextClickListener4(this, queryTextView));

		ImageView clearButton = new ImageView(context);
		ViewUtils.setImageLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, clearButton, R.drawable.search_clear_btn);
		_clear.addView(clearButton);
		relativeLayout.addView(_clear);
		_queryButtonLayout.addView(relativeLayout);

		LinearLayout _querybutton = new LinearLayout(context);
		LinearLayout.LayoutParams llp31 = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
		llp31.weight = 80;
		_querybutton.setLayoutParams(llp31);
		_querybutton.setClickable(true);
		_querybutton.setBackgroundResource(R.drawable.white_btn_background);

		// Restarts the search from page 1 with the typed text, keeping the current tab.
		_querybutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				searchEditText.setFocusable(false);
				searchEditText.setFocusableInTouchMode(true);
				inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

				pageNum = 1;
				itemList.clear();

				searchText = ViewUtils.getInputText(searchEditText);
				statusCode = ViewUtils.getButtonTag(tabButtons[curStatus]);
				listSize = 0;
				curListSize = 0;

				for (int j = 0; j < checkBoxes.size(); j++) {
					checkBoxes.get(j).setChecked(false);
				}
				loadList(false);
			}
		});

		ImageView queryButtonImage = new ImageView(context);
		ViewUtils.setImageLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, queryButtonImage, R.drawable.search_btn);
		_querybutton.addView(queryButtonImage);


		_queryButtonLayout.addView(_querybutton);

		queryLayout.addView(_queryButtonLayout);

		linearlayout1.addView(queryLayout);

		view = linearlayout1;

		return view;
	}

	/**
	 * Adapts itemList to rows. It reads the outer fields directly, so a list swapped in with
	 * setItemList appears on the next notify.
	 */
	public class ApprovalListAdapter extends BaseAdapter {

		public int getCount() {
			// On N and later, 20 loaded items count as 30 while loading. Below N, 10 rows are
			// added only when the list is empty and pageNum is not 1; otherwise the count is
			// exact.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				return loading ? itemList.size() + 10 : itemList.size();
			} else {
				return itemList.size() == 0 ? pageNum == 1 ? 0 : itemList.size() + 10 : itemList.size();
			}
		}

		/**
		 * Valid only for position < itemList.size(); getView guards the padding rows.
		 */
		public Object getItem(int position) {
			return itemList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * New rows get a fixed child order: 0 the checkbox (weight 3), 1 a text column (weight
		 * 15), 2 an arrow (weight 2). Recycled rows are reused, and the index lookups below rely
		 * on that order.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			final Context parentContext = parent.getContext();

			LinearLayout rowLayout;
			CustomTextView headText;
			CustomTextView dateText;
			CustomTextView statText;

			if (convertView == null) {
				rowLayout = new LinearLayout(context);
				ViewUtils.setListLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, rowLayout, 0);

				rowLayout.setPadding(20 * displayMetrics.widthPixels / 800, 20 * displayMetrics.heightPixels / 1260,
						20 * displayMetrics.widthPixels / 800, 20 * displayMetrics.heightPixels / 1260);

				CheckableItem fisrtcheckbox = new CheckableItem(context, 40);
				// Height is 84/1260 of the screen height, and weight 3 of 20 gives the checkbox
				// about 15% of the row width.
				LinearLayout.LayoutParams _checkboxlp = new LinearLayout.LayoutParams(0, 84 * displayMetrics.heightPixels / 1260, 3f);
				_checkboxlp.leftMargin = 0;
				_checkboxlp.topMargin = 0;
				_checkboxlp.rightMargin = 0;
				_checkboxlp.bottomMargin = 0;
				fisrtcheckbox.setPadding(0, 0, 0, 0);
				fisrtcheckbox.setLayoutParams(_checkboxlp);
				// Every newly created row registers its checkbox here, so the list grows with
				// created rows, not with items.
				checkBoxes.add(fisrtcheckbox);
				rowLayout.addView(checkBoxes.get(checkBoxes.size() - 1));

				LinearLayout textLayout = new LinearLayout(context);
				LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ZERO, LayoutParams.FILL_PARENT);
				textLayoutParams.weight = 15f;
				textLayout.setLayoutParams(textLayoutParams);
				textLayout.setOrientation(LinearLayout.VERTICAL);

				headText = new CustomTextView(context);
				ViewUtils.setSingleLineView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, headText);
				headText.setEllipsize(TextUtils.TruncateAt.END);
				headText.setTextColor(Color.parseColor("#FF9D0A0E"));
				textLayout.addView(headText);

				dateText = new CustomTextView(context);
				LinearLayout.LayoutParams dTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				dTextParams.gravity = Gravity.BOTTOM;
				dateText.setLayoutParams(dTextParams);
				dateText.setSingleLine();
				dateText.setEllipsize(TextUtils.TruncateAt.END);
				dateText.setGravity(Gravity.BOTTOM);
				float sf = 0.85f;
				ViewUtils.setTextPadding(displayMetrics.heightPixels, 10, 1260, dateText, 0,
						0, 0, sf, 0);
				dateText.setTextColor(Color.parseColor("#FF333333"));
				textLayout.addView(dateText);

				rowLayout.addView(textLayout);

				statText = new CustomTextView(context);
				ViewUtils.setSingleLineView(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, statText);

				sf = 0.8f;
				ViewUtils.setTextPadding(displayMetrics.heightPixels, 10, 1260, statText, 0,
						0, 0, sf, 0);
				
				statText.setEllipsize(TextUtils.TruncateAt.END);
				statText.setTextColor(Color.parseColor("#FF999999"));


				// Measures the row before the arrow is added, and that natural height is passed
				// into the arrow height calculation.
				rowLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec
						.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				ImageView itemView = new ImageView(context);

				LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(ZERO, ViewUtils.computeOffset(
						displayMetrics.heightPixels, 40, 1260, rowLayout.getMeasuredHeight()));
				imageViewParams.weight = 2f;
				imageViewParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				ViewUtils.addImageToLayout(itemView, imageViewParams, R.drawable.list_arrow_60, rowLayout, itemView);
			} else {
				rowLayout = (LinearLayout) convertView;
			}

			ApprovalVO item = new ApprovalVO();
			// A padding row past the loaded items gets a blank ApprovalVO, so the text setters below
			// never see a null item.
			if (position < itemList.size()) { item = (ApprovalVO) getItem(position); }

			CheckableItem checkBox = (CheckableItem) rowLayout.getChildAt(0);
			CustomTextView itemTitleText = (CustomTextView) ((LinearLayout) rowLayout.getChildAt(1)).getChildAt(0);
			CustomTextView itemDateStatusText = (CustomTextView) ((LinearLayout) rowLayout.getChildAt(1)).getChildAt(1);

			// Replaced on every bind because rows are recycled. It reads the row's current item
			// from the parent tag at click time. Single selection: it clears selectedList and
			// unchecks every box, then rechecks this box and adds its item.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					LinearLayout box = (LinearLayout) buttonView.getParent();
					ApprovalVO vo = (ApprovalVO) box.getTag();

					selectedList.clear();
					for (int i = 0; i < checkBoxes.size(); i++) { checkBoxes.get(i).setChecked(false); }
					if (isChecked) {
						buttonView.setChecked(true);
						selectedList.add(vo);
					} else {
						for (int i = 0; i < selectedList.size(); i++) {
							if (vo.getObject_no().equals(selectedList.get(i).getObject_no())
									&& vo.getApp_doc_no().equals(selectedList.get(i).getApp_doc_no()))
								selectedList.remove(i);
						}
					}
				}
			});

			// Checkboxes appear only on tab index 1, the same tab that can show the
			// approve/turndown bar.
			checkBox.setVisibility(curStatus == 1 ? View.VISIBLE : View.GONE);

			rowLayout.setBackgroundResource(R.drawable.list_selector);
			// Dispatches on the item's workflow type: "INSP" and "WORK" open different dialogs for
			// the document number, "DNOTE" downloads a PDF, and a blank or other type does
			// nothing.
			rowLayout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ApprovalVO item = (ApprovalVO) ((LinearLayout) v).getTag();

					if (item.getWf_type() == null || item.getWf_type().equals("")) { return; }
					if (item.getWf_type().equals("INSP")) {
						ApprovalDialog disapproveDialog = new ApprovalDialog(parentContext, item.getApp_doc_no(), ApprovalList.this);
						disapproveDialog.show();
					} else if (item.getWf_type().equals("WORK")) {
						ApprovalListDialog approvalListDialog = new ApprovalListDialog(parentContext, item.getApp_doc_no(), ApprovalList.this);
						approvalListDialog.show();
					} else if (item.getWf_type().equals("DNOTE")) {
						String loginId = Config.User.loginId;
						String companyNo = Config.User.companyNo;
						String objectNo = item.getObject_no();
						StringBuilder builder = new StringBuilder();
						// The URL ends with the item's object number as the dnoteNo parameter,
						// after the login and company values from Config.User.
						ViewUtils.appendAll(builder, PageURL.PDF_DOWNLOAD, "?isDownloadPage=true&", "strutsAction",
								"=9501&loginId=");
						ViewUtils.appendAll(builder, loginId, "&companyNo=", companyNo,
								"&pageId=daNoteDetail&daNoteDetailDTO.dnoteNo=");
						String url = builder.append(objectNo).toString();
						AppLog.log("file", url);
						// the PDF can only be saved when external storage is mounted
						if ("mounted".equals(Environment.getExternalStorageState())) {
							// The download thread saves the file as jump_pdf.pdf under the
							// captured-file path.
							Function.showDialog(downloader.context, Config.app_msg038);
							String capturedFilePath = Function.getCapturedFilePath(downloader.context);
							synchronized (downloader) {}
							downloader.new FileDownloadThread(url, capturedFilePath, "jump_pdf.pdf", "pdf").start();
							return;
						}
						Function.setToast(downloader.context, Config.app_msg045);
					}
				}
			});

			itemTitleText.setText(item.getTitle());
			// The second line shows entry date, status description and type description, separated
			// by " / ".
			itemDateStatusText.setText(item.getEnter_date() + " / " + item.getApp_status_desc() + " / " + item.getWf_type_desc());

			// Both the checkbox listener and the row click listener read the item from this tag.
			rowLayout.setTag(item);

			return rowLayout;
		}
	}
	
	/**
	 * Stores inspTimeNo for the 500001 branch, shows the progress dialog and drops the search
	 * field's focus. It then sends the stored auth key and the inspection number through
	 * CheckThread. inspTimeNo is added only when non-null, but the handler uses it only when it is
	 * also non-empty.
	 */
	public void requestDetail(String inspNo, String inspTimeNo) {
		this.inspTimeNo = inspTimeNo;
		Function.showDialog(context, Config.app_msg038);
		searchEditText.setFocusable(false);
		searchEditText.setFocusableInTouchMode(true);
		
		HashMap<String, String> params = ViewUtils
				.hideKeyboardWithEntry(
						searchEditText,
						inputMethodManager,
						0,
						"strutsAction",
						"9994");
		
		ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", params, "authKey", "pmiResultItemDTO.inspNo", inspNo);
		if (inspTimeNo != null) {
			params.put("pmiResultItemDTO.inspTimeNo", inspTimeNo);
		}
		CheckThread thread = new CheckThread(context, PageURL.MPMIRESULTITEM, 500001, params, handler);
		thread.start();
	}

	/**
	 * Set before loadList to fetch one document; that load also skips the page toast.
	 */
	public void setAppDocNo(int value) {
		this.appDocNo = value;	return;
	}

	public int getAppDocNo() {
		return appDocNo;
	}

	public void setCurStatus(int value) {
		this.curStatus = value;	return;
	}

	public int getCurStatus() {
		return curStatus;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int value) {
		this.pageNum = value;	return;
	}

	public void setCurListSize(int value) {
		this.curListSize = value;	return;
	}

	public int getCurListSize() {
		return curListSize;
	}

	/**
	 * Replaces the list the adapter reads. The new list is shown after the next
	 * notifyDataSetChanged.
	 */
	public void setItemList(List<ApprovalVO> value) {
		this.itemList = value;	return;
	}

	public List<ApprovalVO> getItemList() {
		return itemList;
	}

	@Override
	public boolean getFilterUsable() {
		return filterUsable3;
	}

	@Override
	public void setFilterUsable(boolean value) {
		this.filterUsable3 = value;	return;
	}

	public void setCheckBoxList(ArrayList<CheckableItem> value) {
		this.checkBoxes = value;	return;
	}

	public ArrayList<CheckableItem> getCheckBoxList() {
		return checkBoxes;
	}

	/**
	 * false suppresses only the next page toast, because the handler sets it back to true.
	 */
	public void setShowPageToast(boolean value) {
		this.showPageToast = value;	return;
	}

}
