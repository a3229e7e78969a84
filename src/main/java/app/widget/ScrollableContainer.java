/*
 * A plain ScrollView with only the context constructor, so it can be built in code but not
 * inflated from XML.
 */
package app.widget;

import android.content.Context;
import android.widget.ScrollView;

/** Vertically scrolling holder of the equipment tree in TreeDialog. */
public class ScrollableContainer extends ScrollView {

    public ScrollableContainer(Context context) {
        super(context);
    }
}
