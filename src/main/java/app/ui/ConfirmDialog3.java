/*
 * Builds a title-less dialog for editing the server root URL. The dialog has a colored header with
 * a title and a clear icon, and one labelled single-line input prefilled with PageURL.ROOT. Below
 * the input sit three equal-width buttons wired to ServerUrlConfirmListener,
 * ResetServerClickListener and CloseDialogClickListener2. Each of these listeners, and the clear
 * icon's DismissClickListener8, is constructed with this dialog. The constructor only stores the
 * context and display metrics and drops the title bar; the whole view tree is built in onCreate.
 * Pixel sizes scale a reference screen of 800 by 1260: a value is the reference amount times the
 * real width or height, divided by the reference.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallanix.jump.R;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.ViewUtils;

public class ConfirmDialog3 extends Dialog {

    /**
     * Null until onCreate runs, then holds exactly one input, filled inside the loop.
     */
    public CustomEditText[] urlInputs;
    public Context context;
    /**
     * Display metrics read once at construction; every size in onCreate is derived from them.
     */
    public DisplayMetrics metrics;

    public ConfirmDialog3(Context context) {
        super(context);
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 200002:
                        Function.closeDialog();
                        break;
                }
            }
        };
        this.context = context;
        this.metrics = context.getResources().getDisplayMetrics();

        // The feature request is made in the constructor because it has to come before
        // setContentView, which onCreate calls at its end.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout LO_layout01 = new LinearLayout(context);
        LO_layout01.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LO_layout01.setOrientation(LinearLayout.VERTICAL);

        LinearLayout LO_dlg_header = new LinearLayout(context);
        // Header height is 100/1260 of the screen height, with integer division truncating; a 2520
        // px tall screen gives 200 px.
        LO_dlg_header.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.metrics.heightPixels * 100 / 1260));
        // The header is dark red when Config.internetState is 1 and dark gray for any other value.
        LO_dlg_header.setBackgroundColor(Color.parseColor((Config.internetState == 1) ? "#FF8B3626" : "#FF444444"));
        LO_dlg_header.setOrientation(LinearLayout.HORIZONTAL);

        CustomTextView LO_dlg_title = new CustomTextView(context);
        LO_dlg_title.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 10.0f));
        ViewUtils.setViewPadding(this.metrics.widthPixels, 20, 800, LO_dlg_title, 0, 0, 0, 16);
        LO_dlg_title.setText(R.string.app_label15);
        LO_dlg_title.setTextColor(Color.parseColor("#FFFFFFFF"));
        // The size is in pixels, so the current pixel text size is reused directly and enlarged by
        // 10 percent, with no density conversion.
        LO_dlg_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, LO_dlg_title.getTextSize() * 1.1f);

        LO_dlg_header.addView(LO_dlg_title);

        ImageView clear_btn = new ImageView(context);
        // With zero widths and weights 10 and 2, the title takes 10/12 of the header width and the
        // clear icon 2/12.
        clear_btn.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2.0f));
        clear_btn.setImageResource(R.drawable.dialog_header_clear_btn);
        clear_btn.setOnClickListener(new DismissClickListener8(this));

        LO_dlg_header.addView(clear_btn);

        LO_layout01.addView(LO_dlg_header);
        LinearLayout LO_content = new LinearLayout(context);
        ViewUtils.setLayoutSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, LO_content, 17, 1);

        LO_content.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        String input_label = Config.app_label26;
        // Sized to match the loop bound of 1; raising the loop count without enlarging this array
        // would overflow it.
        urlInputs = new CustomEditText[1];

        LinearLayout LO_containt_layout = new LinearLayout(context);
        // The form is 700/800 of the screen width; 1080 px gives 945 px.
        LO_containt_layout.setLayoutParams(new LinearLayout.LayoutParams(this.metrics.widthPixels * 700 / 800, LayoutParams.WRAP_CONTENT));
        LO_containt_layout.setGravity(Gravity.CENTER);
        LO_containt_layout.setOrientation(LinearLayout.VERTICAL);

        LO_containt_layout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        // Runs once, producing the single labelled URL input.
        for(int i=0; i < 1; i++) {
            LinearLayout LO_title_form = new LinearLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Side margins are 1/800 of the width, which truncates to 0 on screens narrower than
            // 800 px.
            lp.leftMargin =  lp.rightMargin =  this.metrics.widthPixels * 1 / 800;
            LO_title_form.setLayoutParams(lp);
            LO_title_form.setPadding(this.metrics.widthPixels * 20 / 800, this.metrics.heightPixels * 20 / 1260, this.metrics.widthPixels * 20 / 800, 0);
            LO_title_form.setOrientation(LinearLayout.VERTICAL);

            LinearLayout LO_title = new LinearLayout(context);
            LinearLayout.LayoutParams titleLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            titleLayoutParam.bottomMargin = this.metrics.heightPixels * 14 / 1260;
            LO_title.setLayoutParams(titleLayoutParam);
            LO_title.setOrientation(LinearLayout.HORIZONTAL);
            LO_title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            ImageView imgv_title = new ImageView(context);
            LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(metrics.widthPixels * 14 / 800, metrics.heightPixels * 14 / 1260);
            lParam.rightMargin = metrics.widthPixels * 16 / 800;
            lParam.leftMargin = metrics.widthPixels * 1 / 800;
            imgv_title.setLayoutParams(lParam);
            // The square marker before the label is only a colored ImageView; no image is set.
            imgv_title.setBackgroundColor(Color.parseColor("#FF9D0A0E"));

            LO_title.addView(imgv_title);

            TextView tv_title = new CustomTextView(context);
            tv_title.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tv_title.setTextColor(Color.parseColor("#FF333333"));
            tv_title.setText(R.string.app_label26);


            LO_title.addView(tv_title);
            LO_title_form.addView(LO_title);

            /** Edit박스 입력*/
            urlInputs[i] = new CustomEditText(context);

            LinearLayout.LayoutParams  eds = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.metrics.heightPixels * 80 / 1260);

            urlInputs[i].setLayoutParams(eds);
            urlInputs[i].setSingleLine();
            // Starts from the current root URL, so an unchanged confirm keeps the same address.
            urlInputs[i].setText(PageURL.ROOT);
            urlInputs[i].setBackgroundResource(R.drawable.input_border);

            LO_title_form.addView(urlInputs[i]);

            LinearLayout line = new LinearLayout(context);

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.metrics.heightPixels * 1 / 1260);
            llp.topMargin = this.metrics.heightPixels * 24 / 1260;

            // Adds a thin divider, one reference pixel tall with a 24-pixel top margin, below the
            // input in the form.
            ViewUtils.addLayoutWithColor(line, llp , "#FFD7D7D7", LO_title_form, line);

            LO_containt_layout.addView(LO_title_form);
        }

        LinearLayout button_layout = new LinearLayout(context);
        LinearLayout.LayoutParams button_layout_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.metrics.heightPixels * 100 / 1260);
        // Top and bottom margins are 24/1260 of the height; side margins are 20/800 of the width.
        button_layout_param.bottomMargin = button_layout_param.topMargin = this.metrics.heightPixels * 24 / 1260;
        button_layout_param.leftMargin = button_layout_param.rightMargin = this.metrics.widthPixels * 20 / 800;

        button_layout.setLayoutParams(button_layout_param);
        button_layout.setOrientation(LinearLayout.HORIZONTAL);

        CustomButton newserver_btn = new CustomButton(context);

        // Zero width with weight 1 makes the three buttons split the space left after the two
        // fixed-width spacers equally.
        LinearLayout.LayoutParams button_param = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);

        newserver_btn.setLayoutParams(button_param);
        newserver_btn.setTextColor(Color.parseColor("#FF333333"));
        newserver_btn.setBackgroundResource(R.drawable.grey_btn_background);
        newserver_btn.setText(R.string.button_saveclose);
        newserver_btn.setPadding(0, metrics.heightPixels * 1 / 1260 ,0,0);

        // The confirm button's listener gets the dialog itself.
        newserver_btn.setOnClickListener(new ServerUrlConfirmListener(this));
        button_layout.addView(newserver_btn);

        // White spacer of 20/800 of the screen width between the first two buttons.
        LinearLayout margin_layout = new LinearLayout(context);
        margin_layout.setLayoutParams(new LinearLayout.LayoutParams(this.metrics.widthPixels * 20 / 800, LayoutParams.MATCH_PARENT));
        margin_layout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        button_layout.addView(margin_layout);

        CustomButton demoserver_btn = new CustomButton(context);
        demoserver_btn.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        demoserver_btn.setTextColor(Color.parseColor("#FF333333"));
        demoserver_btn.setBackgroundResource(R.drawable.grey_btn_background);
        demoserver_btn.setText(R.string.button_reset);
        demoserver_btn.setPadding(0, metrics.heightPixels * 1 / 1260 ,0,0);

        demoserver_btn.setOnClickListener(new ResetServerClickListener(this));
        button_layout.addView(demoserver_btn);

        // A new spacer is created because a view can only have one parent, so the first one cannot
        // be added again.
        margin_layout = new LinearLayout(context);
        margin_layout.setLayoutParams(new LinearLayout.LayoutParams(this.metrics.widthPixels * 20 / 800, LayoutParams.MATCH_PARENT));
        margin_layout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        button_layout.addView(margin_layout);

        CustomButton closeserver_btn = new CustomButton(context);

        closeserver_btn.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        closeserver_btn.setTextColor(Color.parseColor("#FF333333"));
        closeserver_btn.setBackgroundResource(R.drawable.grey_btn_background);
        closeserver_btn.setText(R.string.button_close);
        closeserver_btn.setPadding(0, metrics.heightPixels * 1 / 1260 ,0,0);

        // The third button gets its own close listener, separate from the header's clear icon.
        closeserver_btn.setOnClickListener(new CloseDialogClickListener2(this));
        button_layout.addView(closeserver_btn);

        LO_containt_layout.addView(button_layout);

        LO_content.addView(LO_containt_layout);

        LO_layout01.addView(LO_content);

        // The content is set only after the full tree is assembled, and the title bar was already
        // removed in the constructor.
        this.setContentView(LO_layout01);
    }
}
