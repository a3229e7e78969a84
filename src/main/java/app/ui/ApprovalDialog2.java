/*
 * Builds a dialog with a header bar, a list whose header view holds one tab per entry in codes
 * plus a select box for the current flow, and a select button below the list. The constructor only
 * prepares state. onCreate builds the views and calls loadFlowList, whose reply fills flowList and
 * the select box and then calls loadApprovals. That reply replaces items and gives them to
 * ApprovalAdapter. The tabs, select box, scroll listener and confirm button delegate to listener
 * classes that receive this dialog, and selectedType, selectedIndex, page, loading and items are
 * the state they share.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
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

import app.layout.ViewUtils;
import app.log.AppLog;
import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.ApprovalThread;
import com.zallanix.jump.content.vo.ApprovalVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Two-tab picker for approval flows. Choosing a tab loads that tab's flow list, the first or
 * picked flow fills the select box, and then that flow's approval lines are listed. Replies from
 * both requests come back through handler.
 */
public class ApprovalDialog2 extends Dialog {

    public static final int NONE = 0;

    public BaseDialog2 owner;
    public DisplayMetrics metrics;
    /**
     * One button per entry in codes, created in onCreate; index i matches codes.get(i).
     */
    public CustomButton[] tabButtons;
    public List<CodeVO> codes;
    
    /**
     * The total count reported by the server (message.arg2) in the last non-empty approval reply.
     */
    public int totalCount;
    /**
     * Index into codes of the active tab.
     */
    public int selectedType;
    /**
     * Index into flowList of the shown flow; set by context-menu picks and reused when a new flow
     * list arrives.
     */
    public int selectedIndex;
    /**
     * Size of the last non-empty approval page.
     */
    public int itemCount;

    /**
     * Approval lines of the shown flow, replaced as a whole by each non-empty reply.
     */
    public List<ApprovalVO> items;
    /**
     * Flows of the active tab from the last successful 1100006 reply; context-menu item ids index
     * into it.
     */
    public List<ApprovalVO> flowList;

    /**
     * Shows the chosen flow's title; its tag holds that flow's number, which loadApprovals sends.
     */
    public CustomTextView selectedText;
    /**
     * Its height switches between content size and a fixed share of the screen, depending on the
     * last approval reply.
     */
    public ListView listView;
    public ApprovalAdapter adapter;

    /**
     * The next page number; reset to 1 by loadApprovals and advanced after each non-empty reply.
     */
    public int page;
    /**
     * True between loadApprovals and its reply; getCount reads it.
     */
    public boolean loading;
    public boolean pending;
    
    public Context context;

    /**
     * Sizes in this class scale from a reference screen 800 px wide and 1260 px high. For example,
     * 14 on a 1080-wide screen gives 14 * 1080 / 800 = 18, since integer division truncates 18.9.
     */
    public ApprovalDialog2(final Context context, final BaseDialog2 baseDialog) {
        super(context);
        // selectedType and selectedIndex start at 0, so the first tab and the first returned flow
        // are used until the user picks others.
        this.totalCount = 0;
        this.selectedType = 0;
        this.selectedIndex = 0;
        this.itemCount = 0;
        this.page = 1;
        this.pending = false;
        this.loading = false;

        this.context = context;
        this.owner = baseDialog;

        final Resources resources = context.getResources();
        this.metrics = resources.getDisplayMetrics();
        
        // This must come before setContentView in onCreate, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.flowList = new ArrayList<ApprovalVO>();
        this.items = new ArrayList<ApprovalVO>();

        final InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        final int padding = (14 * this.metrics.widthPixels / 800);

        // Tab order follows this list. selectedType is an index into it, and its key is sent as
        // the flow type.
        this.codes = new ArrayList<CodeVO>();
        // Adding a code here adds a tab, since tabButtons and the tab loop in onCreate size
        // themselves from this list.
        this.codes.add(new CodeVO("U", Config.apo_user));
        this.codes.add(new CodeVO("D", Config.apo_dept));

        // The array only holds as many slots as there are codes; the buttons themselves are
        // created in onCreate.
        this.tabButtons = new CustomButton[this.codes.size()];

        // Throws at construction if the default tab has no key, instead of later when loadFlowList
        // sends it.
        Objects.requireNonNull(this.codes.get(this.selectedType).getKey());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Context context = this.context;

        // Build order: the header bar, then the list with its header view (tabs and select box),
        // then the confirm button, all inside mainLayout.
        final LinearLayout mainLayout = new LinearLayout(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout headerLayout = new LinearLayout(context);
        // Header height scales with screen height, e.g. 100 * 1920 / 1260 = 152 px on a 1920-high
        // screen.
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, this.metrics.heightPixels * 100 / 1260));
        // The header color depends on Config.internetState, so the two states look different.
        headerLayout.setBackgroundColor(Color.parseColor((Config.internetState == 1) ? "#FF8B3626" : "#FF444444"));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        final CustomTextView titleText = new CustomTextView(context);

        final LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(0, -1);
        // Title and close icon share the header width 10:2.
        titleLayout.weight = 10.0f;

        titleText.setLayoutParams(titleLayout);
        ViewUtils.setViewPadding(this.metrics.widthPixels, 20, 800, titleText, 0, 0, 0, 16);

        titleText.setText(Config.apo_appline);
        titleText.setTextColor(Color.parseColor("#FFFFFFFF"));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the title becomes 10% larger than its current
        // pixel size.
        titleText.setTextSize(0, titleText.getTextSize() * 1.1f);
        headerLayout.addView(titleText);

        final ImageView closeImage = new ImageView(context);

        final LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(0, -1);
        closeParams.weight = 2.0f;

        closeImage.setLayoutParams(closeParams);
        closeImage.setImageResource(R.drawable.dialog_header_clear_btn);
        closeImage.setOnClickListener(new DismissButtonClickListener(this));
        headerLayout.addView(closeImage);

        mainLayout.addView(headerLayout);

        final LinearLayout listLayout = new LinearLayout(context);
        ViewUtils.setLayoutSize(-1, -2, listLayout, 17, 1);
        listLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        this.listView = new ListView(context);

        final LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(
                this.metrics.widthPixels * 700 / 800, -2);
        this.listView.setLayoutParams(listViewParams);

        final ListView listView = this.listView;

        new Date();
        new SimpleDateFormat("yyyy-MM-dd");

        final LinearLayout headerView = new LinearLayout(context);
        // A ListView header row takes AbsListView.LayoutParams, not LinearLayout ones.
        final AbsListView.LayoutParams absListParams = new AbsListView.LayoutParams(-1, -2);

        headerView.setLayoutParams(absListParams);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setBackgroundColor(Color.parseColor("#FFE9E9E9"));

        final LinearLayout headerOuterLayout = new LinearLayout(context);
        final LinearLayout.LayoutParams headerOuterParams = new LinearLayout.LayoutParams(-1, -2);
        // A gap of 10/1260 of the screen height below the tab box: 10 * 1920 / 1260 = 15 px on a
        // 1920-high screen.
        headerOuterParams.bottomMargin = this.metrics.heightPixels * 10 / 1260;

        ViewUtils.setupBackgroundLayout(headerOuterLayout, headerOuterParams, 1, R.drawable.search_box_border);

        // Padding is 20 reference units each way: 27 px across and 30 px down on a 1080 x 1920
        // screen, after truncation.
        final int padding3 = (20 * this.metrics.widthPixels / 800);
        final int padding4 = (20 * this.metrics.heightPixels / 1260);

        headerOuterLayout.setPadding(padding3, padding4, padding3, padding4);

        // Tab row height: 80 * 2400 / 1260 = 152 px on a 2400-high screen.
        final LinearLayout.LayoutParams tabContainerLayout = new LinearLayout.LayoutParams(-1,
                (80 * this.metrics.heightPixels / 1260));
        final LinearLayout tabContainer = new LinearLayout(context);
        tabContainer.setLayoutParams(tabContainerLayout);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);

        int btnIndex = 0;
        // One button per code; equal weights give every tab the same width.
        for (; btnIndex < this.tabButtons.length; btnIndex++) {
            this.tabButtons[btnIndex] = new CustomButton(context);

            final LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(0, -1);
            btnLayout.weight = 1.0f;

            this.tabButtons[btnIndex].setLayoutParams(btnLayout);
            // Only the tab at selectedType gets the solid highlight; the rest get the plain white
            // background.
            if (this.selectedType != btnIndex) {
                this.tabButtons[btnIndex].setTextColor(Color.parseColor("#FF666666"));
                this.tabButtons[btnIndex].setBackgroundResource(R.drawable.white_btn_background);
            } else {
                this.tabButtons[btnIndex].setTextColor(Color.parseColor("#FFFFFFFF"));
                this.tabButtons[btnIndex].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
            }
            this.tabButtons[btnIndex].setGravity(Gravity.CENTER_VERTICAL);
            this.tabButtons[btnIndex].setSingleLine();
            this.tabButtons[btnIndex].setEllipsize(TextUtils.TruncateAt.END);
            // This later gravity call replaces CENTER_VERTICAL above, so the text ends up centered
            // both ways.
            this.tabButtons[btnIndex].setGravity(Gravity.CENTER);

            final CustomButton customBtn = this.tabButtons[btnIndex];
            ViewUtils.setButtonPadding(this.metrics.widthPixels, 1, 800, customBtn, 0, 0, 0);

            // Each tab's label is its code's text: Config.apo_user for "U" and Config.apo_dept for
            // "D".
            this.tabButtons[btnIndex].setText(this.codes.get(btnIndex).getText());
            // The tag keeps the code key, and the listener gets the index, so either can identify
            // the tab.
            this.tabButtons[btnIndex].setTag(this.codes.get(btnIndex).getKey());
            this.tabButtons[btnIndex].setOnClickListener(new ButtonSelectClickListener(this, btnIndex));
            tabContainer.addView(this.tabButtons[btnIndex]);

            // Spacers go only between buttons, so two tabs get exactly one spacer.
            if (btnIndex < this.tabButtons.length - 1) {
                final LinearLayout spacer = new LinearLayout(context);
                // Spacer width is 18/800 of the screen width: 18 * 1080 / 800 = 24 px on a
                // 1080-wide screen.
                spacer.setLayoutParams(new LinearLayout.LayoutParams(18 * this.metrics.widthPixels / 800, -1));
                tabContainer.addView(spacer);
            }
        }
        headerOuterLayout.addView(tabContainer);

        headerView.addView(headerOuterLayout);

        final LinearLayout searchLayout = new LinearLayout(context);
        ViewUtils.setLinearLayout(-1, -2, searchLayout, 1, R.drawable.search_box_border);
        final int padding5 = (20 * this.metrics.widthPixels / 800);
        final int padding6 = (20 * this.metrics.heightPixels / 1260);

        searchLayout.setPadding(padding5, padding6, padding5, padding6);

        final LinearLayout searchInnerLayout = new LinearLayout(context);
        searchInnerLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        searchInnerLayout.setOrientation(LinearLayout.HORIZONTAL);

        final RelativeLayout selectBoxLayout = new RelativeLayout(context);
        selectBoxLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        selectBoxLayout.setClickable(true);
        selectBoxLayout.setBackgroundResource(R.drawable.selectbox_border);
        // The select box shows the current flow. Its entries come from flowList in
        // onCreateContextMenu.
        selectBoxLayout.setOnClickListener(new ContextMenuClickListener2(this));

        this.selectedText = new CustomTextView(context);

        final RelativeLayout.LayoutParams selectedTextParams = ViewUtils.relativeParams(-1, -2, 15, 14);

        this.selectedText.setTextColor(Color.parseColor("#FF333333"));
        this.selectedText.setGravity(Gravity.CENTER);
        this.selectedText.setLayoutParams(selectedTextParams);
        selectBoxLayout.addView(this.selectedText);

        final ImageView arrowImage = new ImageView(context);

        // The arrow box is 80 x 80 reference units, 108 x 121 px on a 1080 x 1920 screen.
        final RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                this.metrics.widthPixels * 80 / 800,
                this.metrics.heightPixels * 80 / 1260);
        ViewUtils.addRules(arrowParams, 15, 11, arrowImage, arrowParams);
        arrowImage.setBackgroundResource(R.drawable.selectbox_right);
        selectBoxLayout.addView(arrowImage);

        searchInnerLayout.addView(selectBoxLayout);
        searchLayout.addView(searchInnerLayout);

        headerView.addView(searchLayout);

        // The header must be added before setAdapter on older platforms. The adapter is only set
        // after the first approval reply, so this order holds.
        listView.addHeaderView(headerView);

        this.listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
        final ListView listView2 = this.listView;
        ViewUtils.setDividerHeight(this.metrics.heightPixels, 1, 1260, listView2);
        this.listView.setSelector(R.drawable.list_selector);
        this.listView.setOnScrollListener(new PagedScrollListener(this));

        listLayout.addView(this.listView);

        final CustomButton customBtn2 = new CustomButton(context);

        final LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(-1, this.metrics.heightPixels * 100
                / 1260);
        // Chained assignment: both vertical margins get 24/1260 of the height, and both horizontal
        // ones get 20/800 of the width.
        btnParams.bottomMargin = btnParams.topMargin = 24 * this.metrics.heightPixels / 1260;
        btnParams.rightMargin = btnParams.leftMargin = 20 * this.metrics.widthPixels / 800;

        ViewUtils.styleButton(customBtn2, btnParams, "#FFFFFFFF", R.drawable.light_red_btn_radius_background);
        customBtn2.setText(Config.common_select);
        customBtn2.setPadding(0, 1 * this.metrics.heightPixels / 1260, 0, 0);
        customBtn2.setOnClickListener(new ApprovalConfirmListener(this));

        listLayout.addView(customBtn2);

        mainLayout.addView(listLayout);

        this.setContentView(mainLayout);

        // Runs last because the reply handler writes to selectedText and listView, which must
        // exist by then.
        this.loadFlowList();
    }

    /**
     * Requests the flow list for the selected tab's key. The reply comes to handler as 1100006.
     */
    public final void loadFlowList() {
        // The request map comes from ViewUtils.showDialogWithEntry with the message and the
        // strutsAction entry; the auth key and flow type are added below.
        final HashMap map = ViewUtils.showDialogWithEntry(this.context, Config.app_msg038, "strutsAction", "1000");
        map.put("authKey", Function.getStringData(this.context, "JUMP_LOG", "authKey"));
        // The flow type is the active tab's key: "U" or "D" with the codes built in the
        // constructor.
        map.put("apoDraftLineDTO.flowType", this.codes.get(this.selectedType).getKey());

        // The request runs on its own thread; the reply is posted to handler, which is bound to
        // the thread that created this dialog.
        final ApprovalThread thread = new ApprovalThread(this.context, PageURL.MAPODRAFTLINE, 1100006, map,
                this.handler);
        thread.start();
    }

    /**
     * Starts a fresh approval list for the flow whose number is stored in selectedText's tag. The
     * tag must already be set, or toString throws. The reply comes as 1100007.
     */
    public final void loadApprovals() {
        final Context context = this.context;
        final String msgCode = Config.app_msg038;
        // Every 1100007 reply, success or error, reaches Function.closeDialog after its case.
        Function.showDialog(context, msgCode);

        // Paging always restarts at page 1, so a new flow never continues an earlier flow's
        // paging.
        this.page = 1;
        // While loading is true, the adapter reports extra rows on newer platforms.
        this.loading = true;
        // The adapter may hold this same list object, so clearing it empties the adapter's data as
        // well.
        this.items.clear();
        // adapter is null until the first approval reply, so the refresh is skipped on the first
        // load.
        if (this.adapter != null) this.adapter.notifyDataSetChanged();

        final HashMap map = new HashMap<>();
        map.put("strutsAction", "9994");
        map.put("authKey", Function.getStringData(this.context, "JUMP_LOG", "authKey"));
        map.put("apoDraftLineDTO.flowNo", this.selectedText.getTag().toString());

        final ApprovalThread thread = new ApprovalThread(this.context, PageURL.MAPODRAFTLINE, 1100007, map,
                this.handler);
        thread.start();
    }

    /**
     * arg1 0 means obj is an error text to toast. arg1 1 means obj is a result list. Other arg1
     * values are ignored.
     */
    public Handler handler = new Handler() {

        public void handleMessage(final Message message) {
            super.handleMessage(message);
            final int msgCode = message.what;
            // Dispatches on the request code given to ApprovalThread: 1100006 for the flow list,
            // 1100007 for approval lines.
            switch (msgCode) {
                case 1100006:
                    final int resultCode = message.arg1;
                    if (resultCode != 0) {
                        if (resultCode == 1) {
                            // The whole list is replaced. selectedIndex is kept from the last
                            // pick, so it must still be within the new list.
                            ApprovalDialog2.this.flowList = (List<ApprovalVO>) message.obj;

                            if (ApprovalDialog2.this.flowList.size() > 0) {
                                // The title goes to the text and the flow number to the tag, which
                                // loadApprovals reads next.
                                ApprovalDialog2.this.selectedText
                                        .setText(ApprovalDialog2.this.flowList.get(ApprovalDialog2.this.selectedIndex).getTitle());
                                ApprovalDialog2.this.selectedText
                                        .setTag(ApprovalDialog2.this.flowList.get(ApprovalDialog2.this.selectedIndex).getFlow_no());
                                // Chains straight into loading the approvals of the chosen flow.
                                ApprovalDialog2.this.loadApprovals();
                            } else {
                                final Context context = ApprovalDialog2.this.context;
                                final String message2 = Config.app_msg075;
                                Function.setToast(context, message2);
                                // An empty flow list closes the dialog, since there is nothing to
                                // select.
                                ApprovalDialog2.this.dismiss();
                            }
                        }
                    } else {
                        final Context context2 = ApprovalDialog2.this.context;
                        final String obj = (String) message.obj;
                        // The error text from the thread is shown as is; flowList and the select
                        // box keep their earlier values.
                        Function.setToast(context2, obj);
                    }
                    break;
                case 1100007:
                    // Cleared before anything else so getCount stops adding placeholder rows on
                    // every result path.
                    ApprovalDialog2.this.loading = false;
                    // On newer platforms this drops the ten placeholder rows at once, even when
                    // the reply is an error.
                    if (ApprovalDialog2.this.adapter != null) ApprovalDialog2.this.adapter.notifyDataSetChanged();
                    final int resultCode2 = message.arg1;
                    if (resultCode2 != 0) {
                        if (resultCode2 == 1) {
                            final List<ApprovalVO> items = (List<ApprovalVO>) message.obj;
                            // Example: a reply of 20 lines with arg2 = 57 sets itemCount to 20 and
                            // totalCount to 57, passes "57 " and app_msg044 to appendAndToast, and
                            // moves page from 1 to 2.
                            if (items.size() > 0) {
                                ApprovalDialog2.this.itemCount = items.size();
                                // The received page replaces the list rather than being appended
                                // to it.
                                ApprovalDialog2.this.items = items;
                                // A non-empty page gets a fixed list height of 900/1260 of the
                                // screen, 1371 px on a 1920-high screen, so the list scrolls
                                // inside the dialog.
                                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        ApprovalDialog2.this.metrics.widthPixels * 700 / 800,
                                        ApprovalDialog2.this.metrics.heightPixels * 900 / 1260);
                                ApprovalDialog2.this.listView.setLayoutParams(lp);

                                final Context context3 = ApprovalDialog2.this.context;
                                final StringBuilder countText = new StringBuilder().append(message.arg2).append(" ");
                                ViewUtils.appendAndToast(countText, Config.app_msg044, context3);
                                // arg2 carries the total count from the server, not the size of
                                // this page.
                                ApprovalDialog2.this.totalCount = message.arg2;
                                // page advances only on non-empty replies, so an empty reply
                                // leaves it unchanged.
                                ApprovalDialog2.this.page++;
                            } else if (ApprovalDialog2.this.page == 1) {
                                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        ApprovalDialog2.this.metrics.widthPixels * 700 / 800, -2);
                                ApprovalDialog2.this.listView.setLayoutParams(lp);

                                final Context context4 = ApprovalDialog2.this.context;
                                final String message3 = Config.app_msg075;
                                Function.setToast(context4, message3);
                            }
                            // The adapter is created on the first reply and reused afterwards,
                            // with its list swapped and a refresh.
                            if (ApprovalDialog2.this.adapter == null) {
                                ApprovalDialog2.this.adapter = new ApprovalAdapter(ApprovalDialog2.this.items);
                                ApprovalDialog2.this.listView.setAdapter(ApprovalDialog2.this.adapter);
                            } else {
                                // Swapping the list object before notifyDataSetChanged makes
                                // getCount and getView read the new page.
                                ApprovalDialog2.this.adapter.items = ApprovalDialog2.this.items;
                                ApprovalDialog2.this.adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        final Context context5 = ApprovalDialog2.this.context;
                        final String obj2 = (String) message.obj;

                        Function.setToast(context5, obj2);
                    }
                    break;
                default:
                    // Returns before closeDialog, so unknown message codes leave the progress
                    // dialog alone.
                    return;
            }
            // Reached after both request codes for every arg1 value, including 0 and unknown ones,
            // so closeDialog runs once per reply to either request.
            Function.closeDialog();
        }
    };

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        AppLog.log("itemId", String.valueOf(item.getItemId()));
        // The item id is the flowList index given in onCreateContextMenu.
        this.selectedIndex = item.getItemId();
        // The picked flow's title and number go to selectedText just as in the 1100006 reply,
        // before the reload.
        this.selectedText.setText(this.flowList.get(this.selectedIndex).getTitle());
        this.selectedText.setTag(this.flowList.get(this.selectedIndex).getFlow_no());

        // Any pick, even of the flow already shown, reloads its approvals from page 1.
        this.loadApprovals();

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // With an empty flowList the loop adds nothing, and the menu has no entries.
        int index = 0;
        // The item id is the flowList index, so onContextItemSelected can look the entry up. The
        // order is index + 1, which keeps the menu in list order.
        for (int i = 0; i < this.flowList.size(); i = index) {
            final String title = this.flowList.get(i).getTitle();
            ++index;
            // Group 100 marks every entry; with three flows the items are (id 0, order 1), (id 1,
            // order 2) and (id 2, order 3).
            menu.add(100, i, index, title);
        }
    }

    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
        // 6 is Window.FEATURE_CONTEXT_MENU. Context menu picks in this dialog are routed to
        // onContextItemSelected.
        if (featureId == 6) {
            return this.onContextItemSelected(item);
        }
        // Every other feature, such as the options menu, goes to the default handling.
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * The approval-row adapter. It is an inner class because it reads the dialog's loading flag,
     * context and metrics.
     */
    public class ApprovalAdapter extends BaseAdapter {

        /**
         * May be the same list object as the dialog's items field, so clearing either one empties
         * both.
         */
        public List<ApprovalVO> items;

        public ApprovalAdapter(final List<ApprovalVO> items) {
            this.items = items;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final Context context = parent.getContext();
            View view = convertView;
            // Rows are built once and reused through convertView. Only the text and tag change per
            // position.
            if (convertView == null) {
                final LinearLayout baseView = new LinearLayout(ApprovalDialog2.this.context);
                ViewUtils.setListLayout(-1, -2, baseView, 0);
                // Row padding is 20/800 of the width by 24/1260 of the height, e.g. 27 x 36 px on
                // a 1080 x 1920 screen.
                final int padding = (20 * ApprovalDialog2.this.metrics.widthPixels / 800);
                final int padding2 = (24 * ApprovalDialog2.this.metrics.heightPixels / 1260);
                baseView.setPadding(padding, padding2, padding, padding2);

                final LinearLayout layout2 = new LinearLayout(ApprovalDialog2.this.context);
                final LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, -1);
                lp2.weight = 6.0f;
                layout2.setLayoutParams(lp2);
                layout2.setOrientation(LinearLayout.VERTICAL);
                final CustomTextView titleText = new CustomTextView(ApprovalDialog2.this.context);

                final LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -1);
                titleParams.gravity = 16;

                titleText.setLayoutParams(titleParams);
                titleText.setSingleLine();
                titleText.setGravity(Gravity.CENTER_VERTICAL);
                ViewUtils.setEllipsizeAndAdd(titleText, TextUtils.TruncateAt.END, "#FF333333", layout2, titleText);

                baseView.addView(layout2);

                // Measuring with UNSPECIFIED gives the row's natural height before layout, for the
                // arrow size below.
                baseView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                // The arrow image is sized from the measured row height but is not added to the row
                final ImageView nextImg = new ImageView(ApprovalDialog2.this.context);
                int padding3 = baseView.getMeasuredHeight();
                padding3 = ViewUtils.computeOffset(ApprovalDialog2.this.metrics.heightPixels, 40, 1260, padding3);
                final LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(0, padding3);
                nextParams.weight = 1.0f;
                nextParams.gravity = 21;

                nextImg.setLayoutParams(nextParams);
                nextImg.setBackgroundResource(R.drawable.list_arrow_72);
                view = baseView;
            }
            new ApprovalVO();

            // With an empty list, the bare row is returned with no text or tag.
            if (this.items.size() > 0) {
                // position counts only adapter rows; the list's header view is not included, so 0
                // is the first approval. Placeholder rows from getCount occur only while items is
                // empty, so they never reach this lookup.
                final ApprovalVO vo = this.items.get(position);
                // The lookup depends on the row structure: the text view is the first child of
                // layout2, which is the first child of the row.
                final CustomTextView itemView = (CustomTextView) ((LinearLayout) ((LinearLayout) view).getChildAt(0))
                        .getChildAt(0);
                itemView.setText(vo.getInfo());
                // The row tag carries the ApprovalVO for later lookup.
                view.setTag(vo);
            }
            return view;
        }

        @Override
        public int getCount() {
            // Ten placeholder rows are reported while the list is loading or empty
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 (N) on, ten extra rows are added only while loading: 0 items while
                // loading gives 10, and 15 items when idle gives 15.
                if (ApprovalDialog2.this.loading) {
                    return this.items.size() + 10;
                }
                return this.items.size();
            } else {
                // Below N the loading flag is ignored, and an empty list always reports 10 rows,
                // even after an empty reply.
                if (this.items.size() == 0) {
                    return this.items.size() + 10;
                }
                return this.items.size();
            }
        }

        @Override
        public Object getItem(final int position) {
            // Positions are valid only below items.size(); placeholder positions have no item.
            return this.items.get(position);
        }

        @Override
        public long getItemId(final int position) {
            // The id is the position itself, so ids are not stable across list changes.
            return position;
        }
    }
}
