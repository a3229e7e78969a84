/*
 * Base LinearLayout for list screens. Subclasses supply refresh and getListData. filterUsable is a
 * flag that starts false and is read and set through the accessors.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class FilterableLayout extends LinearLayout {
    public FilterableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean filterUsable = false;

    public abstract void refresh();

    public abstract void getListData();

    public boolean getFilterUsable(){
        return filterUsable;
    }

    public void setFilterUsable(boolean value){
        filterUsable = value;
    }


}
