/*
 * LinearLayout holding its Context and screen DisplayMetrics in public fields;
 * DescSearchClickListener reads its context to open a dialog.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class ContextLayoutD extends LinearLayout {

    public Context        context;
    
    public DisplayMetrics metrics;

    public ContextLayoutD(Context context) {
        super(context);
        this.context = context;
        this.metrics = this.getResources().getDisplayMetrics();
    }

}
