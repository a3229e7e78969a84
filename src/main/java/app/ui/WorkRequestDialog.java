/*
 * Builds, entirely in code, a dialog showing one work request from an AcceptVO and its attached
 * FileVO list. onCreate assembles a header with title and close icon over a scrolling body, then
 * calls addRow once per field; addRow draws a bulleted label, picks a control widget by workType
 * or else by type, and appends it with a divider line. Every row widget that takes them is handed
 * the same viewsById map and requiredList. Manager, period, comment and acceptance rows appear
 * only for a non-null status other than the first Config.woreq_status key.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.AcceptVO;
import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.util.Config;

import app.layout.AcceptFieldsLayout;
import app.layout.EquipFieldsLayout;
import app.layout.FileListView;
import app.layout.FormButton;
import app.layout.CodeSelectRow;
import app.layout.MngUserRow;
import app.layout.ReqMngUserRow;
import app.layout.RequiredInputField;
import app.layout.SingleLineInputField;
import app.layout.StyledButton;
import app.layout.StyledTextView;
import app.layout.ViewUtils;
import app.layout.WorkPeriodRow;
import app.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class WorkRequestDialog extends Dialog {
    /**
     * Read once in the constructor; each pixel size here scales its widthPixels or heightPixels by
     * a fixed ratio with integer division.
     */
    public DisplayMetrics metrics;
    public Context context;
    public int margin = 0;
    public AcceptVO accept;
    public List<FileVO> files;
    /**
     * One map for the whole dialog, handed to every row widget that takes it, so entries from all
     * rows share it.
     */
    public HashMap<String, View> viewsById;
    public List<RequiredVO> requiredList;

    public WorkRequestDialog(Context context, AcceptVO accept, List<FileVO> files) {
        super(context);
        this.context = context;
        this.accept = accept;
        this.files = files;
        this.viewsById = new HashMap<String, View>();
        this.requiredList = new ArrayList<RequiredVO>();
        this.metrics = context.getResources().getDisplayMetrics();
        // Multiplying before dividing keeps precision: on a 1080-pixel-wide screen 14*1080/800 =
        // 18.9, truncated to 18.
        this.margin = 14 * metrics.widthPixels / 800;
        this.setTitle(Config.app_menu07);
        // requestWindowFeature must come before setContentView, which runs later in onCreate; with
        // the title bar removed, the header built there shows the title text.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    /**
     * Builds the whole tree on each call: header, then a scroll view holding the body rows, then
     * sets it as content.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        // Header height scales with screen height: 1920 px tall gives 100*1920/1260 = 152.
        header.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100 * metrics.heightPixels / 1260));
        // Config.internetState of 1 selects the reddish header, any other value the gray one.
        header.setBackgroundColor(Color.parseColor(Config.internetState == 1 ? "#FF8B3626" : "#FF444444"));
        header.setOrientation(LinearLayout.HORIZONTAL);

        CustomTextView tvTitle = new CustomTextView(context);
        // Zero width with weight 10 against the close icon's weight 2 gives the title 10/12 of the
        // header width.
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        titleLp.weight = 10;
        tvTitle.setLayoutParams(titleLp);
        ViewUtils.setViewPadding(metrics.widthPixels, 20, 800, tvTitle, 0, 0, 0, 16);
        tvTitle.setText(Config.app_menu05);
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        // Enlarges the title to 1.1 times its current pixel size; COMPLEX_UNIT_PX keeps the result
        // from being scaled by density again.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTitle.getTextSize() * 1.1f);
        header.addView(tvTitle);

        ImageView close = new ImageView(context);
        LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        closeLp.weight = 2;
        close.setLayoutParams(closeLp);
        close.setImageResource(R.drawable.dialog_header_clear_btn);
        close.setOnClickListener(new DismissClickListener(this));
        header.addView(close);

        root.addView(header);
        {
            ScrollView scrollView = new ScrollView(context);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            scrollView.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

            LinearLayout bodyRoot = new LinearLayout(context);
            // Body width is 700/800 of the screen, e.g. 945 px on a 1080-pixel-wide screen, with
            // margin on all four sides.
            LinearLayout.LayoutParams props = new LinearLayout.LayoutParams(700 * metrics.widthPixels / 800, LayoutParams.MATCH_PARENT);
            props.rightMargin = props.leftMargin = props.topMargin = props.bottomMargin = margin;

            bodyRoot.setLayoutParams(props);
            bodyRoot.setOrientation(LinearLayout.VERTICAL);

            // Read-only only when the status equals the key of woreq_status entry 1, which needs
            // at least two entries; a null status stays editable. The flag applies only to the
            // later conditional rows, earlier ones pass true.
            boolean editable = accept.getWoReqStatus() == null || !accept.getWoReqStatus().equals(Config.woreq_status.get(1).getKey());

            // Logs every status key and text; has no effect on the layout.
            for (int count = 0; count < Config.woreq_status.size(); count++) {
                AppLog.record(Config.woreq_status.get(count).getKey(), Config.woreq_status.get(count).getText());
            }
            // Arguments are title, parent, control type, value, editable, listener, tag text,
            // fileMod and workType; a workType of 1 to 5 overrides the type.
            addRow(Config.work_reqstatus, bodyRoot, 1, accept.getWoReqStatus(), true, null, "RequestTempStatus", false, 0);
            // Both rows pass the whole AcceptVO; workType 1 and 2 pick composite layouts that
            // receive neither the title nor the tag text.
            addRow(Config.work_reqnodesc, bodyRoot, 0, accept, true, null, "equipNo", false, 1);
            addRow(Config.equip_equipnodesc, bodyRoot, 0, accept, true, null, "equipNo", false, 2);
            addRow(Config.work_reqnotes, bodyRoot, 3, accept.getReqNotes(), true, null, "reqNotes", false, 0);
            // The only row with a listener: OpenMenuClickListener on this dialog goes to
            // CodeSelectRow.
            addRow(Config.work_symptoms, bodyRoot, 1, accept.getSymptoms(), true, new OpenMenuClickListener(this), "symptoms", false, 0);
            addRow(Config.work_reqworkmanager, bodyRoot, 0, accept, true, null, "reqMngUserId", false, 3);
            // Type 5 adds an attach button beside the label as well as a FileListView of the files
            // below it.
            addRow(Config.button_attach, bodyRoot, 5, files, true, null, "fileForm", false, 0);

            // Skipped for a null status and for a status equal to entry 0's key; for entry 1's key
            // the block shows with editable false.
            if (accept.getWoReqStatus() != null && !accept.getWoReqStatus().equals(Config.woreq_status.get(0).getKey())) {
                String summary = Config.common_createby + " : " + accept.getCreateBy();
                summary += "\n" + Config.common_requestby + " : " + accept.getRequestBy();
                addRow(Config.app_label001, bodyRoot, 6, summary, true, null, "fontsize80percent", false, 0);
                addRow(Config.work_workmanager, bodyRoot, 0, accept, editable, null, "mngUserId", false, 4);
                addRow(Config.work_workperiod, bodyRoot, 4, accept, editable, null, "workDateFrom", false, 5);
                // Only this row passes fileMod true, which colors its bullet red instead of gray.
                addRow(Config.work_mngcomment, bodyRoot, 3, accept.getMngComment(), editable, null, "mngComment", true, 0);
                // This local String shadows the accept field, so this.accept is needed to reach
                // the AcceptVO.
                String accept = Config.common_acceptby + " : " + this.accept.getAcceptBy();
                addRow(Config.app_label002, bodyRoot, 6, accept, true, null, null, false, 0);
            }

            scrollView.addView(bodyRoot);
            root.addView(scrollView);
        }
        this.setContentView(root);


    }

    /**
     * Appends one row to doc: a header line with a square bullet and the title, plus an attach
     * button for type 5, then the selected control and a divider.
     */
    public void addRow(String title, LinearLayout doc, int type, Object src, boolean editable, View.OnClickListener event, String tagText, boolean fileMod, int workType) {
        // Used as the gap under the header line: 14*1920/1260 = 21 px on a 1920-pixel-tall screen.
        int inputHeight = 14 * metrics.heightPixels / 1260;
        int inputMargin = 16 * metrics.widthPixels / 800;
        int inputPadding = 2 * metrics.widthPixels / 800;

        LinearLayout row = new LinearLayout(context);
        LinearLayout.LayoutParams rLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rLp.topMargin = 24 * metrics.heightPixels / 1260;
        row.setLayoutParams(rLp);
        row.setOrientation(LinearLayout.VERTICAL);

        LinearLayout hRow = new LinearLayout(context);
        LinearLayout.LayoutParams hLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hLp.bottomMargin = inputHeight;
        hRow.setLayoutParams(hLp);
        hRow.setOrientation(LinearLayout.HORIZONTAL);
        hRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        ImageView bullet = new ImageView(context);
        LinearLayout.LayoutParams line1Lp = new LinearLayout.LayoutParams(14 * metrics.widthPixels / 800, 14 * metrics.heightPixels / 1260);
        line1Lp.leftMargin = 1 * metrics.widthPixels / 800;
        line1Lp.rightMargin = inputMargin;
        bullet.setLayoutParams(line1Lp);
        bullet.setBackgroundColor(Color.parseColor(fileMod ? "#FF9D0A0E" : "#FF888888"));
        hRow.addView(bullet);


        TextView label = new CustomTextView(context);
        label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        label.setTextColor(Color.parseColor("#FF333333"));
        label.setText(title);
        hRow.addView(label);

        // Only type 5 gets this button, placed in the header line to the right of the label.
        if (type == 5) {
            LinearLayout btnCont = new LinearLayout(context);
            LinearLayout.LayoutParams btnContLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 60 * metrics.heightPixels / 1260);
            btnContLp.leftMargin = 16 * metrics.widthPixels / 800;
            ViewUtils.setLayoutColor(btnCont, btnContLp, "#FFBCBCBC");
            btnCont.setPadding(inputPadding, 2 * metrics.heightPixels / 1260, inputPadding, 2 * metrics.heightPixels / 1260);
            // Touch handling is attached only when the row is not editable; an editable row shows
            // the button with a warm background but no handler.
            if (!editable) {
                btnCont.setClickable(true);
                btnCont.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        // ACTION_DOWN tints the inner body, child 0, as press feedback; ACTION_UP
                        // restores white and opens the context menu. Returning true consumes every
                        // event for this view.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            ((LinearLayout) ((LinearLayout) view).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            ((LinearLayout) ((LinearLayout) view).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                            view.setTag(Integer.valueOf(100));
                            // The dialog's context must be an Activity; the view is registered for
                            // a context menu before openContextMenu is called on it.
                            Activity p = (Activity) WorkRequestDialog.this.context;
                            p.registerForContextMenu(view);
                            p.openContextMenu(view);
                        }
                        return true;
                    }
                });
            }

            LinearLayout btnBody = new LinearLayout(context);
            ViewUtils.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, btnBody);
            // Editable rows get the warm tint, read-only rows white, the same white the touch
            // handler restores.
            btnBody.setBackgroundColor(Color.parseColor(editable ? "#FFF8F2E8" : "#FFFFFFFF"));
            btnBody.setGravity(Gravity.CENTER_VERTICAL);
            btnBody.setPadding(20 * metrics.widthPixels / 800, 10 * metrics.heightPixels / 1260, 20 * metrics.widthPixels / 800, 10 * metrics.heightPixels / 1260);

            ImageView fileIcon = new ImageView(context);
            fileIcon.setLayoutParams(new LinearLayout.LayoutParams(30 * metrics.widthPixels / 800, 24 * metrics.heightPixels / 1260));
            fileIcon.setBackgroundResource(R.drawable.file_icon);
            btnBody.addView(fileIcon);

            CustomTextView btnText = new CustomTextView(context);
            LinearLayout.LayoutParams btnTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btnTextLp.leftMargin = 10 * metrics.widthPixels / 800;
            ViewUtils.styleText(btnText, btnTextLp, .8f, 0, "#FF333333");
            btnText.setText(Config.common_attached);
            btnBody.addView(btnText);
            btnCont.addView(btnBody);

            hRow.addView(btnCont);
        }
        row.addView(hRow);

        // a non-zero workType picks a composite row, otherwise the control follows type
        View control = null;
        // Composite rows receive only src, editable and the shared collections; title, tag text,
        // listener and fileMod are not passed.
        if (workType == 1) {
            AcceptFieldsLayout vRow = new AcceptFieldsLayout(context);
            vRow.buildAcceptFields(src, editable, viewsById, requiredList);
            control = vRow;
        } else if (workType == 2) {
            EquipFieldsLayout hFlex = new EquipFieldsLayout(this.context);
            hFlex.buildEquipFields(src, editable, viewsById, requiredList);
            control = hFlex;
        } else if (workType == 3) {
            ReqMngUserRow wFlex = new ReqMngUserRow(this.context);
            wFlex.buildRow(src, editable, viewsById, requiredList);
            control = wFlex;
        } else if (workType == 4) {
            MngUserRow wFlex = new MngUserRow(this.context);
            wFlex.buildRow(src, editable, viewsById, requiredList);
            control = wFlex;
        } else if (workType == 5) {
            WorkPeriodRow wFlex = new WorkPeriodRow(this.context);
            wFlex.populate(src, editable, viewsById, requiredList);
            control = wFlex;
        } else {
            // Each type 0 to 6 maps to one widget; all but StyledButton and StyledTextView also
            // receive viewsById and requiredList.
            switch (type) {
                case 0:
                {
                    SingleLineInputField input = new SingleLineInputField(this.context);
                    input.bindInputField(title, type, src, editable, tagText, fileMod, viewsById, requiredList);
                    control = input;
                }
                break;
                case 1:
                {
                    CodeSelectRow cBox = new CodeSelectRow(this.context);
                    cBox.buildRow(title, type, src, editable, event, tagText, fileMod, viewsById, requiredList);
                    control = cBox;
                }
                break;
                case 2:
                {
                    StyledButton btn = new StyledButton(this.context);
                    btn.style(src, editable, event);
                    control = btn;
                }
                break;
                case 3:
                {
                    RequiredInputField input = new RequiredInputField(this.context);
                    input.bindField(title, type, src, editable, tagText, fileMod, viewsById, requiredList);
                    control = input;
                }
                break;
                case 4:
                {
                    FormButton hFlex = new FormButton(this.context);
                    hFlex.style(title, type, src, editable, event, tagText, fileMod, viewsById, requiredList);
                    control = hFlex;
                }
                break;
                case 5: {
                    FileListView wFlex = new FileListView(this.context);
                    wFlex.buildFileList(title, type, src, editable, tagText, fileMod, viewsById, requiredList);
                    control = wFlex;
                }
                break;
                case 6: {
                    StyledTextView tView = new StyledTextView(this.context);
                    tView.bind(src, tagText);
                    control = tView;
                }

            }
        }
        row.addView(control);
        LinearLayout line = new LinearLayout(context);
        // The divider is heightPixels/1260 tall, so 1 px at 1920 px but 0 on screens shorter than
        // 1260 px.
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1 * metrics.heightPixels / 1260);
        lineLp.topMargin = 24 * metrics.heightPixels / 1260;
        ViewUtils.addLayoutWithColor(line, lineLp, "#FFD7D7D7", row, line);

        // Rows appear in the order addRow is called, so the call sequence in onCreate sets the
        // on-screen order.
        doc.addView(row);
    }

}
