/*
 * A dialog that lists the spare parts recorded against one work order and lets the user open, add,
 * save or delete a part in a form on the same window. loadParts starts a WorkThread whose results
 * come back to the handler as message codes 700004, 700005, 700009 and 700010. The handler fills
 * the shared parts list, rewrites the caller's partButton as a summary, and swaps between listPage
 * and detailPage. showPart builds the form through addField, which records each input in
 * fieldViews and requiredFields. onCreate must build every view before loadParts runs, because the
 * handler touches listPage, detailPage and listView directly.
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
import android.text.InputType;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.content.vo.PartVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.CenteredLabel;
import app.layout.CodeSelectRow;
import app.layout.FileListView;
import app.layout.FormButton;
import app.layout.InputField;
import app.layout.RequiredInputField;
import app.layout.ScaledEditText;
import app.layout.SingleLineInputField;
import app.layout.StyledButton;
import app.layout.StyledTextView;
import app.layout.HostedRow;
import app.layout.SearchDialogClickListener;
import app.layout.ViewUtils;
import app.log.AppLog;
import app.text.AmountTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartDialog extends Dialog {

    /**
     * Being final, it is assigned exactly once, in the static block further down, with the value
     * 0.
     */
    public static final int STATE_DEFAULT;

    public Context context;
    /**
     * Sent as woLovPtDTO.woNo in every list request made by loadParts.
     */
    public String woNo;
    /**
     * partButton is the caller's button, which the handler keeps as a summary of the loaded parts;
     * addButton exists only when onCreate's grant, read-only and online checks all pass.
     */
    public CustomButton partButton, addButton;
    public CustomTextView gradeText;
    /**
     * fieldsLayout holds the form rows built by addField; actionBar holds save, a spacer and
     * delete at child indexes 0, 1 and 2, and showPart hides indexes 1 and 2 by position.
     */
    public LinearLayout fieldsLayout, listPage, detailPage, actionBar;
    public LinearLayout formLayout;
    public DisplayMetrics metrics;
    public ListView listView;
    public PartAdapter adapter;
    /**
     * The PartVO last handed to showPart, either a loaded part or a blank one for a new entry.
     */
    public PartVO part;
    public List<PartVO> parts;
    /**
     * Starts at 1 and is incremented each time a non-empty list arrives; getCount on older SDKs
     * and the empty-first-page dismissal both read it, and the reload paths leave it unchanged.
     */
    public int page = 1;
    /**
     * 0 opens on the list; 1 opens a blank new-part form once the list has loaded and hides the
     * delete button. The save and delete paths set it back to 0.
     */
    public int mode = 0;
    /**
     * Forced to true in init when Config.internetState is 0, which hides the add button and the
     * action bar.
     */
    public boolean readOnly;
    /**
     * True from the start of loadParts until the 700004 reply; on SDK 24 and later getCount adds
     * ten extra rows while it is set.
     */
    public boolean loading = false;
    public ScrollView scrollView;
    /**
     * Keyed by field name such as partNo, partDesc, spec, qty or unitPrice, so other components
     * can look up a form input by name.
     */
    public HashMap<String, View> fieldViews;
    /**
     * One RequiredVO per registered form input; onKeyDown clears it when leaving the detail page.
     */
    public List<RequiredVO> requiredFields;

    /**
     * A no-argument Handler runs on the Looper of the thread that creates the dialog, so
     * WorkThread results reach the views on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before any case, so the dialog is closed for every message code, including
            // failures.
            Function.closeDialog();
            switch (msg.what) {
            // part list loaded
            case 700004: {
                // Clearing loading before the refresh makes getCount stop adding its ten extra
                // rows.
                loading = false;
                if (adapter != null) adapter.notifyDataSetChanged();

                // Any 700004 reply while mode is 1, success or not, opens a blank form for a new
                // part.
                if (mode == 1) {
                    listPage.setVisibility(View.GONE);
                    detailPage.setVisibility(View.VISIBLE);
                    PartVO partVO = new PartVO();
                    showPart(PartDialog.this, partVO);
                }

                AppLog.log("size1", parts.size() + " : " + msg.arg1);

                // arg1 is 0 on failure and 1 on success; on failure with nothing loaded, the
                // caller's button is greyed out and disabled.
                if (msg.arg1 == 0) {
                    if (parts.size() == 0) {
                        partButton.setEnabled(false);
                        partButton.setTextColor(Color.parseColor("#FF999999"));
                        partButton.setText(Config.app_msg002);
                    }
                } else if (msg.arg1 == 1) {
                    // On success msg.obj is the next batch, which is appended, so parts grows
                    // across pages until it is cleared.
                    List<PartVO> lst = (List<PartVO>) msg.obj;
                    if (lst.size() > 0) {
                        for (int i = 0; i < lst.size(); i++) {
                            parts.add(lst.get(i));
                        }
                        if (parts.size() == 1) {
                            // The button shows the trimmed text after the first "/", so "P-100 /
                            // Oil filter" becomes "Oil filter"; a description without "/" leaves
                            // result with one element and result[1] throws.
                            String[] result = parts.get(0).getPartNoDesc().split("/");
                            partButton.setText(result[1].trim());
                        } else {
                            String[] result = parts.get(0).getPartNoDesc().split("/");
                            // X in the suffix is replaced by the count of the other parts, so with
                            // 3 parts it becomes "2".
                            partButton.setText(result[1].trim() + Config.common_andothers.replace("X", parts.size() - 1 + ""));
                        }
                        partButton.setEnabled(true);
                        partButton.setTextColor(Color.parseColor("#FF333333"));
                        page++;
                    } else {
                        if (parts.size() == 0) {
                            partButton.setEnabled(false);
                            partButton.setTextColor(Color.parseColor("#FF999999"));
                            partButton.setText(Config.app_msg002);
                        }

                        // When the first page comes back empty in list mode there is nothing to
                        // show, so a toast is shown and the dialog closes.
                        if (page == 1 && mode == 0) {
                            Function.setToast(context, Config.app_msg056);
                            dismiss();
                        }
                    }

                    // The adapter is created on the first successful reply and then only
                    // refreshed.
                    if (adapter == null) {
                        adapter = new PartAdapter();
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            // single part loaded
            case 700005: {
                // On failure msg.obj carries the message text that is shown as a toast.
                if (msg.arg1 == 0) {
                    Function.setToast(context, (String) msg.obj);
                } else if (msg.arg1 == 1) {
                    // On success msg.obj is the loaded PartVO, shown in the detail form.
                    listPage.setVisibility(View.GONE);
                    detailPage.setVisibility(View.VISIBLE);
                    PartVO partVO = (PartVO) msg.obj;

                    showPart(PartDialog.this, partVO);
                }
                break;
            }
            // part saved
            case 700009: {
                if (msg.arg1 == 0) {
                    Function.setToast(context, (String) msg.obj);
                } else if (msg.arg1 == 1) {
                    Function.setToast(context, Config.common_cmsg005);
                    ((String) msg.obj).equals("INSERT");

                    // After a save the list is rebuilt from scratch: clearing parts first keeps
                    // the reload's append from duplicating rows, and the form is emptied before
                    // going back to the list.
                    parts.clear();
                    fieldsLayout.removeAllViews();
                    mode = 0;
                    listPage.setVisibility(View.VISIBLE);
                    detailPage.setVisibility(View.GONE);
                    loadParts();
                }
                break;
            }
            // part deleted
            case 700010: {
                if (msg.arg1 == 0) {
                    Function.setToast(context, (String) msg.obj);
                } else if (msg.arg1 == 1) {
                    Function.setToast(context, Config.common_msg004);

                    // If the deleted part was the only one, the button is disabled and the dialog
                    // closes instead of reloading an empty list.
                    if (parts.size() - 1 == 0) {
                        partButton.setEnabled(false);
                        partButton.setTextColor(Color.parseColor("#FF999999"));
                        partButton.setText(Config.app_msg002);
                        dismiss();
                    } else {
                        // Otherwise the same reset as after a save: clear, go back to the list
                        // view and reload.
                        parts.clear();
                        fieldsLayout.removeAllViews();
                        mode = 0;
                        listPage.setVisibility(View.VISIBLE);
                        detailPage.setVisibility(View.GONE);
                        loadParts();
                    }
                }
                break;
            }
            }
        }
    };

    static {
        STATE_DEFAULT = 0;
    }

    /**
     * Reads the outer dialog's parts, page and loading fields directly, so notifyDataSetChanged is
     * enough after any of them changes.
     */
    public class PartAdapter extends BaseAdapter {

        /**
         * Below SDK 24, a non-empty list gives its size, an empty first page gives 0 and an empty
         * later page gives 10. From SDK 24 it gives the size, plus 10 while loading, so 3 parts
         * during a load gives 13.
         */
        public int getCount() {
            if (Build.VERSION.SDK_INT < 24) {
                if (parts.size() != 0) {
                    return parts.size();
                }
                if (page == 1) {
                    return 0;
                }
                return parts.size() + 10;
            } else {
                if (!loading) {
                    return parts.size();
                }
                return parts.size() + 10;
            }
        }

        /**
         * No bounds check: positions at or past parts.size() throw here.
         */
        public Object getItem(int position) {
            return parts.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public android.view.View getView(final int position, android.view.View convertView, android.view.ViewGroup parent) {
            parent.getContext();

            // The row tree is built only for a new view; recycled views keep it, and the
            // getChildAt lookups below depend on this exact nesting order.
            if (convertView == null) {
                LinearLayout linearLayout;
                // Item 전체의 Layout
                LinearLayout contentLayout = new LinearLayout(PartDialog.this.context);
                // Sizes scale from a 800 by 1260 reference screen; a 2520-pixel-tall display gives
                // a 224-pixel row and 40-pixel vertical padding.
                contentLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 112 * metrics.heightPixels / 1260));
                contentLayout.setOrientation(LinearLayout.HORIZONTAL);
                contentLayout.setPadding(20 * metrics.widthPixels / 800, 20 * metrics.heightPixels / 1260, 20 * metrics.widthPixels / 800,
                        20 * metrics.heightPixels / 1260);

                LinearLayout leftRightLayout = new LinearLayout(PartDialog.this.context);
                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                // Weight 6 for the text column against weight 1 for the arrow image gives the text
                // about six sevenths of the row width.
                params4.weight = 6;
                leftRightLayout.setLayoutParams(params4);
                leftRightLayout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout topBottomLayout1 = new LinearLayout(PartDialog.this.context);
                topBottomLayout1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                topBottomLayout1.setOrientation(LinearLayout.HORIZONTAL);

                CustomTextView textView1 = new CustomTextView(PartDialog.this.context);
                ViewUtils.setSingleLineView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, textView1);
                textView1.setEllipsize(TruncateAt.END);
                textView1.setTextColor(Color.parseColor("#FF333333"));
                topBottomLayout1.addView(textView1);

                CustomTextView statusText = new CustomTextView(PartDialog.this.context);
                ViewUtils.setSingleLineView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, statusText);
                ViewUtils.setLeftPadding(metrics.widthPixels, 5, 800, statusText, 0, 0, 0);
                ViewUtils.setEllipsizeAndAdd(statusText, TruncateAt.END, "#FF9D0A0E", topBottomLayout1, statusText);
                leftRightLayout.addView(topBottomLayout1);

                CustomTextView textView2 = new CustomTextView(PartDialog.this.context);
                textView2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                textView2.setSingleLine();
                textView2.setGravity(Gravity.BOTTOM);
                // The lower detail line uses 80 percent of the default text size.
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView2.getTextSize() * (float) 0.8);
                ViewUtils.setEllipsizeAndAdd(textView2, TruncateAt.END, "#FF999999", leftRightLayout, textView2);

                contentLayout.addView(leftRightLayout);

                // 화살표 이미지
                ImageView centerImgView = new ImageView(PartDialog.this.context);
                LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                params5.weight = 1;
                ViewUtils.addImageToLayout(centerImgView, params5, R.drawable.list_arrow_72, contentLayout, centerImgView);

                linearLayout = contentLayout;
                convertView = linearLayout;
            }

            // A blank PartVO stands in when parts is empty, so the padding rows from getCount draw
            // empty text instead of failing.
            PartVO partVO = new PartVO();
            if (parts.size() > 0) {
                partVO = parts.get(position);
            }

            // Item 전체의 Layout
            LinearLayout contentLayout = (LinearLayout) convertView;
            // 왼쪽과 오른쪽을 포함하는 Layout
            LinearLayout leftRightLayout = (LinearLayout) contentLayout.getChildAt(0);
            // 위,아래를 포함하는 Layout
            LinearLayout topBottomLayout1 = (LinearLayout) leftRightLayout.getChildAt(0);
            // 왼쪽 text
            CustomTextView textView1 = (CustomTextView) topBottomLayout1.getChildAt(0);
            // 오른쪽 text
            CustomTextView statusText = (CustomTextView) topBottomLayout1.getChildAt(1);
            // 밑의 text
            CustomTextView textView2 = (CustomTextView) leftRightLayout.getChildAt(1);

            textView1.setText(partVO.getPartNoDesc());
            // Shows spec, grade and quantity with unit, for example "10mm / A 5EA".
            textView2.setText(partVO.getSpec() + " / " + partVO.getPartGrade() + " " + partVO.getQty() + partVO.getUom());
            // The tag is rewritten on every bind, so a recycled row always carries the woPartNo of
            // its current position.
            convertView.setTag(partVO.getWoPartNo());
            return convertView;
        }
    }

    public PartDialog(Context context, String woNo, boolean readOnly, CustomButton btn) {
        super(context);
        init(context, woNo, readOnly, btn);
    }

    /**
     * mode must be set before onCreate calls loadParts, because the handler reads it when the list
     * reply arrives.
     */
    public PartDialog(Context context, String woNo, boolean readOnly, CustomButton btn, int mode) {
        super(context);
        this.mode = mode;
        init(context, woNo, readOnly, btn);
    }

    /**
     * Only stores state and flags; views are built later in onCreate.
     */
    public final void init(Context con, String wo, boolean readonly, CustomButton btn) {
        this.context = con;
        this.woNo = wo;
        this.readOnly = readonly;
        this.partButton = btn;
        metrics = context.getResources().getDisplayMetrics();
        fieldViews = new HashMap<String, View>();
        requiredFields = new ArrayList<RequiredVO>();

        // With no connection the dialog is forced read-only, whatever the caller asked for.
        if (Config.internetState == 0) {
            readOnly = true;

        }

        setTitle(Config.work_parts);
        // requestWindowFeature must come before setContentView, which onCreate calls, so it is
        // done here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Created here so that the handler and adapter never see a null list.
        parts = new ArrayList<>();

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        int defaultValue = 14 * metrics.widthPixels / 800;

    }

    /**
     * Builds a header, a list page and a hidden detail page in one vertical layout, then starts
     * the first list request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        // 가장 윗 부분의 title Layout
        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100 * metrics.heightPixels / 1260));
        // The header is red-brown when Config.internetState is 1 and dark grey otherwise.
        topLayout.setBackgroundColor(Color.parseColor(Config.internetState == 1 ? "#FF8B3626" : "#FF444444"));
        topLayout.setOrientation(LinearLayout.HORIZONTAL);

        CustomTextView titleText = new CustomTextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 10;
        titleText.setLayoutParams(params);
        ViewUtils.setViewPadding(metrics.widthPixels, 20, 800, titleText, 0, 0, 0, 16);
        titleText.setText(Config.work_parts);
        titleText.setTextColor(Color.parseColor("#FFFFFFFF"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleText.getTextSize() * (float) 1.1);
        topLayout.addView(titleText);

        ImageView btnImgView = new ImageView(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params2.weight = 2;
        btnImgView.setLayoutParams(params2);
        btnImgView.setImageResource(R.drawable.dialog_header_clear_btn);
        btnImgView.setOnClickListener(new DismissListener(this));
        topLayout.addView(btnImgView);

        mainLayout.addView(topLayout);

        // 리스트를 포함할 레이아웃
        listPage = new LinearLayout(context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listPage.setLayoutParams(params3);
        listPage.setGravity(Gravity.CENTER);
        listPage.setOrientation(LinearLayout.VERTICAL);
        listPage.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
        listView = new ListView(context);
        // The list takes 700 of 800 reference units of width and 800 of 1260 of height.
        listView.setLayoutParams(new LinearLayout.LayoutParams(700 * metrics.widthPixels / 800, 800 * metrics.heightPixels / 1260));
        listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
        ViewUtils.setDividerHeight(metrics.heightPixels, 1, 1260, listView);
        listView.setSelector(R.drawable.list_selector);
        listView.setOnItemClickListener(new WorkOrderItemClickListener(this));

        listPage.addView(listView);

        // The add button appears only with grant "A" on the menu entry for
        // Function.getRealType(3), when not read-only and when online.
        if (ViewUtils.hasGrant(Config.User.menu.get(Function.getRealType(3)), "A")) {
            if (!readOnly) {
                if (Config.internetState == 1) {
                    addButton = new CustomButton(context);
                    LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100 * metrics.heightPixels / 1260);
                    params4.leftMargin = 10 * metrics.widthPixels / 800;
                    params4.rightMargin = 10 * metrics.widthPixels / 800;
                    params4.bottomMargin = 10 * metrics.widthPixels / 800;
                    params4.topMargin = 10 * metrics.widthPixels / 800;
                    addButton.setLayoutParams(params4);
                    ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, addButton, 0, 0, 0);
                    addButton.setBackgroundResource(R.drawable.light_red_btn_radius_background);
                    addButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                    addButton.setGravity(Gravity.CENTER);
                    addButton.setText(Config.button_add);
                    addButton.setOnClickListener(new NewPartClickListener((this)));
                    listPage.addView(addButton);
                }
            }
        }
        mainLayout.addView(listPage);

        // 상세정보를 포함하는 레이아웃
        detailPage = new LinearLayout(context);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        detailPage.setLayoutParams(params5);
        detailPage.setGravity(Gravity.CENTER);
        detailPage.setOrientation(LinearLayout.VERTICAL);
        detailPage.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        // Form을 담을 ScrollView
        scrollView = new ScrollView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(700 * metrics.widthPixels / 800, LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(layoutParams);

        formLayout = new LinearLayout(context);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        formLayout.setLayoutParams(layoutParams);
        formLayout.setPadding(20 * metrics.widthPixels / 800, 0, 20 * metrics.widthPixels / 800, 0);
        formLayout.setOrientation(LinearLayout.VERTICAL);

        fieldsLayout = new LinearLayout(context);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fieldsLayout.setLayoutParams(layoutParams);
        fieldsLayout.setOrientation(LinearLayout.VERTICAL);

        actionBar = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100 * metrics.heightPixels / 1260);
        layoutParams3.topMargin = 24 * metrics.heightPixels / 1260;
        layoutParams3.bottomMargin = 24 * metrics.heightPixels / 1260;
        actionBar.setLayoutParams(layoutParams3);
        // Hidden until showPart decides whether the user may save or delete.
        actionBar.setVisibility(View.GONE);
        actionBar.setOrientation(LinearLayout.HORIZONTAL);

        // Child order matters: save is index 0, the spacer index 1 and delete index 2, and
        // showPart toggles indexes 1 and 2 by position.
        CustomButton btn = new CustomButton(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams2.weight = 1;
        ViewUtils.styleButton(btn, layoutParams2, "#FFFFFFFF", R.drawable.light_red_btn_radius_background);
        btn.setText(Config.button_saveclose);
        btn.setPadding(0, 1 * metrics.heightPixels / 1260, 0, 0);
        btn.setOnClickListener(new PartSaveClickListener(this));
        actionBar.addView(btn);

        LinearLayout spaceLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(20 * metrics.widthPixels / 800, LayoutParams.MATCH_PARENT);
        ViewUtils.setLayoutColor(spaceLayout, layoutParams4, "#FFFFFFFF");
        actionBar.addView(spaceLayout);

        CustomButton deleteBtn = new CustomButton(context);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams5.weight = 1;
        ViewUtils.styleButton(deleteBtn, layoutParams5, "#FFFFFFFF", R.drawable.light_red_btn_radius_background);
        deleteBtn.setText(Config.button_delete);
        deleteBtn.setPadding(0, 1 * metrics.heightPixels / 1260, 0, 0);
        deleteBtn.setOnClickListener(new WorkLovPtClickListener(this));
        actionBar.addView(deleteBtn);

        formLayout.addView(fieldsLayout);
        formLayout.addView(actionBar);
        scrollView.addView(formLayout);
        detailPage.addView(scrollView);
        mainLayout.addView(detailPage);
        // The dialog opens on the list page; the handler or the back key switch pages from then
        // on.
        detailPage.setVisibility(View.GONE);

        setContentView(mainLayout);
        // Must be the last step, since replies assume every view above already exists.
        loadParts();
    }

    // 간단한 리스트를 조회한다.
    public final void loadParts() {
        loading = true;
        if (adapter != null) adapter.notifyDataSetChanged();
        HashMap hashMap = ViewUtils.showDialogWithEntry(context, Config.app_msg038, "strutsAction", "9994");
        hashMap.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
        hashMap.put("woLovPtDTO.woNo", woNo);
        hashMap.put("woLovPtDTO.woPartType", "WORK");

        // context must be an Activity, or this cast throws; the fromChannel extra picks the
        // CWOLOVPT endpoint over MWOLOVPT.
        boolean t = ((Activity) context).getIntent().getBooleanExtra("fromChannel", false);
        // Either way the reply is posted to handler as code 700004.
        WorkThread thread = t == true ? new WorkThread(context, PageURL.CWOLOVPT, 700004, hashMap, handler) : new WorkThread(context, PageURL.MWOLOVPT, 700004, hashMap, handler);
        thread.start();
    }

    // Adds a labelled form row; mode picks a fixed layout (1 part no, 2 spec, 3 qty, 4 price), otherwise type picks the field view.
    public void addField(String name, LinearLayout parentLayout, int type, Object viewValue, boolean readOnly, View.OnClickListener listener, String field, boolean required, int mode) {
        LinearLayout rowLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = 24 * metrics.heightPixels / 1260;
        rowLayout.setLayoutParams(rowParams);
        rowLayout.setOrientation(LinearLayout.VERTICAL);

        // label: marker square and caption
        LinearLayout labelLayout = new LinearLayout(context);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.bottomMargin = 14 * metrics.heightPixels / 1260;
        labelLayout.setLayoutParams(labelParams);
        labelLayout.setOrientation(LinearLayout.HORIZONTAL);
        labelLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        ImageView markerView = new ImageView(context);
        LinearLayout.LayoutParams markerParams = new LinearLayout.LayoutParams(14 * metrics.widthPixels / 800, 14 * metrics.heightPixels / 1260);
        markerParams.rightMargin = 16 * metrics.widthPixels / 800;
        markerParams.leftMargin = 1 * metrics.widthPixels / 800;
        markerView.setLayoutParams(markerParams);
        // The marker square is red for required fields and grey for optional ones.
        markerView.setBackgroundColor(Color.parseColor(required ? "#FF9D0A0E" : "#FF888888"));
        labelLayout.addView(markerView);

        TextView labelText = new CustomTextView(context);
        labelText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        labelText.setTextColor(Color.parseColor("#FF333333"));
        labelText.setText(name);
        labelLayout.addView(labelText);
        rowLayout.addView(labelLayout);

        View valueView;
        // viewValue must be a PartVO here. Both text boxes are set non-editable, and the row
        // registers partNo and partDesc with fixed captions instead of name.
        if (mode == 1) {
            // part number, part description and search button
            HostedRow searchLayout = new HostedRow(context, this);
            valueView = searchLayout;
            // 80 of 1260 reference units tall, the same height as the quantity and price boxes.
            searchLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, searchLayout.metrics.heightPixels * 80 / 1260));
            searchLayout.setOrientation(LinearLayout.HORIZONTAL);
            PartVO partVO = (PartVO) viewValue;

            CustomEditText partNoText = new CustomEditText(searchLayout.context);
            LinearLayout.LayoutParams partNoParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2.0F);
            partNoParams.rightMargin = searchLayout.metrics.widthPixels * 14 / 800;
            partNoText.setLayoutParams(partNoParams);
            partNoText.setSingleLine();
            // Blank or whitespace-only part numbers leave the box empty rather than showing
            // spaces.
            if (partVO.getPartNo() != null && !partVO.getPartNo().trim().equals("")) {
                partNoText.setText(partVO.getPartNo());
            }
            ViewUtils.setEditState(partNoText, false, "#FF999999", R.drawable.input_border_readonly);
            fieldViews.put("partNo", partNoText);
            requiredFields.add(new RequiredVO(Config.parts_parttype, "partNo", true, partNoText, 0));
            searchLayout.addView(partNoText);

            CustomEditText partDescText = new CustomEditText(searchLayout.context);
            LinearLayout.LayoutParams partDescParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2.0F);
            partDescParams.rightMargin = searchLayout.metrics.widthPixels * 14 / 800;
            partDescText.setLayoutParams(partDescParams);
            partDescText.setSingleLine();
            if (partVO.getParts() != null && !partVO.getParts().trim().equals("")) {
                partDescText.setText(partVO.getParts());
            }
            ViewUtils.setEditState(partDescText, false, "#FF999999", R.drawable.input_border_readonly);
            fieldViews.put("partDesc", partDescText);
            requiredFields.add(new RequiredVO(Config.work_labor, "partDesc", true, partDescText, 0));
            searchLayout.addView(partDescText);

            CustomButton searchButton = new CustomButton(searchLayout.context);
            ViewUtils.setWeightLayout(0, LayoutParams.MATCH_PARENT, 1.0F, searchButton);
            ViewUtils.setButtonPadding(searchLayout.metrics.heightPixels, 1, 1260, searchButton, 0, 0, 0, 17);
            searchButton.setTextColor(Color.parseColor("#FF333333"));
            searchButton.setText(Config.button_search);
            searchButton.setBackgroundResource(R.drawable.grey_btn_radius_background);
            // In read-only mode the search button is disabled and greyed.
            if (readOnly) {
                ViewUtils.setButtonState(searchButton, false, "#FF999999");
            }
            // The listener gets the row and fieldViews, the same map that holds partNo and
            // partDesc.
            searchButton.setOnClickListener(new SearchDialogClickListener(searchLayout, fieldViews));
            searchLayout.addView(searchButton);
            rowLayout.addView(valueView);
        } else if (mode == 2) {
            // read-only spec label
            CenteredLabel specLabel = new CenteredLabel(context);
            valueView = specLabel;
            specLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            int heightPixels = specLabel.metrics.heightPixels;
            specLabel.setPadding(0, heightPixels * 7 / 1260, 0, heightPixels * 4 / 1260);
            specLabel.setGravity(Gravity.CENTER);
            specLabel.setTextColor(Color.parseColor("#FF666666"));
            specLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, specLabel.getTextSize() * 0.9F);
            fieldViews.put("spec", valueView);
            requiredFields.add(new RequiredVO(Config.parts_partspec, "spec", false, valueView, 0));
            if (viewValue != null) {
                specLabel.setText((String) viewValue);
            }
            rowLayout.addView(valueView);
        } else if (mode == 3) {
            // quantity, up to 3 digits
            InputField qtyText = new InputField(context);
            qtyText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, qtyText.metrics.heightPixels * 80 / 1260));
            qtyText.setSingleLine();
            qtyText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            qtyText.setGravity(Gravity.RIGHT);
            qtyText.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (viewValue != null) {
                qtyText.setText((String) viewValue);
            }
            int background;
            // Read-only boxes lose touch focus and get the grey readonly border; editable ones get
            // the normal border.
            if (readOnly) {
                qtyText.setFocusableInTouchMode(false);
                qtyText.setTextColor(Color.parseColor("#FF999999"));
                background = R.drawable.input_border_readonly;
            } else {
                background = R.drawable.input_border;
            }
            qtyText.setBackgroundResource(background);
            fieldViews.put(field, qtyText);
            requiredFields.add(new RequiredVO(name, field, required, qtyText, type));
            rowLayout.addView(qtyText);
        } else if (mode == 4) {
            // unit price, up to 11 characters with amount formatting
            ScaledEditText priceText = new ScaledEditText(context);
            priceText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, priceText.metrics.heightPixels * 80 / 1260));
            priceText.setSingleLine();
            priceText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            priceText.setInputType(InputType.TYPE_CLASS_NUMBER);
            priceText.setGravity(Gravity.RIGHT);
            // The watcher is attached before setText, so the initial value also passes through it.
            priceText.addTextChangedListener(new AmountTextWatcher(priceText, 1));
            if (viewValue != null) {
                priceText.setText((String) viewValue);
            }
            int background;
            if (readOnly) {
                priceText.setFocusableInTouchMode(false);
                priceText.setTextColor(Color.parseColor("#FF999999"));
                background = R.drawable.input_border_readonly;
            } else {
                background = R.drawable.input_border;
            }
            priceText.setBackgroundResource(background);
            fieldViews.put(field, priceText);
            requiredFields.add(new RequiredVO(name, field, required, priceText, type));
            rowLayout.addView(priceText);
        } else {
            // Without a fixed mode, type picks a custom row view. Types 0, 1, 3, 4 and 5 receive
            // fieldViews and requiredFields to register themselves; types 2, 6 and 7 do not.
            switch (type) {
            case 0: {
                SingleLineInputField inputField = new SingleLineInputField(context);
                valueView = inputField;
                inputField.bindInputField(name, type, viewValue, readOnly, field, required, fieldViews, requiredFields);
                break;
            }
            case 1: {
                CodeSelectRow codeSelectRow = new CodeSelectRow(context);
                valueView = codeSelectRow;
                codeSelectRow.buildRow(name, type, viewValue, readOnly, listener, field, required, fieldViews, requiredFields);
                break;
            }
            case 2: {
                StyledButton clickableField = new StyledButton(context);
                valueView = clickableField;
                clickableField.style(viewValue, readOnly, listener);
                break;
            }
            case 3: {
                RequiredInputField multiLineField = new RequiredInputField(context);
                valueView = multiLineField;
                multiLineField.bindField(name, type, viewValue, readOnly, field, required, fieldViews, requiredFields);
                break;
            }
            case 4: {
                FormButton pickerField = new FormButton(context);
                valueView = pickerField;
                pickerField.style(name, type, viewValue, readOnly, listener, field, required, fieldViews, requiredFields);
                break;
            }
            case 5: {
                FileListView inputRow = new FileListView(context);
                valueView = inputRow;
                inputRow.buildFileList(name, type, viewValue, readOnly, field, required, fieldViews, requiredFields);
                break;
            }
            case 6: {
                StyledTextView fieldValueView = new StyledTextView(context);
                valueView = fieldValueView;
                fieldValueView.bind(viewValue, field);
                break;
            }
            case 7: {
                CenteredLabel readOnlyView = new CenteredLabel(context);
                valueView = readOnlyView;
                readOnlyView.setupLabel(viewValue);
                break;
            }
            default:
                valueView = null;
                break;
            }
            rowLayout.addView(valueView);
        }

        // divider line under the row
        LinearLayout dividerLayout = new LinearLayout(context);
        // The divider is 1 of 1260 reference units tall, which rounds down to 0 pixels on screens
        // shorter than 1260 pixels.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1 * metrics.heightPixels / 1260);
        dividerParams.topMargin = 24 * metrics.heightPixels / 1260;
        ViewUtils.addLayoutWithColor(dividerLayout, dividerParams, "#FFD7D7D7", rowLayout, dividerLayout);
        parentLayout.addView(rowLayout);
    }

    /**
     * Static and driven entirely through the dialog argument. It appends to fieldsLayout without
     * clearing it; the save and delete paths and onKeyDown do the clearing.
     */
    public static void showPart(PartDialog dialog, PartVO partVO) {
        dialog.part = partVO;

        // The action bar shows only with the add grant and when not read-only; in mode 1 the
        // spacer and delete are hidden, leaving save alone.
        if (ViewUtils.hasGrant(Config.User.menu.get(Function.getRealType(3)), "A")) {
            if (!dialog.readOnly) {
                dialog.actionBar.setVisibility(View.VISIBLE);
                dialog.actionBar.getChildAt(1).setVisibility(dialog.mode == 1 ? View.GONE : View.VISIBLE);
                dialog.actionBar.getChildAt(2).setVisibility(dialog.mode == 1 ? View.GONE : View.VISIBLE);
            }
        }
        // Rows are added in a fixed order. The type 7 passed with modes 1, 2 and 4 is ignored
        // because those mode branches run first.
        dialog.addField(Config.parts_partnodesc, dialog.fieldsLayout, 7, partVO, dialog.readOnly, null, "partNo", true, 1);
        dialog.addField(Config.parts_partspec, dialog.fieldsLayout, 7, partVO.getSpec(), dialog.readOnly, null, "spec", false, 2);
        // The grade row is a code selector, type 1, whose listener is ContextMenuClickListener.
        dialog.addField(Config.parts_partgrade, dialog.fieldsLayout, 1, partVO.getPartGrade(), dialog.readOnly, new ContextMenuClickListener(dialog), "partGrade", true, 0);
        dialog.addField(Config.parts_qty, dialog.fieldsLayout, 0, partVO.getQty(), dialog.readOnly, null, "qty", true, 3);
        dialog.addField(Config.parts_unitprice, dialog.fieldsLayout, 7, partVO.getUnitPrice(), dialog.readOnly, null, "unitPrice", false, 4);
        dialog.addField(Config.work_partremark, dialog.fieldsLayout, 3, partVO.getRemark(), dialog.readOnly, null, "remark", false, 0);
    }

    /**
     * v must be a RelativeLayout whose first child is the CustomTextView that receives the chosen
     * code, with an Integer tag; tag 1 selects the part grade codes.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        List<CodeVO> codes = null;

        switch ((Integer) v.getTag()) {
        case 1:
            codes = Config.part_grade;
            break;
        }

        RelativeLayout relativeLayout = (RelativeLayout) v;
        // Kept in a field so the menu click listener below knows which label to update.
        gradeText = (CustomTextView) relativeLayout.getChildAt(0);

        if (v.getTag() != null && codes != null) {
            if ((Integer) v.getTag() != 1) {
                menu.add((Integer) v.getTag(), -1, 0, Config.app_filter01);
            }
            for (int i = 0; i < codes.size(); i++) {
                if (codes.get(i) != null) {
                    if (codes.get(i).getText() != null) {
                        // Item ids are positions in Config.part_grade, and null entries are
                        // skipped without renumbering, so each id still indexes the same list on
                        // click.
                        menu.add((Integer) v.getTag(), i, (i + 1), codes.get(i).getText());
                    }
                }
            }
        }

        // Id -1 resets the label to the filter text and clears its tag; any other id writes the
        // code text and stores the CodeVO itself as the tag.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setOnMenuItemClickListener(new OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == -1) {
                        gradeText.setText(Config.app_filter01);
                        gradeText.setTag(null);
                    } else {
                        gradeText.setText(Config.part_grade.get(item.getItemId()).getText());
                        gradeText.setTag(Config.part_grade.get(item.getItemId()));
                    }
                    return true;
                }
            });
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Back while the detail page is open returns to the list, discarding the form and its
     * registered inputs, and consumes the key; otherwise the default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && listPage.getVisibility() == View.GONE) {
            fieldsLayout.removeAllViews();
            requiredFields.clear();
            detailPage.setVisibility(View.GONE);
            listPage.setVisibility(View.VISIBLE);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
