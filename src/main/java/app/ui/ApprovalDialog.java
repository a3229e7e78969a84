/*
 * Shows a dialog that pages through approval records for one document number and lists the people
 * who approve it. The constructor saves the document number to settings. onCreate builds the
 * header, the list and a hidden approver section in code, then calls loadApprovals. loadApprovals
 * sends the current pageNum and filter to an ApprovalThread along with the handler. The handler
 * takes the reply with code 1100003, appends its rows to items, advances pageNum, and creates the
 * ApprovalAdapter on the first reply or refreshes it after that.
 */
package app.ui;

import android.annotation.SuppressLint;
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;


import app.layout.ViewUtils;
import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.ApprovalThread;
import com.zallanix.jump.content.view.ApprovalList;
import com.zallanix.jump.content.vo.ApprovalDataVO;
import com.zallanix.jump.content.vo.ApprovalVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApprovalDialog extends Dialog {
    public Context context;

    /**
     * Screen size used for every scaled size: widths are scaled against a base of 800 and heights
     * against 1260, so widthPixels * 700 / 800 is 7/8 of the screen width.
     */
    public DisplayMetrics metrics;
    public ListView listView;
    /**
     * Rows from every page received so far, in arrival order; the handler appends to it and the
     * adapter reads it.
     */
    public List<ApprovalVO> items;
    public ApprovalAdapter adapter;
    public ApprovalList approvalList;

    /**
     * The page loadApprovals asks for next; it starts at 1 and the handler raises it only after a
     * page that returned rows.
     */
    public int pageNum=1;
    /**
     * Set only from arg2 of the first page's reply.
     */
    public int totalCount = 0;
    /**
     * Running total of rows received over all pages.
     */
    public int loadedCount = 0;
    /**
     * Sent as the search filter with each request; nothing in this class sets it to anything other
     * than empty.
     */
    public String searchDesc = "";
    public boolean pendingPrior = false;
    /**
     * Set by loadApprovals and cleared when a 1100003 response arrives. The adapter count does
     * not depend on it.
     */
    public boolean loading=false;
    public static final int NONE = 0x00;

    public String appDocNo;
    public CustomTextView approverText;
    public LinearLayout approverLayout;


    /**
     * The no-argument Handler binds to the looper of the thread that creates the dialog, so the
     * reply posted by ApprovalThread is handled on that thread and may touch the views.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            int responseMsg = msg.what;
            // Only code 1100003, the code loadApprovals passes to ApprovalThread, is acted on;
            // other codes pass through untouched. The progress dialog and loading flag are cleared
            // before the result is read, whether it succeeded or not.
            if (responseMsg == 1100003) {
                Function.closeDialog();
                loading=false;
                int successcheck = msg.arg1;
                // arg1 says what obj holds: 0 means a message string shown as a toast, 1 means an
                // ApprovalDataVO; any other value only closes the progress dialog.
                if (successcheck == 0) {
                    Function.setToast(context, (String)msg.obj);
                }
                else if (successcheck ==1) {
                    ApprovalDataVO dataVo =  (ApprovalDataVO)msg.obj;

                    List<ApprovalVO> list = (List<ApprovalVO>) dataVo.getList();
                    ArrayList<String> approver = dataVo.getApoBy();
                    // A page with rows is appended to items in order and counted in loadedCount.
                    if (list.size() > 0) {
                        loadedCount += list.size();

                        for(int i  = 0; i < list.size(); i++) {
                            items.add(list.get(i));
                        }

                        // Once any rows arrive the list gets a fixed size, 700/800 of the screen
                        // width by 800/1260 of its height; on a 1080 x 1920 screen that is 945 x
                        // 1219 pixels after integer division.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(metrics.widthPixels * 700 / 800, metrics.heightPixels * 800 / 1260);
                        listView.setLayoutParams(params);

                        // The first page's toast shows the total from arg2 and stores it in
                        // totalCount; later pages toast the page number before it is raised, so
                        // the reply for page 2 reports 2.
                        if(pageNum == 1){
                            String strMsg = Config.app_msg044;
                            ViewUtils.appendAndToast(new StringBuilder().append(msg.arg2).append(" "), strMsg, context);
                            totalCount = msg.arg2;
                        }
                        else{
                            String strMsg = Config.app_msg055;
                            ViewUtils.appendAndToast(new StringBuilder().append(pageNum), strMsg, context);
                        }

                        // Raised only here, so a later page that comes back empty leaves pageNum
                        // unchanged and the next request asks for that same page again.
                        pageNum++;

                    }else if(pageNum == 1){
                        LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(metrics.widthPixels * 700 / 800, ViewGroup.LayoutParams.WRAP_CONTENT);
                        listView.setLayoutParams(params);


                        Function.setToast(context, Config.app_msg056);
                    }

                    // The adapter is created on the first successful reply, so the list has none
                    // before then; later replies only notify it that items grew.
                    if(adapter == null){
                        adapter = new ApprovalAdapter();
                        listView.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }

                    // Names are joined by newlines with none after the last. They replace
                    // whatever text the view already holds.
                    if(approver!=null && approver.size() > 0){
                        // The section starts hidden in onCreate; it is shown when a reply carries
                        // names, and this handler never hides it again.
                        approverLayout.setVisibility(View.VISIBLE);
                        approverText.setText("");
                        for(int i=0; i<approver.size(); i++){
                            if(i < approver.size()-1) {
                                approverText.setText(approverText.getText() + approver.get(i) + "\n");
                            }else{
                                approverText.setText(approverText.getText() + approver.get(i));
                            }
                        }
                    }

                }

            }

        }
    };

    /**
     * As soon as the dialog is constructed, before it is shown, saves the document number as
     * check_list_no and sets approval_dialog_type to 1 in the JUMP_SETTING store.
     */
    @SuppressLint("ResourceAsColor")
    public ApprovalDialog(Context context, String appDocNo, ApprovalList approvalList) {
        super(context);
        this.context = context;
        this.appDocNo = appDocNo;
        this.approvalList = approvalList;
        metrics = context.getResources().getDisplayMetrics();

        // The no-title feature must be requested before setContentView, which onCreate calls
        // later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        items = new ArrayList<>();
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        int paddingSize = metrics.widthPixels * 14 / 800;
        Function.setStringData(context, "JUMP_SETTING", "check_list_no", appDocNo);
        Function.setIntData(context, "JUMP_SETTING", "approval_dialog_type", 1);
    }

    /**
     * Builds the whole view tree in code: a header with a title and a close button, then a pale
     * panel holding the list and the approver section. The first page load starts only after
     * listView and approverText exist, since the handler writes to both.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams params;

        LinearLayout mainLayout =new LinearLayout(context);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(params);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout headerLayout = new LinearLayout(context);
        // The header is 100/1260 of the screen height, with one background color when
        // Config.internetState is 1 and another otherwise.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, metrics.heightPixels * 100 / 1260);
        headerLayout.setLayoutParams(params);
        String color = "#FF444444";
        if(Config.internetState == 1) color = "#FF8B3626";
        headerLayout.setBackgroundColor(Color.parseColor(color));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        CustomTextView textView = new CustomTextView(context);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weights 10 and 2 split the header width so the title takes 10/12 and the close button
        // 2/12.
        tvParams.weight = 10;
        textView.setLayoutParams(tvParams);
        ViewUtils.setViewPadding(metrics.widthPixels, 20, 800, textView, 0, 0, 0, 16);
        textView.setText(Config.app_menu03);
        textView.setTextColor(Color.parseColor("#FFFFFFFF"));
        textView.setTextSize(0, textView.getTextSize() * 1.1f);

        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        ivParams.weight = 2;
        imageView.setLayoutParams(ivParams);
        imageView.setImageResource(R.drawable.dialog_header_clear_btn);
        imageView.setOnClickListener(new WindowDismissClickListener(this));

        headerLayout.addView(textView);
        headerLayout.addView(imageView);

        mainLayout.addView(headerLayout);

        LinearLayout checklistLayout =new LinearLayout(context);
        ViewUtils.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, checklistLayout, Gravity.CENTER, LinearLayout.VERTICAL);
        checklistLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        listView = new ListView(context);
        // The list starts at content height; the handler switches it to a fixed height once rows
        // arrive.
        params = new LinearLayout.LayoutParams(metrics.widthPixels * 700 / 800, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(params);
        listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
        ViewUtils.setDividerHeight(metrics.heightPixels, 1, 1260,listView);

        listView.setSelector(R.drawable.list_selector);

        // Row clicks go to ApprovalTimeItemClickListener and scroll events go to
        // EndlessScrollListener, both given this dialog.
        listView.setOnItemClickListener(new ApprovalTimeItemClickListener(this));
        listView.setOnScrollListener(new EndlessScrollListener(this));
        checklistLayout.addView(listView);

        approverLayout = new LinearLayout(context);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        approverLayout.setLayoutParams(params);
        approverLayout.setPadding(metrics.widthPixels * 20 / 800,0,metrics.widthPixels * 20 / 800,metrics.heightPixels * 20 / 1260);
        approverLayout.setOrientation(LinearLayout.VERTICAL);
        // Stays hidden until a reply lists approvers.
        approverLayout.setVisibility(View.GONE);
        checklistLayout.addView(approverLayout);

            LinearLayout dividerLayout = new LinearLayout(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, metrics.heightPixels * 1 / 1260);
            params.setMargins(0,0,0,metrics.heightPixels * 20 / 1260);
            ViewUtils.setLayoutColor(dividerLayout, params,"#FFD7D7D7");
            approverLayout.addView(dividerLayout);

            LinearLayout approverTitleLayout = new LinearLayout(context);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,0,0,metrics.heightPixels * 14 / 1260);
            ViewUtils.applyLayout(approverTitleLayout, params, LinearLayout.HORIZONTAL, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            approverLayout.addView(approverTitleLayout);

        ImageView imageView1 = new ImageView(context);
        params = new LinearLayout.LayoutParams(metrics.widthPixels * 14 / 800, metrics.heightPixels * 14 / 1260);
        params.setMargins(metrics.widthPixels * 1 / 800,0, metrics.widthPixels * 16 / 800, 0);
        imageView1.setLayoutParams(params);
        imageView1.setBackgroundColor(Color.parseColor("#FF888888"));
        approverTitleLayout.addView(imageView1);

        CustomTextView approverTitle = new CustomTextView(context);
        ViewUtils.setColoredView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, approverTitle, "#FF333333");
        approverTitle.setText(Config.app_menu09);
        approverTitleLayout.addView(approverTitle);

        // Kept in a field because the handler fills it with the approver names.
        approverText = new CustomTextView(context);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        approverText.setLayoutParams(params);
        approverText.setTextColor(Color.parseColor("#FF666666"));
        approverText.setTextSize(0, approverText.getTextSize() * 0.8f);

        approverLayout.addView(approverText);


        mainLayout.addView(checklistLayout);

        setContentView(mainLayout);

        // Called last so the reply cannot arrive before the views it updates exist.
        loadApprovals();
    }


    /**
     * Marks a load in progress, shows the progress dialog and starts an ApprovalThread with the
     * auth key from JUMP_LOG, the search text, the current pageNum and the document number. The
     * thread gets code 1100003 and the handler, which matches that code. pageNum is not changed
     * here; only the handler raises it, after rows arrive.
     */
    public final void loadApprovals(){
        loading = true;
        Function.showDialog(context, Config.app_msg038);
        HashMap<String, String> param = new HashMap<String, String>();
        param = new HashMap<String, String>();
        param.put("strutsAction", "9994");
        param.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
        param.put("filterDTO.searchDesc", searchDesc);
        param.put("filterDTO.pageNum", Integer.toString(pageNum));
        param.put("pmiAppListDTO.appDocNo", appDocNo);
        new ApprovalThread(context, PageURL.MPMIAPPLIST, 1100003, param, handler).start();
    }

    /**
     * Feeds items to the list; getView builds each row once and reuses it through convertView.
     */
    public class ApprovalAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // On SDK 24 and above, the count is the number of items.
            // Below 24, an empty list reports 0 on page 1 and 10 on later pages.
            if(Build.VERSION.SDK_INT >= 24){
                return items.size();
            }else {
                if(items.size() == 0) return pageNum==1?0:items.size()+10;
                return items.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }
        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is built only when the list offers no view to reuse; in both cases the
            // fields are filled below, so a recycled row never keeps the old record's text.
            View view = convertView;
            if(view == null){
            LinearLayout listitemLayout = new LinearLayout(context);
            ViewUtils.setListLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, listitemLayout, Gravity.NO_GRAVITY);
            int padding = metrics.widthPixels * 20 / 800;
            int vpadding = metrics.heightPixels * 20 / 1260;
            listitemLayout.setPadding(padding,vpadding,padding,vpadding);

                // The text column (weight 6) and the arrow (weight 1) split the row width 6/7 to
                // 1/7.
                LinearLayout layout = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 6;
                layout.setLayoutParams(layoutParams);
                layout.setOrientation(LinearLayout.VERTICAL);

                    LinearLayout tpLayout = new LinearLayout(context);
                    tpLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tpLayout.setOrientation(LinearLayout.HORIZONTAL);

                    CustomTextView inspection = new CustomTextView(context);
                    ViewUtils.setSingleLineView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, inspection);
                    inspection.setEllipsize(TextUtils.TruncateAt.END);
                    inspection.setTextColor(Color.parseColor("#FF9D0A0E"));
                    tpLayout.addView(inspection);

                    CustomTextView equipment = new CustomTextView(context);
                    ViewUtils.setSingleLineView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, equipment);
                    ViewUtils.setLeftPadding(metrics.widthPixels, 5, 800, equipment, 0,0,0);
                    ViewUtils.setEllipsizeAndAdd(equipment, TextUtils.TruncateAt.END, "#FF333333", tpLayout, equipment);

                    layout.addView(tpLayout);


                CustomTextView description = new CustomTextView(context);
                ViewUtils.setSingleLineView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, description);
                ViewUtils.setTextPadding(metrics.heightPixels, 4, 1260, description, 0, 0, 0, 0.85f, 0);
                description.setEllipsize(TextUtils.TruncateAt.END);
                description.setTextColor(Color.parseColor("#FF333333"));
                layout.addView(description);

                CustomTextView completion = new CustomTextView(context);
                ViewUtils.setSingleLineView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, completion);
                ViewUtils.setTextPadding(metrics.heightPixels, 10, 1260, completion, 0, 0, 0, 0.8f, 0);
                ViewUtils.setEllipsizeAndAdd(completion, TextUtils.TruncateAt.END, "#FF999999", layout, completion);

                listitemLayout.addView(layout);

                // The row is measured with no limits to get its natural height, which
                // ViewUtils.computeOffset then uses to size the arrow image.
                listitemLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                ImageView imageView = new ImageView(context);
                int height = listitemLayout.getMeasuredHeight();
                int newHeight = ViewUtils.computeOffset(metrics.heightPixels, 40, 1260, height);
                LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(0, newHeight);
                ivParams.weight = 1;
                ivParams.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
                ViewUtils.addImageToLayout(imageView,ivParams,R.drawable.list_arrow_98, listitemLayout, imageView);

            view = listitemLayout;
            }

            // When items is empty a blank ApprovalVO is bound, so a position the count reports
            // still gets a row instead of reading past the list.
            ApprovalVO approvalVO = new ApprovalVO();
            if(items.size() > 0) {
                approvalVO = items.get(position);
            }

            // Child views are found by position, so these indexes must follow the order in which
            // the block above adds them; changing that build order means changing these lookups.
            LinearLayout listitemLayout = (LinearLayout)view;
            LinearLayout layout = (LinearLayout) listitemLayout.getChildAt(0);
            CustomTextView inspection = (CustomTextView) ((LinearLayout) layout.getChildAt(0)).getChildAt(0);
            CustomTextView completion = (CustomTextView)((LinearLayout)listitemLayout.getChildAt(0)).getChildAt(1);
            CustomTextView equipment = (CustomTextView) layout.getChildAt(2);
            ImageView image = (ImageView)listitemLayout.getChildAt(1);

            // The first line joins the inspection number and the check description with " / ".
            inspection.setText(approvalVO.getInspNo() + " / " + approvalVO.getCheckDesc());
            equipment.setText(approvalVO.getEquipNoDesc());
            completion.setText(approvalVO.getCompInfo());
            // A record whose isTime is "Y" gets the double arrow; null or any other value gets the
            // single arrow.
            image.setBackgroundResource(approvalVO.getIsTime() != null && approvalVO.getIsTime().equals("Y") ? R.drawable.list_arrow_double_98 : R.drawable.list_arrow_98);

            // The record is stored as the row's tag so the item click listener can read it from
            // the view.
            view.setTag(approvalVO);

            return view;
        }
    }
}
