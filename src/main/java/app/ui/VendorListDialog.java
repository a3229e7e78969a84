/*
 * Shows a paged, searchable vendor list in a dialog. onCreate builds a title bar and a ListView
 * whose header holds the search inputs, then calls loadList. loadList sends the page number, the
 * search terms and an optional tree filter on a RequestThread. Replies come back to resultHandler
 * as code 200005; it appends each page to vendors, advances pageNum and creates or refreshes
 * VendorAdapter. The loading flag is set by loadList and cleared by the handler, and it changes
 * how many rows the adapter reports.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.layout.ViewUtils;
import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.RequestThread;
import com.zallanix.jump.content.vo.VendorVo;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * class VendorListDialog
 * vendor list dialog
 */
public class VendorListDialog extends Dialog {
	// vendor list result (what = 200005)
	public Handler resultHandler = new Handler() {
		// The Handler was built without a Looper, so it uses the looper of the thread that
		// constructs the dialog, and replies touch the views on that thread.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any other what value is ignored, and the progress dialog opened by loadList stays
			// up.
			if (msg.what == 200005) {
	            // loading is cleared before anything else, so getCount drops its placeholder rows
	            // when the adapter is refreshed below.
	            loading = false;
	            // On the first reply the adapter is still null, so this refresh is skipped.
	            if (adapter != null) {
	                adapter.notifyDataSetChanged();
	            }

				// 값없음
				if (msg.arg1 == 0) {
					// arg1 == 0 means obj is a message string. arg1 == 1 means obj is the page's
					// vendor list. Any other arg1 only closes the progress dialog.
					Function.setToast(context, (String)msg.obj);
				}
				// 값있음
				else if (msg.arg1 == 1) {
					// When arg1 is 1, obj must be a List of VendorVo; anything else fails this
					// cast.
					List<VendorVo> vendorTemp = (List<VendorVo>)msg.obj;
					
					if(vendorTemp.size() > 0 ) {
		                // Rows are appended, never replaced, so earlier pages stay in the list and
		                // loadedCount grows by each page's size.
		                loadedCount += vendorTemp.size();
						for(int i = 0; i < vendorTemp.size(); i++) {
							vendors.add(vendorTemp.get(i));
						}

						// The list is sized to 700/800 of screen width and 900/1260 of screen
						// height once rows exist. For example, a 1080x1920 screen gives 945 x 1371
						// pixels.
						LayoutParams listProp = new LayoutParams(metrics.widthPixels * 700 / 800, metrics.heightPixels * 900 / 1260);
						// A fixed height keeps a long list scrolling inside the dialog instead of
						// letting it grow with every page.
						vendorList.setLayoutParams(listProp);

	                    // The inputs are rewritten with the terms this page was requested with, so
	                    // any edits typed during the request are replaced.
	                    codeInput.setText(searchCode);
				        descInput.setText(searchDesc);

				        if(pageNum == 1) {
				            // On the first page arg2 carries the total count. It is shown and kept
				            // in totalCount; later pages only show the page number.
				            ViewUtils.appendAndToast(new StringBuilder().append(msg.arg2).append(" "), Config.app_msg044, context);
				            totalCount = msg.arg2;
                        } else {
				            // pageNum still holds the page just received here, because the
				            // increment comes after this toast.
				            ViewUtils.appendAndToast(new StringBuilder().append(pageNum), Config.app_msg055, context);
                        }

				        // pageNum advances only after a non-empty page. An empty reply leaves it
				        // unchanged, so the next request asks for the same page.
				        pageNum++;
					} else {
						// reset
						if(pageNum == 1) {
							// An empty first page shrinks the list back to wrap its header and
							// reports no results. An empty later page changes nothing visible.
							LayoutParams listProp = new LayoutParams(metrics.widthPixels * 700 / 800, LayoutParams.WRAP_CONTENT);
							vendorList.setLayoutParams(listProp);
							Function.setToast(context, Config.app_msg056);
						}
					}
					// The adapter is created on the first reply, not in onCreate. Until then the
					// list shows only its header.
					if(adapter == null) {
			            adapter = new VendorAdapter();
						vendorList.setAdapter(adapter);
					} else {
						// Refreshing after the append lets getCount and getView see the new rows.
						adapter.notifyDataSetChanged();
					}
				}
				// This closes the progress dialog opened in loadList, whichever arg1 came back.
				Function.closeDialog();
			}
		}
	};
	/**
	 * Next page to request, starting at 1. It is sent as filterDTO.pageNum, and a value of 1
	 * selects the first-page branch in the handler.
	 */
	public int pageNum = 1;
	
	// vendor list
	public ListView vendorList = null;
	
	// context
	public Context context = null;

	// data
	public List<VendorVo> vendors = null;

	// ui engine
	public DisplayMetrics metrics = null;
	/**
	 * Set in the constructor to 14/800 of screen width and used on all four sides of the dialog
	 * body.
	 */
	public int padding = 0;

	// mode
	public int mode = 0;

	// view DefaultValue
	public static final int DEFAULT_INDEX = 0;

	// views
	public HashMap<String, View> viewMap;

	/**
	 * Both inputs are created in getFilterView, so they stay null until onCreate has run.
	 */
	public CustomEditText codeInput; // code입력
	public CustomEditText descInput; // desc입력
	/**
	 * Used by loadList to close the soft keyboard for both inputs before each request.
	 */
	public InputMethodManager inputMethodManager;
    /**
     * When this view has a tag, the tag's string value is sent as filterDTO.treeEquipNo.
     */
    public CustomTextView treeSelector;

    // param
    public String searchCode = "";
    /**
     * The search terms are sent with every request and written back into the inputs when a
     * non-empty page arrives. Both start as empty strings.
     */
    public String searchDesc = "";
    public boolean isData = false;

    /**
     * Taken from arg2 of the first page's reply; later pages leave it unchanged.
     */
    public int totalCount = 0;
    /**
     * Grows by each non-empty page's size, so it tracks vendors.size() while the handler is the
     * only code filling vendors.
     */
    public int loadedCount = 0;

    /**
     * True from the start of loadList until a 200005 reply is handled; VendorAdapter.getCount
     * reads it.
     */
    public boolean loading = false;
	/**
	 * constructor
	 * 생성자
	 * @param context context
	 * @param viewMap viewMap
	 * @param mode mode
	 */
	public VendorListDialog(Context context, HashMap<String, View> viewMap, int mode) {
		super(context);
		this.context = context;
		this.viewMap = viewMap;
		this.mode = mode;
		// Metrics are read once here, so every pixel size in the dialog follows the screen as it
		// was at construction.
		metrics = context.getResources().getDisplayMetrics();
		// Window features must be requested before setContentView, which onCreate calls later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		vendors = new ArrayList<VendorVo>();
		// The context is also cast to Activity in loadList, so it must be an Activity.
		inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Padding is 14/800 of screen width, e.g. 18 px on a 1080 px wide screen.
		padding = metrics.widthPixels * 14 / 800;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content is a title bar stacked above the body, in one vertical layout.
		LinearLayout dialogBox = new LinearLayout(context);
		LinearLayout.LayoutParams dialogBoxProp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogBox.setLayoutParams(dialogBoxProp);
		dialogBox.setOrientation(LinearLayout.VERTICAL);

			LinearLayout titleBox = new LinearLayout(context);
			// The title bar is 100/1260 of screen height, e.g. 152 px on a 1920 px tall screen.
			LinearLayout.LayoutParams titleBoxProp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels * 100 / 1260);
			titleBox.setLayoutParams(titleBoxProp);
			// The title bar colour depends on whether Config.internetState is 1.
			titleBox.setBackgroundColor(android.graphics.Color.parseColor(Config.internetState == 1? "#FF8B3626" : "#FF444444"));
			titleBox.setOrientation(LinearLayout.HORIZONTAL);

				CustomTextView title = new CustomTextView(context);
				LinearLayout.LayoutParams titleTextProp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
				// Weights 10 and 2 split the title bar as 5/6 title, 1/6 clear button.
				titleTextProp.weight = 10;
				title.setLayoutParams(titleTextProp);
				ViewUtils.setViewPadding(metrics.widthPixels, 20, 800, title, 0, 0, 0, 16);
				title.setText(Config.vendor_vendor);
				title.setTextColor(android.graphics.Color.parseColor("#FFFFFFFF"));
				// The text size is read in pixels, raised by 10% and set back in pixels.
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() * 1.1f);
			titleBox.addView(title);

			ImageView clearBtn = new ImageView(context);
			LinearLayout.LayoutParams clearProp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			clearProp.weight = 2;
			clearBtn.setLayoutParams(clearProp);
			clearBtn.setImageResource(R.drawable.dialog_header_clear_btn);
			// Clicking the clear image hands this dialog to CloseClickListener.
			clearBtn.setOnClickListener(new CloseClickListener(this));
		titleBox.addView(clearBtn);
		dialogBox.addView(titleBox);

		LinearLayout dialogBody = new LinearLayout(context);
		LinearLayout.LayoutParams dialogBodyProp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogBody.setPadding(padding, padding, padding, padding);
		dialogBody.setLayoutParams(dialogBodyProp);
		dialogBody.setGravity(Gravity.CENTER);
		dialogBody.setOrientation(LinearLayout.VERTICAL);
		dialogBody.setBackgroundColor(android.graphics.Color.parseColor("#FFF9F9F9"));
		{
			vendorList = new ListView(context);
			// Until the first rows arrive, the list wraps its content at 700/800 of width, e.g.
			// 945 px on a 1080 px wide screen.
			LinearLayout.LayoutParams vendorListProp = new LinearLayout.LayoutParams(metrics.widthPixels * 700 / 800, LayoutParams.WRAP_CONTENT);
			vendorList.setLayoutParams(vendorListProp);
                        // The filter header is added before any adapter is set, since older
                        // ListView versions only accept header views before setAdapter. It also
                        // creates the inputs that loadList reads.
                        vendorList.addHeaderView(getFilterView(), null, false);
			vendorList.setDivider(new ColorDrawable(android.graphics.Color.parseColor("#FFD7D7D7")));
			ViewUtils.setDividerHeight(metrics.heightPixels, 1 , 1260, vendorList);
			vendorList.setSelector(R.drawable.list_selector);
	        vendorList.setAdapter(adapter);
	        // The false flag given to addHeaderView makes the header unselectable, so item clicks
	        // come only from vendor rows. ListView positions still count the header as position 0.
	        vendorList.setOnItemClickListener(new VendorItemClickListener(this));
	        // The scroll listener receives the dialog itself, so it can reach pageNum, loading and
	        // loadList.
	        vendorList.setOnScrollListener(new AutoLoadScrollListener(this));

	        dialogBody.addView(vendorList);
		}

		dialogBox.addView(dialogBody);
		// setContentView comes after the no-title feature requested in the constructor, as the
		// window requires.
		setContentView(dialogBox);
		
		// thread start
		loadList();
	}

    /**
     * Must run only after onCreate, because codeInput, descInput and treeSelector are created in
     * getFilterView. Called earlier, they are still null. The loading flag set here changes what
     * VendorAdapter.getCount reports until the reply arrives.
     */
    public final void loadList() {
        // Setting loading before the refresh lets the adapter add its placeholder rows on API 24
        // and up while the request runs.
        loading = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The progress dialog stays up until resultHandler calls Function.closeDialog for a 200005
        // reply.
        Function.showDialog(context, Config.app_msg038);
        // param
        codeInput.setFocusable(false);
        codeInput.setFocusableInTouchMode(true);
        inputMethodManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);

        descInput.setFocusable(false);
        descInput.setFocusableInTouchMode(true);
        inputMethodManager.hideSoftInputFromWindow(descInput.getWindowToken(), 0);

        HashMap<String, String> files = new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<String, String>();
        RequestThread requestThread = null;


        params.put("strutsAction", "1004");
        params.put("searchCode", searchCode);
        params.put("searchDesc", searchDesc);

        // The auth key is read again on every call from data stored under JUMP_LOG.
        params.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));

        // For example, after two non-empty pages pageNum is 3, so "3" is sent.
        params.put("filterDTO.pageNum", Integer.toString(pageNum));
        // The tree filter is sent only when the tree selector carries a tag. With no tag, the
        // search runs without any tree parameters.
        if(treeSelector.getTag() != null) {
            params.put("filterDTO.treeEquipNo", treeSelector.getTag().toString());
            params.put("filterDTO.isTreeSearch", "Y");
        }

        // request
        boolean isMemVendor = ((Activity)context).getIntent().getBooleanExtra("fromChannel", false);
        if(isMemVendor) {
            // Both branches pass 200005 as the reply code, which is the only what value
            // resultHandler acts on. Changing one without the other drops the reply.
            requestThread = new RequestThread(context, PageURL.CLOV, 200005, params, resultHandler);
        } else {
            requestThread = new RequestThread(context, PageURL.MLOV, 200005, params, resultHandler);
        }
        // The thread is given resultHandler for its reply. Every call starts a new thread,
        // including a call made while an earlier request is still loading.
        requestThread.start();
    }

	/**
	 * calssname VendorAdapter
	 * vendor list adapter
	 */
	public class VendorAdapter extends BaseAdapter {
		/**
		 * For example, on API 24 with 20 vendors loaded and a request running, this returns 30;
		 * after the reply adds 15 more, it returns 35.
		 */
		public int getCount() {
		    int returnValue = 0;

			// From API 24 on, the count is padded by 10 while a request is in flight. Below 24 it
			// is padded only when nothing has loaded yet and pageNum is past 1. Otherwise the
			// count is exactly vendors.size().
			if(Build.VERSION.SDK_INT >= 24) {
				if(!loading) {
						returnValue = vendors.size();
				} else {
					returnValue = vendors.size() + 10;
				}
			} else {
				if(vendors.size() == 0) {
					if(pageNum == 1) {
						returnValue = 0;
					} else {
						returnValue = vendors.size() + 10;
					}
				} else {
					returnValue = vendors.size();
				}
			}

			return returnValue;
		}

		/**
		 * Only positions below vendors.size() have data; the padded placeholder positions from
		 * getCount have no entry in vendors.
		 */
		public Object getItem(int position) {
			return vendors.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			parent.getContext();
			// Rows are built only when there is no view to recycle. The child order code/desc,
			// type/delegate, contact is what the index lookups below depend on.
			if (null == convertView) {
				// A new row is a LinearLayout holding one vertical column of three texts. Recycled
				// views are cast back on the assumption that they have this shape.
				convertView = new LinearLayout(context);
				LinearLayout vendorTab = (LinearLayout)convertView;
				// set list
				ViewUtils.setListLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, vendorTab, 0);
				// Row padding is 20/800 of width and 20/1260 of height, e.g. 27 x 30 px on
				// 1080x1920.
				vendorTab.setPadding((20 * metrics.widthPixels) / 800, (20 * metrics.heightPixels) / 1260, (20 * metrics.widthPixels) / 800, (20 * metrics.heightPixels) / 1260);

					LinearLayout index = new LinearLayout(context);
					LinearLayout.LayoutParams indexProp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
					// Weight 6 on the only child lets the column take the full row width.
					indexProp.weight = 6;
					index.setLayoutParams(indexProp);
					index.setOrientation(LinearLayout.VERTICAL);
						CustomTextView vendorNo = new CustomTextView(context);
						ViewUtils.setSingleLineView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, vendorNo);
						vendorNo.setEllipsize(TruncateAt.END);
						vendorNo.setTextColor(android.graphics.Color.parseColor("#FF9D0A0E"));
					index.addView(vendorNo);
						CustomTextView vendorName = new CustomTextView(context);
						ViewUtils.setSingleLineView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, vendorName);
						vendorName.setEllipsize(TruncateAt.END);
						ViewUtils.setTextPadding(metrics.heightPixels, 10, 1260, vendorName, 0, 0, 0, 0.85f, 0);
						vendorName.setTextColor(android.graphics.Color.parseColor("#FF333333"));
					index.addView(vendorName);
						CustomTextView contactName = new CustomTextView(context);
						ViewUtils.setSingleLineView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, contactName);
						contactName.setEllipsize(TruncateAt.END);
						ViewUtils.setTextPadding(metrics.heightPixels, 10, 1260, contactName, 0, 0, 0, 0.7f, 0);
						// "#CACACA" has no alpha digits, so parseColor treats it as fully opaque.
						contactName.setTextColor(android.graphics.Color.parseColor("#CACACA"));
					index.addView(contactName);
				vendorTab.addView(index);

				// Measuring with UNSPECIFIED specs sizes the row to its content before it is first
				// laid out.
				vendorTab.measure(android.view.View.MeasureSpec.makeMeasureSpec(android.view.View.MeasureSpec.UNSPECIFIED, android.view.View.MeasureSpec.UNSPECIFIED),
						android.view.View.MeasureSpec.makeMeasureSpec(android.view.View.MeasureSpec.UNSPECIFIED, android.view.View.MeasureSpec.UNSPECIFIED));
			}

			// set value
			VendorVo vendor = new VendorVo();
			// Placeholder rows past the loaded vendors are filled from an empty VendorVo.
			if(position < vendors.size()) {
				vendor = vendors.get(position);
			}
			// New and recycled rows are treated alike from here, so all three texts are rewritten
			// for the current position.
			LinearLayout vendorTab = (LinearLayout)convertView;

			// tab index
			LinearLayout tabIndex = (LinearLayout)vendorTab.getChildAt(0);

			// code desc
			CustomTextView vendor_detailInformation = (CustomTextView)tabIndex.getChildAt(0);
			// type / delegate
			CustomTextView vendor_info = (CustomTextView)tabIndex.getChildAt(1);
			// contact detail
			CustomTextView vendor_info2 = (CustomTextView)tabIndex.getChildAt(2);

			// Each line joins two getters with " / ", e.g. number V01 and description Bolts give
			// "V01 / Bolts".
			vendor_detailInformation.setText(vendor.getVendorNo() + " / " + vendor.getVendorDesc());
			vendor_info.setText(vendor.getType() + " / " + vendor.getDelegate());
			vendor_info2.setText(vendor.getMngUserId() + " / " + vendor.getPhoneNo());
			// Each row carries the VendorVo it shows as its tag.
			convertView.setTag(vendor);
			// The row is returned with its tag already set, whether it was built here or recycled.
			return convertView;
		}
	}

    /**
     * Null until the first 200005 reply creates it; the code that refreshes it checks for null
     * first.
     */
    public VendorAdapter adapter;

    /**
     * Builds the list header: a bordered search box holding a spacer row above a row with the
     * description input, its clear button and the search button. It also creates codeInput,
     * descInput and treeSelector, the fields that loadList and the reply handler read and write.
     */
    private LinearLayout getFilterView(){

        LinearLayout mainLayout = new LinearLayout(context);
        // The header's outermost view takes AbsListView.LayoutParams because a ListView header is
        // a direct child of the list.
        mainLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.parseColor("#FFE9E9E9"));

        LinearLayout searchBox = new LinearLayout(context);
        ViewUtils.setLinearLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, searchBox, 1, R.drawable.search_box_border);
        // Uses the same padding as the vendor rows, 20/800 of width by 20/1260 of height.
        searchBox.setPadding((20*metrics.widthPixels)/800, (20*metrics.heightPixels)/1260, (20*metrics.widthPixels)/800, (20*metrics.heightPixels)/1260);
        LinearLayout searchItems = new LinearLayout(context);
        LinearLayout.LayoutParams searchItemsProp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The bottom margin separates this row from the search row added after it.
        searchItemsProp.bottomMargin = (20*metrics.heightPixels)/1260;
        searchItems.setLayoutParams(searchItemsProp);
        searchItems.setOrientation(LinearLayout.HORIZONTAL);

        // not attached to the layout
        LinearLayout tree = new LinearLayout(context);
        LinearLayout.LayoutParams treeProp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        tree.setLayoutParams(treeProp);

        // code input (not attached to the layout)
        codeInput = new CustomEditText(context);
        RelativeLayout.LayoutParams descFilterProp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        codeInput.setLayoutParams(descFilterProp);
        codeInput.setBackgroundResource(R.drawable.input_border_rect);
        codeInput.setHint(Config.app_filter03);
        codeInput.setSingleLine();
        codeInput.setPadding(metrics.widthPixels*10/800, 0, 0, 0);
        // Tapping the code input hands the dialog to KeyboardShowClickListener2.
        codeInput.setOnClickListener(new KeyboardShowClickListener2(this));

        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, metrics.heightPixels*80/1260);

        LinearLayout inputSpace = new LinearLayout(context);
        LinearLayout.LayoutParams inputSpaceProp = new LinearLayout.LayoutParams(metrics.widthPixels*18/800, LayoutParams.MATCH_PARENT);
        inputSpace.setLayoutParams(inputSpaceProp);

        // tree select box (not attached to the layout)
        RelativeLayout selectBox = new RelativeLayout(context);
        LinearLayout.LayoutParams selectBoxProp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        selectBox.setLayoutParams(selectBoxProp);
        selectBox.setClickable(true);
        selectBox.setBackgroundResource(R.drawable.selectbox_border);
        // Tapping the select box hands this dialog to TreeClickListener.
        selectBox.setOnClickListener(new TreeClickListener(this));
        // The tag on this view, not its text, decides whether loadList sends the tree filter.
        treeSelector = new CustomTextView(context);
        RelativeLayout.LayoutParams treeSelectorProp = ViewUtils.relativeParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_VERTICAL, RelativeLayout.CENTER_HORIZONTAL);
        treeSelector.setTextColor(Color.parseColor("#FF333333"));
        treeSelector.setGravity(Gravity.CENTER);
        treeSelector.setLayoutParams(treeSelectorProp);
        treeSelector.setSingleLine();
        treeSelector.setEllipsize(TruncateAt.END);
        // The selector starts with the text "Tree" and no tag, so the first request carries no
        // tree filter.
        treeSelector.setText("Tree");
        treeSelector.setPadding(metrics.widthPixels*4/800, 0, metrics.widthPixels*4/800, 0);
        ImageView plusBtn = new ImageView(context);
        RelativeLayout.LayoutParams plusBtnProp = new RelativeLayout.LayoutParams((metrics.widthPixels*80)/800, (metrics.heightPixels*80)/1260);
        ViewUtils.addRules(plusBtnProp, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT, plusBtn, plusBtnProp);
        plusBtn.setBackgroundResource(R.drawable.selectbox_right);

        searchBox.addView(searchItems);

        LinearLayout searchLayout = new LinearLayout(context);
        // The search row is 80/1260 of screen height, e.g. 121 px on a 1920 px tall screen.
        searchLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, metrics.heightPixels*80/1260));
        searchLayout.setOrientation(LinearLayout.HORIZONTAL);

        descInput = new CustomEditText(context);
        RelativeLayout.LayoutParams descInputProp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        descInput.setLayoutParams(descInputProp);
        descInput.setBackgroundResource(R.drawable.input_border_rect);
        descInput.setHint(Config.app_filter02);
        descInput.setSingleLine();
        ViewUtils.setEditPadding(metrics.widthPixels, 80, 800, descInput, metrics.widthPixels*10/800, 0, 0);
        // Tapping the description input hands the dialog to SearchFocusListener.
        descInput.setOnClickListener(new SearchFocusListener(this));

        // Weights 632 and 80 split the row after the 18/800 margin, giving about 89% to the
        // description box and 11% to the search button.
        LinearLayout.LayoutParams descBoxProp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 632f);
        // A right margin of 18/800 of width separates the description box from the search button,
        // e.g. 24 px at 1080 px wide.
        descBoxProp.rightMargin = metrics.widthPixels*18/800;
        RelativeLayout descBox = new RelativeLayout(context);
        descBox.setLayoutParams(descBoxProp);
        descBox.addView(descInput);

        // clear button inside the desc input
        LinearLayout clearInputBtn = new LinearLayout(context);
        // The clear button is 60/800 of width, pinned right inside the description box, with
        // 10-pixel-scale margins so it sits within the input's border.
        RelativeLayout.LayoutParams clearInputProp = new RelativeLayout.LayoutParams(metrics.widthPixels*60/800, LayoutParams.MATCH_PARENT);
        clearInputProp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        clearInputProp.bottomMargin = clearInputProp.topMargin = metrics.heightPixels*10/1260;
        clearInputProp.rightMargin = clearInputProp.leftMargin = metrics.widthPixels*10/800;
        clearInputBtn.setLayoutParams(clearInputProp);
        clearInputBtn.setClickable(true);
        clearInputBtn.setBackgroundResource(R.drawable.white_btn_background);
        // The clear button is given descInput only. codeInput has no clear button of its own.
        clearInputBtn.setOnClickListener(new ClearTextClickListener3(this, descInput));
        ImageView clearIcon = new ImageView(context);
        ViewUtils.setImageLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, clearIcon, R.drawable.search_clear_btn);
        clearInputBtn.addView(clearIcon);
        descBox.addView(clearInputBtn);
        searchLayout.addView(descBox);

        // search button
        LinearLayout searchBtn = new LinearLayout(context);
        LinearLayout.LayoutParams searchBtnProp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        searchBtnProp.weight = 80f;
        searchBtn.setLayoutParams(searchBtnProp);
        searchBtn.setClickable(true);
        searchBtn.setBackgroundResource(R.drawable.white_btn_background);
        // Starting a search is left to ListSearchClickListener, which receives this dialog.
        searchBtn.setOnClickListener(new ListSearchClickListener(this));
        ImageView searchIcon = new ImageView(context);
        ViewUtils.setImageLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, searchIcon, R.drawable.search_btn);
        searchBtn.addView(searchIcon);
        searchLayout.addView(searchBtn);

        searchBox.addView(searchLayout);
        mainLayout.addView(searchBox);

        return mainLayout;
    }
}
