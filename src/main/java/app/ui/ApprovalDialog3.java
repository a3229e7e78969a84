/*
 * Builds an untitled dialog for approving or rejecting approval items, with one multi-line note
 * field and confirm and close buttons. All views are built in code and sized from an 800 by 1260
 * design grid. The constructor stores the items, the target ApprovalList and the type, and drops
 * the window title. onCreate then builds the view tree. The confirm button receives
 * ApprovalConfirmListener2 with this dialog. On message code 1100002, messageHandler dismisses the
 * dialog and resets and reloads the ApprovalList it was given.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.zallanix.jump.R;
import com.zallanix.jump.content.view.ApprovalList;
import com.zallanix.jump.content.vo.ApprovalVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.ViewUtils;
import app.widget.CheckableItem;

import java.util.ArrayList;

public class ApprovalDialog3 extends Dialog {

    //layout
    public Context context = null;
    public DisplayMetrics displayMetrics = null;

    /**
     * Holds one note field per label in colName; it is filled in onCreate, so it stays null until
     * the dialog is first created or shown.
     */
    public CustomEditText[] noteInputs = null;
    public ApprovalList approvalList = null;
    public ArrayList<ApprovalVO> approvals = null;
    /**
     * Selects the header and confirm-button text: 1 uses Config.button_appro, 2 uses
     * Config.button_turndown, and any other value leaves both without text.
     */
    public int type = -1;

    public ApprovalDialog3(Context context, ArrayList<ApprovalVO> approvals, ApprovalList approvalList, int type) {
        super(context);
        this.context = context;
        this.approvals = approvals;
        this.approvalList = approvalList;
        this.type = type;

        displayMetrics = context.getResources().getDisplayMetrics();
        // The no-title feature has to be requested before setContentView runs in onCreate, because
        // Android rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CustomTextView tv = null;
        ImageView iv = null;

        LinearLayout llRoot = new LinearLayout(context);
        llRoot.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        llRoot.setOrientation(LinearLayout.VERTICAL);

        LinearLayout llHead = new LinearLayout(context);
        // Header height is 100 of 1260 design units of the screen height; on a 1920 px tall
        // screen, 1920 * 100 / 1260 truncates to 152 px.
        llHead.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels * 100) / 1260));
        // The header color depends on Config.internetState: the value 1 picks one color and any
        // other value picks the second.
        llHead.setBackgroundColor(Color.parseColor(Config.internetState == 1 ? "#FF8B3626" : "#FF444444"));
        llHead.setOrientation(LinearLayout.HORIZONTAL);

        tv = new CustomTextView(context);
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        // With the close icon's weight of 2, the title gets 10 of 12 parts of the header width and
        // the icon gets the other 2.
        params.weight = 10;
        tv.setLayoutParams(params);
        ViewUtils.setViewPadding(displayMetrics.widthPixels, 20, 800, tv, 0, 0, 0, 16);
        if (type == 1) {
            tv.setText(Config.button_appro);
        } else if (type == 2) {
            tv.setText(Config.button_turndown);
        }
        tv.setTextColor(Color.parseColor("#FFFFFFFF"));
        // getTextSize returns pixels, so the size is set again in px units at 1.1 times its
        // current value; for example, 30 px becomes 33 px.
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * (float) 1.1);
        llHead.addView(tv);

        iv = new ImageView(context);
        params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 2;
        iv.setLayoutParams(params);
        iv.setImageResource(R.drawable.dialog_header_clear_btn);
        // Tapping the header icon passes this dialog to DialogDismissListener3.
        iv.setOnClickListener(new DialogDismissListener3(this));
        llHead.addView(iv);

        llRoot.addView(llHead);

        // body레이아웃
        LinearLayout llBody = new LinearLayout(context);
        ViewUtils.setLayoutSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, llBody, Gravity.CENTER, 1);
        llBody.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        // With a single label the loop below runs once and noteInputs has length 1; each label
        // added here adds a row and a note field at the same index.
        String colName[] = {Config.apo_note};
        noteInputs = new CustomEditText[colName.length];

        LinearLayout llDetail = new LinearLayout(context);
        // The form column is 700 of 800 design units wide, which is 945 px on a 1080 px wide
        // screen.
        llDetail.setLayoutParams(new LinearLayout.LayoutParams((displayMetrics.widthPixels * 700) / 800, LinearLayout.LayoutParams.WRAP_CONTENT));
        llDetail.setGravity(Gravity.CENTER);
        llDetail.setOrientation(LinearLayout.VERTICAL);
        llDetail.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        for (int i = 0; i < colName.length; i++) {
            LinearLayout ll1 = new LinearLayout(context);
            LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Integer division rounds these 1-unit margins down, so on screens narrower than 800
            // px they become 0 px.
            pm.leftMargin = pm.rightMargin = 1 * displayMetrics.widthPixels / 800;
            ll1.setLayoutParams(pm);
            ll1.setPadding(20 * displayMetrics.widthPixels / 800, 20 * displayMetrics.heightPixels / 1260, 20 * displayMetrics.widthPixels / 800, 0);
            ll1.setOrientation(LinearLayout.VERTICAL);

            LinearLayout ll = new LinearLayout(context);
            pm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            pm.bottomMargin = 14 * displayMetrics.heightPixels / 1260;
            ll.setLayoutParams(pm);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            iv = new ImageView(context);
            pm = new LinearLayout.LayoutParams(14 * displayMetrics.widthPixels / 800, 14 * displayMetrics.heightPixels / 1260);
            pm.rightMargin = 16 * displayMetrics.widthPixels / 800;
            pm.leftMargin = 1 * displayMetrics.widthPixels / 800;
            iv.setLayoutParams(pm);
            iv.setBackgroundColor(Color.parseColor("#FF9D0A0E"));
            ll.addView(iv);

            tv = new CustomTextView(context);
            ViewUtils.setColoredView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, tv, "#FF333333");
            tv.setText(colName[i]);
            ll.addView(tv);

            ll1.addView(ll);

            noteInputs[i] = new CustomEditText(context);
            // The note field is a fixed 130 of 1260 units of the screen height, with text starting
            // at the top left.
            pm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, displayMetrics.heightPixels * 130 / 1260);
            noteInputs[i].setLayoutParams(pm);
            noteInputs[i].setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            noteInputs[i].setVerticalScrollBarEnabled(true);
            noteInputs[i].setSingleLine(false);
            noteInputs[i].setMinLines(3);
            noteInputs[i].setBackgroundResource(R.drawable.input_border_rect);
            noteInputs[i].setGravity(Gravity.TOP | Gravity.LEFT);

            // Converts 6 dp of padding on each side to pixels; at density 2.0 that is 12 px, and
            // the int cast drops any fraction.
            noteInputs[i].setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, displayMetrics), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, displayMetrics),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, displayMetrics), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, displayMetrics));
            ll1.addView(noteInputs[i]);

            ll = new LinearLayout(context);
            // This is a 1-unit tall rule below the note field; on screens shorter than 1260 px, 1
            // * heightPixels / 1260 is 0, so the line has no height.
            pm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1 * displayMetrics.heightPixels / 1260);
            pm.topMargin = 24 * displayMetrics.heightPixels / 1260;

            ViewUtils.addLayoutWithColor(ll, pm, "#FFD7D7D7", ll1, ll);

            llDetail.addView(ll1);

        }

        CustomButton bt = null;

        LinearLayout llButton = new LinearLayout(context);
        // The button row matches the header height of 100/1260 units and has 24-unit vertical and
        // 20-unit horizontal margins.
        LinearLayout.LayoutParams paramBtn = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels * 100) / 1260);
        paramBtn.bottomMargin = paramBtn.topMargin = (24 * displayMetrics.heightPixels) / 1260;
        paramBtn.leftMargin = paramBtn.rightMargin = (20 * displayMetrics.widthPixels) / 800;
        llButton.setLayoutParams(paramBtn);
        llButton.setOrientation(LinearLayout.HORIZONTAL);

        bt = new CustomButton(context);
        paramBtn = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // Both buttons use weight 1 around a fixed 20-unit white spacer, so they split the
        // remaining width equally.
        paramBtn.weight = 1;
        ViewUtils.styleButton(bt, paramBtn, "#FF333333", R.drawable.grey_btn_background);
        if (type == 1) {
            bt.setText(Config.button_appro);
        } else if (type == 2) {
            bt.setText(Config.button_turndown);
        }
        bt.setPadding(0, 1 * displayMetrics.heightPixels / 1260, 0, 0);
        // Through this dialog reference the listener can reach the public fields noteInputs,
        // approvals, type and messageHandler.
        bt.setOnClickListener(new ApprovalConfirmListener2(this));
        llButton.addView(bt);

        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new LinearLayout.LayoutParams(20 * displayMetrics.widthPixels / 800, LayoutParams.MATCH_PARENT));
        ll.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        llButton.addView(ll);

        bt = new CustomButton(context);
        paramBtn = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        paramBtn.weight = 1;
        ViewUtils.styleButton(bt, paramBtn, "#FF333333", R.drawable.grey_btn_background);
        bt.setText(Config.button_close);
        bt.setPadding(0, 1 * displayMetrics.heightPixels / 1260, 0, 0);
        bt.setOnClickListener(new DismissClickListener9(this));
        llButton.addView(bt);

        llDetail.addView(llButton);

        llBody.addView(llDetail);

        llRoot.addView(llBody);

        setContentView(llRoot);
    }

    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * constructs the dialog, and handleMessage runs on that thread, so that thread must have a
     * Looper.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Only message code 1100002 is handled; any other code passes through the switch
                // and does nothing.
                case 1100002:
                    Function.closeDialog();

                    // When arg1 is 0, obj is cast to String and shown as a toast; any other arg1
                    // skips the toast but still dismisses the dialog and reloads the list.
                    if (msg.arg1 == 0) {
                        String result = (String) msg.obj;
                        Function.setToast(context, result);
                    }
                    dismiss();


                    //전자 결재 내점검 업무 화면 초기화
                    approvalList.setPageNum(1);
                    // The paging state is reset before loadList so that the reload starts from
                    // page 1, a list size of 0 and an empty item list.
                    approvalList.setCurListSize(0);
                    approvalList.setShowPageToast(false);

                    approvalList.setItemList(new ArrayList<ApprovalVO>());
                    // Unchecks every checkbox in the list; each entry must be a CheckableItem, or
                    // the cast throws ClassCastException.
                    for (int j = 0; j < approvalList.getCheckBoxList().size(); j++) {
                        ((CheckableItem) approvalList.getCheckBoxList().get(j)).setChecked(false);
                    }
                    approvalList.loadList(false);

                    break;
            }
        }
    };

}
