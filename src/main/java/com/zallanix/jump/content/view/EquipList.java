/*
 * Shows a paged, searchable list of equipment records, and replaces it with a detail view when a
 * row is picked or new equipment is created. buildLayout wires up the list, its search header and
 * the new button, then calls loadList. loadList starts an EquipThread whose reply comes back to
 * the handler as message 900000, which appends rows, advances the paging counters and refreshes
 * the adapter. Picking a row runs loadEquipDetail (reply 900001), which then requests the file
 * list (reply 100002) before an EquipDetailView is added. The new button chains 900005 into
 * 900008. pageNum, loadedSize, totalSize, loading and atListEnd are shared by the handler, the
 * scroll listener and the adapter.
 */
package com.zallanix.jump.content.view;


import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.EquipThread;
import com.zallanix.jump.content.thread.FileThread;
import com.zallanix.jump.content.vo.EquipVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.ui.FilterableLayout;
import app.ui.EquipDetailView;
import app.ui.EquipTreeClickListener;
import app.ui.EquipListFocusListener;
import app.ui.ListClearTextListener;
import app.ui.EquipListResetClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.log.AppLog;

/**
 * 장비 목록, 상세 View
 */
public class EquipList extends FilterableLayout {

	/**
	 * Used for dialogs, toasts, threads and view building; the handler casts it to ContentActivity
	 * to read currentMenuPosition, so it must be that activity.
	 */
	public Context context;
	/**
	 * Null until the first successful list reply creates it, which is why the handler and loadList
	 * check for null before notifying.
	 */
	public EquipAdapter adapter;
	/**
	 * Rows from every page loaded so far; the handler only appends to it, so a fresh search needs
	 * the list and pageNum reset elsewhere.
	 */
	public List<EquipVO> itemList;

	/**
	 * listitem(장비) item간 간격 pixel
	 */
	public int marginPx = 0;

	/**
	 * 상세페이지 구성 item
	 */
	public EquipVO selectedEquip, detailEquip;

	/**
	 * Text views of the last clicked row, captured in the item click listener and handed to
	 * EquipDetailView when the file list arrives.
	 */
	public CustomTextView selectedNoView, selectedDescView, selectedTypeView;

	/**
	 * Taken from child 0 of this layout in buildLayout; the detail cases hide it rather than
	 * remove it.
	 */
	public ListView listView;

	/**
	 * 검색 영역 구성용 view
	 */
	public CustomTextView treeLabel;
	/**
	 * Filled from the search text by loadList; loadEquipDetail drops its focus and hides the
	 * keyboard.
	 */
	public CustomEditText searchEdit;
	/**
	 * Child 1 of this layout; hidden when a detail view is shown or when the NEW grant for
	 * EQUIP_LIST is missing.
	 */
	public CustomButton newButton;

	/**
	 * listview Pagination 용 변수
	 */
	public String searchText;
	/**
	 * Next page to request; starts at 1 and is incremented only after a reply that has rows.
	 */
	public int pageNum = 1;
	/**
	 * Total row count from the server, taken from msg.arg2 of the page 1 reply only.
	 */
	public int totalSize = 0;
	/**
	 * Rows received so far; the scroll listener stops requesting pages once this reaches
	 * totalSize.
	 */
	public int loadedSize = 0;

	/**
	 * -1 means no equipment is waiting to be opened; any other value makes the next list reply
	 * open that equipment's detail and suppresses the page toasts.
	 */
	public int equipNo = -1;
	/**
	 * Kept current by onScroll so that onScrollStateChanged knows whether the last row is showing.
	 */
	public boolean atListEnd = false;
	/**
	 * When false, one page toast is skipped and the flag is turned back on.
	 */
	public boolean showPageToast = true;
	/**
	 * 리스트 로딩 시 사용할 변수
	 */
	public boolean loading = false;

	/**
	 * Sizes are scaled against a reference of 800 px width and 1260 px height.
	 */
	public DisplayMetrics metrics = getResources().getDisplayMetrics();
	public static final int NO_VALUE = 0;
	/**
	 * 키보드 소프트 키보드 제어용 property
	 */
	public InputMethodManager inputMethodManager;

	public EquipList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The gap is 14/800 of the screen width; on a 1080 px wide screen 1080*14/800 = 18.9,
		// which integer division truncates to 18 px.
		marginPx = metrics.widthPixels*14/800;
		itemList = new ArrayList<EquipVO>();
	}

	/**
	 * Receives every thread reply, chosen by msg.what. arg1 gives the outcome (0 shows obj as an
	 * error toast, 1 handles the data, 2 does nothing). Returning true marks each message as
	 * handled.
	 */
	public Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			String thisString = null;
			Thread thread = null;

			switch(msg.what){

			/* msg.arg1 : 0-fail 1-success 2-service_end
			 * msg.arg2 : datacount
			 * msg.obj : data
			 */

			//장비목록호출
			case 900000 :

				Function.closeDialog();
				// Clearing loading before notifying lets getCount drop the placeholder rows it
				// adds while a page is loading.
				loading = false;
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				List<EquipVO> tmp;
				switch(msg.arg1){
				case 0:
					Function.setToast(context, (String)msg.obj);
					break;
				case 1:
					tmp = (List<EquipVO>)msg.obj;
					if(tmp.size()>0){

						// loadedSize counts received rows, not adapter rows, so placeholder rows
						// never affect the paging check.
						loadedSize += tmp.size();
						for (int i = 0; i < tmp.size(); i++) {
							itemList.add(tmp.get(i));
						}


						if(pageNum == 1){
							totalSize = msg.arg2;
						}
						// With no pending equipment, page 1 toasts the total count only when the
						// current menu's index is 4, and later pages toast the page number;
						// otherwise the toast is skipped once and showPageToast is reset to true.
						if(showPageToast && getEquipNo()==-1){
							if(pageNum == 1){
								if(Config.User.menu.get(((ContentActivity)context).currentMenuPosition).getIndex() == 4){
									ViewUtils.appendAndToast(new StringBuilder().append(msg.arg2).append(" "), Config.app_msg044, context);
								}
							}else{
								ViewUtils.appendAndToast(new StringBuilder().append(pageNum).append(" "), Config.app_msg055, context);
							}
						}else{
							showPageToast = true;
						}
						// An empty reply leaves pageNum unchanged, so a later scroll request asks
						// for the same page again.
						pageNum++;
					}else if(pageNum == 1){
						// An empty first page shows the no-data message only under menu index 4
						// and when no equipment is pending.
						if(Config.User.menu.get(((ContentActivity)context).currentMenuPosition).getIndex() == 4 && getEquipNo()==-1){
							Function.setToast(context, Config.app_msg056);
							showPageToast = true;
						}
					}

					// The first successful reply creates and attaches the adapter; later replies
					// only refresh it.
					if(adapter == null){
						adapter = new EquipAdapter();
						listView.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
					
					// Opens the equipment requested through setEquipNo, then clears it so the next
					// page does not open it again.
					if(getEquipNo()>-1){
						loadEquipDetail(EquipList.this,Integer.toString(getEquipNo()));
						setEquipNo(-1);
					}
					
					if(!Function.getButtonGrant("EQUIP_LIST", "NEW") && listView.getVisibility() == View.VISIBLE){
						newButton.setVisibility(View.GONE); 
					}

					break;
				case 2: // serviceEnd
					break;
				}
				break;

				//장비 파일 목록 조회 후 상세 화면 구성
			case 100002:

				Function.closeDialog();

				switch(msg.arg1){
				case 0:
					thisString = (String)msg.obj;
					Function.setToast(context, thisString);
					break;
				case 1:
					List fileList = (List)msg.obj;
					listView.setVisibility(View.GONE);
					newButton.setVisibility(View.GONE);
					// Children 0 and 1 are the list and the new button, so any extra children are
					// earlier detail views. Index 3 is removed before 2 so that index 2 is still
					// valid.
					if(getChildCount()==4){
						EquipList.this.removeViewAt(3);
						EquipList.this.removeViewAt(2);
					}else if(getChildCount() == 3){
						EquipList.this.removeViewAt(2);
					}

					EquipDetailView detailView = new EquipDetailView(context, selectedEquip, fileList, selectedNoView, selectedDescView, selectedTypeView);

					detailView.buildView();
					EquipList.this.addView(detailView);
					break;
				case 2: // serviceEnd
					break;
				}
				break;

				//신규장비
			case 900005:

				switch(msg.arg1){
				case 0:
					Function.closeDialog();
					thisString = (String)msg.obj;
					Function.setToast(context, thisString);
					break;
				case 1:
					thisString = (String)msg.obj;
					detailEquip = new EquipVO();
					detailEquip.setEquipNo(thisString);
					HashMap<String, String> params = new HashMap <String, String> ();
					params.put("strutsAction", "1050");
					params.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));

					// Asks the detail page with action 1050 for the new record; its reply returns
					// here as 900008.
					thread = new EquipThread(context, PageURL.MEQMSTRDETAIL, 900008, params, handler);
					thread.start();
					break;
				case 2: // serviceEnd
					break;
				}
				break;

				//신규장비 상세
			case 900008:

				Function.closeDialog();

				switch(msg.arg1){
				case 0:
					Function.setToast(context, (String)msg.obj);
					break;
				case 1:
					List thisList = (List)msg.obj;
					listView.setVisibility(View.GONE);
					newButton.setVisibility(View.GONE);
					detailEquip.setCustomList(thisList);
					List fileUploadList = new ArrayList();
					EquipDetailView detailView = new EquipDetailView(context, detailEquip, fileUploadList);
					detailView.buildView();
					EquipList.this.addView(detailView);
					break;
				case 2:

					break;
				}
				break;
				//장비 상세 조회 후 파일 목록 요청
			case 900001:

				switch(msg.arg1){
				case 0:
					Function.closeDialog();
					thisString = (String)msg.obj;
					Function.setToast(context, thisString);
					break;
				case 1:
					selectedEquip = (EquipVO)msg.obj;
					HashMap<String, String> fileParams = ViewUtils.singleEntryMap("strutsAction", "2000");
					ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", fileParams, "authKey", "fileUploadDTO.docType", "EQUIP");
					fileParams.put("fileUploadDTO.objectNo", selectedEquip.getEquipNo());

					thread = new FileThread(context, PageURL.MFILEUPLOAD, 100002, fileParams, handler);
					thread.start();
					break;
				case 2: // serviceEnd
					break;
				}

				break;
			}
			return true;
		}});

	@Override
	public void refresh() {
		// Rebuilds the header and listeners and reloads the current page with no search text.
		buildLayout(null);
	}

	/**
	 * Expects the layout's children to be the ListView at 0 and the new button at 1. It adds a
	 * two-row header (tree selector and search input) and finishes by requesting the page in
	 * pageNum.
	 */
	public void buildLayout(String searchText){
		listView = (ListView)getChildAt(0);
		newButton = (CustomButton)getChildAt(1);
		newButton.setText(Config.button_new);
		newButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Action 9600 asks the server to create equipment, and the reply comes back as
				// 900005.
				HashMap<String, String> params = ViewUtils.showDialogWithEntry(context, Config.app_msg038, "strutsAction", "9600");
				params.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
				
				EquipThread thread = new EquipThread(context, PageURL.MEQMSTRDETAIL, 900005, params, handler);
				thread.start();
			}
		});
		LayoutParams lParams = (LayoutParams) listView.getLayoutParams();
		lParams.rightMargin = marginPx;
		lParams.leftMargin = marginPx;
		lParams.topMargin = marginPx;
		lParams.bottomMargin = marginPx;
		listView.setLayoutParams(lParams);
		listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
		listView.setDividerHeight(marginPx);
		listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
		listView.setSelector(R.drawable.list_selector);

		LinearLayout headerView = new LinearLayout(context);
		headerView.setLayoutParams(new ListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setBackgroundColor(Color.parseColor("#FFE9E9E9"));

		LinearLayout searchLayout = new LinearLayout(context);
		// Header rows are 120/1260 of the screen height, for example 120 px on a 1260 px tall
		// screen.
		searchLayout.setLayoutParams(new ListView.LayoutParams(LayoutParams.MATCH_PARENT, metrics.heightPixels*120/1260));
		searchLayout.setOrientation(LinearLayout.HORIZONTAL);
		searchLayout.setBackgroundResource(R.drawable.search_box_border);
		int searchPaddingX = metrics.widthPixels*20/800;
		int searchPaddingY = metrics.heightPixels*20/1260;
		searchLayout.setPadding(searchPaddingX, searchPaddingY, searchPaddingX, searchPaddingY);

		RelativeLayout rl = new RelativeLayout(context);
		rl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rl.setClickable(true);
		// Tapping the tree box opens the tree selection; the chosen number is expected in
		// treeLabel's tag, which loadList reads.
		rl.setOnClickListener(new EquipTreeClickListener(this));
		searchLayout.addView(rl);

		treeLabel = new CustomTextView(context);
		RelativeLayout.LayoutParams labelParam = ViewUtils.relativeParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, RelativeLayout.CENTER_VERTICAL, RelativeLayout.CENTER_HORIZONTAL);

		treeLabel.setBackgroundResource(R.drawable.input_border_rect);
		treeLabel.setTextColor(Color.parseColor("#FF333333"));
		treeLabel.setGravity(Gravity.CENTER);
		treeLabel.setLayoutParams(labelParam);
		treeLabel.setSingleLine();
		treeLabel.setEllipsize(TextUtils.TruncateAt.END);
		treeLabel.setText("Tree");
		int paddingX = metrics.widthPixels*4/800;
		treeLabel.setPadding(paddingX, 0, paddingX, 0);
		rl.addView(treeLabel);

		ImageView downArrow = new ImageView(context);
		RelativeLayout.LayoutParams ivParam = new RelativeLayout.LayoutParams(metrics.widthPixels*80/800, metrics.heightPixels*80/1260);
		ViewUtils.addRules(ivParam, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT, downArrow, ivParam);
		downArrow.setBackgroundResource(R.drawable.selectbox_right);

		rl.addView(downArrow);

		headerView.addView(searchLayout);

		LinearLayout searchInputLayout = new LinearLayout(context);
		searchInputLayout.setLayoutParams(new ListView.LayoutParams(LayoutParams.MATCH_PARENT, metrics.heightPixels*120/1260));
		searchInputLayout.setOrientation(LinearLayout.HORIZONTAL);
		searchInputLayout.setBackgroundResource(R.drawable.search_box_border);
		int inputPaddingX = metrics.widthPixels*20/800;
		int inputPaddingY = metrics.heightPixels*20/1260;
		searchInputLayout.setPadding(inputPaddingX, inputPaddingY, inputPaddingX, inputPaddingY);

		RelativeLayout searWrap = new RelativeLayout(context);
		// Weights 632 and 80 split the input row, so the edit box takes 632/712 of the width left
		// after padding and the search icon takes the rest.
		LinearLayout.LayoutParams wrapParam = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
		wrapParam.weight = 632;
		wrapParam.rightMargin =  18*metrics.widthPixels/800;

		searWrap.setLayoutParams(wrapParam);
		searchEdit = new CustomEditText(context);
		RelativeLayout.LayoutParams editParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		searchEdit.setLayoutParams(editParam);
		searchEdit.setBackgroundResource(R.drawable.input_border_rect);
		searchEdit.setHint(Config.app_filter02);
		searchEdit.setSingleLine();
		ViewUtils.setEditPadding(metrics.widthPixels, 80, 800, searchEdit, 10*metrics.widthPixels/800, 0, 0);
		searchEdit.setOnClickListener(new EquipListFocusListener(this));
		searWrap.addView(searchEdit);

		LinearLayout clearWrap = new LinearLayout(context);
		RelativeLayout.LayoutParams clearParam = new RelativeLayout.LayoutParams(60*metrics.widthPixels/800, LayoutParams.MATCH_PARENT);
		clearParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		int linearMarginY = metrics.heightPixels*10/1260;
		int linearMarginX = metrics.widthPixels*10/800;
		clearParam.topMargin = linearMarginY;
		clearParam.bottomMargin = linearMarginY;
		clearParam.leftMargin = linearMarginX;
		clearParam.rightMargin = linearMarginX;
		clearWrap.setLayoutParams(clearParam);
		clearWrap.setClickable(true);
		clearWrap.setBackgroundResource(R.drawable.white_btn_background);
		// The clear icon sits inside the edit box's wrapper, aligned to its right edge.
		clearWrap.setOnClickListener(new ListClearTextListener(this));
		ImageView clearIv = new ImageView(context);
		ViewUtils.setImageLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, clearIv, R.drawable.search_clear_btn);
		clearWrap.addView(clearIv);

		searWrap.addView(clearWrap);

		searchInputLayout.addView(searWrap);

		LinearLayout searchWrap = new LinearLayout(context);
		LayoutParams searchWrapParam = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
		searchWrapParam.weight = 80;

		searchWrap.setLayoutParams(searchWrapParam);
		searchWrap.setClickable(true);
		searchWrap.setBackgroundResource(R.drawable.white_btn_background);
		searchWrap.setOnClickListener(new EquipListResetClickListener(this));
		ImageView searchIv = new ImageView(context);
		ViewUtils.setImageLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, searchIv, R.drawable.search_btn);
		searchWrap.addView(searchIv);
		searchInputLayout.addView(searchWrap);

		headerView.addView(searchInputLayout);
		// The header takes list position 0, so row positions are offset by the header count.
		listView.addHeaderView(headerView);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps on the header are ignored, and rows are identified by their view tag
				// instead of their position, so the header offset needs no arithmetic.
				if(position < listView.getHeaderViewsCount()){
					return;
				}
				// The tag is the equipment number that getView sets; the three text views are
				// child 0 of the row's inner layout, in the order getView adds them.
				String clickedEquipNo = (String)view.getTag();
				selectedNoView = (CustomTextView)((LinearLayout)((LinearLayout)view).getChildAt(0)).getChildAt(0);
				selectedDescView = (CustomTextView)((LinearLayout)((LinearLayout)view).getChildAt(0)).getChildAt(1);
				selectedTypeView = (CustomTextView)((LinearLayout)((LinearLayout)view).getChildAt(0)).getChildAt(2);

				loadEquipDetail(EquipList.this,clickedEquipNo);
			}});


		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				String listsize = Integer.toString(loadedSize);
				AppLog.debug("curListSize", listsize);
				listsize = Integer.toString(totalSize);
				AppLog.debug("listSize", listsize);
				// A further page is requested only when scrolling stops at the end, fewer rows
				// than totalSize have been loaded and no page is loading.
				if(scrollState == SCROLL_STATE_IDLE){
					// A further page is requested only when scrolling stops at the end, fewer rows
					// than totalSize have been loaded and no page is loading.
					if(atListEnd && loadedSize < totalSize && !loading){
						loadList(EquipList.this.searchText);
					}
				}
			}
			@Override
			public void onScroll(AbsListView aview, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// totalItemCount includes the header and any placeholder rows. For example, first
				// 5, visible 8 and total 13 gives 13 >= 13, so the end is reached; an empty
				// adapter never counts as the end.
				if(totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount)){
					atListEnd = true;
				}else{
					atListEnd = false;
				}
			}
		});

		loadList(searchText);
	}

	/**
	 * Requests page pageNum (action 9994, reply 900000) and leaves itemList and pageNum as they
	 * are. loading stays true until the handler clears it.
	 */
	public void loadList(String searchText){

		loading = true;
		// Notifying while loading is true lets getCount add placeholder rows on newer platforms.
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}

		Function.showDialog(context, Config.app_msg038);
		// Sets the shared Config.internetState to 1 only if the network is connected and the
		// stored internet_state setting is not 0.
		if(Function.isNetworkConnected(context) && Function.getIntData(context, "JUMP_SETTING", "internet_state") != 0){
			Config.internetState = 1;
		}else{
			Config.internetState = 0;
		}


		//Load List

		HashMap<String, String> params = ViewUtils.singleEntryMap("strutsAction", "9994");
		params.put("filterDTO.pageNum", Integer.toString(pageNum));
		params.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));

		// Empty or null text sends no search filter, and the edit box is left as it is.
		if(searchText != null && !searchText.equals("")){
			params.put("filterDTO.searchText", searchText);
			searchEdit.setText(searchText);
		}
		String isTreeSearch = "N";
		// A tag on treeLabel narrows the list to that tree equipment; without one, an empty number
		// is sent and isTreeSearch is N.
		if(treeLabel.getTag() != null){
			params.put("filterDTO.treeEquipNo", treeLabel.getTag().toString());
			isTreeSearch = "Y";
		}else{
			params.put("filterDTO.treeEquipNo", "");			
		}
		params.put("filterDTO.isTreeSearch", isTreeSearch);

		//스레드 실행
		EquipThread thread = new EquipThread(context, PageURL.MEQMSTRLIST, 900000, params, handler);
		thread.start();
	}


	/**
	 * 
	 * 장비정보 query 및 페이지 호출
	 * 
	 * @param equipList
	 * @param equipNo
	 */
	public static void loadEquipDetail(EquipList equipList,String equipNo) {
		
		Function.showDialog(equipList.context, Config.app_msg038);
		if(Function.isNetworkConnected(equipList.context) && Function.getIntData(equipList.context, "JUMP_SETTING", "internet_state") != 0){
			Config.internetState = 1;
		}else{
			Config.internetState = 0;
		}
		
		
		
		// Dropping focusability takes focus off the edit box, and re-enabling touch mode focus
		// lets a later tap focus it again.
		equipList.searchEdit.setFocusable(false);
		equipList.searchEdit.setFocusableInTouchMode(true);
		HashMap<String, String> params = ViewUtils.hideKeyboardWithEntry(equipList.searchEdit, equipList.inputMethodManager,0,"strutsAction", "9992");
		params.put("authKey", Function.getStringData(equipList.context, "JUMP_LOG", "authKey"));
		params.put("eqMstrDetailDTO.equipNo", equipNo);
		new EquipThread(equipList.context, PageURL.MEQMSTRDETAIL, 900001, params, equipList.handler).start();
	}

	public List<EquipVO> getItemList() {
		return itemList;
	}

	public void setItemList(List<EquipVO> itemList) {
		this.itemList = itemList;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	/**
	 * Row views read itemList and the paging flags of the enclosing list directly.
	 */
	public class EquipAdapter extends BaseAdapter{

		/**
		 * On API 24 and above, 10 placeholder rows are added while a page loads, so 20 rows give
		 * 30. Below that, 10 are shown only when the list is empty after page 1, and none when it
		 * is empty on page 1.
		 */
		@Override
		public int getCount() {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				if(loading){
					return itemList.size() + 10;
				}else{
					return itemList.size();
				}
			}else{
				if(itemList.size() == 0 && pageNum == 1){
					return 0;
				}else if(itemList.size() == 0){
					return itemList.size() + 10;
				}else{
					return itemList.size();
				}
			}
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position, header excluded.
			return position;
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			parent.getContext();
			EquipVO item = null;
			// A row's views are built only when convertView is null; recycled rows keep the same
			// child structure, which the lookups below rely on.
			if(convertView == null){
				LinearLayout itemRow = new LinearLayout(context);
				convertView = itemRow;
				ViewUtils.setListLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, itemRow, NO_VALUE);

				int rowPaddingX = metrics.widthPixels*20/800;
				int rowPaddingY = metrics.heightPixels*20/1260;
				itemRow.setPadding(rowPaddingX, rowPaddingY, rowPaddingX, rowPaddingY);
				LinearLayout itemLayout = new LinearLayout(context);
				LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
				lParam.weight = 6;
				itemLayout.setLayoutParams(lParam);
				itemLayout.setOrientation(LinearLayout.VERTICAL);

				CustomTextView equipInfo = new CustomTextView(context);
				ViewUtils.setSingleLineView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, equipInfo);
				equipInfo.setEllipsize(TextUtils.TruncateAt.END);
				equipInfo.setTextColor(Color.parseColor("#FF9D0A0E"));
				itemLayout.addView(equipInfo);

				CustomTextView equipDesc = new CustomTextView(context);
				ViewUtils.setSingleLineView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, equipDesc);
				equipDesc.setEllipsize(TextUtils.TruncateAt.END);
				ViewUtils.setTextPadding(metrics.heightPixels, 4, 1260, equipDesc, 0, 0, 0, 0.85F, 0);
				equipDesc.setTextColor(Color.parseColor("#FF333333"));
				itemLayout.addView(equipDesc);

				CustomTextView equipType = new CustomTextView(context);
				ViewUtils.setSingleLineView(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, equipType);
				ViewUtils.setTextPadding(metrics.heightPixels, 10, 1260, equipType, 0, 0, 0, 0.8F, 0);
				ViewUtils.setEllipsizeAndAdd(equipType, TextUtils.TruncateAt.END, "#FF999999", itemLayout, equipType);
				
				itemRow.addView(itemLayout);
				// Measuring with UNSPECIFIED gives the row's natural height, which is then passed
				// to ViewUtils.computeOffset to size the arrow.
				itemRow.measure(android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED), 
						android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
				
				ImageView arrowIcon = new ImageView(context);
				LinearLayout.LayoutParams arrowIconParam = new LinearLayout.LayoutParams(0, ViewUtils.computeOffset(metrics.heightPixels, 40, 1260, itemRow.getMeasuredHeight()));
				arrowIconParam.weight = 1;
				arrowIconParam.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				
				ViewUtils.addImageToLayout(arrowIcon, arrowIconParam, R.drawable.list_arrow_98, itemRow, arrowIcon);
			}

			// Extra rows reported by getCount past the loaded items are drawn from a blank
			// EquipVO.
			if(position < itemList.size()){
				item = itemList.get(position);
			}else{
				item = new EquipVO();
			}

			LinearLayout thisView = (LinearLayout)convertView;
			CustomTextView equipNo = (CustomTextView)((LinearLayout)thisView.getChildAt(0)).getChildAt(0);
			CustomTextView equipDesc = (CustomTextView)((LinearLayout)thisView.getChildAt(0)).getChildAt(1);
			CustomTextView equipType = (CustomTextView)((LinearLayout)thisView.getChildAt(0)).getChildAt(2);

			String hideDiscuse = Config.User.hideDisuse;
			// Strike-through is applied only when hideDisuse is "N" and the status is "X".
			// Otherwise the flags are reset to 0, so a recycled row does not keep the strike.
			if(hideDiscuse != null && hideDiscuse.equals("N") && "X".equals(item.getEquip_status())){
				equipNo.setPaintFlags(equipNo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				equipDesc.setPaintFlags(equipNo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}else{
				equipNo.setPaintFlags(0);
				equipDesc.setPaintFlags(0);
			}

			equipNo.setText(item.getEquipNoDesc());
			String isTreeInfo = Config.User.isTreeInfo;
			String parentDesc = "";
			// isTreeInfo "Y" shows the full path of the equipment; any other value shows its
			// parent.
			if(isTreeInfo != null && isTreeInfo.equals("Y")){
				equipDesc.setText(item.getEquipDescPath());
			}else{
				parentDesc = item.getParentEquip();
				equipDesc.setText(parentDesc);
			}
			equipType.setText(item.getTag_no() + " / " + item.getEquipType());
			// The item click listener reads this tag to know which equipment to open.
			thisView.setTag(item.getEquip_no());
			return thisView;
		}
	}



	/**
	 * 
	 * 페이지 토스트 표시 여부 세터
	 * 
	 * @param b
	 */
	public void setShowPageToast(boolean b) {
		// A false value skips the next page toast in the list reply, which then turns the flag
		// back on.
		this.showPageToast = b;
	}

	public int getEquipNo(){return equipNo;}
	public void setEquipNo(int equipNo){this.equipNo = equipNo;}

	@Override
	public void getListData() {
		loadList(searchText);
	}


}
