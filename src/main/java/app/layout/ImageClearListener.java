/*
 * Resets an image entry to its empty state when the clicked control is pressed. It hides the
 * clicked view's parent row, restores the label's placeholder text and shows the container. It
 * then blanks and locks the file-number input and swaps in a placeholder image that swallows
 * touches. The five views are fixed at construction and are shared with the code that built the
 * row.
 */
package app.layout;

import layout.ContextHolder2;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.util.Config;

public class ImageClearListener implements View.OnClickListener {

    public final ContextHolder2 owner;
    public final CustomTextView label;
    public final LinearLayout container;
    public final CustomEditText input;
    public final ImageView image;

    @Override
    public void onClick(View v) {
        /** 이미지 초기화 **/
        LinearLayout parent = (LinearLayout) v.getParent();
        // The clicked view must sit directly inside a LinearLayout, or the cast throws.
        parent.setVisibility(View.GONE);
        /** 이미지 정보 초기화 **/
        label.setText(Config.app_msg072);
        // The tag is cleared along with the text, so nothing from the removed image stays on the
        // label.
        label.setTag(null);
        container.setVisibility(View.VISIBLE);
        /** 이미지파일번호를 입력 하는 EditText도 초기화 **/
        input.setFocusableInTouchMode(false);
        // Both focus flags go off, so the input can be reached neither by touch nor by keyboard
        // navigation.
        input.setFocusable(false);
        input.setTextColor(Color.parseColor("#FF999999"));
        input.setText("");
        input.setBackgroundResource(R.drawable.input_border_readonly);
        /** 이미지 항목 초기화 **/
        LinearLayout.LayoutParams imageLinearParams = (LinearLayout.LayoutParams) image.getLayoutParams();
        // The height is 360/1260 of the screen height, e.g. 2520 * 360 / 1260 = 720 px.
        imageLinearParams.height = owner.metrics.heightPixels * 360 / 1260;
        image.setLayoutParams(imageLinearParams);
        image.setBackgroundResource(R.drawable.noimage);
        image.setClickable(false);
        // setOnTouchListener replaces any touch listener set earlier, and this one consumes every
        // touch, so the placeholder starts no action.
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                /** true 값을 return 해주어야 한다. **/
                return true;
            }
        });
    }

    public ImageClearListener(ContextHolder2 owner, CustomTextView label, LinearLayout container, CustomEditText input, ImageView image) {
        this.owner = owner;
        this.label = label;
        this.container = container;
        this.input = input;
        this.image = image;
    }
}
