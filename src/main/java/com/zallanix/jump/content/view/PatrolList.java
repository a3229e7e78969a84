/*
 * Builds a patrol list screen and pages patrol records into it from the server. refresh() takes
 * the ListView that is this layout's first child and adds a header holding two status tabs and a
 * search row. It then calls loadData, which sends the current FilterState on a PatrolThread and
 * appends each returned page to items. The inner PatrolAdapter draws items and reads the shared
 * pageNum and requesting fields to decide its row count. When FilterState.restore is set, refresh
 * and getListData first write the saved search text and status key back into the rebuilt inputs,
 * and loadData then clears the flag.
 */
package com.zallanix.jump.content.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import app.layout.ViewUtils;

import app.ui.FilterableLayout;
import app.ui.TabSelectListener;
import app.ui.LoadMoreScrollListener;
import app.ui.MultiActionClickListener;
import app.ui.ListItemClickListener;
import app.ui.PatrolClickListener2;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.PatrolThread;
import com.zallanix.jump.content.vo.PatrolVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Constants;
import com.zallanix.jump.util.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PatrolList extends FilterableLayout {
	public ListView listView;
	public PatrolAdapter adapter;
	/**
	 * Index into both tabs and tabButtons. It decides which button is highlighted and whose tag
	 * becomes filter.dnoteStatus.
	 */
	public int selectedTab = 0;
	/**
	 * The next page to request. It starts at 1, is incremented only after a non-empty page, and is
	 * reset by loadData(true) or by the restore branch of getListData.
	 */
	public int pageNum = 1;
	public int totalCount = 0;
	/**
	 * Running sum of the lengths of all non-empty pages. Only getListData's restore branch resets
	 * it.
	 */
	public int loadedCount = 0;
	/**
	 * -1 means no item is selected. The toasts in loadData depend on it.
	 */
	public int selectedItem = -1;
	public boolean isReady = false;
	public boolean firstLoad = true;

	/**
	 * Set at the start of loadData and cleared in both callbacks. On API N and later, getCount
	 * reports only items.size() while this is false.
	 */
	public boolean requesting = false;

	public List<PatrolVO.PatrolInfo> items;
	public List<CodeVO> tabs;
	public CustomButton tabButtons[];
	public CustomEditText searchInput;	
	public DisplayMetrics metrics;
	public InputMethodManager inputMethodManager;
	public Context context;
	public FilterState filter;
	
	public static final int NONE = 0;
	
	public PatrolList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		metrics = getResources().getDisplayMetrics();		
		inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		items = new ArrayList<PatrolVO.PatrolInfo>();
		// Two tabs: an empty key for today and "PTC" for history. The key becomes the button tag
		// and then the status sent to the server. getView also uses "PTC" to pick dark row
		// colours.
		tabs = new ArrayList<CodeVO>(Arrays.asList(new CodeVO("", Config.patrol_today), 
													new CodeVO("PTC", Config.patrol_hist)));
		// Holds one slot per tab. The buttons themselves are created in refresh.
		tabButtons = new CustomButton[tabs.size()];
		
		filter = new FilterState();
	}

	@Override
	public void refresh() {
		String p_tag = filter.dnoteStatus;
		String p_search = filter.searchText;
		
		// List View
		
		int width = metrics.widthPixels;
		// Sizes are scaled from an 800-px-wide and 1260-px-high reference using integer division.
		// For example, a 1080-px width gives 14*1080/800 = 18 px of margin.
		int margin_list = 14*width/800;
		// The layout must supply a ListView as child 0, or this cast fails.
		listView = (ListView) getChildAt(NONE);
		LinearLayout.LayoutParams p_list = (LinearLayout.LayoutParams) listView.getLayoutParams();
		p_list.setMargins(margin_list, margin_list, margin_list, margin_list);
		listView.setLayoutParams(p_list);
		listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
		listView.setDividerHeight(margin_list);
		listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
		listView.setSelector(R.drawable.list_selector);

		// List view header type switching layout

		LinearLayout selectLayout = new LinearLayout(context);
		// Uses AbsListView.LayoutParams because this layout becomes a header row inside the
		// ListView.
		AbsListView.LayoutParams p_select = new AbsListView.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		selectLayout.setLayoutParams(p_select);
		selectLayout.setOrientation(LinearLayout.VERTICAL);
        selectLayout.setBackgroundColor(Color.parseColor("#FFE9E9E9"));
        
		// Status filter layout
			
		LinearLayout filterLayout = new LinearLayout(context);
        LinearLayout.LayoutParams p_parent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p_parent.bottomMargin = 10*metrics.heightPixels/1260;
        ViewUtils.setupBackgroundLayout(filterLayout, p_parent, 1, R.drawable.search_box_border);
		int padding = 20*width/800;
		int padding_heigth = 20*metrics.heightPixels/1260;
		filterLayout.setPadding(padding, padding_heigth, padding, padding_heigth);

		// Filtering Button Layout
		
		LinearLayout buttonLayout = new LinearLayout(context);
		LinearLayout.LayoutParams p_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		p_layout.height = 80*metrics.heightPixels/1260;
		buttonLayout.setLayoutParams(p_layout);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// For each tab, a zero width with weight 1 splits the row equally. The selected tab gets
		// white text on red and the others grey text on the white drawable. The tag stores the tab
		// key, which is read back through getButtonTag.
		for(int i=0 ; i<tabButtons.length ; ++i) {
			tabButtons[i] = new CustomButton(context);
			LinearLayout.LayoutParams p_button = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			p_button.weight = 1;
			tabButtons[i].setLayoutParams(p_button);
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
			ViewUtils.setButtonPadding(width, 1, 800, tabButtons[i], 0, 0, 0);
			tabButtons[i].setText(tabs.get(i).getText());
			tabButtons[i].setTag(tabs.get(i).getKey());
			tabButtons[i].setOnClickListener(new TabSelectListener(this, i));
			
			buttonLayout.addView(tabButtons[i]);
			// Adds a spacer between buttons but not after the last one, so two tabs get exactly
			// one spacer, 18/800 of the screen width.
			if(i < tabButtons.length - 1) {
				LinearLayout dummy = new LinearLayout(context);
				LinearLayout.LayoutParams p_dummy = new LinearLayout.LayoutParams(18*width/800, LinearLayout.LayoutParams.MATCH_PARENT);
				dummy.setLayoutParams(p_dummy);
				buttonLayout.addView(dummy);
			}
		}
		
		filterLayout.addView(buttonLayout);
		
		// Add the filter layout to the header
		
		selectLayout.addView(filterLayout);

		// Search Layout

		LinearLayout upperLayout = new LinearLayout(context);
        ViewUtils.setLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, upperLayout, 1, R.drawable.search_box_border);
		padding = 20*width/800;
		padding_heigth = 20*metrics.heightPixels/1260;
		upperLayout.setPadding(padding, padding_heigth, padding, padding_heigth);
		
		LinearLayout searchLayout = new LinearLayout(context);
		LinearLayout.LayoutParams p_searchlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		p_searchlayout.height = 80*metrics.heightPixels/1260;
		searchLayout.setLayoutParams(p_searchlayout);
		searchLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// Search Input Layout

		searchInput = new CustomEditText(context);
		RelativeLayout.LayoutParams p_searchInput = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.MATCH_PARENT);
		searchInput.setLayoutParams(p_searchInput);
		searchInput.setBackgroundResource(R.drawable.input_border_rect);
		searchInput.setHint(Config.app_filter02);
		searchInput.setSingleLine();
		ViewUtils.setEditPadding(width, 80, 800, searchInput, 10*width/800, 0, 0);
		// The input and the search button share the PatrolClickListener2 type and differ only by
		// the code passed, NONE (0) here and 1 below.
		searchInput.setOnClickListener(new PatrolClickListener2(this, NONE));
		
		// Weight 632 against the search button's 80 gives the input area 632 of 712 shares of the
		// row's free width.
		LinearLayout.LayoutParams p_input = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 632);
		p_input.rightMargin = 18*metrics.widthPixels/800;
		
		RelativeLayout searchInnerLayout = new RelativeLayout(context);
		searchInnerLayout.setLayoutParams(p_input);
		searchInnerLayout.addView(searchInput);

		LinearLayout inputDelete = new LinearLayout(context);
		RelativeLayout.LayoutParams p_inputdel = new RelativeLayout.LayoutParams(60 * metrics.widthPixels / 800,
				                                                                 LinearLayout.LayoutParams.MATCH_PARENT);
		// Inside the RelativeLayout the clear button sits on top of the right end of the input,
		// inset by the scaled margins.
		p_inputdel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p_inputdel.setMargins(10*width/800, 10*metrics.heightPixels/1260,
				              10*width/800, 10*metrics.heightPixels/1260);
		inputDelete.setLayoutParams(p_inputdel);
		inputDelete.setClickable(true);
		inputDelete.setBackgroundResource(R.drawable.white_btn_background);
		inputDelete.setOnClickListener(new MultiActionClickListener(searchInput, 1));
		
		ImageView delImage = new ImageView(context);
		ViewUtils.setImageLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, delImage, R.drawable.search_clear_btn);
		inputDelete.addView(delImage);
		
		searchInnerLayout.addView(inputDelete);
		searchLayout.addView(searchInnerLayout);

		// Search Button Layout
		
		LinearLayout searchButton = new LinearLayout(context);
		LinearLayout.LayoutParams p_issueSearchButton = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		p_issueSearchButton.weight = 80;
		searchButton.setLayoutParams(p_issueSearchButton);
		searchButton.setClickable(true);
		searchButton.setBackgroundResource(R.drawable.white_btn_background);
		searchButton.setOnClickListener(new PatrolClickListener2(this, 1));
		
		ImageView bt_issue = new ImageView(context);
		ViewUtils.setImageLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, bt_issue, R.drawable.search_btn);
			
		searchButton.addView(bt_issue);
		searchLayout.addView(searchButton);
		upperLayout.addView(searchLayout);
		selectLayout.addView(upperLayout);

		// Passing false makes the header unselectable. It still occupies list position 0, ahead of
		// the adapter's rows.
		listView.addHeaderView(selectLayout, null, false);
		listView.setOnItemClickListener(new ListItemClickListener(this,2));
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		
		// p_tag and p_search were read from filter at the top of this method. With restore set
		// they are pushed into the newly built input and tabs. Otherwise filter takes the fresh
		// views' values: empty text and the selected tab's tag.
		if(filter.restore) {
			restoreFilter(p_tag, p_search);
		} else {
			filter.searchText = ViewUtils.getInputText(searchInput);
			filter.dnoteStatus = ViewUtils.getButtonTag(tabButtons[selectedTab]);
		}
		// With false, items and pageNum are kept, so the load continues from the current page.
		loadData(false);
	}
			
	@Override
	public boolean getFilterUsable() {
		return filter.restore;
	}

	public void loadData(final boolean reload) {
		requesting = true;
		// Clearing the flag here means a saved filter is applied only once; later refreshes read
		// the filter from the views.
		filter.restore = false;
		
		// A reload restarts at page 1 with an empty list but leaves totalCount and loadedCount as
		// they were.
		if (reload) {
			pageNum = 1;
			items.clear();
		}
		
		Function.showDialog(context, Config.app_msg038);

		// internetState becomes 1 only when the device is connected and the stored
		// "internet_state" setting is non-zero.
		if (Function.isNetworkConnected(context)
				&& Function.getIntData(context, "JUMP_SETTING", "internet_state") != 0) {
			Config.internetState = 1;
		} else {
			Config.internetState = 0;
		}
		
		// The request carries the page number, the stored auth key, the search text and the status
		// key. The today tab sends an empty status.
		HashMap<String, String> map = ViewUtils.singleEntryMap("strutsAction", "9994");
		map.put("filterDTO.pageNum", Integer.toString(pageNum));
		map.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
		map.put("filterDTO.searchText", filter.searchText);
		map.put("patrolFilterDTO.dnoteStatus", filter.dnoteStatus);
		
		// The response is parsed as a PatrolInfo array, and the result integer is passed to
		// onSuccess alongside it.
		new PatrolThread<PatrolVO.PatrolInfo[]>(
				PatrolVO.PatrolInfo[].class,
				context,
				PageURL.MPATROLDAILY,
				map,
				null,
				new PatrolThread.OnCompleteListener<PatrolVO.PatrolInfo[]>() {
					@Override
					public void onSuccess(int result,
							PatrolVO.PatrolInfo[] object) {
						Function.closeDialog();
						requesting = false;

						// On an empty page pageNum is not advanced, so the next loadData asks for
						// the same page again.
						if (object.length > 0) {
							loadedCount += object.length;
							items.addAll(Arrays.asList(object));
							
							// totalCount comes from the result code of the latest non-empty
							// response.
							totalCount = result;
							
							// Toasts show only on a first load with no item selected. Page 1 shows
							// the total count, but only on the PATROL menu (index 8). Later
							// pages show the page number.
							if(firstLoad && selectedItem == -1) {
								if(pageNum == 1) {
									if(Config.User.menu.get(((ContentActivity)context).currentMenuPosition).getIndex()==8) {
										ViewUtils.appendAndToast(new StringBuilder().append("").append(totalCount).append(" "), Config.app_msg044, context);
									}
								} else {
									ViewUtils.appendAndToast(ViewUtils.newBuilder("").append(pageNum).append(" "), Config.app_msg055, context);
								}
							} else {								
								firstLoad = true;
							}
							
							// For example, after page 1 arrives pageNum becomes 2, so the next
							// load requests page 2.
							++pageNum;
						} else {
							// An empty first page shows a toast only on menu index 8 with no item
							// selected.
							if(pageNum == 1) {
								if(Config.User.menu.get(((ContentActivity)context).currentMenuPosition).getIndex()==8 && selectedItem == -1) {
									Function.setToast(context, Config.app_msg056);
									firstLoad = true;
								}
							}			
						}
						
						// The adapter is created on the first successful response and attached
						// then. Until that happens the list has no adapter, and later responses
						// only notify it.
						if(adapter == null) {
							adapter = new PatrolAdapter();
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(String e) {
						// A failure leaves items and pageNum untouched, so a later load retries
						// the same page. It only closes the dialog, clears requesting and shows
						// the error text.
						Function.closeDialog();
						requesting = false;
						Function.setToast(context, e);
					}
				}).start();
	}

	@Override
	public void getListData() {
		if(filter.restore) {
			items.clear();
			pageNum = 1;
			totalCount = 0;
			loadedCount = 0;
			restoreFilter(filter.dnoteStatus, filter.searchText);
		}
		loadData(false);
	}
	
	@Override
	public void setFilterUsable(boolean usable) {
		filter.restore = usable;
	}
	
	public void restoreFilter(String p_tag, String p_search) {
		// A null or empty saved search becomes "".
		searchInput.setText((p_search == null || p_search.equals("")) ? "" : p_search);
		// Highlights the tab whose key equals p_tag and draws the rest unselected. A null or
		// unmatched p_tag leaves every button unselected while selectedTab keeps its old value.
		for(int i=0 ; i<tabButtons.length ; ++i) {
			if(tabs.get(i).getKey().equals(p_tag)) {
				selectedTab = i;
				tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
				tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
			} else {
				tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
				tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);
			}
		}
		// Reads the values back from the views so the filter matches what the inputs now show.
		filter.searchText = ViewUtils.getInputText(searchInput);
		filter.dnoteStatus = ViewUtils.getButtonTag(tabButtons[selectedTab]);
	}
	
	/**
	 * Works on the outer list's items, requesting and pageNum rather than holding its own copy.
	 */
	public class PatrolAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Examples: on API N and later with 20 items, it returns 20 when idle and 30 while
			// requesting. On earlier APIs, any loaded items give items.size(), and an empty list
			// gives 0 on page 1 and 10 otherwise.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				if(!requesting) {
					return items.size();
				}
			} else {
				if (items.size() != 0) {
					return items.size();
				}
				if (pageNum == 1)
					return 0;
			}
			// Otherwise report ten extra rows past the loaded items
			return items.size() + 10;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply its position.
			return position;
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemLayout = convertView;
			// A row is built only when there is no recycled view. The structure is row > [info
			// column > [title, status], arrow], and the lookups below find title and status by
			// child index 0 and 1, so this order must not change.
			if (itemLayout == null) {
				LinearLayout.LayoutParams p_itemLayout = null;
				
				LinearLayout basicLayout;
				basicLayout  = new LinearLayout(context);
				itemLayout = basicLayout;
				p_itemLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				
				ViewUtils.setListLayout(p_itemLayout.width, p_itemLayout.height, basicLayout, 0);
				int padding  = 20*metrics.widthPixels/800;
				int padding_heigth = 20*metrics.heightPixels/1260;
				itemLayout.setPadding(padding, padding_heigth, padding, padding_heigth);

				LinearLayout infoLayout = new LinearLayout(context);
				LinearLayout.LayoutParams p_infoLayout = new LinearLayout.LayoutParams(
						0,
						LinearLayout.LayoutParams.MATCH_PARENT);
				p_infoLayout.weight = (float) 6;
				infoLayout.setLayoutParams(p_infoLayout);
				infoLayout.setOrientation(LinearLayout.VERTICAL);
				
				CustomTextView textTitle = new CustomTextView(context);
				p_itemLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				ViewUtils.setSingleLineView(p_itemLayout.width, p_itemLayout.height, textTitle);
				textTitle.setEllipsize(TextUtils.TruncateAt.END);
				textTitle.setTextColor(Color.parseColor("#FF9D0A0E"));
				infoLayout.addView(textTitle);

				CustomTextView textSub = new CustomTextView(context);
				p_itemLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				p_itemLayout.topMargin = 24*metrics.heightPixels/1260;
				textSub.setLayoutParams(p_itemLayout);
				textSub.setSingleLine();
				ViewUtils.setTextPadding(metrics.heightPixels,10,1260,textSub,0,0,0,0.8f,0);
				ViewUtils.setEllipsizeAndAdd(textSub, TextUtils.TruncateAt.END, "#FF333333", infoLayout, textSub);
				basicLayout.addView(infoLayout);

				// Measures the row unconstrained to get the natural height of the text column,
				// which sizes the arrow image.
				basicLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED));

				ImageView arrowImage = new ImageView(context);
				int h = basicLayout.getMeasuredHeight();
				// The arrow height is the measured height passed through computeOffset with the
				// 40/1260 scale.
				h = ViewUtils.computeOffset(metrics.heightPixels, 40, 1260, h);
				p_itemLayout = new LinearLayout.LayoutParams(
						0, h);
				p_itemLayout.weight = (float) 1;
				p_itemLayout.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
				ViewUtils.addImageToLayout(arrowImage, p_itemLayout, R.drawable.list_arrow_98, basicLayout, arrowImage);
			}

			PatrolVO.PatrolInfo data = null;
			
			// With no loaded item at this position, a blank PatrolInfo fills the row so the extra
			// rows reported by getCount still get a view.
			if (position >= items.size()) {
				data = new PatrolVO.PatrolInfo();
			} else {
				data = items.get(position);
			}
			
			// Both new and recycled rows are resolved by child index instead of stored references.
			TextView textTitle = (CustomTextView) ((LinearLayout) ((LinearLayout) itemLayout).getChildAt(0)).getChildAt(0);
			TextView textSub = (CustomTextView) ((LinearLayout) ((LinearLayout) itemLayout).getChildAt(0)).getChildAt(1);

			textTitle.setText(data.getDescription());
			textSub.setText(data.getStatus());

			// The row's tag holds its PatrolInfo, including the blank one used for filler rows.
			itemLayout.setTag(data);
			// Both branches set the background and title colour, so a recycled row never keeps the
			// colours of its previous record. "PTC" rows are dark and all others light.
			if("PTC".equals(data.getDnoteStatus())) {
				itemLayout.setBackgroundColor(Constants.background_dark);
				textTitle.setTextColor(Constants.title_dark);
			} else {
				itemLayout.setBackgroundColor(Constants.background_light);
				textTitle.setTextColor(Constants.title_light);
			}
			
			return itemLayout;
		}
	}
	
	/**
	 * Holds the search text and status key used by loadData, plus the restore flag set through
	 * setFilterUsable that makes refresh and getListData reapply them.
	 */
	public static class FilterState {		
		public boolean restore = false;
		public String searchText = "";
		public String dnoteStatus = "";
	}
}
