/*
 * Shows a dialog that fetches the specification rows of one piece of equipment, lists them, and
 * can show a single row's fields. onCreate builds the view tree with buildContentView and starts
 * an EquipThread, which reports back through handler. Handler code 900003 adds a page of rows to
 * equipList and feeds EquipAdapter, whose rows come from buildListView. Handler code 900004 hides
 * the list and fills detailLayout through addSpecRow. The back key then clears those fields and
 * shows the list again. The list and detail containers are shared fields, so buildContentView must
 * run before any handler message arrives.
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
import app.layout.SingleLineInputField;
import app.layout.StyledButton;
import app.layout.StyledTextView;
import app.layout.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EquipSpecDialog extends Dialog {

    public Context context;
    public String equipNo;
    public LinearLayout listLayout, scrollContentLayout, detailLayout;
    public ListView listView;
    public EquipAdapter adapter;
    public ScrollView scrollView;
    /**
     * Page number sent with the next request; it starts at 1 and goes up by one only after a page
     * that returned rows.
     */
    public int pageNum = 1;
    /**
     * Used with pageNum to tell an empty first result apart from an empty later page; this class
     * reads it but does not change it.
     */
    public int resultCount = 0;
    public List<EquipVO> equipList;

    public DisplayMetrics metrics;
    /**
     * Filled by the field widgets built in addSpecRow, which get this map and requiredList so
     * their inputs can be found later.
     */
    public HashMap<String, View> viewMap;
    public List<RequiredVO> requiredList;
    /**
     * Passed to addSpecRow for the detail rows; the type-6 read-only rows built here do not use
     * it.
     */
    public boolean editable;
    /**
     * True while a page request is in flight; on API 24 and later EquipAdapter reads it to report
     * extra rows.
     */
    public boolean loading = false;

    public EquipSpecDialog(Context context, String equipNo, boolean editable) {
        super(context);
        this.context = context;
        this.equipNo = equipNo;
        this.editable = editable;
        metrics = context.getResources().getDisplayMetrics();

        viewMap = new HashMap<String, View>();
        requiredList = new ArrayList<>();

        // The window title is set and then the no-title feature is requested; the feature request
        // must come before setContentView, which only happens in onCreate, so this order is
        // allowed.
        setTitle(Config.equip_equipspec);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        equipList = new ArrayList<EquipVO>();

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        final int maxWordWidth = metrics.widthPixels*14/800;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the views before the request starts, because the handler writes to listView and
        // detailLayout as soon as a reply comes.
        this.setContentView(buildContentView());

        loading = true;
        // ViewUtils.showDialogWithEntry returns the request parameter map, already holding the
        // strutsAction entry; the auth key, equipment number and page are added to it below.
        HashMap<String, String> strHash = ViewUtils.showDialogWithEntry(context, Config.app_msg038, "strutsAction", "1015");

        strHash.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
        strHash.put("eqMstrDetailDTO.equipNo", equipNo);
        strHash.put("filterDTO.pageNum", Integer.toString(pageNum));

        // Message code 900003 is passed to the thread and matched in handler, so the reply goes to
        // the list-page branch.
        EquipThread thread = new EquipThread(context, PageURL.MEQMSTRDETAIL, 900003, strHash, handler);
        thread.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The list is hidden only while a detail is on screen, so back first returns to the list:
        // it removes the detail views and required fields and returns true to consume the key.
        // Once the list is visible, back falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && listLayout.getVisibility() == View.GONE) {
            detailLayout.removeAllViews();
            requiredList.clear();
            listLayout.setVisibility(View.VISIBLE);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the thread that created the dialog. arg1 0 means obj holds a message string shown as
     * a toast; arg1 1 means obj holds the result, a list for 900003 and one EquipVO for 900004.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Called for every message before the code is checked.
            Function.closeDialog();
            switch(msg.what) {
                case 900003:
                    // Cleared before the result is used, so on API 24 and later the adapter stops
                    // adding its 10 extra rows.
                    loading = false;
                    switch(msg.arg1) {
                        case 0 :
                            Function.setToast(context, (String)msg.obj);
                            break;
                        case 1 :
                            List<EquipVO> list = (List<EquipVO>)msg.obj;

                            // A non-empty page is appended and pageNum goes up, so a request made
                            // now would ask for the next page; for example, after the first page
                            // pageNum is 2.
                            if (list.size() > 0) {
                                for(int i = 0; i < list.size(); i++) {
                                    equipList.add(list.get(i));
                                }

                                pageNum++;
                            } else {
                                // An empty reply on the first page with no earlier results means
                                // the equipment has no specs, so the dialog shows a toast and
                                // dismisses itself.
                                if(pageNum == 1 && resultCount == 0) {
                                    Function.setToast(context, Config.app_msg056);
                                    dismiss();
                                }
                            }
                            // The adapter is made on the first successful reply and attached once;
                            // later pages only notify it, so the list keeps its place.
                            if(adapter == null) {
                                adapter = new EquipAdapter();
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            break;
                    }
                    break;
                case 900004 :
                    switch(msg.arg1) {
                        case 0 :
                            Function.setToast(context, (String)msg.obj);
                            break;
                        case 1 :
                            // Switches to detail mode by hiding the list; onKeyDown checks for
                            // this GONE state to undo it.
                            listLayout.setVisibility(View.GONE);
                            EquipVO equipDetail = (EquipVO)msg.obj;
                            // Each detail field uses typeParam 6 with defaultType, so addSpecRow
                            // takes the default branch and shows the value as read-only styled
                            // text.
                            addSpecRow(Config.equip_specseqno, detailLayout, 6, equipDetail.getSeqNo(), editable, null, null, false, defaultType);
                            addSpecRow(Config.equip_specitem, detailLayout, 6, equipDetail.getItem(), editable, null, null, false, defaultType);
                            addSpecRow(Config.equip_specvalues, detailLayout, 6, equipDetail.getResponse(), editable, null, null, false, defaultType);
                            addSpecRow(Config.equip_specremarks, detailLayout, 6, equipDetail.getRemark(), editable, null, null, false, defaultType);
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Builds the list rows from equipList; each row's tag holds that entry's spec number.
     */
    public class EquipAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // On API 24 and later the count is 10 above the real size while loading. On older
            // versions it is 10 above only when the list is empty and pageNum is not 1, so 0 rows
            // at page 2 counts as 10.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return loading ? equipList.size() + 10 : equipList.size();
            } else {
                return equipList.size() == 0 && pageNum != 1 ? equipList.size() + 10 : equipList.size();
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

            Context context = parent.getContext();

            View view = convertView;
            if (view == null) {
                view = buildListView();
            }
            // Starts with an empty EquipVO so the texts can still be set when equipList has no
            // rows.
            EquipVO equip = new EquipVO();
            if(equipList.size() > 0) {
                equip = equipList.get(position);
            }

            // These index paths follow the order buildListView adds views: child 0 of the row is
            // leftLayout, and its children 0, 1 and 2 are the three text views. If that order
            // changes, these casts break.
            TextView seqNo = (CustomTextView) ((LinearLayout) ((LinearLayout) view).getChildAt(0)).getChildAt(0);
            TextView item = (CustomTextView) ((LinearLayout) ((LinearLayout) view).getChildAt(0)).getChildAt(1);
            TextView remarks = (CustomTextView) ((LinearLayout) ((LinearLayout) view).getChildAt(0)).getChildAt(2);

            // The first line joins sequence number and item, for example "3 / Voltage"; the second
            // shows the response and the third the remarks.
            seqNo.setText(equip.getSeqNo() + " / " + equip.getItem());
            item.setText(equip.getResponse());
            remarks.setText(equip.getRemarks());

            // Stores the spec number on the row view as its tag.
            view.setTag(equip.getEqSpecNo());

            return view;
        }
    }

    public View buildListView() {
        LinearLayout rowLayout = new LinearLayout(context);
        // Sizes scale from an 800 by 1260 reference screen with integer division; on a
        // 1080-pixel-wide screen the padding is 1080*20/800 = 27 pixels.
        int padding = metrics.widthPixels*20/800;
        ViewUtils.setListLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, rowLayout, LinearLayout.HORIZONTAL);
        rowLayout.setPadding(padding, metrics.heightPixels*20/1260, padding, metrics.heightPixels*20/1260);

        LinearLayout leftLayout = new LinearLayout(context);
        LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        // The text column takes weight 6 and the arrow image weight 1, so text gets about six
        // sevenths of the row width.
        leftParam.weight = 6;
        leftLayout.setLayoutParams(leftParam);
        leftLayout.setOrientation(LinearLayout.VERTICAL);

        //항목
        CustomTextView seqNo = new CustomTextView(context);
        ViewUtils.setSingleLineView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, seqNo);
        seqNo.setEllipsize(TextUtils.TruncateAt.END);
        seqNo.setTextColor(Color.parseColor("#FF9D0A0E"));
        leftLayout.addView(seqNo);

        CustomTextView item = new CustomTextView(context);
        ViewUtils.setSingleLineView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, item);
        ViewUtils.setTextPadding(metrics.heightPixels, 4, 1260, item, 0, 0, 0, 0.85f, 0);
        item.setEllipsize(TextUtils.TruncateAt.END);
        item.setTextColor(Color.parseColor("#FF333333"));
        leftLayout.addView(item);

        CustomTextView remarks = new CustomTextView(context);
        ViewUtils.setSingleLineView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, remarks);
        ViewUtils.setTextPadding(metrics.heightPixels, 10, 1260, remarks, 0, 0, 0, 0.8f, 0);
        ViewUtils.setEllipsizeAndAdd(remarks, TextUtils.TruncateAt.END, "#FF999999", leftLayout, remarks);

        rowLayout.addView(leftLayout);
        // Measured with no limits after the text column is added but before the image, so the
        // row's natural height is known and can size the arrow.
        rowLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        ImageView imgView = new ImageView(context);
        // The 40/1260 scale and the measured row height are passed to ViewUtils.computeOffset to
        // get the arrow image height.
        int imgHeight = ViewUtils.computeOffset(metrics.heightPixels, 40, 1260, rowLayout.getMeasuredHeight());

        LinearLayout.LayoutParams imgViewParam = new LinearLayout.LayoutParams(0, imgHeight);
        imgViewParam.weight = 1;
        imgViewParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        ViewUtils.addImageToLayout(imgView, imgViewParam, R.drawable.list_arrow_98, rowLayout, imgView);

        return rowLayout;
    }

    public LinearLayout buildContentView() {

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                metrics.heightPixels*100/1260));

        // The header gets one color when Config.internetState is 1 and another color in every
        // other state.
        if(Config.internetState == 1) {
            headerLayout.setBackgroundColor(Color.parseColor("#FF8B3626"));
        } else {
            headerLayout.setBackgroundColor(Color.parseColor("#FF444444"));
        }
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        CustomTextView title = new CustomTextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Title weight 10 against the close button's weight 2 gives the title 10/12 of the header
        // width.
        titleParams.weight = 10;
        title.setLayoutParams(titleParams);
        ViewUtils.setViewPadding(metrics.widthPixels, 20, 800,
                title, 0, 0, 0, 16);

        title.setText(Config.equip_equipspec);
        title.setTextColor(Color.parseColor("#FFFFFFFF"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() * 1.1f);

        headerLayout.addView(title);

        ImageView iv = new ImageView(context);
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imgParam.weight = 2;
        iv.setLayoutParams(imgParam);

        iv.setImageResource(R.drawable.dialog_header_clear_btn);
        // The clear image in the header is the dialog's close control and gets a listener that
        // holds this dialog.
        iv.setOnClickListener(new CloseClickListener2(this));
        headerLayout.addView(iv);

        contentLayout.addView(headerLayout);

        // listLayout and the scroll view below are both added to the content; the list shows
        // first, and the detail area stays empty until a detail reply fills it.
        listLayout = new LinearLayout(context);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        listLayout.setLayoutParams(llParams);
        listLayout.setGravity(Gravity.CENTER);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        listView = new ListView(context);
        LinearLayout.LayoutParams param =
                new LinearLayout.LayoutParams(metrics.widthPixels*700/800, metrics.heightPixels*800/1260);
        listView.setLayoutParams(param);
        listView.setDivider(new ColorDrawable(Color.parseColor("#ffd7d7d7")));
        ViewUtils.setDividerHeight(metrics.heightPixels, 1, 1260, listView);

        listView.setSelector(R.drawable.list_selector);
        // Item clicks go to a listener that holds this dialog.
        listView.setOnItemClickListener(new EquipClickListener(this));
        listLayout.addView(listView);

        contentLayout.addView(listLayout);

        scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                metrics.widthPixels*700/800,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollParams);
        scrollView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

        scrollContentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollContentLayout.setLayoutParams(linearParams);
        scrollContentLayout.setPadding(metrics.widthPixels*20/800, 0, metrics.widthPixels*20/800, 0);
        scrollContentLayout.setOrientation(LinearLayout.VERTICAL);

        // Detail rows from addSpecRow go here; onKeyDown removes all of them when going back to
        // the list.
        detailLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        detailLayout.setLayoutParams(linearParams2);
        detailLayout.setOrientation(LinearLayout.VERTICAL);

        scrollContentLayout.addView(detailLayout);

        scrollView.addView(scrollContentLayout);

        contentLayout.addView(scrollView);

        return contentLayout;
    }

    /**
     * customType value that picks the default branch of addSpecRow, where typeParam chooses the
     * widget.
     */
    public static final int defaultType = 0;

    /**
     * Adds one labelled field to parentParam: a label row with a marker square, then an input
     * widget, then a thin divider. customType 1, 2 or 3 picks a labor, numeric or phone widget and
     * ignores typeParam; any other customType picks the widget by typeParam 0 to 7.
     */
    public void addSpecRow(String label, LinearLayout parentParam, int typeParam, Object value, boolean editable, View.OnClickListener listener, String hint, boolean required, int customType) {
        Context ctx = context;

        LinearLayout wrapper = new LinearLayout(ctx);
        LinearLayout.LayoutParams wParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // All sizes use the 1260-pixel-high and 800-pixel-wide reference; on a 2520-pixel-high
        // screen the top margin is 2520*24/1260 = 48 pixels.
        wParams.topMargin = metrics.heightPixels*24/1260;
        wrapper.setLayoutParams(wParams);
        wrapper.setOrientation(LinearLayout.VERTICAL);

        LinearLayout lblRow = new LinearLayout(ctx);
        LinearLayout.LayoutParams lblRowP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lblRowP.bottomMargin = metrics.heightPixels*14/1260;
        lblRow.setLayoutParams(lblRowP);
        lblRow.setOrientation(LinearLayout.HORIZONTAL);
        lblRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        ImageView dotImg = new ImageView(ctx);
        LinearLayout.LayoutParams dotP = new LinearLayout.LayoutParams(metrics.widthPixels*14/800, metrics.heightPixels*14/1260);
        dotP.rightMargin = metrics.widthPixels*16/800;
        dotP.leftMargin = metrics.widthPixels*1/800;
        dotImg.setLayoutParams(dotP);
        // The marker square gets one color when the field is required and another color when it is
        // not.
        dotImg.setBackgroundColor(Color.parseColor(required ? "#FF9D0A0E" : "#FF888888"));
        lblRow.addView(dotImg);

        TextView lblTv = new CustomTextView(ctx);
        lblTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lblTv.setTextColor(Color.parseColor("#FF333333"));
        lblTv.setText(label);
        lblRow.addView(lblTv);

        wrapper.addView(lblRow);

        View inputView = null;
        switch (customType) {
            case 1:
                LaborFieldsLayout laborLayout = new LaborFieldsLayout(ctx);
                // The labor widget takes the value, the editable flag, viewMap and requiredList,
                // so its inputs are recorded in the shared map and list.
                laborLayout.buildLaborFields(value, editable, viewMap, requiredList);
                inputView = laborLayout;
                wrapper.addView(inputView);
                break;

            case 2:
                NumericEditText numericField = new NumericEditText(ctx);
                numericField.setupFormField(label, typeParam, value, editable, null, required, viewMap, requiredList);
                inputView = numericField;
                wrapper.addView(inputView);
                break;

            case 3:
                PhoneEditText phoneField = new PhoneEditText(ctx);
                phoneField.setupPhoneField(label, typeParam, value, editable, null, required, viewMap, requiredList);
                inputView = phoneField;
                wrapper.addView(inputView);
                break;

            default:
                // In this branch each widget is made in its own case and added once after the
                // switch.
                switch (typeParam) {
                    case 0:
                        SingleLineInputField singleLine = new SingleLineInputField(ctx);
                        singleLine.bindInputField(label, typeParam, value, editable, null, required, viewMap, requiredList);
                        inputView = singleLine;
                        break;

                    case 1:
                        CodeSelectRow codeRow = new CodeSelectRow(ctx);
                        codeRow.buildRow(label, typeParam, value, editable, null, null, required, viewMap, requiredList);
                        inputView = codeRow;
                        break;

                    case 2:
                        StyledButton styledBtn = new StyledButton(ctx);
                        // The styled button gets only the value, the editable flag and a null
                        // listener, so this row is not put in viewMap or requiredList.
                        styledBtn.style(value, editable, null);
                        inputView = styledBtn;
                        break;

                    case 3:
                        RequiredInputField reqField = new RequiredInputField(ctx);
                        reqField.bindField(label, typeParam, value, editable, null, required, viewMap, requiredList);
                        inputView = reqField;
                        break;

                    case 4:
                        FormButton formBtn = new FormButton(ctx);
                        formBtn.style(label, typeParam, value, editable, null, null, required, viewMap, requiredList);
                        inputView = formBtn;
                        break;

                    case 5:
                        FileListView fileView = new FileListView(ctx);
                        fileView.buildFileList(label, typeParam, value, editable, null, required, viewMap, requiredList);
                        inputView = fileView;
                        break;

                    case 6:
                        StyledTextView textView = new StyledTextView(ctx);
                        // Type 6 binds only the value with a null listener, so editable and
                        // required have no effect on the text shown.
                        textView.bind(value, null);
                        inputView = textView;
                        break;

                    case 7:
                        CenteredLabel centeredLabel = new CenteredLabel(ctx);
                        // The centered label gets only the value.
                        centeredLabel.setupLabel(value);
                        inputView = centeredLabel;
                        break;

                    default:
                        break;
                }
                wrapper.addView(inputView);
                break;
        }

        LinearLayout dividerLine = new LinearLayout(ctx);
        // The divider is one reference pixel high scaled to the screen; on a short screen 1*h/1260
        // can round down to 0 pixels.
        LinearLayout.LayoutParams divP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, metrics.heightPixels*1/1260);
        divP.topMargin = metrics.heightPixels*24/1260;
        ViewUtils.addLayoutWithColor(dividerLine, divP, "#FFD7D7D7", wrapper, dividerLine);

        // The finished row is added last, so rows appear in the order of the calls; the handler
        // shows sequence, item, values, then remarks.
        parentParam.addView(wrapper);
    }
}
