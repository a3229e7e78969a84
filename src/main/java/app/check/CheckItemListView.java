/*
 * Scrollable form view that builds check items and saves them in two server steps. addItemView
 * appends one titled block per item to a caller's layout. Several listeners in this package hold
 * this view as owner and read its public fields: detailValues, checkList, the views map of input
 * controls and the pending attachment lists. SubmitClickListener fills the attachment lists and
 * starts the save request on handler. The handler then chains the file upload when attachments are
 * queued, and after success rebuilds the parent list through reloadList. Both constructors run
 * init, which allocates the shared collections and reads the display metrics before anything else
 * uses them.
 */
package app.check;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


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

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.CheckThread;
import com.zallanix.jump.content.view.channel.ChannelCheckList;
import com.zallanix.jump.content.vo.CheckDetailDataVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.ui.CodeTextScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckItemListView extends CodeTextScrollView {

    /**
     * ContextMenuClickListener and TagTouchListener cast this to Activity, so it must be one
     * whenever those listeners are attached.
     */
    public Context context;
    /**
     * Screen size behind every pixel measure here: sizes are written against an 800 by 1260
     * reference and scaled as pixels * n / 800 or pixels * n / 1260.
     */
    public DisplayMetrics metrics;

    public CheckDetailDataVO detail;
    /**
     * Input controls keyed by name plus a row index, such as checkStatus0; handed to the row
     * builders and read back by SubmitClickListener when saving.
     */
    public HashMap<String, View> views;
    public List<RequiredVO> requiredList;
    /**
     * Width of the square title marker, widthPixels * 14 / 800; on a 1080 px wide screen that is
     * 18 px.
     */
    public int iconWidth = 0;

    /**
     * init does not set detailValues or checkList; both must be assigned before
     * InspectionClickListener or SubmitClickListener runs, since those read them directly.
     */
    public HashMap<String, String> detailValues;
    public List<?> checkList;
    public boolean enabled = true;

    /**
     * Parallel lists filled during submit: entry k of fileObjectNos names the item (with '|' and
     * inspTimeNo appended when a time is set) whose attachment layout is entry k of fileUris.
     */
    public List<String> fileObjectNos;
    public List<LinearLayout> fileUris;
    public String inspTimeNo;

    /**
     * Receives CheckThread replies; an arg1 of 0 carries an error text in obj and ends the flow
     * after a toast.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            switch (message.what) {
                // Reply to the item save started by SubmitClickListener. With queued attachments
                // the progress dialog stays open while the upload is chained under code 500003;
                // with none, the dialog closes and the list reloads. Any arg1 other than 0 or 1
                // returns without reloading.
                case 500002:
                    if(message.arg1 == 0) {
                        Function.closeDialog();
                        Function.setToast(context, (String) message.obj);
                        return;
                    } else if(message.arg1 == 1){
                        if(fileObjectNos.size() != 0) {
                            HashMap<String, Object> param = new HashMap<>();
                            param.put("fileObjectNoList", fileObjectNos);
                            param.put("fileUriList", fileUris);

                            // Passing this handler routes the upload reply back to case 500003.
                            new CheckThread(context,
                                    PageURL.CFILEUPLOAD, 500003, param,
                                    handler)
                                    .start();
                            return;
                        } else {
                            Function.closeDialog();
                        }

                        break;
                    }

                    return;
                // Reply to the attachment upload: the progress dialog closes in every outcome, and
                // the list reloads unless arg1 is 0.
                case 500003:
                    Function.closeDialog();

                    if(message.arg1 == 0) {
                        Function.setToast(context, (String) message.obj);
                        return;
                    }

                    break;
                default:
                    return;
            }

            // Reached only after a successful save with no attachments or after a successful
            // upload.
            reloadList(true);
        }
    };

    public CheckItemListView(Context context, CheckDetailDataVO detail) {
        super(context);

        init(context, detail);
    }

    public CheckItemListView(Context context, CheckDetailDataVO detail,
                             String inspTimeNo) {
        super(context);

        this.inspTimeNo = inspTimeNo;
        init(context, detail);
    }

    /**
     * Builds one item block: a header row with a colored marker, the title and, for itemType 5, an
     * attachment box; then a body; then a divider. The block is added to itemLayout and also
     * returned. The leftMargin argument picks the body: 1 uses CheckItemRow, 2 uses CheckItemRow2,
     * any other value picks a control by itemType. The enabled parameter hides the field of the
     * same name inside this method.
     */
    public LinearLayout addItemView(String title,
                                    LinearLayout itemLayout, int itemType, Object itemValue,
                                    boolean enabled, View.OnClickListener listener, String itemKey,
                                    boolean required, int leftMargin) {
        LinearLayout subLayout = new LinearLayout(context);
        LinearLayout.LayoutParams subLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // 24 / 1260 of the screen height; on a 1920 px tall screen that is 36 px.
        subLayoutParams.topMargin
                = metrics.heightPixels * 24 / 1260;
        subLayout.setLayoutParams(subLayoutParams);
        subLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout subLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams subLayout2Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        subLayout2Params.bottomMargin
                = metrics.heightPixels * 14 / 1260;
        subLayout2.setLayoutParams(subLayout2Params);
        subLayout2.setOrientation(LinearLayout.HORIZONTAL);
        subLayout2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        ImageView lineView = new ImageView(context);
        LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(
                metrics.widthPixels * 14
                        / 800,
                metrics.heightPixels * 14
                        / 1260
        );
        lineViewParams.rightMargin = metrics.widthPixels
                * 16 / 800;
        lineViewParams.leftMargin = metrics.widthPixels
                * 1 / 800;
        lineView.setLayoutParams(lineViewParams);
        // Red marker for required items, grey otherwise.
        lineView.setBackgroundColor(Color.parseColor((required ? "#FF9D0A0E" : "#FF888888")));
        subLayout2.addView(lineView);

        TextView textView = new CustomTextView(context);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        textView.setLayoutParams(textViewParams);
        textView.setTextColor(Color.parseColor("#FF333333"));
        textView.setText(title);
        subLayout2.addView(textView);

        // Only type 5 items get the box beside the title; it is where the attachment context menu
        // is opened.
        if(itemType == 5) {
            LinearLayout fileAttachLayout = new LinearLayout(context);
            LinearLayout.LayoutParams fileAttachLayoutParams
                    = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    metrics.heightPixels * 60 / 1260
            );
            fileAttachLayoutParams.leftMargin
                    = metrics.widthPixels * 16 / 800;
            ViewUtils.setLayoutColor(fileAttachLayout,
                    fileAttachLayoutParams, "#FFBCBCBC");
            fileAttachLayout.setPadding(
                    metrics.widthPixels
                            * 2 / 800,
                    metrics.heightPixels
                            * 2 / 1260,
                    metrics.widthPixels
                            * 2 / 800,
                    metrics.heightPixels
                            * 2 / 1260
            );

            // The box reacts to touch only when the item is not editable; TagTouchListener then
            // tags it for type 5 and opens the context menu, recoloring child 0
            // (fileAttachLayout2) on press and release.
            if(!enabled) {
                fileAttachLayout.setClickable(true);
                fileAttachLayout.setOnTouchListener(new TagTouchListener(this, itemType));
            }

            LinearLayout fileAttachLayout2 = new LinearLayout(context);
            ViewUtils.setSize(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, fileAttachLayout2);
            // The white used for read-only boxes is the same color TagTouchListener restores on
            // release, so a pressed box returns to its own color.
            fileAttachLayout2.setBackgroundColor(
                    Color.parseColor((!enabled ? "#FFFFFFFF" : "#FFF8F2E8")));
            fileAttachLayout2.setGravity(Gravity.CENTER_VERTICAL);
            fileAttachLayout2.setPadding(
                    metrics.widthPixels
                            * 20 / 800,
                    metrics.heightPixels
                            * 10 / 1260,
                    metrics.widthPixels
                            * 20 / 800,
                    metrics.heightPixels
                            * 10 / 1260
            );

            ImageView fileIconView = new ImageView(context);
            fileIconView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            metrics.widthPixels
                                    * 30 / 800,
                            metrics.heightPixels
                                    * 24 / 1260
                    )
            );
            fileIconView.setBackgroundResource(R.drawable.file_icon);
            fileAttachLayout2.addView(fileIconView);

            CustomTextView fileTextView = new CustomTextView(context);
            LinearLayout.LayoutParams fileTextViewParams
                    = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            fileTextViewParams.leftMargin
                    = metrics.widthPixels * 10 / 800;
            ViewUtils.styleText(fileTextView, fileTextViewParams,
                    0.8f, 0, "#FF333333");
            fileTextView.setText(Config.common_attached);
            fileAttachLayout2.addView(fileTextView);

            fileAttachLayout.addView(fileAttachLayout2);

            subLayout2.addView(fileAttachLayout);
        }

        subLayout.addView(subLayout2);

        // Bodies for leftMargin 1 and 2 ignore itemType and build their own controls.
        switch(leftMargin) {
            case 1:
                CheckItemRow
                        subLayout3 = new CheckItemRow(context);
                subLayout3.buildCheckRow(
                        title, itemValue, enabled, itemKey, views, requiredList
                );
                subLayout.addView(subLayout3);
                break;
            case 2:
                CheckItemRow2
                        subLayout4 = new CheckItemRow2(context);
                subLayout4.buildRow(
                        title, itemValue, enabled, itemKey, views, requiredList
                );
                subLayout.addView(subLayout4);
                break;
            default:
                View itemView = null;
                // Most builders receive itemKey with the shared views map and requiredList;
                // StyledButton gets only the value, enabled flag and listener, and StyledTextView
                // only the value and key.
                switch(itemType) {
                    case 0:
                        SingleLineInputField field
                                = new SingleLineInputField(context);
                        field.bindInputField(
                                title, itemType, itemValue, enabled, itemKey, required,
                                views, requiredList
                        );
                        itemView = field;

                        break;
                    case 1:
                        CodeSelectRow
                                view = new CodeSelectRow(context);
                        view.buildRow(
                                title, itemType, itemValue, enabled, listener, itemKey,
                                required, views, requiredList
                        );
                        itemView = view;
                        break;
                    case 2:
                        StyledButton button = new StyledButton(context);
                        button.style(itemValue, enabled, listener);
                        itemView = button;
                        break;
                    case 3:
                        RequiredInputField
                                field2 = new RequiredInputField(context);
                        field2.bindField(
                                title, itemType, itemValue, enabled, itemKey, required,
                                views, requiredList
                        );
                        itemView = field2;
                        break;
                    case 4:
                        FormButton formButton = new FormButton(context);
                        formButton.style(
                                title, itemType, itemValue, enabled, listener, itemKey,
                                required, views, requiredList
                        );
                        itemView = formButton;
                        break;
                    case 5:
                        FileListView
                                fileDownloadView = new FileListView(context);
                        // Type 5 bodies use download mode with the fixed category string
                        // INSPRESULT.
                        fileDownloadView.initForDownloadMode(
                                title, itemType, itemValue, enabled, listener, itemKey,
                                required, views, requiredList, "INSPRESULT", true
                        );
                        itemView = fileDownloadView;
                        break;
                    case 6:
                        StyledTextView textView2 = new StyledTextView(context);
                        textView2.bind(itemValue, itemKey);
                        itemView = textView2;
                        break;
                }

                subLayout.addView(itemView);
                break;
        }

        // Divider one reference pixel tall: heightPixels * 1 / 1260, which is 1 px at 1260 and 2
        // px at 2520.
        LinearLayout lineView2 = new LinearLayout(context);
        LinearLayout.LayoutParams lineView2Params
                = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                metrics.heightPixels * 1 / 1260
        );
        lineView2Params.topMargin
                = metrics.heightPixels * 24 / 1260;
        ViewUtils.addLayoutWithColor(lineView2,
                lineView2Params, "#FFD7D7D7", subLayout, lineView2);

        itemLayout.addView(subLayout);

        return subLayout;
    }

    /**
     * Rebuilds the parent list from page one. The parent must be a ChannelCheckList. With
     * isRefresh true this view removes itself and makes the parent's first two children visible
     * again. Paging counters and the item list are reset before loadList(true), so the fresh load
     * starts from an empty list.
     */
    public void reloadList(boolean isRefresh) {
        ChannelCheckList parent = (ChannelCheckList) getParent();
        if(isRefresh) {
            // After removal getParent() would return null; the parent captured above keeps the
            // remaining calls working.
            parent.removeView(this);

            parent.getChildAt(0).setVisibility(View.VISIBLE);
            parent.getChildAt(1).setVisibility(View.VISIBLE);
        }

        parent.setPageNum(1);
        parent.setCurListSize(0);
        parent.setShowPageToast(false);

        parent.setItemList(new ArrayList<>());
        parent.loadList(true);
    }

    /**
     * Shared setup for both constructors, declared final so subclasses cannot override it. It
     * replaces the views map, requiredList and attachment lists with new empty ones.
     */
    public final void init(Context context, CheckDetailDataVO detail) {
        this.context = context;
        this.detail = detail;
        metrics = super.getResources().getDisplayMetrics();

        views = new HashMap<>();
        requiredList = new ArrayList<>();

        fileObjectNos = new ArrayList<>();
        fileUris = new ArrayList<>();

        iconWidth = metrics.widthPixels
                * 14 / 800;
    }

}
