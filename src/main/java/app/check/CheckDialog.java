/*
 * A dialog that loads inspection time entries from the server and lists them. It is built entirely
 * in code, with most sizes scaled against an 800-wide, 1260-tall reference. The constructors run
 * init to prepare state and the window; onCreate then builds the header, the list and the ADD
 * button, and calls requestList, which starts a CheckThread with handler. The handler appends each
 * reply to checks, marks entries found in preChecked, resizes the list, and creates or refreshes
 * CheckAdapter, which draws its rows from checks. Tapping a row opens that time's detail through
 * channelList or approvalList and closes the dialog; when a checkBox was given, each row also has
 * a toggle stored on its CheckVO.
 */
package app.check;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

import app.layout.ViewUtils;
import app.widget.CheckableItem;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.CheckThread;
import com.zallanix.jump.content.view.ApprovalList;
import com.zallanix.jump.content.view.channel.ChannelCheckList;
import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckDialog extends Dialog {
    public static final int NO_VALUE = 0;

    public Context context;
    public ChannelCheckList channelList;
    public ApprovalList approvalList;

    public String inspNo;

    public ListView listView;
    public CheckAdapter adapter;

    /**
     * Page counter that starts at 1; the handler raises it by one only after a reply that carries
     * at least one row, so an empty reply leaves it unchanged.
     */
    public int pageNo = 1;
    /**
     * Set from msg.arg2 of the first non-empty reply only; later replies never change it.
     */
    public int totalPages = 0;  //총 페이지 번호
    /**
     * Running sum of rows received; for example, pages of 20 and 5 rows leave 25.
     */
    public int loadedCount = 0; // 로딩 count

    public boolean pending = false;
    public boolean loading = false;
    public DisplayMetrics metrics;
    /**
     * The caller's checkbox. When it is non-null, the dialog works in selection mode: row
     * checkboxes and the ADD button are shown, the list starts at a fixed height, and
     * onBackPressed unchecks it.
     */
    public CheckBox checkBox = null;
    public List<CheckVO> checks;
    /**
     * Entries the caller already chose; a loaded entry whose inspTimeNo equals one of these is
     * marked checked before it joins checks.
     */
    public List<CheckVO> preChecked = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout parent = new LinearLayout(context);
        parent.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.setOrientation(LinearLayout.VERTICAL);

        setHeaderView(metrics, parent);

        LinearLayout searchHeader = new LinearLayout(context);
        ViewUtils.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, searchHeader, Gravity.CENTER, LinearLayout.VERTICAL);
        searchHeader.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
        listView = new ListView(context);

        LayoutParams listParams;

        // Without a checkBox the list wraps its rows; with one it starts at a fixed height. At
        // widthPixels 1080 it is 945 px wide and 942 px tall (1080*1100/1260 rounded down by
        // integer division), until the handler replaces these params.
        if(checkBox == null){
            listParams = new LayoutParams(metrics.widthPixels * 700 / 800, ViewGroup.LayoutParams.WRAP_CONTENT);
        }else{
            listParams = new LayoutParams(metrics.widthPixels * 700 / 800, metrics.widthPixels * 1100 / 1260);
        }

        listView.setLayoutParams(listParams);
        listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
        ViewUtils.setDividerHeight(metrics.heightPixels, 1, 1260, listView);
        listView.setOnScrollListener(new PagingScrollListener(this));
        searchHeader.addView(listView);

        CustomButton confirm = new CustomButton(context);
        // Button height and margins scale with screen height: at heightPixels 1260 the button is
        // 100 px tall, with 24 px above and below.
        LayoutParams btnParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, metrics.heightPixels * 100 / 1260);
        btnParam.bottomMargin = btnParam.topMargin = metrics.heightPixels * 24 / 1260;
        btnParam.rightMargin = btnParam.leftMargin = metrics.widthPixels * 20 / 800;
        confirm.setLayoutParams(btnParam);
        confirm.setTextColor(Color.parseColor("#FFFFFFFF"));
        confirm.setBackgroundResource(R.drawable.light_red_btn_radius_background);
        confirm.setText("ADD");
        confirm.setPadding(0, metrics.heightPixels * 1 / 1260, 0, 0);
        confirm.setOnClickListener(new ConfirmClickListener(this));
        searchHeader.addView(confirm);

        // GONE rather than INVISIBLE, so without a checkBox the button takes no space under the
        // list.
        if(checkBox == null) {
            confirm.setVisibility(View.GONE);
        }

        parent.addView(searchHeader);
        setContentView(parent);

        // Called last because the reply handler writes to listView and its params, so the list
        // must already exist.
        requestList();

    }

    public CheckDialog(Context context, ChannelCheckList channelList, String inspNo, CheckBox checkBox, List<CheckVO> pre) {
        super(context);
        this.checkBox = checkBox;
        this.preChecked = pre;
        init(context, channelList, null, inspNo);
    }

    public CheckDialog(Context context, ChannelCheckList channelList, String inspNo) {
        super(context);
        init(context, channelList,null, inspNo);
    }

    void requestList() {
        // Set before the request and cleared in the handler.
        loading = true;
        // This progress dialog is closed by Function.closeDialog in the handler for every 500004
        // reply, whether it is an error or data.
        Function.showDialog(context, Config.app_msg038);
        HashMap<String, String> params = new HashMap<>();
        params = new HashMap<>();
        params.put("strutsAction", "2000");
        params.put("authKey",Function.getStringData(context,"JUMP_LOG", "authKey"));
        params.put("pmiResultFilterDTO.inspNo", inspNo);
        // The handler acts only on messages whose what is 500004, so this value and the check in
        // handleMessage must stay equal.
        CheckThread listThread = new CheckThread(context, PageURL.CPMIRESULTMNG, 500004, params, handler);
        listThread.start();
    }

    /**
     * Built with the no-argument constructor while the dialog is constructed, so it runs on that
     * thread's Looper. For arg1 0, obj is an error text; for arg1 1, obj is a List of CheckVO and
     * arg2 gives the total pages.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 500004){
                loading = false;
                if(msg.arg1 == 0){
                    String errorMsg = (String) msg.obj;
                    Function.setToast(context, errorMsg);
                }else if(msg.arg1 == 1){
                    List<CheckVO> results = (List<CheckVO>) msg.obj;
                    if(results.size() > 0){
                        loadedCount += results.size();
                        // Each new row is compared with every preChecked entry by inspTimeNo, and
                        // duplicates in preChecked only set the flag again; the row is appended
                        // whether or not it matched.
                        for(int i = 0; i < results.size(); i++){
                            if(preChecked != null){
                                for(int j = 0; j < preChecked.size(); j++){
                                    if(preChecked.get(j).getInspTimeNo().equals(results.get(i).getInspTimeNo()))
                                        results.get(i).setChecked(true);
                                }
                            }
                            checks.add(results.get(i));
                        }

                        LayoutParams param;
                        // The total row count is tested. For example, 7 or more rows fix
                        // the height to widthPixels*1100/1260 (698 px at width 800), and fewer
                        // rows wrap.
                        if(checkBox != null && checks.size() >= 7) {
                            param = new LayoutParams(metrics.widthPixels * 700 / 800, metrics.widthPixels * 1100 / 1260);
                        }else{
                            param = new LayoutParams(metrics.widthPixels * 700 / 800, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }

                        listView.setLayoutParams(param);

                        // The adapter is made on the first non-empty reply and reads checks
                        // directly, so later pages only need a data-change notice.
                        if(adapter == null) {
                            adapter = new CheckAdapter();
                            listView.setAdapter(adapter);
                        }else {
                            adapter.notifyDataSetChanged();
                        }

                        if (pageNo == 1){
                            totalPages = msg.arg2;
                        }

                        pageNo++;
                    }else{
                        // An empty first page sets the list to wrap content, dropping the fixed
                        // starting height used in selection mode; empty later pages change
                        // nothing.
                        if(pageNo == 1) {
                            LayoutParams param;
                            if(checkBox != null && results.size() >= 7){
                                param = new LayoutParams(metrics.widthPixels * 700 / 800, metrics.widthPixels * 1100 / 1260);
                            }else{
                                param = new LayoutParams(metrics.widthPixels * 700 / 800, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }

                            listView.setLayoutParams(param);
                        }
                    }
                }
                Function.closeDialog();
            }
        }
    };

    /**
     * The header bar is heightPixels*100/1260 tall (100 px at 1260), and its color follows
     * Config.internetState. The title and clear button split the width by weights 10 and 2, so the
     * title gets five sixths.
     */
    private void setHeaderView(DisplayMetrics metrics, LinearLayout parent){
        LinearLayout header = new LinearLayout(context);
        header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100 * metrics.heightPixels / 1260));
        header.setBackgroundColor(Color.parseColor((Config.internetState == 1)? "#FF8B3626" : "#FF444444"));
        header.setOrientation(LinearLayout.HORIZONTAL);
        CustomTextView title = new CustomTextView(context);
        LayoutParams titleParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.weight = 10;
        title.setLayoutParams(titleParams);
        ViewUtils.setViewPadding(metrics.widthPixels, 20, 800, title, 0, 0, 0, 16);
        title.setText(Config.inspect_matrixType);
        title.setTextColor(Color.parseColor("#FFFFFFFF"));
        // The title text is 1.1 times the view's default size, set in pixel units so it is not
        // scaled again by density.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() * 1.1f);
        header.addView(title);

        ImageView clear = new ImageView(context);
        LayoutParams clearParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        clearParams.weight = 2;
        clear.setLayoutParams(clearParams);
        clear.setImageResource(R.drawable.dialog_header_clear_btn);
        clear.setOnClickListener(new ClearClickListener(this));
        header.addView(clear);

        parent.addView(header);
    }

    /**
     * Runs from both constructors, before onCreate, so requestWindowFeature comes before any
     * content is set, as the platform requires. checks is created here so the handler and adapter
     * never see it null.
     */
    public final void init(final Context context, ChannelCheckList channelList, ApprovalList approvalList, String inspNo){
        this.context = context;
        this.channelList = channelList;
        this.approvalList = null;
        this.inspNo = inspNo;
        metrics = context.getResources().getDisplayMetrics();
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        checks = new ArrayList<>();

        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        final int PADDING = 14 * metrics.widthPixels / 800;

    }

    public class CheckAdapter extends BaseAdapter {

        /**
         * Builds one row: child 0 is the checkbox, child 1 is a vertical column holding the time
         * text and the company text, and the arrow image comes after. getView finds views by these
         * child positions.
         */
        private LinearLayout createInitLayout(){
            Context context = CheckDialog.this.context;
            LinearLayout layout = new LinearLayout(context);
            AbsListView.LayoutParams listParam = new AbsListView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(listParam);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            final int PADDING = metrics.widthPixels * 20 / 800;
            final int LIST_DATA_HEIGHT = metrics.heightPixels * 14 / 1260;
            layout.setPadding(PADDING, LIST_DATA_HEIGHT, PADDING, LIST_DATA_HEIGHT);


            context = CheckDialog.this.context;
            CheckBox check = new CheckableItem(context, 40);
            LayoutParams checkParam = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            checkParam.weight = 3;
            checkParam.bottomMargin = checkParam.topMargin = checkParam.leftMargin = checkParam.rightMargin = 0;
            check.setPadding(0, 0, 0, 0);
            check.setLayoutParams(checkParam);
            layout.addView(check);


            context = CheckDialog.this.context;
            LinearLayout column = new LinearLayout(context);
            LayoutParams btnParam = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The weights total 20 in both modes. Without a checkBox, getView hides the box,
            // leaving 17 plus 3 for the arrow; with one, the column gives 3 to the box (3 + 14 +
            // 3).
            btnParam.weight = (checkBox == null)? 17 : 17-3;
            column.setLayoutParams(btnParam);
            column.setOrientation(LinearLayout.VERTICAL);

            // inspTime
            context = CheckDialog.this.context;
            CustomTextView columnTitle1 = new CustomTextView(context);
            ViewUtils.setSingleLineView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, columnTitle1);
            columnTitle1.setEllipsize(TextUtils.TruncateAt.END);
            columnTitle1.setTextColor(Color.parseColor("#FF333333"));
            column.addView(columnTitle1);

            // compInfo
            context = CheckDialog.this.context;
            CustomTextView columnTitle2 = new CustomTextView(context);
            ViewUtils.setSingleLineView(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, columnTitle2);
            columnTitle2.setEllipsize(TextUtils.TruncateAt.END);
            columnTitle2.setTextColor(Color.parseColor("#FF999999"));
            columnTitle2.setPadding(0, metrics.heightPixels * 10 / 1260, 0, 0);
            // The company text is 0.85 of the time text's size; for example, 20 px becomes 17 px.
            columnTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, columnTitle1.getTextSize() * 0.85f);
            column.addView(columnTitle2);

            layout.addView(column);

            // 이미지 아이콘
            layout.measure(ViewGroup.MeasureSpec.makeMeasureSpec(0,ViewGroup.MeasureSpec.UNSPECIFIED), ViewGroup.MeasureSpec.makeMeasureSpec(0,ViewGroup.MeasureSpec.UNSPECIFIED));
            context = CheckDialog.this.context;
            ImageView arrow = new ImageView(context);
            int height = layout.getMeasuredHeight();

            height = ViewUtils.computeOffset(metrics.heightPixels, 40, 1260, height );
            LayoutParams imageParam = new LayoutParams(0, height);
            imageParam.weight = 3;
            imageParam.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            ViewUtils.addImageToLayout(arrow, imageParam, R.drawable.list_arrow_72, layout, arrow);

            return layout;
        }

        @Override
        public Object getItem(int position) {
            return checks.get(position);
        }

        @Override
        public int getCount() {
            int count = 0;
            // On API 24 and up, the real size is reported, even while a request is in flight. Below
            // 24, an empty list reports 10 rows once pageNo has moved past 1. Rows past the data are
            // left unbound in getView.
            if(android.os.Build.VERSION.SDK_INT >= 24) {
                count = checks.size();
            }else{
                if (checks.size() != 0) {
                    count = checks.size();
                } else {
                    if (pageNo != 1) {
                        count = checks.size() + 10;
                    }
                }
            }
            return count;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            View view = convertView;

            if(view == null){
                view = createInitLayout();
            }

            CheckVO each = new CheckVO();
            if(checks.size() > 0){
                each = checks.get(position);
            }

            LinearLayout parentLayout = (LinearLayout)view;
            final CheckBox checkable = (CheckableItem) parentLayout.getChildAt(0); //CheckBox
            LinearLayout sub = (LinearLayout)parentLayout.getChildAt(1);
            CustomTextView typeView = (CustomTextView)sub.getChildAt(0);
            CustomTextView nameView = (CustomTextView)sub.getChildAt(1);

            if(checks.size() > 0){
                if(checkBox == null){
                    checkable.setVisibility(View.GONE);
                }else {
                    // The checkbox tag holds the row position, set below, so the listener reads
                    // the current position at click time even after the view is recycled. It flips
                    // the flag on both the widget and the CheckVO.
                    checkable.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int obj = (Integer) view.getTag();

                            if (checks.get(obj).isChecked() == true) {
                                checkable.setChecked(false);
                                checks.get(obj).setChecked(false);
                            } else {
                                checkable.setChecked(true);
                                checks.get(obj).setChecked(true);
                            }
                        }
                    });

                    // Restored from the CheckVO on every bind, because a recycled view keeps the
                    // previous row's checked state.
                    checkable.setChecked(checks.get(position).isChecked());
                    checkable.setTag(position);
                }

                view.setBackgroundResource(R.drawable.list_selector);

                // The row's tag is its CheckVO, set at the end of binding. A click hands that
                // entry's inspTimeNo to channelList if set, otherwise to approvalList, then closes
                // the dialog.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckVO obj = (CheckVO) v.getTag();
                        if(channelList != null) {
                            channelList.loadResultDetailAtTime(inspNo, obj.getInspTimeNo());
                        }else if(approvalList != null){
                            approvalList.requestDetail(inspNo, obj.getInspTimeNo());
                        }
                        dismiss();
                    }
                });

                typeView.setText(each.getInspTime());
                nameView.setText(each.getCompInfo());

                view.setTag(each);
            }

            return view;
        }
    }

    /**
     * Backing out hands channelList an empty list for this inspNo and unchecks the caller's
     * checkBox, so leaving without ADD passes back no entries.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        channelList.updateTimeList(inspNo, new ArrayList<CheckVO>());
        if(checkBox != null)
            checkBox.setChecked(false);

        dismiss();

    }
}
