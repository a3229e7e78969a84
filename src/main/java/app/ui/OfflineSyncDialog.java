/*
 * Builds an offline-work settings dialog entirely in code and handles the results of its download
 * and upload requests. The view holds checkbox filters and auto-download/auto-upload switches
 * restored from stored int preferences, a date-range download panel, an upload panel showing the
 * counts returned by DBManager, and the app version. The constructor reads those counts before
 * onCreate assembles the view tree, and most sizes are scaled from the screen against an 800 by
 * 1260 pixel reference. startDownload sends the dates shown on the two date buttons to an
 * OfflineThread with request code 800000 and names resultHandler as the receiver. resultHandler
 * also handles code 800001 for upload results. When Config.internetState is 0, the checkboxes,
 * date buttons, switches and both action buttons are disabled or made unclickable.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.zallanix.jump.R;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.thread.OfflineThread;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.DBManager;
import com.zallanix.jump.util.Function;

import app.layout.ViewUtils;
import app.log.AppLog;
import app.widget.CheckableItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * The fields are public, so the listener classes, which each receive this dialog in their
 * constructors, and the static startDownload can read them. startDownload and resultHandler use
 * the date buttons and text views directly, so both depend on onCreate having created those views
 * first.
 */
public class OfflineSyncDialog extends Dialog {

    /**
     * Used to create every view, to read and write preferences and to show toasts; it is the same
     * Context passed to the Dialog superclass.
     */
    public Context context;
    /**
     * Shared DBManager instance that supplies the two update counts, both at construction and
     * after each download or upload result.
     */
    public DBManager dbManager;
    /**
     * Each button's text holds a date in yyyy-MM-dd form and starts as today's date. startDownload
     * sends this text unchanged, and after a successful download the handler saves it as the last
     * downloaded range.
     */
    public CustomButton fromDateButton, toDateButton;
    /**
     * Created in onCreate and rewritten by resultHandler. dateRangeText shows the last downloaded
     * range, and the two count views show the update counts.
     */
    public CustomTextView dateRangeText, pmCountText, workCountText;
    /**
     * Cached once; most pixel sizes below are widthPixels times n over 800 or heightPixels times n
     * over 1260, with the multiplication done first so the integer division keeps precision.
     */
    public DisplayMetrics displayMetrics;

    public int reservedInt1 = 0;
    public int reservedInt2 = 0;
    public int reservedInt3 = 0;
    public int reservedInt4 = 0;
    public int reservedInt5 = 0;
    public int reservedInt6 = 0;

    /**
     * Counts returned by pmSelectUpdateCnt and workSelectUpdateCnt. They are read in the
     * constructor for the initial display and re-read after every download or upload result.
     */
    public int pmUpdateCount = 0;
    public int workUpdateCount = 0;

    /**
     * Reads the display metrics and the counts before onCreate runs, because onCreate uses both to
     * size the layout and to fill the count views.
     */
    public OfflineSyncDialog(Context context) {
        super(context);
        this.context = context;
        this.dbManager = DBManager.getInstance(context);
        this.displayMetrics = context.getResources().getDisplayMetrics();
        // Feature id 1 is Window.FEATURE_NO_TITLE, so the dialog has no system title bar. A window
        // feature must be requested before content is set, and calling it here, ahead of
        // setContentView in onCreate, keeps that order.
        requestWindowFeature(1);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Loaded here rather than in onCreate so the upload panel shows the current counts as soon
        // as it is built.
        pmUpdateCount = dbManager.pmSelectUpdateCnt();
        workUpdateCount = dbManager.workSelectUpdateCnt();
    }

    /**
     * Builds ScrollView, then mainLayout, then a vertical container holding the coloured header,
     * the grey settings area with four bordered sections (filter, filter, download, upload) and
     * the version line, and finally sets it as content.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout containerLayout = new LinearLayout(context);
        containerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        containerLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout headerLayout = new LinearLayout(context);
        // The header is 100/1260 of the screen height; on a 1920-pixel-tall screen that is
        // 192000/1260 = 152 pixels after integer division. It is red when internetState is 1 and
        // dark grey for any other value.
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels * 100 / 1260));
        headerLayout.setBackgroundColor(Color.parseColor(Config.internetState == 1 ? "#FF8B3626" : "#FF444444"));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        CustomTextView titleTextView = new CustomTextView(context);
        // The zero width plus weights of 10 here and 2 on the close button split the header 5:1;
        // on a 1080-pixel-wide screen the title gets about 900 pixels and the button about 180.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        titleParams.weight = 10;
        titleTextView.setLayoutParams(titleParams);
        ViewUtils.setViewPadding(displayMetrics.widthPixels, 20, 800, titleTextView, 0, 0, 0, 16);
        titleTextView.setText(Config.app_label007);
        titleTextView.setTextColor(Color.parseColor("#FFFFFFFF"));
        // Scales the title to 1.1 times its current size, set in pixels so the result is not
        // rescaled by density again.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextView.getTextSize() * (float)1.1);
        headerLayout.addView(titleTextView);

        ImageView closeButton = new ImageView(context);
        LinearLayout.LayoutParams closeButtonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        closeButtonParams.weight = 2;
        closeButton.setLayoutParams(closeButtonParams);
        closeButton.setImageResource(R.drawable.dialog_header_clear_btn);
        // The close icon gets the dialog instance so its listener can act on it.
        closeButton.setOnClickListener(new CloseDialogClickListener(this));
        headerLayout.addView(closeButton);

        containerLayout.addView(headerLayout);

        LinearLayout offlineSettingLayout = new LinearLayout(context);
        offlineSettingLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        offlineSettingLayout.setOrientation(LinearLayout.VERTICAL);
        offlineSettingLayout.setBackgroundColor(Color.parseColor("#FFE9E9E9"));
        // Inner padding of 20 reference units on each side; left and right are scaled from the
        // height and top and bottom from the width.
        offlineSettingLayout.setPadding(displayMetrics.heightPixels * 20 / 1260,
                displayMetrics.widthPixels * 20 / 800,
                displayMetrics.heightPixels * 20 / 1260,
                displayMetrics.widthPixels * 20 / 800);

        LinearLayout filterSection1Layout = new LinearLayout(context);
        // Each bordered section is 660/800 of the screen width, for example 1080 * 660 / 800 = 891
        // pixels, leaving room for the outer padding.
        LinearLayout.LayoutParams filterSection1Params = new LinearLayout.LayoutParams(displayMetrics.widthPixels * 660 / 800, LinearLayout.LayoutParams.WRAP_CONTENT);
        ViewUtils.setupBackgroundLayout(filterSection1Layout, filterSection1Params, 1, R.drawable.search_box_border);
        filterSection1Layout.setPadding(displayMetrics.heightPixels * 20 / 1260,
                displayMetrics.widthPixels * 20 / 800,
                displayMetrics.heightPixels * 20 / 1260,
                displayMetrics.widthPixels * 20 / 800);

        LinearLayout filterLabelLayout1 = new LinearLayout(context);
        filterLabelLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        filterLabelLayout1.setOrientation(LinearLayout.HORIZONTAL);
        CustomTextView filterLabel1 = new CustomTextView(context);
        LinearLayout.LayoutParams labelParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams1.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        filterLabel1.setLayoutParams(labelParams1);
        filterLabel1.setText(Config.app_label27);
        filterLabel1.setTextColor(Color.parseColor("#FF333333"));
        filterLabelLayout1.addView(filterLabel1);
        filterSection1Layout.addView(filterLabelLayout1);

        LinearLayout divider1Layout = new LinearLayout(context);
        // Divider lines are 1/1260 of the height: a 1920-pixel-tall screen gives 1920 / 1260 = 1
        // pixel.
        LinearLayout.LayoutParams divider1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels * 1 / 1260);
        divider1Params.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        divider1Layout.setLayoutParams(divider1Params);
        divider1Layout.setBackgroundColor(Color.parseColor("#FFD7D7D7"));
        filterSection1Layout.addView(divider1Layout);

        LinearLayout filterCheckboxLayout1 = new LinearLayout(context);
        LinearLayout.LayoutParams checkboxParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        checkboxParams1.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        filterCheckboxLayout1.setLayoutParams(checkboxParams1);
        filterCheckboxLayout1.setOrientation(LinearLayout.HORIZONTAL);
        filterSection1Layout.addView(filterCheckboxLayout1);

        // CheckableItem is used through the CheckBox type, so only standard CheckBox methods are
        // called on it below.
        CheckBox workTypeCheckbox = new CheckableItem(context, 40);
        // TableRow.LayoutParams extends LinearLayout.LayoutParams, so the LinearLayout parent
        // accepts it. Width 0 with weight 1 makes checkboxes sharing a row split its width
        // equally.
        workTypeCheckbox.setLayoutParams(new TableRow.LayoutParams(0, displayMetrics.heightPixels * 64 / 1260, 1));
        workTypeCheckbox.setText(Config.app_label14);
        workTypeCheckbox.setTextColor(Color.parseColor("#FF333333"));
        // The box starts checked only when the stored int is exactly 1; any other stored value
        // leaves it unchecked.
        if(Function.getIntData(context, "JUMP_SETTING", "setting_check3") == 1){
            workTypeCheckbox.setChecked(true);
        }
        // The listener is attached after the stored state is restored, so restoring with
        // setChecked does not fire it.
        workTypeCheckbox.setOnCheckedChangeListener(new SettingCheckListener(OfflineSyncDialog.this));
        // Offline, the box still shows its stored state but cannot be toggled.
        if(Config.internetState == 0){
            workTypeCheckbox.setEnabled(false);
        }

        filterCheckboxLayout1.addView(workTypeCheckbox);
        offlineSettingLayout.addView(filterSection1Layout);

        LinearLayout filterSection2Layout = new LinearLayout(context);
        LinearLayout.LayoutParams filterSection2Params = new LinearLayout.LayoutParams(displayMetrics.widthPixels * 660 / 800, LinearLayout.LayoutParams.WRAP_CONTENT);
        filterSection2Params.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        ViewUtils.setupBackgroundLayout(filterSection2Layout, filterSection2Params, 1, R.drawable.search_box_border);
        filterSection2Layout.setPadding(displayMetrics.heightPixels * 20 / 1260,
                displayMetrics.widthPixels * 20 / 800,
                displayMetrics.heightPixels * 20 / 1260,
                displayMetrics.widthPixels * 20 / 800);

        LinearLayout filterLabelLayout2 = new LinearLayout(context);
        filterLabelLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        filterLabelLayout2.setOrientation(LinearLayout.HORIZONTAL);
        CustomTextView filterLabel2 = new CustomTextView(context);
        LinearLayout.LayoutParams labelParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams2.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        filterLabel2.setLayoutParams(labelParams2);
        filterLabel2.setText(Config.app_label28);
        filterLabel2.setTextColor(Color.parseColor("#FF333333"));
        filterLabelLayout2.addView(filterLabel2);
        filterSection2Layout.addView(filterLabelLayout2);

        LinearLayout divider2Layout = new LinearLayout(context);
        LinearLayout.LayoutParams divider2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels * 1 / 1260);
        divider2Params.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        divider2Layout.setLayoutParams(divider2Params);
        divider2Layout.setBackgroundColor(Color.parseColor("#FFD7D7D7"));
        filterSection2Layout.addView(divider2Layout);

        LinearLayout filterCheckboxLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams checkboxParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        checkboxParams2.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        filterCheckboxLayout2.setLayoutParams(checkboxParams2);
        filterCheckboxLayout2.setOrientation(LinearLayout.HORIZONTAL);

        // The second section stacks four checkboxes in two-column rows, each restoring its own
        // setting_check key and getting its own listener class, in the same order as the first
        // section.
        CheckBox reqtypeCheckbox = new CheckableItem(context, 40);
        reqtypeCheckbox.setLayoutParams(new TableRow.LayoutParams(0, displayMetrics.heightPixels * 64 / 1260, 1));
        reqtypeCheckbox.setText(Config.work_reqtype);
        reqtypeCheckbox.setTextColor(Color.parseColor("#FF333333"));
        // setting_check1 belongs to this box and setting_check3 to the one in the first section;
        // the key numbers do not follow on-screen order.
        if(Function.getIntData(context, "JUMP_SETTING", "setting_check1") == 1){
            reqtypeCheckbox.setChecked(true);
        }
        reqtypeCheckbox.setOnCheckedChangeListener(new SettingCheckListener2(OfflineSyncDialog.this));
        if(Config.internetState == 0){
            reqtypeCheckbox.setEnabled(false);
        }
        filterCheckboxLayout2.addView(reqtypeCheckbox);

        CheckBox mngdeptNoCheckbox = new CheckableItem(context, 40);
        mngdeptNoCheckbox.setLayoutParams(new TableRow.LayoutParams(0, displayMetrics.heightPixels * 64 / 1260, 1));
        mngdeptNoCheckbox.setText(Config.work_mngdeptno);
        mngdeptNoCheckbox.setTextColor(Color.parseColor("#FF333333"));
        if(Function.getIntData(context, "JUMP_SETTING", "setting_check2") == 1){
            mngdeptNoCheckbox.setChecked(true);
        }
        mngdeptNoCheckbox.setOnCheckedChangeListener(new SettingCheckListener3(OfflineSyncDialog.this));
        if(Config.internetState == 0){
            mngdeptNoCheckbox.setEnabled(false);
        }
        filterCheckboxLayout2.addView(mngdeptNoCheckbox);
        filterSection2Layout.addView(filterCheckboxLayout2);

        LinearLayout filterCheckboxLayout3 = new LinearLayout(context);
        LinearLayout.LayoutParams checkboxParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The rows after the first use a 10-unit top margin instead of 20, keeping them closer
        // together.
        checkboxParams3.topMargin = (displayMetrics.heightPixels * 10 / 1260);
        filterCheckboxLayout3.setLayoutParams(checkboxParams3);
        filterCheckboxLayout3.setOrientation(LinearLayout.HORIZONTAL);

        CheckBox workmanagerCheckbox = new CheckableItem(context, 40);
        workmanagerCheckbox.setLayoutParams(new TableRow.LayoutParams(0, displayMetrics.heightPixels * 64 / 1260, 1));
        workmanagerCheckbox.setText(Config.work_workmanager);
        workmanagerCheckbox.setTextColor(Color.parseColor("#FF333333"));
        if(Function.getIntData(context, "JUMP_SETTING", "setting_check4") == 1){
            workmanagerCheckbox.setChecked(true);
        }
        workmanagerCheckbox.setOnCheckedChangeListener(new SettingCheckListener4(OfflineSyncDialog.this));
        if(Config.internetState == 0){
            workmanagerCheckbox.setEnabled(false);
        }
        filterCheckboxLayout3.addView(workmanagerCheckbox);

        CheckBox deptnoCheckbox = new CheckableItem(context, 40);
        deptnoCheckbox.setLayoutParams(new TableRow.LayoutParams(0, displayMetrics.heightPixels * 64 / 1260, 1));
        deptnoCheckbox.setText(Config.work_dept);
        deptnoCheckbox.setTextColor(Color.parseColor("#FF333333"));
        if(Function.getIntData(context, "JUMP_SETTING", "setting_check5") == 1){
            deptnoCheckbox.setChecked(true);
        }
        deptnoCheckbox.setOnCheckedChangeListener(new SettingCheck5Listener(OfflineSyncDialog.this));
        if(Config.internetState == 0){
            deptnoCheckbox.setEnabled(false);
        }
        filterCheckboxLayout3.addView(deptnoCheckbox);

        filterSection2Layout.addView(filterCheckboxLayout3);

        LinearLayout filterCheckboxLayout4 = new LinearLayout(context);
        LinearLayout.LayoutParams checkboxParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        checkboxParams4.topMargin = (displayMetrics.heightPixels * 10 / 1260);
        filterCheckboxLayout4.setLayoutParams(checkboxParams4);
        filterCheckboxLayout4.setOrientation(LinearLayout.HORIZONTAL);

        // This empty weighted cell fills the left half of the last row, so the
        // inspection-department box sits under the right-hand column.
        LinearLayout blankLayout = new LinearLayout(context);
        blankLayout.setLayoutParams(new TableRow.LayoutParams(0, displayMetrics.heightPixels * 64 / 1260, 1));
        filterCheckboxLayout4.addView(blankLayout);

        CheckBox inspdeptnoCheckbox = new CheckableItem(context, 40);
        inspdeptnoCheckbox.setLayoutParams(new TableRow.LayoutParams(0, displayMetrics.heightPixels * 64 / 1260, 1));
        inspdeptnoCheckbox.setText(Config.inspect_inspdept);
        inspdeptnoCheckbox.setTextColor(Color.parseColor("#FF333333"));
        if(Function.getIntData(context, "JUMP_SETTING", "setting_check6") == 1){
            inspdeptnoCheckbox.setChecked(true);
        }
        inspdeptnoCheckbox.setOnCheckedChangeListener(new SettingCheck6Listener(OfflineSyncDialog.this));
        if(Config.internetState == 0){
            inspdeptnoCheckbox.setEnabled(false);
        }
        filterCheckboxLayout4.addView(inspdeptnoCheckbox);
        filterSection2Layout.addView(filterCheckboxLayout4);

        offlineSettingLayout.addView(filterSection2Layout);

        // Both date buttons start with today's date in yyyy-MM-dd form; this format matches the
        // one the handler uses when saving the download date.
        final Date currentDate = new Date();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        LinearLayout filterSection3Layout = new LinearLayout(context);
        LinearLayout.LayoutParams filterSection3Params = new LinearLayout.LayoutParams(displayMetrics.widthPixels * 660 / 800, LinearLayout.LayoutParams.WRAP_CONTENT);
        filterSection3Params.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        ViewUtils.setupBackgroundLayout(filterSection3Layout, filterSection3Params, 1, R.drawable.search_box_border);
        filterSection3Layout.setPadding(displayMetrics.heightPixels * 20 / 1260,
                displayMetrics.widthPixels * 20 / 800,
                displayMetrics.heightPixels * 20 / 1260,
                displayMetrics.widthPixels * 20 / 800);

        LinearLayout filterLabelLayout3 = new LinearLayout(context);
        filterLabelLayout3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        filterLabelLayout3.setOrientation(LinearLayout.HORIZONTAL);
        CustomTextView filterLabel3 = new CustomTextView(context);
        LinearLayout.LayoutParams labelParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams3.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        filterLabel3.setLayoutParams(labelParams3);
        filterLabel3.setText(Config.app_label008);
        filterLabel3.setTextColor(Color.parseColor("#FF333333"));

        filterLabelLayout3.addView(filterLabel3);

        LinearLayout autoDownloadToggleLayout = new LinearLayout(context);
        LinearLayout.LayoutParams autoDownloadToggleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        autoDownloadToggleLayout.setGravity(Gravity.RIGHT);
        autoDownloadToggleLayout.setPadding(0, displayMetrics.heightPixels * 10 / 1260, 0, 0);
        autoDownloadToggleLayout.setLayoutParams(autoDownloadToggleParams);
        ImageView autoDownloadSwitch = new ImageView(context);
        autoDownloadSwitch.setLayoutParams(new LinearLayout.LayoutParams(
                displayMetrics.widthPixels * 172 / 800,
                displayMetrics.heightPixels * 48 / 1260
        ));
        // There are four drawable states: the stored auto_download flag (only 1 counts as on)
        // crossed with connectivity. The switch is clickable only when internetState is not 0.
        if(Function.getIntData(context, "JUMP_SETTING", "auto_download") == 1) {
            if(Config.internetState != 0) {
                autoDownloadSwitch.setBackgroundResource(R.drawable.switch_enabled_on);
                autoDownloadSwitch.setClickable(true);
            }else{
                autoDownloadSwitch.setBackgroundResource(R.drawable.switch_disabled_on);
                autoDownloadSwitch.setClickable(false);
            }
        }else{
            if(Config.internetState != 0) {
                autoDownloadSwitch.setBackgroundResource(R.drawable.switch_enabled_off);
                autoDownloadSwitch.setClickable(true);
            }else{
                autoDownloadSwitch.setBackgroundResource(R.drawable.switch_disabled_off);
                autoDownloadSwitch.setClickable(false);
            }
        }
        // The listener is attached only when the switch is clickable, because setOnClickListener
        // itself marks a view clickable and would otherwise re-enable the offline switch.
        if(autoDownloadSwitch.isClickable()) {
            autoDownloadSwitch.setOnClickListener(new AutoDownloadToggleListener(OfflineSyncDialog.this));
        }

        autoDownloadToggleLayout.addView(autoDownloadSwitch);

        filterLabelLayout3.addView(autoDownloadToggleLayout);
        filterSection3Layout.addView(filterLabelLayout3);

        LinearLayout divider3Layout = new LinearLayout(context);
        LinearLayout.LayoutParams divider3Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels * 1 / 1260);
        divider3Params.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        divider3Layout.setLayoutParams(divider3Params);
        divider3Layout.setBackgroundColor(Color.parseColor("#FFD7D7D7"));
        filterSection3Layout.addView(divider3Layout);

        LinearLayout filterActionLayout = new LinearLayout(context);
        filterActionLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        filterActionLayout.setOrientation(LinearLayout.VERTICAL);

        CustomTextView downloadLabel = new CustomTextView(context);
        LinearLayout.LayoutParams downloadLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        downloadLabelParams.topMargin = (displayMetrics.heightPixels * 30 / 1260);
        downloadLabel.setLayoutParams(downloadLabelParams);
        downloadLabel.setText(Config.app_label009);
        downloadLabel.setTextColor(Color.parseColor("#FF333333"));
        filterActionLayout.addView(downloadLabel);

        LinearLayout datePickerRowLayout = new LinearLayout(context);
        LinearLayout.LayoutParams datePickerRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        datePickerRowParams.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        datePickerRowLayout.setLayoutParams(datePickerRowParams);
        datePickerRowLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout datePickerButtonsLayout = new LinearLayout(context);
        // Weight 3 for the date-button column against weight 2 for the download button splits the
        // row 3:2.
        LinearLayout.LayoutParams datePickerButtonsParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
        datePickerButtonsParams.rightMargin = (displayMetrics.widthPixels * 10 / 800);
        datePickerButtonsLayout.setLayoutParams(datePickerButtonsParams);
        datePickerButtonsLayout.setOrientation(LinearLayout.VERTICAL);

        fromDateButton = new CustomButton(context);
        LinearLayout.LayoutParams fromDateButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels * 80 / 1260);
        fromDateButtonParams.bottomMargin = (displayMetrics.widthPixels * 10 / 800);
        fromDateButton.setLayoutParams(fromDateButtonParams);
        ViewUtils.setButtonPadding(displayMetrics.heightPixels, 1, 1260, fromDateButton, 0, 0, 0);
        fromDateButton.setGravity(Gravity.CENTER);
        fromDateButton.setText(dateFormat.format(currentDate));
        fromDateButton.setTextColor(Color.parseColor("#FF333333"));
        fromDateButton.setBackgroundResource(R.drawable.grey_btn_radius_background);
        // The from and to buttons use different listener classes, each given the dialog so it can
        // reach its own button field.
        fromDateButton.setOnClickListener(new DatePickClickListener(OfflineSyncDialog.this));
        // Offline, the date buttons are disabled and greyed but still show today's date.
        if(Config.internetState == 0){
            fromDateButton.setEnabled(false);
            fromDateButton.setTextColor(Color.parseColor("#FF999999"));
        }
        datePickerButtonsLayout.addView(fromDateButton);

        toDateButton = new CustomButton(context);
        LinearLayout.LayoutParams toDateButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels * 80 / 1260, 1);
        toDateButton.setLayoutParams(toDateButtonParams);
        ViewUtils.setButtonPadding(displayMetrics.heightPixels, 1, 1260, toDateButton, 0, 0, 0);
        toDateButton.setGravity(Gravity.CENTER);
        toDateButton.setText(dateFormat.format(currentDate));
        toDateButton.setTextColor(Color.parseColor("#FF333333"));
        toDateButton.setBackgroundResource(R.drawable.grey_btn_radius_background);
        toDateButton.setOnClickListener(new DatePickerClickListener(OfflineSyncDialog.this));
        if(Config.internetState == 0){
            toDateButton.setEnabled(false);
            toDateButton.setTextColor(Color.parseColor("#FF999999"));
        }
        datePickerButtonsLayout.addView(toDateButton);
        datePickerRowLayout.addView(datePickerButtonsLayout);

        CustomButton downloadButton = new CustomButton(context);
        // Weight 2 beside the column's weight 3; full height lets the button span both stacked
        // date buttons.
        ViewUtils.setWeightLayout(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.0F, downloadButton);
        downloadButton.setPadding(0, displayMetrics.heightPixels * 1 / 1260, 0, 0);
        downloadButton.setBackgroundResource(R.drawable.light_red_btn_radius_background);
        downloadButton.setTextColor(Color.parseColor("#FFFFFF"));
        downloadButton.setText(Config.button_download);
        // The listener is set before setClickable(false). Reversing the two calls would leave the
        // button clickable, because setOnClickListener sets clickable to true.
        downloadButton.setOnClickListener(new FormSubmitListener(OfflineSyncDialog.this));
        if(Config.internetState == 0){
            downloadButton.setClickable(false);
            downloadButton.setBackgroundResource(R.drawable.light_grey_btn_radius_background);
        }

        datePickerRowLayout.addView(downloadButton);
        filterActionLayout.addView(datePickerRowLayout);
        filterSection3Layout.addView(filterActionLayout);

        LinearLayout draw11Layout = new LinearLayout(context);
        LinearLayout.LayoutParams draw11Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels * 1 / 1260);
        draw11Params.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        draw11Layout.setLayoutParams(draw11Params);
        draw11Layout.setBackgroundColor(Color.parseColor("#FFD7D7D7"));
        filterSection3Layout.addView(draw11Layout);

        dateRangeText = new CustomTextView(context);
        LinearLayout.LayoutParams dateRangeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dateRangeParams.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        dateRangeText.setLayoutParams(dateRangeParams);
        // Starts from the stored from-date (or nothing) followed by " ~ ". With from A and to B
        // the result is "A ~ B"; with only B it is " ~ B"; with only A it is "A ~ ".
        String dateRangeString = ViewUtils.concat(!Function.getStringData(context, "JUMP_SETTING", "final_download_date_from").equals("")
                ? ViewUtils.newBuilder("").append(Function.getStringData(context, "JUMP_SETTING", "final_download_date_from")).toString()
                : "", " ~ ");
        if (!Function.getStringData(context, "JUMP_SETTING", "final_download_date_to").equals("")) {
            dateRangeString = ViewUtils.newBuilder(dateRangeString).append(Function.getStringData(context, "JUMP_SETTING", "final_download_date_to")).toString();
        }
        // Exactly " ~ " means neither date was stored, so the label shows app_msg022 in place of a
        // range.
        if (dateRangeString.equals(" ~ ")) {
            dateRangeString = Config.app_label010 + " : " + Config.app_msg022;
        } else {
            dateRangeString = Config.app_label010 + " : " + dateRangeString;
        }
        dateRangeText.setText(dateRangeString);
        dateRangeText.setTextColor(Color.parseColor("#FF666666"));
        // The range text is 0.8 times the default size, set in pixels.
        dateRangeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateRangeText.getTextSize()  * (float)0.8);
        filterSection3Layout.addView(dateRangeText);

        offlineSettingLayout.addView(filterSection3Layout);

        LinearLayout filterSection4Layout = new LinearLayout(context);
        LinearLayout.LayoutParams filterSection4Params = new LinearLayout.LayoutParams(displayMetrics.widthPixels * 660 / 800, LinearLayout.LayoutParams.WRAP_CONTENT);
        filterSection4Params.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        ViewUtils.setupBackgroundLayout(filterSection4Layout, filterSection4Params, 1, R.drawable.search_box_border);
        filterSection4Layout.setPadding(displayMetrics.heightPixels * 20 / 1260,
                displayMetrics.widthPixels * 20 / 800,
                displayMetrics.heightPixels * 20 / 1260,
                displayMetrics.widthPixels * 20 / 800);

        LinearLayout filterLabelLayout4 = new LinearLayout(context);
        filterLabelLayout4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        filterLabelLayout4.setOrientation(LinearLayout.HORIZONTAL);
        CustomTextView filterLabel4 = new CustomTextView(context);
        LinearLayout.LayoutParams labelParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams4.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        filterLabel4.setLayoutParams(labelParams4);
        filterLabel4.setText(Config.app_label011);
        filterLabel4.setTextColor(Color.parseColor("#FF333333"));
        filterLabelLayout4.addView(filterLabel4);

        LinearLayout autoUploadToggleLayout = new LinearLayout(context);
        LinearLayout.LayoutParams autoUploadToggleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        autoUploadToggleLayout.setGravity(Gravity.RIGHT);
        autoUploadToggleLayout.setPadding(0, displayMetrics.heightPixels * 10 / 1260, 0, 0);
        autoUploadToggleLayout.setLayoutParams(autoUploadToggleParams);
        ImageView autoUploadSwitch = new ImageView(context);
        autoUploadSwitch.setLayoutParams(new LinearLayout.LayoutParams(
                displayMetrics.widthPixels * 172 / 800,
                displayMetrics.heightPixels * 48 / 1260
        ));
        // This switch follows the same four-state rule as the download switch, using the
        // auto_upload preference and its own listener.
        if(Function.getIntData(context, "JUMP_SETTING", "auto_upload") == 1) {
            if(Config.internetState != 0) {
                autoUploadSwitch.setBackgroundResource(R.drawable.switch_enabled_on);
                autoUploadSwitch.setClickable(true);
            }else{
                autoUploadSwitch.setBackgroundResource(R.drawable.switch_disabled_on);
                autoUploadSwitch.setClickable(false);
            }
        }else{
            if(Config.internetState != 0) {
                autoUploadSwitch.setBackgroundResource(R.drawable.switch_enabled_off);
                autoUploadSwitch.setClickable(true);
            }else{
                autoUploadSwitch.setBackgroundResource(R.drawable.switch_disabled_off);
                autoUploadSwitch.setClickable(false);
            }
        }
        if(autoUploadSwitch.isClickable()) {
            autoUploadSwitch.setOnClickListener(new AutoUploadToggleListener(OfflineSyncDialog.this));
        }

        autoUploadToggleLayout.addView(autoUploadSwitch);

        filterLabelLayout4.addView(autoUploadToggleLayout);
        filterSection4Layout.addView(filterLabelLayout4);

        LinearLayout draw7Layout = new LinearLayout(context);
        LinearLayout.LayoutParams draw7Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels * 1 / 1260);
        draw7Params.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        draw7Layout.setLayoutParams(draw7Params);
        draw7Layout.setBackgroundColor(Color.parseColor("#FFD7D7D7"));
        filterSection4Layout.addView(draw7Layout);

        LinearLayout uploadActionLayout = new LinearLayout(context);
        uploadActionLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        uploadActionLayout.setOrientation(LinearLayout.VERTICAL);

        CustomTextView uploadLabel = new CustomTextView(context);
        LinearLayout.LayoutParams uploadLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        uploadLabelParams.topMargin = (displayMetrics.heightPixels * 30 / 1260);
        uploadLabel.setLayoutParams(uploadLabelParams);
        uploadLabel.setText(Config.app_label012);
        uploadLabel.setTextColor(Color.parseColor("#FF333333"));
        uploadActionLayout.addView(uploadLabel);

        LinearLayout triggerRowLayout = new LinearLayout(context);
        LinearLayout.LayoutParams triggerRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        triggerRowParams.topMargin = (displayMetrics.heightPixels * 20 / 1260);
        triggerRowLayout.setLayoutParams(triggerRowParams);
        triggerRowLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout triggerValueLayout = new LinearLayout(context);
        LinearLayout.LayoutParams triggerValueParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
        triggerValueParams.rightMargin = (displayMetrics.widthPixels * 10 / 800);
        triggerValueLayout.setLayoutParams(triggerValueParams);
        triggerValueLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout triggerRowInner = new LinearLayout(context);
        LinearLayout.LayoutParams triggerRowInnerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        triggerRowInnerParams.topMargin = (displayMetrics.heightPixels * 10 / 1260);
        triggerRowInner.setLayoutParams(triggerRowInnerParams);
        triggerRowInner.setPadding(0, displayMetrics.heightPixels * 10 / 1260, 0, displayMetrics.heightPixels * 10 / 1260);
        triggerRowInner.setOrientation(LinearLayout.HORIZONTAL);

        CustomTextView pmLabel = new CustomTextView(context);
        LinearLayout.LayoutParams pmLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pmLabel.setLayoutParams(pmLabelParams);
        pmLabel.setText(Config.app_menu03);
        pmLabel.setTextColor(Color.parseColor("#FF333333"));
        triggerRowInner.addView(pmLabel);

        pmCountText = new CustomTextView(context);
        LinearLayout.LayoutParams pmCountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pmCountText.setLayoutParams(pmCountParams);
        pmCountText.setGravity(Gravity.RIGHT);
        // Combines pmUpdateCount with app_msg040 into pmCountText; resultHandler repeats this call
        // to refresh it after each result.
        ViewUtils.appendToView(new StringBuilder().append(pmUpdateCount), Config.app_msg040, pmCountText);
        pmCountText.setPadding(0,0,displayMetrics.widthPixels * 40 / 800,0);
        pmCountText.setTextColor(Color.parseColor("#FF333333"));
        triggerRowInner.addView(pmCountText);

        triggerValueLayout.addView(triggerRowInner);

        LinearLayout triggerRowInner2 = new LinearLayout(context);
        LinearLayout.LayoutParams triggerRowInner2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        triggerRowInner2Params.topMargin = (displayMetrics.heightPixels * 10 / 1260);
        triggerRowInner2.setLayoutParams(triggerRowInner2Params);
        triggerRowInner2.setPadding(0, displayMetrics.heightPixels * 10 / 1260, 0, displayMetrics.heightPixels * 10 / 1260);
        triggerRowInner2.setOrientation(LinearLayout.HORIZONTAL);

        CustomTextView woLabel = new CustomTextView(context);
        LinearLayout.LayoutParams woLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The work label takes its sizing from the PM label's layout parameters.
        woLabel.setLayoutParams(pmLabelParams);
        woLabel.setText(Config.app_menu06);
        woLabel.setTextColor(Color.parseColor("#FF333333"));
        triggerRowInner2.addView(woLabel);

        workCountText = new CustomTextView(context);
        LinearLayout.LayoutParams workCountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        workCountText.setLayoutParams(workCountParams);
        workCountText.setGravity(Gravity.RIGHT);
        ViewUtils.appendToView(new StringBuilder().append(workUpdateCount), Config.app_msg040, workCountText);
        workCountText.setPadding(0,0,displayMetrics.widthPixels * 40 / 800,0);
        workCountText.setTextColor(Color.parseColor("#FF333333"));
        triggerRowInner2.addView(workCountText);
        triggerValueLayout.addView(triggerRowInner2);

        triggerRowLayout.addView(triggerValueLayout);

        // The upload button uses the same 3:2 layout as the download row. Its listener is set
        // before setClickable(false) so that the offline state sticks.
        CustomButton triggerButton = new CustomButton(context);
        ViewUtils.setWeightLayout(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.0F, triggerButton);
        triggerButton.setPadding(0, displayMetrics.heightPixels * 1 / 1260, 0, 0);
        triggerButton.setBackgroundResource(R.drawable.light_red_btn_radius_background);
        triggerButton.setTextColor(Color.parseColor("#FFFFFF"));
        triggerButton.setText(Config.button_upload);
        triggerButton.setOnClickListener(new OfflineSyncClickListener(OfflineSyncDialog.this));
        if(Config.internetState == 0){
            triggerButton.setClickable(false);
            triggerButton.setBackgroundResource(R.drawable.light_grey_btn_radius_background);
        }

        triggerRowLayout.addView(triggerButton);
        uploadActionLayout.addView(triggerRowLayout);
        filterSection4Layout.addView(uploadActionLayout);

        offlineSettingLayout.addView(filterSection4Layout);

        // The version line is added last, below the four sections.
        offlineSettingLayout.addView(createVersionView());

        containerLayout.addView(offlineSettingLayout);

        mainLayout.addView(containerLayout);
        scrollView.addView(mainLayout);
        // Wrapping everything in the ScrollView lets the fixed-size sections scroll on screens too
        // short to show them all.
        setContentView(scrollView);
    }

    /**
     * Static and given the dialog explicitly, so a listener holding only the dialog can start a
     * download. It needs onCreate to have run, since it reads both date buttons.
     * showDialogWithEntry is called with app_msg038 and the strutsAction/2000 pair and returns the
     * request map, which is then filled in.
     */
    public static void startDownload(final OfflineSyncDialog darkGreyBorderDialog){
        HashMap params = ViewUtils.showDialogWithEntry(darkGreyBorderDialog.context, Config.app_msg038, "strutsAction", "2000");

        // The auth key comes from a separate preference group, not the settings group used
        // elsewhere in this dialog.
        params.put("authKey", Function.getStringData(darkGreyBorderDialog.context, "JUMP_LOG", "authKey"));
        params.put("offlineFilterDTO.workDateFrom", darkGreyBorderDialog.fromDateButton.getText().toString());
        params.put("offlineFilterDTO.workDateTo", darkGreyBorderDialog.toDateButton.getText().toString());

        // Request code 800000 must match the first case in resultHandler, which is where the
        // thread's result is delivered.
        new OfflineThread(darkGreyBorderDialog.context, PageURL.MOFFLINE, 800000, params, darkGreyBorderDialog.resultHandler).start();
    }

    /**
     * Handler() with no Looper binds to the thread constructing the dialog, so handleMessage runs
     * there. The view updates below rely on that being the UI thread.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch(message.what){
                case 800000 : // 다운로드
                    // Called before checking the outcome, so it runs on failure as well as
                    // success.
                    Function.closeDialog();

                    String result = (String) message.obj;

                    // arg1 of 0 marks failure. obj is then shown as a toast, and nothing is saved
                    // or redrawn.
                    if(message.arg1 == 0){
                        Function.setToast(context, result);
                        return;
                    }

                    // On success, today's date and the two button texts are saved. These from and
                    // to keys are the ones onCreate reads to rebuild the range label the next time
                    // the dialog opens.
                    Date date = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String nowDate = dateFormat.format(date);
                    Function.setStringData(context, "JUMP_SETTING", "final_download_date",nowDate);

                    Function.setStringData(context, "JUMP_SETTING", "final_download_date_from",fromDateButton.getText().toString());
                    Function.setStringData(context, "JUMP_SETTING", "final_download_date_to",toDateButton.getText().toString());

                    // Unlike onCreate, no empty check is needed here because both buttons always
                    // hold a date.
                    String dateRangeString = Config.app_label010 + " : " + fromDateButton.getText().toString() + " ~ " + toDateButton.getText().toString();
                    dateRangeText.setText(dateRangeString);

                    // Both counts are re-read from DBManager and redrawn in the same way as in
                    // onCreate.
                    pmUpdateCount = dbManager.pmSelectUpdateCnt();
                    workUpdateCount = dbManager.workSelectUpdateCnt();

                    ViewUtils.appendToView(new StringBuilder().append(pmUpdateCount), Config.app_msg040, pmCountText);
                    ViewUtils.appendToView(new StringBuilder().append(workUpdateCount), Config.app_msg040, workCountText);

                    Function.setToast(context, Config.app_msg020);
                    break;
                case 800001 : // 업로드
                    Function.closeDialog();

                    String result_2 = (String) message.obj;

                    // Same failure rule as the download case: arg1 of 0 shows obj and returns
                    // without touching the counts.
                    if(message.arg1 == 0){
                        Function.setToast(context, result_2);
                        return;
                    }
                    result_2.split("|");

                    AppLog.debug("result", "" + result_2);
                    pmUpdateCount = dbManager.pmSelectUpdateCnt();
                    workUpdateCount = dbManager.workSelectUpdateCnt();
                    ViewUtils.appendToView(new StringBuilder().append(pmUpdateCount), Config.app_msg040, pmCountText);
                    // The work count is rebuilt here by plain concatenation of the number and
                    // app_msg040 instead of appendToView.
                    workCountText.setText(workUpdateCount + Config.app_msg040);

                    // Only the exact string "0|0" selects app_msg021. Any other result, such as
                    // "2|0", selects app_msg009.
                    if(!result_2.equals("0|0")){
                        Function.setToast(context, Config.app_msg009);
                    }else{
                        Function.setToast(context, Config.app_msg021);

                    }
                    break;
            }
        }
    };

    /**
     * Returns a small grey "Version : name" text view with margins of 20 reference units. Its text
     * size is 28/800 of the screen width; 1080 * 28 / 800 = 37 pixels after integer division.
     */
    public final View createVersionView() {
        CustomTextView versionText = new CustomTextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.topMargin = displayMetrics.heightPixels * 20 / 1260;
        params.leftMargin = displayMetrics.widthPixels * 20 / 800;
        versionText.setLayoutParams(params);
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDisplayMetrics().widthPixels * 28 / 800);
        versionText.setTextColor(Color.parseColor("#FF666666"));

        try {
            // Looks up the app's own package with flags 0. On NameNotFoundException the message is
            // logged and the view is still returned, with no text.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionText.setText("Version" + " : " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.error("=====LogEx=====", e.getMessage());
        } finally {
            return versionText;
        }
    }

}
