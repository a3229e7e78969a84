/*
 * Shows a searchable equipment list in a dialog and loads it page by page from the server.
 * onCreate builds the whole layout in code: a header with a close button, and a search panel
 * (code, tree and name inputs) attached as a non-selectable ListView header. It then calls
 * loadList, which sends the search fields, page number and optional tree filter on a
 * RequestThread. responseHandler receives the reply, appends items to lovList, advances pageNum
 * and creates or refreshes the LovAdapter. The fields are public and shared with the listener
 * classes constructed with this dialog, which read or change them between loads.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.RequestThread;
import com.zallanix.jump.content.vo.LovVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LovSearchDialog extends Dialog {

	public Context context = null;
	public ListView listView = null;
	public InputMethodManager inputManager;
	public List<LovVO> lovList;
	public CustomEditText codeInput, descInput;
	public CustomTextView treeText;
	public DisplayMetrics metrics;
	public HashMap<String, View> viewMap;
	/**
	 * Passed as both size and mode to makeMeasureSpec; mode 0 is MeasureSpec.UNSPECIFIED, so rows
	 * are measured at their natural height.
	 */
	public final static int ZERO = 0;
	/**
	 * Next page to request; it starts at 1 and is increased only after a non-empty page arrives.
	 */
	public int pageNum = 1;
	/**
	 * Total result count, taken from arg2 of the first page's response.
	 */
	public int totalCount = 0;
	/**
	 * Running sum of items received over all pages.
	 */
	public int loadedCount = 0;
	public LovAdapter adapter;
	public int padding = 0;
	public int mode = 0;
	/**
	 * Search terms sent with each request and written back into the inputs after a page loads.
	 */
	public String searchCode = "";
	public String searchDesc = "";
	public boolean unusedFlag = false;
	/**
	 * True from loadList until a 200002 response arrives; getCount reads it to add placeholder
	 * rows.
	 */
	public boolean loading = false;

	public LovSearchDialog(final Context context, final HashMap<String, View> viewMap, int mode) {
		super(context);
		this.context = context;
		this.viewMap = viewMap;
		this.mode = mode;
		metrics = context.getResources().getDisplayMetrics();
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		lovList = new ArrayList<LovVO>();
		inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Sizes are scaled from an 800-pixel-wide reference; on a 1080-pixel-wide screen 14 * 1080
		// / 800 gives 18 after integer division.
		padding = 14 * metrics.widthPixels / 800;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** 전체 레이아웃 */
		LinearLayout mainLayout = new LinearLayout(context);
		LinearLayout.LayoutParams marginLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.setLayoutParams(marginLayoutParam);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		/** 헤더 레이아웃 */
		LinearLayout headerLayout = new LinearLayout(context);
		// Heights are scaled from a 1260-pixel-tall reference, e.g. 100 * 1920 / 1260 = 152 on a
		// 1920-pixel-tall screen.
		LinearLayout.LayoutParams headerLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100 * metrics.heightPixels / 1260);
		headerLayout.setLayoutParams(headerLayoutParam);
		// Config.internetState == 1 selects the reddish header colour; any other value gives dark
		// grey.
		if (Config.internetState == 1) {
			headerLayout.setBackgroundColor(Color.parseColor("#FF8B3626"));
		} else {
			headerLayout.setBackgroundColor(Color.parseColor("#FF444444"));
		}
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);

		/** 헤더 타이틀 */
		CustomTextView mainTitle = new CustomTextView(context);
		LinearLayout.LayoutParams mainTitleLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		mainTitleLayoutParams.weight = 10f;
		mainTitle.setLayoutParams(mainTitleLayoutParams);
		ViewUtils.setViewPadding(metrics.widthPixels, 20, 800, mainTitle, 0, 0, 0, 16);
		mainTitle.setText(Config.common_lovequip);
		mainTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so this raises the current pixel size by 10
		// percent.
		mainTitle.setTextSize(0, mainTitle.getTextSize() * 1.1f);
		headerLayout.addView(mainTitle);

		/** 헤더 닫기 버튼 */
		ImageView closeButton = new ImageView(context);
		LinearLayout.LayoutParams closeButtonLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		closeButtonLayoutParams.weight = 2f;
		closeButton.setLayoutParams(closeButtonLayoutParams);
		closeButton.setImageResource(R.drawable.dialog_header_clear_btn);
		closeButton.setOnClickListener(new DismissClickListener7(this));

		headerLayout.addView(closeButton);
		mainLayout.addView(headerLayout);

		/** 컨텐츠 레이아웃 */
		LinearLayout contLayout = new LinearLayout(context);
		LinearLayout.LayoutParams contLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contLayout.setPadding(padding, padding, padding, padding);
		contLayout.setLayoutParams(contLayoutParams);
		contLayout.setGravity(Gravity.CENTER);
		contLayout.setOrientation(LinearLayout.VERTICAL);
		contLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

		/** 목록 */
		listView = new ListView(context);
		// The list is fixed at 700/800 of the screen width; its height wraps until the first page
		// arrives.
		LinearLayout.LayoutParams listLayoutParam = new LinearLayout.LayoutParams(700 * metrics.widthPixels / 800, LinearLayout.LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(listLayoutParam);
		LinearLayout headerView = new LinearLayout(context);
		AbsListView.LayoutParams headerViewParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		headerView.setLayoutParams(headerViewParam);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setBackgroundColor(Color.parseColor("#FFE9E9E9"));

		/** 조회 영역 */
		LinearLayout searchLayout = new LinearLayout(context);
		ViewUtils.setLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, searchLayout, 1, R.drawable.search_box_border);
		int widthPadding = 20 * metrics.widthPixels / 800;
		int heightPadding = 20 * metrics.heightPixels / 1260;
		searchLayout.setPadding(widthPadding, heightPadding, widthPadding, heightPadding);

		/** 상단 조회 영역 */
		LinearLayout upperLayout = new LinearLayout(context);
		LinearLayout.LayoutParams upperLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		upperLayoutParam.bottomMargin = 20 * metrics.heightPixels / 1260;
		upperLayout.setLayoutParams(upperLayoutParam);
		upperLayout.setOrientation(LinearLayout.HORIZONTAL);

		/** 장비코드 레이아웃 */
		LinearLayout equipCodeLayout = new LinearLayout(context);
		LinearLayout.LayoutParams equipCodeLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		equipCodeLayoutParams.weight = 1f;
		equipCodeLayout.setLayoutParams(equipCodeLayoutParams);

		/** 장비코드 입력 */
		codeInput = new CustomEditText(context);
		RelativeLayout.LayoutParams codeInputParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		codeInput.setLayoutParams(codeInputParams);
		codeInput.setBackgroundResource(R.drawable.input_border_rect);
		codeInput.setHint(Config.app_filter03);
		codeInput.setSingleLine();
		codeInput.setPadding(10 * metrics.widthPixels / 800, 0, 0, 0);
		codeInput.setOnClickListener(new ShowKeyboardClickListener2(this));

		/** 장비코드 닫기 버튼 */
		LinearLayout.LayoutParams codeInputLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80 * metrics.heightPixels / 1260);
		// The code input sits inside a RelativeLayout with its clear button, and that wrapper is
		// 80/1260 of the screen height.
		equipCodeLayout.addView(wrapWithClearButton(codeInput, codeInputLayoutParams));
		upperLayout.addView(equipCodeLayout);

		/** 장비코드/Tree 구분선 */
		LinearLayout spaceLayout = new LinearLayout(context);
		LinearLayout.LayoutParams spaceLayoutParam = new LinearLayout.LayoutParams(18 * metrics.widthPixels / 800, LinearLayout.LayoutParams.MATCH_PARENT);
		spaceLayout.setLayoutParams(spaceLayoutParam);
		upperLayout.addView(spaceLayout);

		/** Tree 명칭 */
		RelativeLayout treeLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams treeLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		treeLayoutParam.weight = 1f;
		treeLayout.setLayoutParams(treeLayoutParam);
		treeLayout.setClickable(true);
		treeLayout.setBackgroundResource(R.drawable.selectbox_border);
		// The tree picker is a clickable layout; treeText's tag, when set, becomes the tree filter
		// in loadList.
		treeLayout.setOnClickListener(new OpenTreeClickListener(this));

		treeText = new CustomTextView(context);
		RelativeLayout.LayoutParams treeTextParam = ViewUtils.relativeParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_VERTICAL, RelativeLayout.CENTER_HORIZONTAL);
		treeText.setTextColor(Color.parseColor("#FF333333"));
		treeText.setGravity(Gravity.CENTER);
		treeText.setLayoutParams(treeTextParam);
		treeText.setSingleLine();
		treeText.setEllipsize(TextUtils.TruncateAt.END);
		treeText.setText("Tree");
		treeText.setPadding(4 * metrics.widthPixels / 800, 0, 4 * metrics.widthPixels / 800, 0);
		treeLayout.addView(treeText);

		/** Tree 화살표 */
		ImageView treeSelect = new ImageView(context);
		RelativeLayout.LayoutParams treeSelectParams = new RelativeLayout.LayoutParams(80 * metrics.widthPixels / 800, 80 * metrics.heightPixels / 1260);
		ViewUtils.addRules(treeSelectParams, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT, treeSelect, treeSelectParams);
		treeSelect.setBackgroundResource(R.drawable.selectbox_right);
		treeLayout.addView(treeSelect);

		upperLayout.addView(treeLayout);

		searchLayout.addView(upperLayout);

		/** 명칭 조회 영역 */
		LinearLayout downLayout = new LinearLayout(context);
		LinearLayout.LayoutParams downLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80 * metrics.heightPixels / 1260);
		downLayout.setLayoutParams(downLayoutParam);
		downLayout.setOrientation(LinearLayout.HORIZONTAL);

		/** 명칭 입력 */
		descInput = new CustomEditText(context);
		RelativeLayout.LayoutParams descInputParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		descInput.setLayoutParams(descInputParams);
		descInput.setBackgroundResource(R.drawable.input_border_rect);
		descInput.setHint(Config.app_filter02);
		descInput.setSingleLine();
		ViewUtils.setEditPadding(metrics.widthPixels, 80, 800, descInput, 10 * metrics.widthPixels / 800, 0, 0);
		descInput.setOnClickListener(new FocusInputClickListener(this));

		/** 명칭 닫기 버튼 */
		LinearLayout.LayoutParams descInputLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 632f);
		descInputLayoutParams.rightMargin = 18 * metrics.widthPixels / 800;
		downLayout.addView(wrapWithClearButton(descInput, descInputLayoutParams));

		/** 조회 버튼 레이아웃 */
		LinearLayout searchBtnLayout = new LinearLayout(context);
		LinearLayout.LayoutParams searchBtnLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		searchBtnLayoutParam.weight = 80f;
		searchBtnLayout.setLayoutParams(searchBtnLayoutParam);
		searchBtnLayout.setClickable(true);
		searchBtnLayout.setBackgroundResource(R.drawable.white_btn_background);
		searchBtnLayout.setOnClickListener(new ResetListener(this));

		/** 조회 버튼 이미지 */
		ImageView searchBtnImg = new ImageView(context);
		ViewUtils.setImageLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, searchBtnImg, R.drawable.search_btn);
		searchBtnLayout.addView(searchBtnImg);

		downLayout.addView(searchBtnLayout);

		searchLayout.addView(downLayout);
		headerView.addView(searchLayout);
		// Passing false makes the search panel unselectable, and it scrolls with the rows; item
		// click positions count this header as position 0.
		listView.addHeaderView(headerView, null, false);

		/** 목록 */
		listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
		ViewUtils.setDividerHeight(metrics.heightPixels, 1, 1260, listView);
		listView.setSelector(R.drawable.list_selector);
		// adapter is still null here, so the list shows only the header until responseHandler
		// creates the LovAdapter.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LovItemClickListener2(this));
		listView.setOnScrollListener(new LoadMoreScrollListener3(this));
		contLayout.addView(listView);
		mainLayout.addView(contLayout);

		this.setContentView(mainLayout);
		// loadList must run after the views above exist, because it uses codeInput, descInput and
		// treeText.
		loadList();
	}

	/**
	 * 입력창 우측에 지우기 버튼을 붙인 레이아웃 생성
	 */
	public final View wrapWithClearButton(final EditText input, LinearLayout.LayoutParams layoutParams) {
		// The input is added first and the clear button after it, aligned right, so the button
		// draws over the input's right edge.
		RelativeLayout wrapLayout = new RelativeLayout(context);
		wrapLayout.setLayoutParams(layoutParams);
		wrapLayout.addView(input);

		LinearLayout clearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams clearLayoutParams = new RelativeLayout.LayoutParams(60 * metrics.widthPixels / 800, RelativeLayout.LayoutParams.MATCH_PARENT);
		clearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clearLayoutParams.bottomMargin = clearLayoutParams.topMargin = 10 * metrics.heightPixels / 1260;
		clearLayoutParams.rightMargin = clearLayoutParams.leftMargin = 10 * metrics.widthPixels / 800;
		clearLayout.setLayoutParams(clearLayoutParams);
		clearLayout.setClickable(true);
		clearLayout.setBackgroundResource(R.drawable.white_btn_background);
		clearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing only empties the field; searchCode and searchDesc keep their old values
				// until something else updates them.
				input.setText("");
			}
		});

		ImageView clearImg = new ImageView(context);
		ViewUtils.setImageLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, clearImg, R.drawable.search_clear_btn);
		clearLayout.addView(clearImg);
		wrapLayout.addView(clearLayout);
		return wrapLayout;
	}

	/**
	 * 서버로부터 장비 목록 데이터를 받아오는 메서드
	 */
	public Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only messages with what 200002, the code loadList passes to RequestThread, are
			// handled; any other message is ignored and the progress dialog stays open.
			if (msg.what == 200002) {
				// loading is cleared before notifying so getCount stops adding placeholder rows on
				// API 24 and above.
				loading = false;
				if (adapter != null) adapter.notifyDataSetChanged();
				int result = msg.arg1;
				String errMsg = "";
				// arg1 0 means failure with an error text in obj; arg1 1 means success with a
				// List<LovVO> in obj.
				if (result == 0) {
					errMsg = (String) msg.obj;
					Function.setToast(context, errMsg);
				} else if (result == 1) {
					List<LovVO> cacheList = (List<LovVO>) msg.obj;
					if (cacheList.size() > 0) {
						loadedCount += cacheList.size();
						for (int i = 0; i < cacheList.size(); i++) {
							lovList.add(cacheList.get(i));
						}

						// After data arrives the list gets a fixed height of 900/1260 of the
						// screen, so it scrolls inside the dialog.
						LinearLayout.LayoutParams listLayoutParam = new LinearLayout.LayoutParams(700 * metrics.widthPixels / 800, 900 * metrics.heightPixels / 1260);
						listView.setLayoutParams(listLayoutParam);

						// The inputs are reset to the terms that produced this page, discarding
						// any edits made while it loaded.
						codeInput.setText(searchCode);
						descInput.setText(searchDesc);

						// On the first page arg2 holds the total count, shown in the toast and
						// kept in totalCount; later pages toast the page number instead.
						if (pageNum == 1) {
							// 최초
							ViewUtils.appendAndToast(new StringBuilder().append(msg.arg2).append(" "), Config.app_msg044, context);
							totalCount = msg.arg2;
						} else {
							// 로딩
							ViewUtils.appendAndToast(new StringBuilder().append(pageNum), Config.app_msg055, context);
						}

						// pageNum advances only when items arrived, so an empty reply leaves the
						// next request on the same page.
						pageNum += 1;
					} else {
						// An empty first page shrinks the list back to wrap its content and shows
						// the no-result toast; empty later pages are silent.
						if (pageNum == 1) {
							LinearLayout.LayoutParams listLayoutParam = new LinearLayout.LayoutParams(700 * metrics.widthPixels / 800, LinearLayout.LayoutParams.WRAP_CONTENT);
							listView.setLayoutParams(listLayoutParam);
							Function.setToast(context, Config.app_msg056);
						}
					}

					// The adapter is created on the first successful reply, which ends the null
					// adapter set in onCreate.
					if (adapter == null) {
						adapter = new LovAdapter();
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
				// Closes the progress dialog opened in loadList, on failure as well as on success.
				Function.closeDialog();
			}
		}
	};

	/**
	 * 목록 데이터 로딩 함수(장비 목록 데이터를 서버에 요청)
	 */
	public final void loadList() {
		// Raising loading and notifying first makes API 24+ show ten placeholder rows while the
		// request runs.
		loading = true;
		if (adapter != null) adapter.notifyDataSetChanged();
		Function.showDialog(context, Config.app_msg038);
		// Turning focusable off drops the input's focus; re-enabling focus in touch mode keeps it
		// tappable, and the soft keyboard is then hidden.
		codeInput.setFocusable(false);
		codeInput.setFocusableInTouchMode(true);
		inputManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
		descInput.setFocusable(false);
		descInput.setFocusableInTouchMode(true);
		inputManager.hideSoftInputFromWindow(descInput.getWindowToken(), 0);
		HashMap<String, String> cacheMap = new HashMap<String, String>();

		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("strutsAction", "1001");
		parms.put("searchCode", searchCode);
		parms.put("searchDesc", searchDesc);
		parms.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
		// The request page is pageNum as it stands; responseHandler advances it only after a
		// non-empty reply.
		parms.put("filterDTO.pageNum", Integer.toString(pageNum));

		String serverUrl = null;
		// A tag on treeText adds its string form as the tree filter and marks the request as a
		// tree search.
		if (treeText.getTag() != null) {
			parms.put("filterDTO.treeEquipNo", treeText.getTag().toString());
			parms.put("filterDTO.isTreeSearch", "Y");
		}

		// The dialog's context must be an Activity; its launching intent's fromChannel extra picks
		// the endpoint.
		Intent intent = ((Activity) context).getIntent();
		if (intent.getBooleanExtra("fromChannel", false)) {
			// Both endpoints use the same request code and handler, so responses are processed the
			// same way.
			serverUrl = PageURL.CLOV;
			// 채널 정비요청에서 실행됐을 경우
			new RequestThread(context, serverUrl, 200002, parms, responseHandler).start();
		} else {
			serverUrl = PageURL.MLOV;
			// 채널 정비요청에서 실행된게 아닌 경우
			new RequestThread(context, serverUrl, 200002, parms, responseHandler).start();
		}// end if else
	}// end loadList()

	/**
	 * 장비 목록 출력용 어댑터
	 */
	public class LovAdapter extends BaseAdapter {

		public int getCount() {

			// On API 24 and above, ten extra rows are counted while loading, e.g. 20 loaded items
			// give 30 rows with positions 20 to 29 drawn blank.
			if (Build.VERSION.SDK_INT >= 24 ? true : false) {
				if (!loading) {
					return lovList.size();
				} else {
					return lovList.size() + 10;
				}
			}
			// Below API 24 the count is the list size, or 0 on an empty first page, or ten
			// placeholder rows if the list is empty after page one.
			if (lovList.size() != 0) {
				return lovList.size();
			} else {
				if (pageNum == 1) {
					// 최초 로딩
					return 0;
				} else {
					return lovList.size() + 10;
				}
			}
		}

		/**
		 * Valid only for positions below lovList.size(); placeholder positions have no item here.
		 */
		public Object getItem(int position) {
			return lovList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each row is built once and reused through convertView; the code below relies on that
		 * fixed child order.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			parent.getContext();
			if (convertView == null) {
				LinearLayout layout = new LinearLayout(context);
				ViewUtils.setListLayout(-1, -2, layout, 0);
				int widthPadding = 20 * metrics.widthPixels / 800;
				int heightPadding = 20 * metrics.heightPixels / 1260;
				layout.setPadding(widthPadding, heightPadding, widthPadding, heightPadding);

				LinearLayout textLayout = new LinearLayout(context);
				LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				textLayoutParams.weight = 6f;
				textLayout.setLayoutParams(textLayoutParams);
				textLayout.setOrientation(LinearLayout.VERTICAL);

				CustomTextView topView = new CustomTextView(context);
				ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, topView);
				topView.setEllipsize(TextUtils.TruncateAt.END);
				topView.setTextColor(Color.parseColor("#FF9D0A0E"));
				textLayout.addView(topView);

				CustomTextView downView = new CustomTextView(context);
				ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, downView);
				downView.setEllipsize(TextUtils.TruncateAt.END);
				ViewUtils.setTextPadding(metrics.heightPixels, 10, 1260, downView, 0, 0, 0, 0.85f, 0);
				downView.setTextColor(Color.parseColor("#FF333333"));
				textLayout.addView(downView);

				layout.addView(textLayout);
				// The row is measured with no size limit so its natural height can size the arrow
				// image.
				layout.measure(View.MeasureSpec.makeMeasureSpec(ZERO, ZERO), View.MeasureSpec.makeMeasureSpec(ZERO, ZERO));
				ImageView arrow = new ImageView(context);
				int textLayoutHeight = layout.getMeasuredHeight();
				// The arrow height is derived from the 40/1260 scale and the measured text height.
				int height = ViewUtils.computeOffset(metrics.heightPixels, 40, 1260, textLayoutHeight);
				LinearLayout.LayoutParams arrowLayoutParam = new LinearLayout.LayoutParams(0, height);
				arrowLayoutParam.weight = 1f;
				arrowLayoutParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				ViewUtils.addImageToLayout(arrow, arrowLayoutParam, R.drawable.list_arrow_72, layout, arrow);

				convertView = layout;
			}

			// Placeholder rows past the loaded items are filled from a blank LovVO.
			LovVO lov = new LovVO();
			// Positions at or past lovList.size() are the placeholder rows, filled from a blank
			// LovVO.
			if (position < lovList.size())
				lov = lovList.get(position);
			// Child 0 of the row is the text column; its children 0 and 1 are the top and bottom
			// lines added when the row was built.
			CustomTextView topView = (CustomTextView) ((LinearLayout) ((LinearLayout) convertView).getChildAt(0)).getChildAt(0);
			CustomTextView downView = (CustomTextView) ((LinearLayout) ((LinearLayout) convertView).getChildAt(0)).getChildAt(1);

			topView.setText(lov.getCode() + " / " + lov.getDescription());
			downView.setText(lov.getParentEquip());
			// The row carries its LovVO as its tag, including the blank one for placeholder rows.
			convertView.setTag(lov);
			return convertView;
		}

	}
}
