/*
 * Shows a dashboard of work counts fetched from the server. onCreate builds a header and an empty
 * listLayout, then calls requestDashboard. requestDashboard turns five stored settings into
 * request parameters and starts an ApprovalThread that replies to handler with what 1100004. On
 * success, handler clears listLayout and calls addSection once for each granted menu. Three of
 * these sections carry filter check boxes. Toggling a box stores the setting and requests again,
 * so the list and its boxes are rebuilt from the stored values.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.ApprovalThread;
import com.zallanix.jump.content.vo.QRcodeVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.CenteredLabel;
import app.layout.CodeSelectRow;
import app.layout.FileListView;
import app.layout.FormButton;
import app.layout.QRcodeListLayout;
import app.layout.QrCodeRow;
import app.layout.RequiredInputField;
import app.layout.SingleLineInputField;
import app.layout.StyledButton;
import app.layout.StyledTextView;
import app.layout.ViewUtils;
import app.widget.CheckableItem;

import java.util.ArrayList;
import java.util.HashMap;

public class QRCodeDashboardDialog extends Dialog {
    /**
     * The context passed to the constructor. Every view, stored setting and request in the dialog
     * uses it.
     */
    public Context context;
    /**
     * In this class only addSection assigns these five boxes: reqType and reqMngDept for menuType
     * 1, the two work boxes for menuType 2, and inspDept for menuType 3. Each rebuild assigns new
     * instances, so the fields hold the boxes of the latest rebuild, or null until that section is
     * first drawn.
     */
    public CheckableItem reqTypeCheck;
    public CheckableItem reqMngDeptCheck;
    public CheckableItem workDeptCheck;
    public CheckableItem workManagerCheck;
    public CheckableItem inspDeptCheck;
    /**
     * Container for all sections. It is created in onCreate, then emptied and refilled by handler
     * on each successful reply.
     */
    public LinearLayout listLayout;
    /**
     * Sizes are scaled against an 800 x 1260 reference using integer arithmetic. A 14-unit height
     * on a 2400 px tall screen is 14*2400/1260 = 26 px, since 26.67 is truncated.
     */
    public DisplayMetrics metrics;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the dialog, so
     * handleMessage runs on that thread, not on the ApprovalThread.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // dashboard response
            if(msg.what == 1100004) {
                // Only a success (arg1 1) rebuilds the list. On failure or no response the
                // sections already shown stay as they are.
                if(msg.arg1==1){
                    // The reply map must hold String values. A missing key is appended as the text
                    // null, so a reply without apo.target shows 'null' followed by
                    // Config.app_msg040.
                    HashMap<String, String> response = (HashMap<String, String>)msg.obj;
                    // Clears old sections so a repeated request replaces them rather than
                    // appending. When several requests are in flight, whichever success arrives
                    // last stays shown.
                    listLayout.removeAllViews();
                    // One list is reused for every section. It is cleared before each section is
                    // filled, so at each addSection call it holds only that section's entries.
                    ArrayList<QRcodeVO> pmList = new ArrayList<>();
                    // A section appears only when Function.getMenuGrant returns true for its menu
                    // code. With no grants, the list stays empty after removeAllViews.
                    if(Function.getMenuGrant("APO")) {
                        pmList.clear();
                        // Each entry holds a label, a count text with Config.app_msg040 appended,
                        // and the click listener for that row.
                        pmList.add(new QRcodeVO(Config.apo_target, response.get("apo.target") + Config.app_msg040, new ApprovalDashboardClickListener(QRCodeDashboardDialog.this)));
                        // itemViewtype 6 is passed, but type 2 makes addSection build a
                        // QRcodeListLayout and skip the itemViewtype switch. menuType 0 adds no
                        // check boxes and gives the title extra margins.
                        addSection(Config.app_label17, listLayout, 6, pmList, false,null, null,false,2,0);
                    }
                    if(Function.getMenuGrant("WOACC")) {
                        pmList.clear();
                        pmList.add(new QRcodeVO(Config.app_label20, response.get("apo.woacc") + Config.app_msg040, new WorkRequestDashboardClickListener(QRCodeDashboardDialog.this)));
                        // Shows completed over total: req.com 3 and req.all 10 give '3/10'
                        // followed by Config.app_msg040.
                        pmList.add(new QRcodeVO(Config.app_label21, response.get("req.com") + "/" + response.get("req.all") + Config.app_msg040, new OpenContentClickListener(QRCodeDashboardDialog.this)));
                        // menuType 1 adds the reqType and reqMngDept check boxes to this section's
                        // title row.
                        addSection(Config.app_label19, listLayout, 6, pmList, false,null, null,false,2,1);
                    }
                    if(Function.getMenuGrant("WORK")) {
                        pmList.clear();
                        pmList.add(new QRcodeVO(Config.app_label22, response.get("work.close") + "/" + response.get("work.all") + Config.app_msg040,new FilterSearchClickListener(QRCodeDashboardDialog.this)));
                        pmList.add(new QRcodeVO(Config.work_notclosed, response.get("work.open") + Config.app_msg040, new WorkOrderFilterClickListener2(QRCodeDashboardDialog.this)));
                        // menuType 2 adds the work department and work manager check boxes.
                        addSection(Config.da_todaywork, listLayout, 6, pmList, false,null, null,false,2,2);
                    }
                    if(Function.getMenuGrant("PMI")) {
                        pmList.clear();
                        pmList.add(new QRcodeVO(Config.app_label22, response.get("pmi.comp") + "/" + response.get("pmi.all") + Config.app_msg040,new PmiFilterClickListener(QRCodeDashboardDialog.this)));
                        pmList.add(new QRcodeVO(Config.app_label23, response.get("pmi.notcomp") + Config.app_msg040, new DashboardOpenListener(QRCodeDashboardDialog.this)));
                        // menuType 3 adds the inspection department check box. This is the only
                        // section passed a dataType.
                        addSection(Config.da_todaycheck, listLayout, 6, pmList, false,null,"remark", false,2,3);
                    }
                }
            }
        };
    };

    /**
     * Each time the dialog is created, first_dashboard in JUMP_SETTING is reset to 0.
     */
    public QRCodeDashboardDialog(Context context) {
        super(context);
        this.context = context;
        this.metrics = context.getResources().getDisplayMetrics();
        Function.setIntData(context,"JUMP_SETTING","first_dashboard",0);
        setTitle("QRCode");
        // requestWindowFeature must come before any content is set. The constructor runs before
        // onCreate calls setContentView, so this order holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

    }


    /**
     * Appends one section to section: a title row, a content view and a divider. The title row has
     * a marker, a title and, for menuType 1 to 3, filter check boxes. type picks the content
     * first: 1 builds a QrCodeRow, 2 a QRcodeListLayout. Any other type falls through to the
     * itemViewtype switch. datas goes to the chosen view as is, and isDiff also sets the marker
     * color.
     */
    public void addSection(String title, LinearLayout section, int itemViewtype, Object datas, boolean isLastItem, View.OnClickListener listener, String dataType, boolean isDiff, int type, int menuType) {
        LinearLayout qrcodeSectionLayout = new LinearLayout(context);
        LinearLayout.LayoutParams qrcodeSectionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gap above each section of 10 reference units, which is 17 px on a 2160 px tall screen.
        qrcodeSectionLayoutParams.topMargin = 10 * metrics.heightPixels / 1260;
        qrcodeSectionLayout.setLayoutParams(qrcodeSectionLayoutParams);
        qrcodeSectionLayout.setOrientation(LinearLayout.VERTICAL);


        // title
        LinearLayout qrcodeSectionTitle = new LinearLayout(context);
        LinearLayout.LayoutParams qrcodeSectionTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only menuType 0, the section without check boxes, gets the 14-unit top and bottom title
        // margins.
        if(menuType == 0) {
            qrcodeSectionTitleParams.topMargin = 14 * metrics.heightPixels / 1260;
            qrcodeSectionTitleParams.bottomMargin = 14 * metrics.heightPixels / 1260;
        }
        qrcodeSectionTitle.setLayoutParams(qrcodeSectionTitleParams);
        qrcodeSectionTitle.setOrientation(LinearLayout.HORIZONTAL);
        qrcodeSectionTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        ImageView qrcodeTitleIcon = new ImageView(context);
        // A 14 x 14 unit square drawn as a background color, used as a marker before the title.
        LinearLayout.LayoutParams qrcodeTitleIconLayout = new LinearLayout.LayoutParams(14 * metrics.widthPixels / 800 , 14 * metrics.heightPixels / 1260);
        qrcodeTitleIconLayout.rightMargin = 16 * metrics.widthPixels / 800;
        qrcodeTitleIconLayout.leftMargin = 1 * metrics.widthPixels / 800;
        qrcodeTitleIcon.setLayoutParams(qrcodeTitleIconLayout);
        String readMQColor = "#888888";
        // isDiff switches the marker from the grey color to the other one.
        if(isDiff)
            readMQColor = "#FF9D0A0E";
        qrcodeTitleIcon.setBackgroundColor(Color.parseColor(readMQColor));
        qrcodeSectionTitle.addView(qrcodeTitleIcon);

        CustomTextView qrcodeTitleText = new CustomTextView(context);
        LinearLayout.LayoutParams qrcodeTitleTextLayoutParams;
        // Without check boxes, the title takes the full row. Otherwise it is fixed at 150/800 of
        // the screen width, e.g. 202 px on a 1080 px wide screen, leaving the rest for the boxes.
        if(menuType==0)
            qrcodeTitleTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        else
            qrcodeTitleTextLayoutParams = new LinearLayout.LayoutParams(150*metrics.widthPixels/800, LinearLayout.LayoutParams.WRAP_CONTENT);
        qrcodeTitleText.setLayoutParams(qrcodeTitleTextLayoutParams);
        qrcodeTitleText.setTextColor(Color.parseColor("#333333"));
        qrcodeTitleText.setText(title);
        qrcodeSectionTitle.addView(qrcodeTitleText);

        // filter check boxes beside the section title
        if(menuType != 0) {
            // Fills the rest of the title row. Each box below gets width 0 and weight 1, so a
            // section's boxes share that space equally.
            LinearLayout checkBoxLayout = new LinearLayout(context);
            LinearLayout.LayoutParams checkBoxLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            checkBoxLayout.setLayoutParams(checkBoxLayoutParams);
            checkBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
            qrcodeSectionTitle.addView(checkBoxLayout);
            if (menuType == 1) {
                // This pattern repeats for every box. It restores the checked state from its
                // setting, where 1 means checked and any other value unchecked. It then stores 1
                // or 0 on each change and requests again. The box state reaches the server only
                // through this stored value.
                reqTypeCheck = new CheckableItem(context, 32);
                TableRow.LayoutParams mdicCheckLayout = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                mdicCheckLayout.gravity = Gravity.NO_GRAVITY;
                reqTypeCheck.setLayoutParams(mdicCheckLayout);
                reqTypeCheck.setText(Config.work_reqtype);
                reqTypeCheck.setTextColor(Color.parseColor("#FF333333"));
                if (Function.getIntData(context, "JUMP_SETTING", "setting_check7") == 1) {
                    // setChecked runs before the listener is attached, so restoring the state
                    // neither stores a value nor starts a request.
                    reqTypeCheck.setChecked(true);
                }
                reqTypeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                            Function.setIntData(context, "JUMP_SETTING", "setting_check7", 1);
                        else
                            Function.setIntData(context, "JUMP_SETTING", "setting_check7", 0);
                        // The reply rebuilds the whole list and replaces this box with a new one,
                        // restored from the value just stored.
                        requestDashboard();
                    }
                });
                // While Config.internetState is 0, the box is shown but disabled, so it cannot be
                // toggled and starts no request.
                if (Config.internetState == 0)
                    reqTypeCheck.setEnabled(false);
                checkBoxLayout.addView(reqTypeCheck);


                // Stored as setting_check8 and sent as reqMngDept.
                reqMngDeptCheck = new CheckableItem(context, 40);
                TableRow.LayoutParams mdicCheckLayout2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                mdicCheckLayout2.gravity = Gravity.NO_GRAVITY;
                reqMngDeptCheck.setLayoutParams(mdicCheckLayout2);
                reqMngDeptCheck.setText(Config.work_mngdeptno);
                reqMngDeptCheck.setTextColor(Color.parseColor("#FF333333"));
                if (Function.getIntData(context, "JUMP_SETTING", "setting_check8") == 1) {
                    reqMngDeptCheck.setChecked(true);
                }
                reqMngDeptCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                            Function.setIntData(context, "JUMP_SETTING", "setting_check8", 1);
                        else
                            Function.setIntData(context, "JUMP_SETTING", "setting_check8", 0);
                        requestDashboard();
                    }
                });
                if (Config.internetState == 0)
                    reqMngDeptCheck.setEnabled(false);
                checkBoxLayout.addView(reqMngDeptCheck);
            } else if (menuType == 2) {
                // The menuType 2 boxes: setting_check9 is sent as todayWorkMngDept and
                // setting_check10 as todayWorkMngUser.
                workDeptCheck = new CheckableItem(context, 40);
                TableRow.LayoutParams mdicCheckLayout2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                mdicCheckLayout2.gravity = Gravity.NO_GRAVITY;
                workDeptCheck.setLayoutParams(mdicCheckLayout2);
                workDeptCheck.setText(Config.work_dept);
                workDeptCheck.setTextColor(Color.parseColor("#FF333333"));
                if (Function.getIntData(context, "JUMP_SETTING", "setting_check9") == 1) {
                    workDeptCheck.setChecked(true);
                }
                workDeptCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                            Function.setIntData(context, "JUMP_SETTING", "setting_check9", 1);
                        else
                            Function.setIntData(context, "JUMP_SETTING", "setting_check9", 0);
                        requestDashboard();
                    }
                });
                if (Config.internetState == 0)
                    workDeptCheck.setEnabled(false);
                checkBoxLayout.addView(workDeptCheck);

                workManagerCheck = new CheckableItem(context, 40);
                TableRow.LayoutParams mdicCheckLayout3 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                mdicCheckLayout3.gravity = Gravity.NO_GRAVITY;
                workManagerCheck.setLayoutParams(mdicCheckLayout3);
                workManagerCheck.setText(Config.work_workmanager);
                workManagerCheck.setTextColor(Color.parseColor("#FF333333"));
                if (Function.getIntData(context, "JUMP_SETTING", "setting_check10") == 1) {
                    workManagerCheck.setChecked(true);
                }
                workManagerCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                            Function.setIntData(context, "JUMP_SETTING", "setting_check10", 1);
                        else
                            Function.setIntData(context, "JUMP_SETTING", "setting_check10", 0);
                        requestDashboard();
                    }
                });
                if (Config.internetState == 0)
                    workManagerCheck.setEnabled(false);
                checkBoxLayout.addView(workManagerCheck);
            } else if (menuType == 3) {
                // Stored as setting_check11 and sent as todayPmiMngDept.
                inspDeptCheck = new CheckableItem(context, 40);
                TableRow.LayoutParams mdicCheckLayout2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                mdicCheckLayout2.gravity = Gravity.NO_GRAVITY;
                inspDeptCheck.setLayoutParams(mdicCheckLayout2);
                inspDeptCheck.setText(Config.inspect_inspdept);
                inspDeptCheck.setTextColor(Color.parseColor("#FF333333"));
                if (Function.getIntData(context, "JUMP_SETTING", "setting_check11") == 1) {
                    inspDeptCheck.setChecked(true);
                }
                inspDeptCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                            Function.setIntData(context, "JUMP_SETTING", "setting_check11", 1);
                        else
                            Function.setIntData(context, "JUMP_SETTING", "setting_check11", 0);
                        requestDashboard();
                    }
                });
                if (Config.internetState == 0)
                    inspDeptCheck.setEnabled(false);
                checkBoxLayout.addView(inspDeptCheck);
            }
        }


        qrcodeSectionLayout.addView(qrcodeSectionTitle);



        // Stays null when no branch builds a view, for example when type is neither 1 nor 2 and
        // itemViewtype is outside 0 to 7.
        View view = null;

        // type takes precedence over itemViewtype. The dashboard always passes type 2, so its
        // sections are built from the QRcodeVO list.
        if(type == 1) {
            QrCodeRow qrCodeRow = new QrCodeRow(context);
            qrCodeRow.buildQrCodeRow(datas, null);
            view = qrCodeRow;
        }
        else if(type ==2 ){
            QRcodeListLayout qRcodeListLayout = new QRcodeListLayout(context);
            qRcodeListLayout.bindQRcodes(datas);
            view = qRcodeListLayout;
        }
        else if (context != null) {
            // Cases 0, 1, 3, 4 and 5 receive title, datas and the flags. Case 2 gets datas and
            // isLastItem, case 6 datas and dataType, and case 7 only datas.
            switch (itemViewtype) {
                case 0:
                    SingleLineInputField qrcodeInput = new SingleLineInputField(context);
                    qrcodeInput.bindInputField(title, itemViewtype, datas, isLastItem, dataType, isDiff, null, null);
                    view = qrcodeInput;
                    break;
                case 1:
                    CodeSelectRow qrCodeSelectRow = new CodeSelectRow(context);
                    qrCodeSelectRow.buildRow(title, itemViewtype, datas, isLastItem, null, dataType, isDiff,null,null);
                    view =  qrCodeSelectRow;
                    break;
                case 2:
                    StyledButton styledBtn = new StyledButton(context);
                    styledBtn.style(datas, isLastItem, null);
                    view =  styledBtn;
                    break;
                case 3:
                    RequiredInputField requiredInput = new RequiredInputField(context);
                    requiredInput.bindField(title, itemViewtype, datas, isLastItem, dataType, isDiff, null,null);
                    view = requiredInput;
                    break;
                case 4:
                    FormButton formButton = new FormButton(context);
                    formButton.style(title, itemViewtype, datas, isLastItem, null, dataType, isDiff,null ,null);
                    view = formButton;
                    break;
                case 5:
                    FileListView downloadView = new FileListView(context);
                    downloadView.buildFileList(title, itemViewtype, datas, isLastItem, dataType, isDiff,null,null);
                    view = downloadView;
                    break;
                case 6:
                    StyledTextView styledTextView =  new StyledTextView(context);
                    styledTextView.bind(datas, dataType);
                    view = styledTextView;
                    break;
                case 7:
                    CenteredLabel centeredLabel = new CenteredLabel(context);
                    centeredLabel.setupLabel(datas);
                    view = centeredLabel;
                    break;
            }
        }
        qrcodeSectionLayout.addView(view);
        LinearLayout borderLine = new LinearLayout(context);
        // The divider is 1 unit high with a 24-unit gap above. On a 2520 px tall screen that is 2
        // px high with 48 px above; below 1260 px the height truncates to 0.
        LinearLayout.LayoutParams borderLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1 * metrics.heightPixels / 1260);
        borderLineParams.topMargin = 24 * metrics.heightPixels / 1260;
        ViewUtils.addLayoutWithColor(borderLine, borderLineParams, "#FFD7D7D7", qrcodeSectionLayout,borderLine);
        // The finished section goes into the container passed in, which for the dashboard is
        // always listLayout.
        section.addView(qrcodeSectionLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //전체 레이아웃
        LinearLayout qrCodedashboradlinearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams qrCodedashboradLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        qrCodedashboradlinearLayout.setLayoutParams(qrCodedashboradLinearLayoutParams);
        qrCodedashboradlinearLayout.setOrientation(LinearLayout.VERTICAL);

        //헤더 영역
        LinearLayout headerlayout = new LinearLayout(context);
        // The header is 100 reference units tall, which is 190 px on a 2400 px tall screen.
        LinearLayout.LayoutParams headerlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100*metrics.heightPixels/1260);
        headerlayout.setLayoutParams(headerlayoutParams);
        headerlayout.setBackgroundColor(Color.parseColor("#FF8B3626"));

        headerlayout.setOrientation(LinearLayout.HORIZONTAL);

        CustomTextView headerKeyText = new CustomTextView(context);
        LinearLayout.LayoutParams headerKeyTextParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Weights 10 and 2 split the header width, giving the label 10/12 and the close button
        // 2/12.
        headerKeyTextParams.weight = 10f;
        headerKeyText.setLayoutParams(headerKeyTextParams);
        ViewUtils.setViewPadding(metrics.widthPixels, 20, 800, headerKeyText, 0,0,0,16);
        headerKeyText.setText(Config.app_label14);
        headerKeyText.setTextColor(Color.parseColor("#FFFFFFFF"));
        // Enlarges the label's current text size by 10% in pixels, so 40 px becomes 44 px.
        headerKeyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerKeyText.getTextSize() * 1.1f);
        headerlayout.addView(headerKeyText);

        //헤더 X 버튼
        ImageView headerCancleImage = new ImageView(context);
        LinearLayout.LayoutParams headerCancleImageLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        headerCancleImageLayoutParams.weight = 2f;
        headerCancleImage.setLayoutParams(headerCancleImageLayoutParams);
        headerCancleImage.setImageResource(R.drawable.dialog_header_clear_btn);
        // The close button. DialogDismissListener2 only dismisses the dialog.
        headerCancleImage.setOnClickListener(new DialogDismissListener2(this));
        headerlayout.addView(headerCancleImage);

        qrCodedashboradlinearLayout.addView(headerlayout);


        // Created here, before requestDashboard below, because handler writes every reply into
        // this layout.
        listLayout = new LinearLayout(context);
        // The width is 700/800 of the screen, e.g. 945 px on a 1080 px wide screen. The product is
        // already computed in int before the cast.
        LinearLayout.LayoutParams listLayoutParams = new LinearLayout.LayoutParams((int)(metrics.widthPixels*700/800), LinearLayout.LayoutParams.MATCH_PARENT);
        listLayout.setLayoutParams(listLayoutParams);
        listLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
        // 20/800 of the width on each side, which is 27 px at 1080 px wide.
        listLayout.setPadding(20*metrics.widthPixels/800, 0 ,20*metrics.widthPixels/800 , 0);
        listLayout.setOrientation(LinearLayout.VERTICAL);

        qrCodedashboradlinearLayout.addView(listLayout);

        setContentView(qrCodedashboradlinearLayout);
        // First request; its reply fills listLayout. Each later request comes from a check box
        // toggle.
        requestDashboard();
    }



    /**
     * Builds the request from the stored settings rather than from the check boxes, so it works
     * before any section exists. Each call starts a new ApprovalThread.
     */
    public void requestDashboard(){
        // strutsAction 9994 is sent as given, and authKey is read from JUMP_LOG.
        HashMap<String, String> params = ViewUtils.singleEntryMap("strutsAction", "9994");
        params.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));

        // Each setting maps to one parameter. A stored value of exactly 1 sends true; any other
        // value, including a default, sends false.
        int checkValue = Function.getIntData(context, "JUMP_SETTING", "setting_check7");
        if(checkValue == 1)
            params.put("reqType", "true");
        else
            params.put("reqType", "false");

        checkValue = Function.getIntData(context, "JUMP_SETTING", "setting_check8");
        if(checkValue == 1)
            params.put("reqMngDept", "true");
        else
            params.put("reqMngDept", "false");

        checkValue = Function.getIntData(context, "JUMP_SETTING", "setting_check9");
        if(checkValue == 1)
            params.put("todayWorkMngDept", "true");
        else
            params.put("todayWorkMngDept", "false");

        checkValue = Function.getIntData(context, "JUMP_SETTING", "setting_check10");
        if(checkValue == 1)
            params.put("todayWorkMngUser", "true");
        else
            params.put("todayWorkMngUser", "false");

        checkValue = Function.getIntData(context, "JUMP_SETTING", "setting_check11");
        if(checkValue == 1)
            params.put("todayPmiMngDept", "true");
        else
            params.put("todayPmiMngDept", "false");

        // what 1100004 is the code handler checks, so the reply lands in handleMessage.
        ApprovalThread upThread = new ApprovalThread(context, PageURL.MDASHBOARD, 1100004, params, handler);
        upThread.start();
    }



}
