/*
 * Shows a dialog that lists work records for one equipment number, fetched from a server page by
 * page, and then shows one record's details as a form. onCreate builds a title bar, a list area
 * and a scroll area, then starts an EquipThread that posts its result to responseHandler with what
 * 900003. The handler appends each page to equipList, advances pageNum and attaches or refreshes
 * EquipListAdapter. A message with what 900004 carrying an EquipVO hides the list, and
 * populateDetailRows fills detailRows through addFormRow, which hands fieldViews and
 * requiredFields to each row builder. The back key reverses this by clearing the form and showing
 * the list again.
 */
package app.ui;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.layout.CenteredLabel;
import app.layout.CodeSelectRow;
import app.layout.EquipSearchRow;
import app.layout.FieldRowBase;
import app.layout.FileListView;
import app.layout.FormButton;
import app.layout.RequiredInputField;
import app.layout.RightAlignedLabel;
import app.layout.SingleLineInputField;
import app.layout.StyledButton;
import app.layout.StyledTextView;
import app.layout.ViewUtils;
import app.layout.WorkButtonRow;
import app.layout.WorkManagerRow;
import app.layout.WorkOtherFieldsLayout;
import app.layout.WorkPeriodView;
import app.layout.WorkSearchRow;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.EquipThread;
import com.zallanix.jump.content.vo.EquipVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds its views and paging state in public fields shared by the handler, the adapter, the form
 * builder and the key handler. Views exist only after onCreate runs, so these fields are null
 * before the dialog is shown.
 */
public class ContextHost extends Dialog {
    public static final int DEFAULT_CODE = 0;

    public Context context;
    /**
     * Grows across pages because the handler only appends to it, and the adapter reads it
     * directly. It is never cleared in this class.
     */
    public List<EquipVO> equipList;
    /**
     * Created only when the first successful page response arrives, so the ListView has no adapter
     * until data comes back.
     */
    public EquipListAdapter listAdapter;
    public ListView listView;
    /**
     * Its visibility acts as the mode flag: GONE means the detail form is on screen, and onKeyDown
     * checks exactly this.
     */
    public LinearLayout listContainer;
    public LinearLayout detailContainer;
    /**
     * Receives one row layout per addFormRow call. It is emptied on back navigation.
     */
    public LinearLayout detailRows;
    public ScrollView detailScroll;

    /**
     * The page number to request next. It is sent as filterDTO.pageNum and is raised only when a
     * non-empty page arrives, so after a first page of 10 items it becomes 2.
     */
    public int pageNum = 1; // start 1
    /**
     * Only read in the handler. With pageNum 1 and this value 0, an empty first page closes the
     * dialog.
     */
    public int searchState = 0;
    public String equipNo;

    /**
     * Passed to the row builders in addFormRow together with fieldViews. Only this list is cleared
     * when the form is closed with the back key.
     */
    public List<RequiredVO> requiredFields;
    public HashMap<String, View> fieldViews;
    /**
     * Set true just before the request in onCreate and false when a 900003 response is handled. On
     * API 24 and later, getCount pads the row count while it is true.
     */
    public boolean loading = false;
    /**
     * Every size in this class is scaled from these metrics against a reference of 800 px width
     * and 1260 px height. For example, 20/800 of a 1080 px wide screen gives 27 px.
     */
    public DisplayMetrics displayMetrics;


    /**
     * Only stores the inputs and prepares the collections. All views are built later in onCreate.
     */
    public ContextHost(Context context,String equipNo, boolean b) {
        super(context);

        this.context = context;
        this.equipNo = equipNo;

        displayMetrics = context.getResources().getDisplayMetrics();
        fieldViews = new HashMap<>();
        requiredFields = new ArrayList<>();
        setTitle(Config.app_menu06);
        // A window feature must be requested before content is set. This call runs before
        // setContentView in onCreate, so the title bar is suppressed and the custom title row in
        // onCreate replaces it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        equipList = new ArrayList<>();

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        int i = (displayMetrics.widthPixels * 14) / 800;

    }


    /**
     * A no-argument Handler binds to the looper of the thread that creates this dialog. When that
     * is the UI thread, results posted by the worker thread can safely touch views here.
     */
    public Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String toastMsg;
            // Runs before the switch, so it happens for every message whatever its what or arg1.
            Function.closeDialog();

            switch (msg.what) {
                // Page response. An arg1 of 0 carries a String to show as a toast, and an arg1 of
                // 1 carries a List<EquipVO> holding one page.
                case 900003:
                    loading =false;
                    if( msg.arg1 == 0 ){
                        toastMsg = (String) msg.obj;
                        Function.setToast(context,toastMsg);
                    }else if( msg.arg1 == 1 ){
                        List<EquipVO> tmp = (List<EquipVO>) msg.obj;
                        // A non-empty page is appended and pageNum advances, so any later request
                        // asks for the following page. For example, 10 items on page 1 leave
                        // equipList with 10 entries and pageNum at 2.
                        if (tmp.size() > 0) {

                            for (int i = 0; i < tmp.size(); i++) {
                                equipList.add(tmp.get(i));
                            }
                            pageNum++;
                        }else{
                            // An empty page closes the dialog only when it is the first page and
                            // searchState is 0. An empty later page just leaves the list
                            // unchanged.
                            if (pageNum == 1 && searchState == 0) {
                                toastMsg = Config.app_msg056;
                                Function.setToast(context,toastMsg);
                                dismiss();
                            }
                        }

                        // Still runs after dismiss() above, so the adapter is created or refreshed
                        // in every arg1 1 case.
                        if( listAdapter == null ){
                            listAdapter = new EquipListAdapter();
                            listView.setAdapter(listAdapter);
                        }else{
                            listAdapter.notifyDataSetChanged();
                        }
                    }

                    break;
                // Detail response. An arg1 of 1 carries one EquipVO. This branch does not touch
                // loading.
                case 900004:
                    if( msg.arg1 == 0 ){
                        toastMsg = (String) msg.obj;
                        Function.setToast(context,toastMsg);
                    }else if( msg.arg1 == 1){
                        // Hiding the list puts the dialog into detail mode, which onKeyDown
                        // detects.
                        listContainer.setVisibility(View.GONE);
                        EquipVO equipVO = (EquipVO) msg.obj;

                        // Appends rows without clearing first. The back key empties detailRows, so
                        // a record opened after going back starts from an empty form.
                        populateDetailRows(equipVO);
                    }
                    break;
            }
        }
    };


    /**
     * Copies the EquipVO into a new WorkVO, because several row builders in addFormRow take a
     * whole WorkVO rather than a single value. It then adds the form rows in a fixed top-to-bottom
     * order.
     */
    private void populateDetailRows(EquipVO equipVO){

        WorkVO workVO = new WorkVO();
        workVO.setWoStatus(equipVO.getWoStatus());
        workVO.setWoNo(equipVO.getWoNo());
        workVO.setWoDesc(equipVO.getWoDesc());
        workVO.setEquipNo(equipVO.getEquipNo());
        workVO.setEquipDesc(equipVO.getEquipDesc());
        workVO.setWoType(equipVO.getWoType());
        workVO.setPriority(equipVO.getPriority());
        workVO.setMngUserId(equipVO.getMngUserId());
        workVO.setMngUserName(equipVO.getMngUserName());
        workVO.setMngDeptNo(equipVO.getMngDeptNo());
        workVO.setWorkDateFrom(equipVO.getWorkDateFrom());
        workVO.setWorkHourFrom(equipVO.getWorkHourFrom());
        workVO.setWorkMinFrom(equipVO.getWorkMinFrom());
        workVO.setWorkDateTo(equipVO.getWorkDateTo());
        workVO.setWorkHourTo(equipVO.getWorkHourTo());
        workVO.setWorkMinTo(equipVO.getWorkMinTo());
        workVO.setReqNo(equipVO.getReqNo());
        workVO.setReqDesc(equipVO.getReqDesc());
        workVO.setVendorNo(equipVO.getVendorNo());
        workVO.setWorkNotes(equipVO.getWorkNotes());
        workVO.setLaborTotal(equipVO.getLaborTotal());
        workVO.setPartTotal(equipVO.getPartTotal());
        workVO.setOtherCost(equipVO.getOtherCost());
        workVO.setOtherNotes(equipVO.getOtherNotes());
        workVO.setSymptoms(equipVO.getSymptoms());
        workVO.setCause(equipVO.getCause());
        workVO.setRepair(equipVO.getRepair());
        workVO.setResNotes(equipVO.getResNotes());
        workVO.setCompleteBy(equipVO.getCompleteBy());
        workVO.setCancelBy(equipVO.getCancelBy());
        workVO.setCheckResultNo(equipVO.getCheckResultNo());
        workVO.setCheckDetailNo(equipVO.getCheckDetailNo());
        workVO.setWoHistNo(equipVO.getWoHistNo());

        workVO.setLaborCount(equipVO.getLaborCount());
        workVO.setLaborDesc(equipVO.getLaborDesc());
        workVO.setPartCount(equipVO.getPartCount());
        workVO.setUsedPartDesc(equipVO.getUsedPartDesc());
        workVO.setEnterBy(equipVO.getEnterBy());
        workVO.setCreateBy(equipVO.getCreateBy());

        String tempStatus = "";
        // Takes the text of the first wo_status entry whose key equals the status, and stops at
        // that match. If no key matches, the text stays an empty string.
        for (int i = 0; i < Config.wo_status.size(); i++) {
            if (Config.wo_status.get(i).getKey().equals(workVO.getWoStatus())) {
                tempStatus = Config.wo_status.get(i).getText();
                break;
            }
        }
        // When which is 0, viewType decides the widget, so viewType 1 builds a CodeSelectRow here,
        // tagged "woTempStatus".
        addFormRow(Config.work_reqstatus,detailRows,1,workVO.getWoStatus(),true,null,"woTempStatus",false,0);
        // A which value from 1 to 7 overrides viewType, so which 1 builds a WorkSearchRow that
        // receives the whole WorkVO.
        addFormRow(Config.work_wonodesc,detailRows,0,workVO,true,null,"woNo",true,1);
        // With which 2 the row is an EquipSearchRow, and required false also gives the label a
        // grey marker.
        addFormRow(Config.equip_equipnodesc,detailRows,0,workVO,true,null,"equipNo",false,2);

        String tempType = "";
        for (int i = 0; i < Config.wo_type.size(); i++) {
            if (Config.wo_type.get(i).getKey().equals(workVO.getWoType())) {
                tempType = Config.wo_type.get(i).getText();
                break;
            }
        }
        // The listener is passed on to CodeSelectRow, which gets it along with the "woType" tag.
        addFormRow(Config.work_worktype,detailRows,1,workVO.getWoType(),true,new ContextMenuTag3Listener(this),"woType",false,0);

        String tempPriority = "";
        for (int i = 0; i < Config.priority.size(); i++) {
            if (Config.priority.get(i).getKey().equals(workVO.getPriority())) {
                tempPriority = Config.priority.get(i).getText();
                break;
            }
        }
        addFormRow(Config.work_priority,detailRows,1,workVO.getPriority(),true,new ContextMenuTag4Listener(this),"priority",false,0);
        addFormRow(Config.work_workmanager,detailRows,0,workVO,true,null,"mngUserId",true,3);
        // With which 4 the row becomes a WorkPeriodView, which is a different widget from the
        // FormButton chosen by viewType 4 when which is 0.
        addFormRow(Config.work_workperiod,detailRows,4,workVO,true,null,"workDateFrom",true,4);

        // Added only when both parts are non-null, joined as, for example, "R1 / pump check". It
        // is shown as a StyledTextView with no tag.
        if (workVO.getReqNo() != null && workVO.getReqDesc() != null) {
            addFormRow(Config.work_reqnodesc,detailRows,6,workVO.getReqNo() + " / " + workVO.getReqDesc(),true,null,null,false,0);
        }

        String tempVendor = "";
        for (int i = 0; i < Config.vendor.size(); i++) {
            if (Config.vendor.get(i).getKey().equals(workVO.getVendorNo())) {
                tempVendor = Config.vendor.get(i).getText();
                break;
            }
        }

        addFormRow(Config.vendor_vendor,detailRows,1,workVO.getVendorNo(),true,new ContextMenuClickListener3(this),"vendorNo",false,0);
        addFormRow(Config.work_worknotes,detailRows,3,workVO.getWorkNotes(),true,null,"workNotes",false,0);
        // The labor row uses which 5 (WorkButtonRow), parts uses which 6 (FieldRowBase), and other
        // costs use which 7 (WorkOtherFieldsLayout). Their viewType values are therefore ignored.
        addFormRow(Config.work_labor,detailRows,2,workVO,true,null,null,false,5);
        addFormRow(Config.work_parts,detailRows,2,workVO,true,null,null,false,6);
        addFormRow(Config.work_otherexp,detailRows,7,workVO,true,null,null,false,7);
        String symptomsTemp = "";
        for (int i = 0; i < Config.symptoms.size(); i++) {
            if (Config.symptoms.get(i).getKey().equals(workVO.getSymptoms())) {
                symptomsTemp = Config.symptoms.get(i).getText();
                break;
            }
        }

        addFormRow(Config.work_symptoms,detailRows,1,workVO.getSymptoms(),true,new ContextMenuClickListener4(this),"symptoms",false,0);

        // Follows the same first-match lookup as the status, here against Config.cause, with an
        // empty string when nothing matches.
        String causeTemp = "";
        for (int i = 0; i < Config.cause.size(); i++) {
            if (Config.cause.get(i).getKey().equals(workVO.getCause())) {
                causeTemp = Config.cause.get(i).getText();
                break;
            }
        }
        addFormRow(Config.work_cause,detailRows,1,workVO.getCause(),true,new ContextMenuTag7Listener(this),"cause",false,0);
        String repairTemp = "";
        for (int i = 0; i < Config.repair.size(); i++) {
            if (Config.repair.get(i).getKey().equals(workVO.getRepair())) {
                repairTemp = Config.repair.get(i).getText();
                break;
            }
        }
        addFormRow(Config.work_repair,detailRows,1,workVO.getRepair(),true,new ContextMenuTag8Listener(this),"repair",false,0);

        // viewType 3 with which 0 builds a RequiredInputField, even though required is false here.
        addFormRow(Config.work_resnotes,detailRows,3,workVO.getResNotes(),true,null,"resNotes",false,0);

        //작업지시 하단 처리
        if (workVO.getCreateBy() == null) {
            // Java string concatenation would print the text "null" for a null value. Replacing
            // nulls with empty strings keeps the footer to the label followed by " : ".
            workVO.setCreateBy("");
        }
        if (workVO.getCancelBy() == null) {
            workVO.setCancelBy("");
        }
        if (workVO.getCompleteBy() == null) {
            workVO.setCompleteBy("");
        }
        // Builds three lines, one each for created by, cancelled by and completed by, separated by
        // newlines.
        final String tempValue = Config.common_createby + " : " + workVO.getCreateBy() + "\n"
                + Config.common_cancelby + " : " + workVO.getCancelBy() + "\n"
                + Config.common_completeby + " : " + workVO.getCompleteBy();
        // Rendered as a StyledTextView that receives the "fontsize80percent" tag.
        addFormRow(Config.app_label003,detailRows,6,tempValue,true,null,"fontsize80percent",false,0);
    }

    /**
     * Builds a vertical tree containing the title bar, then the list container, then the detail
     * scroll area. Both areas are attached at once, but the detail area stays empty until a record
     * is shown. The method then starts the first page request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout.LayoutParams param;

        LinearLayout linMainContent;
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linMainContent = new LinearLayout(context);
        linMainContent.setLayoutParams(param);
        linMainContent.setOrientation(LinearLayout.VERTICAL);


        // title part
        LinearLayout linTitle;
        // The title bar is 100/1260 of the screen height, so a 2520 px tall screen gives 200 px.
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ( displayMetrics.heightPixels * 100 ) / 1260 );
        linTitle = new LinearLayout(context);
        linTitle.setLayoutParams(param);
        // The title color depends on whether Config.internetState equals 1.
        String titlecolor = Config.internetState == 1 ? "#FF8B3626" : "#FF444444";
        linTitle.setBackgroundColor(Color.parseColor(titlecolor));
        linTitle.setOrientation(LinearLayout.HORIZONTAL);

        CustomTextView tvTitle;
        param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // With weights of 10 and 2, the title text takes 10/12 of the bar width and the close icon
        // takes the remaining 2/12.
        param.weight = 10;
        tvTitle = new CustomTextView(context);
        tvTitle.setLayoutParams(param);

        ViewUtils.setViewPadding(displayMetrics.widthPixels, 20, 800, tvTitle, 0, 0, 0, 16);
        tvTitle.setText(Config.app_menu06);
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        float textSize = tvTitle.getTextSize();
        // getTextSize returns pixels, so setting the size in px units enlarges the current text by
        // exactly 10%.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.1f);
        linTitle.addView(tvTitle);

        ImageView btnClose;
        param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 2;
        btnClose = new ImageView(context);
        btnClose.setLayoutParams(param);
        btnClose.setImageResource(R.drawable.dialog_header_clear_btn);
        btnClose.setOnClickListener(new CancelClickListener2(this));
        linTitle.addView(btnClose);
        linMainContent.addView(linTitle);

        //main content
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //리스트 페이지 부분
        listContainer = new LinearLayout(context);
        listContainer.setLayoutParams(param);
        // Centers the fixed-width ListView inside a container that spans the full width.
        listContainer.setGravity(Gravity.CENTER);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        listContainer.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        // list view
        param = new LinearLayout.LayoutParams((displayMetrics.widthPixels * 700) / 800, (displayMetrics.heightPixels * 800) / 1260);
        listView = new ListView(context);
        listView.setLayoutParams(param);
        listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
        ViewUtils.setDividerHeight(displayMetrics.heightPixels, 1, 1260, listView);
        listView.setSelector(R.drawable.list_selector);
        listView.setOnItemClickListener(new EquipItemClickListener2(this));

        listContainer.addView(listView);

        linMainContent.addView(listContainer);
        detailScroll = new ScrollView(context);
        // Gives the detail area the same 700/800 width as the list, so switching modes keeps the
        // same column width.
        param = new LinearLayout.LayoutParams((displayMetrics.widthPixels * 700) / 800, LinearLayout.LayoutParams.WRAP_CONTENT);
        detailScroll.setLayoutParams(param);
        detailScroll.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

        detailContainer = new LinearLayout(context); // 컨테이너

        detailContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        // Adds 20/800 of the screen width as padding on the left and right, and none on the top
        // and bottom.
        detailContainer.setPadding((displayMetrics.widthPixels*20)/800,0,(displayMetrics.widthPixels*20)/800,0);
        detailContainer.setOrientation(LinearLayout.VERTICAL);

        detailRows = new LinearLayout(context); // 폼을 채울 로우
        detailRows.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        detailRows.setOrientation(LinearLayout.VERTICAL);

        detailContainer.addView(detailRows); // 컨테이너에 로우 컨테이너 추가

        detailScroll.addView(detailContainer); // 스크롤 뷰 안에 전체 컨테이너 추가

        linMainContent.addView(detailScroll);

        // Runs after the constructor has already requested FEATURE_NO_TITLE, which is the order
        // the window requires.
        setContentView(linMainContent);

        // Set before the request starts, so a response clears it and getCount pads rows only while
        // the request is pending.
        loading = true;

        // The request map comes from ViewUtils.showDialogWithEntry, given a message and a
        // strutsAction entry. The auth key, equipment number and current pageNum (1 at this point)
        // are then added to it.
        HashMap<String,String> param1 = ViewUtils.showDialogWithEntry(context,Config.app_msg038,"strutsAction","1035");
        param1.put("authKey",Function.getStringData(context,"JUMP_LOG","authKey"));
        param1.put("eqMstrDetailDTO.equipNo",equipNo);
        param1.put("filterDTO.pageNum",Integer.toString(pageNum));
        // The thread reports back to responseHandler with what 900003. This is the only request
        // started in this class.
        EquipThread equipThread = new EquipThread(context, PageURL.MEQMSTRDETAIL,900003,param1,responseHandler);
        equipThread.start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back in detail mode clears the form rows and requiredFields and shows the list again.
        // Returning true consumes the key so the dialog stays open. The detail scroll view stays
        // visible but empty.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if( listContainer.getVisibility() == View.GONE ){//리스트 폼 열기
                detailRows.removeAllViews();
                requiredFields.clear();
                listContainer.setVisibility(View.VISIBLE);
                return true;
            }
        }
        // In list mode, the default Dialog handling applies, where back cancels the dialog.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Renders equipList rows and builds each row's view tree only once, then reuses it through
     * convertView.
     */
    public class EquipListAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // On API 24 and later, a pending request adds 10 extra rows. An empty list with
            // loading true reports 10, and 25 items with loading false report 25.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return loading == true ? ( equipList.size() + 10 ) : equipList.size();
            } else {
                // On older APIs an empty list reports 0 on page 1 and 10 otherwise. A non-empty
                // list reports its size.
                return equipList.size() == 0 ? ( pageNum == 1 ? 0 : ( equipList.size() + 10 ) ) : equipList.size();
            }
        }


        @Override

        public Object getItem(int position) {

            return equipList.get(position);

        }


        @Override

        public long getItemId(int position) {

            return position;

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Uses the dialog's context, because the adapter's own scope has no Context.
            Context context = ContextHost.this.context;

            LinearLayout row;

            CustomTextView name;
            CustomTextView textDate;
            CustomTextView description;

            // Children are added in a fixed order: the text column is child 0 of the row, with
            // name, description and date as its children 0, 1 and 2, and the arrow icon comes
            // after the column. The binding code below finds views by these indexes, so any change
            // to the order must be matched there.
            if( convertView == null ){
                row = new LinearLayout(context);
                ViewUtils.setListLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT, row, LinearLayout.HORIZONTAL);
                row.setPadding(( displayMetrics.widthPixels * 20 ) / 800, ( displayMetrics.heightPixels * 20 ) / 1260, ( displayMetrics.widthPixels * 20 ) / 800, ( displayMetrics.heightPixels * 20 ) / 1260);

                // sub linear layout text
                LinearLayout linearLayoutTxt = new LinearLayout(context);

                LinearLayout.LayoutParams paramTxt1 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
                // The text column takes weight 6 and the icon takes weight 1, so the text gets
                // about 6/7 of the row width.
                paramTxt1.weight = 6;
                linearLayoutTxt.setLayoutParams(paramTxt1);
                linearLayoutTxt.setOrientation(LinearLayout.VERTICAL);


                name =  new CustomTextView(context);
                ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, name);
                name.setEllipsize(TextUtils.TruncateAt.END);
                name.setTextColor(Color.parseColor("#FF9D0A0E"));
                linearLayoutTxt.addView(name);

                description = new CustomTextView(context);
                ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, description);
                description.setEllipsize(TextUtils.TruncateAt.END);
                ViewUtils.setTextPadding(displayMetrics.heightPixels, 4,1260, description,0,0,0,0.85f,0);
                description.setTextColor(Color.parseColor("#FF333333"));
                linearLayoutTxt.addView(description);

                textDate = new CustomTextView(context);

                ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT, textDate);
                ViewUtils.setTextPadding(displayMetrics.heightPixels, 10, 1260, textDate,0,0,0,0.8f,0);
                // The binding code later reads the third child of linearLayoutTxt as this date
                // view.
                ViewUtils.setEllipsizeAndAdd(textDate,TextUtils.TruncateAt.END,
                        "#FF999999",linearLayoutTxt, textDate);

                row.addView(linearLayoutTxt);

                // sub linear layout icon
                row.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

                ImageView imageViewIcon = new ImageView(context);

                int captureHeight = row.getMeasuredHeight();
                int selected = ViewUtils.computeOffset(displayMetrics.heightPixels, 40, 1260, captureHeight);
                LinearLayout.LayoutParams paramIcon = new LinearLayout.LayoutParams(0, selected);
                paramIcon.weight = 1;
                paramIcon.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                ViewUtils.addImageToLayout(imageViewIcon, paramIcon, R.drawable.list_arrow_98, row, imageViewIcon);

            }else{
                row = (LinearLayout) convertView;
            }


            // When equipList is empty, a blank EquipVO is bound instead, so padded rows show no
            // data.
            EquipVO tmpEquipVo = new EquipVO();

            if (equipList.size() > 0) {
                tmpEquipVo = equipList.get(position);
            }

            TextView textView01 = (CustomTextView) ((LinearLayout) row.getChildAt(0)).getChildAt(0);
            TextView textView02 = (CustomTextView) ((LinearLayout) row.getChildAt(0)).getChildAt(1);
            TextView textView03 = (CustomTextView) ((LinearLayout) row.getChildAt(0)).getChildAt(2);
            textView01.setText(tmpEquipVo.getWoNoDesc());
            textView02.setText(tmpEquipVo.getEquipNoDesc());
            // The third line shows the work period and the status separated by " / ".
            textView03.setText(tmpEquipVo.getWorkPeriod() +" / " + tmpEquipVo.getWoStatus());
            // The row's tag stores the work order number of the item it shows.
            row.setTag(tmpEquipVo.getWoNo());

            return row;
        }

    }

    /**
     *
     * @param title String 타이틀
     * @param linearLayout LinearLayout 로우가 추가될 레이아웃
     * @param viewType int 입력폼 종류
     * @param fieldValue Object String or WorkVO
     * @param active boolean 수정 여부
     * @param listener View.OnClickListener 클릭시 이벤트 (null일경우 미사용)
     * @param tag String 설정될 태그명 (null일경우 미사용)
     * @param required boolean 필수 여부
     * @param which int 그룹별 분리 케이스 (1~7 이외에는 viewType 사용)
     */
    public void addFormRow(String title, LinearLayout linearLayout, int viewType, Object fieldValue,
                           boolean active, View.OnClickListener listener, String tag,
                           boolean required, int which){

        // Each row is a vertical block with a label line, then the field view, then a 1 px
        // divider. It is appended to the given layout, so rows appear in call order. A which value
        // from 1 to 7 picks a composite builder, and any other which falls through to viewType.
        LinearLayout rowLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Spaces rows apart by 24/1260 of the screen height, which is 48 px on a 2520 px tall
        // screen.
        rowParams.topMargin = ( displayMetrics.heightPixels * 24 ) / 1260;
        rowLayout.setLayoutParams(rowParams);
        rowLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout labelLayout = new LinearLayout(context);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.bottomMargin = ( displayMetrics.heightPixels * 14 ) / 1260;
        labelLayout.setLayoutParams(labelParams);
        labelLayout.setOrientation(LinearLayout.HORIZONTAL);
        labelLayout.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);


        ImageView imageView = new ImageView(context);
        // The label marker is a square 14/800 of the width by 14/1260 of the height, followed by a
        // 16/800 gap before the title.
        LinearLayout.LayoutParams paramIcon = new LinearLayout.LayoutParams((displayMetrics.widthPixels * 14) / 800, (displayMetrics.heightPixels * 14) / 1260);
        int temp2 = (displayMetrics.widthPixels * 1) / 800;
        paramIcon.rightMargin = (displayMetrics.widthPixels * 16) / 800;
        paramIcon.leftMargin = temp2;
        imageView.setLayoutParams(paramIcon);
        // The marker is red for required rows and grey for the rest, which is the only visual cue
        // of the required flag at this level.
        String tmp = required == true ? "#FF9D0A0E" : "#FF888888";
        imageView.setBackgroundColor(Color.parseColor(tmp));
        labelLayout.addView(imageView);

        TextView textViewTitle = new CustomTextView(context);
        textViewTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textViewTitle.setTextColor(Color.parseColor("#FF333333"));
        textViewTitle.setText(title);

        labelLayout.addView(textViewTitle);

        rowLayout.addView(labelLayout);

        View fieldView = null;
        // Unlike the viewType switch below, the which cases pass only some of the parameters; for
        // example, which 5 and which 6 get just the value and active.
        switch (which){
            case 4://기간 라인
                WorkPeriodView workPeriodView = new WorkPeriodView(context);
                fieldView = workPeriodView;
                workPeriodView.createPeriodRow(fieldValue,
                        active,fieldViews,requiredFields);
                break;
            case 1://작업지시 라인
                WorkSearchRow workSearchRow = new WorkSearchRow(context);
                fieldView = workSearchRow;
                workSearchRow.populate(fieldValue,active, fieldViews,requiredFields);
                break;
            case 2://장비 라인
                EquipSearchRow equipSearchRow = new EquipSearchRow(context);
                fieldView = equipSearchRow;
                equipSearchRow.populate(fieldValue, active,
                        required, fieldViews,requiredFields);
                break;
            case 3://담당자 라인
                WorkManagerRow workManagerRow = new WorkManagerRow(context);
                fieldView = workManagerRow;
                workManagerRow.buildRow(fieldValue,active,fieldViews,requiredFields);
                break;
            case 5://인건비 라인
                WorkButtonRow buttonRow = new WorkButtonRow(context);
                fieldView = buttonRow;
                buttonRow.buildWorkRow(fieldValue,active);
                break;
            case 6://비용 라인
                FieldRowBase fieldRowBase = new FieldRowBase(context);
                fieldView= fieldRowBase;
                fieldRowBase.bindRow(fieldValue,active);
                break;
            case 7://기타 비용 라인
                WorkOtherFieldsLayout otherFieldsLayout = new WorkOtherFieldsLayout(context);
                fieldView = otherFieldsLayout;
                otherFieldsLayout.buildOtherFields(title,fieldValue,active, fieldViews,requiredFields);
                break;
            default://viewType 일괄 처리
                // The viewType numbers here are separate from the which numbers above. For
                // example, viewType 6 gives a StyledTextView while which 6 gives a FieldRowBase.
                switch (viewType){
                    case 0:
                        SingleLineInputField singleLineInputField = new SingleLineInputField(context);
                        fieldView = singleLineInputField;
                        singleLineInputField.bindInputField(title,viewType,fieldValue, active, tag,
                                required, fieldViews,requiredFields);
                        break;
                    case 3:
                        RequiredInputField requiredInputField = new RequiredInputField(context);
                        fieldView = requiredInputField;
                        requiredInputField.bindField(title,viewType,fieldValue, active, tag,
                                required, fieldViews,requiredFields);
                        break;
                    case 9:
                        CenteredLabel centeredLabel = new CenteredLabel(context);
                        fieldView = centeredLabel;
                        centeredLabel.setupLabel(fieldValue);
                        break;
                    case 7:
                        RightAlignedLabel rightAlignedLabel = new RightAlignedLabel(context);
                        fieldView = rightAlignedLabel;
                        rightAlignedLabel.setupRightLabel(fieldValue);
                        break;
                    case 6:
                        StyledTextView styledTextView = new StyledTextView(context);
                        fieldView = styledTextView;
                        styledTextView.bind(fieldValue,tag);
                        break;
                    case 1:
                        CodeSelectRow codeSelectRow = new CodeSelectRow(context);
                        fieldView = codeSelectRow;
                        codeSelectRow.buildRow(title,viewType,fieldValue, active, listener, tag,
                                required, fieldViews,requiredFields);
                        break;
                    case 2:
                        StyledButton styledButton = new StyledButton(context);
                        fieldView = styledButton;
                        styledButton.style(fieldValue, active, listener);
                        break;
                    case 4:
                        FormButton formButton = new FormButton(context);
                        fieldView = formButton;
                        formButton.style(title,viewType,fieldValue,active,listener,tag,required, fieldViews,requiredFields);
                        break;
                    case 5:
                        FileListView fileDownloadView = new FileListView(context);
                        fieldView = fileDownloadView;
                        fileDownloadView.buildFileList(title,viewType,fieldValue, active, tag,
                                required, fieldViews,requiredFields);
                        break;
                }
                break;

        }
        // Added after the label line, so the field always sits below its title.
        rowLayout.addView(fieldView);
        LinearLayout lineView = new LinearLayout(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels*1)/1260);
        lineParams.topMargin = ( displayMetrics.heightPixels * 24 ) / 1260;
        ViewUtils.addLayoutWithColor(lineView, lineParams, "#FFD7D7D7", rowLayout, lineView);
        // The finished row joins the caller's layout only after all its children are in place.
        linearLayout.addView(rowLayout);
    }
}
