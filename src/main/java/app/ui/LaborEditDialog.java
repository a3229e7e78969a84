/*
 * Shows a dialog for viewing and editing the labor entries of one work order: a list page of
 * entries loaded from the server and a detail page of input rows for one entry, shown one at a
 * time. onCreate builds both pages, hides the detail page, then calls loadLabors, which starts a
 * WorkThread whose results come back through the handler field. The handler fills laborList,
 * refreshes LaborListAdapter, updates the caller's selectorButton and switches between the pages.
 * showLaborDetail fills laborContainer through addFieldRow, and each row records its input view in
 * viewMap and requiredList, which the back key and the save and delete results clear again.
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
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.content.vo.LaborVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomButton;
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
import app.layout.ScaledEditText;
import app.layout.SingleLineInputField;
import app.layout.StyledButton;
import app.layout.StyledTextView;
import app.layout.ViewUtils;
import app.text.AmountTextWatcher;
import app.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sizes throughout are scaled from an 800 by 1260 reference screen with integer arithmetic, e.g.
 * on a 2520-pixel-high screen the header is 100 * 2520 / 1260 = 200 pixels high.
 */
public class LaborEditDialog extends Dialog {
    public Context context;
    public String woNo;
    /**
     * Set from the constructor, but forced to true in init when Config.internetState is 0, and
     * then it hides the add button and the save and delete bar.
     */
    public boolean readOnly;
    public DisplayMetrics displayMetrics;
    /**
     * listPage and detailPage are siblings in the root layout and the code keeps exactly one of
     * them visible; laborContainer holds the detail rows and is emptied whenever the detail page
     * is left.
     */
    public LinearLayout listPage, detailPage, laborContainer, contentLayout, buttonBar;
    public List<LaborVO> laborList;
    public List<RequiredVO> requiredList;
    public ListView listView;
    public ScrollView scrollView ;
    /**
     * Starts at 1 and grows by one after each load that returned entries; the handler uses the
     * value 1 to tell a first empty load apart, and the adapter uses it on older Android versions.
     */
    public int pageIndex = 1;
    /**
     * NONE (0) is the list mode; 1 is the add mode, in which a finished load opens an empty detail
     * page straight away and the detail bar hides the delete button.
     */
    public int mode = NONE;
    public static final int NONE = 0;
    public CustomButton selectorButton,addButton;
    public LaborVO labor;
    public LaborListAdapter adapter;
    public WorkThread workThread;
    /**
     * Maps each detail row's codeName to its input view; a later row with the same codeName
     * replaces the earlier entry.
     */
    public HashMap<String,View> viewMap;
    /**
     * True between the start of loadLabors and the arrival of the 700002 result; the adapter's
     * getCount reads it to add placeholder rows while waiting.
     */
    public boolean loading = false;

    /**
     * Used when the caller needs a mode other than NONE, such as 1 to open straight into an empty
     * detail page after loading.
     */
    public LaborEditDialog(Context context, String woNo, boolean readOnly, CustomButton selectorButton, int mode) {
        super(context);
        this.mode = mode;
        init(context, woNo, readOnly,selectorButton);
    }

    /**
     * Leaves mode at its initial value NONE, so the dialog opens on the list page.
     */
    public LaborEditDialog(Context context, String woNo, boolean readOnly, CustomButton selectorButton) {
        super(context);
        init(context, woNo, readOnly, selectorButton);
    }

    /**
     * Runs from both constructors, before onCreate, so every field that onCreate and the handler
     * read is already set when the window is built.
     */
    public final void init(Context context, String woNo, boolean readOnly,CustomButton selectorButton) {
        this.context = context;
        this.woNo = woNo;
        this.readOnly = readOnly;
        this.selectorButton = selectorButton;
        displayMetrics = context.getResources().getDisplayMetrics();
        viewMap = new HashMap<>();
        requiredList = new ArrayList<>();

        // Without a connection the dialog is view-only, whatever the caller passed in.
        if (Config.internetState==0){
            this.readOnly = true;
        }

        setTitle(Config.work_labor);
        // Must run before setContentView, which onCreate calls later; Android rejects window
        // features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        laborList = new ArrayList<LaborVO>();

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        final int padding = displayMetrics.widthPixels * 14 / 800;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLp);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout headerLayout = new LinearLayout(context);
        // The header takes 100/1260 of the screen height, and its colour reflects the connection
        // state: one colour when internetState is 1, grey otherwise.
        LinearLayout.LayoutParams headerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels * 100 / 1260);
        headerLayout.setLayoutParams(headerLp);
        headerLayout.setBackgroundColor(Color.parseColor(Config.internetState==1?"#FF8B3626":"#FF444444"));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        CustomTextView headerInfo = new CustomTextView(context);
        LinearLayout.LayoutParams headerInfoLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        headerInfoLp.weight = 10;
        headerInfo.setLayoutParams(headerInfoLp);
        ViewUtils.setViewPadding(displayMetrics.widthPixels, 20, 800, headerInfo, 0, 0, 0, Gravity.CENTER_VERTICAL);
        headerInfo.setText(Config.work_labor);
        headerInfo.setTextColor(Color.parseColor("#FFFFFFFF"));
        headerInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,headerInfo.getTextSize() * 1.1f);
        headerLayout.addView(headerInfo);

        ImageView headerClose2 = new ImageView(context);
        LinearLayout.LayoutParams headerClose2Lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        headerClose2Lp.weight = 2;
        headerClose2.setLayoutParams(headerClose2Lp);
        headerClose2.setImageResource(R.drawable.dialog_header_clear_btn);
        // The close image spans 2 of the header's 12 weight units, with the title text taking the
        // other 10.
        headerClose2.setOnClickListener(new DismissClickListener4(this));
        headerLayout.addView(headerClose2);
        rootLayout.addView(headerLayout);

        // List page
        listPage = new LinearLayout(context);
        LinearLayout.LayoutParams listPageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listPage.setLayoutParams(listPageLp);
        listPage.setGravity(Gravity.CENTER);
        listPage.setOrientation(LinearLayout.VERTICAL);
        listPage.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        listView = new ListView(context);
        // The list is fixed at 700/800 of the screen width and 800/1260 of its height, e.g. 630 by
        // 1600 pixels on a 720 by 2520 screen.
        LinearLayout.LayoutParams listViewLp = new LinearLayout.LayoutParams(700 * displayMetrics.widthPixels / 800,
                800 * displayMetrics.heightPixels / 1260);
        listView.setLayoutParams(listViewLp);
        listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
        ViewUtils.setDividerHeight(displayMetrics.heightPixels, 1, 1260, listView);
        listView.setSelector(R.drawable.list_selector);
        listView.setOnItemClickListener(new WorkLaborClickListener(this));
        listPage.addView(listView);

        // The add button is created only when the user holds grant "A" for this menu, the dialog
        // is editable and the device is online; otherwise listPage holds just the list.
        if (ViewUtils.hasGrant(Config.User.menu.get(Function.getRealType(3)), "A") && !readOnly && Config.internetState == 1) {
            addButton = new CustomButton(context);
            LinearLayout.LayoutParams addButtonLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    100 * displayMetrics.heightPixels / 1260);
            addButtonLp.leftMargin = 10 * displayMetrics.widthPixels / 800;
            addButtonLp.rightMargin = 10 * displayMetrics.widthPixels / 800;
            addButtonLp.bottomMargin = 10 * displayMetrics.widthPixels / 800;
            addButtonLp.topMargin = 10 * displayMetrics.widthPixels / 800;
            addButton.setLayoutParams(addButtonLp);
            ViewUtils.setButtonPadding(displayMetrics.heightPixels, 1, 1260, addButton, 0, 0, 0);
            addButton.setBackgroundResource(R.drawable.light_red_btn_radius_background);
            addButton.setTextColor(Color.parseColor("#FFFFFFFF"));
            addButton.setGravity(Gravity.CENTER);
            addButton.setText(Config.button_add);
            addButton.setOnClickListener(new AddClickListener(this));
            listPage.addView(addButton);
        }
        rootLayout.addView(listPage);

        // Detail page
        detailPage = new LinearLayout(context);
        LinearLayout.LayoutParams detailPageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        detailPage.setLayoutParams(detailPageLp);
        detailPage.setGravity(Gravity.CENTER);
        detailPage.setOrientation(LinearLayout.VERTICAL);
        detailPage.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollViewLp = new LinearLayout.LayoutParams(700 * displayMetrics.widthPixels / 800,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollViewLp);

        contentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams contentLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLayoutLp);
        contentLayout.setPadding(20 * displayMetrics.widthPixels / 800, 0, 20 * displayMetrics.widthPixels / 800, 0);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        laborContainer = new LinearLayout(context);
        LinearLayout.LayoutParams laborContainerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        laborContainer.setLayoutParams(laborContainerLp);
        laborContainer.setOrientation(LinearLayout.VERTICAL);

        buttonBar = new LinearLayout(context);
        LinearLayout.LayoutParams buttonBarLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                100 * displayMetrics.heightPixels / 1260);
        buttonBarLp.topMargin = 24 * displayMetrics.heightPixels / 1260;
        buttonBarLp.bottomMargin = 24 * displayMetrics.heightPixels / 1260;
        buttonBar.setLayoutParams(buttonBarLp);
        // Hidden until showLaborDetail finds the user may edit; its child order (save, spacer,
        // delete) is relied on by index in showLaborDetail.
        buttonBar.setVisibility(View.GONE);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);

        CustomButton saveBtn = new CustomButton(context);
        LinearLayout.LayoutParams saveLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        saveLp.weight = 1;
        ViewUtils.styleButton(saveBtn, saveLp, "#FFFFFFFF", R.drawable.light_red_btn_radius_background);
        saveBtn.setText(Config.button_saveclose);
        saveBtn.setPadding(0, 1 * displayMetrics.heightPixels / 1260, 0, 0);
        // Child 0 of buttonBar.
        saveBtn.setOnClickListener(new LaborSubmitClickListener(this));
        buttonBar.addView(saveBtn);

        LinearLayout spacerView = new LinearLayout(context);
        LinearLayout.LayoutParams spacerLp = new LinearLayout.LayoutParams(20 * displayMetrics.widthPixels / 800, LinearLayout.LayoutParams.MATCH_PARENT);
        ViewUtils.setLayoutColor(spacerView, spacerLp, "#FFFFFFFF");
        buttonBar.addView(spacerView);

        CustomButton deleteBtn2 = new CustomButton(context);
        LinearLayout.LayoutParams deleteLp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        deleteLp2.weight = 1;
        ViewUtils.styleButton(deleteBtn2, deleteLp2, "#FFFFFFFF", R.drawable.light_red_btn_radius_background);
        deleteBtn2.setText(Config.button_delete);
        deleteBtn2.setPadding(0, 1 * displayMetrics.heightPixels / 1260, 0, 0);
        // Child 2 of buttonBar; the spacer at index 1 and this button are hidden together in add
        // mode.
        deleteBtn2.setOnClickListener(new ConfirmLaborDeleteClickListener(this));
        buttonBar.addView(deleteBtn2);

        contentLayout.addView(laborContainer);
        contentLayout.addView(buttonBar);
        scrollView.addView(contentLayout);
        detailPage.addView(scrollView);
        rootLayout.addView(detailPage);
        // The dialog opens on the list page; the handler or a list click switches to the detail
        // page.
        detailPage.setVisibility(View.GONE);
        setContentView(rootLayout);

        // The first load starts only once the views exist, because the handler writes into
        // listView, listPage and detailPage.
        loadLabors();
    }

    /**
     * Builds one labelled row and appends it to parentLayout; flag picks the input widget, and
     * only when flag matches no case does type pick it. required carries the row's value, and
     * valLocal colours the small label marker red instead of grey. The widget builders receive
     * viewMap and requiredList so each input can be registered under codeName.
     */
    public void addFieldRow(String label, LinearLayout parentLayout, int type, Object required,
                            boolean maxlengh, View.OnClickListener fcl, String codeName, boolean valLocal, int flag) {
        LinearLayout rowLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rowLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLayoutLp.topMargin = displayMetrics.heightPixels * 24 / 1260;
        rowLayout.setLayoutParams(rowLayoutLp);
        rowLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout labelLayout = new LinearLayout(context);
        LinearLayout.LayoutParams labelLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelLayoutLp.bottomMargin = displayMetrics.heightPixels * 14 / 1260;
        labelLayout.setLayoutParams(labelLayoutLp);
        labelLayout.setOrientation(LinearLayout.HORIZONTAL);
        labelLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        rowLayout.addView(labelLayout);

        ImageView fieldIcon = new ImageView(context);
        LinearLayout.LayoutParams fieldLp = new LinearLayout.LayoutParams(14 * displayMetrics.widthPixels / 800,
                14 * displayMetrics.heightPixels / 1260);
        fieldLp.rightMargin = 16 * displayMetrics.widthPixels / 800;
        fieldLp.leftMargin = 1 * displayMetrics.widthPixels / 800;
        fieldIcon.setLayoutParams(fieldLp);
        fieldIcon.setBackgroundColor(Color.parseColor(valLocal ? "#FF9D0A0E" : "#FF888888"));
        labelLayout.addView(fieldIcon);

        TextView labelText = new CustomTextView(context);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelText.setLayoutParams(textLp);
        labelText.setTextColor(Color.parseColor("#FF333333"));
        labelText.setText(label);
        labelLayout.addView(labelText);

        View inputView = null;

        // Flag 1 builds the labor block from the whole object passed in required, flags 2, 3 and 4
        // build edit texts of different kinds, and any other flag falls through to the type switch
        // below.
        switch (flag) {
            case 1:
                LaborFieldsLayout laborFields = new LaborFieldsLayout(context);
                inputView = laborFields;
                laborFields.buildLaborFields(required, maxlengh, viewMap, requiredList);
                rowLayout.addView(inputView);
                break;
            // Flag 2 is used for the hour row and flag 3 for the amount row in showLaborDetail.
            case 2:
                NumericEditText numericEditText = new NumericEditText(context);
                numericEditText.setupFormField(label, type, required, maxlengh, codeName, valLocal, viewMap, requiredList);
                rowLayout.addView(numericEditText);
                break;
            case 3:
                PhoneEditText phoneEditText = new PhoneEditText(context);
                phoneEditText.setupPhoneField(label, type, required, maxlengh, codeName, valLocal, viewMap, requiredList);
                rowLayout.addView(phoneEditText);
                break;
            // Flag 4 is built inline rather than by a layout class: a single-line, right-aligned
            // field limited to 11 characters, whose text is formatted by AmountTextWatcher as it
            // changes.
            case 4: {
                ScaledEditText scaledEditText = new ScaledEditText(context);
                HashMap<String, View> viewMap = this.viewMap;
                List<RequiredVO> requiredList = this.requiredList;
                scaledEditText.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        80 * scaledEditText.metrics.heightPixels / 1260
                ));
                scaledEditText.setSingleLine();
                // The length filter also applies to text set from code, so a value longer than 11
                // characters given in required is cut to its first 11.
                scaledEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                // Input type 2 is InputType.TYPE_CLASS_NUMBER, which brings up a numeric keyboard.
                scaledEditText.setInputType(2);
                scaledEditText.setGravity(Gravity.RIGHT);
                scaledEditText.addTextChangedListener(new AmountTextWatcher(scaledEditText, 1));

                if (required != null) {
                    scaledEditText.setText((String) required);
                }

                int backgroundRes;
                // Here maxlengh acts as a read-only switch: true greys the text, uses the
                // read-only border and stops the field taking focus by touch.
                if (maxlengh) {
                    backgroundRes = R.drawable.input_border_readonly;
                    scaledEditText.setFocusableInTouchMode(false);
                    scaledEditText.setTextColor(Color.parseColor("#FF999999"));
                } else {
                    backgroundRes = R.drawable.input_border;
                }
                scaledEditText.setBackgroundResource(backgroundRes);
                // The inline field registers itself the same way the layout classes are handed
                // viewMap and requiredList, so code that reads either collection also sees this
                // field.
                viewMap.put(codeName, scaledEditText);
                requiredList.add(new RequiredVO(label, codeName, valLocal, scaledEditText, type));
                rowLayout.addView(scaledEditText);
                break;
            }
            // For flag 0 the type selects the widget; showLaborDetail uses type 0 (single-line
            // field) for the category and type 3 for the remarks.
            default:
                switch (type) {
                    case 0:
                        SingleLineInputField singleLineInput = new SingleLineInputField(context);
                        inputView = singleLineInput;
                        singleLineInput.bindInputField(label, type, required, maxlengh, codeName, valLocal, viewMap, requiredList);
                        break;
                    case 1:
                        CodeSelectRow codeSelectRow = new CodeSelectRow(context);
                        inputView = codeSelectRow;
                        codeSelectRow.buildRow(label, type, required, maxlengh, null, codeName, valLocal, viewMap, requiredList);
                        break;
                    case 2:
                        StyledButton styledButton = new StyledButton(context);
                        styledButton.style(required, maxlengh, null);
                        inputView = styledButton;
                        break;
                    case 3:
                        RequiredInputField requiredInput = new RequiredInputField(context);
                        inputView = requiredInput;
                        requiredInput.bindField(label, type, required, maxlengh, codeName, valLocal, viewMap, requiredList);
                        break;
                    case 4:
                        FormButton formButton = new FormButton(context);
                        inputView = formButton;
                        formButton.style(label, type, required, maxlengh, null, codeName, valLocal, viewMap, requiredList);
                        break;
                    case 5:
                        FileListView fileDownloadView = new FileListView(context);
                        inputView = fileDownloadView;
                        fileDownloadView.buildFileList(label, type, required, maxlengh, codeName, valLocal, viewMap, requiredList);
                        break;
                    case 6:
                        StyledTextView styledText = new StyledTextView(context);
                        inputView = styledText;
                        styledText.bind(required, codeName);
                        break;
                    case 7:
                        CenteredLabel centeredLabel = new CenteredLabel(context);
                        inputView = centeredLabel;
                        centeredLabel.setupLabel(required);
                        break;
                }
                // A type outside 0 to 7 leaves inputView null at this point.
                rowLayout.addView(inputView);
                break;
        }

        LinearLayout dividerLayout = new LinearLayout(context);
        // A divider 1/1260 of the screen high, placed 24/1260 below the row's content.
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1 * displayMetrics.heightPixels / 1260);
        dividerLp.topMargin = 24 * displayMetrics.heightPixels / 1260;
        ViewUtils.addLayoutWithColor(dividerLayout, dividerLp, "#FFD7D7D7", rowLayout, dividerLayout);
        // The row is attached only after the divider has been built, so it enters the parent
        // complete.
        parentLayout.addView(rowLayout);
    }

    /**
     * Fills the detail page for one labor entry: it decides whether the save and delete bar shows,
     * then appends six rows in a fixed order to laborContainer. The caller must switch the pages
     * itself and must have emptied laborContainer first, or the new rows are added after the old
     * ones.
     */
    public static void showLaborDetail(LaborEditDialog dialog, LaborVO labor) {
        dialog.labor = labor;
        // The bar needs the same grant "A" as the add button and an editable dialog; without it
        // the rows are shown with no way to submit.
        if (ViewUtils.hasGrant(Config.User.menu.get(Function.getRealType(3)), "A") && !dialog.readOnly) {
            dialog.buttonBar.setVisibility(View.VISIBLE);
            // In add mode the spacer and delete button are hidden
            int labelRight = dialog.mode == 1 ? 8 : 0;
            // Android's View.GONE is 8 and View.VISIBLE is 0, so mode 1 hides children 1 and 2 and
            // any other mode shows them.
            dialog.buttonBar.getChildAt(1).setVisibility(dialog.mode == 1 ? 8 : 0);
            dialog.buttonBar.getChildAt(2).setVisibility(labelRight);
        }

        // Only this first row passes valLocal true, so only its label marker is red; it hands the
        // whole labor object to the flag-1 builder.
        dialog.addFieldRow(Config.work_labor, dialog.laborContainer, 7, labor, dialog.readOnly, null, "userId", true, 1);
        // The category row always passes maxlengh true, whatever readOnly is.
        dialog.addFieldRow(Config.emp_category, dialog.laborContainer, 0, labor.getCategory(), true, null, "category", false, 0);
        // The unit price row always passes maxlengh true, so it is always shown greyed and cannot
        // be focused by touch.
        dialog.addFieldRow(Config.emp_unitprice, dialog.laborContainer, 7, labor.getUnitPrice(), true, null, "unitPrice", false, 4);
        dialog.addFieldRow(Config.work_laborhour, dialog.laborContainer, 7, labor.getHour(), dialog.readOnly, null, "hour", false, 2);

        // A missing or empty amount is changed to "0" on the labor object itself before the row is
        // built, so the row and later readers of labor both see "0".
        if (labor.getAmount() == null || labor.getAmount().equals("")) {
            labor.setAmount("0");
        }
        // Built with flag 3, so the amount goes into a PhoneEditText.
        dialog.addFieldRow(Config.work_laborcost, dialog.laborContainer, 7, labor.getAmount(), dialog.readOnly, null, "amount", false, 3);
        dialog.addFieldRow(Config.work_resnotes, dialog.laborContainer, 3, labor.getRemark(), dialog.readOnly, null, "remark", false, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first returns from the detail page to the list; only on the list page does
        // it reach the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && listPage.getVisibility() == View.GONE) {
            laborContainer.removeAllViews();
            // Emptying requiredList together with laborContainer keeps the entries for removed
            // rows from piling up when another detail page is built.
            requiredList.clear();
            detailPage.setVisibility(View.GONE);
            listPage.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests one page of labor entries for woNo; the WorkThread runs in the background and
     * reports to handler with the 700002 code passed here. Results are appended to laborList, so
     * anyone reloading must clear the list first, as the save and delete branches of the handler
     * do.
     */
    public final void loadLabors() {
        loading = true;
        // Refreshing the adapter here lets getCount add its placeholder rows while loading is
        // true.
        if (adapter != null) adapter.notifyDataSetChanged();
        HashMap<String, String> params = ViewUtils.showDialogWithEntry(context, Config.app_msg038, "strutsAction", "9994");
        params.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));

        params.put("woLovLaborDTO.woNo", woNo);
        params.put("woLovLaborDTO.laborType", "WORK");

        AppLog.log("thread","!!!!!!!!!!!");
        // The URL depends on the "fromChannel" extra of the host's intent, so context must be an
        // Activity or this cast throws ClassCastException.
        workThread = ((Activity)context).getIntent().getBooleanExtra("fromChannel", false) ?
                new WorkThread(context, PageURL.CWOLOVLABOR, 700002, params, handler) :
                new WorkThread(context, PageURL.MWOLOVLABOR, 700002, params, handler);
        workThread.start();
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the dialog, and all page and list changes below run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message, whatever its code, first calls Function.closeDialog().
            Function.closeDialog();
            List<LaborVO> laborDatas;
            AppLog.log("!!!!!!",msg.what+"");
            switch (msg.what) {
                case 700002:
                    loading = false;
                    if (adapter != null) adapter.notifyDataSetChanged();
                    AppLog.log("!!!!!!","222222222222222222");
                    // In add mode the finished load opens a blank LaborVO on the detail page
                    // before the results are handled.
                    if(mode==1){
                        listPage.setVisibility(View.GONE);
                        detailPage.setVisibility(View.VISIBLE);

                        LaborVO laborVO = new LaborVO();
                        showLaborDetail(LaborEditDialog.this,laborVO);
                    }

                    AppLog.log("size1",laborList.size()+" : "+msg.arg1);
                    // arg1 0 means nothing usable came back; the selector button is disabled only
                    // if no entries were loaded earlier either.
                    if (msg.arg1 == 0) {
                        if (laborList.size() == 0) {
                            selectorButton.setEnabled(false);
                            selectorButton.setTextColor(Color.parseColor("#FF999999"));
                            selectorButton.setText(Config.app_msg001);
                        }
                    } else if (msg.arg1 == 1) {
                        // New entries are appended, never replacing what is already in laborList.
                        laborDatas = (List<LaborVO>) msg.obj;
                        if (laborDatas.size() > 0) {
                            for (int i = 0; i < laborDatas.size(); i++) {
                                laborList.add(laborDatas.get(i));
                            }

                            // The button shows the part of the first entry's userId after the
                            // first "/", trimmed: "A/ B" gives "B". With three entries, the "X" in
                            // common_andothers is replaced by 2 and appended.
                            if(laborList.size()==1){
                                selectorButton.setText(laborList.get(0).getUserId().split("/")[1].trim());
                            }
                            else {
                                // split("/")[1] needs a "/" in the first entry's userId; without
                                // one the index throws ArrayIndexOutOfBoundsException.
                                selectorButton.setText(laborList.get(0).getUserId().split("/")[1].trim() + Config.common_andothers.replace("X", laborList.size()-1 + ""));
                            }
                            selectorButton.setEnabled(true);
                            selectorButton.setTextColor(Color.parseColor("#FF333333"));

                            if (adapter == null) {
                                adapter = new LaborListAdapter();
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            // Counted only for loads that returned entries, so pageIndex stays 1
                            // until something has been loaded.
                            pageIndex++;
                        } else {
                            if (laborList.size() == 0) {
                                selectorButton.setEnabled(false);
                                selectorButton.setTextColor(Color.parseColor("#FF999999"));
                                selectorButton.setText(Config.app_msg001);
                            }

                            // An empty first load in list mode has nothing to show, so the dialog
                            // shows a message and closes; in add mode it stays open on the blank
                            // detail page.
                            if (pageIndex == 1 && mode == NONE) {
                                Function.setToast(context, Config.app_msg056);
                                dismiss();
                            }
                        }
                    }
                    break;
                // On arg1 1 the message carries a LaborVO, which replaces the list page with its
                // detail page; on arg1 0 the message text is shown as a toast.
                case 700003:
                    if (msg.arg1 == 0) {
                        Function.setToast(context,(String)msg.obj);
                    } else if (msg.arg1 == 1) {
                        listPage.setVisibility(View.GONE);
                        detailPage.setVisibility(View.VISIBLE);

                        LaborVO laborVO = (LaborVO) msg.obj;
                        showLaborDetail(LaborEditDialog.this,laborVO);
                    }
                    break;
                // After a successful save the dialog goes back to list mode and reloads from
                // scratch: laborList and the rows are cleared first, because loadLabors only
                // appends.
                case 700007:
                    if (msg.arg1 == 0) {
                        Function.setToast(context,(String)msg.obj);
                    } else if (msg.arg1 == 1) {
                        Function.setToast(context,Config.common_cmsg005);

                        if ( ((String)msg.obj).equals("INSERT")) {

                        }

                        // pageIndex is not reset here, so after a reload an empty result no longer
                        // closes the dialog.
                        laborList.clear();
                        laborContainer.removeAllViews();
                        mode = NONE;
                        listPage.setVisibility(View.VISIBLE);
                        detailPage.setVisibility(View.GONE);
                        loadLabors();
                    }
                    break;
                // After a successful delete the dialog either closes or reloads the list like the
                // save branch.
                case 700008:
                    if (msg.arg1 == 0) {
                        Function.setToast(context,(String)msg.obj);
                    } else if (msg.arg1 == 1) {
                        Function.setToast(context,Config.common_msg004);

                        // The check uses the size before reloading, so a list holding one entry
                        // becomes empty: e.g. size 1 gives 1 - 1 == 0, the selector is disabled
                        // and the dialog closes without reloading.
                        if ((laborList.size() - 1 == 0)) {
                            selectorButton.setEnabled(false);
                            selectorButton.setTextColor(Color.parseColor("#FF999999"));
                            selectorButton.setText(Config.app_msg001);

                            dismiss();
                            return;
                        }

                        // Same reset as after a save: clear, return to list mode, show the list
                        // page, reload.
                        laborList.clear();
                        laborContainer.removeAllViews();
                        mode = NONE;
                        listPage.setVisibility(View.VISIBLE);
                        detailPage.setVisibility(View.GONE);
                        loadLabors();
                    }
                    break;
            }
        }
    };

    /**
     * Builds list rows from laborList; it reads the dialog's loading flag and pageIndex, so the
     * row count changes with the load state as well as with the data.
     */
    public class LaborListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // While loading, extra placeholder rows are shown
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // From Android N up, 10 placeholder rows are added only while loading is true,
                // e.g. 3 entries give 13 rows during a load and 3 afterwards.
                return !loading?laborList.size():laborList.size() + 10;
            }else{
                // Below Android N the loading flag is ignored: a non-empty list gives its size, an
                // empty list gives 0 on the first page and 10 once pageIndex has grown.
                return laborList.size() > 0 ? laborList.size() : (pageIndex == 1 ? 0 : laborList.size() + 10);
            }
        }

        @Override
        public Object getItem(int i) {
            return laborList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            viewGroup.getContext();

            // A new row is built only when the list has no view to reuse; the children are looked
            // up again by position below on every call.
            if (view == null) {
                LinearLayout convertView = new LinearLayout(LaborEditDialog.this.context);
                view = convertView;
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 112 * displayMetrics.heightPixels / 1260));
                convertView.setOrientation(LinearLayout.HORIZONTAL);
                int padding = 20 * displayMetrics.widthPixels / 800;
                int vPadding = 20 * displayMetrics.heightPixels / 1260;
                convertView.setPadding(padding, vPadding, padding, vPadding);

                LinearLayout layoutLeft = new LinearLayout(LaborEditDialog.this.context);
                LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                leftLp.weight = 6;
                layoutLeft.setLayoutParams(leftLp);
                layoutLeft.setOrientation(LinearLayout.VERTICAL);
                LinearLayout layoutTop = new LinearLayout(LaborEditDialog.this.context);
                layoutTop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                layoutTop.setOrientation(LinearLayout.HORIZONTAL);

                CustomTextView textTopLeft = new CustomTextView(LaborEditDialog.this.context);
                ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, textTopLeft);

                textTopLeft.setEllipsize(TextUtils.TruncateAt.END);
                textTopLeft.setTextColor(Color.parseColor("#FF333333"));
                layoutTop.addView(textTopLeft);

                CustomTextView textTopRight = new CustomTextView(LaborEditDialog.this.context);
                ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, textTopRight);
                ViewUtils.setLeftPadding(displayMetrics.widthPixels, 5, 800, textTopRight, 0, 0, 0);
                ViewUtils.setEllipsizeAndAdd(textTopRight, TextUtils.TruncateAt.END, "#FF9D0A0E", layoutTop, textTopRight);
                layoutLeft.addView(layoutTop);

                CustomTextView textBottom = new CustomTextView(LaborEditDialog.this.context);
                textBottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                textBottom.setSingleLine();
                textBottom.setGravity(Gravity.BOTTOM | Gravity.CENTER_VERTICAL);

                textBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,textBottom.getTextSize() * 0.8f);
                ViewUtils.setEllipsizeAndAdd(textBottom, TextUtils.TruncateAt.END, "#FF999999", layoutLeft, textBottom);
                convertView.addView(layoutLeft);

                ImageView imageArrow = new ImageView(LaborEditDialog.this.context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.weight = 1;
                ViewUtils.addImageToLayout(imageArrow, lp, R.drawable.list_arrow_72, convertView, imageArrow);

            }

            // With laborList empty, as when placeholder rows are counted, the row is filled from a
            // blank LaborVO, so it shows "null / " and null texts.
            LaborVO labor = new LaborVO();
            if (laborList.size() > 0) {
                labor = laborList.get(i);
            }

            AppLog.log("itemList.size()",laborList.size()+"개");
            // These index paths follow the build order above: child 0 of the row is the left
            // column, its child 0 is the top line with the two texts, and its child 1 is the
            // bottom text; changing that order breaks these casts.
            CustomTextView customTextView1 = (CustomTextView) ((LinearLayout) ((LinearLayout) ((LinearLayout) view).getChildAt(0)).getChildAt(0)).getChildAt(0);
            CustomTextView customTextView2 = (CustomTextView) ((LinearLayout) ((LinearLayout) ((LinearLayout) view).getChildAt(0)).getChildAt(0)).getChildAt(1);
            CustomTextView customTextView3 = (CustomTextView) ((LinearLayout) ((LinearLayout) view).getChildAt(0)).getChildAt(1);

            customTextView1.setText(labor.getUserId() != null ? labor.getUserId().replace("/"," / ")+" / " : "null / ");
            customTextView2.setText(labor.getCategory());
            customTextView3.setText(labor.getHour() + "시간 / "+labor.getAmount()+"원 / "+labor.getRemarks());
            // The row's tag holds the labor number, so code that reads the tag of a clicked row
            // gets the entry's number, not its position.
            view.setTag(labor.getLaborNo());

            return view;
        }
    }
}
