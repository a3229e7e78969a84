/*
 * Shows patrol check items in a titled dialog, one row per PatrolVO.CheckInfo in the list given to
 * the constructor. onCreate builds a header with the Config.patrol_check title and a close image,
 * then a ListView fed by the inner CheckInfoAdapter. The adapter reads the dialog's checkInfos,
 * context and metrics directly. It builds a row's views only when the ListView offers none to
 * reuse, and on every call fills the row from the item at that position, coloured by the item's
 * completion flag. Fixed sizes scale from an 800 by 1260 pixel reference against the screen's
 * DisplayMetrics.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.PatrolVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Constants;

import app.layout.ViewUtils;

import java.util.List;

public class PatrolCheckDialog extends Dialog {
    public static final int NONE = 0;
    public final PatrolCheckListener listener;
    public final Context context;
    /**
     * Stored by reference, not copied. getCount and getItem read it at call time, so the adapter
     * reflects whatever this list holds when it is asked.
     */
    public final List<PatrolVO.CheckInfo> checkInfos;
    /**
     * Read once in the constructor; both the dialog and the adapter use it for pixel sizes.
     */
    public final DisplayMetrics metrics;

    public PatrolCheckDialog(Context context, List<PatrolVO.CheckInfo> checkInfos, PatrolCheckListener listener) {
        super(context);
        this.checkInfos = checkInfos;
        this.listener = listener;
        this.context = context;
        this.metrics = context.getResources().getDisplayMetrics();

        // The title bar must be removed before onCreate sets the content view, so the request is
        // made in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout headerLayout = new LinearLayout(context);
        // The header is 100/1260 of the screen height, which is 190 pixels on a 2400-pixel-tall
        // screen.
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels*100/1260));
        // The header is dark red when Config.internetState is 1 and dark grey otherwise.
        headerLayout.setBackgroundColor(Color.parseColor((Config.internetState == 1) ? "#FF8B3626" : "#FF444444"));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(headerLayout);

        CustomTextView titleText = new CustomTextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // Title weight 10 against the close image's 2 gives the title 10/12 of the header width.
        params.weight = 10;
        titleText.setLayoutParams(params);
        ViewUtils.setViewPadding(metrics.widthPixels, 20, 800, titleText, 0,0,0,16);
        titleText.setText(Config.patrol_check);
        titleText.setTextColor(Color.parseColor("#FFFFFFFF"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleText.getTextSize() * 1.1f);
        headerLayout.addView(titleText);

        ImageView closeImg = new ImageView(context);
        LinearLayout.LayoutParams closeImgParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        closeImgParam.weight = 2;
        closeImg.setLayoutParams(closeImgParam);
        closeImg.setImageResource(R.drawable.dialog_header_clear_btn);
        closeImg.setOnClickListener(new MultiActionClickListener(this, 2));
        headerLayout.addView(closeImg);

        LinearLayout listBackGroundLayout = new LinearLayout(context);
        ViewUtils.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ,listBackGroundLayout, 17, 1);
        listBackGroundLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        ListView listView = new ListView(context);
        // The list is 700/800 of the screen width, 945 pixels at 1080 wide.
        LinearLayout.LayoutParams defaultParam = new LinearLayout.LayoutParams(metrics.widthPixels*700/800, LinearLayout.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(defaultParam);
        listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
        // The divider is heightPixels/1260 thick: one pixel on screens 1260 to 2519 pixels tall
        // and zero on shorter ones.
        listView.setDividerHeight(metrics.heightPixels*1/1260);
        listView.setSelector(R.drawable.list_selector);
        listView.setOnItemClickListener(new ListItemClickListener(this, 1));
        listBackGroundLayout.addView(listView);
        // The adapter is an inner class, so it needs no arguments and works on this dialog's
        // fields.
        listView.setAdapter(new CheckInfoAdapter());
        mainLayout.addView(listBackGroundLayout);

        setContentView(mainLayout);
    }

    public interface PatrolCheckListener {
    }

    /**
     * Positions map one to one onto checkInfos indices.
     */
    public class CheckInfoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return checkInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return checkInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so an id names the same item only as long as the list
            // order stays unchanged.
            return position;
        }

        /**
         * Suppresses the lint warning for text built by concatenation, which the title and notice
         * lines below use.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // When the ListView supplies a recycled row, its child structure was built by an
            // earlier call, so only the content is reset further down.
            View itemView = convertView;
            if (null == convertView) {
                // 최초 리스트를 보여주는 때(convertView가 빈 경우)만 인플레이션 발생
                LinearLayout listInfoLayout = new LinearLayout(context);
                ViewUtils.setListLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, listInfoLayout, 0);
                int padding = metrics.widthPixels*20/800;
                // Row padding is 20/800 of the width horizontally and 20/1260 of the height
                // vertically, 27 and 30 pixels on a 1080 by 1920 screen.
                int vertical = metrics.heightPixels*20/1260;
                listInfoLayout.setPadding(padding, vertical, padding, vertical);
                listInfoLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

                LinearLayout listContentLayout = new LinearLayout(context);
                LinearLayout.LayoutParams startParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                // Content weight 6 against the arrow's 1 gives the text column 6/7 of the row
                // width.
                startParam.weight = 6;
                listContentLayout.setLayoutParams(startParam);
                listContentLayout.setOrientation(LinearLayout.VERTICAL);

                CustomTextView text1 = new CustomTextView(context);
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                text1.setLayoutParams(params2);
                text1.setSingleLine();
                // Single-line text with an end ellipsis means long values are cut off instead of
                // making the row taller.
                text1.setEllipsize(TextUtils.TruncateAt.END);
                text1.setTextColor(Color.parseColor("#FF9D0A0E"));
                listContentLayout.addView(text1);

                CustomTextView text2 = new CustomTextView(context);
                FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                text2.setLayoutParams(params3);
                text2.setSingleLine();
                text2.setEllipsize(TextUtils.TruncateAt.END);
                ViewUtils.setTextPadding(metrics.heightPixels, 10, 1260, text2, 0,0,0,0.85f,0);
                text2.setTextColor(Color.parseColor("#FF333333"));
                listContentLayout.addView(text2);

                CustomTextView text3 = new CustomTextView(context);
                FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                text3.setLayoutParams(params4);
                text3.setSingleLine();
                ViewUtils.setTextPadding(metrics.heightPixels, 10, 1260, text3, 0,0,0,0.8f,0);
                ViewUtils.setEllipsizeAndAdd(text3, TextUtils.TruncateAt.END, "#FF999999", listContentLayout, text3);

                listInfoLayout.addView(listContentLayout);

                // The row is measured with unspecified bounds before the arrow is added.
                // getMeasuredHeight below therefore reflects the text column's natural height, and
                // that height is used to size the arrow.
                listInfoLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                ImageView rightArrow = new ImageView(context);
                LinearLayout.LayoutParams endParam = new LinearLayout.LayoutParams(0, ViewUtils.computeOffset(metrics.heightPixels, 40, 1260, listInfoLayout.getMeasuredHeight()));
                endParam.weight = 1;
                endParam.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                // The arrow becomes the row's second child, after the text column, which the
                // binding code below reads as child 0.
                ViewUtils.addImageToLayout(rightArrow, endParam, R.drawable.list_arrow_98, listInfoLayout, rightArrow);

                itemView = listInfoLayout;
            }

            // Starts from an empty CheckInfo and replaces it with the item at this position
            // whenever the list has entries.
            PatrolVO.CheckInfo curInfo = new PatrolVO.CheckInfo();
            if(!checkInfos.isEmpty()){
                curInfo = checkInfos.get(position);
            }
            LinearLayout tempLayout = (LinearLayout) itemView;
            // The three text views are found by index inside the row's first child. Their order in
            // the builder above (title, content, notice) must stay as it is, or the fields show in
            // the wrong views.
            CustomTextView titleTextView = (CustomTextView) ((LinearLayout) tempLayout.getChildAt(0)).getChildAt(0);
            CustomTextView contentTextView = (CustomTextView) ((LinearLayout) tempLayout.getChildAt(0)).getChildAt(1);
            CustomTextView noticeTextView = (CustomTextView) ((LinearLayout) tempLayout.getChildAt(0)).getChildAt(2);

            // Only an isComp value of exactly "Y" gives the dark colours. Any other value,
            // including null, gives the light ones, since "Y".equals(null) is false.
            itemView.setBackgroundColor("Y".equals(curInfo.getIsComp()) ? Constants.background_dark : Constants.background_light);

            titleTextView.setTextColor("Y".equals(curInfo.getIsComp()) ? Constants.title_dark : Constants.title_light);
            // For example, inspTempNo 12 and checkDesc "Valve check" give "12 / Valve check"; a
            // null part prints as "null".
            titleTextView.setText(curInfo.getInspTempNo() +  " / " + curInfo.getCheckDesc());

            String contentText="";
            // Tree mode applies only when Config.User.isTreeInfo equals "Y"; a null value falls
            // through to the plain branch.
            if(Config.User.isTreeInfo != null  && Config.User.isTreeInfo.equals("Y")){
                if (curInfo.getEquipNoDesc() != null && !curInfo.getEquipNoDesc().equals("")
                        && curInfo.getEquipNoDesc().split("/").length > 1) {
                    // Keeps only the trimmed second slash-separated piece: "E-100 / Pump A" gives
                    // "Pump A" and "A/B/C" gives "B". Without a slash the text stays empty.
                    contentText = curInfo.getEquipNoDesc().split("/")[1].trim();
                }

                if (curInfo.getEquipDescPath() != null && !curInfo.getEquipDescPath().equals("")) {
                    // Appends the path in brackets, for example "Pump A[Plant 1]", or shows the
                    // bracketed path alone when no name was found.
                    contentText += "[" + curInfo.getEquipDescPath() + "]";
                }
            } else{
                // Outside tree mode, the whole equipNoDesc is shown, including any slash-separated
                // code.
                contentText = curInfo.getEquipNoDesc();
            }
            contentTextView.setText(contentText);
            // Date, cycle and completion info are joined with single spaces; a null piece shows as
            // "null".
            noticeTextView.setText(curInfo.getInspDate() + " " + curInfo.getCycle() + " " + curInfo.getCompInfo());
            // The row carries its CheckInfo as its view tag, the same way CodeItemClickListener2
            // and LovItemClickListener3 read their rows through getTag().
            itemView.setTag(curInfo);
            return itemView;
        }
    }
}
