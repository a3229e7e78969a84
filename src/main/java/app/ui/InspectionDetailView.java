/*
 * Builds and runs a scrollable screen for one inspection record, using the CheckDetailDataVO given
 * at construction. buildView lays out the header, the plan remarks, one collapsible block per
 * check item, other remarks, photos, attachments, scan and inspector info, and the action buttons.
 * It hands viewMap to the row builders and later reads input views back from it by tag. Saving
 * validates those inputs and posts them on a CheckThread. resultHandler then receives numbered
 * result messages, uploads any listed attachments with a FileThread, and calls closeAndRefresh to
 * remove this view and reload the parent CheckList; it also handles work-order messages that swap
 * in a WorkDetailView. All sizes scale against an 800 by 1260 reference, using the display metrics
 * captured in init.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.CheckThread;
import com.zallanix.jump.content.thread.FileThread;
import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.content.view.CheckList;
import com.zallanix.jump.content.vo.CheckDetailDataVO;
import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.CheckItemRow;
import app.layout.CheckItemRow2;
import app.layout.CodeSelectRow;
import app.layout.FileListView;
import app.layout.FormButton;
import app.layout.RequiredInputField;
import app.layout.SingleLineInputField;
import app.layout.StyledButton;
import app.layout.StyledTextView;
import app.layout.ViewUtils;
import app.layout.WoNoRow;
import app.log.AppLog;
import layout.ContextHolder2;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Scroll container that puts a single vertical LinearLayout into itself when buildView runs.
 * Construct it, optionally call setQrScanDate, then call buildView and attach the view to a
 * CheckList. closeAndRefresh and the handler cast getParent() to CheckList, so any other parent
 * fails with a ClassCastException.
 */
public class InspectionDetailView extends CodeTextScrollView {

    /**
     * Passed unchanged to the WorkDetailView created for message 700013; DetailCallback declares
     * no methods, so nothing is called through it here.
     */
    public DetailCallback callback;
    /**
     * Display metrics captured in init. Every size below is computed as widthPixels*n/800 or
     * heightPixels*n/1260 with integer division.
     */
    public DisplayMetrics viewSize;
    public Context context;
    public CheckDetailDataVO detailData;
    /**
     * Maps a tag string to the input view built for it. The save path reads back keys such as
     * resultRemarks, checkStatus0, checkRemark0, checkValue0, fileForm and the pmiImgDTOList[i]
     * entries. A tag renamed on only one side makes the lookup return null.
     */
    public HashMap<String, View> viewMap;
    /**
     * Created in init and handed to every row builder together with viewMap; this class only
     * passes it on.
     */
    public List<RequiredVO> requiredList;
    /**
     * Items from detailData.getList(), each cast to CheckVO. The index i forms the per-item tags,
     * so build and save must walk the list in the same order.
     */
    public List<?> checkList;
    /**
     * Header values from detailData.getHashmap(), filled in buildView. Keys read include editable,
     * checkDesc, inspTempNo, inspTime, remarks, isComp, enableApo, compBy, qrScanDate and the ids
     * sent on save.
     */
    public HashMap<String, String> detailMap;
    /**
     * Formatted scan time set by setQrScanDate. It is shown and sent only when the header map has
     * no non-empty qrScanDate.
     */
    public String qrScanDate;
    /**
     * Work order being handled by the message branches. It is replaced by the 700001 result, given
     * a number by 700006 and a custom list by 700013, then shown in a WorkDetailView.
     */
    public WorkVO workVo;
    /**
     * Passed together with detailType to WorkDetailView in the 700013 branch.
     */
    public String detailKey;
    public String detailType;
    /**
     * Outer margin in pixels, set by init to 14/800 of the screen width and applied on all four
     * sides in buildView.
     */
    public int margin = 0;
    /**
     * Passed as the readOnly argument of the item, remark, photo and attachment rows, so the
     * default true shows them read-only. buildView sets it to false when the header's editable
     * entry is Y. That opens those inputs and adds the save-and-close button.
     */
    public boolean editable = true;

    // Handler========================================================================================
    // 액션에 관한 결과 메시지 함수
    // 조회 후 , 서버에서 메시지를 받아 화면에 뿌려주기 위함
    // 서버에 전송 후 성공시 화면 다시 로딩.
    public Handler resultHandler = new Handler() {

        // Runs on the thread whose Looper created this Handler, and the worker threads are given
        // this handler to post to, so the view changes here happen on that thread. msg.what names
        // the request. msg.arg1 is 0 for failure, with a String message in obj, or 1 for success,
        // with a request-specific payload in obj.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Thread thread;
            List fileList;
            // Codes not listed here are ignored. Apart from 100001, arg1 values other than 0 and 1
            // match no case and do nothing.
            switch (msg.what) {
                // Attachment upload after an inspection save. Any non-zero arg1 counts as success
                // here: it closes this view and reloads the list. Only arg1 0 shows the server
                // text.
                case 100001:         // 파일 업로드
                    Function.closeDialog();
                    if (msg.arg1 != 0) {
                        closeAndRefresh(true);
                    } else {
                        Function.setToast(context, (String) msg.obj);
                    }
                    break;

                // File list for a saved work order. On success obj is that list, and the saved
                // work is shown in place of the parent's second child.
                case 100003:         // 파일 업로드
                    Function.closeDialog();
                    switch (msg.arg1) {
                        case 0:            // 데이터 가져오기 실패 시
                            Function.setToast(context, (String) msg.obj);
                            break;

                        case 1:
                            fileList = (List) msg.obj;

                            // The parent must be a CheckList. Its child at index 1 is hidden
                            // rather than removed, and the new WorkDetailView is appended after
                            // the existing children.
                            CheckList parent = (CheckList) getParent();
                            View child0 = parent.getChildAt(1);
                            child0.setVisibility(View.GONE);

                            // This constructor receives the fetched file list; the 700013 branch
                            // uses a longer constructor that also takes detailKey, detailType and
                            // callback.
                            WorkDetailView workDetail = new WorkDetailView(context, workVo, fileList);
                            workDetail.buildView();
                            parent.addView(workDetail);

                            break;
                    }
                    break;

                // Result of the save started by the save-and-close button. On failure the progress
                // dialog closes and the server text is shown. On success the dialog stays open
                // while listed attachments upload. It is closed by the 100001 branch, or here when
                // there is nothing to send.
                case 500002:         // 점검 저장
                    switch (msg.arg1) {
                        case 0:
                            Function.closeDialog();
                            Function.setToast(context, (String) msg.obj);
                            break;

                        case 1:
                            // Each pending attachment is a LinearLayout child of the fileForm
                            // view. That child's first child is a CustomTextView holding the file
                            // name, and its tag is the file URI string. Children of other types
                            // are skipped. Example: children [LinearLayout, TextView,
                            // LinearLayout] give two FileVO entries.
                            if (((LinearLayout) viewMap.get("fileForm")).getChildCount() > 0) {
                                ArrayList AddressList = new ArrayList();
                                for (int i = 0; i < ((LinearLayout) viewMap.get("fileForm")).getChildCount(); i++) {
                                    if (((LinearLayout) viewMap.get("fileForm")).getChildAt(i) instanceof LinearLayout) {
                                        FileVO file_vo = new FileVO();
                                        file_vo.setFile_name(((CustomTextView) ((LinearLayout) ((LinearLayout) viewMap.get("fileForm")).getChildAt(i)).getChildAt(0)).getText().toString());
                                        file_vo.setFile_uri((String) ((LinearLayout) ((LinearLayout) viewMap.get("fileForm")).getChildAt(i)).getTag());
                                        AddressList.add(file_vo);
                                    }
                                }
                                // The list can still be empty when fileForm has children but none
                                // of them is a LinearLayout. Both empty cases skip the upload,
                                // close the dialog and reload straight away.
                                if (AddressList.size() > 0) {
                                    // 1. 파라피터 설정
                                    String inspNo = (String) detailData.getHashmap().get("inspNo");
                                    // objectNo starts with inspNo and, only when inspTimeNo is
                                    // present and non-empty, adds a pipe followed by that time
                                    // number. The joining is done by the ViewUtils helpers.
                                    String time = (String) detailData.getHashmap().get("inspTimeNo");
                                    String objectNo = ViewUtils.newBuilder(inspNo)
                                            .append(time != null && !time.isEmpty() ? ViewUtils.concat("|", time) : "")
                                            .toString();

                                    // Action code 1000 is used for inspection files here; the
                                    // 700001 branch builds the same kind of map with 2000 and
                                    // WORK.
                                    HashMap parameters = ViewUtils.singleEntryMap("strutsAction", "1000");
                                    ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", parameters, "authKey", "fileUploadDTO.docType", "INSPRESULT");
                                    parameters.put("fileUploadDTO.objectNo", objectNo);
                                    // fileUri carries the FileVO list itself rather than a string,
                                    // inside the same parameter map that FileThread receives.
                                    parameters.put("fileUri", AddressList);

                                    // 2. 쓰레드를 이용한 파일 업로드
                                    thread = new FileThread(context, PageURL.MFILEUPLOAD, 100001, parameters, resultHandler);
                                    // The reply comes back as message 100001. The progress dialog
                                    // opened by the save stays up until then.
                                    thread.start();
                                } else {
                                    Function.closeDialog();
                                    closeAndRefresh(true);
                                }
                            } else {
                                Function.closeDialog();
                                closeAndRefresh(true);
                            }
                            break;
                    }
                    break;

                // Work order saved. obj is the saved WorkVO. It replaces workVo before its number
                // is used as the upload objectNo, and the reply arrives as 100003.
                case 700001:         // 작업 저장 후 파일 업로드
                    Function.closeDialog();
                    switch (msg.arg1) {
                        case 0:
                            Function.setToast(context, (String) msg.obj);
                            break;

                        case 1:
                            workVo = (WorkVO) msg.obj;

                            HashMap parameters = ViewUtils.singleEntryMap("strutsAction", "2000");
                            ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", parameters, "authKey", "fileUploadDTO.docType", "WORK");
                            parameters.put("fileUploadDTO.objectNo", workVo.getWoNo());

                            thread = new FileThread(context, PageURL.MFILEUPLOAD, 100003, parameters, resultHandler);
                            thread.start();

                            break;
                    }
                    break;

                // Work order numbered. obj is the new number as a String and is stored on workVo.
                // A detail query is then sent with result code 700013. On success the progress
                // dialog stays open until the 700013 branch closes it.
                case 700006:
                    switch (msg.arg1) {
                        case 0:
                            Function.closeDialog();
                            Function.setToast(context, (String) msg.obj);
                            break;

                        case 1:
                            // 1. 메시지에 대입 : 저장위해
                            String woNo = (String) msg.obj;
                            workVo.setWoNo(woNo);

                            // 2.화면 갱신전 상세 조회
                            HashMap parameter1 = new HashMap();
                            parameter1.put("strutsAction", "1080");
                            parameter1.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));

                            // 2. 쓰레드를 이용한 데이터 조회
                            thread = new WorkThread(context, PageURL.MWOORDDETAIL, 700013, parameter1, resultHandler);
                            thread.start();

                            break;
                    }
                    break;

                // Detail query result. obj is a list, stored on workVo as its custom list.
                case 700013:   // 상세정보 조회 메시지 핸들러
                    Function.closeDialog();
                    switch (msg.arg1) {
                        case 0:
                            Function.setToast(context, (String) msg.obj);
                            break;

                        case 1:
                            // 1. 화면갱신전 받은 정보 객체객체에 저장
                            fileList = (List) msg.obj;
                            workVo.setCustomList(fileList);

                            CheckList parent = (CheckList) getParent();
                            View child0 = parent.getChildAt(1);
                            child0.setVisibility(View.GONE);

                            // The work is shown the same way as in 100003, but with an empty file
                            // list and with the key, type and callback fields passed on.
                            WorkDetailView workDetail = new WorkDetailView(context, workVo, new ArrayList(), detailKey, detailType, callback);
                            workDetail.buildView();
                            parent.addView(workDetail);

                            break;
                    }
                    break;

            }

        }
    };
    // Handler기능 끝==================================================================================

    public String inspTimeNo;

    /**
     * Builds one titled row, appends it to parentLayout and returns it so callers can change its
     * margins or visibility. The row is a title line, then an input area, then a divider built by
     * a helper. rowType chooses the input area: 1 number item, 2 text item, 3 work-order number
     * placed on the title line, 9 photo form. Any other rowType falls back to viewType. viewType 5
     * and rowType 9 also put a button on the title line. title, object, tag, required, viewMap and
     * requiredList are passed to the chosen builder.
     */
    public LinearLayout addDetailRow(String title, LinearLayout parentLayout, int viewType, Object object, boolean readOnly,
            View.OnClickListener listener, String tag, boolean required, int rowType) {
        // 1. 항목 레이아웃
        LinearLayout rowLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Heights scale against 1260 and widths against 800 with integer division. On a screen
        // 2520 px high this margin is 2520*24/1260 = 48 px. On a screen 1080 px wide a 14/800
        // width is 18 px, after truncating 18.9.
        rowParams.topMargin = viewSize.heightPixels * 24 / 1260;
        rowLayout.setLayoutParams(rowParams);
        rowLayout.setOrientation(LinearLayout.VERTICAL);

        // 2. 제목 Row
        LinearLayout titleRow = new LinearLayout(context);
        LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleRowParams.bottomMargin = viewSize.heightPixels * 14 / 1260;
        titleRow.setLayoutParams(titleRowParams);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // 필수 항목 표시
        ImageView markImage = new ImageView(context);
        // Small square mark drawn before the title, sized 14/800 of the width by 14/1260 of the
        // height.
        LinearLayout.LayoutParams markParams = new LinearLayout.LayoutParams(viewSize.widthPixels * 14 / 800, viewSize.heightPixels * 14 / 1260);
        markParams.rightMargin = viewSize.widthPixels * 16 / 800;
        markParams.leftMargin = viewSize.widthPixels * 1 / 800;
        markImage.setLayoutParams(markParams);
        // The mark is dark red for required rows and grey for the others.
        markImage.setBackgroundColor(Color.parseColor(required ? "#FF9D0A0E" : "#FF888888"));
        titleRow.addView(markImage);

        TextView titleTV = new CustomTextView(context);
        titleTV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleTV.setTextColor(Color.parseColor("#FF333333"));
        titleTV.setText(title);
        titleRow.addView(titleTV);

        // Attachment row. A bordered button with a file icon and a label sits on the title line.
        // The outer layout shows the grey border through its 2/800 and 2/1260 padding, and the
        // inner layout carries the fill colour.
        if (viewType == 5) {
            // 첨부파일 버튼
            LinearLayout attachButton = new LinearLayout(context);
            LinearLayout.LayoutParams attachButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, viewSize.heightPixels * 60 / 1260);
            attachButtonParams.leftMargin = viewSize.widthPixels * 16 / 800;
            ViewUtils.setLayoutColor(attachButton, attachButtonParams, "#FFBCBCBC");
            attachButton.setPadding(viewSize.widthPixels * 2 / 800, viewSize.heightPixels * 2 / 1260, viewSize.widthPixels * 2 / 800, viewSize.heightPixels * 2 / 1260);
            // Read-only rows get no touch handler and a tinted inner fill, so the button only
            // displays state.
            if (!readOnly) {
                attachButton.setClickable(true);
                // AttachTouchListener receives this view and the viewType; the attachment picking
                // it starts is handled there.
                attachButton.setOnTouchListener(new AttachTouchListener(this, viewType));
            }

            LinearLayout attachInner = new LinearLayout(context);
            ViewUtils.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, attachInner);
            attachInner.setBackgroundColor(Color.parseColor(!readOnly ? "#FFFFFFFF" : "#FFF8F2E8"));
            attachInner.setGravity(Gravity.CENTER_VERTICAL);
            attachInner.setPadding(viewSize.widthPixels * 20 / 800, viewSize.heightPixels * 10 / 1260, viewSize.widthPixels * 20 / 800, viewSize.heightPixels * 10 / 1260);

            ImageView attachIcon = new ImageView(context);
            attachIcon.setLayoutParams(new LinearLayout.LayoutParams(viewSize.widthPixels * 30 / 800, viewSize.heightPixels * 24 / 1260));
            attachIcon.setBackgroundResource(R.drawable.file_icon);
            attachInner.addView(attachIcon);

            CustomTextView attachTV = new CustomTextView(context);
            LinearLayout.LayoutParams attachTVParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            attachTVParams.leftMargin = viewSize.widthPixels * 10 / 800;
            ViewUtils.styleText(attachTV, attachTVParams, 0.8f, 0, "#FF333333");
            attachTV.setText(Config.common_attached);
            attachInner.addView(attachTV);

            attachButton.addView(attachInner);
            titleRow.addView(attachButton);
        } else if (rowType == 9) {
            // 사진 추가 버튼
            CheckDetailDataVO imageData = (CheckDetailDataVO) object;
            // Photo row. object must be a CheckDetailDataVO, because it is cast here to read the
            // existing image list.
            LinearLayout addButton = new LinearLayout(context);
            LinearLayout.LayoutParams addButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, viewSize.heightPixels * 60 / 1260);
            addButtonParams.leftMargin = viewSize.widthPixels * 16 / 800;
            ViewUtils.setLayoutColor(addButton, addButtonParams, "#FFBCBCBC");
            addButton.setPadding(viewSize.widthPixels * 2 / 800, viewSize.heightPixels * 2 / 1260, viewSize.widthPixels * 2 / 800, viewSize.heightPixels * 2 / 1260);
            if (!readOnly) {
                addButton.setClickable(true);
                // Touch feedback is drawn by recolouring the inner layout: grey on press, white on
                // release. Release also reveals the row's second child, which is the photo form
                // built further down, and hides this button. The form therefore opens once and the
                // button does not come back.
                addButton.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            ((LinearLayout) ((LinearLayout) v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            ((LinearLayout) ((LinearLayout) v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                            // 사진 입력 영역을 보이고 버튼은 숨김
                            ((LinearLayout) v.getParent().getParent()).getChildAt(1).setVisibility(View.VISIBLE);
                            ((LinearLayout) v).setVisibility(View.GONE);
                        }
                        // Returning true consumes the whole gesture, so no click listener is
                        // needed and none is called.
                        return true;
                    }
                });
            }
            // When the record already has images, the add button starts hidden.
            if (imageData.getImageList() != null && imageData.getImageList().size() > 0) {
                addButton.setVisibility(View.GONE);
            }

            LinearLayout addInner = new LinearLayout(context);
            ViewUtils.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, addInner);
            addInner.setBackgroundColor(readOnly ? Color.parseColor("#FFF8F2E8") : Color.parseColor("#FFFFFFFF"));
            addInner.setGravity(Gravity.CENTER_VERTICAL);
            addInner.setPadding(viewSize.widthPixels * 20 / 800, viewSize.heightPixels * 10 / 1260, viewSize.widthPixels * 20 / 800, viewSize.heightPixels * 10 / 1260);

            ImageView addIcon = new ImageView(context);
            addIcon.setLayoutParams(new LinearLayout.LayoutParams(viewSize.widthPixels * 30 / 800, viewSize.heightPixels * 24 / 1260));
            addIcon.setBackgroundResource(R.drawable.file_add_icon);
            addInner.addView(addIcon);

            CustomTextView addTV = new CustomTextView(context);
            LinearLayout.LayoutParams addTVParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addTVParams.leftMargin = viewSize.widthPixels * 10 / 800;
            ViewUtils.styleText(addTV, addTVParams, 0.8f, 0, "#FF333333");
            addTV.setText(Config.button_add);
            addInner.addView(addTV);

            addButton.addView(addInner);
            titleRow.addView(addButton);
        }
        rowLayout.addView(titleRow);

        // 3. 입력 영역
        if (rowType == 1) {
            // Number items use CheckItemRow and text items use CheckItemRow2. For rowType 1, 2 and
            // 3, viewType matters only for the attachment-button check above.
            CheckItemRow numberRow = new CheckItemRow(context);
            numberRow.buildCheckRow(title, object, readOnly, tag, viewMap, requiredList);
            rowLayout.addView(numberRow);
        } else if (rowType == 2) {
            CheckItemRow2 textRow = new CheckItemRow2(context);
            textRow.buildRow(title, object, readOnly, tag, viewMap, requiredList);
            rowLayout.addView(textRow);
        } else if (rowType == 3) {
            // The work-order number row is added to the title line instead of below it, and the
            // tag argument is not passed on to it.
            WoNoRow woNoRow = new WoNoRow(context);
            woNoRow.buildRow(object, readOnly, listener, required, viewMap, requiredList);
            titleRow.addView(woNoRow);
        } else if (rowType != 9) {
            // For the other row types, viewType picks the input: 0 single-line field, 1 code
            // select, 2 button, 3 multi-line field, 4 form button, 5 file list, 6 text label. Any
            // other value leaves contentView null, and ViewGroup.addView rejects a null child, so
            // callers must stay within 0 to 6.
            View contentView;
            switch (viewType) {
                case 0: {
                    SingleLineInputField editField = new SingleLineInputField(context);
                    contentView = editField;
                    editField.bindInputField(title, viewType, object, readOnly, tag, required, viewMap, requiredList);
                    break;
                }
                case 1: {
                    CodeSelectRow selectField = new CodeSelectRow(context);
                    contentView = selectField;
                    selectField.buildRow(title, viewType, object, readOnly, listener, tag, required, viewMap, requiredList);
                    break;
                }
                case 2: {
                    StyledButton buttonField = new StyledButton(context);
                    contentView = buttonField;
                    buttonField.style(object, readOnly, listener);
                    break;
                }
                case 3: {
                    RequiredInputField multiLineField = new RequiredInputField(context);
                    multiLineField.bindField(title, viewType, object, readOnly, tag, required, viewMap, requiredList);
                    // The field tagged remarks is given a minimum height of one line.
                    if ("remarks".equals(tag)) {
                        multiLineField.setMinLines(1);
                    }
                    contentView = multiLineField;
                    break;
                }
                case 4: {
                    FormButton clickableField = new FormButton(context);
                    contentView = clickableField;
                    clickableField.style(title, viewType, object, readOnly, listener, tag, required, viewMap, requiredList);
                    break;
                }
                case 5: {
                    FileListView attachmentForm = new FileListView(context);
                    contentView = attachmentForm;
                    // The file list is given the document type INSPRESULT, the same type used when
                    // its files are uploaded after a save.
                    attachmentForm.initForResult(title, viewType, object, readOnly, listener, tag, required, viewMap, requiredList, "INSPRESULT");
                    break;
                }
                case 6: {
                    StyledTextView labelField = new StyledTextView(context);
                    contentView = labelField;
                    labelField.bind(object, tag);
                    break;
                }
                default:
                    contentView = null;
                    break;
            }
            rowLayout.addView(contentView);
            // With rowType 0 and no tag, the content is hidden. The header row relies on this: it
            // passes its text as the title and an empty string as content, so only the title
            // shows.
            if (rowType == 0 && tag == null) {
                contentView.setVisibility(View.GONE);
            }
        } else {
            // rowType 9 builds the photo form as the row's second child, which the add button's
            // touch handler above relies on.
            ContextHolder2 imageForm = new ContextHolder2(context);
            imageForm.addImageRows(title, object, readOnly, tag, viewMap, requiredList);
            rowLayout.addView(imageForm);
        }

        // 4. 구분선
        LinearLayout divider = new LinearLayout(context);
        // The divider is 1/1260 of the screen height with a 24/1260 top margin. At 1260 px high it
        // is 1 px. Below 1260 px, integer division makes it 0 px.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewSize.heightPixels * 1 / 1260);
        dividerParams.topMargin = viewSize.heightPixels * 24 / 1260;
        ViewUtils.addLayoutWithColor(divider, dividerParams, "#FFD7D7D7", rowLayout, divider);

        // The row is appended only after all its children are in place.
        parentLayout.addView(rowLayout);
        return rowLayout;
    }

    /**
     * Creates nothing visible yet. init captures the context, data and metrics, and buildView must
     * then be called to create the layout.
     */
    public InspectionDetailView(Context context, CheckDetailDataVO datas) {
        super(context);
        init(context, datas);
    }

    /**
     * Also records inspTimeNo. A non-empty value makes the save request set isTime to Y and send
     * that number.
     */
    public InspectionDetailView(Context context, CheckDetailDataVO datas, String inspTimeNo) {
        super(context);
        this.inspTimeNo = inspTimeNo;
        init(context, datas);
    }

    /**
     * Removes this view when isFull is set and reloads the parent list from page 1. Every call in
     * this class passes true.
     */
    public void closeAndRefresh(boolean isFull) {

        // getParent() is read before removeView, because it returns null once this view is
        // detached.
        CheckList parent = (CheckList) getParent();
        View workListLayout = null;

        if (isFull) {
            // 1. 뷰 제거
            parent.removeView(this);

            // 2. 리스트 보여주기
            workListLayout = parent.getChildAt(0);
            // Child 0 of the parent is made visible again, so the list layout must sit at index 0.
            workListLayout.setVisibility(View.VISIBLE);
        }

        // 3. parent 초기화
        parent.setPageNum(1);
        // Paging state is reset and the item list is replaced with a new empty one before
        // loadList(true), so the reload starts from an empty first page.
        parent.setCurListSize(0);
        parent.setShowPageToast(false);
        ArrayList dataList = new ArrayList();
        parent.setItemList(dataList);

        parent.loadList(true);
    }

    /**
     * Builds the whole layout into this view and returns this. It reads detailData at call time,
     * so it must follow init, which both constructors run. Each call adds another mainContent
     * child.
     */
    public View buildView() {
        // 1. 레이아웃 셋팅
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // margin comes from init and is 14/800 of the screen width.
        layoutParams.setMargins(margin, margin, margin, margin);
        this.setLayoutParams(layoutParams);

        // 2. 레이아웃(Vertical) 생성 : 1. 메인컨텐츠
        LinearLayout mainContent = new LinearLayout(context);
        mainContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mainContent.setOrientation(LinearLayout.VERTICAL);

        // 3. 디테일 정보
        detailMap = detailData.getHashmap();
        // checkList is read here and again by the save handler; both index it the same way.
        checkList = detailData.getList();

        // 수정가능 여부
        if (detailMap.get("editable").equals("Y")) {
            // An editable entry of Y turns the field false and opens the inputs. The map must
            // contain an editable entry, because equals is called on the value.
            editable = false;
        }

        // 3. 디테일 정보
        // 1. 점검계획 설명, 점검 시작 시간 표시정보
        LinearLayout checkDescRowLayout = new LinearLayout(context);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.bottomMargin = viewSize.heightPixels * 20 / 1260;
        checkDescRowLayout.setLayoutParams(descParams);
        checkDescRowLayout.setPadding(viewSize.widthPixels * 20 / 800, 0, viewSize.widthPixels * 20 / 800, 0);
        checkDescRowLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
        checkDescRowLayout.setOrientation(LinearLayout.VERTICAL);

        // checkDesc and inspTempNo must be present, because indexOf is called on the description
        // with the template number.
        String checkDescOnly = (String) detailMap.get("checkDesc");
        String inspTempNo = (String) detailMap.get("inspTempNo");
        String inspTime = (String) detailMap.get("inspTime");

        StringBuilder builderDsc = new StringBuilder();

        // The title shows the template number once. Example: inspTempNo T01 with checkDesc Pump
        // check gives T01 / Pump check. A checkDesc of T01 Pump check is kept as is, because it
        // already contains T01.
        if (checkDescOnly.indexOf(inspTempNo) > -1) {
            // 1. 이미 점검템플릿번호+점검계획명인 경우
            builderDsc.append(checkDescOnly);
        } else {
            // 2. 점검계획명만 나오는 경우
            builderDsc.append(inspTempNo).append(" / ").append(checkDescOnly);
        }

        // A non-empty inspection time goes on a second line.
        if (inspTime != null && !inspTime.isEmpty()) {
            builderDsc.append("\n").append(inspTime);
        }

        // viewType 6 with rowType 0 and a null tag hides the empty label, so the combined text
        // appears only as the row title. The mark is grey because required is false.
        this.addDetailRow(builderDsc.toString(), checkDescRowLayout, 6, "", true, null, null, false, 0);

        mainContent.addView(checkDescRowLayout);

        // 2. 비고
        LinearLayout remarkRowLayout = new LinearLayout(context);
        LinearLayout.LayoutParams remarkParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        remarkParams.bottomMargin = viewSize.heightPixels * 20 / 1260;
        remarkRowLayout.setLayoutParams(remarkParams);
        remarkRowLayout.setPadding(viewSize.widthPixels * 20 / 800, 0, viewSize.widthPixels * 20 / 800, 0);
        remarkRowLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
        remarkRowLayout.setOrientation(LinearLayout.VERTICAL);

        // The plan remarks row is always read-only. Its tag remarks also gives it the one-line
        // minimum.
        this.addDetailRow(Config.work_partremark, remarkRowLayout, 3, detailMap.get("remarks"), true, null, "remarks", false, 0);

        mainContent.addView(remarkRowLayout);

        // 3. 개별점검 항목 및 결과
        for (int i = 0; i < checkList.size(); i++) {
            // Each item becomes one block with a fixed child order. 0 is the description line with
            // the toggle button, 1 a divider, 2 the value or status row, 3 the result-notes row
            // and 4 the work-order row. The toggle handler reaches these rows by index, so this
            // order must not change.
            CheckVO checkInfo = (CheckVO) checkList.get(i);
            LinearLayout checkRowLayout = new LinearLayout(context);
            LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            checkParams.bottomMargin = viewSize.heightPixels * 14 / 1260;
            checkRowLayout.setLayoutParams(checkParams);
            checkRowLayout.setPadding(viewSize.widthPixels * 20 / 800, viewSize.heightPixels * 14 / 1260, viewSize.widthPixels * 20 / 800, 0);
            checkRowLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
            checkRowLayout.setOrientation(LinearLayout.VERTICAL);

            // 1. 개별 상세정보 Row
            LinearLayout rowItem = new LinearLayout(context);
            LinearLayout.LayoutParams rowItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowItem.setLayoutParams(rowItemParams);
            rowItem.setOrientation(LinearLayout.HORIZONTAL);
            rowItem.setVerticalGravity(Gravity.CENTER_VERTICAL);
            checkRowLayout.addView(rowItem);

            // 2. 점검내용
            LinearLayout desColumn = new LinearLayout(context);
            // The description column takes 640/800 of the screen width. The toggle button fills
            // the rest, minus its 16/800 left margin.
            desColumn.setLayoutParams(new LinearLayout.LayoutParams(viewSize.widthPixels * 640 / 800, ViewGroup.LayoutParams.WRAP_CONTENT));
            desColumn.setOrientation(LinearLayout.VERTICAL);
            rowItem.addView(desColumn);

            CustomTextView checkInfoTV = new CustomTextView(context);
            checkInfoTV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            checkInfoTV.setTextColor(Color.parseColor("#FF333333"));
            checkInfoTV.setText(checkInfo.getCheckInfo());
            desColumn.addView(checkInfoTV);

            // The range line is added only when the min/max text is non-empty. Its size is 85
            // percent of the description's pixel text size.
            if (checkInfo.getMinMax() != null && !checkInfo.getMinMax().equals("")) {
                CustomTextView minMaxTV = new CustomTextView(context);
                LinearLayout.LayoutParams minMaxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                minMaxParams.topMargin = viewSize.heightPixels * 8 / 1260;
                minMaxTV.setLayoutParams(minMaxParams);
                minMaxTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, checkInfoTV.getTextSize() * 0.85f);
                minMaxTV.setTextColor(Color.parseColor("#FF999999"));
                minMaxTV.setText(checkInfo.getMinMax());
                desColumn.addView(minMaxTV);
            }

            // 3. 상세보기 버튼
            LinearLayout detailRowButton = new LinearLayout(context);
            LinearLayout.LayoutParams detailRowButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewSize.heightPixels * 60 / 1260);
            detailRowButtonParams.leftMargin = viewSize.widthPixels * 16 / 800;
            ViewUtils.setLayoutColor(detailRowButton, detailRowButtonParams, "#FFBCBCBC");
            detailRowButton.setPadding(viewSize.widthPixels * 2 / 800, viewSize.heightPixels * 2 / 1260, viewSize.widthPixels * 2 / 800, viewSize.heightPixels * 2 / 1260);
            // Unlike the attach and add buttons, this toggle is active whatever the editable field
            // says.
            detailRowButton.setClickable(true);
            detailRowButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Press and release recolour the inner layout for feedback; only release
                    // changes the block. v is this button, its parent is the description line, and
                    // that line's parent is the item block.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        LinearLayout detailRowChild = (LinearLayout) ((LinearLayout) v).getChildAt(0);
                        detailRowChild.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        LinearLayout detailRowChild = (LinearLayout) ((LinearLayout) v).getChildAt(0);
                        detailRowChild.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

                        LinearLayout checkRowLinearLayout = (LinearLayout) v.getParent().getParent();

                        ImageView detailRowImage;
                        int iconRes;
                        // Child 4, the work-order row, is GONE when built, so the first tap
                        // expands the block. Expanding sets the divider's top margin to 20/1260,
                        // sets the next margin to 24/1260 and shows the indexed rows. Collapsing
                        // sets both margins to 8/1260 and hides those rows.
                        if (checkRowLinearLayout.getChildAt(4).getVisibility() == View.GONE) {
                            // 상세 영역 펼치기
                            LinearLayout buttonRowChild = (LinearLayout) checkRowLinearLayout.getChildAt(1);
                            LinearLayout.LayoutParams buttonRowChildParams = (LinearLayout.LayoutParams) buttonRowChild.getLayoutParams();
                            buttonRowChildParams.topMargin = viewSize.heightPixels * 20 / 1260;
                            // Each chained ViewUtils call returns a layout whose children are then
                            // addressed by index. The expand and collapse branches use the same
                            // chain with opposite values.
                            LinearLayout buttonRowChild2 = (LinearLayout) ((LinearLayout) ViewUtils.setLayoutParamsAndGetRoot(buttonRowChild, buttonRowChildParams, v)).getChildAt(2);

                            LinearLayout.LayoutParams buttonRowChild2Params = (LinearLayout.LayoutParams) buttonRowChild2.getLayoutParams();
                            buttonRowChild2Params.topMargin = viewSize.heightPixels * 24 / 1260;
                            LinearLayout buttonRowChild3 = (LinearLayout) ((LinearLayout) ViewUtils.setLayoutParamsAndGetRoot(buttonRowChild2, buttonRowChild2Params, v)).getChildAt(2);

                            LinearLayout checkRow = (LinearLayout) ViewUtils.setChildVisibility(
                                    (LinearLayout) ViewUtils.setChildVisibility(buttonRowChild3, 0, View.VISIBLE, v), 3, View.VISIBLE, v);
                            checkRow.getChildAt(4).setVisibility(View.VISIBLE);
                            buttonRowChild.setVisibility(View.VISIBLE);

                            detailRowImage = (ImageView) detailRowChild.getChildAt(0);
                            iconRes = R.drawable.hide_icon;
                        } else {
                            // 상세 영역 접기
                            LinearLayout buttonRowChild = (LinearLayout) checkRowLinearLayout.getChildAt(1);
                            LinearLayout.LayoutParams buttonRowChildParams = (LinearLayout.LayoutParams) buttonRowChild.getLayoutParams();
                            buttonRowChildParams.topMargin = viewSize.heightPixels * 8 / 1260;
                            LinearLayout buttonRowChild2 = (LinearLayout) ((LinearLayout) ViewUtils.setLayoutParamsAndGetRoot(buttonRowChild, buttonRowChildParams, v)).getChildAt(2);

                            LinearLayout.LayoutParams buttonRowChild2Params = (LinearLayout.LayoutParams) buttonRowChild2.getLayoutParams();
                            buttonRowChild2Params.topMargin = viewSize.heightPixels * 8 / 1260;
                            LinearLayout buttonRowChild3 = (LinearLayout) ((LinearLayout) ViewUtils.setLayoutParamsAndGetRoot(buttonRowChild2, buttonRowChild2Params, v)).getChildAt(2);

                            LinearLayout checkRow = (LinearLayout) ViewUtils.setChildVisibility(
                                    (LinearLayout) ViewUtils.setChildVisibility(buttonRowChild3, 0, View.GONE, v), 3, View.GONE, v);
                            checkRow.getChildAt(4).setVisibility(View.GONE);
                            buttonRowChild.setVisibility(View.GONE);

                            detailRowImage = (ImageView) detailRowChild.getChildAt(0);
                            iconRes = R.drawable.show_icon;
                        }
                        // The icon is the first child of the inner layout. It shows hide_icon
                        // while the block is expanded and show_icon while it is collapsed.
                        detailRowImage.setBackgroundResource(iconRes);
                    }
                    return true;
                }
            });

            LinearLayout buttonRowButton = new LinearLayout(context);
            LinearLayout.LayoutParams detailRowImageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            buttonRowButton.setLayoutParams(detailRowImageParams);
            buttonRowButton.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            buttonRowButton.setGravity(Gravity.CENTER);

            ImageView buttonRowImage = new ImageView(context);
            LinearLayout.LayoutParams buttonRowImageParams = new LinearLayout.LayoutParams(viewSize.widthPixels * 30 / 800, viewSize.heightPixels * 24 / 1260);
            buttonRowImageParams.gravity = Gravity.CENTER;
            // Starts with show_icon, because every block starts collapsed.
            ViewUtils.addImageToLayout(buttonRowImage, buttonRowImageParams, R.drawable.show_icon, buttonRowButton, buttonRowImage);

            detailRowButton.addView(buttonRowButton);
            rowItem.addView(detailRowButton);

            // 5. 상세보기 클릭 시 구분선
            LinearLayout divLayout = new LinearLayout(context);
            LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewSize.heightPixels * 1 / 1260);
            divParams.topMargin = viewSize.heightPixels * 8 / 1260;
            divLayout.setLayoutParams(divParams);
            divLayout.setBackgroundColor(Color.parseColor("#FFD7D7D7"));
            // This divider is child 1 of the block. It starts hidden and is shown and hidden
            // together with the details.
            checkRowLayout.addView(divLayout);

            LinearLayout detailRowLayoutEntity;
            String title;
            Object object;
            String tag;
            // NUM items get a number row and TXT items a text row, both tagged with the bare index
            // (0, 1, ...). Any other input type gets a status picker tagged checkStatus plus the
            // index, for example checkStatus2. TXT is accepted from either getInputType or
            // getInput_type, but getInputType is compared first and must not be null.
            if (checkInfo.getInputType().equals("NUM")) {
                title = Config.inspect_checkvalue + " / " + Config.inspect_checkstatus;
                object = checkInfo;
                tag = Integer.toString(i);
                detailRowLayoutEntity = this.addDetailRow(title, checkRowLayout, 0, object, editable, null, tag, false, 1);
            } else if (checkInfo.getInputType().equals("TXT") || (checkInfo.getInput_type() != null && checkInfo.getInput_type().equals("TXT"))) {
                title = Config.inspect_checkvalue + " / " + Config.inspect_checkstatus;
                object = checkInfo;
                tag = Integer.toString(i);
                detailRowLayoutEntity = this.addDetailRow(title, checkRowLayout, 0, object, editable, null, tag, false, 2);
            } else {
                title = Config.inspect_checkstatus;
                object = checkInfo.getCheckStatus();
                // Tapping a status field sets its tag to 1 and opens the activity's context menu
                // for it. context must be an Activity, since it is cast here.
                View.OnClickListener statusListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setTag(1);

                        ((Activity) context).registerForContextMenu(v);
                        ((Activity) context).openContextMenu(v);
                    }
                };
                tag = ViewUtils.concat("checkStatus", i);
                // Status rows use viewType 1, the code select, with rowType 0, and they get the
                // status listener. Number and text rows pass no listener.
                detailRowLayoutEntity = this.addDetailRow(title, checkRowLayout, 1, object, editable, statusListener, tag, false, 0);
            }

            // Narrows the value row's top margin to 8/1260, replacing the 24/1260 that
            // addDetailRow gave it.
            LinearLayout.LayoutParams detailRowLayoutEntityParam = (LinearLayout.LayoutParams) detailRowLayoutEntity.getLayoutParams();
            detailRowLayoutEntityParam.topMargin = viewSize.heightPixels * 8 / 1260;
            detailRowLayoutEntity.setLayoutParams(detailRowLayoutEntityParam);

            // The value row's third child, which follows its title line and input area, gets a
            // 14/1260 top margin. The cast requires that child to be a LinearLayout.
            ViewGroup innerLinearLayout = (LinearLayout) detailRowLayoutEntity.getChildAt(2);
            LinearLayout.LayoutParams innerLinearLayoutParam = (LinearLayout.LayoutParams) innerLinearLayout.getLayoutParams();
            innerLinearLayoutParam.topMargin = viewSize.heightPixels * 14 / 1260;
            innerLinearLayout.setLayoutParams(innerLinearLayoutParam);

            // Result notes use a single-line field tagged checkRemark plus the index. The save
            // step reads it back and rejects text longer than 200 characters.
            LinearLayout resnotesRow = this.addDetailRow(Config.work_resnotes, checkRowLayout, 0, checkInfo.getCheckRemark(), editable, null,
                    ViewUtils.concat("checkRemark", i), false, 0);

            // 점검결과 연계 작업 현장작업번호
            boolean readOnlyWorkNo = false;
            // readOnlyWorkNo is true only when isComp is Y and the item has no non-blank
            // work-order number, and the row receives its negation as readOnly. Example: isComp Y
            // with a blank woNo gives readOnly false. isComp N, or any woNo set, gives readOnly
            // true.
            if ("Y".equals(detailMap.get("isComp")) && (checkInfo.getWoNo() == null || checkInfo.getWoNo().trim().isEmpty())) {
                readOnlyWorkNo = true;
            }
            // 현장작업번호
            LinearLayout woNoRow = this.addDetailRow(Config.work_wono, checkRowLayout, 0, checkInfo.getWoNo(), !readOnlyWorkNo, new CheckItemClickListener2(this, checkInfo, 0)
                    , ViewUtils.concat("checkRemark", i), false, 3);

            // Hides the value row's title line, so only its input shows inside the block.
            detailRowLayoutEntity.getChildAt(0).setVisibility(View.GONE);

            // The notes row and the divider start hidden; the toggle handler shows them with the
            // details.
            resnotesRow.setVisibility(View.GONE);
            divLayout.setVisibility(View.GONE);

            woNoRow.setVisibility(View.GONE); // 항상 숨김

            // Blocks are added to mainContent in list order, so index i stays equal to the tag
            // suffix used on save.
            mainContent.addView(checkRowLayout);
        }

        // 4. 기타 및 첨부사진
        LinearLayout otherLayout = new LinearLayout(context);
        LinearLayout.LayoutParams otherParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherParams.bottomMargin = viewSize.heightPixels * 20 / 1260;
        otherLayout.setLayoutParams(otherParams);
        otherLayout.setPadding(viewSize.widthPixels * 20 / 800, 0, viewSize.widthPixels * 20 / 800, 0);
        otherLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
        otherLayout.setOrientation(LinearLayout.VERTICAL);

        // Other remarks use a multi-line field tagged resultRemarks, which is read back and
        // trimmed on save. This row follows the editable field.
        this.addDetailRow(Config.inspect_etc, otherLayout, 3, detailMap.get("resultRemarks"), editable, null, "resultRemarks", false, 0);

        // 신청자 정보 표시
        if (detailData.getApoBy() != null && detailData.getApoBy().size() > 0) {
            // Joins the requester lines with newlines and no trailing newline; each entry must be
            // a String. Example: [X, Y, Z] gives X, newline, Y, newline, Z.
            String apoDesc = "";
            for (int i = 0; i < detailData.getApoBy().size(); i++) {
                StringBuilder builder;
                if (i < detailData.getApoBy().size() - 1) {
                    builder = ViewUtils.newBuilder(apoDesc);
                    builder.append((String) detailData.getApoBy().get(i)).append("\n");
                } else {
                    builder = ViewUtils.newBuilder(apoDesc);
                    builder.append((String) detailData.getApoBy().get(i));
                }
                apoDesc = builder.toString();
            }

            // Shown as a read-only label. The tag fontsize80percent is passed to the label builder
            // instead of an input key.
            this.addDetailRow(Config.app_menu09, otherLayout, 6, apoDesc, true, null, "fontsize80percent", false, 0);
        }

        mainContent.addView(otherLayout);

        // 사진
        LinearLayout otherLayout2 = new LinearLayout(context);
        // Photo section. The row receives the whole detailData and uses viewType 7 with rowType 9.
        // When Config.internetState is 0 it is read-only, whatever editable says.
        LinearLayout.LayoutParams otherParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherParams2.bottomMargin = viewSize.heightPixels * 20 / 1260;
        otherLayout2.setLayoutParams(otherParams2);
        otherLayout2.setPadding(viewSize.widthPixels * 20 / 800, 0, viewSize.widthPixels * 20 / 800, 0);
        otherLayout2.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
        otherLayout2.setOrientation(LinearLayout.VERTICAL);

        // 오프라인이면 읽기 전용
        this.addDetailRow(Config.work_image, otherLayout2, 7, detailData, Config.internetState == 0 ? true : editable, null, null, false, 9);

        mainContent.addView(otherLayout2);

        // 첨부파일
        LinearLayout fileLayout = new LinearLayout(context);
        LinearLayout.LayoutParams fileParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fileParams.bottomMargin = viewSize.heightPixels * 20 / 1260;
        fileLayout.setLayoutParams(fileParams);
        fileLayout.setPadding(viewSize.widthPixels * 20 / 800, 0, viewSize.widthPixels * 20 / 800, 0);
        fileLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
        fileLayout.setOrientation(LinearLayout.VERTICAL);

        // Attachments follow the same offline rule and start from detailData.getFileList(). The
        // tag fileForm is the key the 500002 branch reads to find the files to upload.
        this.addDetailRow(Config.button_attach, fileLayout, 5, detailData.getFileList(), Config.internetState == 0 ? true : editable, null, "fileForm", false, 0);

        mainContent.addView(fileLayout);

        // 3. QR스캔일
        // 4. 점검자
        String checkBy = (String) detailMap.get("compBy");
        // The server's scan date takes precedence over the local one from setQrScanDate; the save
        // step uses the same precedence.
        String qrScanDateR = (String) detailMap.get("qrScanDate");
        StringBuilder builderQR = new StringBuilder();

        if(qrScanDateR!=null&&!qrScanDateR.isEmpty()){
            builderQR.append(Config.inspect_qrscandate).append(" : ").append(qrScanDateR).append("\n");
        } else if(qrScanDate!=null&&!qrScanDate.isEmpty()){
            builderQR.append(Config.inspect_qrscandate).append(" : ").append(qrScanDate).append("\n");
        }

        if (checkBy != null && !checkBy.isEmpty()) {
            builderQR.append(Config.inspect_checkBy).append(" : ").append(checkBy);
        }

        // The info box is added only when at least one line exists. Example: with no scan date but
        // compBy set, only the inspector line appears, with no leading newline.
        if (builderQR.length() > 0) {
            LinearLayout qrLayout =  new LinearLayout(context);
            LinearLayout.LayoutParams qrScanDateRParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            qrScanDateRParam.bottomMargin = viewSize.heightPixels * 20 / 1260;
            qrLayout.setLayoutParams(qrScanDateRParam);
            qrLayout.setPadding(viewSize.widthPixels * 20 / 800, 0, viewSize.widthPixels * 20 / 800, 0);
            qrLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
            qrLayout.setOrientation(LinearLayout.VERTICAL);

            this.addDetailRow(Config.app_label003, qrLayout, 6, builderQR.toString(), true, null, "fontsize80percent", false, 0);

            mainContent.addView(qrLayout);
        }

        // 4. 버튼부분

        // 4-1. 버튼 Row
        LinearLayout buttonRow = new LinearLayout(context);
        // The button row is 100/1260 of the height and starts GONE. Each button block below makes
        // it visible, and the count at the end hides it again if no child is visible.
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewSize.heightPixels * 100 / 1260);
        buttonRowParams.bottomMargin = viewSize.heightPixels * 24 / 1260;
        buttonRow.setLayoutParams(buttonRowParams);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setVisibility(View.GONE);

        // 결재 신청 버튼
        if ("Y".equals(detailMap.get("isComp")) && "Y".equals((String) detailMap.get("enableApo")) && "Y".equals(Config.User.appApoInsp)) {
            // Approval is offered only when the inspection is complete, approval is enabled for
            // it, and the current user has appApoInsp set to Y.
            buttonRow.setVisibility(View.VISIBLE);
            CustomButton approvalButton = new CustomButton(context);
            LinearLayout.LayoutParams approvalButtonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            approvalButtonParams.weight = 1.0f;
            approvalButton.setLayoutParams(approvalButtonParams);
            approvalButton.setTextColor(Color.parseColor("#FFFFFFFF"));
            approvalButton.setBackgroundResource(R.drawable.light_red_btn_radius_background);
            // Opens BaseDialog2 with the same title rule as the header, the INSP type, the
            // inspection number and this view.
            approvalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 2. 점검계획명, 점검템플릿
                    String checkDesc = (String) detailMap.get("checkDesc");
                    String inspTempNo = (String) detailMap.get("inspTempNo");

                    if (checkDesc.indexOf(inspTempNo) <= -1) {
                        // 점검 템플릿 번호 / 점검계획명
                        checkDesc = inspTempNo + " / " + checkDesc;
                    }

                    // 3. 신청 레이아웃
                    new BaseDialog2(context, checkDesc, "INSP", (String) detailMap.get("inspNo"), InspectionDetailView.this).show();
                }
            });
            approvalButton.setText(Config.button_reqapo);
            ViewUtils.setButtonPadding(viewSize.heightPixels, 1, 1260, approvalButton, 0, 0, 0);

            // An empty item list or a missing REQAPO grant hides the button, but it stays a child
            // of the row.
            if(detailData.getList().size()==0){
                approvalButton.setVisibility(View.GONE);
            }

            if(Function.getButtonGrant("PMI_DETAIL", "REQAPO")==false){
                approvalButton.setVisibility(View.GONE);
            }

            buttonRow.addView(approvalButton);

            // A spacer 20/800 of the width wide separates the two buttons when save-and-close
            // follows.
            if (editable == false) {
                LinearLayout space = new LinearLayout(context);
                LinearLayout.LayoutParams spaceParam = new LinearLayout.LayoutParams(viewSize.widthPixels * 20 / 800, ViewGroup.LayoutParams.MATCH_PARENT);
                space.setLayoutParams(spaceParam);
                buttonRow.addView(space);
            }
        }

        // Save-and-close is offered only when the editable field is false, that is, when the
        // header's editable entry is Y.
        if (editable == false) {
            buttonRow.setVisibility(View.VISIBLE);
            CustomButton saveCloseButton = new CustomButton(context);
            LinearLayout.LayoutParams saveCloseButtonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            saveCloseButtonParams.weight = 1.0f;
            saveCloseButton.setLayoutParams(saveCloseButtonParams);
            saveCloseButton.setTextColor(Color.parseColor("#FFFFFFFF"));
            saveCloseButton.setBackgroundResource(R.drawable.light_red_btn_radius_background);
            saveCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for confirmation first. Only the OK button starts the save; Close just
                    // dismisses the dialog.
                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setTitle(R.string.app_name)
                            .setMessage(Config.app_msg059)
                            .setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    try {
                                        // The progress dialog opens before validation. Every early
                                        // return and both catch blocks close it. On success it
                                        // stays up until the result handler closes it.
                                        Function.showDialog(context, Config.app_msg038);
                                        HashMap parameters = new HashMap();
                                        parameters.put("strutsAction", "9993");
                                        parameters.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
                                        // Header values are copied from detailMap as loaded. Only
                                        // resultRemarks, the item inputs and the photos come from
                                        // the views.
                                        parameters.put("pmiResultItemDTO.isComp", (String) detailMap.get("isComp"));
                                        parameters.put("pmiResultItemDTO.isResult", (String) detailMap.get("isResult"));
                                        parameters.put("pmiResultItemDTO.conUncheck", (String) detailMap.get("conUncheck"));
                                        parameters.put("pmiResultItemDTO.inspNo", (String) detailMap.get("inspNo"));
                                        parameters.put("pmiResultItemDTO.inspTempNo", (String) detailMap.get("inspTempNo"));
                                        parameters.put("pmiResultItemDTO.equipNo", (String) detailMap.get("equipNo"));
                                        parameters.put("pmiResultItemDTO.resultRemarks", ((CustomEditText) viewMap.get("resultRemarks")).getText().toString().trim());

                                        if (inspTimeNo != null && !inspTimeNo.equals("")) {   // 시간별 점검일때
                                            parameters.put("pmiResultItemDTO.isTime", "Y");
                                            parameters.put("pmiResultItemDTO.inspTimeNo", inspTimeNo);
                                        }

                                        // 점검QR 연계
                                        String qrDate = (String) detailMap.get("qrScanDate");
                                        // Precedence is the server qrScanDate, then the local
                                        // value from setQrScanDate, then an empty string. The key
                                        // is always sent.
                                        if(qrDate==null||qrDate.isEmpty()){
                                            qrDate = qrScanDate==null?"":qrScanDate; // 최초 QR스캔 일인경우
                                        }
                                        parameters.put("pmiResultItemDTO.qrScanDate", qrDate);

                                        String str = "";
                                        // For each item, in build order, the loop reads status,
                                        // notes and value by index tag, checks their lengths and
                                        // appends one block to str. The first failing item stops
                                        // the whole save before any request is sent.
                                        for (int i = 0; i < checkList.size(); i++) {
                                            CheckVO checkInfo = (CheckVO) checkList.get(i);

                                            // The status field's tag holds the chosen CodeVO. If
                                            // nothing is chosen it is null and an empty status is
                                            // sent. This lookup runs for every item, so viewMap
                                            // must hold a checkStatus entry for every index.
                                            CodeVO codeVO = (CodeVO) ((CustomTextView) viewMap.get("checkStatus" + i)).getTag();
                                            String svalue = "";
                                            String checkStatus = "";
                                            if (codeVO != null) {
                                                checkStatus = codeVO.getKey().trim();
                                            } else {
                                                checkStatus = "";
                                            }

                                            String checkRemarks = ((CustomEditText) viewMap.get("checkRemark" + i)).getText().toString();

                                            // Notes longer than 200 characters, for example 201,
                                            // stop the save with the result-notes label followed
                                            // by app_msg066.
                                            if (checkRemarks.length() > 200) {
                                                Function.setToast(context, Config.work_resnotes + Config.app_msg066);
                                                Function.closeDialog();
                                                return;
                                            }

                                            // Number values are checked by counting characters,
                                            // not by parsing. Up to 10 characters are allowed
                                            // before the point, or 11 when a minus sign appears
                                            // anywhere, and at most 3 after it. Example:
                                            // -1234567890.5 has 11 before the point and passes.
                                            // 12345678901 fails with app_msg066. 1.2345 has 4
                                            // decimals and fails with app_msg068.
                                            if (checkInfo.getInputType().equals("NUM") && !((CustomEditText) viewMap.get("checkValue" + i)).getText().toString().trim().equals("")) {
                                                svalue = ((CustomEditText) viewMap.get("checkValue" + i)).getText().toString().trim();

                                                int maxValue = 10;
                                                if (svalue.indexOf("-") > -1) {
                                                    // 음수
                                                    maxValue = 11;
                                                }

                                                if (svalue.indexOf(".") > -1) {

                                                    int front = svalue.substring(0, svalue.indexOf(".")).length();
                                                    if (front > maxValue) {
                                                        Function.setToast(context, Config.app_msg066);
                                                        Function.closeDialog();
                                                        return;
                                                    }

                                                    int back = svalue.substring(svalue.indexOf(".") + 1, svalue.length()).length();
                                                    if (back > 3) {
                                                        Function.setToast(context, Config.app_msg068);
                                                        Function.closeDialog();
                                                        return;
                                                    }

                                                } else {
                                                    if (svalue.length() > maxValue) {
                                                        Function.setToast(context, Config.app_msg066);
                                                        Function.closeDialog();
                                                        return;
                                                    }
                                                }

                                            } else if ((checkInfo.getInputType().equals("TXT") || (checkInfo.getInput_type() != null && checkInfo.getInput_type().equals("TXT"))) && !((CustomEditText) viewMap.get("checkValue" + i)).getText().toString().trim().equals("")) {
                                                svalue = ((CustomEditText) viewMap.get("checkValue" + i)).getText().toString().trim();

                                                // Text values longer than 12 characters after
                                                // trimming fail with app_msg069. An empty value
                                                // skips both checks and is sent as an empty string.
                                                if (svalue.length() > 12) {
                                                    Function.setToast(context, Config.app_msg069);
                                                    Function.closeDialog();
                                                    return;
                                                }
                                            }

                                            // One block of four "&key=value" pairs is appended per
                                            // item, in the same order for every item. Empty value,
                                            // status or remark still appends its key, so the four
                                            // arrays stay index-aligned with inspItemNoArray.
                                            // Value and remark are URL-encoded; the senders decode
                                            // them after splitting.
                                            str += "&pmiResultItemDTO.inspItemNoArray=" + checkInfo.getInspItemNo();
                                            str += "&pmiResultItemDTO.checkValueArray=" + URLEncoder.encode(svalue, "UTF-8");
                                            str += "&pmiResultItemDTO.checkStatusArray=" + checkStatus;
                                            str += "&pmiResultItemDTO.checkRemarkArray=" + URLEncoder.encode(checkRemarks, "UTF-8");
                                        }

                                        // 사진 서버 전송
                                        int seq = 0;
                                        // Four photo slots are scanned. A slot with a new file
                                        // (imgFile tag) sends imgFile. Otherwise a slot with an
                                        // existing image (image tag) sends imgFileNo. Empty slots
                                        // are skipped, and seq closes the gaps: if only slots 0
                                        // and 2 are filled, they are sent as pmiImgDTOList[0] and
                                        // [1]. The imgDesc view's tag supplies imgSeqNo and must
                                        // be non-null for any used slot.
                                        for(int i=0; i<4; i++){ // 사진 최대 4개
                                            if(((CustomTextView) viewMap.get("pmiImgDTOList["+i+"].imgFile")).getTag()!=null) {
                                                parameters.put("pmiImgDTOList[" + seq + "].imgDesc", ((CustomEditText) viewMap.get("pmiImgDTOList[" + i + "].imgDesc")).getText().toString().trim());
                                                parameters.put("pmiImgDTOList[" + seq + "].imgSeqNo", ((CustomEditText) viewMap.get("pmiImgDTOList[" + i + "].imgDesc")).getTag().toString());
                                                parameters.put("pmiImgDTOList[" + seq + "].imgFile", ((CustomTextView) viewMap.get("pmiImgDTOList[" + i + "].imgFile")).getTag().toString());
                                                seq++;
                                            }else if(((ImageView) viewMap.get("pmiImgDTOList["+i+"].image")).getTag()!=null) {
                                                parameters.put("pmiImgDTOList[" + seq + "].imgDesc", ((CustomEditText) viewMap.get("pmiImgDTOList[" + i + "].imgDesc")).getText().toString().trim());
                                                parameters.put("pmiImgDTOList[" + seq + "].imgSeqNo", ((CustomEditText) viewMap.get("pmiImgDTOList[" + i + "].imgDesc")).getTag().toString());
                                                parameters.put("pmiImgDTOList[" + seq + "].imgFileNo", ((ImageView) viewMap.get("pmiImgDTOList["+i+"].image")).getTag().toString());
                                                seq++;
                                            }
                                        }

                                        // The item blocks travel as one string under
                                        // checkListData, next to the flat header and photo
                                        // entries.
                                        parameters.put("checkListData", str);

                                        // 쓰레드를 이용한 점검 결과 저장
                                        Thread thread = new CheckThread(context, PageURL.MPMIRESULTITEM, 500002, parameters, resultHandler);
                                        // The reply arrives as message 500002, which uploads
                                        // attachments and then reloads the list.
                                        thread.start();
                                    } catch (NumberFormatException e) {
                                        Function.setToast(context, Config.app_msg070);
                                        Function.closeDialog();
                                    } catch (Exception e) {
                                        AppLog.write("=====LogEx=====", e.getMessage());
                                        Function.closeDialog();
                                    }
                                }

                            }).setNegativeButton(Config.button_close, null).create();

                    // When the dialog shows, the helpers fill new window params from it and set
                    // their width, and those params are then applied to the dialog window.
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                            ViewUtils.copyWindowAttributes(alertDialog, params);
                            params.width = ViewUtils.getDialogWidth(alertDialog);
                            alertDialog.getWindow().setAttributes(params);
                        }
                    });
                    alertDialog.show();
                }
            });
            saveCloseButton.setText(Config.button_saveclose);
            ViewUtils.setButtonPadding(viewSize.heightPixels, 1, 1260, saveCloseButton, 0, 0, 0);

            // Same hiding rules as the approval button: no items, or no SAVECLOSE grant.
            if(detailData.getList().size()==0){
                saveCloseButton.setVisibility(View.GONE);
            }

            if(Function.getButtonGrant("PMI_DETAIL", "SAVECLOSE")==false){
                saveCloseButton.setVisibility(View.GONE);
            }

            buttonRow.addView(saveCloseButton);
        }
        // Counts the children that are not GONE. If none are left, the row is hidden so an empty
        // bar takes no space.
        int visibleCount = 0;
        for (int i = 0; i < buttonRow.getChildCount(); i++) {
            int visibility = buttonRow.getChildAt(i).getVisibility();
            if (visibility != View.GONE) {
                visibleCount++;
            }
        }
        if (visibleCount == 0) {
            buttonRow.setVisibility(View.GONE);
        }

        mainContent.addView(buttonRow);

        // Adds mainContent to this scroll view as its content.
        this.addView(mainContent);
        return this;
    }

    /**
     * Stores context and data, reads the display metrics and creates a new viewMap and
     * requiredList. Being final, it cannot be overridden by subclasses. Example for margin: a
     * screen 1080 px wide gives 1080*14/800 = 18.
     */
    public final void init(Context context, CheckDetailDataVO datas) {
        this.context = context;
        detailData = datas;
        viewSize = getResources().getDisplayMetrics();
        viewMap = new HashMap<String, View>();
        requiredList = new ArrayList<RequiredVO>();
        margin = viewSize.widthPixels * 14 / 800;
    }

    /**
     * Formats the scan time as year-month-day and 24-hour time with seconds, zero-padded, in the
     * default time zone. Set it before buildView for it to appear on screen. The save reads it
     * only when OK is pressed.
     */
    public void setQrScanDate(Date qrScanDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        this.qrScanDate = dateFormat.format(qrScanDate);
    }

    /**
     * Declares no methods; it only types the callback that is handed on to WorkDetailView.
     */
    public interface DetailCallback {
    }
}
