/*
 * Runs on the pager and moves it to a menu's page. The type is first mapped through
 * Function.getRealType, and the result is passed to setCurrentItem.
 */
package app.helper;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.util.Function;

/**
 * Posted on the pager: shows the page of the menu with the given MenuVO index.
 */
public class PageSelector implements Runnable {
    public final ContentActivity activity;
    public final int type;

    public PageSelector(ContentActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        activity.viewPager.setCurrentItem(Function.getRealType(type));
    }
}
