/*
 * Builds a full-width grey caption with its text aligned right, with the same padding and text
 * shrink as CenteredLabel. setupRightLabel returns this view; data must be a String or null.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.custom_widget.CustomTextView;

public class RightAlignedLabel extends CustomTextView {
    public DisplayMetrics metrics = getResources().getDisplayMetrics();

    public RightAlignedLabel(Context context) {
        super(context);
    }

    public View setupRightLabel(Object data) {
        /** 라벨 속성 properties **/
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // On a 2520-pixel-tall screen this is 14 px above and 8 px below.
        this.setPadding(0, metrics.heightPixels * 7 / 1260, 0, metrics.heightPixels * 4 / 1260);
        this.setGravity(Gravity.RIGHT);
        this.setTextColor(Color.parseColor("#FF666666"));
        // Takes 90% of the current pixel size, so calling setupRightLabel again shrinks the text
        // further.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getTextSize() * 0.9f);
        if (data != null) {
            this.setText((String) data);
        }
        return this;
    }
}
