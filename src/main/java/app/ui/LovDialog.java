/*
 * Shows a paged, searchable list-of-values dialog whose views are all built in code. init stores
 * the context and screen metrics, and onCreate builds a title bar, a search header with two filter
 * fields and a ListView, then asks for the first page. requestData sends the code filter,
 * description filter, auth key and page number on a RequestThread, which reports back to handler
 * under what code 200002. The handler appends the returned LovVO rows to items, advances page, and
 * creates or refreshes the LovAdapter. The loading flag, page and items are shared by requestData,
 * the handler and getCount, so getCount can pad the list while a request runs.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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

/**
 * Every constructor ends in init, which has to run before onCreate because onCreate reads context
 * and displayMetrics.
 */
public class LovDialog extends Dialog {

    /**
     * Serves both as the default requestType and as the empty-size check in getCount.
     */
    public static final int ZERO = 0;

    /**
     * Stored by init; only the first constructor passes a non-null map.
     */
    public HashMap<String, View> views;
    public List<LovVO> items;
    public Context context;
    /**
     * Set only by the second constructor, otherwise null.
     */
    public BaseDialog2 appoRequestDialog;

    /**
     * One-based page number sent as filterDTO.pageNum; the handler increments it only after a
     * non-empty response, so an empty result leaves it on the same page.
     */
    public int page = 1;
    /**
     * Total match count taken from msg.arg2 when the first page arrives.
     */
    public int total = 0;
    /**
     * Running count of fetched rows summed across pages; the select row added on page 1 is not
     * counted.
     */
    public int loaded = 0;
    public int requestType = ZERO;

    public LovAdapter adapter;
    public ListView listView;

    public CustomEditText searchEdit;
    public CustomEditText search2Edit;
    public InputMethodManager inputManager;

    /**
     * Filter values sent with every request and written back into the two search fields when
     * results arrive.
     */
    public String searchCode = "";
    public String searchDesc = "";

    /**
     * Sent as the type parameter only when non-empty.
     */
    public String type = "";

    public DisplayMetrics displayMetrics;
    /**
     * When non-null, page 1 gets a leading select row, and getView shows only the description for
     * rows with an empty code.
     */
    public CustomTextView mainMenuTitleTxt;

    public String menuTitleText;

    public boolean lastItemVisible = false;

    /**
     * True from requestData until the handler gets the response; getCount reads it to decide on
     * padding rows.
     */
    public boolean loading = false;

    public LovDialog(Context context, HashMap<String, View> views, int requestType) {
        super(context);
        init(context, views, requestType);
    }

    public LovDialog(Context context, int requestType, BaseDialog2 appoRequestDialog, String type) {
        super(context);
        this.appoRequestDialog = appoRequestDialog;
        this.type = type;
        init(context, null, requestType);
    }

    /**
     * Keeps the title view, which switches on the select row, and the text that replaces the
     * default dialog title.
     */
    public LovDialog(Context context, HashMap<String, View> views, int requestType, CustomTextView mainMenuTitleTxt, String menuTitleText) {
        super(context);
        this.mainMenuTitleTxt = mainMenuTitleTxt;
        this.menuTitleText = menuTitleText;
        init(context, null, requestType);
    }

    /**
     * 조회 요청의 결과를 받아 목록에 반영한다.
     */

    public Handler handler = new Handler() {

        // The handler is made with the no-argument Handler constructor, so messages run on the
        // thread that created the dialog; RequestThread posts its result here.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Matches the request code passed to RequestThread in requestData.
                case 200002:
                    // Cleared before anything else so getCount stops padding even on error;
                    // closeDialog dismisses the progress dialog shown by requestData.
                    loading = false;
                    Function.closeDialog();

                    // On error obj carries the message text, and page, items and the adapter stay
                    // unchanged.
                    if (msg.arg1 == 0) { // error
                        Function.setToast(context, (String) msg.obj);
                    }

                    else if (msg.arg1 == 1) { // success - refresh
                        // On success obj holds this page's rows and arg2 the total match count.
                        List<LovVO> temps = (List<LovVO>) msg.obj;
                        if (temps.size() > 0) {
                            loaded += temps.size();

                            // menu title이 있는경우 default 로 '선택' 을 추가한다
                            if (mainMenuTitleTxt != null && page == 1) {
                                // The select row has an empty code, which getView recognises; it
                                // is added only with the first page and before the fetched rows,
                                // so it sits at the top.
                                items.add(new LovVO("", Config.work_workmanager + Config.common_select));
                            }

                            for (int idx = 0; idx < temps.size(); idx++) {
                                items.add(temps.get(idx));
                            }

                            // Grows the list to a fixed share of the screen once rows exist: on a
                            // 1080 by 1920 display, 1080*700/800 = 945 px wide and 1920*900/1260 =
                            // 1371 px tall after integer division.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(displayMetrics.widthPixels * 700 / 800,
                                    displayMetrics.heightPixels * 900 / 1260);
                            listView.setLayoutParams(layoutParams);
                            // Puts the filters that produced this page back into the fields.
                            searchEdit.setText(searchCode);
                            search2Edit.setText(searchDesc);

                            // The first page reports and stores the total; later pages toast the
                            // number of the page just loaded, which is why page is incremented
                            // only afterwards.
                            if (page == 1) {
                                ViewUtils.appendAndToast(new StringBuilder().append(msg.arg2).append(" "), Config.app_msg044, context);
                                total = msg.arg2;

                            }
                            else
                                ViewUtils.appendAndToast(new StringBuilder().append(page), Config.app_msg055, context);

                            // After page 1 arrives page becomes 2, so the next requestData asks
                            // for page 2.
                            page += 1;
                        }
                        // 첫페이지
                        else if (page == 1) {
                            // An empty first page shrinks the list back to content height, leaving
                            // only the search header, and shows the no-result toast; an empty
                            // later page changes nothing but the adapter refresh below.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(displayMetrics.widthPixels * 700 / 800,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            listView.setLayoutParams(layoutParams);
                            Function.setToast(context, Config.app_msg056);
                        }

                        // The adapter is attached on the first response rather than in onCreate,
                        // so until then the list shows only its header.
                        if (adapter == null) {
                            adapter = new LovAdapter();
                            listView.setAdapter(adapter);
                        }
                        else {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    break;
            }

        }

    };

    public class LovAdapter extends BaseAdapter {

        /**
         * From Nougat on, the real size is reported, or 10 rows while a request runs with nothing loaded.
         * Earlier versions report the real size when items exist, 0 when nothing is loaded on page
         * 1, and 10 rows when nothing is loaded on a later page.
         */
        public int getCount() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                return (loading && items.size() == ZERO) ? 10 : items.size(); // Nougat and later
            }
            else if (items.size() != ZERO) {
                return items.size();
            }
            else if (page == 1) {
                return 0;
            }
            else
                return items.size() + 10;
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            Context currentContext = parent.getContext();

            // Rows are built only when there is no view to recycle; a recycled view already has
            // this structure, so the code below just finds its two text views by child index.
            if (convertView == null) {
                LinearLayout layout = new LinearLayout(context);
                ViewUtils.setListLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, layout,
                        LinearLayout.HORIZONTAL);

                convertView = layout;

                // 상하 좌우 여백을 20 준다
                convertView.setPadding(displayMetrics.widthPixels * 20 / 800,
                        displayMetrics.heightPixels * 20 / 1260,
                        displayMetrics.widthPixels * 20 / 800,
                        displayMetrics.heightPixels * 20 / 1260);

                // 단축코드 및 설명이 있을 레이아웃을 추가한다
                LinearLayout labelLayout = new LinearLayout(context);
                // Weight 6 against the arrow's 1 gives the text column six sevenths of the row
                // width.
                LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 6F);
                labelLayout.setLayoutParams(labelParam);
                labelLayout.setOrientation(LinearLayout.VERTICAL);

                // 코드 -----------------------------------------------------------
                CustomTextView code = new CustomTextView(context);
                ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, code);
                code.setEllipsize(TextUtils.TruncateAt.END);
                code.setTextColor(Color.parseColor("#FF9D0A0E"));
                labelLayout.addView(code);

                // 설명 ---------------------------------------------------------
                CustomTextView text = new CustomTextView(context);
                ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, text);
                text.setEllipsize(TextUtils.TruncateAt.END);
                ViewUtils.setTextPadding(displayMetrics.heightPixels, 10, 1260, text, 0, 0, 0, 0.85F, 0);
                text.setTextColor(Color.parseColor("#FF333333"));
                labelLayout.addView(text);
                layout.addView(labelLayout);

                // Measures with unspecified bounds to get the text column's natural height, which
                // computeOffset receives when the arrow is sized.
                layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                // > ---------------------------------------------------------
                ImageView arrow = new ImageView(context);
                int minOfLayout = layout.getMeasuredHeight();
                int arrowSize = ViewUtils.computeOffset(displayMetrics.heightPixels, 40, 1260, minOfLayout);

                LinearLayout.LayoutParams arrowParam = new LinearLayout.LayoutParams(0, arrowSize, 1F);
                arrowParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

                ViewUtils.addImageToLayout(arrow, arrowParam, R.drawable.list_arrow_72, layout, arrow);
            }

            // When items is empty, as for the padding rows getCount reports while loading, an
            // empty LovVO fills the row instead of indexing the list.
            LovVO item = new LovVO();
            if (items.size() > 0)
                item = items.get(position);

            // Child 0 is the text column added above; its children 0 and 1 are the code and
            // description views.
            LinearLayout tempLayout = (LinearLayout) convertView;
            CustomTextView code =
                    (CustomTextView) ((LinearLayout) tempLayout.getChildAt(0)).getChildAt(0);
            CustomTextView desc =
                    (CustomTextView) ((LinearLayout) tempLayout.getChildAt(0)).getChildAt(1);

            // Matches the select row added by the handler, so only its description is shown.
            if (mainMenuTitleTxt != null && item.getCode() != null && item.getCode().equals(""))
                code.setText(item.getDescription());
            else {
                // Other rows show code and description joined by a slash, with the getDeptDesc
                // value on the second line.
                code.setText(item.getCode() + " / " + item.getDescription());
                desc.setText(item.getDeptDesc());
            }
            // Stores the item on the row so anything given the view can read the item back.
            convertView.setTag(item);
            return convertView;
        }

    }

    /**
     * All sizes are scaled from an 800 by 1260 reference using displayMetrics; for example the
     * 100-unit title bar is 1920*100/1260 = 152 px tall on a 1920 px high screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout mainLayout = new LinearLayout(context);

        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mainLayout.setOrientation(LinearLayout.VERTICAL);

        // 타이틀바
        LinearLayout dialogTitle = new LinearLayout(context);
        dialogTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels * 100) / 1260));

        // The title bar color depends on whether Config.internetState equals 1.
        dialogTitle.setBackgroundColor(Color.parseColor(Config.internetState == 1 ? "#FF8B3626" : "#FF444444"));
        dialogTitle.setOrientation(LinearLayout.HORIZONTAL);

        // 현재 창의 제목을 표시한다 ---------------------------------------------------------------------
        CustomTextView title = new CustomTextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // Title and close image split the bar 10 to 2 by weight.
        layoutParams.weight = 10F;
        title.setLayoutParams(layoutParams);
        ViewUtils.setViewPadding(displayMetrics.widthPixels, 20, 800, title, 0, 0, 0, 16);
        title.setText((menuTitleText == null) ? Config.common_lovuser : menuTitleText);
        title.setTextColor(Color.parseColor("#FFFFFFFF"));

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() * 1.1F);
        dialogTitle.addView(title);

        ImageView clear_img = new ImageView(context);
        LinearLayout.LayoutParams linearLayoutLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutLayout.weight = 2F;
        clear_img.setLayoutParams(linearLayoutLayout);
        clear_img.setImageResource(R.drawable.dialog_header_clear_btn);
        clear_img.setOnClickListener(new CancelDialogClickListener(this));
        dialogTitle.addView(clear_img);
        mainLayout.addView(dialogTitle);

        // main layout
        LinearLayout tempLayout = new LinearLayout(context);
        ViewUtils.setLayoutSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, tempLayout, Gravity
                .CENTER, 1);

        tempLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        // The list starts at content height; the handler resizes it once results arrive.
        listView = new ListView(context);
        LinearLayout.LayoutParams listLayout = new LinearLayout.LayoutParams(displayMetrics.widthPixels * 700 / 800, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        listView.setLayoutParams(listLayout);

        LinearLayout searchLayout = new LinearLayout(this.context);
        // The search block becomes a list header, so it needs AbsListView layout params rather
        // than LinearLayout ones.
        searchLayout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT));

        searchLayout.setOrientation(LinearLayout.VERTICAL);
        searchLayout.setBackgroundColor(Color.parseColor("#FFE9E9E9"));

        LinearLayout editLayout = new LinearLayout(this.context);

        ViewUtils.setLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, editLayout, 1,
                R.drawable.search_box_border);

        int tempPadding = displayMetrics.widthPixels * 20 / 800;
        int tempPaddingValue = displayMetrics.heightPixels * 20 / 1260;

        editLayout.setPadding(tempPadding,
                tempPaddingValue,
                tempPadding,
                tempPaddingValue);

        this.searchEdit = new CustomEditText(context);
        RelativeLayout.LayoutParams rel_editParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .MATCH_PARENT);
        this.searchEdit.setLayoutParams(rel_editParams);
        this.searchEdit.setBackgroundResource(R.drawable.input_border_rect);
        this.searchEdit.setHint(Config.app_msg011);
        this.searchEdit.setSingleLine();
        this.searchEdit.setOnEditorActionListener(new EditorActionListener(this));
        this.searchEdit.setPadding(displayMetrics.widthPixels * 10 / 800, 0, 0, 0);
        this.searchEdit.setOnClickListener(new KeyboardShowClickListener(this));

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                displayMetrics.heightPixels * 80 / 1260);
        param.setMargins(0, 0, 0, displayMetrics.heightPixels * 20 / 1260);

        // Wraps the code field with a clear button overlaid on its right edge.
        View test = wrapWithClear(searchEdit, param);
        editLayout.addView(test);

        LinearLayout search2Layout = new LinearLayout(context);
        search2Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                displayMetrics.heightPixels * 80 / 1260));

        search2Layout.setOrientation(LinearLayout.HORIZONTAL);

        this.search2Edit = new CustomEditText(context);
        RelativeLayout.LayoutParams rel_editParams2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .MATCH_PARENT);

        this.search2Edit.setLayoutParams(rel_editParams2);
        this.search2Edit.setBackgroundResource(R.drawable.input_border_rect);
        this.search2Edit.setHint(Config.app_filter02);
        this.search2Edit.setSingleLine();
        ViewUtils.setEditPadding(displayMetrics.widthPixels, 80, 800, search2Edit, displayMetrics.widthPixels * 10 / 800, 0, 0);
        this.search2Edit.setOnClickListener(new ShowInputClickListener(this));
        this.search2Edit.setOnEditorActionListener(new SearchEditorActionListener(this));

        // Weights 632 and 80 split the row between the description field and the search button,
        // roughly 89 to 11 percent.
        LinearLayout.LayoutParams search2Param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 632F);
        search2Param.rightMargin = displayMetrics.widthPixels * 18 / 800;

        search2Layout.addView(wrapWithClear(search2Edit, search2Param));

        LinearLayout search2Btn = new LinearLayout(context);
        LinearLayout.LayoutParams search2BtnParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        search2BtnParam.weight = 80F;
        search2Btn.setLayoutParams(search2BtnParam);
        search2Btn.setClickable(true);
        search2Btn.setBackgroundResource(R.drawable.white_btn_background);
        search2Btn.setOnClickListener(new SearchClickListener(this));

        ImageView search2BtnImg = new ImageView(context);
        ViewUtils.setImageLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, search2BtnImg, R.drawable.search_btn);

        search2Btn.addView(search2BtnImg);
        search2Layout.addView(search2Btn);
        editLayout.addView(search2Layout);
        searchLayout.addView(editLayout);

        // Added as a non-selectable header, so it scrolls with the rows and shifts every position
        // the item click listener receives by one.
        listView.addHeaderView(searchLayout, null, false);

        listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
        ViewUtils.setDividerHeight(displayMetrics.heightPixels, 1, 1260, listView);
        listView.setSelector(R.drawable.list_selector);
        listView.setOnItemClickListener(new LovItemClickListener(this));
        listView.setOnScrollListener(new EndlessScrollListener2(this));

        tempLayout.addView(listView);
        mainLayout.addView(tempLayout);
        setContentView(mainLayout);

        // Runs last because requestData reads searchEdit and search2Edit, which exist only after
        // the code above.
        requestData();
    }

    /**
     * Returns a RelativeLayout holding the field and a clear button aligned right; the caller's
     * params size the whole wrapper. On a 1080 px wide screen the button is 1080*60/800 = 81 px
     * wide with 1080*10/800 = 13 px side margins.
     */
    public final View wrapWithClear(final EditText editText, LinearLayout.LayoutParams editParameter) {

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(editParameter);
        relativeLayout.addView(editText);

        LinearLayout tempLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(displayMetrics.widthPixels * 60 / 800, RelativeLayout
                .LayoutParams.MATCH_PARENT);

        relativeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeParam.topMargin = relativeParam.bottomMargin = displayMetrics.heightPixels * 10 / 1260;
        relativeParam.leftMargin = relativeParam.rightMargin = displayMetrics.widthPixels * 10 / 800;

        tempLayout.setLayoutParams(relativeParam);
        tempLayout.setClickable(true);
        tempLayout.setBackgroundResource(R.drawable.white_btn_background);
        tempLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the visible text; searchCode and searchDesc are not touched here.
                editText.setText("");
            }
        });
        ImageView clearImage = new ImageView(context);
        ViewUtils.setImageLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, clearImage, R.drawable.search_clear_btn);
        tempLayout.addView(clearImage);
        relativeLayout.addView(tempLayout);

        return relativeLayout;
    }

    /**
     * Fetches the current page with the current filters; the response arrives later at handler,
     * not as a return value.
     */
    public final void requestData() {
        // Set first so getCount pads an empty list while the request runs.
        loading = true;
        Function.showDialog(context, Config.app_msg038);
        // Turning focusable off drops the field's focus, and turning focusable-in-touch-mode back
        // on still lets a tap refocus it.
        this.searchEdit.setFocusable(false);
        this.searchEdit.setFocusableInTouchMode(true);
        this.inputManager.hideSoftInputFromWindow(this.searchEdit.getWindowToken(), 0);
        this.search2Edit.setFocusable(false);
        this.search2Edit.setFocusableInTouchMode(true);
        // Called with the strutsAction entry; the returned map is the one the remaining parameters
        // are added to.
        HashMap<String, String> params = ViewUtils.hideKeyboardWithEntry(this.search2Edit, this.inputManager, 0, "strutsAction", "1002");
        params.put("searchCode", this.searchCode);
        params.put("searchDesc", this.searchDesc);
        params.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
        params.put("filterDTO.pageNum", Integer.toString(this.page));

        // The type parameter is left out entirely when type is empty.
        if (!"".equals(type))
            params.put("type", type);

        // context must be an Activity here, since its launching intent is read; a fromChannel
        // extra of true selects the channel URL.
        Intent intent = ((Activity) context).getIntent();

        boolean bChannelIntent = intent.getBooleanExtra("fromChannel", false);

        // 채널에서 호출된 경우 채널용 URL 로 요청한다
        if (bChannelIntent)
            new RequestThread(context, PageURL.CLOV, 200002, params, handler).start();
        else
            new RequestThread(context, PageURL.MLOV, 200002, params, handler).start();
    }

    /**
     * Shared by all constructors; requestWindowFeature has to run before onCreate sets the content
     * view, which is why it is called here.
     */
    public final void init(Context context, HashMap<String, View> views, int requestType) {
        this.context = context;
        this.views = views;
        this.requestType = requestType;
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.items = new ArrayList<LovVO>();
        // requestData uses this manager to hide the keyboard before each request.
        this.inputManager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        int sidePadding = this.displayMetrics.widthPixels * 14 / 800;
    }

}
