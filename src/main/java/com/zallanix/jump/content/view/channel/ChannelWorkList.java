/*
 * Shows a paged, filterable list of work records, with status tabs, a date range, manager and
 * department pickers and a search box placed in a header inside the ListView. Each search trigger
 * copies the header values into filter fields, and loadWorkList sends them on a background
 * WorkThread. The Handler receives the reply, appends rows, advances pageNum and updates the
 * adapter. Scrolling to the bottom while idle requests the next page until loadedCount reaches
 * totalCount. Tapping a row fetches the work detail, then its files, and swaps the list for a
 * WorkDetailView. The new button requests a fresh work number, and the select button returns
 * checked rows to the calling activity.
 */
package com.zallanix.jump.content.view.channel;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.FileThread;
import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;


import app.layout.ViewUtils;

import app.ui.FilterableLayout;
import app.ui.LovDialog;
import app.ui.CodeListDialog;

import app.check.WorkDetailView;
import app.check.ClearTextListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.log.AppLog;

import app.widget.CheckableItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelWorkList extends FilterableLayout {
	/**
	 * Sizes are scaled from these metrics against a reference of 800 px wide and 1260 px tall; for
	 * example, 20 * 1080 / 800 gives 27 px on a 1080 px wide screen.
	 */
	public DisplayMetrics metrics;
	
	public Context context;
	
	/**
	 * Bound from child 1 of this layout by openWorkDetailList or refresh; it holds the select
	 * button at index 0 and the new button at index 2.
	 */
	public LinearLayout bottomLayout;
	/**
	 * Bound from child 0 of this layout; the header from createHeader is added to it as a
	 * non-selectable header view.
	 */
	public ListView listView;
	/**
	 * Created lazily by the Handler on the first list reply, and afterwards only notified of
	 * changes.
	 */
	public WorkAdapter adapter;
	
	/**
	 * The header widgets below are created by createHeader, so any code that reads them must run
	 * after the header is built.
	 */
	public CustomEditText searchEdit;
	public CustomButton fromDateButton, toDateButton;
	public CustomTextView deptText, managerText;
	public CustomButton[] tabButtons;
	public CustomButton newButton;

	/**
	 * Set in the constructor to 14/800 of the screen width, e.g. 14 * 1080 / 800 = 18 px, and used
	 * for list margins and the divider height.
	 */
	public int margin = 0;
	/**
	 * Accumulates the rows of every loaded page; it is cleared whenever a search restarts from
	 * page 1, and the adapter reads it directly.
	 */
	public List<WorkVO> items;
	/**
	 * Filled in the constructor with three status codes; tab i shows statusCodes.get(i), so this
	 * list and tabButtons must keep the same length.
	 */
	public List<CodeVO> statusCodes;
	public InputMethodManager inputMethodManager; 
	
	/**
	 * Index of the highlighted status tab; its tag supplies woStatus for the request.
	 */
	public int selectedTab = 0;
	public static final int defaultPosition = 0;
	/**
	 * The page number to request next; the Handler raises it only after a non-empty page arrives.
	 */
	public int pageNum = 1;
	/**
	 * Taken from msg.arg2 of the first page reply only, and compared with loadedCount to decide
	 * whether scrolling loads more.
	 */
	public int totalCount = 0;
	/**
	 * Sum of the rows received so far. For example, with totalCount 25 and two pages of 10 rows,
	 * 20 < 25 lets one more page load.
	 */
	public int loadedCount = 0;
	
	/**
	 * The filter fields below are what loadWorkList sends; the header views only reach them when a
	 * trigger copies their values across.
	 */
	public String equipNo = "";
	/**
	 * Equipment prefilled into the next new work record by the 700006 reply, which then resets
	 * both values to empty.
	 */
	public String equipNoParam = "";
	public String equipDescParam = "";
	public String searchText;
	public String isNoDesg = "";
	public String fromDate, toDate;
	public String mngUserId = "", mngUserName = "";
	public String mngDeptNo = "";
	public String isPrePmDesg = "";
	public String prePmWoNo = "";
	public String woStatus;
	public WorkVO selectedWork;
	
	/**
	 * Mirrors the argument of the last loadWorkList call; when true, the reply restores the list,
	 * drops a detail view and suppresses toasts.
	 */
	public boolean refresh = false;
	/**
	 * Updated on every scroll callback; it is true when the last adapter row, header included, is
	 * visible.
	 */
	public boolean atBottom = false;
	/**
	 * Set by loadWorkList and cleared by the 700000 reply, so a scroll cannot start a second page
	 * request while one is in flight.
	 */
	public boolean loading = false;
	public boolean showPageToast = true;
	/**
	 * When true, refresh and getListData rebuild the header from the saved filter fields instead
	 * of from the settings defaults; loadWorkList resets it to false.
	 */
	public boolean filterUsable = false;
	/**
	 * When true, openWorkDetailList and getListData skip the user's department and manager
	 * defaults; loadWorkList resets it to false.
	 */
	public boolean dashboard = false;
	
	/**
	 * The last dates picked in each dialog, with a zero-based month; a year of 0 means nothing was
	 * picked, so the dialog opens on today.
	 */
	public int fromYear = 0, fromMonth = 0, fromDay = 0;
	public int toYear = 0, toMonth = 0, toDay = 0;
	
	/**
	 * Pending action run after the next list reply: -1 means none, 0 requests a new work number,
	 * and a positive value opens that work number's detail.
	 */
	public int woNoInt = -1;
	
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Reply to loadWorkList, carrying the page's rows in obj and the total row count in
			// arg2.
			case 700000:
				AppLog.debug("===========", "===============================");
	    		loading = false;
	    		
	    		// A reset load shows the list again and removes the detail view at child index 2,
	    		// but only when exactly three children exist.
	    		if(refresh) {
					listView.setVisibility(View.VISIBLE);
					if(Config.internetState == 1)
						bottomLayout.setVisibility(View.VISIBLE);
					if(getChildCount() == 3)
						removeViewAt(2);
				}
				
	    		switch(msg.arg1) {
				case 0:
					Function.setToast(context, (String) msg.obj);
					break;
				case 1:
					List<WorkVO> workList = (List<WorkVO>) msg.obj;
			        if(workList.size() > 0) {
			        	// Every row is appended to items, so pages accumulate in the order the
			        	// replies arrive.
			        	loadedCount += workList.size();
			        	for(int i = 0; i < workList.size(); i++)
			        		items.add(workList.get(i));
			        	
			        	if(pageNum == 1)
			        		totalCount = msg.arg2;
			        	// A false showPageToast suppresses toasts for one page and is then reset
			        	// to true. A pending woNoInt also suppresses them, without that reset.
			        	if(showPageToast && getWoNoInt() == -1) {
			        		// The first-page count toast appears only when the current menu entry
			        		// has index 3; later pages toast their page number instead.
			        		if(pageNum == 1)  {
			        			if(Config.User.menu.get(((ContentActivity)context).currentMenuPosition).getIndex() == 3) {
			        				if(!refresh)
			        					ViewUtils.appendAndToast(new StringBuilder().append(msg.arg2).append(" "), Config.app_msg044, context);
			        			}
			        		} else {
			        			if(!refresh)
			        				ViewUtils.appendAndToast(new StringBuilder().append(pageNum).append(" "), Config.app_msg055, context);
			        		}
			        	} else 
			        		showPageToast = true;
			        	
			        	// Advanced only for a non-empty page, so an empty page leaves pageNum
			        	// unchanged and scrolling cannot move past it.
			        	pageNum++;
			        } else {
			        	// An empty first page shows the no-results message under the same menu and
			        	// pending-action conditions as the count toast, and re-enables page
			        	// toasts.
			        	if(pageNum == 1 && Config.User.menu.get(((ContentActivity)context).currentMenuPosition).getIndex() == 3
								&& getWoNoInt() == -1) {
							if(!refresh)
								Function.setToast(context, Config.app_msg056);
							showPageToast = true;
						}
			        }
					
					// The adapter is built on the first reply, so that rows render only once data
					// and pageNum are set.
					if(adapter == null) {
						adapter = new WorkAdapter();
						listView.setAdapter(adapter);
					} else
						adapter.notifyDataSetChanged();
					
					// The pending action runs after the rows are bound and is then reset to -1, so
					// it fires only once.
					if(getWoNoInt() > -1) {
						if(getWoNoInt() == 0) {
							// 신규
							HashMap requestMap = ViewUtils.showDialogWithEntry(context, Config.app_msg038, "strutsAction", "9600");
							requestMap.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
							new WorkThread(context, PageURL.CWOORDDETAIL, 700006, requestMap, handler).start();
						} else // 상세
							openWorkDetail(Integer.toString(getWoNoInt()));
						setWoNoInt(-1);
					}
					
					// 네트워크 상태가 온라인 모드인 상태일 경우 하단 버튼들 제어
					if(ViewUtils.hasGrant(Config.User.menu.get(Function.getRealType(3)), "A")) {
						if(listView.getVisibility() == View.VISIBLE && Config.internetState == 1) {
							bottomLayout.setVisibility(View.VISIBLE);
						}
					}
				}
				// The progress dialog opened by loadWorkList is closed for both successful and
				// failed replies.
				Function.closeDialog();
				
				break;
			// Reply to openWorkDetail. On success the work is stored in selectedWork and its file
			// list is requested with its woNo; that reply arrives as 100002 and builds its view
			// from selectedWork.
			case 700001:
				Function.closeDialog();
				switch(msg.arg1) {
				case 0:
					Function.setToast(context, (String) msg.obj);
					break;
				case 1:
					selectedWork = (WorkVO) msg.obj;
					HashMap requestMap = ViewUtils.singleEntryMap("strutsAction", "2000");
					ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", requestMap, "authKey", "fileUploadDTO.docType", "WORK");
					requestMap.put("fileUploadDTO.objectNo", selectedWork.getWoNo());
					
					new FileThread(context, PageURL.CFILEUPLOAD, 100002, requestMap, handler).start();
					break;
				}
				break;
			// File list reply: the list and bottom bar are hidden and a WorkDetailView built from
			// selectedWork and the images is added.
			case 100002:
				Function.closeDialog();
				switch(msg.arg1) {
				case 0:
					Function.setToast(context, (String) msg.obj);
					break;
				case 1:
					List imageList = (List) msg.obj;
					listView.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.GONE);
					
					// Earlier detail views at indexes 2 and 3 are removed first, leaving only the
					// list, the bottom bar and the new detail view.
					if(getChildCount() == 4) {
						removeViewAt(3);
						removeViewAt(2);
					} else
						if(getChildCount() == 3)
							removeViewAt(2);
					
					WorkDetailView detailView = new WorkDetailView(context, selectedWork, imageList);
					detailView.buildView();
					addView(detailView);
					
					break;
				}
				break;
			// Reply to the new-work request, carrying the new work number as a String; it opens an
			// empty detail view for that number.
			case 700006:
				Function.closeDialog();
				switch(msg.arg1) {
				case 0:
					Function.setToast(context, (String) msg.obj);
					break;
				case 1:
					String woNo = (String) msg.obj;
					listView.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.GONE);
					selectedWork = new WorkVO();
					selectedWork.setWoNo(woNo);
					// The equipment prefill is applied only when non-empty, and both parameters
					// are cleared afterwards so they reach only this one new record.
					if(equipNoParam != null && !equipNoParam.equals(""))
						selectedWork.setEquipNo(equipNoParam);
					if(equipDescParam != null && !equipDescParam.equals(""))
						selectedWork.setEquipDesc(equipDescParam);
					selectedWork.setImageList(new ArrayList<>());
					equipNoParam = "";
					equipDescParam = "";
					WorkDetailView view1 = new WorkDetailView(context, selectedWork, new ArrayList(), true);
					view1.buildView();
					addView(view1);
					
					break;
				}
				break;
			}
		}
	};

	/**
	 * Renders one row per WorkVO in items, with a checkbox, a column of three texts and an arrow,
	 * reusing recycled row views.
	 */
	public class WorkAdapter extends BaseAdapter {	
		@Override
		public int getCount() {
			// The count can exceed items.size() below API 24, where an empty list past the first
			// page reports 10 rows. From API 24 on, it is items.size().
			if(Build.VERSION.SDK_INT < 24) {
				return items.size() == 0 ? (pageNum == 1 ? 0 : items.size() + 10) : items.size();
			} else
				return items.size();
		}
		
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * A new row is built only when convertView is null. The data binding below finds its parts
		 * by child index, so the build order here must match those lookups.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			parent.getContext();
			View view;
			if(convertView == null) {
				LinearLayout item = new LinearLayout(context);
				view = item;
				ViewUtils.setListLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, item, 0);
				// Padding is 20/800 of the width horizontally and 20/1260 of the height
				// vertically; on a 1080 by 2520 screen that is 27 px and 40 px.
				item.setPadding(metrics.widthPixels * 20 / 800, metrics.heightPixels * 20 / 1260, metrics.widthPixels * 20 / 800, metrics.heightPixels * 20 / 1260);
				
				CheckableItem view1 = new CheckableItem(context, 40);
				// Layout weights 3, 15 and 2 split the row width among the checkbox, the text
				// column and the arrow.
				LinearLayout.LayoutParams parms1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
				parms1.bottomMargin = parms1.topMargin = parms1.leftMargin = parms1.rightMargin = 0;
				view1.setPadding(0, 0, 0, 0);
				view1.setLayoutParams(parms1);
				item.addView(view1);
				
				LinearLayout linear = new LinearLayout(context);
				LinearLayout.LayoutParams parms2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
				parms2.weight = 15;
				linear.setLayoutParams(parms2);
				linear.setOrientation(LinearLayout.VERTICAL);
				
				// 작업번호
				CustomTextView text1 = new CustomTextView(context);
				ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, text1);
				text1.setEllipsize(TextUtils.TruncateAt.END);
				
				text1.setTextColor(Color.parseColor("#FF9D0A0E"));
				linear.addView(text1);
				
				// 설비
				CustomTextView text2 = new CustomTextView(context);
				ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, text2);
				text2.setEllipsize(TextUtils.TruncateAt.END);
				
				ViewUtils.setTextPadding(metrics.heightPixels, 4, 1260, text2, 0, 0, 0, 0.85F, 0);
				text2.setTextColor(Color.parseColor("#FF333333"));
				linear.addView(text2);
				
				// 상태 / 작업기간
				CustomTextView text3 = new CustomTextView(context);
				ViewUtils.setSingleLineView(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, text3);
				ViewUtils.setTextPadding(metrics.heightPixels, 10, 1260, text3, 0, 0, 0, 0.8F, 0);
				ViewUtils.setEllipsizeAndAdd(text3, TextUtils.TruncateAt.END, "#FF999999", linear, text3);
				item.addView(linear);
				
				// >
				item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				ImageView imgView = new ImageView(context);
				int defaultHeight = ViewUtils.computeOffset(metrics.heightPixels, 40, 1260, item.getMeasuredHeight());
				LinearLayout.LayoutParams parms3 = new LinearLayout.LayoutParams(0, defaultHeight);
				parms3.weight = 2;
				parms3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				ViewUtils.addImageToLayout(imgView, parms3, R.drawable.list_arrow_98, item, imgView);
			} else
				view = convertView;
			
			// An empty WorkVO stands in when items is empty, so the offline background check has
			// an object to read.
			WorkVO item = new WorkVO();
			if(items.size() > 0)
				item = items.get(position);
			
			// 오프라인 데이터
			if(Config.internetState == 0) {
				if(item.getIsUpdate() != null && item.getIsUpdate().equals("y"))
					view.setBackgroundColor(Color.parseColor("#FFF8F2E8"));
				else
					view.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			}
			
			// Child 0 is the checkbox and child 1 is the text column, whose children 0 to 2 are
			// the work number, equipment and status texts.
			CheckableItem checkBox = (CheckableItem)((LinearLayout)view).getChildAt(0);
			CustomTextView woNo = (CustomTextView)((LinearLayout)((LinearLayout)view).getChildAt(1)).getChildAt(0);
			CustomTextView equipNo = (CustomTextView)((LinearLayout)((LinearLayout)view).getChildAt(1)).getChildAt(1);
			CustomTextView date = (CustomTextView)((LinearLayout)((LinearLayout)view).getChildAt(1)).getChildAt(2);
			
			// The position is read from the checkbox tag set below rather than captured, because a
			// recycled view serves different positions. Both the widget and the model flag are
			// toggled, so the state survives recycling.
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer)v.getTag();
					if(items.get(position).isChecked()) {
						checkBox.setChecked(false);
						items.get(position).setChecked(false);
					} else {
						checkBox.setChecked(true);
						items.get(position).setChecked(true);
					}
				}
			});
			
			if(items.size() > 0) {
				// 리스트 데이터 세팅
				checkBox.setChecked(items.get(position).isChecked());
				checkBox.setTag(position);
				
				view.setBackgroundResource(R.drawable.list_selector);
				// The row click reads the work number from the row tag set at the end of the
				// binding.
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String woNo = (String)v.getTag();
						openWorkDetail(woNo);
					}
				});
				
				woNo.setText(item.getWoNoDesc() + " ");
				// In tree mode the equipment text is the trimmed second "/" segment of equipNoDesc
				// plus the path in brackets; "A / Pump" with path "P/L" gives "Pump[P/L]".
				if(Config.User.isTreeInfo != null && Config.User.isTreeInfo.equals("Y")) {
					String newTreeName = "";
					if(item.getEquipNoDesc() != null && !item.getEquipNoDesc().equals("") && item.getEquipNoDesc().split("/").length > 1)
						newTreeName = item.getEquipNoDesc().split("/")[1].trim();
					if(item.getEquipDescPath() != null && !item.getEquipDescPath().equals(""))
						newTreeName += "[" + item.getEquipDescPath() + "]";
					
					equipNo.setText(newTreeName);
				} else
					equipNo.setText(item.getEquipNoDesc());
				
				String workStatus = "";
				// Maps the row's status key to its display text. The last match wins, and with no
				// match the line reads " / " followed by the work period.
				for(int i = 0; i < Config.wo_status.size(); i++) {
					if(Config.wo_status.get(i).getKey().equals(item.getWoStatus())) {
						workStatus = Config.wo_status.get(i).getText();
					}
				}
				date.setText(workStatus + " / " + item.getWorkPeriod());
				view.setTag(item.getWoNo());
			}
			
			return view;
		}
	}

	/**
	 * Entry point that sets up the list with an initial filter. It wires the bottom buttons and
	 * the list, fills the header, copies its values into the filter fields and loads page 1.
	 */
	public void openWorkDetailList(String desc, String equipment, String search, 
			String from, String to, String type, String noDescYn, String workManagerId, String workManagerName, String dept, String prePmYn, String prePmWoNo) {
		// Null equipment, no-desc, pre-PM flag and pre-PM work number become empty strings, so
		// that the request map never carries null for them.
		String equipNoValue = equipment == null ? "" : equipment;
		String noDesgValue = noDescYn == null ? "" : noDescYn;
		String prePmYnValue = prePmYn == null ? "" : prePmYn;
		String prePmWoNoValue = prePmWoNo == null ? "" : prePmWoNo;

		// An empty or null type selects the first status code's key, which is the first tab.
		if(type == null || type.equals(""))
			type = statusCodes.get(0).getKey();

		// Child 0 must be the ListView and child 1 the bottom bar LinearLayout, otherwise these
		// casts fail.
		listView = (ListView)getChildAt(0);
		bottomLayout = (LinearLayout)getChildAt(1);
		CustomButton button1 = (CustomButton)bottomLayout.getChildAt(0);
		// The select button collects the checked rows into a JSON array of woNo and description,
		// puts it as the "woNoList" extra, sets result code 463217 and finishes the activity. With
		// nothing checked it sends an empty array, and an exception only logs, keeping the entries
		// built so far.
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<WorkVO> jList = new ArrayList<WorkVO>();
				JSONArray jArr = new JSONArray();
				for(int i = 0; i < items.size(); i++) {
					if(items.get(i).isChecked())
						jList.add(new WorkVO(items.get(i).getWoNo(), items.get(i).getDescription()));
				}
				
				if(jList.size() > 0) {
					try {
						for(WorkVO info : jList) {
							JSONObject jObj = new JSONObject();
							jObj.put("woNo", info.getWoNo());
							jObj.put("description", info.getDescription());
							
							jArr.put(jObj);
						}
					} catch(JSONException jse) {
						AppLog.error("=====LogEx=====", jse.getMessage());
					} catch(Exception e) {
						AppLog.error("=====LogEx=====", e.getMessage());
					}
				}
				
				AppLog.debug("jList", jArr.toString());
				Intent intent = ((ContentActivity)context).getIntent();
				intent.putExtra("woNoList", jArr.toString());
				((ContentActivity)context).setResult(463217, intent);
				((ContentActivity)context).finish();
			}
		});
		
		// 신규 버튼
		newButton = (CustomButton)bottomLayout.getChildAt(2);
		newButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 신규
				HashMap requestMap = ViewUtils.showDialogWithEntry(context, Config.app_msg038, "strutsAction", "9600");
				requestMap.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
				new WorkThread(context, PageURL.CWOORDDETAIL, 700006, requestMap, handler).start();
			}
		});
		
		// ListView 세팅
		LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams)listView.getLayoutParams();
		// The same margin is applied on all four sides of the list.
		listParams.leftMargin = listParams.rightMargin = listParams.topMargin = listParams.bottomMargin = margin;
		listView.setLayoutParams(listParams);
		
		listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
		listView.setDividerHeight(margin);
		listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
		listView.setSelector(R.drawable.list_selector);
		// The header is added with isSelectable false, so it takes no row clicks.
		listView.addHeaderView(createHeader(), null, false);
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// totalItemCount includes the header, so a visible header alone can already count
				// as being at the bottom.
				atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The next page loads only once scrolling stops at the bottom, when rows remain
				// unloaded and no request is in flight.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && atBottom) {
					if(loadedCount < totalCount && !loading)
						loadWorkList(false);
				}
			}
		});
		
		Date todayDate = new Date();
		SimpleDateFormat nowDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		searchEdit.setText(search == null || search.equals("") ? "" : search);
		// Only a null date falls back to today; an empty string is kept, unlike getListData, where
		// empty also becomes today.
		fromDateButton.setText(from == null ? nowDateFormat.format(todayDate) : from);
		toDateButton.setText(to == null ? nowDateFormat.format(todayDate) : to);
		
		// When no department is given, settings flag setting_check5 set to 1 and a non-dashboard
		// screen default it to the user's department; setting_check4 does the same for the
		// manager.
		if((dept == null || dept.equals("")) && Function.getIntData(context, "JUMP_SETTING", "setting_check5") == 1 && !dashboard) {
			dept = Config.User.deptNo;
		}
		if((workManagerId == null || workManagerId.equals("")) && Function.getIntData(context, "JUMP_SETTING", "setting_check4") == 1 && !dashboard) {
			workManagerId = Config.User.userId;
			workManagerName = Config.User.userName;
		}
		
		// A department key with no match in Config.dept leaves the label and tag as they were.
		if(dept != null && !dept.equals("")) {
			// 부서 기본값 표시
			for(int i = 0; i < Config.dept.size(); i++) {
				if(dept.equals(Config.dept.get(i).getKey())) {
					deptText.setText(Config.dept.get(i).getText());
					deptText.setTag(Config.dept.get(i).getKey());
				}
			}
		} else {
			ViewUtils.appendToView(new StringBuilder().append(Config.work_dept).append(""), Config.common_select, deptText);
			deptText.setTag("");
		}
		
		if(workManagerId != null && !workManagerId.equals("")) {
			// 작업관리자 기본값 표시
			managerText.setText(workManagerName);
			managerText.setTag(workManagerId);
		} else {
			ViewUtils.appendToView(new StringBuilder().append(Config.work_workmanager).append(""), Config.common_select, managerText);
			managerText.setTag("");
		}
		
		// The tab whose key equals type is highlighted. If no key matches, selectedTab keeps its
		// previous value while every tab is drawn as unselected.
		for(int i = 0; i < tabButtons.length; i++) {
			if(statusCodes.get(i).getKey().toString().equals(type)) {
				selectedTab = i;
				tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
				tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
			} else {
				tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
				tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);
			}
		}
		
		// The filter fields are read back from the header so the request matches what the header
		// shows; woStatus comes from the selected tab's tag.
		searchText = ViewUtils.getInputText(searchEdit);
		fromDate = ViewUtils.getButtonText(fromDateButton);
		toDate = ViewUtils.getButtonText(toDateButton);
		woStatus = ViewUtils.getButtonTag(tabButtons[selectedTab]);
		this.equipNo = equipNoValue;
		isNoDesg = noDesgValue;
		mngUserId = ViewUtils.getViewTag(managerText);
		mngUserName = workManagerName;
		mngDeptNo = ViewUtils.getViewTag(deptText);
		isPrePmDesg = prePmYnValue;
		this.prePmWoNo = prePmWoNoValue;
		// 조회
		loadWorkList(false);
	}
	
	/**
	 * Refreshes the online flag, hides the keyboard and requests one work's detail; the reply
	 * arrives in the Handler as 700001.
	 */
	public void openWorkDetail(final String woNo) {
		Function.showDialog(context, Config.app_msg038);
		// The app counts as online only when the device is connected and the internet_state
		// setting is not 0.
		if(Function.isNetworkConnected(context) && Function.getIntData(context, "JUMP_SETTING", "internet_state") != 0)
			Config.internetState = 1;
		else
			Config.internetState = 0;
		
		searchEdit.setFocusable(false);
		searchEdit.setFocusableInTouchMode(true);
		HashMap requestMap = ViewUtils.hideKeyboardWithEntry(searchEdit, inputMethodManager, 0, "strutsAction", "9992");
		requestMap.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
		requestMap.put("woOrdDetailDTO.woNo", woNo);
		
		new WorkThread(context, PageURL.CWOORDDETAIL, 700001, requestMap, handler).start();
	}
	
	/**
	 * Sends a list request for pageNum built from the current filter fields. A true argument
	 * restarts from page 1 and marks the reply as a reset; every call in this file passes false.
	 */
	public void loadWorkList(boolean infinityScroll) {
		// Set before the request so that scroll callbacks skip loading until the 700000 reply
		// clears it.
		loading = true;
		filterUsable = false;
		// Both flags are cleared here, so settings defaults apply again on later rebuilds.
		dashboard = false;
		if(infinityScroll) {
			pageNum = 1;
			items.clear();
			loadedCount = 0;
		}
		this.refresh = infinityScroll;
		
		Function.showDialog(context, Config.app_msg038);
		if(Function.isNetworkConnected(context) && Function.getIntData(context, "JUMP_SETTING", "internet_state") != 0)
			Config.internetState = 1;
		else
			Config.internetState = 0;

		// 검색
		HashMap requestMap = ViewUtils.singleEntryMap("strutsAction", "9994");
		requestMap.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
		// pageNum is the page to fetch, e.g. 2 after the first page has loaded.
		requestMap.put("filterDTO.pageNum", Integer.toString(pageNum));
		requestMap.put("woOrdFilterDTO.equipNo", equipNo);
		requestMap.put("filterDTO.searchText", searchText);
		requestMap.put("woOrdFilterDTO.workDateFrom", fromDate);
		requestMap.put("woOrdFilterDTO.workDateTo", toDate);
		requestMap.put("woOrdFilterDTO.woStatus", woStatus);
		requestMap.put("woOrdFilterDTO.isNoDesg", isNoDesg);
		requestMap.put("woOrdFilterDTO.mngUserId", mngUserId);
		requestMap.put("woOrdFilterDTO.mngDeptNo", mngDeptNo);
		requestMap.put("woOrdFilterDTO.isPrePmDesg", isPrePmDesg);
		requestMap.put("woOrdFilterDTO.prePmWoNo", prePmWoNo);
		
		new WorkThread(context, PageURL.CWOORDLIST, 700000, requestMap, handler).start();
	}
	
	/**
	 * With filterUsable, the header is first restored from the saved filter fields. Empty dates
	 * become today, and empty dept or manager fall back to the settings defaults. The list is then
	 * reloaded from the first page.
	 */
	@Override
	public void getListData() {
		if(filterUsable) {
			// items is cleared and paging starts over from page 1 with zeroed counts.
			items.clear();
			pageNum = 1;
			totalCount = 0;
			loadedCount = 0;
			// Only searchText, fromDate, toDate and woStatus are written back below. mngDeptNo and
			// mngUserId keep their saved values, so the dept and manager defaults change only the
			// labels and tags until a search or tab press reads them.
			String searchTxt = searchText;
			String from = fromDate;
			String to = toDate;
			String status = woStatus;
			String managerId = mngUserId;
			String managerName = mngUserName;
			String dept = mngDeptNo;
			Date todayDate = new Date();
			SimpleDateFormat nowDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			
			searchEdit.setText(searchTxt == null || searchTxt.equals("") ? "" : searchTxt);
			// A null or empty saved date shows today's date in yyyy-MM-dd form.
			fromDateButton.setText(from == null || from.equals("") ? nowDateFormat.format(todayDate) : from);
			toDateButton.setText(to == null || to.equals("") ? nowDateFormat.format(todayDate) : to);
			
			for(int i = 0; i < tabButtons.length; i++) {
				if(statusCodes.get(i).getKey().toString().equals(status)) {
					selectedTab = i;
					tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
					tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
				} else {
					tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
					tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);
				}
			}
			
			if((dept == null || dept.equals("")) && Function.getIntData(context, "JUMP_SETTING", "setting_check5") == 1 && !dashboard) {
				dept = Config.User.deptNo;
			}
			if(dept != null && !dept.equals("")) {
				// 부서 기본값 표시
				for(int i = 0; i < Config.dept.size(); i++) {
					if(dept.equals(Config.dept.get(i).getKey())) {
						deptText.setText(Config.dept.get(i).getText());
						deptText.setTag(Config.dept.get(i).getKey());
					}
				}
			} else {
				ViewUtils.appendToView(new StringBuilder().append(Config.work_dept).append(""), Config.common_select, deptText);
				deptText.setTag("");
			}
			
			if((managerId == null || managerId.equals("")) && Function.getIntData(context, "JUMP_SETTING", "setting_check4") == 1 && !dashboard) {
				managerId = Config.User.userId;
				managerName = Config.User.userName;
			}
			if(managerId != null && !managerId.equals("")) {
				// 작업관리자 기본값 표시
				managerText.setText(managerName);
				managerText.setTag(managerId);
			} else {
				ViewUtils.appendToView(new StringBuilder().append(Config.work_workmanager).append(""), Config.common_select, managerText);
				managerText.setTag("");
			}
			
			searchText = ViewUtils.getInputText(searchEdit);
			fromDate = ViewUtils.getButtonText(fromDateButton);
			toDate = ViewUtils.getButtonText(toDateButton);
			woStatus = ViewUtils.getButtonTag(tabButtons[selectedTab]);
		}
		// 조회
		loadWorkList(false);
	}
	
	/**
	 * With filterUsable, the screen is rebuilt through openWorkDetailList from the saved filter
	 * fields. Otherwise it runs the first-time setup: it binds the views, wires the buttons, list
	 * and scroll paging, applies the settings defaults and loads.
	 */
	@Override
	public void refresh() {
		if(filterUsable)
			openWorkDetailList(null, equipNo, searchText, fromDate, toDate, woStatus, isNoDesg, mngUserId, mngUserName, mngDeptNo, isPrePmDesg, prePmWoNo);
		else {
			listView = (ListView)getChildAt(0);
			bottomLayout = (LinearLayout)getChildAt(1);
			CustomButton button1 = (CustomButton)bottomLayout.getChildAt(0);
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<WorkVO> jList = new ArrayList<WorkVO>();
					JSONArray jArr = new JSONArray();
					for(int i = 0; i < items.size(); i++) {
						if(items.get(i).isChecked())
							jList.add(new WorkVO(items.get(i).getWoNo(), items.get(i).getDescription()));
					}
					
					if(jList.size() > 0) {
						try {
							for(WorkVO info : jList) {
								JSONObject jObj = new JSONObject();
								jObj.put("woNo", info.getWoNo());
								jObj.put("description", info.getDescription());
								
								jArr.put(jObj);
							}
						} catch(JSONException jse) {
							AppLog.error("=====LogEx=====", jse.getMessage());
						} catch(Exception e) {
							AppLog.error("=====LogEx=====", e.getMessage());
						}
					}
					
					AppLog.debug("jList", jArr.toString());
					Intent intent = ((ContentActivity)context).getIntent();
					intent.putExtra("woNoList", jArr.toString());
					((ContentActivity)context).setResult(463217, intent);
					((ContentActivity)context).finish();
				}
			});
			
			newButton = (CustomButton)bottomLayout.getChildAt(2);
			// Only this path sets the new button's label from Config.button_new.
			newButton.setText(Config.button_new);
			newButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 신규
					HashMap requestMap = ViewUtils.showDialogWithEntry(context, Config.app_msg038, "strutsAction", "9600");
					requestMap.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
					new WorkThread(context, PageURL.CWOORDDETAIL, 700006, requestMap, handler).start();
				}
			});
			
			// ListView 세팅
			LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams)listView.getLayoutParams();
			listParams.leftMargin = listParams.rightMargin = listParams.topMargin = listParams.bottomMargin = margin;
			listView.setLayoutParams(listParams);
			
			listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
			listView.setDividerHeight(margin);
			listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			listView.setSelector(R.drawable.list_selector);
			listView.addHeaderView(createHeader(), null, false);
			
			// OnItemClickListener
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// Reads the work number from the row tag set in getView.
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					String woNo = (String)v.getTag();
					openWorkDetail(woNo);
				}
		    });
			
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
				}
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && atBottom) {
						if(loadedCount < totalCount && !loading)
							loadWorkList(false);
					}
				}
			});
			
			// 초기 로딩값 설정
			if(Function.getIntData(context, "JUMP_SETTING", "setting_check5") == 1) {
				mngDeptNo = Config.User.deptNo;
				for(int i = 0; i < Config.dept.size(); i++) {
					if(mngDeptNo != null && mngDeptNo.equals(Config.dept.get(i).getKey())) {
						deptText.setText(Config.dept.get(i).getText());
						deptText.setTag(Config.dept.get(i).getKey());
					}
				}
			}
			if(Function.getIntData(context, "JUMP_SETTING", "setting_check4") == 1) {
				mngUserId = Config.User.userId;
				mngUserName = Config.User.userName;
				managerText.setText(mngUserName);
				managerText.setTag(Config.User.userId);
			}
			
			searchText = ViewUtils.getInputText(searchEdit);
			fromDate = ViewUtils.getButtonText(fromDateButton);
			toDate = ViewUtils.getButtonText(toDateButton);
			// The selected tab must carry a tag, otherwise this throws. woStatus is then taken
			// from it.
			Objects.requireNonNull(tabButtons[selectedTab].getTag().toString());
			woStatus = ViewUtils.getButtonTag(tabButtons[selectedTab]);
			// 조회
			loadWorkList(false);
		}
	}
	
	// listView 안의 헤더 생성
	public final View createHeader() {
		Date todayDate = new Date();
		SimpleDateFormat nowDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		// 헤더 전체 틀
		LinearLayout header = new LinearLayout(context);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		header.setOrientation(LinearLayout.VERTICAL);
		header.setBackgroundColor(Color.parseColor("#FFE9E9E9"));
		
		LinearLayout nLayout = new LinearLayout(context);
		LinearLayout.LayoutParams nLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		nLayoutParams.bottomMargin = metrics.heightPixels * 10 / 1260;
		ViewUtils.setupBackgroundLayout(nLayout, nLayoutParams, 1, R.drawable.search_box_border);
		nLayout.setPadding(metrics.widthPixels * 20 / 800, metrics.heightPixels * 20 / 1260, metrics.widthPixels * 20 / 800, metrics.heightPixels * 20 / 1260);
		
		// 상태 탭
		LinearLayout tab = new LinearLayout(context);
		// The tab row is 80/1260 of the screen height, e.g. 160 px on a 2520 px tall screen.
		tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels * 80 / 1260));
		tab.setOrientation(LinearLayout.HORIZONTAL);
		for(int i = 0; i < tabButtons.length; i++) {
			// A final copy of i for the click listener, since the loop variable cannot be
			// captured.
			final int pos = i;
			tabButtons[i] = new CustomButton(context);
			LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			tabParams.weight = 1;
			tabButtons[i].setLayoutParams(tabParams);
			if(selectedTab != i) {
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
			ViewUtils.setButtonPadding(metrics.widthPixels, 1, 800, tabButtons[i], 0, 0, 0);
			tabButtons[i].setText(statusCodes.get(i).getText());
			// The tag holds the status key, which woStatus is read from before each load.
			tabButtons[i].setTag(statusCodes.get(i).getKey());
			// A tab press highlights the tab, hides the keyboard, resets paging and items, reads
			// every header value into the filter fields and loads page 1. The load sits in the
			// selected-tab branch, so it runs once per press.
			tabButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedTab = pos;
					for(int j = 0; j < tabButtons.length; j++) {
						if(selectedTab != j) {
							tabButtons[j].setTextColor(Color.parseColor("#FF666666"));
							tabButtons[j].setBackgroundResource(R.drawable.white_btn_background);
						} else {
							tabButtons[j].setTextColor(Color.parseColor("#FFFFFFFF"));
							tabButtons[j].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
							
							searchEdit.setFocusable(false);
							searchEdit.setFocusableInTouchMode(true);
							inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
							
							pageNum = 1;
							totalCount = 0;
							loadedCount = 0;
							items.clear();
							
							mngDeptNo = ViewUtils.getViewTag(deptText);
							mngUserId = ViewUtils.getViewTag(managerText);
							searchText = ViewUtils.getInputText(searchEdit);
							fromDate = ViewUtils.getButtonText(fromDateButton);
							toDate = ViewUtils.getButtonText(toDateButton);
							woStatus = ViewUtils.getButtonTag(tabButtons[pos]);
							
							loadWorkList(false);
						}
					}
				}
			});
			tab.addView(tabButtons[i]);
			
			// Spacers go only between tabs, so three tabs get two spacers.
			if(i < tabButtons.length - 1) {
				LinearLayout line = new LinearLayout(context);
				line.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels * 18 / 800, LinearLayout.LayoutParams.MATCH_PARENT));
				tab.addView(line);
			}
		}
		nLayout.addView(tab);
		header.addView(nLayout);
		
		LinearLayout hLayout = new LinearLayout(context);
		ViewUtils.setLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, hLayout, 1, R.drawable.search_box_border);
		hLayout.setPadding(metrics.widthPixels * 20 / 800, metrics.heightPixels * 20 / 1260, metrics.widthPixels * 20 / 800, metrics.heightPixels * 20 / 1260);
		
		// 처리기간
		LinearLayout period = new LinearLayout(context);
		LinearLayout.LayoutParams periodParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels * 80 / 1260);
		periodParams.bottomMargin = metrics.heightPixels * 20 / 1260;
		period.setLayoutParams(periodParams);
		period.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout periodFrom = new LinearLayout(context);
		periodFrom.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		fromDateButton = new CustomButton(context);
		RelativeLayout.LayoutParams fromParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		fromDateButton.setLayoutParams(fromParams);
		fromDateButton.setBackgroundResource(R.drawable.white_btn_background);
		
		fromDateButton.setGravity(Gravity.CENTER_VERTICAL);
		fromDateButton.setSingleLine();
		fromDateButton.setEllipsize(TextUtils.TruncateAt.END);
		fromDateButton.setGravity(Gravity.CENTER);
		fromDateButton.setTextColor(Color.parseColor("#FF666666"));
		ViewUtils.setButtonPadding(metrics.widthPixels, 1, 800, fromDateButton, 0, 0, 0);
		fromDateButton.setText(nowDateFormat.format(todayDate));
		fromDateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CustomButton btn = (CustomButton)v;
				GregorianCalendar gregorianCalendar = new GregorianCalendar();
				int defaultYear, defaultMonth, defaultDay;
				// A fromYear of 0 opens the picker on today; otherwise it reopens on the last
				// picked date, even if the button text was cleared since.
				if(fromYear == 0) {
					defaultYear = gregorianCalendar.get(Calendar.YEAR);
					defaultMonth = gregorianCalendar.get(Calendar.MONTH);
					defaultDay = gregorianCalendar.get(Calendar.DATE);
				} else {
					defaultYear = fromYear;
					defaultMonth = fromMonth;
					defaultDay = fromDay;
				}
				
				DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						fromYear = year;
						fromMonth = monthOfYear;
						fromDay = dayOfMonth;
						
						// DatePicker months are zero-based, and single digits are zero-padded;
						// monthOfYear 2 and dayOfMonth 5 give the text ending "-03-05".
						int realMonth = monthOfYear + 1;
						String paddingMonth = realMonth < 10 ? "0" : "";
						String paddingDay = dayOfMonth < 10 ? "0" : "";
						btn.setText(year + "-" + paddingMonth + realMonth + "-" + paddingDay + dayOfMonth);
					}
				};
				
				Dialog dialog = new DatePickerDialog(context, listener, defaultYear, defaultMonth, defaultDay);
				dialog.show();
			}
		});
		LinearLayout.LayoutParams fromTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels * 80 / 1260);
		periodFrom.addView(wrapWithClear(fromDateButton, fromTextParams));
		period.addView(periodFrom);
		
		LinearLayout line1 = new LinearLayout(context);
		line1.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels * 18 / 800, LinearLayout.LayoutParams.MATCH_PARENT));
		period.addView(line1);
		
		LinearLayout periodTo = new LinearLayout(context);
		periodTo.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		toDateButton = new CustomButton(context);
		RelativeLayout.LayoutParams toParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		toDateButton.setLayoutParams(toParams);
		toDateButton.setBackgroundResource(R.drawable.white_btn_background);
		
		toDateButton.setGravity(Gravity.CENTER_VERTICAL);
		toDateButton.setSingleLine();
		toDateButton.setEllipsize(TextUtils.TruncateAt.END);
		toDateButton.setGravity(Gravity.CENTER);
		toDateButton.setTextColor(Color.parseColor("#FF666666"));
		ViewUtils.setButtonPadding(metrics.widthPixels, 1, 800, toDateButton, 0, 0, 0);
		toDateButton.setText(nowDateFormat.format(todayDate));
		toDateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CustomButton btn = (CustomButton)v;
				GregorianCalendar gregorianCalendar = new GregorianCalendar();
				int defaultYear, defaultMonth, defaultDay;
				// Same default rule as the start date, using the toYear, toMonth and toDay fields.
				if(toYear == 0) {
					defaultYear = gregorianCalendar.get(Calendar.YEAR);
					defaultMonth = gregorianCalendar.get(Calendar.MONTH);
					defaultDay = gregorianCalendar.get(Calendar.DATE);
				} else {
					defaultYear = toYear;
					defaultMonth = toMonth;
					defaultDay = toDay;
				}
				
				DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						toYear = year;
						toMonth = monthOfYear;
						toDay = dayOfMonth;
						
						int realMonth = monthOfYear + 1;
						String paddingMonth = realMonth < 10 ? "0" : "";
						String paddingDay = dayOfMonth < 10 ? "0" : "";
						btn.setText(year + "-" + paddingMonth + realMonth + "-" + paddingDay + dayOfMonth);
					}
				};
				
				Dialog dialog = new DatePickerDialog(context, listener, defaultYear, defaultMonth, defaultDay);
				dialog.show();
			}
		});
		LinearLayout.LayoutParams toTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels * 80 / 1260);
		periodTo.addView(wrapWithClear(toDateButton, toTextParams));
		period.addView(periodTo);
		hLayout.addView(period);
		
		// 작업관리자/부서
		LinearLayout deptManager = new LinearLayout(context);
		LinearLayout.LayoutParams deptManagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		deptManagerParams.bottomMargin = metrics.heightPixels * 20 / 1260;
		deptManager.setLayoutParams(deptManagerParams);
		deptManager.setOrientation(LinearLayout.HORIZONTAL);
		
		// 작업관리자
		RelativeLayout managerLayout = new RelativeLayout(context);
		managerLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		managerLayout.setClickable(true);
		managerLayout.setBackgroundResource(R.drawable.selectbox_border);
		managerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker dialog writes to managerText, and searches read the manager id back
				// through ViewUtils.getViewTag on that view.
				new LovDialog(context, null, 103, managerText, Config.work_workmanager + Config.common_select).show();
			}
		});
		managerText = new CustomTextView(context);
		RelativeLayout.LayoutParams managerTextParams = ViewUtils.relativeParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_VERTICAL, RelativeLayout.CENTER_HORIZONTAL);
		managerText.setTextColor(Color.parseColor("#FF333333"));
		managerText.setGravity(Gravity.CENTER);
		managerText.setLayoutParams(managerTextParams);
		ViewUtils.appendToView(new StringBuilder().append(Config.work_workmanager).append(""), Config.common_select, managerText);
		managerText.setTag("");
		// A saved manager id replaces the placeholder label, so a rebuilt header keeps the
		// previous choice.
		if(mngUserId != null && !mngUserId.equals("")) {
			managerText.setText(mngUserName);
			managerText.setTag(mngUserId);
		}
		managerLayout.addView(managerText);
		
		ImageView layout3 = new ImageView(context);
		RelativeLayout.LayoutParams arrowParams2 = new RelativeLayout.LayoutParams(metrics.widthPixels * 80 / 800, metrics.heightPixels * 80 / 1260);
		ViewUtils.addRules(arrowParams2, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT, layout3, arrowParams2);
		layout3.setBackgroundResource(R.drawable.selectbox_right);
		managerLayout.addView(layout3);
		deptManager.addView(managerLayout);
		
		// line
		LinearLayout line2 = new LinearLayout(context);
		line2.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels * 18 / 800, LinearLayout.LayoutParams.MATCH_PARENT));
		deptManager.addView(line2);
		
		// 부서
		RelativeLayout deptLayout = new RelativeLayout(context);
		deptLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		deptLayout.setClickable(true);
		deptLayout.setBackgroundResource(R.drawable.selectbox_border);
		deptLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is given mngDeptNo as the current value and writes its choice to
				// deptText, whose tag a search later reads.
				new CodeListDialog(context, deptText, Config.dept, 
						Config.work_dept + Config.common_select, mngDeptNo).show();
			}
		});
		deptText = new CustomTextView(context);
		RelativeLayout.LayoutParams deptTextParams = ViewUtils.relativeParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_VERTICAL, RelativeLayout.CENTER_HORIZONTAL);
		deptText.setTextColor(Color.parseColor("#FF333333"));
		deptText.setGravity(Gravity.CENTER);
		deptText.setLayoutParams(deptTextParams);
		ViewUtils.appendToView(new StringBuilder().append(Config.work_dept).append(""), Config.common_select, deptText);
		deptText.setTag("");
		for(int i = 0; i < Config.dept.size(); i++) {
			// Only a non-empty saved mngDeptNo that matches a department key replaces the
			// placeholder label and empty tag.
			if(!mngDeptNo.equals("") && mngDeptNo.equals(Config.dept.get(i).getKey())) {
				deptText.setText(Config.dept.get(i).getText());
				deptText.setTag(Config.dept.get(i).getKey());
			}
		}
		deptLayout.addView(deptText);
		
		ImageView layout5 = new ImageView(context);
		RelativeLayout.LayoutParams arrowParams3 = new RelativeLayout.LayoutParams(metrics.widthPixels * 80 / 800, metrics.heightPixels * 80 / 1260);
		ViewUtils.addRules(arrowParams3, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT, layout5, arrowParams3);
		layout5.setBackgroundResource(R.drawable.selectbox_right);
		deptLayout.addView(layout5);
		deptManager.addView(deptLayout);
		hLayout.addView(deptManager);
		
		// 검색 edit
		LinearLayout searchlayout = new LinearLayout(context);
		searchlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels * 80 / 1260));
		searchlayout.setOrientation(LinearLayout.HORIZONTAL);
		
		searchEdit = new CustomEditText(context);
		RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		searchEdit.setLayoutParams(editParams);
		searchEdit.setBackgroundResource(R.drawable.input_border_rect);
		searchEdit.setHint(Config.app_filter05);
		searchEdit.setSingleLine();
		ViewUtils.setEditPadding(metrics.widthPixels, 80, 800, searchEdit, metrics.widthPixels * 10 / 800, 0, 0);
		// Focus is enabled and the keyboard forced open on tap, because search triggers elsewhere
		// turn focusability off.
		searchEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEdit.setFocusable(true);
				inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
			}
		});
		// Weights 632 and 80 give the edit box 632/712 of the row width, minus its right margin,
		// and the search button the rest.
		LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 632F);
		searchParams.rightMargin = metrics.widthPixels * 18 / 800;
		RelativeLayout searchWrapLayout = new RelativeLayout(context);
		searchWrapLayout.setLayoutParams(searchParams);
		searchWrapLayout.addView(searchEdit);
		
		LinearLayout layout7 = new LinearLayout(context);
		RelativeLayout.LayoutParams arrowParams4 = new RelativeLayout.LayoutParams(metrics.widthPixels * 60 / 800, LinearLayout.LayoutParams.MATCH_PARENT);
		arrowParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrowParams4.topMargin = arrowParams4.bottomMargin = metrics.heightPixels * 10 / 1260;
		arrowParams4.leftMargin = arrowParams4.rightMargin = metrics.widthPixels * 10 / 800;
		layout7.setLayoutParams(arrowParams4);
		layout7.setClickable(true);
		layout7.setBackgroundResource(R.drawable.white_btn_background);
		// The clear button overlays the right edge of the edit box, inside the RelativeLayout
		// wrapper.
		layout7.setOnClickListener(new ClearTextListener(this, searchEdit));
		
		ImageView layout9 = new ImageView(context);
		ViewUtils.setImageLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, layout9, R.drawable.search_clear_btn);
		layout7.addView(layout9);
		searchWrapLayout.addView(layout7);
		searchlayout.addView(searchWrapLayout);
		
		LinearLayout searchButton = new LinearLayout(context);
		LinearLayout.LayoutParams searchbuttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		searchbuttonParams.weight = 80;
		searchButton.setLayoutParams(searchbuttonParams);
		searchButton.setClickable(true);
		searchButton.setBackgroundResource(R.drawable.white_btn_background);
		// Search resets paging and items, reads all header values into the filter fields and loads
		// page 1, in the same way as a tab press.
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEdit.setFocusable(false);
				searchEdit.setFocusableInTouchMode(true);
				inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
				
				pageNum = 1;
				totalCount = 0;
				loadedCount = 0;
				items.clear();
				
				mngDeptNo = ViewUtils.getViewTag(deptText);
				mngUserId = ViewUtils.getViewTag(managerText);
				searchText = ViewUtils.getInputText(searchEdit);
				fromDate = ViewUtils.getButtonText(fromDateButton);
				toDate = ViewUtils.getButtonText(toDateButton);
				woStatus = ViewUtils.getButtonTag(tabButtons[selectedTab]);
				
				loadWorkList(false);
			}
		});
		ImageView searchIcon = new ImageView(context);
		ViewUtils.setImageLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, searchIcon, R.drawable.search_btn);
		searchButton.addView(searchIcon);
		searchlayout.addView(searchButton);
		
		hLayout.addView(searchlayout);
		header.addView(hLayout);
		
		return header;
	}
	
	/**
	 * Wraps a date button in a RelativeLayout with a clear button on its right. Clearing sets the
	 * text to empty, so the next search sends an empty date, while the picker still remembers the
	 * last picked date.
	 */
	public final View wrapWithClear(final CustomButton target, LinearLayout.LayoutParams params) {
		RelativeLayout wrappedLayout = new RelativeLayout(context);
		wrappedLayout.setLayoutParams(params);
		wrappedLayout.addView(target);
		
		LinearLayout clearLayout = new LinearLayout(context);
		// The clear button is 60/800 of the width wide and inset by 10/800 horizontally and
		// 10/1260 vertically.
		RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(metrics.widthPixels * 60 / 800, LinearLayout.LayoutParams.MATCH_PARENT);
		clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clearParams.topMargin = clearParams.bottomMargin = metrics.heightPixels * 10 / 1260;
		clearParams.leftMargin = clearParams.rightMargin = metrics.widthPixels * 10 / 800;
		clearLayout.setLayoutParams(clearParams);
		clearLayout.setClickable(true);
		clearLayout.setBackgroundResource(R.drawable.white_btn_background);
		clearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				target.setText("");
			}
		});
		
		ImageView layout9 = new ImageView(context);
		ViewUtils.setImageLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, layout9, R.drawable.search_clear_btn);
		clearLayout.addView(layout9);
		wrappedLayout.addView(clearLayout);
		
		return wrappedLayout;
	}

	@Override
	public boolean getFilterUsable() {
		return filterUsable;
	}

	@Override
	public void setFilterUsable(boolean filterUsable) {
		this.filterUsable = filterUsable;
	}

	/**
	 * Sets the scale metrics and margin, then defines the three status tabs with keys "null",
	 * "CLOSE" and "OPEN", sizing tabButtons to match. The header itself is built later, by
	 * createHeader.
	 */
	public ChannelWorkList(Context context, AttributeSet attrs) {
		super(context, attrs);

		metrics = getResources().getDisplayMetrics();
		this.context = context;
		inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		margin = 14 * metrics.widthPixels / 800;
		
		items = new ArrayList<WorkVO>();
		statusCodes = new ArrayList<CodeVO>();
		statusCodes.add(new CodeVO("null", Config.work_all));
		statusCodes.add(new CodeVO("CLOSE", Config.work_closed));
		statusCodes.add(new CodeVO("OPEN", Config.work_notclosed));
		tabButtons = new CustomButton[statusCodes.size()];
		
		// Logs each work status key and text; getView uses these entries to turn status keys into
		// labels.
		for(int i = 0; i < Config.wo_status.size(); i++) {
			AppLog.debug("woStatus", Config.wo_status.get(i).getKey() + ":" + Config.wo_status.get(i).getText());
		}
	}

	public String getEquipDescParam() {
		return equipDescParam;
	}

	public List<WorkVO> getItemList() {
		return items;
	}

	public String getEquipNoParam() {
		return equipNoParam;
	}

	public int getPageNum() {
		return pageNum;
	}

	/**
	 * Sets the page that the next loadWorkList requests; the Handler also uses page 1 to take
	 * totalCount.
	 */
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	/**
	 * Replaces the list that the adapter and Handler use, so later pages append to the given list.
	 */
	public void setItemList(List<WorkVO> itemList) {
		this.items = itemList;
	}

	public void setEquipDescParam(String equipDescParam) {
		this.equipDescParam = equipDescParam;
	}

	public void setEquipNoParam(String equipNoParam) {
		this.equipNoParam = equipNoParam;
	}

	/**
	 * False suppresses the page toasts of the next non-empty list reply, which then sets this back
	 * to true.
	 */
	public void setShowPageToast(boolean showPageToast) {
		this.showPageToast = showPageToast;
	}
	
	/**
	 * True skips the department and manager defaults on the next rebuild; loadWorkList resets it
	 * to false.
	 */
	public void setDashboard(boolean dashboard) {
		this.dashboard = dashboard;
	}
	
	public int getWoNoInt() {
		return woNoInt;
	}
	
	/**
	 * The value is acted on, and reset to -1, after the next successful list reply.
	 */
	public void setWoNoInt(int woNoInt) {
		this.woNoInt = woNoInt;
	}
}
