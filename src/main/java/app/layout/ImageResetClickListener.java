/*
 * Click handler that clears a chosen image. It resets the caption text and its tag, hides the
 * given layout, and shows a sibling control. It then returns the image view to a placeholder at a
 * fixed height that ignores touches.
 */
package app.layout;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.util.Config;

public class ImageResetClickListener implements View.OnClickListener {
    public final ImageSection owner;
    public final CustomTextView textView;
    public final LinearLayout layout;
    public final ImageView imageView;

    public ImageResetClickListener(ImageSection parent, CustomTextView param, LinearLayout layout, ImageView imageView) {
        owner = parent;
        textView = param;
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        textView.setText(Config.app_msg072);
        textView.setTag(null);

        // The layout is hidden first. The code then goes two parents up, takes that view's first
        // child and shows its third child, so the view tree must keep this shape or the casts
        // fail.
        layout.setVisibility(View.GONE);
        ((LinearLayout)((LinearLayout)((LinearLayout)((LinearLayout)layout.getParent()).getParent()).getChildAt(0)).getChildAt(2)).setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // The height is 360 units of a 1260-unit screen height, using integer division: on a
        // 1920-pixel-tall screen, 1920*360/1260 = 548 pixels.
        param2.height = owner.metrics.heightPixels * 360 / 1260;
        imageView.setLayoutParams(param2);

        imageView.setBackgroundResource(R.drawable.noimage);

        imageView.setClickable(false);
        // The listener returns true for every touch, so the placeholder reacts to nothing even if
        // it is later made clickable.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

}
