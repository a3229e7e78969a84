/*
 * Shows a list of codes as a dialog built in code: a coloured header holding the title and a close
 * image, and below it a ListView with one text row per CodeVO. The constructor changes the
 * caller's list in place. It removes entries whose key is empty, then inserts at position 0 an
 * entry with an empty key and the title as its text. onCreate builds the views with sizes scaled
 * to the screen and attaches the inner CodeListAdapter, which reads the same codes list. Row
 * clicks go to CodeItemClickListener, and the close image goes to CodeListCloseListener.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zallanix.jump.R;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.util.Config;

import app.layout.ViewUtils;

import java.util.List;
import java.util.Objects;

public class CodeListDialog extends Dialog {

    public Context context;
    public ListView listView;
    public String title;
    public CustomTextView titleView;

    public CodeListAdapter adapter;
    /**
     * Defaults to 1. It is read only by getCount on versions below Android N.
     */
    public int mode = 1;
    public List<CodeVO> codes;
    /**
     * Screen size in pixels. Sizes in this dialog scale as value * widthPixels / 800 or value *
     * heightPixels / 1260.
     */
    public DisplayMetrics metrics;

    public CodeListDialog(Context context, CustomTextView titleView, List<CodeVO> codes, String title, String key) {
        super(context);
        this.context = context;
        this.titleView = titleView;
        this.title = title;

        // 빈 키 항목 제거 (제거 후 같은 위치를 다시 검사)
        for (int i = 0; i < codes.size(); i++) {
            if (codes.get(i).getKey().equals(""))
                codes.remove(i--);
        }

        this.codes = codes;
        // This added row is the only empty-key entry, because the filter above ran before it was
        // added, so the list always starts with the title row.
        this.codes.add(0, new CodeVO("", this.title));

        metrics = context.getResources().getDisplayMetrics();
        // requestWindowFeature has to come before setContentView, which runs later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        int fontSize = 14 * metrics.widthPixels / 800;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout baseLayout = new LinearLayout(context);
        baseLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        baseLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout layout_header = new LinearLayout(context);
        // Header height scales with screen height: on a 2520-pixel-tall screen it is 100 * 2520 /
        // 1260 = 200 pixels.
        layout_header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100 * metrics.heightPixels / 1260));
        // The header colour depends on Config.internetState: one colour when it is 1 and another
        // for any other value.
        layout_header.setBackgroundColor(Color.parseColor((Config.internetState == 1 ? "#FF8B3626" : "#FF444444")));
        layout_header.setOrientation(LinearLayout.HORIZONTAL);

        // A local view that hides the titleView field, so the view passed to the constructor is
        // not the one placed in the header.
        CustomTextView titleView = new CustomTextView(context);
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // Both widths are 0, so weights 10 and 2 split the header 5:1 between the title and the
        // close image.
        textParam.weight = 10;
        titleView.setLayoutParams(textParam);
        ViewUtils.setViewPadding(metrics.widthPixels, 20, 800, titleView, 0, 0, 0, 16);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#FFFFFFFF"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * 1.1f);
        layout_header.addView(titleView);

        ImageView closeView = new ImageView(context);
        LinearLayout.LayoutParams closeParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        closeParam.weight = 2;
        closeView.setLayoutParams(closeParam);
        closeView.setImageResource(R.drawable.dialog_header_clear_btn);
        closeView.setOnClickListener(new CodeListCloseListener(this));
        layout_header.addView(closeView);
        baseLayout.addView(layout_header);

        LinearLayout layout_content = new LinearLayout(context);
        ViewUtils.setLayoutSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, layout_content, Gravity.CENTER, 1);
        layout_content.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        listView = new ListView(context);
        // The list takes 700/800 of the screen width, for example 945 pixels on a 1080-pixel-wide
        // screen.
        LinearLayout.LayoutParams listParam = new LinearLayout.LayoutParams(700 * metrics.widthPixels / 800, LinearLayout.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(listParam);
        listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
        ViewUtils.setDividerHeight(metrics.heightPixels, 1, 1260, listView);
        listView.setSelector(R.drawable.list_selector);
        listView.setOnItemClickListener(new CodeItemClickListener(this));
        layout_content.addView(listView);
        baseLayout.addView(layout_content);

        setContentView(baseLayout);

        if (adapter == null) {
            adapter = new CodeListAdapter();
            listView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }


    /**
     * Reads the enclosing dialog's codes list directly, so changes made to that list appear after
     * notifyDataSetChanged.
     */
    public class CodeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // From Android N on, the count is the list size. Below N, an empty list reports 0 rows
            // when mode is 1 and 10 rows for any other mode, and getView fills each of those rows
            // with a blank CodeVO.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Objects.requireNonNull(CodeListDialog.this);
                return codes.size();
            } else {
                if (codes.size() == 0) {
                    if (CodeListDialog.this.mode == 1)
                        return 0;
                    else
                        return CodeListDialog.this.codes.size() + 10;
                } else {
                    return CodeListDialog.this.codes.size();
                }
            }
        }

        @Override
        public Object getItem(int position) {
            return codes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // Rows are built only when no recycled view is passed in. The nesting of row, column,
            // horizontal line and text is what the getChildAt chain used for setText depends on.
            if (convertView == null) {
                Objects.requireNonNull(CodeListDialog.this);
                LinearLayout layout_content_row = new LinearLayout(CodeListDialog.this.context);
                ViewUtils.setListLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, layout_content_row, 0);
                // For example, on a 1080 x 2520 screen this gives 20 * 1080 / 800 = 27 pixels at
                // the sides and 30 * 2520 / 1260 = 60 pixels at the top and bottom.
                int padding = 20 * metrics.widthPixels / 800;
                int paddingVertical = 30 * metrics.heightPixels / 1260;
                layout_content_row.setPadding(padding, paddingVertical, padding, paddingVertical);

                LinearLayout layout_row_height = new LinearLayout(CodeListDialog.this.context);
                layout_row_height.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
                ((LinearLayout.LayoutParams) layout_row_height.getLayoutParams()).weight = 6;
                layout_row_height.setOrientation(LinearLayout.VERTICAL);

                LinearLayout layout_row_height_top = new LinearLayout(CodeListDialog.this.context);
                layout_row_height_top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                layout_row_height_top.setOrientation(LinearLayout.HORIZONTAL);

                CustomTextView text = new CustomTextView(CodeListDialog.this.context);
                ViewUtils.setSingleLineView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, text);
                ViewUtils.setLeftPadding(CodeListDialog.this.metrics.widthPixels, 5, 800, text, 0, 0, 0);
                ViewUtils.setEllipsizeAndAdd(text, TextUtils.TruncateAt.END, "#FF333333", layout_row_height_top, text);
                layout_row_height.addView(layout_row_height_top);

                layout_content_row.addView(layout_row_height);

                layout_content_row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                convertView = layout_content_row;
            }

            // 데이터 생성
            CodeVO code = new CodeVO();
            // With an empty list the row shows a blank CodeVO, so codes is never indexed in that
            // case.
            if (codes.size() > 0)
                code = codes.get(position);

            ((CustomTextView) ((LinearLayout) ((LinearLayout) ((LinearLayout) convertView).getChildAt(0)).getChildAt(0)).getChildAt(0)).setText(code.getText());

            // The row's CodeVO is stored as its tag, so code holding the row view can get the item
            // behind it.
            convertView.setTag(code);

            return convertView;
        }
    }
}
