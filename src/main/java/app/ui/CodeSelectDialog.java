/*
 * Shows a titled dialog that lists code entries, and keeps the EnergyList and the anchor text view
 * in public fields. The constructor changes the given list in place: it drops entries whose key is
 * empty and inserts one empty-key entry carrying the title at the top. onCreate builds the header
 * and a ListView backed by the inner CodeAdapter. CodeAdapter reads the shared codes field
 * directly, so changes to that list appear after notifyDataSetChanged. Each row's tag is set to
 * the CodeVO it shows.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

import com.zallanix.jump.R;
import com.zallanix.jump.content.view.EnergyList;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.util.Config;

import app.layout.ViewUtils;

import java.util.List;

public class CodeSelectDialog extends Dialog {

    //layout
    public Context context = null;
    public DisplayMetrics displayMetrics = null;

    public EnergyList energyList = null;
    public CustomTextView anchorView;
    public ListView listView;
    public CodeAdapter adapter;

    public String title = "";
    public List<CodeVO> codes = null;
    /**
     * Read only by CodeAdapter.getCount, and only on devices below Android N.
     */
    public int pageState = 1;

    public CodeSelectDialog(Context context, EnergyList energyList, CustomTextView anchorView, List<CodeVO> codes, String primer, String text) {
        super(context);
        this.context = context;
        this.energyList = energyList;
        this.anchorView = anchorView;
        this.title = primer;

        // Removing at i and then stepping i back re-checks the element that shifted into slot i;
        // for keys "", "", "A" both blanks are removed and only "A" is left.
        for (int i = 0; i < codes.size(); i++) {
            if (codes.get(i).getKey().equals("")) {
                codes.remove(i--);
            }
        }

        // The caller's list itself is kept and changed, not a copy.
        this.codes = codes;
        // The title entry goes at index 0 with an empty key. Because blank keys are removed first,
        // building a second dialog from the same list replaces the earlier title entry instead of
        // adding a second one.
        this.codes.add(0, new CodeVO("", this.title));

        displayMetrics = context.getResources().getDisplayMetrics();
        // The title feature must be requested before setContentView runs in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        int btnH = (14 * displayMetrics.widthPixels) / 800;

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
        llHead.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels * 100) / 1260));
        llHead.setBackgroundColor(Color.parseColor(Config.internetState == 1 ? "#FF8B3626" : "#FF444444"));
        llHead.setOrientation(LinearLayout.HORIZONTAL);

        tv = new CustomTextView(context);
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 10;
        tv.setLayoutParams(params);
        ViewUtils.setViewPadding(displayMetrics.widthPixels, 20, 800, tv, 0, 0, 0, 16);
        tv.setText(this.title);
        tv.setTextColor(Color.parseColor("#FFFFFFFF"));
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * (float) 1.1);
        llHead.addView(tv);

        iv = new ImageView(context);
        params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 2;
        iv.setLayoutParams(params);
        iv.setImageResource(R.drawable.dialog_header_clear_btn);
        iv.setOnClickListener(new DialogDismissListenerTwo(this));
        llHead.addView(iv);

        llRoot.addView(llHead);

        // body레이아웃
        LinearLayout llBody = new LinearLayout(context);
        ViewUtils.setLayoutSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, llBody, Gravity.CENTER, 1);
        llBody.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        listView = new ListView(context);
        // The list is 700 of 800 design units of the screen width, for example 945 px on a 1080 px
        // wide screen.
        LayoutParams pm = new LayoutParams((displayMetrics.widthPixels * 700) / 800, LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(pm);
        listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
        ViewUtils.setDividerHeight(displayMetrics.heightPixels, 1, 1260, listView);
        listView.setSelector(R.drawable.list_selector);
        // Item taps go to CodeItemClickListener2, which receives this dialog and through it the
        // public codes, anchorView and energyList fields.
        listView.setOnItemClickListener(new CodeItemClickListener2(this));
        llBody.addView(listView);


        llRoot.addView(llBody);

        setContentView(llRoot);
        // If an adapter already exists it is only told to refresh, so the list keeps the same
        // adapter instance.
        if (adapter == null) {
            adapter = new CodeAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }


    public class CodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // From Android N on, the count is the list size. Below N, an empty list with pageState
            // other than 1 reports 10 rows, and getView fills those rows with blank CodeVO
            // objects.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return codes.size();
            } else {
                if (codes.size() == 0 && pageState != 1) {
                    return 10 + codes.size();
                } else {
                    return codes.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            parent.getContext();

            // Rows are built only when no recycled view is given; reused rows keep their structure
            // and only get new text below.
            if (convertView == null) { //listview로우가 없을때

                LayoutParams pm = null;

                LinearLayout llTotal = new LinearLayout(context);
                ViewUtils.setListLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, llTotal, 0);
                llTotal.setPadding(20 * displayMetrics.widthPixels / 800, 30 * displayMetrics.heightPixels / 1260, 20 * displayMetrics.widthPixels / 800, 30 * displayMetrics.heightPixels / 1260);

                LinearLayout llCont = new LinearLayout(context);
                pm = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                pm.weight = 6;
                llCont.setLayoutParams(pm);
                llCont.setOrientation(LinearLayout.VERTICAL);

                LinearLayout ll = new LinearLayout(context);
                pm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(pm);
                ll.setOrientation(LinearLayout.HORIZONTAL);

                CustomTextView tv = new CustomTextView(context);
                ViewUtils.setSingleLineView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, tv);
                ViewUtils.setLeftPadding(displayMetrics.widthPixels, 5, 800, tv, 0, 0, 0);
                ViewUtils.setEllipsizeAndAdd(tv, TextUtils.TruncateAt.END, "#FF333333", ll, tv);

                llCont.addView(ll);

                llTotal.addView(llCont);

                llTotal.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                convertView = llTotal;

            }


            LinearLayout llCont = null;
            LinearLayout ll = null;


            // A blank CodeVO is used when codes is empty, so the binding below never indexes into
            // an empty list.
            CodeVO itemByIdx = new CodeVO();
            if (codes.size() > 0) {
                itemByIdx = codes.get(position);
            }

            // The binding walks child 0 at each level (row, llCont, ll, text view), so the build
            // branch above must keep each of these as the first child of its parent.
            ll = (LinearLayout) convertView; //위에 가져온 레이아웃 자체
            llCont = (LinearLayout) ll.getChildAt(0);
            ll = (LinearLayout) llCont.getChildAt(0);
            CustomTextView tv = (CustomTextView) ll.getChildAt(0);
            tv.setText(itemByIdx.getText());

            // The tag carries the CodeVO shown in the row, including the empty-key title entry at
            // position 0.
            convertView.setTag(itemByIdx);


            return convertView;
        }

    }
}
