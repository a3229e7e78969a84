/*
 * Keeps ContentActivity's current menu position and the header title in step. setIndexMenu stores
 * the position and redraws the header, which shows the menu name and, when the database holds
 * unread pushes, their count in parentheses. refresh switches to the UI thread before redrawing,
 * so it can be called from other threads. context must be a ContentActivity, since every method
 * casts it, and headerArea must be assigned before the header can change.
 */
package app.menu;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.DBManager;

/**
 * ContentActivity's menu state: the current menu position, the header line over the pager (the
 * menu's name, with the count of unread pushes when there are any) and the drawer. The drawer's
 * NavigationMenuView and the PushListDialog call it.
 */
public class MenuHandler {
    public Context context;
    public RelativeLayout headerArea;
    public boolean fromChannel;

    public MenuHandler(ContentActivity activity) {
        this(activity, false);
    }

    public MenuHandler(ContentActivity activity, boolean fromChannel) {
        this.context = activity;
        this.fromChannel = fromChannel;
    }

    public void setIndexMenu(int position) {
        ((ContentActivity) context).currentMenuPosition = position;
        updateHeader();
    }

    // The header text view is added by ContentActivity.onWindowFocusChanged.
    public void updateHeader() {
        // Until headerArea is set and holds its text view, updates are skipped, so a position set
        // earlier shows only on the next update.
        if (headerArea == null || headerArea.getChildCount() == 0) {
            return;
        }
        String title = Config.User.menu.get(((ContentActivity) context).currentMenuPosition).getName();
        int unread = DBManager.getInstance(context).pushSelectList(-1, -1, "n").size();
        ((TextView) headerArea.getChildAt(0)).setText(unread > 0 ? title + " (" + unread + ")" : title);
    }

    // A push arrived (called from the messaging service's thread).
    public void refresh() {
        ((ContentActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateHeader();
            }
        });
    }

    public void onPushListCleared() {
        refresh();
    }

    public void hideMenu() {
        ContentActivity activity = (ContentActivity) context;
        activity.drawerLayout.closeDrawer(activity.leftMenuLayout);
    }
}
