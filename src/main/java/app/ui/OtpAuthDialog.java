/*
 * Builds an OTP entry dialog entirely in code, with no layout resource. It has a header with title
 * and close icon, and a code row with two numeric fields of up to three digits each plus a button
 * to run the OTP app. An instruction line and a row with submit and close buttons follow. Every
 * size is scaled from the screen's pixel metrics against an 800 by 1260 reference. The first
 * field's text watcher and the submit listener both receive the field objects, so the dialog
 * itself keeps no reference to the entered code.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.layout.ViewUtils;
import com.zallanix.jump.R;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

public class OtpAuthDialog extends Dialog {
   public Context context;
   public DisplayMetrics metrics;
   public String otpCode = "";

   public OtpAuthDialog(Context context) {
      super(context);
      new Handler() {
         @Override
         public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 200002) {
               Function.closeDialog();
            }
         }
      };
      this.context = context;
      this.metrics = context.getResources().getDisplayMetrics();
      // Feature 1 removes the default title bar so the custom header is the only title; it has to
      // be requested before setContentView in onCreate.
      this.requestWindowFeature(1);
      InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LinearLayout root = new LinearLayout(this.context);
      root.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      root.setOrientation(1);
      LinearLayout header = new LinearLayout(this.context);
      // Header height is 100/1260 of screen height, e.g. a 2520 px tall screen gives 200 px.
      header.setLayoutParams(new LinearLayout.LayoutParams(-1, 100 * this.metrics.heightPixels / 1260));
      int value;
      // Header colour follows Config.internetState: one colour when it is 1, grey for any other
      // value.
      if (Config.internetState == 1) {
         value = Color.parseColor("#FF8B3626");
      } else {
         value = Color.parseColor("#FF444444");
      }

      header.setBackgroundColor(value);
      header.setOrientation(0);
      CustomTextView title = new CustomTextView(this.context);
      // Title weight 10 against icon weight 2 gives the title 10/12 of the header width.
      LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(0, -1);
      weightParams.weight = 10.0F;
      title.setLayoutParams(weightParams);
      ViewUtils.setViewPadding(this.metrics.widthPixels, 20, 800, title, 0, 0, 0, 16);
      title.setText("OTP 인증");
      title.setTextColor(Color.parseColor("#FFFFFFFF"));
      // Unit 0 is pixels, so the current pixel text size is scaled by 1.1, e.g. 40 px becomes 44
      // px.
      title.setTextSize(0, title.getTextSize() * 1.1F);
      header.addView(title);
      ImageView closeIcon = new ImageView(this.context);
      LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(0, -1);
      iconParams.weight = 2.0F;
      closeIcon.setLayoutParams(iconParams);
      closeIcon.setImageResource(R.drawable.dialog_header_clear_btn);
      closeIcon.setOnClickListener(new ExitClickListener(this));
      header.addView(closeIcon);
      root.addView(header);
      LinearLayout body = new LinearLayout(this.context);
      ViewUtils.setLayoutSize(-1, -2, body, 17, 1);
      body.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
      root.addView(body);
      LinearLayout content = new LinearLayout(this.context);
      // Content width is 700/800 of screen width, e.g. 1080 px gives 945 px.
      content.setLayoutParams(new LinearLayout.LayoutParams(this.metrics.widthPixels * 700 / 800, -2));
      // The same 20/800 width value is reused as left and right padding, e.g. 27 px on a 1080 px
      // screen.
      value = this.metrics.widthPixels * 20 / 800;
      content.setPadding(value, this.metrics.heightPixels * 20 / 1260, value, 0);
      content.setGravity(17);
      content.setOrientation(1);
      content.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
      body.addView(content);
      LinearLayout codeRow = new LinearLayout(this.context);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
      params.topMargin = this.metrics.heightPixels * 20 / 1260;
      ViewUtils.applyLayout(codeRow, params, 0, 19);
      content.addView(codeRow);
      TextView label = new CustomTextView(this.context);
      label.setLayoutParams(new LinearLayout.LayoutParams(this.metrics.widthPixels * 100 / 800, -2));
      label.setTextColor(Color.parseColor("#FF333333"));
      label.setText("코드");
      codeRow.addView(label);
      // Both fields are created before either is configured so the first field's watcher can be
      // given the second field.
      CustomEditText firstCode = new CustomEditText(this.context);
      CustomEditText secondCode = new CustomEditText(this.context);
      params = new LinearLayout.LayoutParams(this.metrics.widthPixels * 180 / 800, this.metrics.heightPixels * 80 / 1260);
      params.rightMargin = this.metrics.widthPixels * 10 / 800;
      firstCode.setLayoutParams(params);
      firstCode.setSingleLine();
      firstCode.setBackgroundResource(R.drawable.input_border);
      // Input type 2 is the number class, so the soft keyboard shows digits.
      firstCode.setInputType(2);
      // Each field is capped at three characters, so a full code is at most six digits across the
      // two fields.
      firstCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
      firstCode.addTextChangedListener(new CodeInputWatcher(this, secondCode));
      // Only the first field gets the paste callback, which receives the dialog rather than a
      // field.
      firstCode.setOnCutCopyPasteListener(new ClipboardPasteCallback(this));
      codeRow.addView(firstCode);
      params = new LinearLayout.LayoutParams(this.metrics.widthPixels * 180 / 800, this.metrics.heightPixels * 80 / 1260);
      params.rightMargin = this.metrics.widthPixels * 10 / 800;
      secondCode.setLayoutParams(params);
      secondCode.setSingleLine();
      secondCode.setBackgroundResource(R.drawable.input_border);
      secondCode.setInputType(2);
      secondCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
      codeRow.addView(secondCode);
      Button runButton = new CustomButton(this.context);
      runButton.setLayoutParams(new LinearLayout.LayoutParams(-1, this.metrics.heightPixels * 80 / 1260));
      runButton.setTextColor(Color.parseColor("#FF333333"));
      runButton.setGravity(17);
      runButton.setBackgroundResource(R.drawable.grey_btn_radius_background);
      runButton.setText("OTP 실행");
      runButton.setPadding(0, this.metrics.heightPixels * 1 / 1260, 0, 0);
      // The run button sits in the code row after both fields and uses its own listener bound to
      // this dialog.
      runButton.setOnClickListener(new AuthenticatorInstallClickListener(this));
      codeRow.addView(runButton);
      label = new CustomTextView(this.context);
      params = new LinearLayout.LayoutParams(-1, -2);
      params.topMargin = this.metrics.heightPixels * 20 / 1260;
      label.setLayoutParams(params);
      label.setTextColor(Color.parseColor("#FF333333"));
      label.setText("OTP앱을 실행 후 JUMP의 OTP 코드를 입력 바랍니다.\nOTP앱이 없거나 인증이 안되면 관리자에게 문의 바랍니다.");
      content.addView(label);
      LinearLayout buttonRow = new LinearLayout(this.context);
      // Button row height is 100/1260 of screen height, with a 20/1260 margin above and below.
      params = new LinearLayout.LayoutParams(-1, this.metrics.heightPixels * 100 / 1260);
      params.bottomMargin = this.metrics.heightPixels * 20 / 1260;
      // Top margin copies the bottom margin so the row is spaced evenly.
      params.topMargin = params.bottomMargin;
      buttonRow.setLayoutParams(params);
      buttonRow.setOrientation(0);
      content.addView(buttonRow);
      CustomButton button = new CustomButton(this.context);
      weightParams = new LinearLayout.LayoutParams(0, -1);
      // Submit and close both use weight 1, so they split evenly whatever width is left after the
      // fixed 20/800 spacer.
      weightParams.weight = 1.0F;
      button.setLayoutParams(weightParams);
      button.setTextColor(Color.parseColor("#FF333333"));
      button.setBackgroundResource(R.drawable.grey_btn_background);
      button.setText("인증");
      button.setPadding(0, this.metrics.heightPixels * 1 / 1260, 0, 0);
      // The submit listener gets both fields so it can read the two halves of the code at click
      // time.
      button.setOnClickListener(new OtpSubmitClickListener(this, firstCode, secondCode));
      buttonRow.addView(button);
      LinearLayout spacer = new LinearLayout(this.context);
      spacer.setLayoutParams(new LinearLayout.LayoutParams(this.metrics.widthPixels * 20 / 800, -1));
      spacer.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
      buttonRow.addView(spacer);
      button = new CustomButton(this.context);
      weightParams = new LinearLayout.LayoutParams(0, -1);
      weightParams.weight = 1.0F;
      ViewUtils.styleButton(button, weightParams, "#FF333333", R.drawable.grey_btn_background);
      button.setText(Config.button_close);
      button.setPadding(0, this.metrics.heightPixels * 1 / 1260, 0, 0);
      // The close button uses MainExitClickListener, which differs from the header icon's
      // ExitClickListener.
      button.setOnClickListener(new MainExitClickListener(this));
      buttonRow.addView(button);
      // The view tree is attached only after it is fully built.
      this.setContentView(root);
   }
}
