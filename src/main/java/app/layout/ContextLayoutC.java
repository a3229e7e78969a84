/*
 * LinearLayout holding its Context and screen DisplayMetrics in public fields;
 * ReqSearchClickListener reads its context to open a dialog.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class ContextLayoutC extends LinearLayout {

    public Context context;

    public DisplayMetrics metrics;

    public ContextLayoutC(Context context) {
        super(context);
        this.context = context;
        this.metrics = this.getResources().getDisplayMetrics();
    }

}
