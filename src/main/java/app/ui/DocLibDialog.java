/*
 * Shows a paged list of document-library entries for one search key in a title-less dialog,
 * fetching each page from the server on a background thread. onCreate builds a header with a close
 * button and a ListView, then calls requestDocLibs, which posts the search key and the current
 * pageNo on an EquipThread. The reply arrives on handler as message 900007, which appends the rows
 * to equipList, advances pageNo, and creates or refreshes DocLibAdapter. The list's scroll and
 * item-click listeners receive this dialog, so they can reach its public paging state.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.layout.FileListView;
import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.EquipThread;
import com.zallanix.jump.content.vo.EquipVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocLibDialog extends Dialog {
	/**
	 * Page to request next; starts at 1 and is advanced by the handler only after a non-empty page
	 * arrives, so an empty or failed reply leaves it unchanged.
	 */
	public int pageNo = 1;
	public List<EquipVO> equipList;
	public Context context;
	/**
	 * Server-reported total, taken from msg.arg2 of the first successful page only.
	 */
	public int totalCount = 0;
	/**
	 * Running sum of rows received, e.g. pages of 20 and 7 rows give 27.
	 */
	public int loadedCount = 0;
	public ListView listView;
	public int padding = 0;
	public boolean loadable = false;
	public DisplayMetrics metrics;
	public DocLibAdapter adapter;
	public String searchKey;
	public boolean loading = false;
	public FileListView dataHelper;

	/**
	 * Passed to ViewUtils.setListLayout when each row is built.
	 */
	public static final int zeroValue = 0;

	public DocLibDialog(Context context, String searchKey) {
		super(context);
		this.context = context;
		this.searchKey = searchKey;
		metrics = context.getResources().getDisplayMetrics();
		dataHelper = new FileListView(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.equipList = new ArrayList<EquipVO>();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Padding scales with screen width against an 800-pixel reference, e.g. a 1080-pixel-wide
		// screen gives 1080*14/800 = 18 after integer division.
		padding = metrics.widthPixels * 14 / 800;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout mainContainer = new LinearLayout(context);
		mainContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mainContainer.setOrientation(LinearLayout.VERTICAL);

		LinearLayout headerContainer = new LinearLayout(context);
		// Header height is 100/1260 of the screen height, e.g. 200 pixels on a 2520-pixel-tall
		// screen.
		headerContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels * 100 / 1260));
		// Config.internetState equal to 1 picks the first color; any other value gives grey.
		headerContainer.setBackgroundColor(Color.parseColor((Config.internetState == 1) ? "#FF8B3626" : "#FF444444"));
		headerContainer.setOrientation(LinearLayout.HORIZONTAL);

		CustomTextView headerTitle = new CustomTextView(context);
		LinearLayout.LayoutParams headerTitleLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		// Weights 10 here and 2 on the close button split the header width 5:1.
		headerTitleLayout.weight = 10;
		headerTitle.setLayoutParams(headerTitleLayout);
		ViewUtils.setViewPadding(metrics.widthPixels, 20, 800, headerTitle, 0, 0, 0, 16);
		headerTitle.setText(Config.equip_doclib);
		headerTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
		// Unit 0 is pixels, so the title's current pixel size is enlarged by 10%.
		headerTitle.setTextSize(0, headerTitle.getTextSize() * 1.1f);

		headerContainer.addView(headerTitle);

		ImageView closeBtn = new ImageView(context);
		LinearLayout.LayoutParams closeBtnLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		closeBtnLayout.weight = 2;
		closeBtn.setLayoutParams(closeBtnLayout);
		closeBtn.setImageResource(R.drawable.dialog_header_clear_btn);
		closeBtn.setOnClickListener(new DismissClickListener2(this));
		headerContainer.addView(closeBtn);

		mainContainer.addView(headerContainer);

		LinearLayout listLayout = new LinearLayout(context);
		LinearLayout.LayoutParams listLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		listLayout.setPadding(padding, padding, padding, padding);
		listLayout.setLayoutParams(listLayoutParams);
		listLayout.setGravity(Gravity.CENTER);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		listLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));


		listView = new ListView(context);

		// Width is 700/800 of the screen; height wraps content until the first non-empty page
		// fixes it.
		LinearLayout.LayoutParams listViewLayoutParams = new LinearLayout.LayoutParams(metrics.widthPixels * 700 / 800, LinearLayout.LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(listViewLayoutParams);
		listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
		ViewUtils.setDividerHeight(metrics.heightPixels, 1, 1260, listView);
		listView.setSelector(R.drawable.list_selector);
		listView.setOnItemClickListener(new AttachmentItemClickListener(this));
		listView.setOnScrollListener(new PagingScrollListener(this));
		listLayout.addView(listView);
		mainContainer.addView(listLayout);
		setContentView(mainContainer);
		// The first page is requested as soon as the content view is set.
		requestDocLibs();
	}


	/**
	 * The reply comes back asynchronously with what 900007, which must match the case in handler;
	 * the progress dialog opened here is closed there.
	 */
	public final void requestDocLibs() {
		// Set before the request and cleared in the handler.
		loading = true;
		Function.showDialog(context, Config.app_msg038);

		HashMap<String, String> postData = null;
		postData = new HashMap<String, String>();
		postData.put("strutsAction", "2001");
		// The auth key is read from the stored "JUMP_LOG" data.
		postData.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
		postData.put("filterDTO.searchKeyNo", searchKey);
		postData.put("filterDTO.pageNum", Integer.toString(pageNo));
		new EquipThread(context, PageURL.MDOCLIBLIST, 900007, postData, handler).start();
	}


	/** 스레드 핸들러 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
				case 900007:
					// Cleared for every 900007 reply, success or failure, before any branch runs.
					loading = false;
					// 스레드 초기 체크
					if(msg.arg1 == 0) { // 처리실패
						// On failure msg.obj is cast to String and shown as the error text.
						Function.setToast(context, (String)msg.obj);
					} else if(msg.arg1 == 1) { // 성공
						List<EquipVO> resultList = (List<EquipVO>)msg.obj;
						if(resultList.size() > 0) {
                            int tempLoadedCount = loadedCount;
                            tempLoadedCount += resultList.size();
                            loadedCount = tempLoadedCount;
							for(int i=0;i<resultList.size();i++){
								equipList.add(resultList.get(i));
							}
							// Once rows exist the list height is fixed at 900/1260 of the screen
							// height, e.g. 900 pixels on a 1260-pixel-tall screen.
							LinearLayout.LayoutParams listViewLayoutParams = new LinearLayout.LayoutParams(metrics.widthPixels * 700 / 800, metrics.heightPixels * 900 / 1260);
							listView.setLayoutParams(listViewLayoutParams);
							// The first page toasts the total from arg2 and stores it; later pages
							// toast the page number instead.
							if(pageNo == 1) {
								ViewUtils.appendAndToast(new StringBuilder().append(msg.arg2).append(" "), Config.app_msg044, context);
								totalCount = msg.arg2;
							} else {
								ViewUtils.appendAndToast(new StringBuilder().append(pageNo), Config.app_msg055, context);
							}
							// Incremented after the toast, so loading page 2 toasts 2 and leaves
							// pageNo at 3.
							pageNo++;
						} else {
							// An empty first page resets the height to wrap content and toasts a
							// no-result message; an empty later page only triggers the adapter
							// refresh below.
							if (pageNo == 1){
								LinearLayout.LayoutParams listViewLayoutParams = new LinearLayout.LayoutParams(metrics.widthPixels * 700 / 800, LinearLayout.LayoutParams.WRAP_CONTENT);
								listView.setLayoutParams(listViewLayoutParams);
								Function.setToast(context, Config.app_msg056);
							}
						}
						// The adapter is created on the first successful reply, empty or not, and
						// later replies only notify it; a failed reply never sets one.
						if(adapter == null) {
							adapter = new DocLibAdapter();
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					}
					// The progress dialog closes for every 900007 reply, including arg1 values
					// other than 0 and 1.
					Function.closeDialog();
					break;

			}
		}
	};



	/**
	 * Reads the enclosing dialog's equipList, pageNo and metrics directly and holds no data of its
	 * own.
	 */
	public class DocLibAdapter extends BaseAdapter {
		public DocLibAdapter() {
		}

		/**
		 * On API N and above, no extra rows are reported while a request is in flight. Below N,
		 * ten are added only when the list is empty past the first page. Otherwise the count is
		 * exactly equipList.size().
		 */
		public int getCount() {
			int count = 0;
			// Example: below N, an empty list with pageNo 1 gives 0, an empty list with pageNo 3
			// gives 10, and five items give 5.
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
				count = equipList.size();
			} else {
				if(equipList.size() != 0) {
					count = equipList.size();
				} else if(pageNo == 1) {
					count = 0;
				} else {
					count = equipList.size()+10;
				}
			}
			return count;
		}


		public Object getItem(int position) {
			return equipList.get(position);
		}

		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		public View getView(int position, View view, ViewGroup parent) {
			parent.getContext();
			// A row is built only when no recycled view is passed in; its structure of container,
			// then labels column, then name at index 0 and description at index 1 is what the
			// binding below relies on.
			if (view == null) {
				LinearLayout layoutContainer = new LinearLayout(context);

				ViewUtils.setListLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,layoutContainer,zeroValue);
				layoutContainer.setPadding(metrics.widthPixels * 20 / 800, metrics.heightPixels * 20 / 1260, metrics.widthPixels * 20 / 800, metrics.heightPixels * 20 / 1260);

				LinearLayout labels = new LinearLayout(context);
				LinearLayout.LayoutParams labelsLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				labelsLayout.weight = 6;
				labels.setLayoutParams(labelsLayout);
				labels.setOrientation(LinearLayout.VERTICAL);

				CustomTextView labelName = new CustomTextView(context);
				ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, labelName);
				labelName.setEllipsize(TextUtils.TruncateAt.END);
				labelName.setTextColor(Color.parseColor("#FF9D0A0E"));
				labels.addView(labelName);

				CustomTextView labelDesc = new CustomTextView(context);
				ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, labelDesc);
				labelDesc.setEllipsize(TextUtils.TruncateAt.END);
				ViewUtils.setTextPadding(metrics.heightPixels, 10, 1260, labelDesc, 0, 0, 0, 0.85f,0);
				labelDesc.setTextColor(Color.parseColor("#FF333333"));
				labels.addView(labelDesc);

				layoutContainer.addView(labels);

				// Measuring with unspecified specs yields the row's natural height, which feeds
				// ViewUtils.computeOffset for arrowHeight.
				layoutContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

				ImageView arrow = new ImageView(context);
				int arrowHeight = ViewUtils.computeOffset(metrics.heightPixels, 40, 1260, layoutContainer.getMeasuredHeight());
				LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(0, arrowHeight);
				arrowLayoutParams.weight = 1;
				arrowLayoutParams.gravity = (Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				arrow.setLayoutParams(arrowLayoutParams);
				arrow.setBackgroundResource(R.drawable.list_arrow_72);

				view = layoutContainer;
			}

			// When equipList is empty, as with the extra rows getCount can report below N, a newly
			// constructed EquipVO is bound instead of indexing the empty list.
			EquipVO item = new EquipVO();
			if(equipList.size() > 0) {
				item = (EquipVO)equipList.get(position);
			}

			LinearLayout layoutContainer   = (LinearLayout)view;
			// These child indexes must follow the addView order used when the row was built;
			// reordering those calls breaks the casts.
			CustomTextView labelName       = (CustomTextView)((LinearLayout) ((LinearLayout) layoutContainer).getChildAt(0)).getChildAt(0);
			CustomTextView labelDesc       = (CustomTextView)((LinearLayout) ((LinearLayout) layoutContainer).getChildAt(0)).getChildAt(1);

			labelName.setText(item.getFileName());
			// The second line joins two fields with " / ", e.g. "Manuals / Pump spec".
			labelDesc.setText(item.getLib_desc() + " / " + item.getDocDesc());
			// Each row carries its EquipVO as its tag, so code holding the view can reach the
			// bound item.
			view.setTag(item);

			return view;
		}

	}
}
