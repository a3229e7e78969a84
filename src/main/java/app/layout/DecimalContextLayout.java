/*
 * LinearLayout that keeps its Context and the screen's DisplayMetrics in public fields so callers
 * can size children from screen pixels.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import java.text.DecimalFormat;

public class DecimalContextLayout extends LinearLayout {

    public Context  context;

    public DisplayMetrics metrics;

    public DecimalContextLayout(Context context) {
        super(context);
        new DecimalFormat("###,###.####");
        this.context = context;
        this.metrics = this.getResources().getDisplayMetrics();
    }

}
