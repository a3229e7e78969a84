/*
 * Resets an image field when its clear control is tapped. It hides the control's parent bar and
 * restores the title text. The input row is shown as an empty field that cannot be edited, and the
 * image becomes a placeholder sized from the owner's screen height that ignores touches.
 */
package app.layout;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.util.Config;

public class ClearImageClickListener implements View.OnClickListener {
    public final FormOwner parent;
    public final CustomTextView title;
    public final LinearLayout row;
    public final CustomEditText input;
    public final ImageView image;

    public ClearImageClickListener(FormOwner parent, CustomTextView title, LinearLayout row, CustomEditText input, ImageView image) {
        this.parent = parent;
        this.title = title;
        this.row = row;
        this.input = input;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's parent is cast to LinearLayout, so the clear control must sit
        // directly inside one.
        LinearLayout imageTitle = (LinearLayout) v.getParent();
        imageTitle.setVisibility(View.GONE);
        this.title.setText(Config.app_msg072);
        // Setting the tag to null removes whatever the title carried for the cleared image.
        this.title.setTag(null);
        this.row.setVisibility(View.VISIBLE);
        // Both focus flags are turned off so the emptied input cannot take focus or be typed into.
        this.input.setFocusableInTouchMode(false);
        this.input.setFocusable(false);
        this.input.setTextColor(Color.parseColor("#FF999999"));
        this.input.setText("");
        this.input.setBackgroundResource(R.drawable.input_border_readonly);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
        // The height is 360/1260 of the screen height, using integer division; a 2520 px tall
        // screen gives 720 px.
        lp.height = (this.parent.displayMetrics.heightPixels * 360) / 1260;
        this.image.setLayoutParams(lp);
        this.image.setBackgroundResource(R.drawable.noimage);
        this.image.setClickable(false);
        // swallow all touches so the cleared image can no longer be opened
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
