/*
 * Shows a searchable, paged list of LovVO rows in a dialog and hands the PartDialog parent to the
 * row click listener. onCreate builds the header, a search box placed as a list header, and the
 * list, then calls requestLovList. requestLovList marks loading, shows a progress dialog and
 * starts a RequestThread tagged 200002. The reply reaches responseHandler, which appends the rows
 * to lovList, advances pageNum and creates or refreshes the adapter. The handler, the request
 * method, the adapter and the listeners all share the public paging fields pageNum, loading,
 * totalCount and lovList.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class LovSearchDialog2 extends Dialog {
    public Context context;
    public DisplayMetrics displayMetrics;

    public List<LovVO> lovList;
    public static final int initialOffset = 0;
    /**
     * Next page to request. It starts at 1 and is raised only after a reply that has rows.
     */
    public int pageNum = 1;
    /**
     * Total hit count. It is set from msg.arg2 only when the first page arrives.
     */
    public int totalCount = 0;
    public int loadedCount = 0;
    /**
     * Search term sent with each request. After a non-empty reply it is also written back into the
     * search box.
     */
    public String searchDesc = "";
    public ListView listView;
    public LovListAdapter adapter;
    public boolean autoLoad = false;
    public InputMethodManager inputMethodManager;
    public PartDialog parentScreen;
    /**
     * True from requestLovList until a 200002 reply arrives. On API 24 and above the adapter adds
     * placeholder rows while it is set.
     */
    public boolean loading = false;

    public HashMap<String, View> viewMap;

    public CustomEditText searchInput;

    /**
     * A Handler built with no Looper binds to the looper of the thread that constructs the dialog,
     * so replies run on that thread.
     */
    public Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only replies tagged 200002 are handled, the same code requestLovList gives its
            // RequestThread. Any other message is ignored.
            if(msg.what == 200002){
                // Loading is cleared before the refresh so the adapter stops counting placeholder
                // rows.
                loading = false;
                if(adapter!=null)
                    adapter.notifyDataSetChanged();
                // arg1 picks the outcome. With 0, obj is a message string that is shown as a
                // toast. With 1, obj is a List of LovVO. With any other value nothing is added,
                // but the progress dialog is still closed.
                switch(msg.arg1){
                    case 0: //fail
                        Function.setToast(context, (String)msg.obj);
                        break;
                    case 1: //success
                        List responseList = (List)msg.obj;
                        if(responseList.size()>0){
                            // loadedCount keeps a running total of rows across all pages received.
                            loadedCount += responseList.size();
                            for(int i=0; i<responseList.size(); i++){
                                lovList.add((LovVO)responseList.get(i));
                            }

                            // Once rows exist, the list gets a fixed size scaled from a 800x1260
                            // reference. On a 1080x1920 screen that is 1080*700/800 = 945 by
                            // 1920*900/1260 = 1371 pixels, after integer division.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    displayMetrics.widthPixels*700/800,
                                    displayMetrics.heightPixels*900/1260);
                            listView.setLayoutParams(lp);

                            searchInput.setText(searchDesc);

                            // The first page toasts the total from arg2 with app_msg044 and stores
                            // it. A later page toasts its page number with app_msg055 instead.
                            if(pageNum==1) {
                                ViewUtils.appendAndToast(new StringBuilder().append(msg.arg2).append(" "), Config.app_msg044, context);
                                totalCount = msg.arg2;
                            } else {
                                ViewUtils.appendAndToast(new StringBuilder().append(pageNum), Config.app_msg055, context);
                            }
                            // pageNum is raised only here, so an empty reply leaves it unchanged
                            // and the next request asks for the same page again.
                            pageNum += 1;
                        } else {
                            // An empty first page shrinks the list back to wrap-content height and
                            // shows app_msg056. An empty later page adds nothing and shows no
                            // toast.
                            if(pageNum==1){
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        displayMetrics.widthPixels*700/800,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                listView.setLayoutParams(lp);

                                Function.setToast(context, Config.app_msg056);
                            }
                        }

                        // The adapter is created on the first successful reply. Until then the
                        // list shows only its search header.
                        if(adapter==null){
                            adapter = new LovListAdapter();
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
                // Closes the progress dialog that requestLovList opened. This runs for every
                // 200002 reply, whatever arg1 is.
                Function.closeDialog();
            }
        }
    };

    /**
     * The context must be an Activity, because requestLovList casts it to read its intent. The
     * display metrics stored here drive all the pixel scaling in this class.
     */
    public LovSearchDialog2(Context context, HashMap<String, View> viewMap, PartDialog parentScreen) {
        super(context);
        this.context = context;
        this.viewMap = viewMap;
        this.parentScreen = parentScreen;
        displayMetrics = context.getResources().getDisplayMetrics();

        // requestWindowFeature has to run before setContentView, which is called later in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        lovList = new ArrayList<LovVO>();

        inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

        int txtSize = 14 * displayMetrics.widthPixels / 800;
    }

    /**
     * Builds the view tree in code: a header with title and close image, then a body holding the
     * list. Sizes scale against an 800-wide, 1260-tall reference screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout.LayoutParams lp1;
        LinearLayout.LayoutParams lp2;

        LinearLayout dialogLayout = new LinearLayout(context);
        LinearLayout.LayoutParams dialogLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogLayout.setLayoutParams(dialogLayoutParam);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout headerLayout = new LinearLayout(context);
        // Header height is heightPixels*100/1260. That gives 152 pixels on a 1920-pixel-tall
        // screen.
        lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels*100/1260));
        headerLayout.setLayoutParams(lp1);
        // The header colour depends on whether Config.internetState equals 1.
        headerLayout.setBackgroundColor(Color.parseColor(Config.internetState==1?"#FF8B3626":"#FF444444"));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        CustomTextView text = new CustomTextView(context);
        lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // The title has weight 10 and the close image weight 2, so the title takes 10/12 of the
        // header width.
        lp2.weight = 10.0f;
        text.setLayoutParams(lp2);

        ViewUtils.setViewPadding(displayMetrics.widthPixels, 20, 800, text, 0, 0, 0, 16);

        text.setText(Config.common_lovparts);
        text.setTextColor(Color.parseColor("#FFFFFFFF"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.1f*text.getTextSize());

        headerLayout.addView(text);

        ImageView iv = new ImageView(context);
        lp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lp1.weight = 2.0f;
        iv.setLayoutParams(lp1);
        iv.setImageResource(R.drawable.dialog_header_clear_btn);
        // The close image gets a click listener that holds this dialog.
        iv.setOnClickListener(new DialogDismissListenerThree(this));

        headerLayout.addView(iv);
        dialogLayout.addView(headerLayout);

        LinearLayout bodyLayout = new LinearLayout(context);
        ViewUtils.setLayoutSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, bodyLayout, Gravity.CENTER, LinearLayout.VERTICAL);
        bodyLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        LinearLayout.LayoutParams lp4;

        listView = new ListView(context);
        // The initial list is 700/800 of the screen width and wraps its height. The response
        // handler replaces these params.
        lp4 = new LinearLayout.LayoutParams(displayMetrics.widthPixels*700/800, LinearLayout.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(lp4);

        LinearLayout inputSection = new LinearLayout(context);
        // These params are AbsListView.LayoutParams because the section becomes a ListView header
        // view below.
        inputSection.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        inputSection.setOrientation(LinearLayout.VERTICAL);
        inputSection.setBackgroundColor(Color.parseColor("#FFE9E9E9"));

        LinearLayout inputLayout = new LinearLayout(context);
        ViewUtils.setLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, inputLayout, LinearLayout.VERTICAL, R.drawable.search_box_border);
        inputLayout.setPadding((displayMetrics.widthPixels*20)/800, (displayMetrics.heightPixels*20)/1260, (displayMetrics.widthPixels*20)/800, (displayMetrics.heightPixels*20)/1260);

        LinearLayout inputLayout2 = new LinearLayout(context);
        inputLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels*80)/1260));
        inputLayout2.setOrientation(LinearLayout.HORIZONTAL);

        CustomEditText input = new CustomEditText(context);
        // RelativeLayout params are used because the input sits inside rl2, where the clear button
        // is laid over its right edge.
        RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        input.setLayoutParams(rp1);
        input.setBackgroundResource(R.drawable.input_border_rect);
        input.setHint(Config.app_filter02);
        input.setSingleLine();
        // The field keeps the input so requestLovList and the response handler can read and set
        // it.
        this.searchInput = input;

        ViewUtils.setEditPadding(displayMetrics.widthPixels, 80, 800, this.searchInput, (10 * displayMetrics.widthPixels / 800), 0, 0);

        this.searchInput.setOnClickListener(new ShowKeyboardListener(this));

        // The weights 632 and 80 (the latter at 246) split the search row between the input box
        // and the search button.
        lp4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 632);
        lp4.rightMargin = 18 * displayMetrics.widthPixels / 800;

        CustomEditText searchInputView = input;

        RelativeLayout rl2 = new RelativeLayout(context);
        rl2.setLayoutParams(lp4);
        rl2.addView(searchInputView);

        LinearLayout clearLayout = new LinearLayout(context);
        rp1 = new RelativeLayout.LayoutParams((displayMetrics.widthPixels*60)/800, LinearLayout.LayoutParams.MATCH_PARENT);
        // The clear button is pinned to the right inside rl2, over the input. It is 60/800 of the
        // screen width wide, with scaled 10-unit margins.
        rp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rp1.topMargin = rp1.bottomMargin = (displayMetrics.heightPixels*10)/1260;
        rp1.leftMargin = rp1.rightMargin = (displayMetrics.widthPixels*10)/800;

        clearLayout.setLayoutParams(rp1);
        clearLayout.setClickable(true);
        clearLayout.setBackgroundResource(R.drawable.white_btn_background);
        // The clear listener gets both this dialog and the input it works on.
        clearLayout.setOnClickListener(new ClearTextClickListener(this, searchInputView));

        ImageView clearImage = new ImageView(context);
        ViewUtils.setImageLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, clearImage, R.drawable.search_clear_btn);

        clearLayout.addView(clearImage);
        rl2.addView(clearLayout);

        inputLayout2.addView(rl2);

        LinearLayout searchBtnLayout = new LinearLayout(context);
        lp4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 80.f);
        searchBtnLayout.setLayoutParams(lp4);
        searchBtnLayout.setClickable(true);
        searchBtnLayout.setBackgroundResource(R.drawable.white_btn_background);
        // The search button's listener receives this dialog.
        searchBtnLayout.setOnClickListener(new ClearFormListener(this));

        ImageView clearImage2 = new ImageView(context);
        ViewUtils.setImageLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, clearImage2, R.drawable.search_btn);

        searchBtnLayout.addView(clearImage2);

        inputLayout2.addView(searchBtnLayout);

        inputLayout.addView(inputLayout2);

        inputSection.addView(inputLayout);

        // The header is not selectable. ListView still counts it as position 0 in the positions
        // passed to item click listeners.
        listView.addHeaderView(inputSection, null, false);

        listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
        // The divider is one reference pixel out of 1260, scaled to the screen height.
        ViewUtils.setDividerHeight(displayMetrics.heightPixels, 1, 1260, listView);  //divider
        listView.setSelector(R.drawable.list_selector);

        listView.setOnItemClickListener(new LovItemClickListener3(this));
        // The scroll listener receives this dialog and so can reach its paging fields.
        listView.setOnScrollListener(new ScrollLoadListener(this));

        bodyLayout.addView(listView);

        dialogLayout.addView(bodyLayout);

        setContentView(dialogLayout);

        // The first page is requested only after searchInput is set, because requestLovList uses
        // it.
        this.requestLovList();
    }

    /**
     * Reads pageNum and searchDesc when it is called, so callers set them before calling. Marking
     * loading and refreshing the adapter lets placeholder rows show on API 24 and above while the
     * request runs.
     */
    public final void requestLovList(){
        loading = true;
        if(adapter!=null)
            adapter.notifyDataSetChanged();
        Function.showDialog(context, Config.app_msg038);

        // Turning focus off drops any current focus on the input. Turning touch-mode focus back on
        // lets a later tap focus it again. Hiding the soft keyboard follows.
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(true);
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

        HashMap<String, String> parameterMap = new HashMap<String, String>();
        HashMap<String, Object> dataMap = new HashMap<String, Object>();

        // The request carries an action code, the search term, the stored authKey and the page
        // number as a string.
        dataMap.put("strutsAction", "1003");
        dataMap.put("searchDesc", searchDesc);
        dataMap.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
        dataMap.put("filterDTO.pageNum", Integer.toString(pageNum));

        // The fromChannel intent extra picks the CLOV endpoint. When the extra is absent it
        // defaults to false, which picks MLOV.
        boolean fromChannel = ((Activity)context).getIntent().getBooleanExtra("fromChannel", false);

        RequestThread rt = null;

        if(fromChannel)
            rt = new RequestThread(context, PageURL.CLOV, 200002, dataMap, responseHandler);
        else
            rt = new RequestThread(context, PageURL.MLOV, 200002, dataMap, responseHandler);

        rt.start();
    }

    /**
     * Reads the dialog's lovList, loading and pageNum directly rather than keeping its own copy.
     */
    public class LovListAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // On API 24 and above, loading adds 10 blank rows. For example, 20 loaded rows while
            // loading gives 30. Below 24, an empty list gives 0 rows on page 1 and 10 on later
            // pages; otherwise the count is the list size.
            if(Build.VERSION.SDK_INT>=24){
                // while a page is loading, show extra placeholder rows
                return loading?(lovList.size()+10):lovList.size();
            } else {
                return lovList.size()==0?(pageNum==1?0:10):(lovList.size());
            }
        }

        @Override
        public Object getItem(int position) {
            // Only positions below lovList.size() hold real items. Higher positions are
            // placeholder rows.
            return lovList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            Context ctx = parent.getContext();

            // A new row is built only when there is no recycled view. Binding below depends on
            // every row having this same child order.
            if(convertView == null) {
                LinearLayout rowLayout = new LinearLayout(context);
                view = rowLayout;
                ViewUtils.setListLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, rowLayout, LinearLayout.HORIZONTAL);
                int padX = displayMetrics.widthPixels*20/800;
                int padY = displayMetrics.heightPixels*20/1260;
                rowLayout.setPadding(padX, padY, padX, padY);

                LinearLayout textLayout = new LinearLayout(context);
                LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                textLp.weight = 6.0f;
                textLayout.setLayoutParams(textLp);
                textLayout.setOrientation(LinearLayout.VERTICAL);

                CustomTextView partNoText = new CustomTextView(context);
                ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, partNoText);
                partNoText.setEllipsize(TextUtils.TruncateAt.END);
                partNoText.setTextColor(Color.parseColor("#FF9D0A0E"));
                textLayout.addView(partNoText);

                CustomTextView specText = new CustomTextView(context);
                ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, specText);
                specText.setEllipsize(TextUtils.TruncateAt.END);
                ViewUtils.setTextPadding(displayMetrics.heightPixels, 4, 1260, specText, 0, 0, 0, 0.85f, 0);
                specText.setTextColor(Color.parseColor("#FF333333"));
                textLayout.addView(specText);

                CustomTextView qtyText = new CustomTextView(context);
                ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, qtyText);
                ViewUtils.setTextPadding(displayMetrics.heightPixels, 10, 1260, qtyText, 0, 0, 0, 0.8f, 0);
                qtyText.setEllipsize(TextUtils.TruncateAt.END);
                qtyText.setTextColor(Color.parseColor("#FF999999"));
                // This initial text is overwritten every time the row is bound below.
                qtyText.setText("\uc704\uce58 / \uc7ac\uace0\uc218\ub7c9 \ub2e8\uc704");
                textLayout.addView(qtyText);

                rowLayout.addView(textLayout);

                // measure the text column so the arrow can be sized to the row height
                rowLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                ImageView arrowImage = new ImageView(context);
                // The row's height, measured with no limits, and a 40/1260 screen-height unit are
                // passed to computeOffset to size the arrow.
                int measuredHeight = rowLayout.getMeasuredHeight();
                int arrowHeight = ViewUtils.computeOffset(displayMetrics.heightPixels, 40, 1260, measuredHeight);
                LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(0, arrowHeight);
                arrowLp.weight = 1.0f;
                // The text column has weight 6 and the arrow weight 1, so the text gets 6/7 of the
                // row width.
                arrowLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                ViewUtils.addImageToLayout(arrowImage, arrowLp, R.drawable.list_arrow_98, rowLayout, arrowImage);
            } else {
                view = convertView;
            }

            // Positions past the end of the list are placeholder rows and get a blank LovVO.
            LovVO item = new LovVO();
            if(position<lovList.size())
                item = lovList.get((int)position);

            LinearLayout rowView = (LinearLayout)view;
            // Children 0, 1 and 2 of the text column must stay in the order they are added above:
            // part number, spec, then quantity line.
            TextView text1 = (CustomTextView)((LinearLayout)rowView.getChildAt(0)).getChildAt(0);
            TextView text2 = (CustomTextView)((LinearLayout)rowView.getChildAt(0)).getChildAt(1);
            TextView text3 = (CustomTextView)((LinearLayout)rowView.getChildAt(0)).getChildAt(2);

            text1.setText(item.getPartNoDesc());
            text2.setText(item.getSpec());
            // Builds the third line as location, " / ", total quantity, a space and the unit.
            text3.setText(item.getPartLoc() + " / " + item.getTotalQty() + " " + item.getUom());

            // The tag holds the LovVO bound to the row, which is a blank one for placeholder rows.
            view.setTag(item);
            return view;
        }

    }
}
