/*
 * Builds and drives a paged, filterable list of inspection records. A header with status tabs, a
 * date range, an equipment number, a department picker and a free-text search fills the filter
 * fields, and loadList sends them with the page number to CheckThread. Replies come back to
 * handler, which appends each page to items, creates or refreshes CheckItemAdapter, and can open
 * one record's detail as an InspectionDetailView. applyFilter or refresh must run before any
 * search. They find the list view and QR button in the first child, build the header that creates
 * the input widgets, and wire the click and scroll listeners. Scrolling to the end while idle
 * loads the next page until curListSize reaches listSize.
 */
package com.zallanix.jump.content.view;


import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.zallanix.jump.content.vo.CheckDetailDataVO;
import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.content.vo.QRcodeVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Constants;
import com.zallanix.jump.util.Function;

import app.ui.FilterableLayout;
import app.ui.InspectionDetailView;
import app.ui.CancelDialog;
import app.ui.CodeListDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import app.log.AppLog;

public class CheckList extends FilterableLayout {
	/**
	 * Set to true by setFilterState. While it is true, getListData and refresh replay the stored
	 * filter through restoreSearch or applyFilter. loadList sets it back to false, so a stored
	 * filter is replayed for one load only.
	 */
	public boolean filterUsable4 = false;			// 스케줄 - 필터 상태

	/**
	 * Holds one button per entry of statusCodes, created in createHeaderView. Each button's tag
	 * holds the status key that is read back as pmiStatus.
	 */
	public CustomButton[] tabButtons;		// 스케줄 - 탭 버튼
	/**
	 * Index into both tabButtons and statusCodes. It starts at 1, so the NOTCOMP tab is
	 * highlighted until a filter or a tap picks another.
	 */
	public int selectedTab = 1;			// 스케줄 - 선택된 탭

	/**
	 * Holds the rows loaded so far, in reply order: each page reply appends to it and each new
	 * search clears it. The adapter reads this field directly on every getCount and getView call.
	 */
	public List<CheckVO> items;			// 스케줄 - 리스트항목들
	public ListView listView;				// 스케줄 - 리스트뷰 영역
	public CheckItemAdapter adapter;		// 스케줄 - 리스트뷰 어댑터 
	
	/**
	 * Last date chosen in the from-picker. A year of 0 means no date has been chosen yet, so the
	 * picker opens on today. The month is kept zero-based, as DatePicker reports it.
	 */
	public int dateFromYear = 0;
	public int dateFromMonth = 0;
	public int dateFromDay = 0;
	/**
	 * Last date chosen in the to-picker, with the same 0-year rule and the same zero-based month
	 * as the from fields.
	 */
	public int dateToYear = 0;
	public int dateToMonth = 0;
	public int dateToDay = 0;

	//스케줄 - 검색 영역
	public CustomEditText equipNoInput;
	public CustomButton inspDateFromButton;
	public CustomButton inspDateToButton;
	public CustomEditText searchInput;

	public RelativeLayout container;
	
	public Context context;
	
	/**
	 * Screen size used to scale pixel values against a reference of 800 wide by 1260 tall. For
	 * example, 20*widthPixels/800 is 27 px on a 1080-wide screen.
	 */
	public DisplayMetrics metrics = this.getResources().getDisplayMetrics();

	public InputMethodManager inputMethodManager;
	
	/**
	 * Next page to request. It starts at 1, is reset to 1 by each new search, and advances only
	 * after a page reply that holds rows.
	 */
	public int pageNum = 1;				//스케줄 - 페이지 번호
	/**
	 * Total row count reported by the server in msg.arg2. It is taken from the first page's reply
	 * only.
	 */
	public int listSize = 0;				//스케줄 - 전체 리스트 사이즈
	/**
	 * Rows received so far across all pages. The scroll listener compares it with listSize to
	 * decide whether scrolling should load more.
	 */
	public int curListSize = 0;			//스케줄 - 현재 리스트뷰에 등록된 항목의 개수
	/**
	 * Written by onScroll whenever the last row is in view, and read once scrolling stops.
	 */
	public boolean atListEnd = false;		//스케줄 - 리스트의 끝에 도달했는지 여부
	public boolean showPageToast = true;
	/**
	 * On Android N and later this flag also makes getCount report 10 extra placeholder rows until
	 * the reply arrives.
	 */
	public boolean loading=false;		//data 다 로드 하기 전에 하는 작업을 막기 위해 loading 중이면 true, loading 끝나면 false
	/**
	 * When true, restoreSearch and applyFilter do not fill in the user's own department. loadList
	 * resets it to false.
	 */
	public boolean dashboard=false;

	//스케줄 - 검색조건
	public String equipNo;
	public String searchText;
	public String inspDateFrom;
	public String inspDateTo;
	/**
	 * isNoDesg, mngUserId and mngDeptNo are sent as they are with each list request. applyFilter
	 * turns null arguments into empty strings first.
	 */
	public String isNoDesg = "";
	public String mngUserId = "";
	public String mngDeptNo = "";
	/**
	 * Status key of the selected tab (ALL, NOTCOMP or COMP), sent with the list request.
	 */
	public String pmiStatus;
	
	/**
	 * Department picker label. Its tag holds the selected department key, or an empty string when
	 * no department filter is set.
	 */
	public CustomTextView deptText;
	/**
	 * Record number waiting to be opened once the list arrives; -1 means nothing is pending. The
	 * list reply opens the record and resets this to -1.
	 */
	public int checkScheduleNo = -1;
	/**
	 * Time number of the detail being requested. loadCheckDetailByTime sets it, and every detail
	 * reply clears it.
	 */
	public String inspTimeNo;
	/**
	 * When not null, it is written into the detail's hashmap under compBy before a time-based
	 * detail view is built.
	 */
	public String compBy;
	/**
	 * Copy of the flag passed to loadList. The list reply checks it before dropping a third child
	 * view.
	 */
	public boolean refreshList = false;
	/**
	 * The detail reply compares qrEquipNo with the detail's equipment number, so only the scanned
	 * equipment's detail receives this time.
	 */
	public Date qrScanDate = null;		//QR코드의 경우 스캔한 시간 저장
	public String qrEquipNo = "";
	/**
	 * Status tabs in display order. Index 0 (ALL) is the fallback when no status is given.
	 */
	public List<CodeVO> statusCodes;
	/**
	 * Margin around the container, also used as the list divider height. It is 14/800 of the
	 * screen width, for example 18 px on a 1080-wide screen.
	 */
	public int margin=0;
	
	
	/**
	 * Prepares state only: the keyboard service, the margin, the three status codes and an empty
	 * tabButtons array of the same length. The widgets are created later by createHeaderView, so
	 * the input fields stay null until applyFilter or refresh runs.
	 */
	public CheckList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		this.inputMethodManager = (InputMethodManager)(context.getSystemService(Context.INPUT_METHOD_SERVICE));
		
		this.margin = metrics.widthPixels*14/800;
		
		//스케줄 - 탭 메뉴 설정
		items = new ArrayList<CheckVO>();
		statusCodes = new ArrayList<CodeVO>();
		// The order added here fixes the tab indexes used everywhere else: 0 is ALL, 1 is NOTCOMP
		// and 2 is COMP.
		statusCodes.add(new CodeVO("ALL", Config.inspect_all));
		statusCodes.add(new CodeVO("NOTCOMP", Config.app_label23));
		statusCodes.add(new CodeVO("COMP", Config.inspect_inspected));
		tabButtons = new CustomButton[statusCodes.size()];
	}

	/**
	 * Renders items as list rows. Each row is a LinearLayout built by setCheckItem. getView and
	 * the item click listeners find the child views again by fixed indexes, so changing
	 * setCheckItem's layout means changing those lookups too.
	 */
	public class CheckItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// 로딩 중에는 다음 페이지 자리로 10개를 더 잡는다
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				if(!loading){
					return items.size();
				} else {
					return items.size() + 10;
				}
		    }
			
			// On versions before N, zero rows on the first page count as an empty list. Zero rows
			// on a later page count as 10 placeholder rows.
			if (items.size() == 0) {
				if (pageNum == 1) {
					return 0;
				} else {
					return items.size() + 10;
				}
			} else {
				return items.size();
			}
		}

		@Override
		public Object getItem(int position) {
			// Throws for placeholder positions at or past items.size(). getView therefore reads
			// items with its own bounds check instead of calling this.
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		@SuppressLint("ClickableViewAccessibility")
		public View getView(int position, View convertView, ViewGroup parent) {
			parent.getContext();
			View listItem = null;
			// A recycled row is reused as it is, since every row shares one layout and can be
			// refilled.
			if(convertView == null) {
				listItem = setCheckItem();
			} else {
				listItem = convertView;
			}
			
			CheckVO item = new CheckVO();
			// Positions past the loaded items (placeholders) get an empty CheckVO so the rows
			// still render.
			if(position < items.size()) {
				item = items.get(position);
			}

			// Applies only offline (internetState 0): rows whose IsUpdate is "y" get a tinted
			// background, and all other rows get white.
			if(Config.internetState==0){
				if(item.getIsUpdate()!=null && item.getIsUpdate().equals("y"))
					listItem.setBackgroundColor(Color.parseColor("#FFF8F2E8"));
				else
					listItem.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			}

			// The child paths mirror setCheckItem. Child 0 is the text column: its child 0 is the
			// id row (title text, then equipment text), child 1 is the description and child 2 is
			// the period line. Child 1 of the row is the arrow image.
			LinearLayout itemLayout = (LinearLayout) listItem;
			TextView title = (CustomTextView)((LinearLayout)((LinearLayout)itemLayout.getChildAt(0)).getChildAt(0)).getChildAt(0);
			TextView equip = (CustomTextView)((LinearLayout)((LinearLayout)itemLayout.getChildAt(0)).getChildAt(0)).getChildAt(1);
			TextView equipdesc=(CustomTextView)((LinearLayout)itemLayout.getChildAt(0)).getChildAt(1);
			TextView period =(CustomTextView)((LinearLayout)itemLayout.getChildAt(0)).getChildAt(2);
			ImageView arrow = ((ImageView)itemLayout.getChildAt(1));
				
			// The title reads as the template number, a slash, then the check description.
			StringBuffer sbMain = new StringBuffer();
			sbMain.append(item.getInspTempNo()+" / "+item.getCheckDesc());
			title.setText(sbMain.toString());
			
			String equipDesc="";
			// With tree info on, the description keeps only the part after the first slash of
			// EquipNoDesc and appends the description path in brackets. For example, "P-01 / Pump"
			// with path "Plant A" gives "Pump[Plant A]". A value with no slash leaves the name
			// part empty.
			if(Config.User.isTreeInfo!=null && Config.User.isTreeInfo.equals("Y")){
				if(item.getEquipNoDesc()!=null && !item.getEquipNoDesc().equals("")) {
					if(item.getEquipNoDesc().split("/").length>1)
						equipDesc = item.getEquipNoDesc().split("/")[1].trim();
				}
				if(item.getEquipDescPath()!=null && !item.getEquipDescPath().equals("")) {
					equipDesc = equipDesc+"["+item.getEquipDescPath() + "]";
				}
			}else{
				equipDesc = item.getEquipNoDesc();
			}
			equipdesc.setText(equipDesc);
			
			// The period line joins the inspection date, the cycle and the completion info,
			// separated by spaces.
			sbMain = new StringBuffer();
			sbMain.append(item.getInspDate());
			sbMain.append(" ");
			sbMain.append(item.getCycle());
			sbMain.append(" ");
			sbMain.append(item.getCompInfo());
			period.setText(sbMain.toString());
			
			// A double arrow marks records whose IsTime is "Y"; tapping one opens a time list
			// instead of a detail.
			if(item.getIsTime()!=null && item.getIsTime().equals("Y")){
				arrow.setBackgroundResource(R.drawable.list_arrow_double_98);
			} else {
				arrow.setBackgroundResource(R.drawable.list_arrow_98);
			}
			
			// The row's tag is how the item click listener gets the CheckVO back. Placeholder rows
			// carry the empty CheckVO created above.
			listItem.setTag(item);

			// Completed records get the dark background and title colour, and all other records
			// get the light ones.
			if(item.getIsComp()!=null && item.getIsComp().equals("Y")){
				listItem.setBackgroundColor(Constants.background_dark);
				title.setTextColor(Constants.title_dark);
			} else {
				listItem.setBackgroundColor(Constants.background_light);
				title.setTextColor(Constants.title_light);
			}
			
			return listItem;
		}
		

		/**
		 * Builds one row: a weight-6 column of three single-line texts beside a weight-1 arrow
		 * image. The column holds an id row (red title plus equipment text), the description and
		 * the period line.
		 */
		private View setCheckItem(){
			
			LinearLayout outerLayout = new LinearLayout(context);
			ViewUtils.setListLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, outerLayout, 0);
			
			// Padding is 20/800 of the width and 20/1260 of the height, for example 27 by 30 px on
			// a 1080 by 1890 screen.
			outerLayout.setPadding(metrics.widthPixels*20/800,metrics.heightPixels*20/1260,metrics.widthPixels*20/800,metrics.heightPixels*20/1260);

			LinearLayout.LayoutParams weightLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			weightLayoutParams.weight = 6;
			LinearLayout titleLayout = new LinearLayout(context);
			titleLayout.setLayoutParams(weightLayoutParams);
			titleLayout.setOrientation(LinearLayout.VERTICAL);


			LinearLayout idLayout = new LinearLayout(context);
			idLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			idLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			CustomTextView inspId = new CustomTextView(context);
			ViewUtils.setSingleLineView(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT,inspId);
			inspId.setEllipsize(TruncateAt.END);
			inspId.setTextColor(Color.parseColor("#FF9D0A0E"));
			idLayout.addView(inspId);

			CustomTextView equipNO = new CustomTextView(context);
			ViewUtils.setSingleLineView(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT,equipNO);
			ViewUtils.setLeftPadding(metrics.widthPixels, 5, 800, equipNO, 0, 0, 0);
			ViewUtils.setEllipsizeAndAdd(equipNO,TruncateAt.END,"#FF333333",idLayout,equipNO);
			
			titleLayout.addView(idLayout);

			CustomTextView equipDesc = new CustomTextView(context);
			ViewUtils.setSingleLineView(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, equipDesc);
			ViewUtils.setTextPadding(metrics.heightPixels, 4, 1260, equipDesc, 0, 0, 0, 0.85f, 0);
			equipDesc.setEllipsize(TruncateAt.END);
			equipDesc.setTextColor(Color.parseColor("#FF333333"));
			
			titleLayout.addView(equipDesc);

			CustomTextView inspName = new CustomTextView(context);
			ViewUtils.setSingleLineView(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT, inspName);
			ViewUtils.setTextPadding(metrics.heightPixels, 10, 1260, inspName, 0, 0, 0, 0.8f, 0);
			ViewUtils.setEllipsizeAndAdd(inspName,TruncateAt.END,"#FF999999", titleLayout, inspName);

			outerLayout.addView(titleLayout);

			// Measuring before the arrow is added gives the text column's natural height.
			// computeOffset then uses that height to size the arrow.
			outerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			
			ImageView arrowImage = new ImageView(context);
			int imageHeight = ViewUtils.computeOffset(metrics.heightPixels,40,1260,outerLayout.getMeasuredHeight());
			LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(0, imageHeight);
			imageParam.weight = 1;
			imageParam.gravity=Gravity.RIGHT|Gravity.CENTER_VERTICAL;
			ViewUtils.addImageToLayout(arrowImage,imageParam,R.drawable.list_arrow_98,outerLayout,arrowImage);
			
			return outerLayout;


		}
	}

	/**
	 * Builds the list header. As it does so, it creates and assigns tabButtons,
	 * inspDateFromButton, inspDateToButton, equipNoInput, searchInput and deptText, which the rest
	 * of the class reads. Calling it again replaces those fields with new widgets, so they point
	 * at the header built last. Both date buttons start with today's date in yyyy-MM-dd form.
	 */
	public final View createHeaderView() {
		Date now = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		
		LinearLayout headerLayout = new LinearLayout(context);
		android.widget.AbsListView.LayoutParams itemLayoutParam = new android.widget.AbsListView.LayoutParams(
				android.widget.AbsListView.LayoutParams.MATCH_PARENT, 
				android.widget.AbsListView.LayoutParams.WRAP_CONTENT);
		headerLayout.setLayoutParams(itemLayoutParam);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		headerLayout.setBackgroundColor(Color.parseColor("#FFE9E9E9"));
	
		
		//탭버튼 레이아웃
		LinearLayout tabButtonsLayout = new LinearLayout(context);
		LinearLayout.LayoutParams tabButtonsLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Height scaling, for example 10*1890/1260 gives 15 px on a 1890-tall screen.
		tabButtonsLayoutParam.bottomMargin = 10*metrics.heightPixels/1260;
		ViewUtils.setupBackgroundLayout(tabButtonsLayout, tabButtonsLayoutParam,
				1, R.drawable.search_box_border);
		tabButtonsLayout.setPadding(20*metrics.widthPixels/800,20*metrics.heightPixels/1260,20*metrics.widthPixels/800,20*metrics.heightPixels/1260);
		
		LinearLayout tabButtonsLayoutIn = new LinearLayout(context);
		tabButtonsLayoutIn.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				(80*metrics.heightPixels/1260)));
		tabButtonsLayoutIn.setOrientation(LinearLayout.HORIZONTAL);
		
		// Each tab gets equal weight. An 18/800-wide spacer goes between neighbouring tabs but not
		// after the last one.
		for(int i = 0; i < tabButtons.length; i++) {

			tabButtons[i] = new CustomButton(context);

			LinearLayout.LayoutParams tabBtnlayoutParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
			tabBtnlayoutParams.weight = 1;
			tabButtons[i].setLayoutParams(tabBtnlayoutParams);
			
			// The selected tab gets white text on red; the others get grey text on the white
			// button background.
			if(selectedTab != i) {
				tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
				tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);				
			} else {
				tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
				tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
			}
			tabButtons[i].setGravity(Gravity.CENTER_VERTICAL);
			tabButtons[i].setSingleLine();
			tabButtons[i].setEllipsize(TruncateAt.END);
			tabButtons[i].setGravity(Gravity.CENTER);
			
			ViewUtils.setButtonPadding(metrics.widthPixels, 1, 800, tabButtons[i], 0, 0, 0);
			tabButtons[i].setText(statusCodes.get(i).getText());
			
			tabButtons[i].setTag(statusCodes.get(i).getKey());
			// Copied into a final local so each listener knows which tab it belongs to.
			final int tabIndex = i;
			tabButtons[i].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Selecting a tab restyles every tab, hides the keyboard for both inputs, and
					// starts a fresh search from page 1. The search uses the current value of
					// every header input, so edits not yet searched are included.
					selectedTab = tabIndex;
					for(int i = 0; i < tabButtons.length; i++) {

						if(selectedTab != i) {
							tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
							tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);				
						} else {
							tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
							tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
							
							// Turning focusable off and then touch-focusable on takes focus away
							// from the field while it stays tappable.
							equipNoInput.setFocusable(false);
							equipNoInput.setFocusableInTouchMode(true);	
							inputMethodManager.hideSoftInputFromWindow(equipNoInput.getWindowToken(), 0);
							
							searchInput.setFocusable(false);
							searchInput.setFocusableInTouchMode(true);
							inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
							
							// Paging and items are reset before loadList so the reply's page count
							// starts over. qrScanDate is cleared so a later detail is not stamped
							// with an earlier scan.
							pageNum = 1;
							items.clear();
							
							pmiStatus = ViewUtils.getButtonTag(tabButtons[tabIndex]);
							mngDeptNo = ViewUtils.getViewTag(deptText);
							equipNo = ViewUtils.getInputText(equipNoInput);
							searchText = ViewUtils.getInputText(searchInput);
							inspDateFrom = ViewUtils.getButtonText(inspDateFromButton);
							inspDateTo = ViewUtils.getButtonText(inspDateToButton);

							listSize = 0;
							curListSize = 0;
							qrScanDate = null;
							loadList(false);
						}
					}
				}
			});
			
			tabButtonsLayoutIn.addView(tabButtons[i]);
			
			if(i<tabButtons.length-1) {
				LinearLayout emptyLayoutParam = new LinearLayout(context);
				emptyLayoutParam.setLayoutParams(new LinearLayout.LayoutParams(18*metrics.widthPixels/800, LinearLayout.LayoutParams.MATCH_PARENT));
				tabButtonsLayoutIn.addView(emptyLayoutParam);
			}
		}
		
		tabButtonsLayout.addView(tabButtonsLayoutIn);
		headerLayout.addView(tabButtonsLayout);
		
		
		LinearLayout fullSearchLayout = new LinearLayout(context);
		ViewUtils.setLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT, fullSearchLayout,
				1,R.drawable.search_box_border);
		fullSearchLayout.setPadding(20*metrics.widthPixels/800,20*metrics.heightPixels/1260,20*metrics.widthPixels/800,20*metrics.heightPixels/1260);
		
		//점검기간영역
		LinearLayout searchDateBar = new LinearLayout(context);
		LinearLayout.LayoutParams searchDateBarParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (80*metrics.heightPixels/1260));
		searchDateBarParam.bottomMargin = 20*metrics.heightPixels/1260;
		searchDateBar.setLayoutParams(searchDateBarParam);
		searchDateBar.setOrientation(LinearLayout.HORIZONTAL);
			
		LinearLayout layoutDate1 = new LinearLayout(this.context);
		layoutDate1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		
		//from다이얼로그
		inspDateFromButton = new CustomButton(context);
		RelativeLayout.LayoutParams inspStartLayoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		inspDateFromButton.setLayoutParams(inspStartLayoutParam);
		inspDateFromButton.setBackgroundResource(R.drawable.white_btn_background);
		inspDateFromButton.setGravity(Gravity.CENTER_VERTICAL);
		inspDateFromButton.setSingleLine();
		inspDateFromButton.setEllipsize(TruncateAt.END);
		inspDateFromButton.setGravity(Gravity.CENTER);
		inspDateFromButton.setTextColor(Color.parseColor("#FF666666"));
		
		ViewUtils.setButtonPadding(metrics.widthPixels, 1, 800, inspDateFromButton, 0, 0, 0);

		inspDateFromButton.setText(format.format(now));
		inspDateFromButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens on the last chosen from-date, or on today if none was chosen. The clear
				// button only empties the text, so the remembered date survives it.
				GregorianCalendar gcal = new GregorianCalendar();

				int cYear = 0;
				int cMon = 0;
				int cDay = 0;

				// 연, 월, 일을 구한다
				if (dateFromYear == 0) {
					cYear = gcal.get(GregorianCalendar.YEAR);
					cMon = gcal.get(GregorianCalendar.MONTH);
					cDay = gcal.get(GregorianCalendar.DAY_OF_MONTH);
				} else {
					cYear = dateFromYear;
					cMon = dateFromMonth;
					cDay = dateFromDay;
				}
				
				final CustomButton button = (CustomButton)(v);
				DatePickerDialog mymydia = new DatePickerDialog(context,
				    new DatePickerDialog.OnDateSetListener(){
				        @Override
				        public void onDateSet(DatePicker view, int year,
				            int monthOfYear, int dayOfMonth) { // year,monthOfYear,dayOfMonth는 선택된 날짜 정보가 들어옴
				        	
				        	// Stored zero-based so the picker reopens on this date. The text shows
				        	// month+1.
				        	dateFromYear = year;
				        	dateFromMonth = monthOfYear;
				        	dateFromDay = dayOfMonth;
				        	
				        	// For example, picking the fifth of March gives monthOfYear 2 and
				        	// dayOfMonth 5, shown as year-03-05.
				        	monthOfYear = monthOfYear + 1;
				        	
				        	String strMonth="";
				        	if (monthOfYear < 10) {
				        		strMonth = strMonth + "0";
				        	}
				        	strMonth = strMonth + monthOfYear;
				        	
				        	String dayOfMon="";
				        	if (dayOfMonth < 10) {
				        		dayOfMon = ViewUtils.concat("0", dayOfMonth);
				        	}
				        	else{
				        		dayOfMon = ViewUtils.concat("", dayOfMonth);
				        	}
				        	
				        	button.setText(year + "-" + strMonth + "-" + dayOfMon);
				        }
				    }, cYear, cMon, cDay );
				mymydia.show();	
			}
		});
		
		LinearLayout.LayoutParams inspStartSearchLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				(80*metrics.heightPixels/1260));
		// The wrapper lays a clear button over the right end of the date button.
		View clearableButtonStart = createClearableButton(inspDateFromButton, inspStartSearchLayoutParam);
		layoutDate1.addView(clearableButtonStart);
		searchDateBar.addView(layoutDate1);
		
		LinearLayout layoutDivLine = new LinearLayout(context);
		layoutDivLine.setLayoutParams(new LinearLayout.LayoutParams(18*metrics.widthPixels/800, LinearLayout.LayoutParams.MATCH_PARENT));
		searchDateBar.addView(layoutDivLine);
		
		LinearLayout layoutDate2 = new LinearLayout(context);
		layoutDate2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		
		//to다이얼로그
		inspDateToButton = new CustomButton(context);
		
		RelativeLayout.LayoutParams inspEndLayoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		inspDateToButton.setLayoutParams(inspEndLayoutParam);

		inspDateToButton.setBackgroundResource(R.drawable.white_btn_background);
		inspDateToButton.setGravity(Gravity.CENTER_VERTICAL);
		inspDateToButton.setSingleLine();
		inspDateToButton.setEllipsize(TruncateAt.END);
		inspDateToButton.setGravity(Gravity.CENTER);
		inspDateToButton.setTextColor(Color.parseColor("#FF666666"));
		
		ViewUtils.setButtonPadding(metrics.widthPixels, 1, 800, inspDateToButton, 0, 0, 0);

		inspDateToButton.setText(format.format(now));
		inspDateToButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirrors the from-picker, but starts from and stores the dateTo fields.
				GregorianCalendar gcal = new GregorianCalendar();

				int cYear = 0;
				int cMon = 0;
				int cDay = 0;

				// 연, 월, 일을 구한다
				if (dateToYear == 0) {
					cYear = gcal.get(GregorianCalendar.YEAR);
					cMon = gcal.get(GregorianCalendar.MONTH);
					cDay = gcal.get(GregorianCalendar.DAY_OF_MONTH);
				} else {
					cYear = dateToYear;
					cMon = dateToMonth;
					cDay = dateToDay;
				}
				
				final CustomButton button = (CustomButton)(v);
				DatePickerDialog pa = new DatePickerDialog(context,
				    new DatePickerDialog.OnDateSetListener(){
				        @Override
				        public void onDateSet(DatePicker view, int year,
				            int monthOfYear, int dayOfMonth) { // year,monthOfYear,dayOfMonth는 선택된 날짜 정보가 들어옴
				        	
				        	// Same formatting as the from-picker: the zero-based month is kept for
				        	// reopening, and the text shows month+1 with zero padding.
				        	dateToYear = year;
				        	dateToMonth = monthOfYear;
				        	dateToDay = dayOfMonth;
				        	
				        	monthOfYear = monthOfYear + 1;
				        	
				        	String strMonth="";
				        	if (monthOfYear < 10) {
				        		strMonth = strMonth + "0";
				        	}
				        	strMonth = strMonth + monthOfYear;
				        	
				        	String dayOfMon="";
				        	if (dayOfMonth < 10) {
				        		dayOfMon = ViewUtils.concat("0", dayOfMonth);
				        	}
				        	else{
				        		dayOfMon = ViewUtils.concat("", dayOfMonth);
				        	}
				        	
				        	button.setText(year + "-" + strMonth + "-" + dayOfMon);
				        }
				    }, cYear, cMon, cDay );
				pa.show();
			}
		});
		
		LinearLayout.LayoutParams inspEndSearchLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				(80*metrics.heightPixels/1260));
		View clearableButtonEnd = createClearableButton(inspDateToButton, inspEndSearchLayoutParam);
		layoutDate2.addView(clearableButtonEnd);
		searchDateBar.addView(layoutDate2);
		
		fullSearchLayout.addView(searchDateBar);
		
		
		//설비번호, 점검부서 영역
		LinearLayout searchMechBar = new LinearLayout(this.context);
		LinearLayout.LayoutParams searchMechBarParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		searchMechBarParam.bottomMargin = 20*metrics.heightPixels/1260;
		searchMechBar.setLayoutParams(searchMechBarParam);
		searchMechBar.setOrientation(LinearLayout.HORIZONTAL);
		
	
		LinearLayout layoutEquip = new LinearLayout(this.context);
		layoutEquip.setLayoutParams(new LinearLayout.LayoutParams(
				0,LinearLayout.LayoutParams.WRAP_CONTENT,1));
		
		// The field gets a hint, a single line and a left padding of 10/800 of the width.
		equipNoInput = new CustomEditText(this.context);
		RelativeLayout.LayoutParams equipNoInputParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		equipNoInput.setLayoutParams(equipNoInputParam);
		equipNoInput.setBackgroundResource(R.drawable.input_border_rect);
		equipNoInput.setHint(Config.app_filter03);
		equipNoInput.setSingleLine();
		equipNoInput.setPadding(10 * metrics.widthPixels / 800, 0, 0, 0);
		
		// Tapping the field forces the soft keyboard open.
		equipNoInput.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				equipNoInput.setFocusable(true);
				inputMethodManager.showSoftInput(equipNoInput, InputMethodManager.SHOW_FORCED);
			}
		});
		
		LinearLayout.LayoutParams equipNoSearchLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				(80*metrics.heightPixels/1260));
		View clearableButtonEquipNo = createClearableEditText(equipNoInput, equipNoSearchLayoutParam);
		layoutEquip.addView(clearableButtonEquipNo);
		searchMechBar.addView(layoutEquip);
		
		
		LinearLayout divEquip = new LinearLayout(context);
		divEquip.setLayoutParams(new LinearLayout.LayoutParams(18*metrics.widthPixels/800, LinearLayout.LayoutParams.MATCH_PARENT));
		searchMechBar.addView(divEquip);
		
		//점검부서 선택
		RelativeLayout inspDeptSpinnerLayout = new RelativeLayout(context);
		inspDeptSpinnerLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1));
		
		inspDeptSpinnerLayout.setClickable(true);
		inspDeptSpinnerLayout.setBackgroundResource(R.drawable.selectbox_border);
		// A tap opens CodeListDialog over Config.dept with deptText and the current mngDeptNo.
		// deptText's tag is read back as mngDeptNo when a search starts.
		inspDeptSpinnerLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new CodeListDialog(context, deptText, 
						Config.dept,Config.inspect_inspdept+Config.common_select, mngDeptNo).show();			
				
			}
		});
		
		deptText = new CustomTextView(context);
		RelativeLayout.LayoutParams deptTextParam = ViewUtils.relativeParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 15, 14);
		deptText.setTextColor(Color.parseColor("#FF333333"));
		deptText.setGravity(Gravity.CENTER);
		deptText.setLayoutParams(deptTextParam);
		
		// The default label is the department caption plus the select prompt. The empty tag means
		// no department filter.
		ViewUtils.appendToView(new StringBuilder().append(Config.inspect_inspdept).append(""), Config.common_select, deptText);
		deptText.setTag("");
		
		// Shows the label of the department whose key matches mngDeptNo. With no match, the
		// default label stays.
		for(int i=0; i<Config.dept.size(); i++){
			if(!mngDeptNo.equals("") && mngDeptNo.equals(Config.dept.get(i).getKey())) {
				deptText.setText(Config.dept.get(i).getText());
				deptText.setTag(Config.dept.get(i).getKey());
			}
		} 
		inspDeptSpinnerLayout.addView(deptText);
		
		ImageView selectDeptImage =new ImageView(context);
		RelativeLayout.LayoutParams selectDeptImageParam = new RelativeLayout.LayoutParams(80*metrics.widthPixels/800, 80*metrics.heightPixels/1260);
		ViewUtils.addRules(selectDeptImageParam,15,11,selectDeptImage,selectDeptImageParam);
		selectDeptImage.setBackgroundResource(R.drawable.selectbox_right);
		inspDeptSpinnerLayout.addView(selectDeptImage);
		searchMechBar.addView(inspDeptSpinnerLayout);
		
		fullSearchLayout.addView(searchMechBar);

		
		
		//상세검색영역
		LinearLayout searchAllBar = new LinearLayout(this.context);
		searchAllBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (80*metrics.heightPixels/1260)));
		searchAllBar.setOrientation(LinearLayout.HORIZONTAL);
		
	
		
		searchInput = new CustomEditText(this.context);
		RelativeLayout.LayoutParams searchInputParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		searchInput.setLayoutParams(searchInputParam);
		searchInput.setBackgroundResource(R.drawable.input_border_rect);
		searchInput.setHint(Config.app_filter02 );
		searchInput.setSingleLine();
		ViewUtils.setEditPadding(metrics.widthPixels,80,800,searchInput,metrics.widthPixels*10/800,0,0);
		searchInput.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchInput.setFocusable(true);
				inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
			}
		});

		// Weights 632 and 80 split the bar about 89% text field to 11% search button.
		LinearLayout.LayoutParams searchEditTextLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 632);
		searchEditTextLayoutParam.rightMargin = 18*metrics.widthPixels/800;
		
		View clearableSearchField = createClearableEditText(searchInput, searchEditTextLayoutParam);
		searchAllBar.addView(clearableSearchField);
		
		LinearLayout searchButton = new LinearLayout(context);
		LinearLayout.LayoutParams searchButtonParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		searchButtonParam.weight = 80;
		searchButton.setLayoutParams(searchButtonParam);
		searchButton.setClickable(true);
		searchButton.setBackgroundResource(R.drawable.white_btn_background);
		// Starts a new search from page 1 from the current header inputs, keeping the status of
		// the selected tab. Unlike a tab tap, it leaves selectedTab as it is.
		searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				equipNoInput.setFocusable(false);
				equipNoInput.setFocusableInTouchMode(true);	
				searchInput.setFocusable(false);
				searchInput.setFocusableInTouchMode(true);	
				inputMethodManager.hideSoftInputFromWindow(equipNoInput.getWindowToken(), 0);
				pageNum = 1;
				items.clear();

				mngDeptNo = ViewUtils.getViewTag(deptText);
				equipNo = ViewUtils.getInputText(equipNoInput);
				searchText = ViewUtils.getInputText(searchInput);
				inspDateFrom = ViewUtils.getButtonText(inspDateFromButton);
				inspDateTo = ViewUtils.getButtonText(inspDateToButton);
				pmiStatus = ViewUtils.getButtonTag(tabButtons[selectedTab]);
				listSize = 0;
				curListSize = 0;
				qrScanDate = null;
				loadList(false);
			}
		});

		ImageView searchButtonImg = new ImageView(context);
		ViewUtils.setImageLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, searchButtonImg, R.drawable.search_btn);
		searchButton.addView(searchButtonImg);
		
		searchAllBar.addView(searchButton);
		
		fullSearchLayout.addView(searchAllBar);
		
		headerLayout.addView(fullSearchLayout);
		
		return headerLayout;
	}
	
	/**
	 * Wraps the field in a RelativeLayout sized by layoutParams. A clear button 60/800 of the
	 * width wide sits at the right edge. Tapping it empties the field but runs no search.
	 */
	public final View createClearableEditText(final EditText view, LinearLayout.LayoutParams layoutParams) {
		
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(layoutParams);
		relativeLayout.addView(view);
		
		LinearLayout clearButton = new LinearLayout(context);
		RelativeLayout.LayoutParams clearButtonParams = new RelativeLayout.LayoutParams(60*metrics.widthPixels/800, LinearLayout.LayoutParams.MATCH_PARENT);
		clearButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clearButtonParams.topMargin = clearButtonParams.bottomMargin = 10*metrics.heightPixels/1260;
		clearButtonParams.rightMargin = clearButtonParams.leftMargin = 10*metrics.widthPixels/800;
		
		clearButton.setLayoutParams(clearButtonParams);
		clearButton.setClickable(true);
		clearButton.setBackgroundResource(R.drawable.white_btn_background);
		clearButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				view.setText("");
			}
		});
		
		ImageView clearButtonImg = new ImageView(context);
		ViewUtils.setImageLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, clearButtonImg, R.drawable.search_clear_btn);
		clearButton.addView(clearButtonImg);
		
		relativeLayout.addView(clearButton);
		return relativeLayout;
	}
	
	/**
	 * Same overlay as createClearableEditText, but for a date button. Clearing empties the button
	 * text; the stored picker date is unchanged.
	 */
	public final View createClearableButton(final CustomButton dateButton, LinearLayout.LayoutParams layoutParams) {
		
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(layoutParams);
		relativeLayout.addView(dateButton);
		
		LinearLayout clearButton = new LinearLayout(context);
		RelativeLayout.LayoutParams clearButtonParams = new RelativeLayout.LayoutParams(60*metrics.widthPixels/800, LinearLayout.LayoutParams.MATCH_PARENT);
		clearButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clearButtonParams.topMargin = clearButtonParams.bottomMargin = 10*metrics.heightPixels/1260;
		clearButtonParams.rightMargin = clearButtonParams.leftMargin = 10*metrics.widthPixels/800;
		
		clearButton.setLayoutParams(clearButtonParams);
		clearButton.setClickable(true);
		clearButton.setBackgroundResource(R.drawable.white_btn_background);
		clearButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dateButton.setText("");
			}
		});
		
		ImageView clearButtonImg = new ImageView(context);
		ViewUtils.setImageLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, clearButtonImg, R.drawable.search_clear_btn);
		clearButton.addView(clearButtonImg);
		
		relativeLayout.addView(clearButton);
		return relativeLayout;
	}
	
	/**
	 * Wires the view and runs a search with the given filter. It finds the list and the QR button
	 * in the first child, builds the headers and installs the click and scroll listeners. It then
	 * fills the inputs from the arguments (empty dates become today, an empty status becomes ALL),
	 * reads them back into the filter fields and calls loadList.
	 */
	public void applyFilter(String _equipNo,String _searchText,String _dateFrom,String _dateTo,String _pmiStatus,String _isNoDesg,String _mngUserId, String _mngDeptNo) {
		if (_isNoDesg == null) {
			_isNoDesg = "";
		}
		
		if (_mngUserId == null) {
			_mngUserId = "";
		}
		
		if (_mngDeptNo == null) {
			_mngDeptNo = "";
		}
		
		// An empty status falls back to statusCodes index 0, the ALL key.
		if (_pmiStatus == null || _pmiStatus.equals("")) {
			_pmiStatus = statusCodes.get(0).getKey();
		}

		// The first child must be a RelativeLayout whose child 0 is the ListView and child 1 the
		// QR button; any other layout fails these casts.
		container = (RelativeLayout)getChildAt(0);
		listView = (ListView)container.getChildAt(0);		
		
		Button qrButton = (Button)container.getChildAt(1);
		qrButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The scanned equipment number becomes the equipment filter, and tab 0 (ALL) is
				// clicked to rerun the search.
				ContentActivity contentActivity = (ContentActivity)(ContentActivity.activeInstance);
				contentActivity.scanQrCode(new ContentActivity.QrResultCallback() {
					@Override
					public void onResult(QRcodeVO vo) {
						restoreSearch(vo.getEquipNo(),searchText,inspDateFrom,inspDateTo,pmiStatus,mngDeptNo);
						// performClick runs the tab listener, which clears qrScanDate and starts
						// the load. The scan time is set afterwards so it survives until the
						// detail reply.
						tabButtons[0].performClick();
						vo.setQrScanDate(new Date());
						qrScanDate = vo.getQrScanDate();
						qrEquipNo = vo.getEquipNo();
					}
				});
			}
		});
		
		LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams)container.getLayoutParams();
	    containerParams.rightMargin=margin;
		containerParams.leftMargin=margin;
		containerParams.topMargin=margin;
		containerParams.bottomMargin=margin;
		container.setLayoutParams(containerParams);

		listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
		listView.setDividerHeight(margin);
		listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
		listView.setSelector(R.drawable.list_selector);
		
		// createHeaderView runs twice here. The header fields end up pointing at the widgets of
		// the second call, the header added to container.
		listView.addHeaderView(createHeaderView());
		container.addView(createHeaderView());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row tag is the CheckVO set in getView. Rows with IsTime "Y" open
				// the time list (CancelDialog) instead of loading the detail directly.
				CheckVO item = (CheckVO)view.getTag();
				// The header view has no tag, so tapping it returns here and does nothing.
				if(item == null) {
					return;
				}

				if(item.getIsTime()!= null && item.getIsTime().equals("Y")){
					new CancelDialog(context,CheckList.this, item.getInspNo()).show();
				} else {
					LinearLayout itemLayout = (LinearLayout)view;
					CustomTextView title = (CustomTextView)((LinearLayout)((LinearLayout)itemLayout.getChildAt(0)).getChildAt(0)).getChildAt(0);
					CustomTextView equip = (CustomTextView)((LinearLayout)((LinearLayout)itemLayout.getChildAt(0)).getChildAt(0)).getChildAt(1);
					CustomTextView equipDesc = (CustomTextView)((LinearLayout)itemLayout.getChildAt(0)).getChildAt(1);
					loadCheckDetail(item.getInspNo());
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// totalItemCount includes the header and any placeholder rows. The end counts as
				// reached when the first visible index plus the visible count reaches the total,
				// for example 15 plus 6 against 21.
				if(totalItemCount > 0) {
					if(firstVisibleItem + visibleItemCount >= totalItemCount) {
						atListEnd = true;
					} else {
						atListEnd = false;
					}
				} else {
					atListEnd = false;
				}
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				AppLog.debug("curListSize", ""+curListSize);
				AppLog.debug("listSize", ""+listSize);
				// The next page loads only when scrolling stops at the end and fewer rows than
				// listSize have arrived. For example, with 20 of 45 rows received, pageNum 2 is
				// requested.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if(atListEnd) {
						if(curListSize < listSize) {
							loadList(false);
						}
					}
				}
			}
		});

		Date now = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		
		// Null or empty arguments leave the fields empty.
		if (_equipNo == null || _equipNo.equals("")) {
			equipNoInput.setText("");
		} else {
			equipNoInput.setText(_equipNo);
		}
		
		if (_searchText == null || _searchText.equals("")) {
			searchInput.setText("");
		} else {
			searchInput.setText(_searchText);
		}

		if (_dateFrom == null || _dateFrom.equals("")) {
			inspDateFromButton.setText(format.format(now));
		} else {
			inspDateFromButton.setText(_dateFrom);
		}
		
		if (_dateTo == null || _dateTo.equals("")) {
			inspDateToButton.setText(format.format(now));
		} else {
			inspDateToButton.setText(_dateTo);
		}
		
		// When no department is given, setting_check6 is 1 and the call is not from the dashboard,
		// the user's own department is used.
		if(_mngDeptNo.equals("") && Function.getIntData(context, "JUMP_SETTING", "setting_check6") ==1 && !dashboard){
			_mngDeptNo = Config.User.deptNo;
		}
		for(int i=0; i<Config.dept.size(); i++){
			if(_mngDeptNo != null && _mngDeptNo.equals(Config.dept.get(i).getKey())) {
				deptText.setText(Config.dept.get(i).getText());
				deptText.setTag(Config.dept.get(i).getKey());
			}
		} 

		// Highlights the tab whose status key matches _pmiStatus and makes it selectedTab. With no
		// match, selectedTab keeps its previous value.
		for (int i = 0; i < tabButtons.length; i++) {
			if(!statusCodes.get(i).getKey().toString().equals(_pmiStatus)) {
				tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
				tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);				
			} else {
				selectedTab = i;
				tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
				tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
			}
		}
		
		// The filter fields are read back from the widgets so the request matches what the header
		// shows. isNoDesg and mngUserId have no widget and come from the arguments.
		this.equipNo = ViewUtils.getInputText(equipNoInput);
		this.searchText = ViewUtils.getInputText(searchInput);
		this.inspDateFrom = ViewUtils.getButtonText(inspDateFromButton);
		this.inspDateTo = ViewUtils.getButtonText(inspDateToButton);
		this.pmiStatus = ViewUtils.getButtonTag(tabButtons[selectedTab]);
		this.isNoDesg = _isNoDesg;
		this.mngUserId = _mngUserId;
		this.mngDeptNo = _mngDeptNo;
		
		loadList(false);
	
	}
	
	@Override
	public void getListData() {
		if(filterUsable4){
			items.clear();
			pageNum = 1;
			listSize = 0;
			curListSize = 0;
			restoreSearch(this.equipNo,this.searchText,this.inspDateFrom,this.inspDateTo,this.pmiStatus,this.mngDeptNo);
		}
		loadList(false);
	}
	
	@Override
	public void refresh() {

		if (filterUsable4)
			applyFilter(this.equipNo,this.searchText,this.inspDateFrom,this.inspDateTo,this.pmiStatus, 
						this.isNoDesg, this.mngUserId, this.mngDeptNo);
		else {
			container = (RelativeLayout)getChildAt(0);
			listView = (ListView)container.getChildAt(0);		
		
			Button qrButton = (Button)container.getChildAt(1);
			qrButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ContentActivity contentActivity = (ContentActivity)(ContentActivity.activeInstance);
					contentActivity.scanQrCode(new ContentActivity.QrResultCallback() {
						@Override
						public void onResult(QRcodeVO vo) {
							// This QR path passes the ALL status explicitly before clicking tab 0.
							CheckVO item = new CheckVO();
							item.setEquipNo(vo.getEquipNo());
							restoreSearch(item.getEquipNo(),searchText,inspDateFrom,inspDateTo,"ALL",mngDeptNo);
							tabButtons[0].performClick();
							vo.setQrScanDate(new Date());
							qrScanDate = vo.getQrScanDate();
							qrEquipNo = vo.getEquipNo();
						}
					});
				}
			});
			
			LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams)container.getLayoutParams();
			containerParams.rightMargin=margin;
			containerParams.leftMargin=margin;
			containerParams.topMargin=margin;
			containerParams.bottomMargin=margin;
			container.setLayoutParams(containerParams);
			
			listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
			listView.setDividerHeight(margin);
			listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			listView.setSelector(R.drawable.list_selector);
			
			listView.addHeaderView(createHeaderView());
			container.addView(createHeaderView());
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CheckVO item = (CheckVO)view.getTag();
					if(item == null) {
						return;
					}
					if(item.getIsTime()!= null && item.getIsTime().equals("Y")){
						new CancelDialog(context,CheckList.this, item.getInspNo()).show();
					} else {
						LinearLayout itemLayout = (LinearLayout)view;
						CustomTextView title = (CustomTextView)((LinearLayout)((LinearLayout)itemLayout.getChildAt(0)).getChildAt(0)).getChildAt(0);
						CustomTextView equip = (CustomTextView)((LinearLayout)((LinearLayout)itemLayout.getChildAt(0)).getChildAt(0)).getChildAt(1);
						CustomTextView equipDesc = (CustomTextView)((LinearLayout)itemLayout.getChildAt(0)).getChildAt(1);
						loadCheckDetail(item.getInspNo());
					}
				}
			});
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					if(totalItemCount > 0) {
						if(firstVisibleItem + visibleItemCount >= totalItemCount) {
							atListEnd = true;
						} else {
							atListEnd = false;
						}
					} else {
						atListEnd = false;
					}
				}
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					AppLog.debug("curListSize", ""+curListSize);
					AppLog.debug("listSize", ""+listSize);
					if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						if(atListEnd) {
							if(curListSize < listSize) {
								loadList(false);
							}
						}
					}
				}
			});
	   	
	   	// When setting_check6 is 1, this path always uses the user's department. Unlike
	   	// applyFilter, it does not check dashboard or an existing department.
	   	if(Function.getIntData(context, "JUMP_SETTING", "setting_check6") ==1){
			mngDeptNo = Config.User.deptNo;
			for(int i=0; i<Config.dept.size(); i++){
				if(mngDeptNo!=null && mngDeptNo.equals(Config.dept.get(i).getKey())) {
					deptText.setText(Config.dept.get(i).getText());
					deptText.setTag(Config.dept.get(i).getKey());
				}
			} 
		}
	   	
		equipNo = ViewUtils.getInputText(equipNoInput);
		searchText = ViewUtils.getInputText(searchInput);
		inspDateFrom = ViewUtils.getButtonText(inspDateFromButton);
		inspDateTo = ViewUtils.getButtonText(inspDateToButton);
		pmiStatus = tabButtons[selectedTab].getTag().toString();
		pmiStatus = ViewUtils.getButtonTag(tabButtons[selectedTab]);
			
			loadList(false);
		}
	}
	
	@Override
	public boolean getFilterUsable() {
		return this.filterUsable4;
	}
	
	@Override
	public void setFilterUsable(boolean model) {
		this.filterUsable4 = model;
	}
	
	/**
	 * Stores a filter without touching any widget and sets filterUsable4, so the next getListData
	 * or refresh replays it. Only the status gets a default (ALL) here; null strings are kept as
	 * given.
	 */
	public void setFilterState(String _equipNo,String _searchText,String _dateFrom,String _dateTo,String _pmiStatus,String _isNoDesg,String _mngUserId, String _mngDeptNo) {
		this.filterUsable4 = true;
		this.equipNo = _equipNo;
		this.searchText = _searchText;
		this.inspDateFrom = _dateFrom;
		this.inspDateTo = _dateTo;
		if (_pmiStatus == null || _pmiStatus.equals("")) {
			_pmiStatus = statusCodes.get(0).getKey();
		}
		this.pmiStatus = _pmiStatus;
		this.isNoDesg = _isNoDesg;
		this.mngUserId = _mngUserId;
		this.mngDeptNo = _mngDeptNo;
	}
	
	/**
	 * Pushes filter values into the header widgets and reads them back into the fields, without
	 * starting a load. Empty dates become today. An empty department shows the select prompt with
	 * an empty tag, unless the setting substitutes the user's department.
	 */
	public void restoreSearch(String equipNo,String searchText,String dateFrom,String dateTo,String _pMIStatus, String mngDeptNo) {
		Date now = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		if (equipNo == null || equipNo.equals("")) {
			equipNoInput.setText("");
		} else {
			equipNoInput.setText(equipNo);
		}
		
		if (searchText == null || searchText.equals("")) {
			searchInput.setText("");
		} else {
			searchInput.setText(searchText);
		}
		
		if (dateFrom == null || dateFrom.equals("")) {
			inspDateFromButton.setText(format.format(now));
		} else {
			inspDateFromButton.setText(dateFrom);
		}
		
		if (dateTo == null || dateTo.equals("")) {
			inspDateToButton.setText(format.format(now));
		} else {
			inspDateToButton.setText(dateTo);
		}
		
		if(((mngDeptNo == null || mngDeptNo.equals("")) && Function.getIntData(context, "JUMP_SETTING", "setting_check6") ==1) && !dashboard){
			mngDeptNo = Config.User.deptNo;
		}
		
		if (mngDeptNo == null || mngDeptNo.equals("")) {
			ViewUtils.appendToView(new StringBuilder().append(Config.inspect_inspdept), Config.common_select, deptText);
			deptText.setTag("");
		} else {
			for(int i=0; i<Config.dept.size(); i++){
				if(mngDeptNo.equals(Config.dept.get(i).getKey())) {
					deptText.setText(Config.dept.get(i).getText());
					deptText.setTag(Config.dept.get(i).getKey());
				}
			} 
		}
		
		// A status key that matches no tab leaves selectedTab, and so pmiStatus, at the previously
		// selected tab.
		for (int i = 0; i < tabButtons.length; i++) {
			if(!statusCodes.get(i).getKey().toString().equals(_pMIStatus)) {
				tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
				tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);				
			} else {
				selectedTab = i;
				tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
				tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
			}
		}
		this.equipNo = ViewUtils.getInputText(equipNoInput);
		this.searchText = ViewUtils.getInputText(searchInput);
		this.inspDateFrom = ViewUtils.getButtonText(inspDateFromButton);
		this.inspDateTo = ViewUtils.getButtonText(inspDateToButton);
		this.pmiStatus = ViewUtils.getButtonTag(tabButtons[selectedTab]);
		// mngDeptNo comes from the argument, or from the substituted department, not from
		// deptText's tag. A key missing from Config.dept is therefore still sent.
		this.mngDeptNo = mngDeptNo;

	}

	/**
	 * Sends one page request for pageNum with the current filter fields and returns at once; the
	 * reply is handled in handler under message 500000. It clears filterUsable4 and dashboard, so
	 * both apply only to the load they were set for. It also shows a progress dialog that the
	 * reply closes.
	 */
	public void loadList(boolean refresh) {
		loading = true;
		this.filterUsable4 = false;
		this.dashboard = false;
		refreshList = refresh;
		Function.showDialog(context, Config.app_msg038);
		
		// Online mode (internetState 1) needs both a network connection and an internet_state
		// setting other than 0. getView reads this flag to choose the offline row colours.
		if (Function.isNetworkConnected(context) && Function.getIntData(context, "JUMP_SETTING", "internet_state") != 0) {
			Config.internetState = 1;
		} else {
			Config.internetState = 0;
		}
		
		// These request parameters take the filter fields as they are, including any null ones.
		HashMap<String, String> values = ViewUtils.singleEntryMap("strutsAction", "9994");
		values.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
		values.put("filterDTO.pageNum", Integer.toString(pageNum));
		values.put("pmiResultFilterDTO.equipNo",this.equipNo);
		values.put("filterDTO.searchText",this.searchText);
		values.put("pmiResultFilterDTO.inspDateFrom",this.inspDateFrom);
		values.put("pmiResultFilterDTO.inspDateTo",this.inspDateTo);
		values.put("pmiResultFilterDTO.pmiStatus",this.pmiStatus);
		values.put("pmiResultFilterDTO.isNoDesg",this.isNoDesg);
		values.put("pmiResultFilterDTO.mngUserId",this.mngUserId);
		values.put("pmiResultFilterDTO.mngDeptNo",this.mngDeptNo);
		
		// CheckThread gets 500000 and handler, and handler's case 500000 processes the list reply.
		new CheckThread(context, PageURL.MPMIRESULTMNG, 500000, values, handler).start();
	
	}
	
	// 500000: 목록 조회 결과, 500001: 상세 조회 결과
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// In both reply types, arg1 0 means failure with a message string in obj, and arg1 1
			// means success with the data in obj.
			super.handleMessage(msg);
			
			switch(msg.what) {
			case 500000:
				Function.closeDialog();
				loading = false;
				
				// On a refresh load with three child views, the third child is removed and the
				// second is shown again.
				if (refreshList && getChildCount() == 3) {
					removeViewAt(2);
					getChildAt(1).setVisibility(View.VISIBLE);
				}

				int seq = msg.arg1;

				switch (seq) {
				case 0:
					//네트워크 오류 처리
					Function.setToast(context, (String)msg.obj);
					
					break;
				case 1:
					List<CheckVO> data = (List<CheckVO>)msg.obj;
					// For example, a first page of 20 rows with arg2 45 sets listSize to 45,
					// curListSize to 20 and pageNum to 2.
					if (data.size() > 0) {
						curListSize += data.size();
						if (pageNum == 1) {
							listSize = msg.arg2;
						}

						for(int i = 0;i<data.size();i++)
							items.add(data.get(i));
						
						// The page toast is skipped once when showPageToast is false or a record
						// is pending, and the flag is set back to true here. The total-count toast
						// appears on page 1 only when the current menu entry's index is 0.
						if (showPageToast && getCheckScheduleNo()==-1) {
							if (pageNum == 1) {
								if(Config.User.menu.get(((ContentActivity)context).currentMenuPosition).getIndex() == 0)
									ViewUtils.appendAndToast(new StringBuilder().append(msg.arg2).append(" "), Config.app_msg044, context);
							} else {
								ViewUtils.appendAndToast(new StringBuilder().append(pageNum).append(" "), Config.app_msg055, context);
							}
						} else {
							showPageToast = true;
						}
						
						pageNum++;
					} else {
						// An empty first page shows the no-results toast under the same menu and
						// pending-record conditions.
						if(pageNum==1  && Config.User.menu.get(((ContentActivity)context).currentMenuPosition).getIndex() == 0 && getCheckScheduleNo()==-1){
							Function.setToast(context,Config.app_msg056);
							showPageToast = true;
						}
					}
					
					// The adapter is created on the first reply and only notified after that; it
					// reads items directly.
					if (adapter == null) {
						adapter = new CheckItemAdapter();
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					
					// A pending schedule number opens its detail once the list has arrived. It is
					// reset to -1 so it opens only once. The time-based request is used when
					// inspTimeNo is set; the detail reply clears it.
					if (getCheckScheduleNo() > -1 && getInspTimeNo() != null && !getInspTimeNo().equals("")) {
						loadCheckDetailByTime(Integer.toString(getCheckScheduleNo()),getInspTimeNo());
						setCheckScheduleNo(-1);
					} else if (getCheckScheduleNo() > -1) {
						loadCheckDetail(Integer.toString(getCheckScheduleNo()));
						setCheckScheduleNo(-1);
					}
				}
				break;
			case 500001:
				Function.closeDialog();
				int seq1 = msg.arg1;
				switch (seq1) {
				case 0:
					Function.setToast(context, (String)msg.obj);
					break;
				case 1:
					// The detail replaces the list. The container is hidden, the second child is
					// removed if present, and a new InspectionDetailView is built and added.
					detail = (CheckDetailDataVO)msg.obj;
					if(detail!=null){
						container.setVisibility(View.GONE);
						if(getChildCount()>1) {
							removeViewAt(1);
						}
						
						QRcodeVO qrVo = new QRcodeVO();

						InspectionDetailView detailView; 
							
						  // A time-based detail uses the three-argument view, with compBy copied
						  // into the detail's hashmap when it is set.
						  if(inspTimeNo!=null && !inspTimeNo.equals("")) {
							  if(compBy!=null){
								  HashMap<String, String> hashmap = detail.getHashmap();
								  hashmap.put("compBy",compBy);
								  detail.setHashmap(hashmap);
							  }
							  detailView = new InspectionDetailView(context, detail, inspTimeNo);
						  } else {
							  detailView = new InspectionDetailView(context, detail);
						  }	
						  
						  // The scan time is passed on only when this detail's equipNo equals the
						  // equipment scanned last.
						  if(qrScanDate != null && qrEquipNo.equals(detail.getHashmap().get("equipNo"))) {
							  detailView.setQrScanDate(qrScanDate);
						  }
						  
						  if(qrVo.getQrScanDate() != null) {
							  detailView.setQrScanDate(qrVo.getQrScanDate());
						  }
						
						detailView.buildView();
						addView(detailView);
					}
				}
				
				// Cleared after every detail reply, success or failure, so the next plain
				// loadCheckDetail does not pick the time-based view.
				inspTimeNo = null;
				
				break;
			}

		}
	};

	/**
	 * Set before a load so the list reply opens this record; -1 cancels it.
	 */
	public void setCheckScheduleNo(int checkScheduleNo) {
		this.checkScheduleNo = checkScheduleNo;
	}
	
	public int getCheckScheduleNo() {
		return checkScheduleNo;
	}

	
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageNum() {
		return this.pageNum;
	}
	
	public void setCurListSize(int curListSize) {
		this.curListSize = curListSize;
	}

	public int getCurListSize() {
		return this.curListSize;
	}
	
	/**
	 * Returns the live list the adapter reads, not a copy.
	 */
	public List<CheckVO> getItemList() {
		return items;
	}

	/**
	 * A replaced list shows at the adapter's next getCount, because the adapter reads the items
	 * field each time.
	 */
	public void setItemList(List<CheckVO> items) {
		this.items = items;
	}
	
	/**
	 * Last detail received by the handler.
	 */
	public CheckDetailDataVO detail;
	/**
	 * Requests one record's detail by inspection number after hiding the keyboard; the reply goes
	 * to handler as 500001. inspTimeNo is not set here, so a value left by setInspTimeNo still
	 * selects the time-based view.
	 */
	public void loadCheckDetail(String checkScheduleNo) {
		Function.showDialog(context, Config.app_msg038);
		if (Function.isNetworkConnected(context) && Function.getIntData(context, "JUMP_SETTING", "internet_state") != 0) {
			Config.internetState = 1;
		} else {
			Config.internetState = 0;
		}
		equipNoInput.setFocusable(false);
		equipNoInput.setFocusableInTouchMode(true);
		inputMethodManager.hideSoftInputFromWindow(equipNoInput.getWindowToken(), 0);
		
		searchInput.setFocusable(false);
		searchInput.setFocusableInTouchMode(true);
		
		// The request map is built from the strutsAction entry passed here, then authKey and the
		// inspection number are added.
		HashMap<String, String> values = ViewUtils.hideKeyboardWithEntry(searchInput, inputMethodManager, 0, "strutsAction", "9994");
		
		values.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
		values.put("pmiResultItemDTO.inspNo", checkScheduleNo);
		new CheckThread(context, PageURL.MPMIRESULTITEM, 500001, values, handler).start();

	}
	
	/**
	 * Same request as loadCheckDetail with inspTimeNo added. It stores checkTimeNo first so the
	 * reply builds the time-based view.
	 */
	public void loadCheckDetailByTime(String checkScheduleNo, String checkTimeNo) {
		inspTimeNo = checkTimeNo;
		Function.showDialog(context, Config.app_msg038);
		if (Function.isNetworkConnected(context) && Function.getIntData(context, "JUMP_SETTING", "internet_state") != 0) {
			Config.internetState = 1;
		} else {
			Config.internetState = 0;
		}
		equipNoInput.setFocusable(false);
		equipNoInput.setFocusableInTouchMode(true);
		inputMethodManager.hideSoftInputFromWindow(equipNoInput.getWindowToken(), 0);
		
		searchInput.setFocusable(false);
		searchInput.setFocusableInTouchMode(true);
		
		HashMap<String, String> values = ViewUtils.hideKeyboardWithEntry(searchInput, inputMethodManager, 0, "strutsAction", "9994");
		
		ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", values, "authKey", "pmiResultItemDTO.inspNo", checkScheduleNo);
		values.put("pmiResultItemDTO.inspTimeNo",checkTimeNo);
		new CheckThread(context, PageURL.MPMIRESULTITEM, 500001, values, handler).start();

	}

	public String getInspTimeNo() {
		return inspTimeNo;
	}

	public void setInspTimeNo(String inspTimeNo) {
		this.inspTimeNo = inspTimeNo;
	}

	/**
	 * Set before a load to stop the user's department from being filled in; loadList resets it.
	 */
	public void setDashboard(boolean dashboard) {
		this.dashboard = dashboard;
	}

	/**
	 * Passing false skips the next page toast once; the list reply sets the flag back to true.
	 */
	public void setShowPageToast(boolean showPageToast) {
		this.showPageToast = showPageToast;
	}
	
}
