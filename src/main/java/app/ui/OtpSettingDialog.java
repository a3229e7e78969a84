/*
 * Builds a dialog that walks the user through Google Authenticator setup. It holds a header with a
 * title and close image, setup instructions, a row showing the key with a copy button, a row of
 * two three-digit code fields with a run button, and a row with confirm and close buttons. The
 * constructor stores the context and key and removes the title bar. onCreate then creates the
 * views and hands this dialog, and for confirmation both code fields, to the click and text
 * listeners. Fixed sizes are computed from widthPixels against an 800 reference and from
 * heightPixels against 1260, using integer division.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.ViewUtils;

public class OtpSettingDialog extends Dialog {
    /**
     * Kept so that onCreate, which runs later, builds its views with the same context the dialog
     * was created with.
     */
    public Context context;
    /**
     * Shown verbatim beside the KEY label. It is public like the other fields, so listeners handed
     * this dialog can reach it.
     */
    public String key;
    public String defaultText="";
    /**
     * Screen size in pixels, read once in the constructor. The layout values below are derived
     * from it.
     */
    public DisplayMetrics metrics;

    public OtpSettingDialog(Context context, String key) {
        super(context);

        // Created but never kept
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 200002:
                        Function.closeDialog();
                        break;
                }
            }
        };

        this.context = context;
        this.key = key;
        metrics = context.getResources().getDisplayMetrics();

        // requestWindowFeature has to run before any content is set, and onCreate sets the
        // content, so it is called here; calling it after setContentView throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout headerLayout = new LinearLayout(context);
        // Header height scales with screen height: on a 1920-pixel-tall screen, 1920*100/1260
        // gives 152 pixels after integer division.
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels*100/1260));
        // The header is dark red when Config.internetState is 1 and dark grey for any other value.
        headerLayout.setBackgroundColor(Color.parseColor((Config.internetState == 1) ? "#FF8B3626" : "#FF444444"));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(headerLayout);

        CustomTextView titleText = new CustomTextView(context);
        LinearLayout.LayoutParams titleTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // Title weight 10 against the close image's 2 gives the title 10/12 of the header width
        // and the image the remaining 2/12.
        titleTextParam.weight = 10;
        titleText.setLayoutParams(titleTextParam);
        ViewUtils.setViewPadding(metrics.widthPixels,20,800, titleText, 0, 0, 0, 16);
        titleText.setText("OTP 설정");
        titleText.setTextColor(Color.parseColor("#FFFFFFFF"));
        // Multiplies whatever size CustomTextView starts with by 1.1, so the title stays
        // proportionally larger than the body text.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleText.getTextSize() * 1.1f);
        headerLayout.addView(titleText);

        ImageView closeImg = new ImageView(context);
        LinearLayout.LayoutParams closeImgParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        closeImgParam.weight = 2;
        closeImg.setLayoutParams(closeImgParam);
        closeImg.setImageResource(R.drawable.dialog_header_clear_btn);
        // The header close image uses FinishMainClickListener, while the bottom close button uses
        // ExitActivityClickListener; both receive this dialog.
        closeImg.setOnClickListener(new FinishMainClickListener(this));
        headerLayout.addView(closeImg);

        LinearLayout infoMainLayout = new LinearLayout(context);
        ViewUtils.setLayoutSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, infoMainLayout, 17,1);
        infoMainLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
        mainLayout.addView(infoMainLayout);

        LinearLayout infoTextLayout = new LinearLayout(context);
        // The instruction column is 700/800 of the screen width, which is 945 pixels on a
        // 1080-pixel-wide screen. Its side padding is 20/800 of the width, 27 pixels there.
        infoTextLayout.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels*700/800, LinearLayout.LayoutParams.WRAP_CONTENT));
        int otpLayoutPadding = metrics.widthPixels*20/800;
        infoTextLayout.setPadding(otpLayoutPadding,metrics.heightPixels*20/1260, otpLayoutPadding,0);
        infoTextLayout.setGravity(Gravity.CENTER);
        infoTextLayout.setOrientation(LinearLayout.VERTICAL);
        infoTextLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
        infoMainLayout.addView(infoTextLayout);

        CustomTextView text1Text = new CustomTextView(context);
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        text1Text.setLayoutParams(textParam);
        text1Text.setTextColor(Color.parseColor("#FF333333"));
        // Three instruction lines: download Google Authenticator, choose start setup in the app,
        // then choose barcode scan.
        text1Text.setText("App Store에서 Google Authenticator 앱을 다운로드 합니다.\n" +
                "앱에서 설정 시작하기를 선택합니다.\n" +
                "바코드 스캔을 선택합니다.");
        infoTextLayout.addView(text1Text);

        LinearLayout keyLayout = new LinearLayout(context);
        LinearLayout.LayoutParams keyLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Separates the key row from the instructions by 20/1260 of the screen height, which is 30
        // pixels on a 1920-pixel-tall screen.
        keyLayoutParam.topMargin = metrics.heightPixels*20/1260;
        ViewUtils.applyLayout(keyLayout, keyLayoutParam, 0,19);

        infoTextLayout.addView(keyLayout);

        CustomTextView keyTextView = new CustomTextView(context);
        // The label column takes 100/800 of the screen width and the key text takes 380/800. The
        // copy button's MATCH_PARENT width then fills whatever is left of the row.
        keyTextView.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels*100/800, LinearLayout.LayoutParams.WRAP_CONTENT));
        keyTextView.setTextColor(Color.parseColor("#FF9D0A0E"));
        keyTextView.setText("KEY");
        keyLayout.addView(keyTextView);

        CustomTextView keyTextView2 = new CustomTextView(context);
        keyTextView2.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels*380/800, LinearLayout.LayoutParams.WRAP_CONTENT));
        keyTextView2.setTextColor(Color.parseColor("#FF333333"));
        keyTextView2.setText(key);
        // The key's text size is tied to the screen width in pixels at 32/800 of it, which gives
        // 43 pixels at 1080 wide, whatever the CustomTextView default is.
        keyTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.widthPixels * 32/ 800);
        keyLayout.addView(keyTextView2);

        CustomButton keyButton = new CustomButton(context);
        keyButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels*80/1260));
        keyButton.setTextColor(Color.parseColor("#FF333333"));
        keyButton.setGravity(Gravity.CENTER);
        keyButton.setBackgroundResource(R.drawable.grey_btn_radius_background);
        keyButton.setText("키복사");
        // A top padding of heightPixels*1/1260 is one pixel on screens 1260 to 2519 pixels tall
        // and zero on shorter ones. The same value recurs on the other buttons.
        keyButton.setPadding(0,metrics.heightPixels*1/1260,0,0);
        // The copy listener receives the dialog itself rather than the key string.
        keyButton.setOnClickListener(new CopyToClipboardClickListener(this));
        keyLayout.addView(keyButton);

        LinearLayout codeLayout = new LinearLayout(context);
        LinearLayout.LayoutParams codeLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        codeLayoutParam.topMargin = metrics.heightPixels*20/1260;
        ViewUtils.applyLayout(codeLayout, codeLayoutParam, 0,19);
        infoTextLayout.addView(codeLayout);

        CustomTextView codeTextView = new CustomTextView(context);
        codeTextView.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels*100/800, LinearLayout.LayoutParams.WRAP_CONTENT));
        codeTextView.setTextColor(Color.parseColor("#FF333333"));
        codeTextView.setText("코드");
        codeLayout.addView(codeTextView);

        // Both code fields are created before either is configured, because the first field's
        // OtpTextWatcher takes a reference to the second, which must already exist.
        CustomEditText firstOtpEdit = new CustomEditText(context);
        CustomEditText secondOtpEdit = new CustomEditText(context);
        LinearLayout.LayoutParams firstOtpEditLayoutParam = new LinearLayout.LayoutParams(metrics.widthPixels*180/800, metrics.heightPixels*80/1260);
        firstOtpEditLayoutParam.rightMargin =  metrics.widthPixels*10/800;
        firstOtpEdit.setLayoutParams(firstOtpEditLayoutParam);
        firstOtpEdit.setSingleLine();
        firstOtpEdit.setBackgroundResource(R.drawable.input_border);
        // Number input type and a three-character LengthFilter bring up the numeric keyboard and
        // cap each field, so the two fields hold up to six digits together.
        firstOtpEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        firstOtpEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        firstOtpEdit.addTextChangedListener(new OtpTextWatcher(this, secondOtpEdit));
        // Only the first field gets the text watcher and the cut/copy/paste listener; the second
        // field has neither.
        firstOtpEdit.setOnCutCopyPasteListener(new BlockClipboardListener(this));
        codeLayout.addView(firstOtpEdit);

        // Each code field is 180/800 of the width and 80/1260 of the height, with a 10/800 right
        // margin. On a 1080 by 1920 screen that is 243 by 121 pixels with a 13-pixel gap.
        LinearLayout.LayoutParams secondOtpEditLayoutParam = new LinearLayout.LayoutParams(metrics.widthPixels*180/800, metrics.heightPixels*80/1260);
        secondOtpEditLayoutParam.rightMargin =  metrics.widthPixels*10/800;
        secondOtpEdit.setLayoutParams(secondOtpEditLayoutParam);
        secondOtpEdit.setSingleLine();
        secondOtpEdit.setBackgroundResource(R.drawable.input_border);
        secondOtpEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        secondOtpEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        codeLayout.addView(secondOtpEdit);

        CustomButton runButton = new CustomButton(context);
        runButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels*80/1260));
        runButton.setTextColor(Color.parseColor("#FF333333"));
        runButton.setGravity(Gravity.CENTER);
        runButton.setBackgroundResource(R.drawable.grey_btn_radius_background);
        runButton.setText("OTP 실행");
        runButton.setPadding(0,metrics.heightPixels*1/1260,0,0);
        // The run button sits in the code row after the two fields, fills the remaining width and
        // hands this dialog to AuthenticatorOpenListener.
        runButton.setOnClickListener(new AuthenticatorOpenListener(this));
        codeLayout.addView(runButton);

        LinearLayout buttonLayout = new LinearLayout(context);
        // The button row is 100/1260 of the screen height, with equal top and bottom margins of
        // 20/1260.
        LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels*100/1260);
        buttonLayoutParam.topMargin = metrics.heightPixels*20/1260;
        buttonLayoutParam.bottomMargin = metrics.heightPixels*20/1260;

        buttonLayout.setLayoutParams(buttonLayoutParam);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoTextLayout.addView(buttonLayout);

        CustomButton confirmButton = new CustomButton(context);
        LinearLayout.LayoutParams confirmButtonParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        confirmButtonParam.weight = 1;
        confirmButton.setLayoutParams(confirmButtonParam);
        confirmButton.setTextColor(Color.parseColor("#FF333333"));
        confirmButton.setBackgroundResource(R.drawable.grey_btn_background);
        confirmButton.setText("인증");
        confirmButton.setPadding(0,metrics.heightPixels*1/1260,0,0);
        // The confirm listener receives the two EditText objects rather than their text, which is
        // still empty at this point.
        confirmButton.setOnClickListener(new OtpConfirmClickListener(this, firstOtpEdit, secondOtpEdit));
        buttonLayout.addView(confirmButton);

        LinearLayout firstMarginLine = new LinearLayout(context);
        // A white spacer 20/800 of the width sits between two weight-1 buttons, so the buttons
        // split the rest of the row equally.
        firstMarginLine.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels*20/800, LinearLayout.LayoutParams.MATCH_PARENT));
        firstMarginLine.setBackgroundColor(Color.parseColor( "#FFFFFFFF"));
        buttonLayout.addView(firstMarginLine);

        CustomButton closeButton = new CustomButton(context);
        LinearLayout.LayoutParams closeButtonParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        closeButtonParam.weight = 1;
        ViewUtils.styleButton(closeButton, closeButtonParam, "#FF333333", R.drawable.grey_btn_background);
        // The close label comes from Config.button_close, while the other captions in this dialog
        // are literal strings.
        closeButton.setText(Config.button_close);
        closeButton.setPadding(0,metrics.heightPixels*1/1260,0,0);
        closeButton.setOnClickListener(new ExitActivityClickListener(this));
        buttonLayout.addView(closeButton);


        // mainLayout is the root of the tree; every other view reaches the window only through it.
        setContentView(mainLayout);
    }

}
