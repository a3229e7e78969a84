/*
 * Builds a screen for entering inspection results inside a PatrolList and sends those results to
 * the server. buildFieldRow makes one titled row per field and passes fieldViews, requiredList and
 * the field name to the row classes; submitResult later reads the inputs back from fieldViews by
 * name, checks them and starts a CheckThread. Replies from that thread and from the file and work
 * threads arrive on resultHandler on the main thread. The handler either starts a file upload
 * after a successful save and then calls close(), or hides the stacked screens and appends a
 * WorkDetailView. The progress dialog that submitResult opens is closed by the closeDialog calls
 * in the handler branches and in the validation failures.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.CheckThread;
import com.zallanix.jump.content.thread.FileThread;
import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.content.view.PatrolList;
import com.zallanix.jump.content.vo.CheckDetailDataVO;
import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.CheckItemRow;
import app.layout.CodeSelectRow;
import app.layout.FileListView;
import app.layout.FormButton;
import app.layout.RequiredInputField;
import app.layout.CheckItemRow2;
import app.layout.SingleLineInputField;
import app.layout.StyledButton;
import app.layout.StyledTextView;
import app.layout.WoNoRow;
import app.layout.ViewUtils;
import app.layout.VisibilityTouchListener;
import app.log.AppLog;
import layout.ContextHolder2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 점검 결과 입력 화면입니다. 항목별 입력 행을 생성하고 결과를 서버에 제출합니다.
 */
@SuppressLint("ViewConstructor")
public class CheckResultView extends CodeTextScrollView {

    // View
    public Context context;
    /**
     * Expected to be a CallbackAdapter whose target is a PatrolController.DetailListener. close()
     * casts it that way, so any other implementation throws ClassCastException there.
     */
    public ResultCallback callback;
    /**
     * Screen size in pixels. Every size here is width times n / 800 or height times n / 1260; for
     * example, a 1920-pixel-tall screen turns the 24/1260 margin into 46080 / 1260 = 36 pixels
     * after integer division.
     */
    public DisplayMetrics metrics;

    // input
    public CheckDetailDataVO detailData;

    /**
     * Set in the constructor to the same width as the marker square in each title line,
     * widthPixels * 14 / 800.
     */
    public int iconWidth = 0;
    public static final int DEFAULT_CODE = 0;

    // field map
    public HashMap<String, View> fieldViews;
    /**
     * Supplies the isComp, isResult, conUncheck, inspNo, inspTempNo and equipNo values that
     * submitResult sends. The constructor does not create this map, so it must be assigned before
     * submission or the first get throws NullPointerException.
     */
    public HashMap<String, String> resultFields;

    // 체크리스트 데이터
    public List<?> checkList;

    /**
     * title, subtitle and template are handed unchanged to the WorkDetailView built in the 700013
     * branch.
     */
    public String title;
    public String subtitle;

    /**
     * Replaced by the WorkVO of a 700001 reply and changed in place by the 700006 and 700013
     * replies, so those two branches need it to be non-null.
     */
    public WorkVO workVO;

    public InspectionDetailView.DetailCallback template;

    public boolean editable = true;

    // required fields
    public List<RequiredVO> requiredList;

    // API response handler
    public Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // In every reply, arg1 0 means failure and msg.obj holds the text shown as a toast,
            // while arg1 1 means success and msg.obj holds the payload. Other non-zero arg1 values
            // pass through without action. Because the Handler is bound to the main looper, worker
            // threads can post here and the view changes run on the UI thread.
            switch (msg.what) {

                // Reply to the FileThread started in the 500002 branch. A successful upload ends
                // the save chain by closing this view.
                case 100001:
                    // 파일 Upload
                    Function.closeDialog();
                    if (msg.arg1 != 0) {

                        close();
                    } else
                        Function.setToast(context, (String) msg.obj);
                    break;

                // Reply to the upload started in the 700001 branch; msg.obj is the attachment list
                // for the new WorkDetailView.
                case 100003:
                    // 작업지시 파일 Upload
                    Function.closeDialog();
                    if (msg.arg1 != 0) {

                        if (msg.arg1 == 1) {

                            List attachList = (List) msg.obj;

                            // The parent must be a PatrolList, otherwise this cast throws
                            // ClassCastException.
                            LinearLayout view = (PatrolList) getParent();

                            // The loop starts at 1, so the first child stays visible. Every later
                            // child, this view included, is hidden before the detail view is
                            // appended after them.
                            for (int i = 1; i < view.getChildCount(); i++)
                                view.getChildAt(i).setVisibility(GONE);

                            WorkDetailView detail = new WorkDetailView(context, workVO, attachList);
                            detail.buildView();

                            view.addView(detail);
                        }

                    } else
                        Function.setToast(context, (String) msg.obj);
                    break;

                // Reply to submitResult's CheckThread. After a successful save, the file rows in
                // the fileForm container are uploaded as a second step; if there are none, the
                // dialog and this view are closed directly.
                case 500002:
                    // 점검결과 저장
                    if (msg.arg1 != 0) {

                        if (msg.arg1 == 1) {

                            // fieldViews must hold a LinearLayout under fileForm. Its LinearLayout
                            // children are file rows: the first child of each shows the file name
                            // and the row's tag holds the URI string. Children of other types are
                            // skipped.
                            if (((LinearLayout) fieldViews.get("fileForm")).getChildCount() > 0) {

                                List<FileVO> fileList = new ArrayList<>();

                                for (int i = 0; i < ((LinearLayout) fieldViews.get("fileForm")).getChildCount(); i++) {

                                    if (((LinearLayout) fieldViews.get("fileForm")).getChildAt(i) instanceof LinearLayout) {

                                        FileVO file = new FileVO();

                                        file.setFile_name(((CustomTextView) ((LinearLayout) ((LinearLayout) fieldViews.get("fileForm")).getChildAt(i)).getChildAt(0)).getText().toString());
                                        file.setFile_uri((String) ((LinearLayout) fieldViews.get("fileForm")).getChildAt(i).getTag());

                                        fileList.add(file);
                                    }
                                }

                                // The list can be empty even when fileForm has children, if none
                                // of them is a LinearLayout.
                                if (fileList.size() > 0) {

                                    String inspNo = (String) detailData.getHashmap().get("inspNo");

                                    String timeNo = (String) detailData.getHashmap().get("inspTimeNo");

                                    // The object number starts from inspNo. The
                                    // ViewUtils.concat("|", timeNo) suffix is appended only when
                                    // timeNo is non-null and non-empty, so a missing time number
                                    // adds nothing.
                                    String objNo = ViewUtils.newBuilder(inspNo).append(timeNo != null && !timeNo.isEmpty() ? ViewUtils.concat("|", timeNo) : "").toString();

                                    // 액션 설정
                                    HashMap<String, Object> param = ViewUtils.singleEntryMap("strutsAction", "1000");

                                    // 인증키 설정
                                    ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", param, "authKey", "fileUploadDTO.docType", "INSPRESULT");

                                    param.put("fileUploadDTO.objectNo", objNo);

                                    // The FileVO list itself, not a string, is stored under
                                    // fileUri for FileThread to read.
                                    param.put("fileUri", fileList);

                                    // The upload replies as message 100001, which closes the
                                    // dialog and this view on success.
                                    FileThread fileThread = new FileThread(context, PageURL.MFILEUPLOAD, 100001, param, resultHandler);
                                    fileThread.start();

                                } else {

                                    Function.closeDialog();
                                    close();
                                }

                            } else {

                                Function.closeDialog();
                                close();
                            }
                        }

                    } else {

                        Function.closeDialog();
                        Function.setToast(context, (String) msg.obj);
                    }
                    break;

                case 700001:
                    // 작업지시 FileUpload
                    Function.closeDialog();
                    if (msg.arg1 != 0) {

                        if (msg.arg1 == 1) {

                            // msg.obj is a WorkVO. Its work number becomes the object number of a
                            // WORK-type upload whose reply arrives as 100003.
                            workVO = (WorkVO) msg.obj;

                            HashMap<String, Object> param = ViewUtils.singleEntryMap("strutsAction", "2000");

                            ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", param, "authKey", "fileUploadDTO.docType", "WORK");

                            param.put("fileUploadDTO.objectNo", workVO.getWoNo());

                            FileThread fileThread = new FileThread(context, PageURL.MFILEUPLOAD, 100003, param, resultHandler);
                            fileThread.start();
                        }

                    } else
                        Function.setToast(context, (String) msg.obj);
                    break;

                // On success the work number arrives as a String and is written into the existing
                // workVO, then a detail request follows. The progress dialog stays open until the
                // 700013 reply closes it.
                case 700006:
                    // 작업지시 단건조회
                    if (msg.arg1 != 0) {

                        if (msg.arg1 == 1) {

                            String code = (String) msg.obj;

                            workVO.setWoNo(code);

                            HashMap<String, Object> param = new HashMap<>();

                            param.put("strutsAction", "1080");

                            // Unlike the other branches, this map is built directly and carries
                            // only the action and the stored authKey.
                            param.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));

                            WorkThread workThread = new WorkThread(context, PageURL.MWOORDDETAIL, 700013, param, resultHandler);
                            workThread.start();
                        }

                    } else {

                        Function.closeDialog();
                        Function.setToast(context, (String) msg.obj);
                    }
                    break;

                case 700013:
                    // 작업지시 상세조회
                    Function.closeDialog();
                    if (msg.arg1 != 0) {

                        if (msg.arg1 == 1) {

                            // The custom list is stored on workVO, which is then shown in a
                            // WorkDetailView with an empty attachment list and this view's title,
                            // subtitle and template.
                            List customList = (List) msg.obj;

                            workVO.setCustomList(customList);

                            LinearLayout view = (PatrolList) getParent();

                            for (int i = 1; i < view.getChildCount(); i++)
                                view.getChildAt(i).setVisibility(GONE);

                            WorkDetailView detail = new WorkDetailView(context, workVO, new ArrayList<>(), title, subtitle, template);
                            detail.buildView();

                            view.addView(detail);
                        }

                    } else
                        Function.setToast(context, (String) msg.obj);
                    break;
            }
        }
    };


    /**
     * CheckResultView 생성자 - 체크 결과 뷰를 생성합니다.
     */
    public CheckResultView(Context context, CheckDetailDataVO detailData, ResultCallback callback) {
        // The constructor only stores its inputs and creates fieldViews and requiredList. No rows
        // are built here, so buildFieldRow must run for every field before submitResult can find
        // its views.
        super(context);

        this.context = context;
        this.detailData = detailData;
        this.callback = callback;
        this.metrics = getResources().getDisplayMetrics();
        this.fieldViews = new HashMap<>();
        this.requiredList = new ArrayList<>();

        // On a 1080-pixel-wide screen this is 1080 * 14 / 800 = 18 pixels, since 18.9 is
        // truncated.
        iconWidth = metrics.widthPixels * 14 / 800;
    }

    // Close

    /**
     * 현재 뷰를 닫고 이전 화면으로 되돌리는 기능입니다.
     */
    public void close() {

        LinearLayout parent = (PatrolList) getParent();

        // Second-to-last child: with three children this is index 1, which is the child just
        // before this view when this view is last. It is made visible again before this view is
        // removed.
        int idx = parent.getChildCount() - 2;

        View child = parent.getChildAt(idx);
        child.setVisibility(VISIBLE);

        // After removal, the callback's target listener is asked to reload the patrol detail with
        // a null argument.
        parent.removeView(this);

        ((PatrolController.DetailListener) ((CallbackAdapter) callback).target).outer.loadPatrolDetail(null);
    }

    /**
     * 입력 가능한 필드 행을 동적으로 생성합니다. 필드 타입에 따라 적절한 입력 방식을 제공합니다.
     */
    @SuppressLint("ClickableViewAccessibility")
    public LinearLayout buildFieldRow(String title, LinearLayout parent, int type, Object value, boolean readOnly, OnClickListener listener, String name, boolean required, int formType) {

        // Each row is a vertical container. It holds a title line (marker square, title text and,
        // for type 5 or formType 9, a button), then a body chosen by formType and, outside
        // formType 1, 2, 3 and 9, by type, then a thin divider. The row is added to parent and
        // also returned.
        LinearLayout layout = new LinearLayout(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = metrics.heightPixels * 24 / 1260;

        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout tLayout = new LinearLayout(context);

        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tParams.bottomMargin = metrics.heightPixels * 14 / 1260;

        tLayout.setLayoutParams(tParams);
        tLayout.setOrientation(LinearLayout.HORIZONTAL);
        tLayout.setGravity(Gravity.START | Gravity.CENTER);

        ImageView img = new ImageView(context);

        LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(metrics.widthPixels * 14 / 800, metrics.heightPixels * 14 / 1260);
        iParams.rightMargin = metrics.widthPixels * 16 / 800;
        iParams.leftMargin = metrics.widthPixels * 1 / 800;

        img.setLayoutParams(iParams);
        // Required and optional fields get different marker colours.
        img.setBackgroundColor(Color.parseColor(required ? "#FF9D0A0E" : "#FF888888"));

        tLayout.addView(img);

        TextView tTv = new CustomTextView(context);

        tTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tTv.setTextColor(Color.parseColor("#FF333333"));
        tTv.setText(title);

        tLayout.addView(tTv);

        LinearLayout resLayout = null;
        CustomTextView resTv = null;

        // type 5 is tested before formType 9. A row that has both gets the attach button with
        // RowTouchListener rather than the add button.
        if (type == 5) {

            LinearLayout fileLayout = new LinearLayout(context);

            LinearLayout.LayoutParams fParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, metrics.heightPixels * 60 / 1260);
            fParams.leftMargin = metrics.widthPixels * 16 / 800;

            ViewUtils.setLayoutColor(fileLayout, fParams, "#FFBCBCBC");
            fileLayout.setPadding(metrics.widthPixels * 2 / 800, metrics.heightPixels * 2 / 1260, metrics.widthPixels * 2 / 800, metrics.heightPixels * 2 / 1260);

            if (!readOnly) {

                fileLayout.setClickable(true);
                // Only editable rows get the touch listener; read-only rows show the button, but
                // it does not react.
                fileLayout.setOnTouchListener(new RowTouchListener(this, type));
            }

            resLayout = new LinearLayout(context);
            ViewUtils.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, resLayout);

            // Editable and read-only rows use different backgrounds. The formType 9 branch sets
            // the same pair with the condition reversed.
            resLayout.setBackgroundColor(!readOnly ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#FFF8F2E8"));
            resLayout.setGravity(Gravity.CENTER_VERTICAL);
            resLayout.setPadding(metrics.widthPixels * 20 / 800, metrics.heightPixels * 10 / 1260, metrics.widthPixels * 20 / 800, metrics.heightPixels * 10 / 1260);

            ImageView fImg = new ImageView(context);

            LinearLayout.LayoutParams ifParams = new LinearLayout.LayoutParams(metrics.widthPixels * 30 / 800, metrics.heightPixels * 24 / 1260);
            fImg.setLayoutParams(ifParams);
            fImg.setBackgroundResource(R.drawable.file_icon);

            resLayout.addView(fImg);

            resTv = new CustomTextView(context);

            LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rParams.leftMargin = metrics.widthPixels * 10 / 800;

            ViewUtils.styleText(resTv, rParams, (float)0.8, 0, "#FF333333");
            resTv.setText(Config.common_attached);

            resLayout.addView(resTv);

            fileLayout.addView(resLayout);
            tLayout.addView(fileLayout);

        } else if (formType == 9) {

            // For formType 9, value must be a CheckDetailDataVO, otherwise this cast throws
            // ClassCastException.
            CheckDetailDataVO view = (CheckDetailDataVO)value;

            LinearLayout fileLayout = new LinearLayout(context);

            LinearLayout.LayoutParams fParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, metrics.heightPixels * 60 / 1260);
            fParams.leftMargin = metrics.widthPixels * 16 / 800;

            ViewUtils.setLayoutColor(fileLayout, fParams, "#FFBCBCBC");
            fileLayout.setPadding(metrics.widthPixels * 2 / 800, metrics.heightPixels * 2 / 1260, metrics.widthPixels * 2 / 800, metrics.heightPixels * 2 / 1260);

            if (!readOnly) {

                fileLayout.setClickable(true);
                fileLayout.setOnTouchListener(VisibilityTouchListener.DEFAULT_TOGGLE);
            }

            // 이미 이미지가 있으면 추가 버튼 숨김
            if (view.getImageList() != null && view.getImageList().size() > 0)
                fileLayout.setVisibility(GONE);

            resLayout = new LinearLayout(context);
            ViewUtils.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, resLayout);

            resLayout.setBackgroundColor(readOnly ? Color.parseColor("#FFF8F2E8") : Color.parseColor("#FFFFFFFF"));
            resLayout.setGravity(Gravity.CENTER_VERTICAL);
            resLayout.setPadding(metrics.widthPixels * 20 / 800, metrics.heightPixels * 10 / 1260, metrics.widthPixels * 20 / 800, metrics.heightPixels * 10 / 1260);

            ImageView fImg = new ImageView(context);

            LinearLayout.LayoutParams ifParams = new LinearLayout.LayoutParams(metrics.widthPixels * 30 / 800, metrics.heightPixels * 24 / 1260);
            fImg.setLayoutParams(ifParams);
            fImg.setBackgroundResource(R.drawable.file_add_icon);

            resLayout.addView(fImg);

            resTv = new CustomTextView(context);

            LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rParams.leftMargin = metrics.widthPixels * 10 / 800;

            ViewUtils.styleText(resTv, rParams, (float)0.8, 0, "#FF333333");
            resTv.setText(Config.button_add);

            resLayout.addView(resTv);

            fileLayout.addView(resLayout);
            tLayout.addView(fileLayout);
        }

        layout.addView(tLayout);

        // formType 1, 2 and 3 each pick a dedicated row class. formType 3 places its widget in the
        // title line beside the title instead of under it.
        if (formType == 1) {

            CheckItemRow itemRow = new CheckItemRow(context);
            itemRow.buildCheckRow(title, value, readOnly, name, fieldViews, requiredList);
            layout.addView(itemRow);

        } else if (formType == 2) {

            CheckItemRow2 resultRow = new CheckItemRow2(context);
            resultRow.buildRow(title, value, readOnly, name, fieldViews, requiredList);
            layout.addView(resultRow);

        } else if (formType == 3) {

            WoNoRow actionView = new WoNoRow(context);
            actionView.buildRow(value, readOnly, listener, required, fieldViews, requiredList);
            tLayout.addView(actionView);

        } else if (formType != 9) {

            View f = null;

            // Maps type to a widget class. Each one receives the title, value, read-only flag,
            // name, fieldViews and requiredList; the label and plain-button cases receive fewer of
            // these.
            switch (type) {

                case 0:
                    SingleLineInputField ef = new SingleLineInputField(context);
                    ef.bindInputField(title, type, value, readOnly, name, required, fieldViews, requiredList);
                    f = ef;
                    break;

                case 3:
                    RequiredInputField tf = new RequiredInputField(context);
                    tf.bindField(title, type, value, readOnly, name, required, fieldViews, requiredList);

                    // Only the remarks field is given a minimum of one line.
                    if ("remarks".equals(name))
                        tf.setMinLines(1);
                    f = tf;
                    break;

                case 1:
                    CodeSelectRow cb = new CodeSelectRow(context);
                    cb.buildRow(title, type, value, readOnly, listener, name, required, fieldViews, requiredList);
                    f = cb;
                    break;

                case 4:
                    FormButton bf = new FormButton(context);
                    bf.style(title, type, value, readOnly, listener, name, required, fieldViews, requiredList);
                    f = bf;
                    break;

                case 5:
                    FileListView df = new FileListView(context);
                    df.initForResult(title, type, value, readOnly, listener, name, required, fieldViews, requiredList, "INSPRESULT");
                    f = df;
                    break;

                case 6:
                    StyledTextView label = new StyledTextView(context);
                    label.bind(value, name);
                    f = label;
                    break;

                case 2:
                    StyledButton button = new StyledButton(context);
                    button.style(value, readOnly, listener);
                    f = button;
                    break;

                default:
                    break;
            }

            layout.addView(f);

            // formType == 0 이면서 name이 null인 경우 숨기기
            if (formType == 0 && name == null)
                f.setVisibility(GONE);

        } else {

            // The formType 9 body is the image rows from ContextHolder2, built from the same value
            // that the add button checked.
            ContextHolder2 attachView = new ContextHolder2(context);
            attachView.addImageRows(title, value, readOnly, name, fieldViews, requiredList);
            layout.addView(attachView);
        }

        LinearLayout dLayout = new LinearLayout(context);

        // The divider height is heightPixels / 1260 in integer division, which is 1 pixel on a
        // 1920-pixel-tall screen.
        LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels * 1 / 1260);
        dParams.topMargin = metrics.heightPixels * 24 / 1260;

        ViewUtils.addLayoutWithColor(dLayout, dParams, "#FFD7D7D7", layout, dLayout);

        parent.addView(layout);

        return layout;
    }

    /**
     * A marker interface with no methods. close() reaches the listener through a cast to
     * CallbackAdapter instead.
     */
    public interface ResultCallback {
    }


    /**
     * 확인 다이얼로그에서 결과 제출을 실행합니다.
     */
    public static void onSubmitConfirm(CheckResultView view, DialogInterface dialog, int which) {
        // The dialog and which arguments are ignored. This public static entry point lets a
        // confirmation dialog's action start the private submitResult.
        view.submitResult();
    }


    // Submit

    /**
     * 입력된 데이터를 서버에 제출하는 기능입니다.
     */
    private void submitResult() {

        // Each validation failure shows a toast, closes the dialog and returns before any request
        // is sent. The CheckThread, which replies as message 500002, starts only when every
        // checklist item passes.
        try {

            // Dialog
            Function.showDialog(context, Config.app_msg038);

            HashMap<String, Object> param = new HashMap<>();

            // 액션 설정
            param.put("strutsAction", "9993");

            // 인증키 설정
            param.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));

            param.put("pmiResultItemDTO.isComp", resultFields.get("isComp"));
            param.put("pmiResultItemDTO.isResult", resultFields.get("isResult"));
            param.put("pmiResultItemDTO.conUncheck", resultFields.get("conUncheck"));
            param.put("pmiResultItemDTO.inspNo", resultFields.get("inspNo"));
            param.put("pmiResultItemDTO.inspTempNo", resultFields.get("inspTempNo"));
            param.put("pmiResultItemDTO.equipNo", resultFields.get("equipNo"));
            // fieldViews must hold a CustomEditText under resultRemarks; its text is sent trimmed.
            param.put("pmiResultItemDTO.resultRemarks", ((CustomEditText)fieldViews.get("resultRemarks")).getText().toString().trim());

            // 체크리스트
            StringBuilder checkListData = new StringBuilder();

            // For each index i, fieldViews must hold checkStatus i, checkRemark i and checkValue
            // i. checkList order must therefore match the indexes the rows were built with.
            for (int i = 0; i < checkList.size(); i++) {

                CheckVO vo = (CheckVO) checkList.get(i);

                String status = "";

                // The selected CodeVO is kept as the status view's tag. With no selection, the
                // status is sent as an empty string.
                CodeVO selectedCode = (CodeVO) ((CustomTextView) fieldViews.get("checkStatus" + i)).getTag();

                if (selectedCode != null)
                    status = selectedCode.getKey().trim();

                String remark = ((CustomEditText) fieldViews.get("checkRemark" + i)).getText().toString();

                // A remark longer than 200 characters stops the whole submission, not just this
                // item.
                if (remark.length() > 200) {

                    Function.setToast(context, (Config.work_resnotes + Config.app_msg066));
                    Function.closeDialog();

                    return;
                }

                String value = "";

                // NUM values are checked only when they are non-blank; a blank value is sent as an
                // empty string.
                if (vo.getInputType().equals("NUM") && !(((CustomEditText) fieldViews.get("checkValue" + i)).getText().toString().trim()).equals("")) {

                    // At most 10 characters are allowed before the decimal point, or 11 when a
                    // minus sign is present. For example, "-1234567890.5" has an 11-character
                    // integer part and passes, while "12345678901" has 11 characters and no sign,
                    // so it fails.
                    int cnt = 10;

                    value = ((CustomEditText) fieldViews.get("checkValue" + i)).getText().toString().trim();

                    if (value.contains("-"))
                        cnt += 1;

                    if (value.contains(".")) {

                        if (value.substring(0, value.indexOf(".")).length() > cnt) {

                            Function.setToast(context, Config.app_msg066);
                            Function.closeDialog();
                            return;

                        } else if (value.substring(value.indexOf(".") + 1).length() > 3) {

                            // The fraction allows at most 3 digits. For example, "1.2345" passes
                            // the integer check but its 4-digit fraction fails here.
                            Function.setToast(context, Config.app_msg068);
                            Function.closeDialog();
                            return;
                        }

                    } else {

                        if (value.length() > cnt) {

                            Function.setToast(context, Config.app_msg066);
                            Function.closeDialog();

                            return;
                        }
                    }

                } else if ((vo.getInputType().equals("TXT") || "TXT".equals(vo.getInput_type())) && !(((CustomEditText) fieldViews.get("checkValue" + i)).getText().toString().trim()).equals("")) {

                    // TXT is recognised through either getInputType or getInput_type. A trimmed
                    // value longer than 12 characters is rejected.
                    value = ((CustomEditText) fieldViews.get("checkValue" + i)).getText().toString().trim();

                    if (value.length() > 12) {

                        Function.setToast(context, Config.app_msg069);
                        Function.closeDialog();
                        return;
                    }
                }

                // Each item adds four parallel array parameters as a query-string fragment. Value
                // and remark are URL-encoded as UTF-8, while the item number and status are
                // appended as they are.
                checkListData.append("&pmiResultItemDTO.inspItemNoArray=" + vo.getInspItemNo() + "&pmiResultItemDTO.checkValueArray=" + URLEncoder.encode(value, "UTF-8") + "&pmiResultItemDTO.checkStatusArray=" + status + "&pmiResultItemDTO.checkRemarkArray=" + URLEncoder.encode(remark, "UTF-8"));
            }

            // 이미지 처리
            int imgIdx = 0;

            // There are four image slots, and each needs imgFile, image and imgDesc entries in
            // fieldViews. A slot whose imgFile view has a tag sends imgFile, one whose image view
            // has a tag sends imgFileNo, and empty slots are skipped.
            for (int i = 0; i < 4; i++) {

                if (fieldViews.get("pmiImgDTOList[" + i + "].imgFile").getTag() != null) {

                    param.put("pmiImgDTOList[" + imgIdx + "].imgDesc", ((CustomEditText)fieldViews.get("pmiImgDTOList[" + i + "].imgDesc")).getText().toString().trim());
                    // The sequence number comes from the description view's tag, not from the slot
                    // index.
                    param.put("pmiImgDTOList[" + imgIdx + "].imgSeqNo", fieldViews.get("pmiImgDTOList[" + i + "].imgDesc").getTag().toString());
                    param.put("pmiImgDTOList[" + imgIdx + "].imgFile", fieldViews.get("pmiImgDTOList[" + i + "].imgFile" ).getTag().toString());

                    // imgIdx counts only filled slots, so images in slots 0 and 2 are sent as
                    // indexes 0 and 1.
                    imgIdx++;

                } else if (fieldViews.get("pmiImgDTOList[" + i + "].image").getTag() != null) {

                    param.put("pmiImgDTOList[" + imgIdx + "].imgDesc", ((CustomEditText)fieldViews.get("pmiImgDTOList[" + i + "].imgDesc")).getText().toString().trim());
                    param.put("pmiImgDTOList[" + imgIdx + "].imgSeqNo", fieldViews.get("pmiImgDTOList[" + i + "].imgDesc").getTag().toString());
                    param.put("pmiImgDTOList[" + imgIdx + "].imgFileNo", fieldViews.get("pmiImgDTOList[" + i + "].image" ).getTag().toString());

                    imgIdx++;
                }
            }

            // The whole checklist fragment travels as a single parameter value.
            param.put("checkListData", checkListData.toString());

            CheckThread scheduleThread = new CheckThread(context, PageURL.MPMIRESULTITEM, 500002, param, resultHandler);
            scheduleThread.start();

        } catch (NumberFormatException nf) {

            // A NumberFormatException aborts with a toast and closes the dialog; any other
            // exception, including an encoding failure from URLEncoder, is only logged.
            Function.setToast(context, Config.app_msg070);
            Function.closeDialog();

        } catch (Exception ex) {

            AppLog.error("=====LogEx=====", ex.getMessage());
        }
    }
}
