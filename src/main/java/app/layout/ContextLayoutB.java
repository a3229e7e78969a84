/*
 * LinearLayout that keeps the Context it was built with and the screen DisplayMetrics in public
 * fields for pixel-based sizing.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class ContextLayoutB extends LinearLayout {

    public Context context;
    
    public DisplayMetrics metrics;

    public ContextLayoutB(Context context) {
        super(context);
        this.context = context;
        this.metrics = this.getResources().getDisplayMetrics();
    }

}
