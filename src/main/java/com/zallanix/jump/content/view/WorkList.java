/*
 * Shows a paged, filterable list of work orders under a header of status, date, manager,
 * department and search filters, and can replace the list with the detail of an existing or a new
 * work order. Each load goes through loadPage, which starts a WorkThread request; the reply comes
 * back to messageHandler under the code given to that thread, and the handler appends the rows,
 * advances pageNum and updates the toasts and the action bar. Opening a row, the New button and a
 * QR scan each chain two requests through the same handler before a WorkDetailView is added as an
 * extra child after the list and the action bar. refresh or applyFilters must run before the other
 * loaders, because they bind the list and action bar from children 0 and 1 and build the header
 * views that getListData and the click listeners read. setFilterParams stores values that the next
 * getListData or refresh applies once, and loadPage clears that flag again.
 */
package com.zallanix.jump.content.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layout.ViewUtils;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.FileThread;
import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.content.vo.QRcodeVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Constants;
import com.zallanix.jump.util.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.log.AppLog;
import app.ui.ClearTextClickListener6;
import app.ui.CodeListDialog;
import app.ui.FilterableLayout;
import app.ui.ItemTagClickListener;
import app.ui.LoadWorkDetailClickListener;
import app.ui.LovDialog;
import app.ui.QrCodeWorkClickListener;
import app.ui.WorkDetailView;
import app.ui.WorkListScrollListener;

/**
 * Extends FilterableLayout and overrides getListData, refresh, getFilterUsable and
 * setFilterUsable, the entry points that layout calls to load the list and to set or read the
 * one-shot filter flag.
 */
public class WorkList extends FilterableLayout {
    public static final int defaultIndex = 0;
    /**
     * Filter values sent with each list request. Before most loads they are read back from the
     * header views, so they match what the header shows.
     */
    public String searchText;
    public String dateFrom;
    public String dateTo;
    public String woStatus;
    public WorkAdapter listAdapter;
    public WorkVO selectedWork;
    public WorkVO detailWork;
    public CustomTextView deptText;
    public CustomTextView managerText;
    public LinearLayout actionBar;
    public CustomButton newButton;
    public CustomButton qrButton;
    public CustomEditText searchInput;
    public ListView listView;
    public CustomButton fromDateButton;
    public CustomButton toDateButton;
    public String equipNo;
    public String equipDesc;
    /**
     * Margin around the list, also used as the divider height; set in the constructor from the
     * screen width.
     */
    public int listMargin = 0;
    /**
     * Index into statusCodes and statusButtons of the highlighted status button; index 0 is the
     * entry whose key is the string null.
     */
    public int selectedStatusIndex = 0;
    /**
     * Next 1-based page to request. The list reply handler raises it by one only after a non-empty
     * page.
     */
    public int pageNum = 1;
    /**
     * totalCount holds the server count taken from arg2 of the first page's reply, and loadedCount
     * the number of rows received so far; the scroll listener asks for more only while loadedCount
     * is below totalCount.
     */
    public int totalCount = 0;
    public int loadedCount = 0;
    public String filterEquipNo = "";
    public String filterNoDesg = "";
    public String filterUserId = "";
    public String filterUserName = "";
    public String filterDeptNo = "";
    public String filterPrePm = "";
    public String filterPrePmWoNo = "";
    /**
     * One-shot flag: setFilterParams or setFilterUsable sets it, getListData and refresh then
     * apply the stored filter values, and loadPage clears it before each request.
     */
    public boolean filterActive = false;
    /**
     * Copy of loadPage's refresh argument, read by the list reply to show the list again, drop a
     * detail child and silence page toasts.
     */
    public boolean refreshing = false;
    /**
     * Updated on every scroll event; true once the last adapter row, header included, is on
     * screen.
     */
    public boolean scrolledToEnd = false;
    /**
     * When false, the next non-empty list reply shows no page toast and sets it back to true, so
     * setShowPageToast(false) silences one reply only.
     */
    public boolean showPageToast = true;
    /**
     * True from loadPage until the list reply arrives. The scroll listener reads it.
     */
    public boolean loading = false;
    /**
     * When true, getListData and applyFilters skip filling the department and manager from the
     * logged-in user; loadPage sets it back to false.
     */
    public boolean dashboard = false;
    /**
     * Date last picked in each date dialog, with the zero-based month as the picker gives it. A
     * year of 0 means nothing was picked yet, and the dialog then opens on today.
     */
    public int fromYear = 0;
    public int fromMonth = 0;
    public int fromDay = 0;
    public int toYear = 0;
    public int toMonth = 0;
    public int toDay = 0;
    /**
     * Work order to open once the next list reply arrives: -1 means none, 0 starts a new work
     * order, and any larger value is opened with openWorkOrder.
     */
    public int pendingWoNo = -1;
    /**
     * Receives every WorkThread and FileThread reply under the message code passed when that
     * thread was started. An arg1 of 1 carries the payload in obj, and an arg1 of 0 carries a text
     * that is toasted. The no-argument Handler binds to the looper of the thread that builds this
     * view.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Reply to a list request from loadPage. loading is cleared first so the scroll
                // listener may ask for the next page; obj holds the rows and arg2 the server
                // total.
                case 700000:
                    AppLog.log("===========", "===============================");
                    WorkList.this.loading = false;
                    // After a refresh the list is shown again, and a third child, a detail view
                    // added after the list and the action bar, is removed so the list is back on
                    // screen.
                    if (WorkList.this.refreshing) {
                        WorkList.this.listView.setVisibility(View.VISIBLE);
                        if (Config.internetState == 1) {
                            WorkList.this.newButton.setVisibility(View.VISIBLE);
                        }
                        if (WorkList.this.getChildCount() == 3) {
                            WorkList.this.removeViewAt(2);
                        }
                    }
                    // A reply with arg1 0 only toasts its text; no rows are added and the paging
                    // fields stay as they were.
                    if (message.arg1 == 0) {
                        Function.setToast(WorkList.this.context, (String) message.obj);
                    } else if (message.arg1 == 1) {
                        // Rows are appended, not replaced; each new search clears itemList before
                        // it calls loadPage. Example: page 1 with 20 rows and an arg2 of 45 sets
                        // loadedCount to 20, totalCount to 45 and pageNum to 2.
                        List<?> items = (List<?>) message.obj;
                        if (items.size() > 0) {
                            WorkList.this.loadedCount += items.size();
                            for (int i = 0; i < items.size(); i++) {
                                WorkList.this.itemList.add((WorkVO) items.get(i));
                            }
                            // Page toasts are skipped while a work order waits to be opened or
                            // when showPageToast was cleared; the else branch below restores the
                            // flag, so only one reply stays quiet.
                            if (WorkList.this.showPageToast && WorkList.this.getWoNoInt() == -1) {
                                if (WorkList.this.pageNum == 1) {
                                    // On page 1 the total from arg2 is toasted only for the menu
                                    // entry whose index is 3 and not during a refresh. Later pages
                                    // toast the number of the page just received, since pageNum is
                                    // raised only after this.
                                    if (Config.User.menu.get(((ContentActivity) WorkList.this.context).currentMenuPosition)
                                            .getIndex() == 3 && !WorkList.this.refreshing) {
                                        ViewUtils.appendAndToast(new StringBuilder().append(message.arg2).append(" "),
                                                Config.app_msg044, WorkList.this.context);
                                    }
                                } else if (!WorkList.this.refreshing) {
                                    ViewUtils.appendAndToast(new StringBuilder().append(WorkList.this.pageNum).append(" "),
                                            Config.app_msg055, WorkList.this.context);
                                }
                            } else {
                                WorkList.this.showPageToast = true;
                            }
                            // Only the first page sets totalCount; later replies leave the limit
                            // checked by the scroll listener unchanged.
                            if (WorkList.this.pageNum == 1) {
                                WorkList.this.totalCount = message.arg2;
                            }
                            // pageNum now names the next page the scroll listener will request.
                            WorkList.this.pageNum++;
                        } else if (WorkList.this.pageNum == 1
                                && Config.User.menu.get(((ContentActivity) WorkList.this.context).currentMenuPosition)
                                        .getIndex() == 3
                                && WorkList.this.getWoNoInt() == -1) {
                            // An empty reply leaves pageNum unchanged. This branch runs only for
                            // page 1 on menu index 3 with no pending work order, and it toasts the
                            // empty-result text unless refreshing.
                            if (!WorkList.this.refreshing) {
                                Function.setToast(WorkList.this.context, Config.app_msg056);
                            }
                            WorkList.this.showPageToast = true;
                        }
                        // The adapter is created on the first reply and set on the list. Later
                        // replies only notify it, since it reads itemList through WorkList.this on
                        // every call.
                        if (WorkList.this.listAdapter == null) {
                            WorkList.this.listAdapter = new WorkAdapter();
                            WorkList.this.listView.setAdapter(WorkList.this.listAdapter);
                        } else {
                            WorkList.this.listAdapter.notifyDataSetChanged();
                        }
                        // A work order queued with setWoNoInt is handled after the rows are shown.
                        // A value of 0 sends the same new-order request as the New button,
                        // answered under code 700006, and a larger number is opened by number. The
                        // queue is then reset to -1.
                        if (WorkList.this.getWoNoInt() > -1) {
                            if (WorkList.this.getWoNoInt() == 0) {
                                HashMap checkWoOrd = ViewUtils.showDialogWithEntry(WorkList.this.context, Config.app_msg038,
                                        "strutsAction", "9600");
                                checkWoOrd.put("authKey",
                                        Function.getStringData(WorkList.this.context, "JUMP_LOG", "authKey"));
                                new WorkThread(WorkList.this.context, PageURL.MWOORDDETAIL, 700006, checkWoOrd,
                                        WorkList.this.messageHandler).start();
                            } else {
                                WorkList.this.openWorkOrder(Integer.toString(WorkList.this.getWoNoInt()));
                            }
                            WorkList.this.setWoNoInt(-1);
                        }
                        // Without the grant, and only while the list is visible and the device is
                        // online, each action button is hidden; 8 is View.GONE and 0 is
                        // View.VISIBLE.
                        if (!Function.getButtonGrant("WORK_LIST", "NEW")
                                && WorkList.this.listView.getVisibility() == 0
                                && Config.internetState == 1) {
                            WorkList.this.newButton.setVisibility(8);
                        }
                        if (!Function.getButtonGrant("WORK_LIST", "QRCREATE")
                                && WorkList.this.listView.getVisibility() == 0
                                && Config.internetState == 1) {
                            WorkList.this.qrButton.setVisibility(8);
                        }
                        // The action bar is hidden when both buttons are gone, and shown again
                        // only while the list is visible.
                        if (WorkList.this.newButton.getVisibility() == 8
                                && WorkList.this.qrButton.getVisibility() == 8) {
                            WorkList.this.actionBar.setVisibility(8);
                        } else if (WorkList.this.listView.getVisibility() == View.VISIBLE) {
                            WorkList.this.actionBar.setVisibility(View.VISIBLE);
                        }
                    }
                    // The progress dialog is closed for both outcomes of the list reply.
                    Function.closeDialog();
                    return;
                // Reply to openWorkOrder, with the work order in obj. On success a file list
                // request for that order is started with docType WORK; its reply, under code
                // 100002, builds the detail view.
                case 700001:
                    Function.closeDialog();
                    if (message.arg1 == 1) {
                        WorkList.this.selectedWork = (WorkVO) message.obj;
                        HashMap imgParams = ViewUtils.singleEntryMap("strutsAction", "2000");
                        ViewUtils.putStoredAndValue(WorkList.this.context, "JUMP_LOG", "authKey", imgParams, "authKey",
                                "fileUploadDTO.docType", "WORK");
                        imgParams.put("fileUploadDTO.objectNo", WorkList.this.selectedWork.getWoNo());
                        new FileThread(WorkList.this.context, PageURL.MFILEUPLOAD, 100002, imgParams,
                                WorkList.this.messageHandler).start();
                    } else if (message.arg1 == 0) {
                        Function.setToast(WorkList.this.context, (String) message.obj);
                    }
                    return;
                // File list reply for selectedWork. Any detail views after the list and the action
                // bar are removed, child 3 before child 2 so the higher index goes first and both
                // indexes stay valid. The new WorkDetailView then becomes child 2.
                case 100002:
                    Function.closeDialog();
                    if (message.arg1 == 1) {
                        List fileReport = (List) message.obj;
                        WorkList.this.listView.setVisibility(8);
                        WorkList.this.actionBar.setVisibility(8);
                        if (WorkList.this.getChildCount() == 4) {
                            WorkList.this.removeViewAt(3);
                            WorkList.this.removeViewAt(2);
                        } else if (WorkList.this.getChildCount() == 3) {
                            WorkList.this.removeViewAt(2);
                        }
                        WorkDetailView workDetailView = new WorkDetailView(WorkList.this.context,
                                WorkList.this.selectedWork, fileReport);
                        workDetailView.buildView();
                        WorkList.this.addView(workDetailView);
                    } else if (message.arg1 == 0) {
                        Function.setToast(WorkList.this.context, (String) message.obj);
                    }
                    return;
                // Reply to the new-order request, with the new work order number as a String in
                // obj. On success the dialog stays open because a second request, answered under
                // code 700013, continues the flow; it is closed here only on failure.
                case 700006:
                    if (message.arg1 == 1) {
                        String woNo = (String) message.obj;
                        WorkList.this.detailWork = new WorkVO();
                        WorkList.this.detailWork.setWoNo(woNo);
                        // Equipment from the QR scan, if any, is copied into the new work order,
                        // and cleared so a later new order does not inherit it. Empty strings are
                        // treated like null.
                        if (WorkList.this.equipNo != null && !WorkList.this.equipNo.equals("")) {
                            WorkList.this.detailWork.setEquipNo(WorkList.this.equipNo);
                        }
                        if (WorkList.this.equipDesc != null && !WorkList.this.equipDesc.equals("")) {
                            WorkList.this.detailWork.setEquipDesc(WorkList.this.equipDesc);
                        }
                        WorkList.this.equipNo = "";
                        WorkList.this.equipDesc = "";
                        // The new order starts with an empty image list.
                        WorkList.this.detailWork.setImageList(new ArrayList<>());
                        HashMap qrCreate = new HashMap<>();
                        qrCreate.put("strutsAction", "1080");
                        qrCreate.put("authKey", Function.getStringData(WorkList.this.context, "JUMP_LOG", "authKey"));
                        new WorkThread(WorkList.this.context, PageURL.MWOORDDETAIL, 700013, qrCreate,
                                WorkList.this.messageHandler).start();
                    } else if (message.arg1 == 0) {
                        Function.closeDialog();
                        Function.setToast(WorkList.this.context, (String) message.obj);
                    }
                    return;
                // Reply to the second new-order request. Its list becomes detailWork's custom
                // list, the list and action bar are hidden, and a WorkDetailView built with no
                // files and a last argument of true is added.
                case 700013:
                    Function.closeDialog();
                    if (message.arg1 == 1) {
                        WorkList.this.listView.setVisibility(8);
                        WorkList.this.actionBar.setVisibility(8);
                        List workCustom = (List) message.obj;
                        WorkList.this.detailWork.setCustomList(workCustom);
                        WorkDetailView workDetail = new WorkDetailView(WorkList.this.context,
                                WorkList.this.detailWork, new ArrayList(), true);
                        workDetail.buildView();
                        WorkList.this.addView(workDetail);
                    } else if (message.arg1 == 0) {
                        Function.setToast(WorkList.this.context, (String) message.obj);
                    }
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Screen size behind every pixel value in this view. Sizes are fractions of an 800 by 1260
     * design, such as heightPixels * 80 / 1260 for row heights, which is 121 on a screen 1920
     * pixels high.
     */
    public DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    public Context context;
    public InputMethodManager inputMethodManager;
    /**
     * Rows loaded so far across pages. The adapter reads this field on every call, so a list
     * passed to setItemList is used from the next adapter call.
     */
    public List<WorkVO> itemList;
    /**
     * statusCodes and statusButtons share indexes. The buttons are created only in
     * createHeaderView, so the array holds nulls until the header is built.
     */
    public List<CodeVO> statusCodes;
    public CustomButton[] statusButtons;

    /**
     * Sets up state only and binds no views. The three status codes are All with the string key
     * null, CLOSE and OPEN, and the button array gets one slot for each code.
     */
    public WorkList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The string is the value of Context.INPUT_METHOD_SERVICE.
        this.inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        // Integer division against the 800-pixel design width: a 1080-pixel-wide screen gives 1080
        // * 14 / 800 = 18.
        this.listMargin = this.displayMetrics.widthPixels * 14 / 800;
        this.itemList = new ArrayList<>();
        this.statusCodes = new ArrayList<>();
        this.statusCodes.add(new CodeVO("null", Config.work_all));
        this.statusCodes.add(new CodeVO("CLOSE", Config.work_closed));
        this.statusCodes.add(new CodeVO("OPEN", Config.work_notclosed));
        this.statusButtons = new CustomButton[this.statusCodes.size()];
        // The loop only writes each work order status key and label from Config to the log.
        for (int i = 0; i < Config.wo_status.size(); i++) {
            AppLog.log("woStatus", Config.wo_status.get(i).getKey() + ":" + Config.wo_status.get(i).getText());
        }
    }

    /**
     * Builds the non-selectable list header: a row of status buttons, then a box with the from and
     * to date buttons, the manager and department pickers, and the search field with its clear and
     * search buttons. It assigns statusButtons, the date buttons, managerText, deptText and
     * searchInput, which the load and filter code read, so it must run before any of them; another
     * call replaces those fields with new views.
     */
    public final View createHeaderView() {
        Date nowDate = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        LinearLayout headerLayout = new LinearLayout(this.context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. AbsListView params are used because this
        // layout becomes a ListView header.
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        headerLayout.setOrientation(1);
        headerLayout.setBackgroundColor(Color.parseColor("#FFE9E9E9"));
        LinearLayout statusWrapper = new LinearLayout(this.context);
        LinearLayout.LayoutParams statusWrapperParams = new LinearLayout.LayoutParams(-1, -2);
        statusWrapperParams.bottomMargin = this.displayMetrics.heightPixels * 10 / 1260;
        ViewUtils.setupBackgroundLayout(statusWrapper, statusWrapperParams, 1,
                com.zallanix.jump.R.drawable.search_box_border);
        DisplayMetrics dm = this.displayMetrics;
        statusWrapper.setPadding(dm.widthPixels * 20 / 800, dm.heightPixels * 20 / 1260, dm.widthPixels * 20 / 800,
                dm.heightPixels * 20 / 1260);
        LinearLayout statusRow = new LinearLayout(this.context);
        statusRow.setLayoutParams(new LinearLayout.LayoutParams(-1, this.displayMetrics.heightPixels * 80 / 1260));
        statusRow.setOrientation(0);
        for (int si = 0; si < this.statusButtons.length; si++) {
            this.statusButtons[si] = new CustomButton(this.context);
            LinearLayout.LayoutParams statusBtnLp = new LinearLayout.LayoutParams(0, -1);
            statusBtnLp.weight = 1.0f;
            this.statusButtons[si].setLayoutParams(statusBtnLp);
            // Only the button at selectedStatusIndex gets the white-on-red selected look; the
            // others get grey text on the white button background.
            if (this.selectedStatusIndex != si) {
                this.statusButtons[si].setTextColor(Color.parseColor("#FF666666"));
                this.statusButtons[si].setBackgroundResource(com.zallanix.jump.R.drawable.white_btn_background);
            } else {
                this.statusButtons[si].setTextColor(Color.parseColor("#FFFFFFFF"));
                this.statusButtons[si].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
            }
            this.statusButtons[si].setGravity(16);
            this.statusButtons[si].setSingleLine();
            this.statusButtons[si].setEllipsize(TextUtils.TruncateAt.END);
            this.statusButtons[si].setGravity(17);
            ViewUtils.setButtonPadding(this.displayMetrics.widthPixels, 1, 800, this.statusButtons[si], 0, 0, 0);
            this.statusButtons[si].setText(this.statusCodes.get(si).getText());
            // The status key is kept in the tag, and woStatus is read from it; the label is for
            // display only.
            this.statusButtons[si].setTag(this.statusCodes.get(si).getKey());
            // index is copied into a final local so that the click listener keeps this button's
            // position.
            final int index = si;
            this.statusButtons[si].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click marks this status, recolors every button and reloads from page 1.
                    // The reload sits in the branch for the selected button, so it runs once per
                    // click, after the filters are read back from the header views.
                    WorkList.this.selectedStatusIndex = index;
                    for (int ji = 0; ji < WorkList.this.statusButtons.length; ji++) {
                        if (WorkList.this.selectedStatusIndex != ji) {
                            WorkList.this.statusButtons[ji].setTextColor(Color.parseColor("#FF666666"));
                            WorkList.this.statusButtons[ji]
                                    .setBackgroundResource(com.zallanix.jump.R.drawable.white_btn_background);
                        } else {
                            WorkList.this.statusButtons[ji].setTextColor(Color.parseColor("#FFFFFFFF"));
                            WorkList.this.statusButtons[ji].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
                            // Clearing focusable drops focus from the search field, and turning
                            // focus in touch mode back on lets a later tap focus it again; the
                            // keyboard is hidden along with it.
                            WorkList.this.searchInput.setFocusable(false);
                            WorkList.this.searchInput.setFocusableInTouchMode(true);
                            WorkList.this.inputMethodManager
                                    .hideSoftInputFromWindow(WorkList.this.searchInput.getWindowToken(), 0);
                            WorkList.this.pageNum = 1;
                            WorkList.this.itemList.clear();
                            WorkList.this.filterDeptNo = ViewUtils.getViewTag(WorkList.this.deptText);
                            WorkList.this.filterUserId = ViewUtils.getViewTag(WorkList.this.managerText);
                            WorkList.this.searchText = ViewUtils.getInputText(WorkList.this.searchInput);
                            WorkList.this.dateFrom = ViewUtils.getButtonText(WorkList.this.fromDateButton);
                            WorkList.this.dateTo = ViewUtils.getButtonText(WorkList.this.toDateButton);
                            WorkList.this.woStatus = ViewUtils.getButtonTag(WorkList.this.statusButtons[index]);
                            WorkList.this.totalCount = 0;
                            WorkList.this.loadedCount = 0;
                            WorkList.this.loadPage(false);
                        }
                    }
                }
            });
            statusRow.addView(this.statusButtons[si]);
            // A fixed gap of 18/800 of the width goes between buttons, but not after the last one.
            if (si < this.statusButtons.length - 1) {
                LinearLayout emptySpace = new LinearLayout(this.context);
                emptySpace.setLayoutParams(new LinearLayout.LayoutParams(this.displayMetrics.widthPixels * 18 / 800, -1));
                statusRow.addView(emptySpace);
            }
        }
        statusWrapper.addView(statusRow);
        headerLayout.addView(statusWrapper);
        LinearLayout filterLayout = new LinearLayout(this.context);
        ViewUtils.setLinearLayout(-1, -2, filterLayout, 1, com.zallanix.jump.R.drawable.search_box_border);
        DisplayMetrics dm2 = this.displayMetrics;
        filterLayout.setPadding(dm2.widthPixels * 20 / 800, dm2.heightPixels * 20 / 1260, dm2.widthPixels * 20 / 800,
                dm2.heightPixels * 20 / 1260);
        LinearLayout dateLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams dateLp = new LinearLayout.LayoutParams(-1, this.displayMetrics.heightPixels * 80 / 1260);
        dateLp.bottomMargin = this.displayMetrics.heightPixels * 20 / 1260;
        dateLayout.setLayoutParams(dateLp);
        dateLayout.setOrientation(0);
        LinearLayout fromDateLayout = new LinearLayout(this.context);
        fromDateLayout.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        this.fromDateButton = new CustomButton(this.context);
        this.fromDateButton.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        this.fromDateButton.setBackgroundResource(com.zallanix.jump.R.drawable.white_btn_background);
        this.fromDateButton.setGravity(16);
        this.fromDateButton.setSingleLine();
        this.fromDateButton.setEllipsize(TextUtils.TruncateAt.END);
        this.fromDateButton.setGravity(17);
        this.fromDateButton.setTextColor(Color.parseColor("#FF666666"));
        ViewUtils.setButtonPadding(this.displayMetrics.widthPixels, 1, 800, this.fromDateButton, 0, 0, 0);
        this.fromDateButton.setText(dateFormatter.format(nowDate));
        this.fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on the last picked from date, or on today while fromYear is
                // still 0. GregorianCalendar fields 1, 2 and 5 are YEAR, the zero-based MONTH and
                // DAY_OF_MONTH.
                GregorianCalendar calendar = new GregorianCalendar();
                int year = WorkList.this.fromYear;
                int month;
                int day;
                if (year == 0) {
                    year = calendar.get(1);
                    month = calendar.get(2);
                    day = calendar.get(5);
                } else {
                    month = WorkList.this.fromMonth;
                    day = WorkList.this.fromDay;
                }
                final CustomButton button = (CustomButton) view;
                new DatePickerDialog(WorkList.this.context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int pickedYear, int pickedMonth, int pickedDay) {
                        // The zero-based month is stored for reopening the dialog, and the text
                        // uses month + 1. Both parts are padded to two digits, so month 2 and day
                        // 7 show as 03 and 07, in the same yyyy-MM-dd form as the default text.
                        WorkList.this.fromYear = pickedYear;
                        WorkList.this.fromMonth = pickedMonth;
                        WorkList.this.fromDay = pickedDay;
                        int mm = pickedMonth + 1;
                        StringBuilder builder = new StringBuilder();
                        if (mm < 10) {
                            builder.append("0");
                        } else {
                            builder.append("");
                        }
                        String mmStr = builder.append(mm).toString();
                        String dayStr = pickedDay < 10 ? ViewUtils.concat("0", pickedDay)
                                : ViewUtils.concat("", pickedDay);
                        button.setText(pickedYear + "-" + mmStr + "-" + dayStr);
                    }
                }, year, month, day).show();
            }
        });
        LinearLayout.LayoutParams fromDateBtnLp = new LinearLayout.LayoutParams(-1,
                this.displayMetrics.heightPixels * 80 / 1260);
        // wrapWithClearButton puts this date button in a container with a button that empties its
        // text.
        fromDateLayout.addView(wrapWithClearButton(this.fromDateButton, fromDateBtnLp));
        dateLayout.addView(fromDateLayout);
        LinearLayout emptySpace = new LinearLayout(this.context);
        emptySpace.setLayoutParams(new LinearLayout.LayoutParams(this.displayMetrics.widthPixels * 18 / 800, -1));
        dateLayout.addView(emptySpace);
        LinearLayout toDateLayout = new LinearLayout(this.context);
        toDateLayout.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        this.toDateButton = new CustomButton(this.context);
        this.toDateButton.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        this.toDateButton.setBackgroundResource(com.zallanix.jump.R.drawable.white_btn_background);
        this.toDateButton.setGravity(16);
        this.toDateButton.setSingleLine();
        this.toDateButton.setEllipsize(TextUtils.TruncateAt.END);
        this.toDateButton.setGravity(17);
        this.toDateButton.setTextColor(Color.parseColor("#FF666666"));
        ViewUtils.setButtonPadding(this.displayMetrics.widthPixels, 1, 800, this.toDateButton, 0, 0, 0);
        this.toDateButton.setText(dateFormatter.format(nowDate));
        this.toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the from-date dialog, but the picked date is kept in toYear, toMonth and
                // toDay.
                GregorianCalendar calendar = new GregorianCalendar();
                int year = WorkList.this.toYear;
                int month;
                int day;
                if (year == 0) {
                    year = calendar.get(1);
                    month = calendar.get(2);
                    day = calendar.get(5);
                } else {
                    month = WorkList.this.toMonth;
                    day = WorkList.this.toDay;
                }
                final CustomButton button = (CustomButton) view;
                new DatePickerDialog(WorkList.this.context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int pickedYear, int pickedMonth, int pickedDay) {
                        WorkList.this.toYear = pickedYear;
                        WorkList.this.toMonth = pickedMonth;
                        WorkList.this.toDay = pickedDay;
                        int mm = pickedMonth + 1;
                        StringBuilder builder = new StringBuilder();
                        if (mm < 10) {
                            builder.append("0");
                        } else {
                            builder.append("");
                        }
                        String mmStr = builder.append(mm).toString();
                        String dayStr = pickedDay < 10 ? ViewUtils.concat("0", pickedDay)
                                : ViewUtils.concat("", pickedDay);
                        button.setText(pickedYear + "-" + mmStr + "-" + dayStr);
                    }
                }, year, month, day).show();
            }
        });
        toDateLayout.addView(wrapWithClearButton(this.toDateButton,
                new LinearLayout.LayoutParams(-1, this.displayMetrics.heightPixels * 80 / 1260)));
        dateLayout.addView(toDateLayout);
        filterLayout.addView(dateLayout);
        LinearLayout deptOrgLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams deptOrgLp = new LinearLayout.LayoutParams(-1, -2);
        deptOrgLp.bottomMargin = this.displayMetrics.heightPixels * 20 / 1260;
        deptOrgLayout.setLayoutParams(deptOrgLp);
        deptOrgLayout.setOrientation(0);
        RelativeLayout managerLayout = new RelativeLayout(this.context);
        managerLayout.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
        managerLayout.setClickable(true);
        managerLayout.setBackgroundResource(com.zallanix.jump.R.drawable.selectbox_border);
        // managerText is handed to the dialog; filters later read the user id from its tag, not
        // from its text.
        managerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LovDialog(WorkList.this.context, null, 103, WorkList.this.managerText,
                        Config.work_workmanager + Config.common_select).show();
            }
        });
        this.managerText = new CustomTextView(this.context);
        RelativeLayout.LayoutParams managerTextLp = ViewUtils.relativeParams(-1, -2, 15, 14);
        this.managerText.setTextColor(Color.parseColor("#FF333333"));
        this.managerText.setGravity(17);
        this.managerText.setLayoutParams(managerTextLp);
        // Until a manager is chosen the label shows the prompt and the tag is empty. A stored
        // filterUserId replaces them with the stored name and id.
        ViewUtils.appendToView(new StringBuilder().append(Config.work_workmanager).append(""), Config.common_select,
                this.managerText);
        this.managerText.setTag("");
        if (this.filterUserId != null && !this.filterUserId.equals("")) {
            this.managerText.setText(this.filterUserName);
            this.managerText.setTag(this.filterUserId);
        }
        managerLayout.addView(this.managerText);
        ImageView managerArrow = new ImageView(this.context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.displayMetrics.widthPixels * 80 / 800,
                this.displayMetrics.heightPixels * 80 / 1260);
        ViewUtils.addRules(lp, 15, 11, managerArrow, lp);
        managerArrow.setBackgroundResource(com.zallanix.jump.R.drawable.selectbox_right);
        managerLayout.addView(managerArrow);
        deptOrgLayout.addView(managerLayout);
        LinearLayout emptySpace2 = new LinearLayout(this.context);
        emptySpace2.setLayoutParams(new LinearLayout.LayoutParams(this.displayMetrics.widthPixels * 18 / 800, -1));
        deptOrgLayout.addView(emptySpace2);
        RelativeLayout deptLayout = new RelativeLayout(this.context);
        deptLayout.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
        deptLayout.setClickable(true);
        deptLayout.setBackgroundResource(com.zallanix.jump.R.drawable.selectbox_border);
        // The department dialog gets deptText, the department codes from Config and the current
        // filterDeptNo.
        deptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CodeListDialog(WorkList.this.context, WorkList.this.deptText, Config.dept,
                        Config.work_dept + Config.common_select, WorkList.this.filterDeptNo).show();
            }
        });
        this.deptText = new CustomTextView(this.context);
        RelativeLayout.LayoutParams deptTextLp = ViewUtils.relativeParams(-1, -2, 15, 14);
        this.deptText.setTextColor(Color.parseColor("#FF333333"));
        this.deptText.setGravity(17);
        this.deptText.setLayoutParams(deptTextLp);
        ViewUtils.appendToView(new StringBuilder().append(Config.work_dept).append(""), Config.common_select,
                this.deptText);
        this.deptText.setTag("");
        // The stored department number is matched against the department codes. A match shows that
        // code's text and stores its key in the tag; with no match the prompt stays.
        for (int i = 0; i < Config.dept.size(); i++) {
            if (!this.filterDeptNo.equals("") && this.filterDeptNo.equals(Config.dept.get(i).getKey())) {
                this.deptText.setText(Config.dept.get(i).getText());
                this.deptText.setTag(Config.dept.get(i).getKey());
            }
        }
        deptLayout.addView(this.deptText);
        ImageView deptArrow = new ImageView(this.context);
        RelativeLayout.LayoutParams deptLp = new RelativeLayout.LayoutParams(this.displayMetrics.widthPixels * 80 / 800,
                this.displayMetrics.heightPixels * 80 / 1260);
        ViewUtils.addRules(deptLp, 15, 11, deptArrow, deptLp);
        deptArrow.setBackgroundResource(com.zallanix.jump.R.drawable.selectbox_right);
        deptLayout.addView(deptArrow);
        deptOrgLayout.addView(deptLayout);
        filterLayout.addView(deptOrgLayout);
        LinearLayout searchLayout = new LinearLayout(this.context);
        searchLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, this.displayMetrics.heightPixels * 80 / 1260));
        searchLayout.setOrientation(0);
        this.searchInput = new CustomEditText(this.context);
        this.searchInput.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        this.searchInput.setBackgroundResource(com.zallanix.jump.R.drawable.input_border_rect);
        this.searchInput.setHint(Config.app_filter05);
        this.searchInput.setSingleLine();
        int widthPixels = this.displayMetrics.widthPixels;
        ViewUtils.setEditPadding(widthPixels, 80, 800, this.searchInput, widthPixels * 10 / 800, 0, 0);
        // A tap makes the field focusable again and forces the keyboard open; flag 2 is
        // InputMethodManager.SHOW_FORCED.
        this.searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkList.this.searchInput.setFocusable(true);
                WorkList.this.inputMethodManager.showSoftInput(WorkList.this.searchInput, 2);
            }
        });
        // Weights of 632 for the field and 80 for the search button split the row about 89 to 11,
        // after a gap of 18/800 of the width on the field's right.
        LinearLayout.LayoutParams searchLp = new LinearLayout.LayoutParams(0, -1, 632.0f);
        searchLp.rightMargin = this.displayMetrics.widthPixels * 18 / 800;
        CustomEditText input = this.searchInput;
        RelativeLayout searchContainer = new RelativeLayout(this.context);
        searchContainer.setLayoutParams(searchLp);
        searchContainer.addView(input);
        LinearLayout clearBtn = new LinearLayout(this.context);
        RelativeLayout.LayoutParams clearLp = new RelativeLayout.LayoutParams(this.displayMetrics.widthPixels * 60 / 800,
                -1);
        // Rule 11 is ALIGN_PARENT_RIGHT, so the clear button sits over the right end of the input
        // inside the RelativeLayout.
        clearLp.addRule(11);
        DisplayMetrics dm3 = this.displayMetrics;
        clearLp.bottomMargin = clearLp.topMargin = dm3.heightPixels * 10 / 1260;
        clearLp.rightMargin = clearLp.leftMargin = dm3.widthPixels * 10 / 800;
        clearBtn.setLayoutParams(clearLp);
        clearBtn.setClickable(true);
        clearBtn.setBackgroundResource(com.zallanix.jump.R.drawable.white_btn_background);
        clearBtn.setOnClickListener(new ClearTextClickListener6(this, input));
        ImageView clearIcon = new ImageView(this.context);
        ViewUtils.setImageLayout(-1, -1, clearIcon, com.zallanix.jump.R.drawable.search_clear_btn);
        clearBtn.addView(clearIcon);
        searchContainer.addView(clearBtn);
        searchLayout.addView(searchContainer);
        LinearLayout searchBtnLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams searchBtnLp = new LinearLayout.LayoutParams(0, -1);
        searchBtnLp.weight = 80.0f;
        searchBtnLayout.setLayoutParams(searchBtnLp);
        searchBtnLayout.setClickable(true);
        searchBtnLayout.setBackgroundResource(com.zallanix.jump.R.drawable.white_btn_background);
        searchBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same focus and keyboard reset as the status buttons, followed by the same paging
                // reset and reload, with the status taken from the selected button.
                WorkList.this.searchInput.setFocusable(false);
                WorkList.this.searchInput.setFocusableInTouchMode(true);
                WorkList.this.inputMethodManager.hideSoftInputFromWindow(WorkList.this.searchInput.getWindowToken(), 0);
                WorkList.this.pageNum = 1;
                WorkList.this.itemList.clear();
                WorkList.this.filterDeptNo = ViewUtils.getViewTag(WorkList.this.deptText);
                WorkList.this.filterUserId = ViewUtils.getViewTag(WorkList.this.managerText);
                WorkList.this.searchText = ViewUtils.getInputText(WorkList.this.searchInput);
                WorkList.this.dateFrom = ViewUtils.getButtonText(WorkList.this.fromDateButton);
                WorkList.this.dateTo = ViewUtils.getButtonText(WorkList.this.toDateButton);
                WorkList.this.woStatus = ViewUtils
                        .getButtonTag(WorkList.this.statusButtons[WorkList.this.selectedStatusIndex]);
                WorkList.this.totalCount = 0;
                WorkList.this.loadedCount = 0;
                WorkList.this.loadPage(false);
            }
        });
        ImageView searchIcon = new ImageView(this.context);
        ViewUtils.setImageLayout(-1, -1, searchIcon, com.zallanix.jump.R.drawable.search_btn);
        searchBtnLayout.addView(searchIcon);
        searchLayout.addView(searchBtnLayout);
        filterLayout.addView(searchLayout);
        headerLayout.addView(filterLayout);
        return headerLayout;
    }

    /**
     * Loads the list. With filterActive set, it first resets paging, writes the stored filter
     * values into the header and reads them back, so the request matches what is shown. It relies
     * on the header built by refresh or applyFilters.
     */
    @Override
    public void getListData() {
        if (this.filterActive) {
            this.itemList.clear();
            this.pageNum = 1;
            this.totalCount = 0;
            this.loadedCount = 0;
            String searchValue = this.searchText;
            String dateFromValue = this.dateFrom;
            String dateToValue = this.dateTo;
            String statusValue = this.woStatus;
            String userId = this.filterUserId;
            String userName = this.filterUserName;
            String deptNo = this.filterDeptNo;
            Date nowDate = new Date();
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
            // Null or empty dates fall back to today's date; applyFilters instead keeps an empty
            // date.
            this.searchInput.setText(searchValue == null || searchValue.equals("") ? "" : searchValue);
            this.fromDateButton.setText(dateFromValue == null || dateFromValue.equals("") ? dateFormatter.format(nowDate)
                    : dateFromValue);
            this.toDateButton.setText(dateToValue == null || dateToValue.equals("") ? dateFormatter.format(nowDate)
                    : dateToValue);
            // The status whose key text equals woStatus is selected, so a woStatus of the string
            // null selects All. With no match, selectedStatusIndex keeps its earlier value and no
            // button looks selected.
            for (int i = 0; i < this.statusButtons.length; i++) {
                if (!this.statusCodes.get(i).getKey().toString().equals(statusValue)) {
                    this.statusButtons[i].setTextColor(Color.parseColor("#FF666666"));
                    this.statusButtons[i].setBackgroundResource(com.zallanix.jump.R.drawable.white_btn_background);
                } else {
                    this.selectedStatusIndex = i;
                    this.statusButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
                    this.statusButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
                }
            }
            // With no department given, a setting_check5 of 1 fills in the user's department,
            // except when opened from the dashboard.
            if ((deptNo == null || deptNo.equals(""))
                    && Function.getIntData(this.context, "JUMP_SETTING", "setting_check5") == 1 && !this.dashboard) {
                deptNo = Config.User.deptNo;
            }
            // If the number matches no code, deptText keeps its earlier label and tag.
            if (deptNo != null && !deptNo.equals("")) {
                for (int i = 0; i < Config.dept.size(); i++) {
                    if (deptNo.equals(Config.dept.get(i).getKey())) {
                        this.deptText.setText(Config.dept.get(i).getText());
                        this.deptText.setTag(Config.dept.get(i).getKey());
                    }
                }
            } else {
                ViewUtils.appendToView(new StringBuilder().append(Config.work_dept).append(""), Config.common_select,
                        this.deptText);
                this.deptText.setTag("");
            }
            // With no user given, a setting_check4 of 1 fills in the logged-in user's id and name,
            // except when opened from the dashboard.
            if ((userId == null || userId.equals(""))
                    && Function.getIntData(this.context, "JUMP_SETTING", "setting_check4") == 1 && !this.dashboard) {
                userId = Config.User.userId;
                userName = Config.User.userName;
            }
            if (userId != null && !userId.equals("")) {
                this.managerText.setText(userName);
                this.managerText.setTag(userId);
            } else {
                ViewUtils.appendToView(new StringBuilder().append(Config.work_workmanager).append(""),
                        Config.common_select, this.managerText);
                this.managerText.setTag("");
            }
            // The fields are read back from the views, so the filter sent is what the header now
            // shows. filterUserName keeps the resolved name, since the label text is not read
            // back.
            this.searchText = ViewUtils.getInputText(this.searchInput);
            this.dateFrom = ViewUtils.getButtonText(this.fromDateButton);
            this.dateTo = ViewUtils.getButtonText(this.toDateButton);
            this.woStatus = ViewUtils.getButtonTag(this.statusButtons[this.selectedStatusIndex]);
            this.filterUserId = ViewUtils.getViewTag(this.managerText);
            this.filterUserName = userName;
            this.filterDeptNo = ViewUtils.getViewTag(this.deptText);
        }
        // Runs whether or not filters were applied; without them it requests pageNum with the
        // current field values.
        loadPage(false);
    }

    /**
     * With pending filters it hands the stored values to applyFilters. Otherwise it binds the list
     * and action bar, wires the New, QR, item and scroll clicks, adds the header, sets the user
     * defaults that the settings ask for, and loads.
     */
    @Override
    public void refresh() {
        if (this.filterActive) {
            applyFilters(this.filterEquipNo, this.searchText, this.dateFrom, this.dateTo, this.woStatus,
                    this.filterNoDesg, this.filterUserId, this.filterUserName, this.filterDeptNo, this.filterPrePm,
                    this.filterPrePmWoNo);
            return;
        }
        // Child 0 must be the ListView and child 1 the action bar, whose children 0 and 2 are the
        // New and QR buttons; the casts throw otherwise.
        this.listView = (ListView) getChildAt(0);
        this.actionBar = (LinearLayout) getChildAt(1);
        this.newButton = (CustomButton) this.actionBar.getChildAt(0);
        this.newButton.setText(Config.button_new);
        // Asks the server for a new work order number. The reply under code 700006 builds the new
        // detail view, with equipment filled only when a scan has stored some.
        this.newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap newWoParam = ViewUtils.showDialogWithEntry(WorkList.this.context, Config.app_msg038, "strutsAction",
                        "9600");
                newWoParam.put("authKey", Function.getStringData(WorkList.this.context, "JUMP_LOG", "authKey"));
                new WorkThread(WorkList.this.context, PageURL.MWOORDDETAIL, 700006, newWoParam,
                        WorkList.this.messageHandler).start();
            }
        });
        this.qrButton = (CustomButton) this.actionBar.getChildAt(2);
        this.qrButton.setText(Config.button_qrcreate);
        this.qrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ContentActivity) ContentActivity.activeInstance).scanQrCode(new ContentActivity.QrResultCallback() {
                    @Override
                    public void onResult(QRcodeVO qrCodeVo) {
                        WorkVO wo = new WorkVO();
                        // The scanned equipment is kept in equipNo and equipDesc, and the same
                        // new-order request as the New button is sent; the 700006 reply copies it
                        // into the new order and clears the fields.
                        WorkList.this.equipNo = qrCodeVo.getEquipNo();
                        WorkList.this.equipDesc = qrCodeVo.getEquipDesc();
                        wo.setEquipNo(WorkList.this.equipNo);
                        wo.setEquipDesc(WorkList.this.equipDesc);
                        HashMap checkWoOrd = ViewUtils.showDialogWithEntry(WorkList.this.context, Config.app_msg038,
                                "strutsAction", "9600");
                        checkWoOrd.put("authKey", Function.getStringData(WorkList.this.context, "JUMP_LOG", "authKey"));
                        new WorkThread(WorkList.this.context, PageURL.MWOORDDETAIL, 700006, checkWoOrd,
                                WorkList.this.messageHandler).start();
                    }
                });
            }
        });
        // The list gets listMargin on all four sides and the same value as its divider height, so
        // a 1080-pixel-wide screen has 18-pixel gaps.
        LinearLayout.LayoutParams listViewParams = (LinearLayout.LayoutParams) this.listView.getLayoutParams();
        listViewParams.rightMargin = this.listMargin;
        listViewParams.leftMargin = this.listMargin;
        listViewParams.topMargin = this.listMargin;
        listViewParams.bottomMargin = this.listMargin;
        this.listView.setLayoutParams(listViewParams);
        this.listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
        this.listView.setDividerHeight(this.listMargin);
        this.listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        this.listView.setSelector(com.zallanix.jump.R.drawable.list_selector);
        // The header is added with isSelectable false, so it takes no item clicks, but it still
        // counts in the totals the scroll listener receives.
        this.listView.addHeaderView(createHeaderView(), null, false);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicks use the row's tag, which getView sets to the work order number, so the
                // position shift caused by the header does not matter.
                String woNo = (String) view.getTag();
                WorkList.this.openWorkOrder(woNo);
            }
        });
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Example: the header plus 20 rows gives a totalItemCount of 21; with the first
                // visible row at 15 and 6 rows visible, 15 + 6 = 21 marks the end. A count of 0
                // never counts as the end.
                WorkList.this.scrolledToEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Scroll state 0 is idle. The next page loads only after scrolling stops at the
                // end, no page is loading and fewer items are loaded than the server reported.
                if (scrollState == 0 && WorkList.this.scrolledToEnd
                        && WorkList.this.loadedCount < WorkList.this.totalCount && !WorkList.this.loading) {
                    WorkList.this.loadPage(false);
                }
            }
        });
        // With setting_check5 at 1 the department filter starts as the user's department, shown
        // only if it matches a known code. With setting_check4 at 1 the manager starts as the
        // user.
        if (Function.getIntData(this.context, "JUMP_SETTING", "setting_check5") == 1) {
            this.filterDeptNo = Config.User.deptNo;
            for (int i = 0; i < Config.dept.size(); i++) {
                String deptNo = this.filterDeptNo;
                if (deptNo != null && deptNo.equals(Config.dept.get(i).getKey())) {
                    this.deptText.setText(Config.dept.get(i).getText());
                    this.deptText.setTag(Config.dept.get(i).getKey());
                }
            }
        }
        if (Function.getIntData(this.context, "JUMP_SETTING", "setting_check4") == 1) {
            this.filterUserId = Config.User.userId;
            this.filterUserName = Config.User.userName;
            this.managerText.setText(this.filterUserName);
            this.managerText.setTag(Config.User.userId);
        }
        // Initial filter values come from the freshly built header, so both dates start as today's
        // date.
        this.searchText = ViewUtils.getInputText(this.searchInput);
        this.dateFrom = ViewUtils.getButtonText(this.fromDateButton);
        this.dateTo = ViewUtils.getButtonText(this.toDateButton);
        // Throws NullPointerException when the selected status button has no tag, before the
        // request is built.
        Objects.requireNonNull(this.statusButtons[this.selectedStatusIndex].getTag().toString());
        this.woStatus = ViewUtils.getButtonTag(this.statusButtons[this.selectedStatusIndex]);
        loadPage(false);
    }

    @Override
    public boolean getFilterUsable() {
        return this.filterActive;
    }

    /**
     * Wraps a button in a RelativeLayout with a clear button pinned to its right end; a tap sets
     * the wrapped button's text to empty. The given params size the container, and the clear
     * button is 60/800 of the screen width.
     */
    public final View wrapWithClearButton(final CustomButton button, LinearLayout.LayoutParams layoutParams) {
        RelativeLayout container = new RelativeLayout(this.context);
        container.setLayoutParams(layoutParams);
        container.addView(button);
        LinearLayout clearBtn = new LinearLayout(this.context);
        RelativeLayout.LayoutParams clearLp = new RelativeLayout.LayoutParams(this.displayMetrics.widthPixels * 60 / 800,
                -1);
        clearLp.addRule(11);
        DisplayMetrics dm = this.displayMetrics;
        clearLp.bottomMargin = clearLp.topMargin = dm.heightPixels * 10 / 1260;
        clearLp.rightMargin = clearLp.leftMargin = dm.widthPixels * 10 / 800;
        clearBtn.setLayoutParams(clearLp);
        clearBtn.setClickable(true);
        clearBtn.setBackgroundResource(com.zallanix.jump.R.drawable.white_btn_background);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setText("");
            }
        });
        ImageView icon = new ImageView(this.context);
        ViewUtils.setImageLayout(-1, -1, icon, com.zallanix.jump.R.drawable.search_clear_btn);
        clearBtn.addView(icon);
        container.addView(clearBtn);
        return container;
    }

    /**
     * Builds the list the same way refresh does, with click and scroll handling from the listener
     * classes, then shows the given filter values in the header and loads. User defaults from the
     * settings apply only where the department or user is empty and the view is not on the
     * dashboard.
     */
    public void applyFilters(String equipNoParam, String searchTextParam, String dateFromParam, String dateToParam,
            String woStatusParam, String noDesgParam, String userIdParam, String userNameParam, String deptNoParam,
            String prePmParam, String prePmWoNoParam) {
        String userId = userIdParam;
        String deptNo = deptNoParam;
        // Same child layout as in refresh: the list at 0, the action bar at 1, and the New and QR
        // buttons at action bar children 0 and 2.
        this.listView = (ListView) getChildAt(0);
        this.actionBar = (LinearLayout) getChildAt(1);
        this.newButton = (CustomButton) this.actionBar.getChildAt(0);
        this.newButton.setText(Config.button_new);
        this.newButton.setOnClickListener(new LoadWorkDetailClickListener(this));
        this.qrButton = (CustomButton) this.actionBar.getChildAt(2);
        this.qrButton.setText(Config.button_qrcreate);
        this.qrButton.setOnClickListener(new QrCodeWorkClickListener(this));
        LinearLayout.LayoutParams listViewParams = (LinearLayout.LayoutParams) this.listView.getLayoutParams();
        listViewParams.rightMargin = this.listMargin;
        listViewParams.leftMargin = this.listMargin;
        listViewParams.topMargin = this.listMargin;
        listViewParams.bottomMargin = this.listMargin;
        this.listView.setLayoutParams(listViewParams);
        this.listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
        this.listView.setDividerHeight(this.listMargin);
        this.listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        this.listView.setSelector(com.zallanix.jump.R.drawable.list_selector);
        this.listView.addHeaderView(createHeaderView(), null, false);
        this.listView.setOnItemClickListener(new ItemTagClickListener(this));
        this.listView.setOnScrollListener(new WorkListScrollListener(this));
        Date nowDate = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        this.searchInput.setText(searchTextParam == null || searchTextParam.equals("") ? "" : searchTextParam);
        // Only null dates fall back to today; an empty string is shown as it is and read back as
        // the date.
        this.fromDateButton.setText(dateFromParam == null ? dateFormatter.format(nowDate) : dateFromParam);
        this.toDateButton.setText(dateToParam == null ? dateFormatter.format(nowDate) : dateToParam);
        if ((deptNoParam == null || deptNoParam.equals(""))
                && Function.getIntData(this.context, "JUMP_SETTING", "setting_check5") == 1 && !this.dashboard) {
            deptNo = Config.User.deptNo;
        }
        String userName;
        // The passed name is kept when a user id is given, when the setting is off or when on the
        // dashboard; otherwise both id and name come from the logged-in user.
        if (userIdParam != null && !userIdParam.equals("")
                || Function.getIntData(this.context, "JUMP_SETTING", "setting_check4") != 1 || this.dashboard) {
            userName = userNameParam;
        } else {
            userId = Config.User.userId;
            userName = Config.User.userName;
        }
        if (deptNo != null && !deptNo.equals("")) {
            for (int i = 0; i < Config.dept.size(); i++) {
                if (deptNo.equals(Config.dept.get(i).getKey())) {
                    this.deptText.setText(Config.dept.get(i).getText());
                    this.deptText.setTag(Config.dept.get(i).getKey());
                }
            }
        } else {
            ViewUtils.appendToView(new StringBuilder().append(Config.work_dept).append(""), Config.common_select,
                    this.deptText);
            this.deptText.setTag("");
        }
        if (userId != null && !userId.equals("")) {
            this.managerText.setText(userName);
            this.managerText.setTag(userId);
        } else {
            ViewUtils.appendToView(new StringBuilder().append(Config.work_workmanager).append(""),
                    Config.common_select, this.managerText);
            this.managerText.setTag("");
        }
        // Selects the status button whose key text equals woStatusParam, as in getListData.
        for (int i = 0; i < this.statusButtons.length; i++) {
            if (!this.statusCodes.get(i).getKey().toString().equals(woStatusParam)) {
                this.statusButtons[i].setTextColor(Color.parseColor("#FF666666"));
                this.statusButtons[i].setBackgroundResource(com.zallanix.jump.R.drawable.white_btn_background);
            } else {
                this.selectedStatusIndex = i;
                this.statusButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
                this.statusButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
            }
        }
        this.searchText = ViewUtils.getInputText(this.searchInput);
        this.dateFrom = ViewUtils.getButtonText(this.fromDateButton);
        this.dateTo = ViewUtils.getButtonText(this.toDateButton);
        this.woStatus = ViewUtils.getButtonTag(this.statusButtons[this.selectedStatusIndex]);
        // The equip, NoDesg and PrePm values have no header view, so they are stored straight from
        // the arguments.
        this.filterEquipNo = equipNoParam;
        this.filterNoDesg = noDesgParam;
        this.filterUserId = ViewUtils.getViewTag(this.managerText);
        this.filterUserName = userName;
        this.filterDeptNo = ViewUtils.getViewTag(this.deptText);
        this.filterPrePm = prePmParam;
        this.filterPrePmWoNo = prePmWoNoParam;
        loadPage(false);
    }

    /**
     * Requests the detail of one work order by number; the reply arrives under code 700001 and
     * leads to the file request and then the detail view. Config.internetState becomes 1 only when
     * a network is connected and the internet_state setting is not 0.
     */
    public void openWorkOrder(String woNo) {
        Function.showDialog(this.context, Config.app_msg038);
        if (Function.isNetworkConnected(this.context)
                && Function.getIntData(this.context, "JUMP_SETTING", "internet_state") != 0) {
            Config.internetState = 1;
        } else {
            Config.internetState = 0;
        }
        // Same focus and keyboard reset as the search button.
        this.searchInput.setFocusable(false);
        this.searchInput.setFocusableInTouchMode(true);
        HashMap detailParam = ViewUtils.hideKeyboardWithEntry(this.searchInput, this.inputMethodManager, 0,
                "strutsAction", "9992");
        detailParam.put("authKey", Function.getStringData(this.context, "JUMP_LOG", "authKey"));
        detailParam.put("woOrdDetailDTO.woNo", woNo);
        new WorkThread(this.context, PageURL.MWOORDDETAIL, 700001, detailParam, this.messageHandler).start();
    }

    /**
     * Sends one list request for pageNum with the current filter fields, answered under code
     * 700000. It clears filterActive and dashboard, so each of them applies to one load only. With
     * refresh true it restarts from page 1 with an empty list, and the page 1 reply then sets
     * totalCount again.
     */
    public void loadPage(boolean refresh) {
        this.loading = true;
        this.filterActive = false;
        this.dashboard = false;
        if (refresh) {
            this.pageNum = 1;
            this.itemList.clear();
            this.loadedCount = 0;
        }
        // The handler reads refreshing when the reply arrives, so it must be set before the thread
        // starts.
        this.refreshing = refresh;
        Function.showDialog(this.context, Config.app_msg038);
        // Config.internetState is shared; the list reply reads it when deciding whether to show
        // the action buttons.
        if (Function.isNetworkConnected(this.context)
                && Function.getIntData(this.context, "JUMP_SETTING", "internet_state") != 0) {
            Config.internetState = 1;
        } else {
            Config.internetState = 0;
        }
        HashMap listParams = ViewUtils.singleEntryMap("strutsAction", "9994");
        listParams.put("authKey", Function.getStringData(this.context, "JUMP_LOG", "authKey"));
        // pageNum is sent as text; for page 1 the server's total comes back in the reply's arg2.
        listParams.put("filterDTO.pageNum", Integer.toString(this.pageNum));
        listParams.put("woOrdFilterDTO.equipNo", this.filterEquipNo);
        listParams.put("filterDTO.searchText", this.searchText);
        listParams.put("woOrdFilterDTO.workDateFrom", this.dateFrom);
        listParams.put("woOrdFilterDTO.workDateTo", this.dateTo);
        listParams.put("woOrdFilterDTO.woStatus", this.woStatus);
        listParams.put("woOrdFilterDTO.isNoDesg", this.filterNoDesg);
        listParams.put("woOrdFilterDTO.mngUserId", this.filterUserId);
        listParams.put("woOrdFilterDTO.mngDeptNo", this.filterDeptNo);
        listParams.put("woOrdFilterDTO.isPrePmDesg", this.filterPrePm);
        listParams.put("woOrdFilterDTO.prePmWoNo", this.filterPrePmWoNo);
        new WorkThread(this.context, PageURL.MWOORDLIST, 700000, listParams, this.messageHandler).start();
    }

    public String getEquipDescParam() {
        return this.equipDesc;
    }

    public String getEquipNoParam() {
        return this.equipNo;
    }

    public List<WorkVO> getItemList() {
        return this.itemList;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    /**
     * Returns pendingWoNo, where -1 means no work order is waiting.
     */
    public int getWoNoInt() {
        return this.pendingWoNo;
    }

    // Stores the filter values and marks them for use on the next load.
    public void setFilterParams(String equipNoParam, String searchTextParam, String dateFromParam, String dateToParam,
            String woStatusParam, String noDesgParam, String userIdParam, String userNameParam, String deptNoParam,
            String prePmParam, String prePmWoNoParam) {
        this.filterActive = true;
        this.filterEquipNo = equipNoParam;
        this.searchText = searchTextParam;
        this.dateFrom = dateFromParam;
        this.dateTo = dateToParam;
        this.woStatus = woStatusParam;
        this.filterNoDesg = noDesgParam;
        this.filterUserId = userIdParam;
        this.filterUserName = userNameParam;
        this.filterDeptNo = deptNoParam;
        this.filterPrePm = prePmParam;
        this.filterPrePmWoNo = prePmWoNoParam;
    }

    /**
     * Takes effect on the next getListData or applyFilters; loadPage sets it back to false.
     */
    public void setDashboard(boolean dashboard) {
        this.dashboard = dashboard;
    }

    public void setEquipDescParam(String equipDesc) {
        this.equipDesc = equipDesc;
    }

    public void setEquipNoParam(String equipNo) {
        this.equipNo = equipNo;
    }

    @Override
    public void setFilterUsable(boolean filterUsable) {
        // Sets the same one-shot flag as setFilterParams without changing the stored values.
        this.filterActive = filterUsable;
    }

    public void setItemList(List<WorkVO> itemList) {
        this.itemList = itemList;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setShowPageToast(boolean showPageToast) {
        this.showPageToast = showPageToast;
    }

    /**
     * Queues a work order for the next list reply; 0 starts a new one instead.
     */
    public void setWoNoInt(int woNo) {
        this.pendingWoNo = woNo;
    }

    /**
     * Adapter over itemList. Its row count depends on the API level.
     */
    public class WorkAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Row count depends on the platform level. From API 24 it is the item count. Below
            // API 24 it is the item count when there are items, zero for an empty first page, and
            // ten for an empty later page.
            if (Build.VERSION.SDK_INT >= 24) {
                return WorkList.this.itemList.size();
            } else {
                if (WorkList.this.itemList.size() != 0) {
                    return WorkList.this.itemList.size();
                }
                if (WorkList.this.pageNum == 1) {
                    return 0;
                }
            }
            // Reached only below API 24 with an empty list after page 1: ten rows are reported,
            // and getView fills each with a blank WorkVO because itemList is empty.
            return WorkList.this.itemList.size() + 10;
        }

        @Override
        public Object getItem(int position) {
            // Reads itemList directly, so the position must be below its size.
            return WorkList.this.itemList.get(position);
        }

        /**
         * Builds a row layout only when no recycled view is given, then fills it from the item at
         * this position. The row's first child holds three text views that are read back by index
         * 0, 1 and 2, so their order must stay.
         */
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public View getView(int position, View convertView, ViewGroup parent) {
            parent.getContext();
            View row;
            if (convertView == null) {
                LinearLayout main = new LinearLayout(WorkList.this.context);
                row = main;
                ViewUtils.setListLayout(-1, -2, main, 0);
                DisplayMetrics dm = WorkList.this.displayMetrics;
                // Padding scales like the header, at 20/800 of the width and 20/1260 of the
                // height: 27 by 30 pixels on a 1080 by 1920 screen.
                int hpad = dm.widthPixels * 20 / 800;
                int vpad = dm.heightPixels * 20 / 1260;
                main.setPadding(hpad, vpad, hpad, vpad);
                LinearLayout textLayout = new LinearLayout(WorkList.this.context);
                LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(0, -1);
                textLayoutParams.weight = 6.0f;
                textLayout.setLayoutParams(textLayoutParams);
                textLayout.setOrientation(1);
                CustomTextView woNoDescText = new CustomTextView(WorkList.this.context);
                ViewUtils.setSingleLineView(-2, -2, woNoDescText);
                woNoDescText.setEllipsize(TextUtils.TruncateAt.END);
                woNoDescText.setTextColor(Color.parseColor("#FF9D0A0E"));
                textLayout.addView(woNoDescText);
                CustomTextView equipDescText = new CustomTextView(WorkList.this.context);
                ViewUtils.setSingleLineView(-2, -2, equipDescText);
                equipDescText.setEllipsize(TextUtils.TruncateAt.END);
                ViewUtils.setTextPadding(WorkList.this.displayMetrics.heightPixels, 4, 1260, equipDescText, 0, 0, 0,
                        0.85f, 0);
                equipDescText.setTextColor(Color.parseColor("#FF333333"));
                textLayout.addView(equipDescText);
                CustomTextView periodText = new CustomTextView(WorkList.this.context);
                ViewUtils.setSingleLineView(-1, -1, periodText);
                ViewUtils.setTextPadding(WorkList.this.displayMetrics.heightPixels, 10, 1260, periodText, 0, 0, 0,
                        0.8f, 0);
                ViewUtils.setEllipsizeAndAdd(periodText, TextUtils.TruncateAt.END, "#FF999999", textLayout, periodText);
                main.addView(textLayout);
                // Measuring with UNSPECIFIED specs (0) gives the text block's natural height,
                // which is passed with heightPixels, 40 and 1260 to computeOffset to get the arrow
                // height.
                main.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                ImageView arrow = new ImageView(WorkList.this.context);
                int arrowHeight = ViewUtils.computeOffset(WorkList.this.displayMetrics.heightPixels, 40, 1260,
                        main.getMeasuredHeight());
                LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(0, arrowHeight);
                arrowParams.weight = 1.0f;
                // Gravity 21 is CENTER_VERTICAL | RIGHT (16 + 5). A weight of 1 against the text
                // block's 6 gives the arrow a seventh of the width.
                arrowParams.gravity = 21;
                ViewUtils.addImageToLayout(arrow, arrowParams, com.zallanix.jump.R.drawable.list_arrow_98, main,
                        arrow);
            } else {
                row = convertView;
            }
            // A blank WorkVO stands in when itemList is empty, as for the padded rows below API
            // 24.
            WorkVO work = new WorkVO();
            if (WorkList.this.itemList.size() > 0) {
                work = WorkList.this.itemList.get(position);
            }
            if (Config.internetState == 0) {
                if (work.getIsUpdate() != null && work.getIsUpdate().equals("y")) {
                    ((LinearLayout) row).setBackgroundColor(Color.parseColor("#FFF8F2E8"));
                } else {
                    ((LinearLayout) row).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                }
            }
            LinearLayout rowLayout = (LinearLayout) row;
            TextView titleText = (CustomTextView) ((LinearLayout) rowLayout.getChildAt(0)).getChildAt(0);
            TextView equipText = (CustomTextView) ((LinearLayout) rowLayout.getChildAt(0)).getChildAt(1);
            TextView statusText = (CustomTextView) ((LinearLayout) rowLayout.getChildAt(0)).getChildAt(2);
            titleText.setText(work.getWoNoDesc() + " ");
            String isTreeInfo = Config.User.isTreeInfo;
            String statusName = "";
            String equipNoDescText;
            // With isTreeInfo Y, the second part of equipNoDesc split on / is shown, trimmed,
            // followed by the description path in brackets: E100 / Pump with the path Line A gives
            // Pump[Line A]. A value with no / gives an empty name, and A/B/C gives B.
            if (isTreeInfo != null && isTreeInfo.equals("Y")) {
                if (work.getEquipNoDesc() != null && !work.getEquipNoDesc().equals("")
                        && work.getEquipNoDesc().split("/").length > 1) {
                    equipNoDescText = work.getEquipNoDesc().split("/")[1].trim();
                } else {
                    equipNoDescText = "";
                }
                if (work.getEquipDescPath() != null && !work.getEquipDescPath().equals("")) {
                    equipNoDescText = equipNoDescText + "[" + work.getEquipDescPath() + "]";
                }
            } else {
                equipNoDescText = work.getEquipNoDesc();
            }
            equipText.setText(equipNoDescText);
            // The status label comes from Config.wo_status. The last matching key wins, and an
            // unknown status leaves the label empty.
            for (int i = 0; i < Config.wo_status.size(); i++) {
                if (Config.wo_status.get(i).getKey().equals(work.getWoStatus())) {
                    statusName = Config.wo_status.get(i).getText();
                }
            }
            statusText.setText(statusName + " / " + work.getWorkPeriod());
            // The tag holds the work order number that the item click opens.
            row.setTag(work.getWoNo());
            int titleColor;
            // Rows with status WOC or WOX get the dark colors; every other status, null included,
            // gets the light ones.
            if (!"WOC".equals(work.getWoStatus()) && !"WOX".equals(work.getWoStatus())) {
                row.setBackgroundColor(Constants.background_light);
                titleColor = Constants.title_light;
            } else {
                row.setBackgroundColor(Constants.background_dark);
                titleColor = Constants.title_dark;
            }
            titleText.setTextColor(titleColor);
            return row;
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions.
            return position;
        }
    }
}
