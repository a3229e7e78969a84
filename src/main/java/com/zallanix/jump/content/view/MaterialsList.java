/*
 * Shows a paged, searchable list of materials with a search header row and a New button, and
 * replaces the list with a PartDetailView when a part is opened or created. Every server request
 * runs on a MaterialsThread or FileThread that posts back to the one handler, keyed by msg.what,
 * where arg1 0 carries an error string and arg1 1 the payload. Opening a part chains a detail
 * request (1000001) into a file request (100002); New chains a part-number request (1000005) into
 * a form request (1000006). Paging state is shared by loadList, the scroll listener, the handler
 * and the adapter's row count. initViews must run before any request, since it binds children 0
 * and 1 and creates filterEdit, which loadList and fetchPartDetail touch.
 */
package com.zallanix.jump.content.view;


import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.FileThread;
import com.zallanix.jump.content.thread.MaterialsThread;
import com.zallanix.jump.content.vo.MaterialsVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.ui.FilterableLayout;
import app.ui.MaterialsFocusClickListener;
import app.ui.ClearTextClickListener2;
import app.ui.MaterialsSearchClickListener;
import app.ui.PartDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.log.AppLog;

public class MaterialsList extends FilterableLayout {
	public Context context;
	public int margin = 0;
	public CustomEditText filterEdit;
	public CustomButton newButton;
	/**
	 * Read once at construction; every size below is scaled from an 800 by 1260 design grid to
	 * these pixels.
	 */
	public DisplayMetrics metrics = getResources().getDisplayMetrics();
	public MaterialsAdapter adapter;
	public ListView listView;
	public CustomTextView selectedText1, selectedText2, selectedText3;
	/**
	 * Grows by appending each page the handler receives; rows here back the adapter by position.
	 */
	public List<MaterialsVO> itemList ;
	/**
	 * selectedMaterial is set by a detail reply (1000001) and read when the file reply (100002)
	 * arrives; newMaterial likewise spans replies 1000005 and 1000006.
	 */
	public MaterialsVO selectedMaterial, newMaterial;
	public InputMethodManager inputMethodManager;
	public String searchText;
	/**
	 * pageNum is the next page to request and advances only after a nonempty page; listSize is the
	 * server's total from page one; curListSize counts rows received; partNo of -1 means no part
	 * detail is waiting to open after the list loads.
	 */
	public int pageNum = 1, listSize = 0, curListSize = 0, partNo = -1;
	/**
	 * atListEnd is rewritten on every scroll event; loading is true from loadList until the list
	 * reply, blocking a second page request; showPageToast false silences one page toast and is
	 * then reset to true.
	 */
	public boolean atListEnd = false, showPageToast = true, loading = false;
	public static final int ZERO = 0;
	public MaterialsList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Margin scales 14 of 800 design pixels to the screen, e.g. 1080 px wide gives 1080*14/800
		// = 18 after integer division.
		margin = metrics.widthPixels * 14/800;
		itemList = new ArrayList<MaterialsVO>();
	}
	
	@Override
	public void refresh() {
		initViews(null);
	}
	
	/**
	 * Expects the layout's first child to be the ListView and the second the New button; any other
	 * order fails at the casts.
	 */
	public void initViews(String searchText){
		listView = (ListView)getChildAt(0);
		newButton = (CustomButton)getChildAt(1);
		newButton.setText(Config.button_new);
		// New asks the server for a part number (9600); the reply enters the handler as 1000005
		// and leads to the new-part form.
		newButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Function.showDialog(context, Config.app_msg038);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("strutsAction", "9600");
				map.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
				
				MaterialsThread thread = new MaterialsThread(context, PageURL.MPTMSTRDETAIL, 1000005, map, handler);
				thread.start();
			}
		});
    	// The list's existing LinearLayout params are reused, so the list must sit directly in a
    	// LinearLayout parent.
    	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
    	layoutParams.rightMargin = margin;
    	layoutParams.leftMargin = margin;
    	layoutParams.topMargin = margin;
    	layoutParams.bottomMargin = margin;
    	listView.setLayoutParams(layoutParams);
		listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9"))); // 라인 색
		// Divider thickness equals the screen margin, giving the grey gap between rows.
		listView.setDividerHeight(margin); // 라인 세로사이즈 
		listView.setBackgroundColor(Color.parseColor("#FFFFFFFF")); // 리스트 배경색
		listView.setSelector(R.drawable.list_selector);
		ListView lv = this.listView;
		// Search bar added as a list header, so it scrolls with the rows and shifts every item
		// position by the header count.
		LinearLayout linearLayout_parent_top = new LinearLayout(context);
		linearLayout_parent_top.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, metrics.heightPixels*120/1260));
		linearLayout_parent_top.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout_parent_top.setBackgroundResource(R.drawable.search_box_border);
		// With a 1920 px tall screen the bar is 1920*120/1260 = 182 px high, padded by
		// 1920*20/1260 = 30 px top and bottom.
		int padding1 = metrics.widthPixels*20/800, padding2 = metrics.heightPixels*20/1260;
		linearLayout_parent_top.setPadding(padding1, padding2, padding1, padding2);
			
			RelativeLayout linearLayout_top1 = new RelativeLayout(context);
			LinearLayout.LayoutParams layoutParams1 = 
					new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			// Weights 632 and 80 split the bar between the edit box and the search button, about
			// 89% and 11% of the width.
			layoutParams1.weight = 632f;
			layoutParams1.rightMargin = metrics.widthPixels*18/800;
			linearLayout_top1.setLayoutParams(layoutParams1);
		    	
		    	filterEdit = new CustomEditText(context);
		    	RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		    	filterEdit.setLayoutParams(layoutParams2);
		    	filterEdit.setBackgroundResource(R.drawable.input_border_rect);
		    	filterEdit.setHint(Config.app_filter02);
		    	filterEdit.setSingleLine(); // 한줄로 제한
		    	ViewUtils.setEditPadding(metrics.widthPixels, 80, 800, filterEdit, metrics.widthPixels*10/800, 0, 0);
		    	filterEdit.setOnClickListener(new MaterialsFocusClickListener(MaterialsList.this));
		    	linearLayout_top1.addView(filterEdit);
			
			LinearLayout linearLayout_top1_2 = new LinearLayout(context);
			// Clear button overlays the right end of the edit box inside the RelativeLayout.
			RelativeLayout.LayoutParams layoutParams3 = 
					new RelativeLayout.LayoutParams(metrics.widthPixels*60/800, LayoutParams.MATCH_PARENT);
			layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams3.topMargin = metrics.heightPixels*10/1260;
			layoutParams3.bottomMargin = metrics.heightPixels*10/1260;
			layoutParams3.rightMargin = metrics.widthPixels*10/800;
			layoutParams3.leftMargin = metrics.widthPixels*10/800;
			linearLayout_top1_2.setLayoutParams(layoutParams3);
			linearLayout_top1_2.setClickable(true);
			linearLayout_top1_2.setBackgroundResource(R.drawable.white_btn_background);
			linearLayout_top1_2.setOnClickListener(new ClearTextClickListener2(
					MaterialsList.this));
			
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 
								LinearLayout.LayoutParams.MATCH_PARENT));
			imageView.setImageResource(R.drawable.search_clear_btn);
			linearLayout_top1_2.addView(imageView);
			
			linearLayout_top1.addView(linearLayout_top1_2);
			
		linearLayout_parent_top.addView(linearLayout_top1);
			
			LinearLayout linearLayout_top2 = new LinearLayout(context);
			LinearLayout.LayoutParams layoutParams4 = 
					new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams4.weight = 80f;
			linearLayout_top2.setLayoutParams(layoutParams4);
			linearLayout_top2.setClickable(true);
			linearLayout_top2.setBackgroundResource(R.drawable.white_btn_background);
			linearLayout_top2.setOnClickListener(new MaterialsSearchClickListener(MaterialsList.this));
				
				ImageView searchButton = new ImageView(context);
				searchButton.setLayoutParams(
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 
								LinearLayout.LayoutParams.MATCH_PARENT));
				searchButton.setImageResource(R.drawable.search_btn);
				linearLayout_top2.addView(searchButton);
				
			linearLayout_parent_top.addView(linearLayout_top2);
			
		// Must precede setAdapter in the handler, since the header is added before the list's
		// first adapter is set.
		lv.addHeaderView(linearLayout_parent_top);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks on the search header are ignored; only data rows open a detail.
				if(position < listView.getHeaderViewsCount())
					return;
				// The part number comes from the tag getView set on the row, not from the
				// position, so header offsets don't matter.
				String partNo = (String) view.getTag();
				LinearLayout linearLayout = (LinearLayout) view;
				// The three text views of the clicked row are kept so the detail view can receive
				// them when the file reply arrives.
				selectedText1 = (CustomTextView) ((LinearLayout) linearLayout.getChildAt(0)).getChildAt(0);
				selectedText2 = (CustomTextView) ((LinearLayout) linearLayout.getChildAt(0)).getChildAt(1);
				selectedText3 = (CustomTextView) ((LinearLayout) linearLayout.getChildAt(0)).getChildAt(2);
				fetchPartDetail(MaterialsList.this, partNo);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            	AppLog.debug("curListSize", "" + curListSize);
            	AppLog.debug("listSize", "" + listSize);
            	// The next page loads only after scrolling stops at the bottom, no page is loading
            	// and fewer rows are held than the total. listSize is stored whenever a nonempty
            	// page one arrives.
            	if(scrollState == SCROLL_STATE_IDLE)
        			if(atListEnd)
        				if(curListSize < listSize && !loading) {
        					loadList(MaterialsList.this.searchText);
        				}
        	}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            	// 리스트가 존재하고 가장 하단을 찍었을 경우 체크
            	atListEnd = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount);
			}
        });
		
		// Uses the parameter, not the field; the field searchText stays as is and is what later
		// pages and getListData send.
		loadList(searchText);
	}
	
	/**
	 * Sends a page request (9994) for pageNum with the optional search text; the reply enters the
	 * handler as 1000000.
	 */
	public void loadList(String searchText) {
		// Set before the thread starts so the scroll listener cannot queue the same page twice
		// while it is in flight.
		loading = true;
		Function.showDialog(context, Config.app_msg038);
		// Config.internetState is global: 0 when offline or when the stored internet_state setting
		// is 0, else 1.
		if(Function.isNetworkConnected(context)) {
			if(Function.getIntData(context, "JUMP_SETTING", "internet_state") == 0) {
				Config.internetState = 0;
			} else {
				Config.internetState = 1;
			}
		} else {
			Config.internetState = 0;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("strutsAction", "9994");
		map.put("filterDTO.pageNum", Integer.toString(pageNum));
		map.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
		// An empty or null search sends no filter, and the edit box is then left unchanged.
		if(searchText != null && !searchText.equals("")) {
			map.put("filterDTO.searchText", searchText);
			filterEdit.setText(searchText);
		}
		MaterialsThread thread = new MaterialsThread(context, PageURL.MPTMSTRLIST, 1000000, map, handler);
		thread.start();
	}

	/**
	 * Created on field initialisation, so it runs on the looper of the thread that builds the view
	 * and may touch views directly.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1000000) {
				Function.closeDialog();
				// Cleared on failure too, so a failed page can be retried by scrolling to the end
				// again.
				loading = false;
				switch (msg.arg1) {
				case 0:
					Function.setToast(context, (String) msg.obj);
					break;
				case 1:
					List<MaterialsVO> list = (List<MaterialsVO>) msg.obj;
					// An empty page leaves pageNum unchanged, so a later scroll or getListData
					// asks for the same page again.
					if(list.size() > 0) {
						curListSize += list.size();
						for (int i = 0; i < list.size(); i++)
							itemList.add(list.get(i));
						// Only page one carries the total; e.g. 45 rows total in pages of 20 means
						// loads stop once curListSize reaches 45.
						if(pageNum == 1)
							listSize = msg.arg2;
						// Page toasts show only when not suppressed and no part is waiting to
						// open; the else branch restores showPageToast after one silenced page.
						if(showPageToast && getPartNo() == -1) {
							if(pageNum == 1) {
								// The count toast needs context to be a ContentActivity, whose
								// current menu entry must have index 5.
								if(Config.User.menu.get(((ContentActivity) context).currentMenuPosition).getIndex() == 5) 
									Function.setToast(context, msg.arg2 + " " + Config.app_msg044);
							} else {
								Function.setToast(context, pageNum + " " + Config.app_msg055);
							}
						} else
							showPageToast = true;
						// Advanced after the toasts, so they report the page just received; page 3
						// arriving shows "3" and sets pageNum to 4.
						pageNum++;
					} else {
						if(pageNum == 1)
							if(Config.User.menu.get(((ContentActivity) context).currentMenuPosition).getIndex() == 5) 
								if(getPartNo() == -1) {
									Function.setToast(context, Config.app_msg056);
									showPageToast = true;
								}
					}
					// The first reply attaches the adapter; later pages only notify it, which
					// keeps the list's scroll position.
					if(adapter == null) {
						adapter = new MaterialsAdapter();
						listView.setAdapter(adapter);
					} else
						adapter.notifyDataSetChanged();
					// A part set through setPartNo opens once the list is ready and is cleared to
					// -1 so it opens only once.
					if(getPartNo() > -1) {
						fetchPartDetail(MaterialsList.this, Integer.toString(getPartNo()));
						setPartNo(-1);
					}
					// Without the NEW grant the button is hidden whenever the list is showing.
					if(!Function.getButtonGrant("PART_LIST", "NEW"))
						if(listView.getVisibility() == View.VISIBLE)
							newButton.setVisibility(View.GONE);
					break;
				}
			} else if(msg.what == 1000001) {
				// The detail reply leaves the dialog open on success, since the file request it
				// starts closes it in the 100002 branch.
				switch (msg.arg1) {
				case 0:
					Function.closeDialog();
					Function.setToast(context, (String) msg.obj);
					break;
				case 1:
					selectedMaterial = (MaterialsVO) msg.obj;
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("strutsAction", "2000");
					map.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
					map.put("fileUploadDTO.docType", "PART");
					map.put("fileUploadDTO.objectNo", selectedMaterial.getPartNo());
					// Files are fetched for the part by its number with document type PART; the
					// reply enters as 100002.
					FileThread thread = new FileThread(context, PageURL.MFILEUPLOAD, 100002, map, handler);
					thread.start();
					break;
				}
			}else if(msg.what == 100002) {
				Function.closeDialog();
				switch (msg.arg1) {
				case 0:
					Function.setToast(context, (String) msg.obj);
					break;
				case 1:
					// The detail view replaces the list: the list and New button are hidden and
					// any view after child index 1 is removed.
					List list = (List) msg.obj;
					listView.setVisibility(View.GONE);
					newButton.setVisibility(View.GONE);
					// Index 3 is removed before 2 so the second removal is not shifted by the
					// first.
					if(MaterialsList.this.getChildCount() == 4) {
						MaterialsList.this.removeViewAt(3);
						MaterialsList.this.removeViewAt(2);
					} else if(MaterialsList.this.getChildCount() == 3) {
						MaterialsList.this.removeViewAt(2);
					}
					// The row texts captured at click time go to the detail view with the material
					// and its file list.
					PartDetailView partDetailView = new PartDetailView(context, selectedMaterial, list, selectedText1, selectedText2, selectedText3);
					PartDetailView workorderDetailsViewGroup = partDetailView;
					workorderDetailsViewGroup.buildView();
					MaterialsList.this.addView(workorderDetailsViewGroup);
					break;
				}
			} else if(msg.what == 1000005) {
				switch (msg.arg1) {
				case 0:
					Function.closeDialog();
					Function.setToast(context, (String) msg.obj);
					break;
				case 1:
					// The reply payload is the new part number, stored in a fresh MaterialsVO.
					String temp = (String) msg.obj;
					newMaterial = new MaterialsVO();
					newMaterial.setPartNo(temp);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("strutsAction", "1050");
					map.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
					// Requests the new-part form data (1050); the dialog stays open until the
					// 1000006 reply closes it.
					MaterialsThread thread = new MaterialsThread(context, 
							PageURL.MPTMSTRDETAIL, 1000006, map, handler);
					thread.start();
					break;
				}
			} else if(msg.what == 1000006) {
				Function.closeDialog();
				switch (msg.arg1) {
				case 0:
					Function.setToast(context, (String) msg.obj);
					break;
				case 1:
					listView.setVisibility(View.GONE);
					newButton.setVisibility(View.GONE);
					// The reply list becomes the material's custom list; the detail view gets an
					// empty file list since a new part has no files.
					List list = (List) msg.obj;
					newMaterial.setCustomList(list);
					PartDetailView partDetailView = new PartDetailView(context, newMaterial, new ArrayList());
					PartDetailView workorderDetailsViewGroup = partDetailView;
					workorderDetailsViewGroup.buildView();
					MaterialsList.this.addView(workorderDetailsViewGroup);
					break;
				}
			}
		};
	};

	/**
	 * Feeds itemList to the list view; rows beyond itemList are drawn blank by getView.
	 */
	public class MaterialsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// On API 24 and above, ten blank rows follow the data while a page loads; below it, an
			// empty list past page one shows ten blank rows and page one shows none.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				if(loading)
					return itemList.size() + 10;
				else
					return itemList.size();
			} else{
				if(itemList.size() == 0) {
					if(pageNum == 1)
						return 0;
					else 
						return itemList.size() + 10;
				} else {
					return itemList.size();
				}
			}
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position is the id; rows are identified by their tag instead.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = parent.getContext();
			View view = convertView;
			// Recycled rows are reused as is; only new rows are built, since every row has the
			// same layout.
			if (view == null) {
				LinearLayout components = MaterialsList.this.setLLLP1(ZERO);
				view = components;
			}
			// With no stored row at the position, a blank MaterialsVO fills the row; otherwise
			// the position indexes itemList directly.
			MaterialsVO MaterialsVO = new MaterialsVO();
			if(position < itemList.size()) 
				MaterialsVO = (MaterialsVO) itemList.get(position);
			// Texts are found by child index, so they rely on setLLLP1 putting the text column
			// first with three text views in order.
			LinearLayout linearLayout = (LinearLayout) view;
			TextView textView1 = (CustomTextView) ((LinearLayout) linearLayout.getChildAt(0)).getChildAt(0);
			TextView textView2 = (CustomTextView) ((LinearLayout) linearLayout.getChildAt(0)).getChildAt(1);
			TextView textView3 = (CustomTextView) ((LinearLayout) linearLayout.getChildAt(0)).getChildAt(2);
			
			textView1.setText(MaterialsVO.getPartNoDesc());
			textView2.setText(MaterialsVO.getSpec());
			textView3.setText(MaterialsVO.getUom() + " / " + MaterialsVO.getPartTypeDesc());
			// The tag is read back as a String in the item click listener.
			view.setTag(MaterialsVO.getPart_no());
			return view;
		}
	}
	// Builds one list row: three text lines on the left and an arrow image on the right
	private LinearLayout setLLLP1(int off) {
		final LinearLayout llt1 = new LinearLayout(context);
		ViewUtils.setListLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, llt1, off);
		// Padding of 20 design pixels scales per axis, e.g. 1080 wide gives 27 px left and right.
		int padding1 = 20, padding2 = 20;
		llt1.setPadding(padding1*metrics.widthPixels/800, padding2*metrics.heightPixels/1260, 
				padding1*metrics.widthPixels/800, padding2*metrics.heightPixels/1260);
		
			final LinearLayout lt1_2 = new LinearLayout(context);
			LinearLayout.LayoutParams llLayoutParam2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			// Text column and arrow share the row 6 to 1 by weight, so the text gets six sevenths
			// of the width.
			llLayoutParam2.weight = 6f;
			lt1_2.setLayoutParams(llLayoutParam2);
			lt1_2.setOrientation(LinearLayout.VERTICAL);
			
				final CustomTextView tv1_3_1 = new CustomTextView(context);
				ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, tv1_3_1);
				tv1_3_1.setEllipsize(TextUtils.TruncateAt.END);
				tv1_3_1.setTextColor(Color.parseColor("#FF9D0A0E"));
				lt1_2.addView(tv1_3_1);

				final CustomTextView tv1_3_2 = new CustomTextView(context);
				ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, tv1_3_2);
				tv1_3_2.setEllipsize(TextUtils.TruncateAt.END);
				ViewUtils.setTextPadding(metrics.heightPixels, 4, 1260, tv1_3_2, 0, 
						0, 0, 0.85f, 0);
				tv1_3_2.setTextColor(Color.parseColor("#FF333333"));
				lt1_2.addView(tv1_3_2);

				final CustomTextView tv1_3_3 = new CustomTextView(context);
				ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, tv1_3_3);
				tv1_3_3.setEllipsize(TextUtils.TruncateAt.END);
				ViewUtils.setTextPadding(metrics.heightPixels, 10, 1260, tv1_3_3, 0, 
						0, 0, 0.8f, 0);
				tv1_3_3.setTextColor(Color.parseColor("#FF999999"));
				lt1_2.addView(tv1_3_3);

			llt1.addView(lt1_2);
			
			// Measured unconstrained to get the natural height of the text column before the arrow
			// is sized from it.
			llt1.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			
			final ImageView llt1_3 = new ImageView(context);
			int h = llt1.getMeasuredHeight();
			// The arrow height is derived from that measured height and 40 design pixels scaled to
			// the screen height.
			h = ViewUtils.computeOffset(metrics.heightPixels, 40, 1260, h);
			LinearLayout.LayoutParams layoutParam3 = 
					new LinearLayout.LayoutParams(0, h);
			layoutParam3.weight = 1f;
			layoutParam3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			ViewUtils.addImageToLayout(llt1_3, layoutParam3, R.drawable.list_arrow_98, llt1, llt1_3);

		return llt1;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public List<MaterialsVO> getItemList() {
		return itemList;
	}

	public void setItemList(List<MaterialsVO> itemList) {
		this.itemList = itemList;
	}

	/**
	 * -1 means no part waits to open; any value above -1 is opened by the next successful list
	 * reply.
	 */
	public int getPartNo() {
		return partNo;
	}

	public void setPartNo(int partNo) {
		this.partNo = partNo;
	}
	
	/**
	 * Loads the next page with the field searchText, which initViews does not set.
	 */
	@Override
	public void getListData() {
		loadList(searchText);
	}
	
	/**
	 * Passing false silences the page toast of the next nonempty reply only.
	 */
	public void setShowPageToast(boolean showPageToast) {
		this.showPageToast = showPageToast;
	}
	
	/**
	 * Static, so callers supply the list whose context, handler and edit box it uses; the reply
	 * enters that handler as 1000001.
	 */
	public static void fetchPartDetail(MaterialsList materialsList, String partNo) {
		Function.showDialog(materialsList.context, Config.app_msg038);
		if(Function.isNetworkConnected(materialsList.context)) {
			if(Function.getIntData(materialsList.context, "JUMP_SETTING", "internet_state") == 0) {
				Config.internetState = 0;
			} else {
				Config.internetState = 1;
			}
		} else {
			Config.internetState = 0;
		}
		// Clearing focusable drops focus from the edit box, and focusable in touch mode lets a
		// later tap focus it again.
		materialsList.filterEdit.setFocusable(false);
		materialsList.filterEdit.setFocusableInTouchMode(true);
		InputMethodManager imm = materialsList.inputMethodManager;
		// The map returned with the hidden keyboard receives the auth key and part number before
		// the request starts.
		HashMap<String, String> map = ViewUtils.hideKeyboardWithEntry(materialsList.filterEdit, imm, 0, "strutsAction", "9992");
		map.put("authKey", Function.getStringData(materialsList.context, "JUMP_LOG", "authKey"));
		map.put("ptMstrDetailDTO.partNo", partNo);
		MaterialsThread thread1 = new MaterialsThread(materialsList.context, PageURL.MPTMSTRDETAIL, 1000001, 
				map, materialsList.handler);
		thread1.start();
	}
}
