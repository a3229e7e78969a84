/*
 * Styles a text view as a grey, full-width label and sets its text. bind shrinks the current text
 * size by a factor chosen from type, and for oneLine forces one line ellipsized at the end. It
 * returns the view itself so the caller can add it directly.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.custom_widget.CustomTextView;

public class StyledTextView extends CustomTextView {

    public StyledTextView(Context context) {
        super(context);
    }

    public DisplayMetrics metrics = getResources().getDisplayMetrics();

    public View bind(Object text, String type){
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setPadding(4*metrics.widthPixels /800, 7*metrics.heightPixels /1260,
                0, 4*metrics.heightPixels /1260);
        setTextColor(Color.parseColor("#FF666666"));

        // Each call scales from the current size, so binding the same view twice shrinks it again:
        // 20 px becomes 18 px, then 16.2 px.
        if(type != null && type.equals("fontsize80percent")){
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getTextSize()*0.8F);
        }else if(type != null && type.equals("oneLine")){
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getTextSize()*0.9F);
            setSingleLine();
            setEllipsize(TextUtils.TruncateAt.END);
        }else{
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getTextSize()*0.9F);
        }

        // text must be null or a String; null keeps whatever text the view already has.
        String txt = (String)text;

        if(txt != null){
            setText(txt);
        }
        return this;

    }
}
