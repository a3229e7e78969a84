/*
 * Builds a dialog that lists the parts of one piece of equipment and shows a detail panel for a
 * chosen part. onCreate builds the whole view tree in code and starts an EquipThread request.
 * Results come back as Messages to the shared handler, which either appends a page to the list
 * (what 900003) or fills detailContainer with rows built by addDetailRow (what 900004).
 * PartListAdapter reads equipList, pageNum and loading straight from the enclosing dialog, so
 * those fields must be updated before notifyDataSetChanged. The back key returns from the detail
 * panel to the list instead of closing the dialog.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.EquipThread;
import com.zallanix.jump.content.vo.EquipVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.CenteredLabel;
import app.layout.CodeSelectRow;
import app.layout.FileListView;
import app.layout.FormButton;
import app.layout.LaborFieldsLayout;
import app.layout.NumericEditText;
import app.layout.PhoneEditText;
import app.layout.RequiredInputField;
import app.layout.RightAlignedLabel;
import app.layout.SingleLineInputField;
import app.layout.StyledButton;
import app.layout.StyledTextView;
import app.layout.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogBase extends Dialog {

    /**
     * Passed as the i2 argument of addDetailRow; 0 matches none of the dedicated editor cases
     * there, so the row's view is chosen by i. Also used to reset loadedCount in the constructor.
     */
    public static final int defaultType = 0;
    public Context context;

    /**
     * Screen size used to scale every margin and size against a reference of 800 by 1260 pixels,
     * with integer division; e.g. heightPixels 2520 turns a 24-unit margin into 2520*24/1260 = 48
     * px.
     */
    public DisplayMetrics displayMetrics;
    public LinearLayout detailContainer;
    public String equipNo;
    public List<EquipVO> equipList;
    /**
     * Set to 0 by the constructor; the handler closes the dialog on an empty first page only while
     * this is still 0.
     */
    public int loadedCount;
    /**
     * Created on the first successful list reply so the ListView gets its adapter once; later
     * pages only notify it.
     */
    public PartListAdapter adapter;
    public LinearLayout listContainer;
    /**
     * True while a list request is outstanding: set in onCreate before the thread starts and
     * cleared when its 900003 reply arrives. On API 24 and above getCount reports ten extra rows
     * while it is true.
     */
    public boolean loading = false;
    public ListView partList;
    /**
     * Next page number, starting at 1; it advances only when a reply brings at least one item, and
     * the value 1 together with an empty reply is how the handler detects an equipment with no
     * parts.
     */
    public int pageNum = 1;
    /**
     * Handed to every editor built in addDetailRow; onKeyDown clears it when leaving the detail
     * panel so entries from the previous part do not remain.
     */
    public List<RequiredVO> requiredList;
    /**
     * Forwarded as the z flag of every detail row.
     */
    public boolean readOnly;
    public ScrollView scrollView;
    public LinearLayout partContainer;
    /**
     * Shared with the editors built by addDetailRow, which receive it together with requiredList.
     */
    public HashMap<String, View> viewMap;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * constructing the dialog; worker threads post results here so all view changes run on that
     * thread.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message, before the what code is examined.
            Function.closeDialog();
            switch (msg.what) {
                // List page reply: arg1 0 carries an error text in obj, arg1 1 carries the
                // List<EquipVO> of one page.
                case 900003:
                    // Cleared first so getCount stops counting the extra rows even when the reply
                    // is an error.
                    DialogBase.this.loading = false;
                    switch (msg.arg1) {
                        case 0:
                            Function.setToast(DialogBase.this.context, (String) msg.obj);
                            return;
                        case 1:
                            List<EquipVO> eVOs = (List) msg.obj;
                            // Items are appended, so earlier pages stay in equipList; after two
                            // non-empty pages pageNum is 3.
                            if (eVOs.size() > 0) {
                                for (int i = 0; i < eVOs.size(); i++) {
                                    DialogBase.this.equipList.add((EquipVO) eVOs.get(i));
                                }
                                DialogBase.this.pageNum++;
                            } else if (DialogBase.this.pageNum == 1 && DialogBase.this.loadedCount == 0) {
                                // Reached only when the reply is empty while pageNum is still 1
                                // and loadedCount is 0, so the dialog shows app_msg056 and closes;
                                // an empty later page leaves the list as it is.
                                Function.setToast(DialogBase.this.context, Config.app_msg056);
                                DialogBase.this.dismiss();
                            }
                            // The adapter is created on the first reply, even an empty one, and
                            // attached once; later replies only call notifyDataSetChanged.
                            if (DialogBase.this.adapter == null) {
                                DialogBase.this.adapter = new PartListAdapter();
                                DialogBase.this.partList.setAdapter(DialogBase.this.adapter);
                                return;
                            }
                            DialogBase.this.adapter.notifyDataSetChanged();
                            return;
                        default:
                            return;
                    }
                // Detail reply for one part: arg1 1 carries a single EquipVO in obj.
                case 900004:
                    switch (msg.arg1) {
                        case 0:
                            Function.setToast(DialogBase.this.context, (String) msg.obj);
                            return;
                        case 1:
                            // 8 is View.GONE, so the list collapses and only the scroll view with
                            // the detail rows stays visible; onKeyDown makes the list visible
                            // again.
                            DialogBase.this.listContainer.setVisibility(8);
                            EquipVO eVO = (EquipVO) msg.obj;
                            // Kinds 6, 7 and 9 select StyledTextView, CenteredLabel and
                            // RightAlignedLabel in addDetailRow, because defaultType sends every
                            // row to the per-kind switch.
                            DialogBase.this.addDetailRow(Config.parts_partnodesc, DialogBase.this.detailContainer, 6, eVO.getPartNo() + " / " + eVO.getParts(), DialogBase.this.readOnly, null, null, false, DialogBase.defaultType);
                            // Only a value of exactly eight characters is reformatted, by
                            // inserting dashes after the fourth and sixth characters: 12345678
                            // becomes 1234-56-78. Null, empty or other lengths are shown
                            // unchanged.
                            if (!(eVO.getFirstIssueDate() == null || eVO.getFirstIssueDate().equals("") || eVO.getFirstIssueDate().length() != 8)) {
                                eVO.setFirstIssueDate(eVO.getFirstIssueDate().substring(0, 4) + "-" + eVO.getFirstIssueDate().substring(4, 6) + "-" + eVO.getFirstIssueDate().substring(6, 8));
                            }
                            DialogBase.this.addDetailRow(Config.parts_firstissuedate, DialogBase.this.detailContainer, 7, eVO.getFirstIssueDate(), DialogBase.this.readOnly, null, null, false, DialogBase.defaultType);
                            // Same eight-character reformatting as for the first issue date.
                            if (!(eVO.getLastIssueDate() == null || eVO.getLastIssueDate().equals("") || eVO.getLastIssueDate().length() != 8)) {
                                eVO.setLastIssueDate(eVO.getLastIssueDate().substring(0, 4) + "-" + eVO.getLastIssueDate().substring(4, 6) + "-" + eVO.getLastIssueDate().substring(6, 8));
                            }
                            DialogBase.this.addDetailRow(Config.parts_lastissuedate, DialogBase.this.detailContainer, 7, eVO.getLastIssueDate(), DialogBase.this.readOnly, null, null, false, DialogBase.defaultType);
                            DialogBase.this.addDetailRow(Config.parts_usedqty, DialogBase.this.detailContainer, 9, eVO.getUsedQty(), DialogBase.this.readOnly, null, null, false, DialogBase.defaultType);
                            DialogBase.this.addDetailRow(Config.parts_issuetimes, DialogBase.this.detailContainer, 9, eVO.getIssueTimes(), DialogBase.this.readOnly, null, null, false, DialogBase.defaultType);
                            DialogBase.this.addDetailRow(Config.parts_consistqty, DialogBase.this.detailContainer, 9, eVO.getConsistQty(), DialogBase.this.readOnly, null, null, false, DialogBase.defaultType);
                            return;
                        default:
                            return;
                    }
                default:
                    return;
            }
        }
    };

    // i2 picks a dedicated editor (1-3); otherwise i picks the field view
    public void addDetailRow(String string, LinearLayout layout, int i, Object obj, boolean z, View.OnClickListener l, String string2, boolean z2, int i2) {
        // Each call appends one vertical block to layout: a header line with a small coloured
        // square and the label text, then one field view, then a thin divider. z2 picks the marker
        // colour (red-brown when true, grey otherwise) and is also forwarded to the editors,
        // together with z, viewMap and requiredList.
        int ioInputType2;
        LinearLayout.LayoutParams layoutParams;
        LinearLayout layout2 = new LinearLayout(this.context);
        layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // Spacing is scaled from the 1260-pixel reference height: on a 1920-pixel screen the top
        // margin is 1920*24/1260 = 36 after integer division.
        layoutParams.topMargin = (this.displayMetrics.heightPixels * 24) / 1260;
        layout2.setLayoutParams(layoutParams);
        layout2.setOrientation(1);
        LinearLayout layout3 = new LinearLayout(this.context);
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.bottomMargin = (this.displayMetrics.heightPixels * 14) / 1260;
        layout3.setLayoutParams(layoutParams);
        layout3.setOrientation(0);
        layout3.setGravity(19);
        ImageView img = new ImageView(this.context);
        // The marker is 14 reference units wide and high, scaled separately by width (of 800) and
        // height (of 1260), so it is square only when the screen has that ratio.
        layoutParams = new LinearLayout.LayoutParams((this.displayMetrics.widthPixels * 14) / 800, (this.displayMetrics.heightPixels * 14) / 1260);
        layoutParams.rightMargin = (this.displayMetrics.widthPixels * 16) / 800;
        layoutParams.leftMargin = (this.displayMetrics.widthPixels * 1) / 800;
        img.setLayoutParams(layoutParams);
        if (z2) {
            ioInputType2 = Color.parseColor("#FF9D0A0E");
        } else {
            ioInputType2 = Color.parseColor("#FF888888");
        }
        img.setBackgroundColor(ioInputType2);
        layout3.addView(img);
        CustomTextView tv = new CustomTextView(this.context);
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        tv.setLayoutParams(layoutParams);
        tv.setTextColor(Color.parseColor("#FF333333"));
        tv.setText(string);
        layout3.addView(tv);
        layout2.addView(layout3);
        // For i2 values 1 to 3, i is only forwarded to the composite editor and the per-kind
        // switch is skipped.
        switch (i2) {
            case 1:
                LaborFieldsLayout clv1 = new LaborFieldsLayout(this.context);
                clv1.buildLaborFields(obj, z, this.viewMap, this.requiredList);
                layout2.addView(clv1);
                break;
            case 2:
                NumericEditText neView = new NumericEditText(this.context);
                neView.setupFormField(string, i, obj, z, null, z2, this.viewMap, this.requiredList);
                layout2.addView(neView);
                break;
            case 3:
                PhoneEditText peView = new PhoneEditText(this.context);
                peView.setupPhoneField(string, i, obj, z, null, z2, this.viewMap, this.requiredList);
                layout2.addView(peView);
                break;
            default:
                View object;
                // Kinds 6, 7 and 9 only display obj, while kinds 0, 1, 3, 4 and 5 also receive the
                // label, flags, viewMap and requiredList.
                switch (i) {
                    case 0:
                        SingleLineInputField inputField = new SingleLineInputField(this.context);
                        inputField.bindInputField(string, i, obj, z, null, z2, this.viewMap, this.requiredList);
                        object = inputField;
                        break;
                    case 1:
                        CodeSelectRow codeRow = new CodeSelectRow(this.context);
                        codeRow.buildRow(string, i, obj, z, null, null, z2, this.viewMap, this.requiredList);
                        object = codeRow;
                        break;
                    case 2:
                        StyledButton clv2 = new StyledButton(this.context);
                        clv2.style(obj, z, null);
                        object = clv2;
                        break;
                    case 3:
                        RequiredInputField requiredField = new RequiredInputField(this.context);
                        requiredField.bindField(string, i, obj, z, null, z2, this.viewMap, this.requiredList);
                        object = requiredField;
                        break;
                    case 4:
                        FormButton formButton = new FormButton(this.context);
                        formButton.style(string, i, obj, z, null, null, z2, this.viewMap, this.requiredList);
                        object = formButton;
                        break;
                    case 5:
                        FileListView fileView = new FileListView(this.context);
                        fileView.buildFileList(string, i, obj, z, null, z2, this.viewMap, this.requiredList);
                        object = fileView;
                        break;
                    case 6:
                        StyledTextView clv3 = new StyledTextView(this.context);
                        clv3.bind(obj, null);
                        object = clv3;
                        break;
                    case 7:
                        CenteredLabel centeredLabel = new CenteredLabel(this.context);
                        centeredLabel.setupLabel(obj);
                        object = centeredLabel;
                        break;
                    case 9:
                        RightAlignedLabel rightLabel = new RightAlignedLabel(this.context);
                        rightLabel.setupRightLabel(obj);
                        object = rightLabel;
                        break;
                    default:
                        object = null;
                        break;
                }
                layout2.addView(object);
                break;
        }
        LinearLayout divider = new LinearLayout(this.context);
        // Divider height and top margin use the same 1260-based scaling;
        // ViewUtils.addLayoutWithColor receives the divider, its params, its colour and the row.
        layoutParams = new LinearLayout.LayoutParams(-1, (this.displayMetrics.heightPixels * 1) / 1260);
        layoutParams.topMargin = (this.displayMetrics.heightPixels * 24) / 1260;
        ViewUtils.addLayoutWithColor(divider, layoutParams, "#FFD7D7D7", layout2, divider);
        // The row is attached to layout only once it is complete.
        layout.addView(layout2);
    }

    /**
     * Adapter over the enclosing dialog's equipList; it keeps no data of its own, so every change
     * to equipList must be followed by notifyDataSetChanged.
     */
    public class PartListAdapter extends BaseAdapter {
        PartListAdapter() {
        }

        public Object getItem(int position) {
            return DialogBase.this.equipList.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Count depends on the platform level. Below API 24 it is the list size when non-empty, 0
         * when empty on page 1, and otherwise size plus 10. From API 24 it is size plus 10 while
         * loading, e.g. 5 items while loading give 15, and the plain size otherwise.
         */
        public int getCount() {
            if (Build.VERSION.SDK_INT < 24) {
                if (DialogBase.this.equipList.size() != 0) {
                    return DialogBase.this.equipList.size();
                }
                if (DialogBase.this.pageNum == 1) {
                    return 0;
                }
                return DialogBase.this.equipList.size() + 10;
            } else if (DialogBase.this.loading) {
                return DialogBase.this.equipList.size() + 10;
            } else {
                return DialogBase.this.equipList.size();
            }
        }

        public View getView(int position, View convertView, ViewGroup grp) {
            Context ctx = grp.getContext();
            EquipVO eVO;
            CustomTextView tv1;
            CustomTextView tv2;
            CustomTextView tv3;
            // Row views are built only when the ListView has none to recycle; a recycled row keeps
            // its structure and is only rebound below.
            if (convertView == null) {
                LinearLayout cell = new LinearLayout(DialogBase.this.context);
                ViewUtils.setListLayout(-1, -2, cell, 0);
                int padH = (DialogBase.this.displayMetrics.widthPixels * 20) / 800;
                int padV = (DialogBase.this.displayMetrics.heightPixels * 20) / 1260;
                cell.setPadding(padH, padV, padH, padV);
                LinearLayout textColumn = new LinearLayout(DialogBase.this.context);
                LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, -1);
                columnParams.weight = 6.0f;
                textColumn.setLayoutParams(columnParams);
                textColumn.setOrientation(1);
                CustomTextView titleView = new CustomTextView(DialogBase.this.context);
                ViewUtils.setSingleLineView(-2, -2, titleView);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setTextColor(Color.parseColor("#FF9D0A0E"));
                textColumn.addView(titleView);
                CustomTextView dateView = new CustomTextView(DialogBase.this.context);
                ViewUtils.setSingleLineView(-2, -2, dateView);
                dateView.setEllipsize(TextUtils.TruncateAt.END);
                ViewUtils.setTextPadding(DialogBase.this.displayMetrics.heightPixels, 4, 1260, dateView, 0, 0, 0, 0.85f, 0);
                dateView.setTextColor(Color.parseColor("#FF333333"));
                textColumn.addView(dateView);
                CustomTextView qtyView = new CustomTextView(DialogBase.this.context);
                ViewUtils.setSingleLineView(-2, -1, qtyView);
                ViewUtils.setTextPadding(DialogBase.this.displayMetrics.heightPixels, 10, 1260, qtyView, 0, 0, 0, 0.8f, 0);
                ViewUtils.setEllipsizeAndAdd(qtyView, TextUtils.TruncateAt.END, "#FF999999", textColumn, qtyView);
                cell.addView(textColumn);
                // Measured with unspecified specs (mode 0) so the row's natural height is known
                // before the arrow is sized from it.
                cell.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                ImageView arrow = new ImageView(DialogBase.this.context);
                int measuredHeight = cell.getMeasuredHeight();
                // Arrow height comes from ViewUtils.computeOffset with the screen height, 40 of
                // 1260 and the measured row height; its weight of 1 against the text column's 6
                // gives it one seventh of the width.
                int arrowHeight = ViewUtils.computeOffset(DialogBase.this.displayMetrics.heightPixels, 40, 1260, measuredHeight);
                LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(0, arrowHeight);
                arrowParams.weight = 1.0f;
                arrowParams.gravity = 21;
                ViewUtils.addImageToLayout(arrow, arrowParams, R.drawable.list_arrow_98, cell, arrow);
                convertView = cell;
            }
            // Starts from a blank EquipVO so the row can be bound while equipList is still empty;
            // otherwise the item at position is used.
            eVO = new EquipVO();
            if (DialogBase.this.equipList.size() > 0) {
                eVO = DialogBase.this.equipList.get(position);
            }
            // Text views are found by position: child 0 of the row is the text column, whose
            // children 0, 1 and 2 are the title, date and quantity views in the order they were
            // added above, so changing that order breaks these casts.
            tv1 = (CustomTextView) ((LinearLayout) ((LinearLayout) convertView).getChildAt(0)).getChildAt(0);
            tv2 = (CustomTextView) ((LinearLayout) ((LinearLayout) convertView).getChildAt(0)).getChildAt(1);
            tv3 = (CustomTextView) ((LinearLayout) ((LinearLayout) convertView).getChildAt(0)).getChildAt(2);
            // Each line joins two or three fields with " / "; a null field prints as "null"
            // through string concatenation.
            tv1.setText(eVO.getPartNo() + " / " + eVO.getDescription());
            tv2.setText(eVO.getFirstIssueDate() + " / " + eVO.getLastIssueDate());
            tv3.setText(eVO.getUsedQty() + " / " + eVO.getIssueTimes() + " / " + eVO.getConsistQty());
            // The part number is stored as the row view's tag.
            convertView.setTag(eVO.getPartNo());
            return convertView;
        }
    }

    /**
     * Stores state and prepares empty collections; the views the handler touches are created later
     * in onCreate, which also starts the request that feeds it.
     */
    public DialogBase(Context context, String equipNo, boolean readOnly) {
        super(context);
        InputMethodManager imm;

        this.loadedCount = defaultType;
        this.context = context;
        this.equipNo = equipNo;
        this.readOnly = readOnly;
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.viewMap = new HashMap();
        this.requiredList = new ArrayList();
        setTitle(Config.equip_equipbom);
        // Feature 1 is Window.FEATURE_NO_TITLE; it is requested here, before onCreate calls
        // setContentView, as the platform requires.
        requestWindowFeature(1);
        this.equipList = new ArrayList();
        imm = (InputMethodManager) context.getSystemService("input_method");
        int width = (displayMetrics.widthPixels * 14) / 800;
    }

    public void onCreate(Bundle data) {
        super.onCreate(data);


        // 기초 메인 레이아웃
        LinearLayout baseLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(GridLayout.LayoutParams.MATCH_PARENT, GridLayout.LayoutParams.WRAP_CONTENT);
        baseLayout.setLayoutParams(param);
        baseLayout.setOrientation(LinearLayout.VERTICAL);


        // 헤더 레이아웃
        LinearLayout headLinear = new LinearLayout(this.context);
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(GridLayout.LayoutParams.MATCH_PARENT, this.displayMetrics.heightPixels * 100 / 1260);
        headLinear.setLayoutParams(headParams);

        int headerResId;
        // Header colour follows Config.internetState: 1 gives the red-brown header, any other
        // value grey.
        if (Config.internetState == 1) {
            headerResId = Color.parseColor("#FF8B3626");
        } else {
            headerResId = Color.parseColor("#FF444444");
        }
        headLinear.setBackgroundColor(headerResId);
        headLinear.setOrientation(0);

        // 헤더 텍스트
        CustomTextView headerTV = new CustomTextView(this.context);
        LinearLayout.LayoutParams headTVlinearParam = new LinearLayout.LayoutParams(0, GridLayout.LayoutParams.MATCH_PARENT);
        // Weights 10 and 2 give the title five sixths of the header width and the close image one
        // sixth.
        headTVlinearParam.weight = 10.0f;
        headerTV.setLayoutParams(headTVlinearParam);
        ViewUtils.setViewPadding(this.displayMetrics.widthPixels, 20, 800, headerTV, 0, 0, 0, 16);
        headerTV.setText(Config.equip_equipbom);
        headerTV.setTextColor(-1);
        headerTV.setTextSize(0, headerTV.getTextSize() * 1.1f);
        headLinear.addView(headerTV);

        // dialog_header_clear_btn 레이아웃
        ImageView headImg = new ImageView(this.context);
        LinearLayout.LayoutParams imgLP = new LinearLayout.LayoutParams(0, GridLayout.LayoutParams.MATCH_PARENT);
        imgLP.weight = 2.0f;
        headImg.setLayoutParams(imgLP);
        headImg.setImageResource(R.drawable.dialog_header_clear_btn);
        headImg.setOnClickListener(new DialogDismissListener(this));
        headLinear.addView(headImg);

        baseLayout.addView(headLinear);
        // 헤더 레이아웃 추가 종료

        // 파트 리스트 베이스
        this.listContainer = new LinearLayout(this.context);
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(GridLayout.LayoutParams.MATCH_PARENT, GridLayout.LayoutParams.WRAP_CONTENT);
        this.listContainer.setLayoutParams(llparams);
        this.listContainer.setGravity(17);
        this.listContainer.setOrientation(1);
        this.listContainer.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        // 파트 리스트 메인
        this.partList = new ListView(this.context);
        // The list takes 700/800 of the screen width and 800/1260 of its height, e.g. a 1080 by
        // 1920 screen gives 945 by 1219 pixels.
        llparams = new LinearLayout.LayoutParams((this.displayMetrics.widthPixels * 700) / 800, (this.displayMetrics.heightPixels * 800) / 1260);
        this.partList.setLayoutParams(llparams);
        this.partList.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
        ViewUtils.setDividerHeight(this.displayMetrics.heightPixels, 1, 1260, this.partList);
        this.partList.setSelector(R.drawable.list_selector);
        // Item clicks go to EquipItemClickListener, which receives this dialog.
        this.partList.setOnItemClickListener(new EquipItemClickListener(this));
        this.listContainer.addView(this.partList);
        baseLayout.addView(this.listContainer);

        // 스크롤 뷰 베이스
        this.scrollView = new ScrollView(this.context);
        llparams = new LinearLayout.LayoutParams((this.displayMetrics.widthPixels * 700) / 800, GridLayout.LayoutParams.WRAP_CONTENT);
        this.scrollView.setLayoutParams(llparams);
        this.scrollView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

        // 스크롤 뷰 메인
        this.partContainer = new LinearLayout(this.context);
        llparams = new LinearLayout.LayoutParams(GridLayout.LayoutParams.MATCH_PARENT, GridLayout.LayoutParams.MATCH_PARENT);
        this.partContainer.setLayoutParams(llparams);
        this.partContainer.setPadding((this.displayMetrics.widthPixels * 20) / 800, 0, (this.displayMetrics.widthPixels * 20) / 800, 0);
        this.partContainer.setOrientation(1);

        // 파트 리스트 디테일
        this.detailContainer = new LinearLayout(this.context);
        llparams = new LinearLayout.LayoutParams(GridLayout.LayoutParams.MATCH_PARENT, GridLayout.LayoutParams.WRAP_CONTENT);
        this.detailContainer.setLayoutParams(llparams);
        this.detailContainer.setOrientation(1);
        this.partContainer.addView(this.detailContainer);

        // 디테일을 스크롤 안에
        this.scrollView.addView(this.partContainer);
        // 스크롤을 베이스 안에
        baseLayout.addView(this.scrollView);
        // 베이스를 화면 안에
        this.setContentView(baseLayout);

        // Set before the thread starts so getCount already counts the extra rows on API 24 and
        // above while the first page is pending.
        this.loading = true;
        // The request map comes from ViewUtils.showDialogWithEntry, called with strutsAction 1025;
        // the auth key, equipment number and current pageNum (1 at this point) are added to it.
        HashMap<String, String> requestMap = ViewUtils.showDialogWithEntry(this.context, Config.app_msg038, "strutsAction", "1025");
        requestMap.put("authKey", Function.getStringData(this.context, "JUMP_LOG", "authKey"));
        requestMap.put("eqMstrDetailDTO.equipNo", this.equipNo);
        requestMap.put("filterDTO.pageNum", Integer.toString(this.pageNum));
        // The reply reaches handler with what 900003.
        new EquipThread(this.context, PageURL.MEQMSTRDETAIL, 900003, requestMap, this.handler).start();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; it is intercepted only while the list is GONE, that is while
        // a part's detail is showing, so on the list view back gets the default Dialog handling.
        if (keyCode != 4 || this.listContainer.getVisibility() != 8) {
            return super.onKeyDown(keyCode, event);
        }
        // The shown part's rows and required entries are dropped before the list becomes visible
        // again, so the next detail starts from an empty container.
        this.detailContainer.removeAllViews();
        this.requiredList.clear();
        this.listContainer.setVisibility(0);
        return true;
    }

}
