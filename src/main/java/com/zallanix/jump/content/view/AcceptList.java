/*
 * Shows a paged, filterable list of AcceptVO records and, on a tap, swaps the list for a detail
 * form for one record. refresh, or restoreFilters when a saved filter state is set, styles the
 * ListView that must be this layout's first child. It attaches the header from buildHeader (status
 * tabs, two code pickers and a search box) and calls loadPage, which sends the filters and page
 * number through AcceptThread. Results arrive at messageHandler, which appends each page to
 * itemList and updates pageNum, loadedCount and totalCount; the scroll listener asks for more
 * while loadedCount is below totalCount. A tap runs requestDetail, and the handler chains the
 * detail result into two FileThread attachment requests before building the form with
 * ContextHolder and adding it as the second child.
 */
package com.zallanix.jump.content.view;


import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.AcceptThread;
import com.zallanix.jump.content.thread.FileThread;
import com.zallanix.jump.content.vo.AcceptVO;
import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.ui.AcceptClickListener;
import app.ui.ClearTextListener;
import app.ui.CodeListDialog;
import app.ui.ContextHolder;
import app.ui.ContextMenuOpenListener;
import app.ui.FilterableLayout;
import app.ui.RequiredFieldsSubmitListener;
import app.ui.WorkDetailClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.log.AppLog;

/**
 * Child views are reached by position: refresh and restoreFilters cast child 0 to ListView, and
 * the detail handler treats child 1 as the current detail view. Both stages depend on that order.
 */
public class AcceptList extends FilterableLayout {
   public static final int ROW_TYPE;

   public Context context;
   /**
    * Rows shown by ItemAdapter. Each nonempty page result is appended here, and a tab change, a
    * search, getListData with a saved state or loadPage(true) clears it first.
    */
   public List<AcceptVO> itemList;
   public List<CodeVO> tabCodes;
   /**
    * Attachment lists for the selected record, filled by the 100002 and 100004 handler stages in
    * that order and then passed together to ContextHolder.
    */
   public List<FileVO> reqFileList;
   public List<FileVO> accFileList;
   /**
    * Created on the first list result and set on listView; later results only call
    * notifyDataSetChanged on it.
    */
   public ItemAdapter adapter;
   public ListView listView;
   public InputMethodManager inputMethodManager;
   /**
    * Set from the first two text views of the tapped row before requestDetail runs, then handed to
    * ContextHolder. A detail opened through the pending reqNo path leaves them as they were, which
    * is null before any tap.
    */
   public CustomTextView reqNoView;
   public CustomTextView requestByView;
   /**
    * The tag of each view holds the chosen code key, with "" for no choice. Tab changes, searches
    * and restoreFilters read the filters back from these tags.
    */
   public CustomTextView reqTypeView;
   public CustomTextView deptView;
   public CustomEditText searchEdit;
   /**
    * One button per tabCodes entry, created in buildHeader; each button's tag holds its code key,
    * which becomes statusFilter.
    */
   public CustomButton[] tabButtons;
   /**
    * Record returned by the detail request, kept so that both attachment stages can send its
    * request number.
    */
   public AcceptVO selectedAccept;

   /**
    * Screen metrics read once at construction. Most sizes below scale these by a fraction such as
    * 20/800 of the width or 20/1260 of the height.
    */
   public DisplayMetrics metrics = getResources().getDisplayMetrics();
   /**
    * Set in the constructor to 14/800 of the screen width and used both as the list margin and as
    * the divider height.
    */
   public int gapPx = 0;
   public int selectedTab = 1; // 0 : ALL, 1 : WRR
   /**
    * Page number for the next list request. It starts at 1, resets to 1 on a new search, and grows
    * by one after each nonempty page.
    */
   public int pageNum = 1;
   /**
    * Total number of matching rows, taken from arg2 of the last nonempty list result.
    */
   public int totalCount = 0;
   /**
    * Number of rows received so far. The scroll listener compares it with totalCount to decide
    * whether another page exists.
    */
   public int loadedCount = 0;
   /**
    * A request number to open right after the next list load; -1 means none is pending.
    */
   public int reqNo = -1;

   /**
    * Filter keys sent with each list request; "" means no filter.
    */
   public String deptNoFilter = "";
   public String reqTypeFilter = "";
   /**
    * Both stay null until a header-driven search, a refresh or applyFilterState sets them; null
    * values are still put into the request map.
    */
   public String statusFilter;
   public String searchText;
   /**
    * Sent with at most one request, because loadPage clears it to "" after building the map.
    */
   public String reqDate = "";

   public boolean lastItemVisible = false; // 리스트 마지막 아이템 보이는지 여부 파악
   /**
    * When false, the page toast for the next nonempty result is skipped and the flag turns back to
    * true, so setShowPageToast(false) silences one result.
    */
   public boolean showPageToast = true;
   public boolean loading = false;
   /**
    * When true, refresh and getListData restore the stored filter fields into the header. Every
    * loadPage sets it back to false, so a state from applyFilterState applies to one load.
    */
   public boolean filterUsable = false;
   /**
    * When true, the user's default request type and department from settings are not filled in for
    * empty filters. loadPage resets it to false.
    */
   public boolean dashboard = false;

   static {
      ROW_TYPE = 0;
   }

   /**
    * Created without a Looper, so it binds to the thread that constructs the view, and results
    * posted by the worker threads are handled there. For every code, arg1 0 means failure with the
    * text in obj, and arg1 1 means success.
    */
   public Handler messageHandler = new Handler() {
      @Override
      public void handleMessage(Message message) {
         super.handleMessage(message);
         // List page result: obj holds the page's items and arg2 the total count. The loading
         // dialog is closed for both outcomes.
         if (message.what == 600000) {
            // list page result
            Function.closeDialog();
            AcceptList.this.loading = false;
            switch (message.arg1) {
            case 0:
               Function.setToast(AcceptList.this.context, (String) message.obj);
               break;
            case 1:
               List items = (List) message.obj;
               // An empty page changes no counters, so pageNum stays the same and the same page
               // would be asked for again.
               if (items.size() > 0) {
                  AcceptList.this.loadedCount += items.size();
                  for (int index = 0; index < items.size(); index++) {
                     AcceptList.this.itemList.add((AcceptVO) items.get(index));
                  }

                  AcceptList.this.totalCount = message.arg2;
                  // Toasts are skipped while a pending request number is being opened. On page 1
                  // the total count is shown, for example "37 " followed by app_msg044 when arg2
                  // is 37, and only when the current menu entry's index is 2. Later pages show the
                  // page number instead.
                  if (AcceptList.this.showPageToast && getReqNo() == -1) {
                     if (AcceptList.this.pageNum == 1) {
                        if (Config.User.menu.get(((ContentActivity) AcceptList.this.context).currentMenuPosition).getIndex() == 2) {
                           ViewUtils.appendAndToast(new StringBuilder().append(message.arg2).append(" "), Config.app_msg044, AcceptList.this.context);
                        }
                     } else {
                        ViewUtils.appendAndToast(new StringBuilder().append(AcceptList.this.pageNum).append(" "), Config.app_msg055, AcceptList.this.context);
                     }
                  } else {
                     // This branch also runs when a pending reqNo blocked the toast, which re-arms
                     // the flag for the next page.
                     AcceptList.this.showPageToast = true;
                  }

                  // Incremented only after a nonempty page, so a scroll-triggered loadPage asks
                  // for the next page.
                  AcceptList.this.pageNum++;
               } else if (AcceptList.this.pageNum == 1  // 1페이지에서만 경고 표시
                     && Config.User.menu.get(((ContentActivity) AcceptList.this.context).currentMenuPosition).getIndex() == 2
                     && getReqNo() == -1) {
                  Function.setToast(AcceptList.this.context, Config.app_msg056);
                  AcceptList.this.showPageToast = true;
               }

               // Runs for both empty and nonempty successful results, so the adapter exists and
               // the list is redrawn even when nothing arrived.
               if (AcceptList.this.adapter == null) {
                  AcceptList.this.adapter = new ItemAdapter();
                  AcceptList.this.listView.setAdapter(AcceptList.this.adapter);
               } else {
                  AcceptList.this.adapter.notifyDataSetChanged();
               }

               // a pending request number opens its detail right after loading
               if (getReqNo() > -1) {
                  // loadedCount is set to the size of this page alone rather than the running
                  // total before the pending record's detail is requested.
                  AcceptList.this.loadedCount = items.size();
                  requestDetail(AcceptList.this, Integer.toString(getReqNo()));
                  // Clearing to -1 keeps later page loads from reopening the same detail.
                  setReqNo(-1);
               }
            }
         } else if (message.what == 600001) {
            // detail loaded: fetch the request attachments
            switch (message.arg1) {
            // Detail result. On failure the dialog opened by requestDetail is closed here; on
            // success it stays open while the attachment requests run.
            case 0:
               Function.closeDialog();
               Function.setToast(AcceptList.this.context, (String) message.obj);
               break;
            case 1:
               // Kept in a field because the next stage sends this record's request number again
               // and the last stage builds the form from it.
               AcceptList.this.selectedAccept = (AcceptVO) message.obj;

               // The map starts with strutsAction "2000". putStoredAndValue adds the stored auth
               // key from the JUMP_LOG store and the docType "WOREQ", and the FileThread result
               // returns to this handler as code 100002.
               HashMap map = ViewUtils.singleEntryMap("strutsAction", "2000");
               ViewUtils.putStoredAndValue(AcceptList.this.context, "JUMP_LOG", "authKey", map, "authKey", "fileUploadDTO.docType", "WOREQ");
               map.put("fileUploadDTO.objectNo", AcceptList.this.selectedAccept.getReqNo());
               new FileThread(AcceptList.this.context, PageURL.MFILEUPLOAD, 100002, map, AcceptList.this.messageHandler).start();
            }
         } else if (message.what == 100002) {
            // request attachments loaded: fetch the accept attachments
            switch (message.arg1) {
            case 0:
               Function.closeDialog();
               Function.setToast(AcceptList.this.context, (String) message.obj);
               break;
            case 1:
               // The request attachments are stored before the second file request starts; the
               // 100004 stage reads both lists.
               AcceptList.this.reqFileList = (List) message.obj;
               HashMap map = ViewUtils.singleEntryMap("strutsAction", "2000");
               // Same request as the previous stage but with docType "WOACC", answered as code
               // 100004.
               ViewUtils.putStoredAndValue(AcceptList.this.context, "JUMP_LOG", "authKey", map, "authKey", "fileUploadDTO.docType", "WOACC");
               map.put("fileUploadDTO.objectNo", AcceptList.this.selectedAccept.getReqNo());
               new FileThread(AcceptList.this.context, PageURL.MFILEUPLOAD, 100004, map, AcceptList.this.messageHandler).start();
            }
         } else if (message.what == 100004) {
            // all data ready: replace the list with the detail form
            Function.closeDialog();
            switch (message.arg1) {
            case 0:
               Function.setToast(AcceptList.this.context, (String) message.obj);
               break;
            case 1:
               AcceptList.this.accFileList = (List) message.obj;
               // The list is hidden rather than removed, so it keeps its rows and scroll position.
               // Any earlier detail view at child 1 is removed first, so at most one detail view
               // is attached.
               AcceptList.this.listView.setVisibility(View.GONE);
               if (AcceptList.this.getChildCount() > 1) {
                  AcceptList.this.removeViewAt(1);
               }

               // ContextHolder receives the record, both attachment lists and the two views from
               // the tapped row. The rest of this stage fills it with a vertical form.
               ContextHolder detail = new ContextHolder(AcceptList.this.context, AcceptList.this.selectedAccept, AcceptList.this.reqFileList, AcceptList.this.accFileList, AcceptList.this.reqNoView, AcceptList.this.requestByView);
               LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(-1, -1);
               // All four margins use the holder's textSize value.
               int margin = detail.textSize;
               detailParams.rightMargin = margin;
               detailParams.leftMargin = margin;
               detailParams.topMargin = margin;
               detailParams.bottomMargin = margin;
               detail.setLayoutParams(detailParams);
               detail.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
               LinearLayout form = new LinearLayout(detail.context);
               ViewUtils.setSize(-1, -1, form);
               // Horizontal form padding is 20/800 of the screen width; for example a
               // 1080-pixel-wide screen gives 1080 * 20 / 800 = 27 pixels.
               int formPadding = detail.metrics.widthPixels * 20 / 800;
               form.setPadding(formPadding, 0, formPadding, 0);
               form.setOrientation(LinearLayout.VERTICAL);
               LinearLayout noticeRow = new LinearLayout(detail.context);
               LinearLayout.LayoutParams noticeParams = new LinearLayout.LayoutParams(-1, -2);
               // Heights use the same integer scaling against 1260, so 18/1260 of a 1920-pixel
               // height is 27 pixels.
               noticeParams.topMargin = detail.metrics.heightPixels * 18 / 1260;
               noticeRow.setLayoutParams(noticeParams);
               noticeRow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
               noticeRow.setOrientation(LinearLayout.HORIZONTAL);
               ImageView needIcon = new ImageView(detail.context);
               // Small square marker in front of the notice text, 14/800 of the width by 14/1260
               // of the height, shown as a solid colour.
               LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(detail.metrics.widthPixels * 14 / 800, detail.metrics.heightPixels * 14 / 1260);
               int widthPixels = detail.metrics.widthPixels;
               iconParams.rightMargin = widthPixels * 16 / 800;
               iconParams.leftMargin = widthPixels * 1 / 800;
               needIcon.setLayoutParams(iconParams);
               needIcon.setBackgroundColor(Color.parseColor("#FF9D0A0E"));
               noticeRow.addView(needIcon);
               TextView noticeText = new CustomTextView(detail.context);
               noticeText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
               noticeText.setTextColor(Color.parseColor("#FF666666"));
               // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the notice text is drawn at 80% of its
               // current pixel size.
               noticeText.setTextSize(0, noticeText.getTextSize() * 0.8F);
               noticeText.setText(Config.app_msg057);
               noticeRow.addView(noticeText);
               form.addView(noticeRow);
               LinearLayout divider = new LinearLayout(detail.context);
               // The divider is heightPixels / 1260 pixels tall with integer division, so it is 1
               // pixel on a 1920-pixel screen and 0 pixels on any screen shorter than 1260 pixels.
               LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, detail.metrics.heightPixels * 1 / 1260);
               dividerParams.topMargin = detail.metrics.heightPixels * 20 / 1260;
               ViewUtils.addLayoutWithColor(divider, dividerParams, "#FFD7D7D7", form, divider);
               // The manager fields and buttons are editable only when the record's status equals
               // the key at index 1 of Config.woreq_status; a null or any other status makes them
               // read-only.
               boolean readOnly;
               if (detail.accept.getWoReqStatus() != null && detail.accept.getWoReqStatus().equals(Config.woreq_status.get(1).getKey())) {
                  readOnly = false;
               } else {
                  readOnly = true;
               }

               // Logs every status key with its text.
               for (int index = 0; index < Config.woreq_status.size(); index++) {
                  AppLog.log(Config.woreq_status.get(index).getKey(), Config.woreq_status.get(index).getText());
               }

               // The leading rows are always added as read-only; the last argument picks a variant
               // inside addFormRow, so rows 2 and 3 share the "equipNo" name but differ by that
               // value.
               detail.addFormRow(Config.work_reqstatus, form, 1, detail.accept.getWoReqStatus(), true, null, "RequestTempStatus", false, 0);
               detail.addFormRow(Config.work_reqnodesc, form, 0, detail.accept, true, null, "equipNo", false, 1);
               detail.addFormRow(Config.equip_equipnodesc, form, 0, detail.accept, true, null, "equipNo", false, 2);
               detail.addFormRow(Config.work_reqnotes, form, 3, detail.accept.getReqNotes(), true, null, "reqNotes", false, 0);
               detail.addFormRow(Config.work_symptoms, form, 1, detail.accept.getSymptoms(), true, new ContextMenuOpenListener(detail), "symptoms", false, 0);
               detail.addFormRow(Config.work_reqworkmanager, form, 0, detail.accept, true, null, "reqMngUserId", false, 3);
               detail.addFormRow(Config.work_reqtype + " / " + Config.work_mngdeptno, form, 1, detail.accept, true, null, "reqType", false, 6);
               detail.addFormRow(Config.button_attach, form, 12, detail.attachments, true, null, null, false, 0);
               // A null status, or a status equal to the first woreq_status key, stops the form
               // after the request attachments. Any other status adds the people, manager, period,
               // comment and accept rows.
               if (detail.accept.getWoReqStatus() != null && !detail.accept.getWoReqStatus().equals(Config.woreq_status.get(0).getKey())) {
                  String createBy = Config.common_createby + " : " + detail.accept.getCreateBy();
                  String people = createBy + "\n" + Config.common_requestby + " : " + detail.accept.getRequestBy();
                  detail.addFormRow(Config.app_label001, form, 6, people, true, null, "fontsize80percent", false, 0);
                  detail.addFormRow(Config.work_workmanager, form, 0, detail.accept, readOnly, null, "mngUserId", false, 4);
                  detail.addFormRow(Config.work_workperiod, form, 4, detail.accept, readOnly, null, "workDateFrom", false, 5);
                  detail.addFormRow(Config.work_mngcomment, form, 3, detail.accept.getMngComment(), readOnly, null, "mngComment", true, 0);
                  // The work order row is added only when the status is not "WRR". It links to
                  // WorkDetailClickListener when a work order description exists; otherwise it
                  // shows app_msg061 with no listener.
                  if (detail.accept.getWoReqStatus() != null && !detail.accept.getWoReqStatus().equals("WRR")) {
                     String woLabel;
                     String woValue;
                     WorkDetailClickListener woListener;
                     boolean woReadOnly;
                     if (detail.accept.getWoNoDesc() != null && !detail.accept.getWoNoDesc().equals("")) {
                        woLabel = Config.work_wonodesc;
                        woValue = detail.accept.getWoStatus() + " - " + detail.accept.getWoNoDesc();
                        woListener = new WorkDetailClickListener(detail);
                        woReadOnly = false;
                     } else {
                        woLabel = Config.work_wonodesc;
                        woValue = Config.app_msg061;
                        woListener = null;
                        woReadOnly = true;
                     }
                     detail.addFormRow(woLabel, form, 8, woValue, woReadOnly, woListener, null, false, 0);
                  }

                  // The second attachment row follows the same readOnly rule as the manager
                  // fields.
                  detail.addFormRow(Config.button_attach, form, 13, detail.files, readOnly, null, "fileForm", false, 0);
                  String acceptBy = Config.common_acceptby + " : " + detail.accept.getAcceptBy();
                  detail.addFormRow(Config.app_label002, form, 6, acceptBy, true, null, null, false, 0);
               }

               LinearLayout buttonRow = new LinearLayout(detail.context);
               LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(-1, detail.metrics.heightPixels * 100 / 1260);
               // The button row is 100/1260 of the screen height, with 24/1260 of the height above
               // and below.
               buttonRowParams.bottomMargin = buttonRowParams.topMargin = detail.metrics.heightPixels * 24 / 1260;
               buttonRow.setLayoutParams(buttonRowParams);
               buttonRow.setOrientation(LinearLayout.HORIZONTAL);
               // When hasGrant finds "R" for the current menu entry, the whole button row is
               // hidden, and the same check also hides the work button below.
               if (ViewUtils.hasGrant(Config.User.menu.get(((ContentActivity) detail.context).currentMenuPosition), "R")) {
                  buttonRow.setVisibility(View.GONE);
               }

               CustomButton workButton = new CustomButton(detail.context);
               LinearLayout.LayoutParams workParams = new LinearLayout.LayoutParams(0, -1);
               workParams.weight = 1.0F;
               workButton.setLayoutParams(workParams);
               workButton.setTextColor(Color.parseColor("#FFFFFFFF"));
               // The work button gets a click listener only when the form is editable and the "R"
               // grant check fails. In every other case it is hidden and has no listener.
               if (!readOnly && !ViewUtils.hasGrant(Config.User.menu.get(((ContentActivity) detail.context).currentMenuPosition), "R")) {
                  workButton.setBackgroundResource(R.drawable.light_red_btn_radius_background);
                  workButton.setOnClickListener(new AcceptClickListener(detail));
               } else {
                  workButton.setBackgroundResource(R.drawable.light_red_btn_radius_background);
                  workButton.setVisibility(View.GONE);
               }

               workButton.setText(Config.button_isswo);
               ViewUtils.setButtonPadding(detail.metrics.heightPixels, 1, 1260, workButton, 0, 0, 0);
               // The button grant "WOACC_DETAIL"/"CREATEWORK" can hide the button even when it has
               // a listener.
               if (!Function.getButtonGrant("WOACC_DETAIL", "CREATEWORK")) {
                  workButton.setVisibility(View.GONE);
               }

               buttonRow.addView(workButton);
               LinearLayout spacer = new LinearLayout(detail.context);
               spacer.setLayoutParams(new LinearLayout.LayoutParams(detail.metrics.widthPixels * 20 / 800, -1));
               spacer.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
               buttonRow.addView(spacer);
               CustomButton completeButton = new CustomButton(detail.context);
               LinearLayout.LayoutParams completeParams = new LinearLayout.LayoutParams(0, -1);
               completeParams.weight = 1.0F;
               ViewUtils.styleButton(completeButton, completeParams, "#FFFFFFFF", R.drawable.light_red_btn_radius_background);
               // The complete button follows readOnly only, and the "REQCOMP" grant below can hide
               // it as well.
               if (readOnly) {
                  completeButton.setVisibility(View.GONE);
               } else {
                  completeButton.setOnClickListener(new RequiredFieldsSubmitListener(detail));
               }

               completeButton.setText(Config.button_reqcomp);
               ViewUtils.setButtonPadding(detail.metrics.heightPixels, 1, 1260, completeButton, 0, 0, 0);
               if (!Function.getButtonGrant("WOACC_DETAIL", "REQCOMP")) {
                  completeButton.setVisibility(View.GONE);
               }

               buttonRow.addView(completeButton);
               // The row collapses when both buttons are hidden, so the form does not end with an
               // empty band.
               if (workButton.getVisibility() == View.GONE && completeButton.getVisibility() == View.GONE) {
                  buttonRow.setVisibility(View.GONE);
               }

               form.addView(buttonRow);
               detail.addView(form);
               // The detail is added after the hidden list and becomes child 1, which the next
               // detail load removes.
               AcceptList.this.addView(detail);
            }
         }
      }
   };

   /**
    * First step of the detail chain: it shows the loading dialog, drops focus from the search box
    * and sends the request, and the result comes back to messageHandler as code 600001. It is
    * static and takes the list explicitly, so the item click handlers and the pending reqNo path
    * share one entry point.
    */
   public static void requestDetail(AcceptList acceptList, String reqNo) {
      Function.showDialog(acceptList.context, Config.app_msg038);
      // internetState becomes 0 when there is no network or the stored internet_state setting is
      // 0, and 1 otherwise.
      Config.internetState = !Function.isNetworkConnected(acceptList.context) || Function.getIntData(acceptList.context, "JUMP_SETTING", "internet_state") == 0 ? 0 : 1;
      // Turning focus off and then back on for touch removes focus from the search box without
      // disabling it for later taps.
      acceptList.searchEdit.setFocusable(false);
      acceptList.searchEdit.setFocusableInTouchMode(true);
      // The map returned by this helper starts with strutsAction "9992"; the auth key from the
      // JUMP_LOG store and the request number are added to it.
      HashMap map = ViewUtils.hideKeyboardWithEntry(acceptList.searchEdit, acceptList.inputMethodManager, 0, "strutsAction", "9992");
      map.put("authKey", Function.getStringData(acceptList.context, "JUMP_LOG", "authKey"));
      map.put("woReqDetailDTO.reqNo", reqNo);
      new AcceptThread(acceptList.context, PageURL.MWOACCDETAIL, 600001, map, acceptList.messageHandler).start();
   }

   /**
    * On API 24+ (Android 7.0) getCount reports the real size of itemList. Below 24, a non-empty
    * list gives its real size. An empty list gives 0 on page 1 and 10 on any later page.
    */
   public class ItemAdapter extends BaseAdapter {
      @Override
      public int getCount() {
         if (Build.VERSION.SDK_INT >= 24) {
            return AcceptList.this.itemList.size();
         } else {
            if (AcceptList.this.itemList.size() != 0) {
               return AcceptList.this.itemList.size();
            }
            if (AcceptList.this.pageNum == 1) {
               return 0;
            }
         }
         // Reached only below API 24 with an empty list past page 1. For example, on page 2 with
         // no items it returns 0 + 10, and getView then fills those ten rows from blank AcceptVO
         // objects.
         return AcceptList.this.itemList.size() + 10;
      }

      @Override
      public Object getItem(int position) {
         // Positions index itemList directly; the list header is not counted here.
         return AcceptList.this.itemList.get(position);
      }

      @Override
      public long getItemId(int position) {
         // The position doubles as the row id, so ids are not stable across reloads.
         return (long) position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         parent.getContext();
         View itemView;
         // A new row is built only when there is no recycled view. Every row has the same shape: a
         // text column with three single-line texts and an arrow image.
         if (convertView == null) {
            AcceptList mainList = AcceptList.this;
            LinearLayout row = new LinearLayout(mainList.context);
            itemView = row;
            ViewUtils.setListLayout(-1, -2, row, 0);
            // Padding of 20/800 of the width and 20/1260 of the height; for example 1080 by 1920
            // gives 27 and 30 pixels.
            int paddingX = mainList.metrics.widthPixels * 20 / 800;
            int paddingY = mainList.metrics.heightPixels * 20 / 1260;
            row.setPadding(paddingX, paddingY, paddingX, paddingY);
            LinearLayout textColumn = new LinearLayout(mainList.context);
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, -1);
            // The text column takes weight 6 and the arrow weight 1, so the text gets six sevenths
            // of the row width left after padding.
            columnParams.weight = 6.0F;
            textColumn.setLayoutParams(columnParams);
            textColumn.setOrientation(LinearLayout.VERTICAL);
            CustomTextView reqNoText = new CustomTextView(mainList.context);
            ViewUtils.setSingleLineView(-2, -2, reqNoText);
            reqNoText.setEllipsize(TextUtils.TruncateAt.END);
            reqNoText.setTextColor(Color.parseColor("#FF9D0A0E"));
            textColumn.addView(reqNoText);
            CustomTextView requestByText = new CustomTextView(mainList.context);
            ViewUtils.setSingleLineView(-2, -2, requestByText);
            requestByText.setEllipsize(TextUtils.TruncateAt.END);
            ViewUtils.setTextPadding(mainList.metrics.heightPixels, 4, 1260, requestByText, 0, 0, 0, 0.85F, 0);
            requestByText.setTextColor(Color.parseColor("#FF333333"));
            textColumn.addView(requestByText);
            CustomTextView statusText = new CustomTextView(mainList.context);
            ViewUtils.setSingleLineView(-1, -1, statusText);
            ViewUtils.setTextPadding(mainList.metrics.heightPixels, 10, 1260, statusText, 0, 0, 0, 0.8F, 0);
            ViewUtils.setEllipsizeAndAdd(statusText, TextUtils.TruncateAt.END, "#FF999999", textColumn, statusText);
            row.addView(textColumn);
            // Measuring with mode 0 (MeasureSpec.UNSPECIFIED) before the arrow is added gives the
            // natural height of the text column. computeOffset uses it with the 40/1260 scale to
            // size the arrow.
            row.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            ImageView arrow = new ImageView(mainList.context);
            int measuredHeight = row.getMeasuredHeight();
            int arrowHeight = ViewUtils.computeOffset(mainList.metrics.heightPixels, 40, 1260, measuredHeight);
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(0, arrowHeight);
            arrowParams.weight = 1.0F;
            arrowParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            ViewUtils.addImageToLayout(arrow, arrowParams, R.drawable.list_arrow_98, row, arrow);
         } else {
            itemView = convertView;
         }

         // A blank AcceptVO is used when itemList is empty, which happens in the padded rows from
         // getCount, so binding still has an object to read.
         AcceptVO item = new AcceptVO();
         if (AcceptList.this.itemList.size() > 0) {
            item = AcceptList.this.itemList.get(position);
         }

         LinearLayout row = (LinearLayout) itemView;
         // These casts depend on the build order above: child 0 of the row is the text column, and
         // its children 0, 1 and 2 are the three texts.
         TextView reqNoText = (CustomTextView) ((LinearLayout) row.getChildAt(0)).getChildAt(0);
         TextView requestByText = (CustomTextView) ((LinearLayout) row.getChildAt(0)).getChildAt(1);
         TextView statusText = (CustomTextView) ((LinearLayout) row.getChildAt(0)).getChildAt(2);
         reqNoText.setText(item.getReqNoDesc());
         requestByText.setText(item.getRequestBy());
         statusText.setText(item.getWoreqStatusDesc());
         // The tag holds the request number; onItemClick reads it back as a String to ask for the
         // detail.
         itemView.setTag(item.getReqNo());
         return itemView;
      }
   }

   /**
    * The tabs are fixed to two codes, ALL at index 0 and WRR at index 1, which lines up with
    * selectedTab's default of 1. The tab button array is only sized here; buildHeader fills it.
    */
   public AcceptList(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      // "input_method" is the value of Context.INPUT_METHOD_SERVICE, so the cast to
      // InputMethodManager holds.
      this.inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
      // For example a 1080-pixel-wide screen gives 1080 * 14 / 800 = 18 pixels after integer
      // division.
      this.gapPx = this.metrics.widthPixels * 14 / 800;
      this.itemList = new ArrayList<>();
      ArrayList<CodeVO> codes = new ArrayList<>();
      this.tabCodes = codes;
      codes.add(new CodeVO("ALL", Config.apo_all));
      this.tabCodes.add(new CodeVO("WRR", Config.app_label20)); // default WRR
      this.tabButtons = new CustomButton[this.tabCodes.size()];
   }

   /**
    * Builds the list header: a row of status tab buttons, then a box with the request type and
    * department pickers, and a search field with clear and search buttons. It also creates
    * tabButtons, reqTypeView, deptView and searchEdit, so it must run before any code that reads
    * those views.
    */
   public final View buildHeader() {
      new Date();
      new SimpleDateFormat("yyyy-MM-dd");
      LinearLayout header = new LinearLayout(this.context);
      header.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
      header.setOrientation(LinearLayout.VERTICAL);
      header.setBackgroundColor(Color.parseColor("#FFE9E9E9"));
      LinearLayout tabBox = new LinearLayout(this.context);
      LinearLayout.LayoutParams tabBoxParams = new LinearLayout.LayoutParams(-1, -2);
      // The tab box sits 10/1260 of the height above the filter box, and its inner padding uses
      // the same 20/800 and 20/1260 scales as the list rows.
      tabBoxParams.bottomMargin = this.metrics.heightPixels * 10 / 1260;
      ViewUtils.setupBackgroundLayout(tabBox, tabBoxParams, 1, R.drawable.search_box_border);
      tabBox.setPadding(this.metrics.widthPixels * 20 / 800, this.metrics.heightPixels * 20 / 1260, this.metrics.widthPixels * 20 / 800, this.metrics.heightPixels * 20 / 1260);
      LinearLayout tabRow = new LinearLayout(this.context);
      tabRow.setLayoutParams(new LinearLayout.LayoutParams(-1, this.metrics.heightPixels * 80 / 1260));
      tabRow.setOrientation(LinearLayout.HORIZONTAL);

      // Buttons share the row by equal weight, and a spacer 18/800 of the width goes between
      // neighbours, but not after the last button.
      for (int tab = 0; tab < this.tabButtons.length; ++tab) {
         this.tabButtons[tab] = new CustomButton(this.context);
         LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, -1);
         tabParams.weight = 1.0F;
         this.tabButtons[tab].setLayoutParams(tabParams);
         // The selected tab is drawn white on a solid colour and the others use the white button
         // background, matching the click handler and getListData.
         if (this.selectedTab != tab) {
            this.tabButtons[tab].setTextColor(Color.parseColor("#FF666666"));
            this.tabButtons[tab].setBackgroundResource(R.drawable.white_btn_background);
         } else {
            this.tabButtons[tab].setTextColor(Color.parseColor("#FFFFFFFF"));
            this.tabButtons[tab].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
         }

         this.tabButtons[tab].setGravity(Gravity.CENTER_VERTICAL);
         this.tabButtons[tab].setSingleLine();
         this.tabButtons[tab].setEllipsize(TextUtils.TruncateAt.END);
         this.tabButtons[tab].setGravity(Gravity.CENTER);
         ViewUtils.setButtonPadding(this.metrics.widthPixels, 1, 800, this.tabButtons[tab], 0, 0, 0);
         this.tabButtons[tab].setText(this.tabCodes.get(tab).getText());
         this.tabButtons[tab].setTag(this.tabCodes.get(tab).getKey());
         final int tabIndex = tab;
         this.tabButtons[tab].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Clicking a tab makes it the selected one, restyles all tabs and starts a fresh
               // search.
               AcceptList.this.selectedTab = tabIndex;

               for (int index = 0; index < AcceptList.this.tabButtons.length; ++index) {
                  // The reload runs inside the branch for the clicked index, so one click causes
                  // one request.
                  if (AcceptList.this.selectedTab != index) {
                     AcceptList.this.tabButtons[index].setTextColor(Color.parseColor("#FF666666"));
                     AcceptList.this.tabButtons[index].setBackgroundResource(R.drawable.white_btn_background);
                  } else {
                     AcceptList.this.tabButtons[index].setTextColor(Color.parseColor("#FFFFFFFF"));
                     AcceptList.this.tabButtons[index].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
                     // Focus is cleared and the keyboard hidden before the search, as in
                     // requestDetail.
                     AcceptList.this.searchEdit.setFocusable(false);
                     AcceptList.this.searchEdit.setFocusableInTouchMode(true);
                     AcceptList.this.inputMethodManager.hideSoftInputFromWindow(AcceptList.this.searchEdit.getWindowToken(), 0);
                     // Resets paging and counters, then reads the filters from the picker tags,
                     // the search text and the clicked tab's tag, so the request reflects what the
                     // header shows.
                     AcceptList.this.pageNum = 1;
                     AcceptList.this.itemList.clear();
                     AcceptList.this.reqTypeFilter = ViewUtils.getViewTag(AcceptList.this.reqTypeView);
                     AcceptList.this.deptNoFilter = ViewUtils.getViewTag(AcceptList.this.deptView);
                     AcceptList.this.searchText = ViewUtils.getInputText(AcceptList.this.searchEdit);
                     AcceptList.this.statusFilter = ViewUtils.getButtonTag(AcceptList.this.tabButtons[tabIndex]);
                     AcceptList.this.totalCount = 0;
                     AcceptList.this.loadedCount = 0;
                     AcceptList.this.loadPage(false);
                  }
               }
            }
         });
         tabRow.addView(this.tabButtons[tab]);
         // tab < length - 1 leaves out the spacer after the last button.
         if (tab < this.tabButtons.length - 1) {
            LinearLayout tabSpacer = new LinearLayout(this.context);
            tabSpacer.setLayoutParams(new LinearLayout.LayoutParams(this.metrics.widthPixels * 18 / 800, -1));
            tabRow.addView(tabSpacer);
         }
      }

      tabBox.addView(tabRow);
      header.addView(tabBox);
      LinearLayout filterBox = new LinearLayout(this.context);
      ViewUtils.setLinearLayout(-1, -2, filterBox, 1, R.drawable.search_box_border);
      filterBox.setPadding(this.metrics.widthPixels * 20 / 800, this.metrics.heightPixels * 20 / 1260, this.metrics.widthPixels * 20 / 800, this.metrics.heightPixels * 20 / 1260);
      LinearLayout selectRow = new LinearLayout(this.context);
      LinearLayout.LayoutParams selectRowParams = new LinearLayout.LayoutParams(-1, -2);
      selectRowParams.bottomMargin = this.metrics.heightPixels * 20 / 1260;
      selectRow.setLayoutParams(selectRowParams);
      selectRow.setOrientation(LinearLayout.HORIZONTAL);
      RelativeLayout reqTypeBox = new RelativeLayout(this.context);
      reqTypeBox.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0F));
      reqTypeBox.setClickable(true);
      reqTypeBox.setBackgroundResource(R.drawable.selectbox_border);
      reqTypeBox.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The dialog receives the target view, the code list, a title and the current filter.
            // Selections are later read from reqTypeView's tag, not from reqTypeFilter.
            new CodeListDialog(AcceptList.this.context, AcceptList.this.reqTypeView, Config.req_type, Config.work_reqtype + Config.common_select, AcceptList.this.reqTypeFilter).show();
         }
      });
      this.reqTypeView = new CustomTextView(this.context);
      RelativeLayout.LayoutParams reqTypeParams = ViewUtils.relativeParams(-1, -2, 15, 14);
      this.reqTypeView.setTextColor(Color.parseColor("#FF333333"));
      this.reqTypeView.setGravity(Gravity.CENTER);
      this.reqTypeView.setLayoutParams(reqTypeParams);
      ViewUtils.appendToView(new StringBuilder().append(Config.work_reqtype).append(""), Config.common_select, this.reqTypeView);
      // The tag starts as "" so that getViewTag gives no filter until a code is chosen.
      this.reqTypeView.setTag("");

      // If the current filter equals a code key, the placeholder label and tag are replaced by
      // that code's text and key.
      for (int index = 0; index < Config.req_type.size(); ++index) {
         if (this.reqTypeFilter.equals(Config.req_type.get(index).getKey())) {
            this.reqTypeView.setText(Config.req_type.get(index).getText());
            this.reqTypeView.setTag(Config.req_type.get(index).getKey());
         }
      }

      reqTypeBox.addView(this.reqTypeView);
      ImageView reqTypeArrow = new ImageView(this.context);
      RelativeLayout.LayoutParams reqTypeArrowParams = new RelativeLayout.LayoutParams(this.metrics.widthPixels * 80 / 800, this.metrics.heightPixels * 80 / 1260);
      ViewUtils.addRules(reqTypeArrowParams, 15, 11, reqTypeArrow, reqTypeArrowParams);
      reqTypeArrow.setBackgroundResource(R.drawable.selectbox_right);
      reqTypeBox.addView(reqTypeArrow);
      selectRow.addView(reqTypeBox);
      LinearLayout selectSpacer = new LinearLayout(this.context);
      selectSpacer.setLayoutParams(new LinearLayout.LayoutParams(this.metrics.widthPixels * 18 / 800, -1));
      selectRow.addView(selectSpacer);
      RelativeLayout deptBox = new RelativeLayout(this.context);
      deptBox.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0F));
      deptBox.setClickable(true);
      deptBox.setBackgroundResource(R.drawable.selectbox_border);
      deptBox.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            new CodeListDialog(AcceptList.this.context, AcceptList.this.deptView, Config.dept, Config.work_mngdeptno + Config.common_select, AcceptList.this.deptNoFilter).show();
         }
      });
      this.deptView = new CustomTextView(this.context);
      RelativeLayout.LayoutParams deptParams = ViewUtils.relativeParams(-1, -2, 15, 14);
      this.deptView.setTextColor(Color.parseColor("#FF333333"));
      this.deptView.setGravity(Gravity.CENTER);
      this.deptView.setLayoutParams(deptParams);
      ViewUtils.appendToView(new StringBuilder().append(Config.work_mngdeptno).append(""), Config.common_select, this.deptView);
      this.deptView.setTag("");

      // The extra empty check means an empty department filter never matches, so the placeholder
      // stays.
      for (int index = 0; index < Config.dept.size(); ++index) {
         if (!this.deptNoFilter.equals("") && this.deptNoFilter.equals(Config.dept.get(index).getKey())) {
            this.deptView.setText(Config.dept.get(index).getText());
            this.deptView.setTag(Config.dept.get(index).getKey());
         }
      }

      deptBox.addView(this.deptView);
      ImageView deptArrow = new ImageView(this.context);
      RelativeLayout.LayoutParams deptArrowParams = new RelativeLayout.LayoutParams(this.metrics.widthPixels * 80 / 800, this.metrics.heightPixels * 80 / 1260);
      ViewUtils.addRules(deptArrowParams, 15, 11, deptArrow, deptArrowParams);
      deptArrow.setBackgroundResource(R.drawable.selectbox_right);
      deptBox.addView(deptArrow);
      selectRow.addView(deptBox);
      filterBox.addView(selectRow);
      LinearLayout searchRow = new LinearLayout(this.context);
      searchRow.setLayoutParams(new LinearLayout.LayoutParams(-1, this.metrics.heightPixels * 80 / 1260));
      searchRow.setOrientation(LinearLayout.HORIZONTAL);
      this.searchEdit = new CustomEditText(this.context);
      this.searchEdit.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
      this.searchEdit.setBackgroundResource(R.drawable.input_border_rect);
      this.searchEdit.setHint(Config.app_filter02);
      this.searchEdit.setSingleLine();
      int widthPixels = this.metrics.widthPixels;
      ViewUtils.setEditPadding(widthPixels, 80, 800, this.searchEdit, widthPixels * 10 / 800, 0, 0);
      // A tap on the field makes it focusable again after the searches have turned focus off.
      this.searchEdit.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            AcceptList.this.searchEdit.setFocusable(true);
            // Flag 2 is InputMethodManager.SHOW_FORCED, so the keyboard opens for this tap.
            AcceptList.this.inputMethodManager.showSoftInput(AcceptList.this.searchEdit, 2);
         }
      });
      // The edit box takes weight 632 and the search button weight 80, so they split the row about
      // 89% to 11% after the 18/800 right margin.
      LinearLayout.LayoutParams editBoxParams = new LinearLayout.LayoutParams(0, -1, 632.0F);
      editBoxParams.rightMargin = this.metrics.widthPixels * 18 / 800;
      final CustomEditText edit = this.searchEdit;
      RelativeLayout editBox = new RelativeLayout(this.context);
      editBox.setLayoutParams(editBoxParams);
      editBox.addView(edit);

      LinearLayout clearButton = new LinearLayout(this.context);
      RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(this.metrics.widthPixels * 60 / 800, -1);
      // The clear button is pinned to the right edge inside the edit box and overlaps the text
      // field, inset by 10/1260 of the height and 10/800 of the width on each side.
      clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      clearParams.bottomMargin = clearParams.topMargin = this.metrics.heightPixels * 10 / 1260;
      clearParams.rightMargin = clearParams.leftMargin = this.metrics.widthPixels * 10 / 800;
      clearButton.setLayoutParams(clearParams);
      clearButton.setClickable(true);
      clearButton.setBackgroundResource(R.drawable.white_btn_background);
      // The listener receives both this list and the edit field it clears.
      clearButton.setOnClickListener(new ClearTextListener(this, edit));
      ImageView clearIcon = new ImageView(this.context);
      ViewUtils.setImageLayout(-1, -1, clearIcon, R.drawable.search_clear_btn);
      clearButton.addView(clearIcon);
      editBox.addView(clearButton);
      searchRow.addView(editBox);
      LinearLayout searchButton = new LinearLayout(this.context);
      LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(0, -1);
      searchParams.weight = 80.0F;
      searchButton.setLayoutParams(searchParams);
      searchButton.setClickable(true);
      searchButton.setBackgroundResource(R.drawable.white_btn_background);
      searchButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Same reset as a tab click, but it keeps the selected tab and reads its tag as the
            // status filter.
            AcceptList.this.searchEdit.setFocusable(false);
            AcceptList.this.searchEdit.setFocusableInTouchMode(true);
            AcceptList.this.inputMethodManager.hideSoftInputFromWindow(AcceptList.this.searchEdit.getWindowToken(), 0);
            AcceptList.this.pageNum = 1;
            AcceptList.this.itemList.clear();
            AcceptList.this.reqTypeFilter = ViewUtils.getViewTag(AcceptList.this.reqTypeView);
            AcceptList.this.deptNoFilter = ViewUtils.getViewTag(AcceptList.this.deptView);
            AcceptList.this.searchText = ViewUtils.getInputText(AcceptList.this.searchEdit);
            AcceptList.this.statusFilter = ViewUtils.getButtonTag(AcceptList.this.tabButtons[AcceptList.this.selectedTab]);
            AcceptList.this.totalCount = 0;
            AcceptList.this.loadedCount = 0;
            AcceptList.this.loadPage(false);
         }
      });
      ImageView searchIcon = new ImageView(this.context);
      ViewUtils.setImageLayout(-1, -1, searchIcon, R.drawable.search_btn);
      searchButton.addView(searchIcon);
      searchRow.addView(searchButton);
      filterBox.addView(searchRow);
      header.addView(filterBox);
      return header;
   }

   @Override
   public void getListData() {
      if (this.filterUsable) {
         this.itemList.clear();
         this.pageNum = 1;
         this.totalCount = 0;
         this.loadedCount = 0;
         String reqType = this.reqTypeFilter;
         String deptNo = this.deptNoFilter;
         String search = this.searchText;
         // A null or empty search text both clear the field.
         this.searchEdit.setText(search == null || search.equals("") ? "" : search);
         // The tab whose key equals statusFilter becomes selected. If none matches, no tab is
         // highlighted and selectedTab keeps its earlier value.
         for (int index = 0; index < this.tabButtons.length; index++) {
            if (!this.tabCodes.get(index).getKey().toString().equals(this.statusFilter)) {
               this.tabButtons[index].setTextColor(Color.parseColor("#FF666666"));
               this.tabButtons[index].setBackgroundResource(R.drawable.white_btn_background);
            } else {
               this.selectedTab = index;
               this.tabButtons[index].setTextColor(Color.parseColor("#FFFFFFFF"));
               this.tabButtons[index].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
            }
         }

         // Defaults apply only when the stored filter is empty, the matching setting switch equals
         // 1, and the list is not in dashboard mode.
         if ((reqType == null || reqType.equals("")) && Function.getIntData(this.context, "JUMP_SETTING", "setting_check1") == 1 && !this.dashboard) {
            reqType = Config.User.reqType;
         }

         // A key that matches no code leaves the view's previous text and tag unchanged, while
         // reqTypeFilter still takes the unmatched key below.
         if (reqType != null && !reqType.equals("")) {
            for (int index = 0; index < Config.req_type.size(); index++) {
               if (reqType.equals(Config.req_type.get(index).getKey())) {
                  this.reqTypeView.setText(Config.req_type.get(index).getText());
                  this.reqTypeView.setTag(Config.req_type.get(index).getKey());
               }
            }
         } else {
            ViewUtils.appendToView(new StringBuilder().append(Config.work_reqtype).append(""), Config.common_select, this.reqTypeView);
            this.reqTypeView.setTag("");
         }

         if ((deptNo == null || deptNo.equals("")) && Function.getIntData(this.context, "JUMP_SETTING", "setting_check2") == 1 && !this.dashboard) {
            deptNo = Config.User.deptNo;
         }

         if (deptNo != null && !deptNo.equals("")) {
            for (int index = 0; index < Config.dept.size(); index++) {
               if (deptNo.equals(Config.dept.get(index).getKey())) {
                  this.deptView.setText(Config.dept.get(index).getText());
                  this.deptView.setTag(Config.dept.get(index).getKey());
               }
            }
         } else {
            ViewUtils.appendToView(new StringBuilder().append(Config.work_mngdeptno).append(""), Config.common_select, this.deptView);
            this.deptView.setTag("");
         }

         // The filter fields take the resolved keys, including any user default, while status and
         // search are read back from the views.
         this.reqTypeFilter = reqType;
         this.deptNoFilter = deptNo;
         this.searchText = ViewUtils.getInputText(this.searchEdit);
         this.statusFilter = ViewUtils.getButtonTag(this.tabButtons[this.selectedTab]);
      }
      // loadPage also clears filterUsable and dashboard, so the restored state is used once.
      this.loadPage(false);
   }

   @Override
   public void refresh() {
      if (this.filterUsable) {
         this.restoreFilters(this.statusFilter, this.reqTypeFilter, this.deptNoFilter, this.reqDate, this.searchText);
      } else {
         // The list is assumed to be child 0 of this layout; the cast fails if another view comes
         // first.
         this.listView = (ListView) this.getChildAt(0);
         LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) this.listView.getLayoutParams();
         listParams.rightMargin = this.gapPx;
         listParams.leftMargin = this.gapPx;
         listParams.topMargin = this.gapPx;
         listParams.bottomMargin = this.gapPx;
         this.listView.setLayoutParams(listParams);
         this.listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
         this.listView.setDividerHeight(this.gapPx);
         this.listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
         this.listView.setSelector(R.drawable.list_selector);
         // The header is not selectable, and adapter positions in the click handler include it.
         this.listView.addHeaderView(this.buildHeader(), null, false);
         this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long rowId) {
               // The tag set in getView holds the request number; the row's first two text views
               // are kept for the detail form.
               String reqNo = (String) itemView.getTag();
               AcceptList.this.reqNoView = (CustomTextView) ((LinearLayout) ((LinearLayout) itemView).getChildAt(0)).getChildAt(0);
               AcceptList.this.requestByView = (CustomTextView) ((LinearLayout) ((LinearLayout) itemView).getChildAt(0)).getChildAt(1);
               AcceptList.requestDetail(AcceptList.this, reqNo);
            }
         });
         this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
               // lastItemVisible is true when the visible window reaches the final item, header
               // included. For example, first item 12 with 8 visible against 20 total gives 12 + 8
               // >= 20.
               if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                  AcceptList.this.lastItemVisible = true;
               } else {
                  AcceptList.this.lastItemVisible = false;
               }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
               AppLog.log("lastitemVisibleFlag", "" + AcceptList.this.lastItemVisible);
               AppLog.log("curListSize", "" + AcceptList.this.loadedCount);
               AppLog.log("listSize", "" + AcceptList.this.totalCount);
               // State 0 is SCROLL_STATE_IDLE, so the next page loads once scrolling stops at the
               // end. For example, with totalCount 25 and 10 rows per page, loads run while
               // loadedCount is 10 or 20 and stop at 25.
               if (scrollState == 0 && AcceptList.this.lastItemVisible && AcceptList.this.loadedCount < AcceptList.this.totalCount) {
                  AcceptList.this.loadPage(false);
               }
            }
         });
         // Unlike getListData, this applies the user's request type whenever setting_check1 is 1,
         // without checking dashboard or an existing filter.
         if (Function.getIntData(this.context, "JUMP_SETTING", "setting_check1") == 1) {
            this.reqTypeFilter = Config.User.reqType;

            for (int index = 0; index < Config.req_type.size(); ++index) {
               if (this.reqTypeFilter != null && this.reqTypeFilter.equals(Config.req_type.get(index).getKey())) {
                  this.reqTypeView.setText(Config.req_type.get(index).getText());
                  this.reqTypeView.setTag(Config.req_type.get(index).getKey());
               }
            }
         }

         // Same rule for the department with setting_check2.
         if (Function.getIntData(this.context, "JUMP_SETTING", "setting_check2") == 1) {
            this.deptNoFilter = Config.User.deptNo;

            for (int index = 0; index < Config.dept.size(); ++index) {
               if (this.deptNoFilter != null && this.deptNoFilter.equals(Config.dept.get(index).getKey())) {
                  this.deptView.setText(Config.dept.get(index).getText());
                  this.deptView.setTag(Config.dept.get(index).getKey());
               }
            }
         }

         // Status and search come from the header as built, so the first load uses the default WRR
         // tab and whatever text the field holds.
         this.searchText = ViewUtils.getInputText(this.searchEdit);
         this.statusFilter = ViewUtils.getButtonTag(this.tabButtons[this.selectedTab]);
         this.loadPage(false);
      }
   }

   @Override
   public boolean getFilterUsable() {
      return this.filterUsable;
   }

   /**
    * Restores a full filter state into a freshly set up list. It styles the list and attaches the
    * header and listeners as refresh does, then selects the tab matching status, fills empty type
    * and department from the user defaults unless dashboard is set, and loads the current page
    * with the given date.
    */
   public void restoreFilters(String status, String reqType, String deptNo, String reqDate, String search) {
      this.listView = (ListView) this.getChildAt(0);
      LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) this.listView.getLayoutParams();
      listParams.rightMargin = this.gapPx;
      listParams.leftMargin = this.gapPx;
      listParams.topMargin = this.gapPx;
      listParams.bottomMargin = this.gapPx;
      this.listView.setLayoutParams(listParams);
      this.listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
      this.listView.setDividerHeight(this.gapPx);
      this.listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
      this.listView.setSelector(R.drawable.list_selector);
      this.listView.addHeaderView(this.buildHeader(), null, false);
      this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long rowId) {
            // 아이템 터치했을 때
            String reqNo = (String) itemView.getTag();
            AcceptList.this.reqNoView = (CustomTextView) ((LinearLayout) ((LinearLayout) itemView).getChildAt(0)).getChildAt(0);
            AcceptList.this.requestByView = (CustomTextView) ((LinearLayout) ((LinearLayout) itemView).getChildAt(0)).getChildAt(1);
            AcceptList.requestDetail(AcceptList.this, reqNo);
         }
      });
      this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
         @Override
         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
               AcceptList.this.lastItemVisible = true;
            } else {
               AcceptList.this.lastItemVisible = false;
            }
         }

         @Override
         public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == 0 && AcceptList.this.lastItemVisible && AcceptList.this.loadedCount < AcceptList.this.totalCount) {
               AcceptList.this.loadPage(false);
            }
         }
      });
      // A null or empty search clears the field.
      if (search != null && !search.equals("")) {
         this.searchEdit.setText(search);
      } else {
         this.searchEdit.setText("");
      }

      // As in getListData, a status that matches no tab key leaves every tab unselected and
      // selectedTab unchanged.
      for (int index = 0; index < this.tabButtons.length; ++index) {
         if (!this.tabCodes.get(index).getKey().toString().equals(status)) {
            this.tabButtons[index].setTextColor(Color.parseColor("#FF666666"));
            this.tabButtons[index].setBackgroundResource(R.drawable.white_btn_background);
         } else {
            this.selectedTab = index;
            this.tabButtons[index].setTextColor(Color.parseColor("#FFFFFFFF"));
            this.tabButtons[index].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
         }
      }

      // Both defaults are resolved before the views are updated, so a filled-in default appears in
      // the picker labels.
      if ((reqType == null || reqType.equals("")) && Function.getIntData(this.context, "JUMP_SETTING", "setting_check1") == 1 && !this.dashboard) {
         reqType = Config.User.reqType;
      }

      if ((deptNo == null || deptNo.equals("")) && Function.getIntData(this.context, "JUMP_SETTING", "setting_check2") == 1 && !this.dashboard) {
         deptNo = Config.User.deptNo;
      }

      if (reqType != null && !reqType.equals("")) {
         for (int index = 0; index < Config.req_type.size(); ++index) {
            if (reqType.equals(Config.req_type.get(index).getKey())) {
               this.reqTypeView.setText(Config.req_type.get(index).getText());
               this.reqTypeView.setTag(Config.req_type.get(index).getKey());
            }
         }
      } else {
         ViewUtils.appendToView(new StringBuilder().append(Config.work_reqtype).append(""), Config.common_select, this.reqTypeView);
         this.reqTypeView.setTag("");
      }

      if (deptNo != null && !deptNo.equals("")) {
         for (int index = 0; index < Config.dept.size(); ++index) {
            if (deptNo.equals(Config.dept.get(index).getKey())) {
               this.deptView.setText(Config.dept.get(index).getText());
               this.deptView.setTag(Config.dept.get(index).getKey());
            }
         }
      } else {
         ViewUtils.appendToView(new StringBuilder().append(Config.work_mngdeptno).append(""), Config.common_select, this.deptView);
         this.deptView.setTag("");
      }

      // Type and department are read back from the picker tags, so a key that matched no code
      // falls back to whatever tag the view already held.
      this.reqTypeFilter = ViewUtils.getViewTag(this.reqTypeView);
      this.deptNoFilter = ViewUtils.getViewTag(this.deptView);
      this.searchText = ViewUtils.getInputText(this.searchEdit);
      this.statusFilter = ViewUtils.getButtonTag(this.tabButtons[this.selectedTab]);
      // The tag-derived status and search are then replaced by the passed status and search, so
      // the request uses the caller's values even when no tab key matched.
      this.statusFilter = status;
      this.searchText = search;
      this.reqDate = reqDate;
      // reqDate is set just before loadPage, which sends it once and clears it.
      this.loadPage(false);
   }

   /**
    * Sends one list request for pageNum with the current filters; the result returns to
    * messageHandler as code 600000. With filterMode true it first restarts from page 1 with an
    * empty list, but counters are not reset here.
    */
   public void loadPage(boolean filterMode) {
      this.loading = true;
      // Both flags clear on every load, so a state from applyFilterState or setDashboard affects
      // only the next refresh or getListData.
      this.filterUsable = false;
      this.dashboard = false;
      if (filterMode) {
         this.pageNum = 1;
         this.itemList.clear();
      }

      Function.showDialog(this.context, Config.app_msg038);
      // Same network rule as requestDetail: 0 when offline or when the internet_state setting is
      // 0.
      Config.internetState = !Function.isNetworkConnected(this.context) || Function.getIntData(this.context, "JUMP_SETTING", "internet_state") == 0 ? 0 : 1;
      HashMap map = ViewUtils.singleEntryMap("strutsAction", "9994");
      map.put("filterDTO.pageNum", Integer.toString(this.pageNum));
      map.put("authKey", Function.getStringData(this.context, "JUMP_LOG", "authKey"));
      map.put("filterDTO.searchText", this.searchText);
      map.put("woReqFilterDTO.woReqStatus", this.statusFilter);
      map.put("woReqFilterDTO.reqType", this.reqTypeFilter);
      map.put("woReqFilterDTO.mngDeptNo", this.deptNoFilter);
      // A null date is left out of the map; after the first call it is "" rather than null, so
      // later requests send an empty date.
      if (this.reqDate != null) {
         map.put("woReqFilterDTO.reqDate", this.reqDate);
      }

      this.reqDate = "";
      new AcceptThread(this.context, PageURL.MWOACCLIST, 600000, map, this.messageHandler).start();
   }

   /**
    * Stores a filter state for the next refresh or getListData without loading anything;
    * filterUsable makes those methods restore it into the header.
    */
   public void applyFilterState(String status, String reqType, String deptNo, String search) {
      this.filterUsable = true;
      this.searchText = search;
      this.statusFilter = status;
      this.reqTypeFilter = reqType;
      this.deptNoFilter = deptNo;
   }

   /**
    * Returns the live list the adapter reads, not a copy.
    */
   public List<AcceptVO> getItemList() {
      return this.itemList;
   }

   public int getPageNum() {
      return this.pageNum;
   }

   public int getReqNo() {
      return this.reqNo;
   }

   public void setDashboard(boolean dashboard) {
      this.dashboard = dashboard;
   }

   @Override
   public void setFilterUsable(boolean filterUsable) {
      this.filterUsable = filterUsable;
   }

   /**
    * Replaces the list the adapter reads; the adapter is not notified here.
    */
   public void setItemList(List<AcceptVO> itemList) {
      this.itemList = itemList;
   }

   public void setPageNum(int pageNum) {
      this.pageNum = pageNum;
   }

   /**
    * A value of 0 or more makes the next successful list result open that record's detail, after
    * which the value resets to -1.
    */
   public void setReqNo(int reqNo) {
      this.reqNo = reqNo;
   }

   /**
    * Passing false suppresses the count or page toast for one nonempty result.
    */
   public void setShowPageToast(boolean showPageToast) {
      this.showPageToast = showPageToast;
   }
}
