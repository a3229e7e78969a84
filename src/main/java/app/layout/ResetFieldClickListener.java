/*
 * Clears one attachment field when its clear control is clicked. The control's parent row is
 * hidden and the status text is reset to Config.app_msg072 with its tag removed. A hidden layout
 * is shown, and the input and image go back to their empty, non-editable look.
 */
package app.layout;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.util.Config;

public final class ResetFieldClickListener implements View.OnClickListener {
    public final AttachmentLayout owner;
    public final CustomTextView statusView;
    public final LinearLayout hiddenLayout;
    public final CustomEditText inputView;
    public final ImageView imageView;

    public ResetFieldClickListener(AttachmentLayout owner, CustomTextView statusView, LinearLayout hiddenLayout, CustomEditText inputView, ImageView imageView) {
        this.owner = owner;
        this.statusView = statusView;
        this.hiddenLayout = hiddenLayout;
        this.inputView = inputView;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        CustomTextView status = this.statusView;
        LinearLayout layout = this.hiddenLayout;
        CustomEditText input = this.inputView;
        ImageView image = this.imageView;
        ((LinearLayout)view.getParent()).setVisibility(View.GONE);
        status.setText(Config.app_msg072);
        status.setTag(null);
        layout.setVisibility(View.VISIBLE);
        input.setFocusableInTouchMode(false);
        input.setFocusable(false);
        input.setTextColor(Color.parseColor("#FF999999"));
        input.setText("");
        input.setBackgroundResource(R.drawable.input_border_readonly);
        // The image must sit in a LinearLayout, since its layout params are cast to
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams)image.getLayoutParams();
        // The multiplication runs before the division: a 1260 px screen gives 360 px and a 1920 px
        // screen gives 548 px.
        imageParams.height = 360 * this.owner.metrics.heightPixels / 1260;
        image.setLayoutParams(imageParams);
        image.setBackgroundResource(R.drawable.noimage);
        image.setClickable(false);
        // The image stops taking clicks, and touches go to VisibilityTouchListener.IMAGE_TOGGLE.
        image.setOnTouchListener(VisibilityTouchListener.IMAGE_TOGGLE);
    }
}
