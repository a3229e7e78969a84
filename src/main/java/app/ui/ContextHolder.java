/*
 * Builds form rows for an AcceptVO record and drives the follow-up network steps through one
 * shared handler. addFormRow assembles each row (a label with a required bar, an optional attach
 * button, and a body chosen by spaceType or else viewType) and registers inputs in viewMap and
 * requiredList, which the handler reads later. Background threads report to the handler by what
 * code: a successful accept or reject uploads the files listed under "fileForm", and that result
 * shows a message and calls reloadList. A work result requests its files, and that result replaces
 * the list with a WorkDetailView. Sizes scale from an 800 by 1260 reference.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layout.AcceptFieldsLayout;
import app.layout.BaseRow;
import app.layout.CodeSelectRow;
import app.layout.EquipFieldsLayout;
import app.layout.FileListView;
import app.layout.FormButton;
import app.layout.LeftAlignedButton;
import app.layout.MenuOpenListener13;
import app.layout.MenuOpenListener14;
import app.layout.MngUserRow;
import app.layout.ReqMngUserRow;
import app.layout.RequiredInputField;
import app.layout.SingleLineInputField;
import app.layout.StyledButton;
import app.layout.StyledTextView;
import app.layout.ViewUtils;
import app.layout.WorkPeriodRow;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.FileThread;
import com.zallanix.jump.content.view.AcceptList;
import com.zallanix.jump.content.vo.AcceptVO;
import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The holder must be added to an AcceptList, because the handler and reloadList cast getParent()
 * to that type.
 */
public class ContextHolder extends CodeTextScrollView {

    public Context context;
    /**
     * Named views registered by the row builders (such as "reqType" and "mngDeptNo") and read back
     * by the handler, which expects a LinearLayout under "fileForm".
     */
    public HashMap<String, View> viewMap;
    public AcceptVO accept;
    public List<FileVO> attachments;
    /**
     * Receives RequiredVO entries from the row builders; spaceType 6 adds two, for reqType and
     * mngDeptNo.
     */
    public List<RequiredVO> requiredList;
    public List<FileVO> files;

    /**
     * Zero until the constructor derives it from the screen width.
     */
    public int textSize = 0;

    /**
     * Display metrics of this view's resources; every size in addFormRow is a fraction of
     * widthPixels over 800 or heightPixels over 1260.
     */
    public DisplayMetrics metrics;

    /**
     * Set by a successful 700001 message and read when the 100003 file result arrives, so the
     * 100003 branch relies on 700001 having come first.
     */
    public WorkVO work;

    /**
     * Stays null until a successful 600002 message stores the sent accept type; the 100001 success
     * branch compares it with "ACCEPT".
     */
    public String acceptAction = null;


    @SuppressWarnings("unchecked")
    public ContextHolder(Context context, AcceptVO accept, List<FileVO> attachments,
                         List<FileVO> files, CustomTextView reqType, CustomTextView acceptText) {
        super(context);

        this.context = context;
        this.accept = accept;
        this.attachments = attachments;
        this.files = files;

        // Metrics must be read before textSize and before any row is built, since both scale from
        // them.
        metrics = getResources().getDisplayMetrics();

        viewMap = new HashMap<String, View>();
        requiredList = new ArrayList<RequiredVO>();

        // Integer arithmetic scales 14 px on an 800 px width; for example widthPixels 1080 gives
        // 1080 * 14 = 15120, and 15120 / 800 = 18 with the fraction dropped.
        textSize = (int) metrics.widthPixels * 14 / 800;

    }


    /**
     * Built with the no-argument Handler constructor, so handleMessage runs on the Looper of the
     * thread that creates this holder. Threads started here are given this handler and post
     * results back by what code, with arg1 0 for an error whose obj is the message text and arg1 1
     * for success.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Shared by the branches that start a FileThread; each branch creates and starts its
            // own instance.
            Thread thread;

            switch(msg.what) {

                //1. 터칭 파일 이벤트에 의한 파일 다운로드 핸들러
                case 100000:
                    Function.closeDialog();

                    File downloaded = new File(context.getFilesDir().getAbsoluteFile() + "/" + (String)msg.obj);

                    break;

                //2. 접수완료 과정에서 접수파일 업로드 핸들러
                case 600002:

                    // arg1 1 means the accept or reject call succeeded; arg1 0 shows the error
                    // text and closes the progress dialog, and other values do nothing.
                    switch(msg.arg1) {
                        case 0:	//오류
                            Function.setToast(context, (String)msg.obj);
                            Function.closeDialog();
                            break;
                        case 1:
                            // obj is the acceptType that was sent ("ACCEPT" or "REJECT").
                            acceptAction = (String)msg.obj;
                            //첨부된 파일이 없으면 끝냄
                            if(((LinearLayout)viewMap.get("fileForm")).getChildCount() <= 0)
                            {
                                // With no child views under "fileForm" there is nothing to upload,
                                // so the result message is shown at once ("ACCEPT" picks
                                // app_msg006, any other value app_msg005) and the holder is
                                // removed while the list reloads from page 1.
                                Function.setToast(context, "ACCEPT".equals(acceptAction) ? Config.app_msg006 : Config.app_msg005);
                                reloadList(ContextHolder.this, true);
                            }
                            else {
                                // The upload request starts from strutsAction "1000", gets the
                                // values ViewUtils adds for the WOACC document type, and then the
                                // request number as the object number.
                                HashMap<String, Object> params = ViewUtils.singleEntryMap("strutsAction", "1000");
                                ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", params, "authKey", "fileUploadDTO.docType", "WOACC");

                                params.put("fileUploadDTO.objectNo", accept.getReqNo());

                                List<FileVO> fileList = new ArrayList<FileVO>();

                                // Each LinearLayout child of "fileForm" is one attachment entry:
                                // its first child is a CustomTextView holding the file name, and
                                // the entry's own tag holds the URI as a String; children of other
                                // types are skipped.
                                for(int i = 0; i < ((LinearLayout)viewMap.get("fileForm")).getChildCount(); i++) {
                                    if(((LinearLayout)viewMap.get("fileForm")).getChildAt(i) instanceof LinearLayout) {
                                        FileVO file = new FileVO();
                                        file.setFile_name(((CustomTextView)((LinearLayout) ((LinearLayout)viewMap.get("fileForm")).getChildAt(i)).getChildAt(0)).getText().toString());
                                        file.setFile_uri((String)(((LinearLayout)((LinearLayout)viewMap.get("fileForm")).getChildAt(i)).getTag()));
                                        fileList.add(file);
                                    }
                                }

                                // The list can still be empty when "fileForm" has children but
                                // none is a LinearLayout; that case ends with the same message and
                                // reload as having no children.
                                if(fileList.size() > 0) {
                                    params.put("fileUri", fileList);
                                    // The upload answers with what code 100001, whose success
                                    // branch finishes the accept flow.
                                    thread = new FileThread(context, PageURL.MFILEUPLOAD, 100001, params, handler);
                                    thread.start();
                                }
                                else {
                                    Function.setToast(context, "ACCEPT".equals(acceptAction) ? Config.app_msg006 : Config.app_msg005);
                                    reloadList(ContextHolder.this, true);
                                }
                            }
                            break;
                    }

                    break;

                //접수파일 업로드 결과
                case 100001:
                    switch(msg.arg1) {
                        case 0:	//오류
                            // On an upload error only the message and progress dialog are handled;
                            // the holder stays in place and the list is not reloaded.
                            Function.setToast(context, (String)msg.obj);
                            Function.closeDialog();
                            break;
                        case 1:
                            // acceptAction was stored by case 600002. "ACCEPT" shows message 006 and
                            // any other value shows 005; both paths then reload the list from page
                            // 1.
                            if(acceptAction.equals("ACCEPT")) {
                                Function.setToast(context, Config.app_msg006);
                            }
                            else {
                                Function.setToast(context, Config.app_msg005);
                            }
                            reloadList(ContextHolder.this, true);
                            break;
                    }

                    break;

                case 700001:
                    // The progress dialog is closed before arg1 is checked, so both outcomes leave
                    // it dismissed.
                    Function.closeDialog();
                    switch(msg.arg1) {
                        case 0:	//에러
                            Function.setToast(context, (String)msg.obj);
                            break;
                        case 1:
                            // Kept in the field because the later 100003 message carries only the
                            // file list and needs this record to build the detail view.
                            work = (WorkVO)msg.obj;

                            // Requests the files attached to this work: strutsAction "2000", the
                            // WORK document type added through ViewUtils, and the work number as
                            // the object number; the result returns as 100003.
                            HashMap<String, Object> params = ViewUtils.singleEntryMap("strutsAction", "2000");
                            ViewUtils.putStoredAndValue(context, "JUMP_LOG", "authKey", params, "authKey", "fileUploadDTO.docType", "WORK");

                            params.put("fileUploadDTO.objectNo", work.getWoNo());
                            thread = new FileThread(context, PageURL.MFILEUPLOAD, 100003, params, handler);
                            thread.start();
                            break;
                    }
                    break;

                //3. 접수완료 성공 후 리스트를 뿌려주기 위한 핸들러
                case 100003:
                    Function.closeDialog();
                    switch(msg.arg1) {
                        case 0:	//에러
                            Function.setToast(context, (String)msg.obj);
                            break;
                        case 1:
                            // Unchecked cast of obj to the returned file list on success.
                            List<FileVO> fileList = (List<FileVO>)msg.obj;

                            //리스트를 뿌려주자
                            AcceptList parent = (AcceptList)getParent();
                            // Hides whatever view sits at index 1 of the AcceptList and appends
                            // the detail view after it; reloadList instead shows index 0, so the
                            // parent's child order must match these indices.
                            parent.getChildAt(1).setVisibility(View.GONE);
                            WorkDetailView workDetailView = new WorkDetailView(context, work, fileList);
                            workDetailView.buildView();
                            parent.addView(workDetailView);
                            break;
                    }

                    break;

                default:
                    break;
            }
        }
    };


    /**
     * 해당 폼에 맞게 레이아웃을 구성한다.
     * label : 해당 폼에서 보여지는 라벨
     * layout : 해당 폼이 add되는 레이아웃
     * viewType : 0. text, 1. button, 2. select, 3. required text, 4. required button, 6. code text(사다리꼴), 8. equipView, 12. 파일뷰(WOREQ), 13. 파일뷰(WOACC)
     * object : 폼에 들어갈 데이터
     * readOnly : 읽기전용으로 할 것인지
     * listener : 폼 안에서 이벤트 처리
     * hint : 에디트 텍스트 hint
     * required : 필수 여부
     * spaceType : 1. 접수요청등록의 container일 경우
     */
    public void addFormRow(String label, LinearLayout layout,
                           int viewType, Object object, boolean readOnly, OnClickListener listener,
                           String hint, boolean required, int spaceType) {

        // Each row is a vertical LinearLayout holding the label line, then the body, then a
        // divider; it is appended to layout only at the end.
        LinearLayout contextRow = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Top margin of 24 on the 1260 reference; for example heightPixels 1920 gives 46080 / 1260
        // = 36 px after integer division.
        params.topMargin = (int) metrics.heightPixels * 24 / 1260;
        contextRow.setLayoutParams(params);
        contextRow.setOrientation(LinearLayout.VERTICAL);







        //필수 표시 포함 라벨
        LinearLayout labelContainer = new LinearLayout(context);
        LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParam.bottomMargin = (int) metrics.heightPixels * 14 / 1260;
        labelContainer.setLayoutParams(labelParam);
        labelContainer.setOrientation(LinearLayout.HORIZONTAL);
        labelContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);


        //필수 빨간 막대
        ImageView requiredView = new ImageView(context);
        // Required marker of 14 by 14 reference units, red when required and grey otherwise, so
        // every label starts after the same space whether or not it is required.
        LinearLayout.LayoutParams reqParam = new LinearLayout.LayoutParams((int) metrics.widthPixels * 14 / 800, (int) metrics.heightPixels * 14 / 1260);
        reqParam.rightMargin = (int) metrics.widthPixels * 16 / 800;
        reqParam.leftMargin = (int) metrics.widthPixels * 1 / 800;
        requiredView.setLayoutParams(reqParam);
        requiredView.setBackgroundColor(Color.parseColor(required ? "#FF9D0A0E" : "#FF888888"));
        labelContainer.addView(requiredView);

        //라벨
        TextView labelView = new CustomTextView(context);
        LinearLayout.LayoutParams labelParam2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelView.setLayoutParams(labelParam2);
        labelView.setTextColor(Color.parseColor("#FF333333"));
        labelView.setText(label);
        labelContainer.addView(labelView);



        //첨부파일 보여주기 - viewType = 12, 13
        if(viewType == 12 || viewType == 13) {
            // The attach button exists only for view types 12 and 13; it sits on the label line
            // after the label, 60 units tall, and its 2-unit padding lets the grey background show
            // as a border.
            LinearLayout fileBtn = new LinearLayout(context);

            LinearLayout.LayoutParams fileBtnLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    (int)metrics.heightPixels * 60 / 1260);
            fileBtnLP.leftMargin = (int) metrics.widthPixels * 16 / 800;
            ViewUtils.setLayoutColor(fileBtn, fileBtnLP, "#FFBCBCBC");
            fileBtn.setPadding((int)metrics.widthPixels*2/800, (int)metrics.heightPixels*2/1260, (int)metrics.widthPixels*2/800, (int)metrics.heightPixels*2/1260);
            if(!readOnly) {
                fileBtn.setClickable(true);
                // Touch is handled directly instead of through a click listener: ACTION_DOWN greys
                // the inner container, and ACTION_UP restores white, tags the view with 100 and
                // registers and opens its context menu on the hosting Activity. Returning true
                // consumes every event. The context must be an Activity, and the icon container
                // must stay the first child of fileBtn for the getChildAt(0) casts.
                fileBtn.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            ((LinearLayout) ((LinearLayout) v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            ((LinearLayout) ((LinearLayout) v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                            v.setTag(100);
                            ((Activity)context).registerForContextMenu(v);
                            ((Activity)context).openContextMenu(v);
                        }
                        return true;
                    }
                });
            }
            LinearLayout fileTextIconContainer = new LinearLayout(context);
            ViewUtils.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    fileTextIconContainer);
            // Read-only rows get a tinted background and no touch listener, so the button only
            // shows the attached label.
            fileTextIconContainer.setBackgroundColor(readOnly ? Color.parseColor("#FFF8F2E8") : Color.parseColor("#FFFFFFFF"));
            fileTextIconContainer.setGravity(Gravity.CENTER_VERTICAL);
            fileTextIconContainer.setPadding((int)metrics.widthPixels*20/800, (int)metrics.heightPixels*10/1260, (int)metrics.widthPixels*20/800, (int)metrics.heightPixels*10/1260);

            ImageView fileIcon = new ImageView(context);
            LinearLayout.LayoutParams fileIconParam = new LinearLayout.LayoutParams((int) metrics.widthPixels * 30 / 800, (int) metrics.heightPixels * 24 / 1260);
            fileIcon.setLayoutParams(fileIconParam);
            fileIcon.setBackgroundResource(R.drawable.file_icon);

            fileTextIconContainer.addView(fileIcon);

            CustomTextView nameText = new CustomTextView(context);
            LinearLayout.LayoutParams nameTextLP = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            nameTextLP.leftMargin = (int) metrics.widthPixels * 10 / 800;

            ViewUtils.styleText(nameText, nameTextLP, 0.8f, Typeface.NORMAL, "#FF333333");
            nameText.setText(Config.common_attached);
            fileTextIconContainer.addView(nameText);

            fileBtn.addView(fileTextIconContainer);
            labelContainer.addView(fileBtn);
        }


        contextRow.addView(labelContainer);


        // spaceType 1 to 6 replaces the viewType body entirely, and any other value falls through
        // to the viewType switch. The builders for 1 to 5 receive viewMap and requiredList and
        // register their own inputs.
        if(spaceType == 1) {
            AcceptFieldsLayout acceptFieldsLayout = new AcceptFieldsLayout(context);
            acceptFieldsLayout.buildAcceptFields(object, readOnly, viewMap, requiredList);
            contextRow.addView(acceptFieldsLayout);
        }
        //장비정보인 경우
        else if(spaceType == 2) {
            EquipFieldsLayout equipFieldsLayout = new EquipFieldsLayout(context);
            equipFieldsLayout.buildEquipFields(object, readOnly, viewMap, requiredList);
            contextRow.addView(equipFieldsLayout);
        }
        //요청정보의 요청부서 담당자가 있는 경우
        else if(spaceType == 3) {
            ReqMngUserRow reqMngUserRow = new ReqMngUserRow(context);
            reqMngUserRow.buildRow(object, readOnly, viewMap, requiredList);
            contextRow.addView(reqMngUserRow);
        }
        //요청정보와 장비정보의 MNG_USER_NO를 가져야 하는 경우
        else if(spaceType == 4) {
            MngUserRow mngUserRow = new MngUserRow(context);
            mngUserRow.buildRow(object, readOnly, viewMap, requiredList);
            contextRow.addView(mngUserRow);
        }
        //장비의 작업기간을 선택하는 경우
        else if(spaceType == 5) {
            WorkPeriodRow workPeriodRow = new WorkPeriodRow(context);
            workPeriodRow.populate(object, readOnly, viewMap, requiredList);
            contextRow.addView(workPeriodRow);
        }
        //요청정보 요청유형과 처리부서를 보여주는 뷰
        else if(spaceType == 6) {
            // spaceType 6 expects object to be an AcceptVO and places two select boxes side by
            // side, 80 units of the 1260 reference tall.
            BaseRow baseRow = new BaseRow(context);
            baseRow.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, (int) baseRow.metrics.heightPixels * 80 / 1260));
            baseRow.setOrientation(LinearLayout.HORIZONTAL);

            //요청유형 선택 박스
            RelativeLayout reqTypeBox = new RelativeLayout(baseRow.context);
            // Zero width with weight 1 splits the row evenly between the two boxes; the 7-unit
            // margins on the facing sides leave a 14-unit gap.
            LinearLayout.LayoutParams reqTypeBoxLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            reqTypeBoxLP.rightMargin = (int) baseRow.metrics.widthPixels * 7 / 800;
            reqTypeBox.setLayoutParams(reqTypeBoxLP);
            if(readOnly) {
                reqTypeBox.setBackgroundResource(R.drawable.selectbox_border_readonly);
            }
            else {
                reqTypeBox.setClickable(true);
                reqTypeBox.setBackgroundResource(R.drawable.selectbox_border);
            }
            if(!readOnly) {
                // MenuOpenListener13 and MenuOpenListener14 receive the BaseRow, not this holder;
                // read-only boxes get no listener and are not made clickable.
                reqTypeBox.setOnClickListener(new MenuOpenListener13(baseRow));
            }

            TextView reqTypeText = new CustomTextView(baseRow.context);
            RelativeLayout.LayoutParams reqTypeTextLP = ViewUtils.relativeParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    RelativeLayout.CENTER_VERTICAL, RelativeLayout.CENTER_HORIZONTAL);
            reqTypeText.setTextColor(Color.parseColor("#FF333333"));
            reqTypeText.setLayoutParams(reqTypeTextLP);
            // Linear search of Config.req_type by key with no break, so when several entries share
            // the key the last one sets the text and tag; with no match the text stays empty
            // unless the null-or-empty branch below sets it.
            for(int i = 0; i < Config.req_type.size(); i++) {
                if(Config.req_type.get(i).getKey().equals(((AcceptVO) object).getReqType())) {
                    reqTypeText.setText(Config.req_type.get(i).getText());
                    reqTypeText.setTag(Config.req_type.get(i));
                }
            }
            AcceptVO acceptObject = (AcceptVO) object;
            //값이 없으면 읽기전용은 공백, 아니면 선택 안내 문구
            if(acceptObject.getReqType() == null || acceptObject.getReqType().equals("")) {
                if(readOnly) {
                    reqTypeText.setText("");
                }
                else {
                    reqTypeText.setText(Config.app_msg061);
                }
                // The tag holds the selected Config entry; null marks that nothing is selected.
                reqTypeText.setTag(null);
            }
            reqTypeBox.addView(reqTypeText);

            ImageView reqTypeArrow = new ImageView(baseRow.context);
            RelativeLayout.LayoutParams reqTypeArrowLP = new RelativeLayout.LayoutParams(
                    (int) baseRow.metrics.widthPixels * 80 / 800, (int) baseRow.metrics.heightPixels * 80 / 1260);
            ViewUtils.addRules(reqTypeArrowLP, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT,
                    reqTypeArrow, reqTypeArrowLP);
            reqTypeArrow.setBackgroundResource(R.drawable.selectbox_right);
            if(readOnly) {
                reqTypeArrow.setVisibility(View.GONE);
            }
            reqTypeBox.addView(reqTypeArrow);

            // The text view, not the box, is registered, so its tag carries the chosen entry; the
            // RequiredVO gets false and type 1 whatever the required argument is.
            viewMap.put("reqType", reqTypeText);
            requiredList.add(new RequiredVO(label, "reqType", false, reqTypeText, 1));
            baseRow.addView(reqTypeBox);

            //처리부서 선택 박스
            RelativeLayout deptBox = new RelativeLayout(baseRow.context);
            LinearLayout.LayoutParams deptBoxLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            deptBoxLP.leftMargin = (int) baseRow.metrics.widthPixels * 7 / 800;
            deptBox.setLayoutParams(deptBoxLP);
            int deptBoxBackground;
            if(readOnly) {
                deptBoxBackground = R.drawable.selectbox_border_readonly;
            }
            else {
                deptBox.setClickable(true);
                deptBoxBackground = R.drawable.selectbox_border;
            }
            deptBox.setBackgroundResource(deptBoxBackground);
            if(!readOnly) {
                deptBox.setOnClickListener(new MenuOpenListener14(baseRow));
            }

            TextView deptText = new CustomTextView(baseRow.context);
            RelativeLayout.LayoutParams deptTextLP = ViewUtils.relativeParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    RelativeLayout.CENTER_VERTICAL, RelativeLayout.CENTER_HORIZONTAL);
            deptText.setTextColor(Color.parseColor("#FF333333"));
            deptText.setLayoutParams(deptTextLP);
            // Same lookup as for the request type, against Config.dept by mngDeptNo, again keeping
            // the last matching entry.
            for(int i = 0; i < Config.dept.size(); i++) {
                if(Config.dept.get(i).getKey().equals(acceptObject.getMngDeptNo())) {
                    deptText.setText(Config.dept.get(i).getText());
                    deptText.setTag(Config.dept.get(i));
                }
            }
            // A null or empty department number shows blank when read-only and the app_msg061
            // prompt otherwise, and clears the tag.
            if(acceptObject.getMngDeptNo() == null || acceptObject.getMngDeptNo().equals("")) {
                if(readOnly) {
                    deptText.setText("");
                }
                else {
                    deptText.setText(Config.app_msg061);
                }
                deptText.setTag(null);
            }
            deptBox.addView(deptText);

            ImageView deptArrow = new ImageView(baseRow.context);
            RelativeLayout.LayoutParams deptArrowLP = new RelativeLayout.LayoutParams(
                    (int) baseRow.metrics.widthPixels * 80 / 800, (int) baseRow.metrics.heightPixels * 80 / 1260);
            ViewUtils.addRules(deptArrowLP, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT,
                    deptArrow, deptArrowLP);
            deptArrow.setBackgroundResource(R.drawable.selectbox_right);
            if(readOnly) {
                deptArrow.setVisibility(View.GONE);
            }
            deptBox.addView(deptArrow);

            viewMap.put("mngDeptNo", deptText);
            requiredList.add(new RequiredVO(label, "mngDeptNo", false, deptText, 1));
            baseRow.addView(deptBox);

            contextRow.addView(baseRow);

        }
        else {
            // viewType picks the body: 0 SingleLineInputField, 1 CodeSelectRow, 2 StyledButton, 3
            // RequiredInputField, 4 FormButton, 6 StyledTextView, 8 LeftAlignedButton, and 12 or
            // 13 a FileListView with WOREQ or WOACC.
            View contentContainer = null;

            switch(viewType) {
                case 0:
                    SingleLineInputField editContainer = new SingleLineInputField(context);
                    // Builders that receive viewMap and requiredList register their inputs there;
                    // cases 2, 6 and 8 pass neither.
                    editContainer.bindInputField(label, viewType, object, readOnly, hint, required, viewMap, requiredList);
                    contentContainer = editContainer;
                    break;
                case 1:
                    CodeSelectRow selectContainer = new CodeSelectRow(context);
                    selectContainer.buildRow(label, viewType, object, readOnly, listener, hint, required, viewMap, requiredList);
                    contentContainer = selectContainer;
                    break;
                case 2:
                    StyledButton button = new StyledButton(context);
                    button.style(object, readOnly, listener);
                    contentContainer = button;
                    break;
                case 3:
                    RequiredInputField requiredEditContainer = new RequiredInputField(context);
                    requiredEditContainer.bindField(label, viewType, object, readOnly, hint, required, viewMap, requiredList);
                    contentContainer = requiredEditContainer;
                    break;
                case 4:
                    FormButton requiredBtnContainer = new FormButton(context);
                    requiredBtnContainer.style(label, viewType, object, readOnly, listener, hint, required, viewMap, requiredList);
                    contentContainer = requiredBtnContainer;
                    break;
                case 6:
                    StyledTextView codeTextContainer = new StyledTextView(context);
                    codeTextContainer.bind(object, hint);
                    contentContainer = codeTextContainer;
                    break;
                case 8:
                    LeftAlignedButton leftAlignedButton = new LeftAlignedButton(context);
                    leftAlignedButton.styleLeft(object, readOnly, listener);
                    contentContainer = leftAlignedButton;
                    break;
                case 12:
                    FileListView fileDownloadView = new FileListView(context);
                    fileDownloadView.initForResult(label, viewType, object, readOnly, listener, hint, required, viewMap, requiredList, "WOREQ");
                    contentContainer = fileDownloadView;
                    break;
                case 13:
                    FileListView fileView = new FileListView(context);
                    fileView.initForResult(label, viewType, object, readOnly, listener, hint, required, viewMap, requiredList, "WOACC");
                    contentContainer = fileView;
            }

            contextRow.addView(contentContainer);
        }

        // Divider whose height is heightPixels / 1260 with integer division (1920 gives 1 px),
        // placed 24 units below the body and passed with contextRow to ViewUtils.
        LinearLayout boundary = new LinearLayout(context);
        LinearLayout.LayoutParams boundaryP = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) metrics.heightPixels * 1 / 1260);
        boundaryP.topMargin = (int) metrics.heightPixels * 24 / 1260;
        ViewUtils.addLayoutWithColor(boundary, boundaryP, "#FFD7D7D7", contextRow, boundary);

        layout.addView(contextRow);
    }


    /**
     * Resets the AcceptList holding this holder to its first page. With isFirst true the holder is
     * removed and the parent's first child is shown again; in either case the page number becomes
     * 1, the page toast is suppressed, the item list is replaced by an empty one and
     * loadPage(true) runs. The holder must still be attached when this is called, because the
     * parent is read from it.
     */
    public static void reloadList(ContextHolder holder, boolean isFirst) {

        //리스트 뿌려주는 리로드 로직
        AcceptList parent = (AcceptList)holder.getParent();

        if(isFirst) {
            parent.removeView(holder);
            parent.getChildAt(0).setVisibility(View.VISIBLE);
        }
        parent.setPageNum(1);
        parent.setShowPageToast(false);
        parent.setItemList(new ArrayList<>());
        parent.loadPage(true);
    }

}
