/*
 * Drawer menu panel: a LinearLayout that keeps the context, a MenuHandler, the DrawerLayout and
 * the display metrics, with an inner adapter that renders Config.User.menu as list rows. The
 * adapter reads the shared Config.User.menu list directly on every call, so the rows follow its
 * current contents. It relies on the enclosing view's context and metrics for building rows.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.util.Config;

import app.menu.MenuHandler;

public class NavigationMenuView extends LinearLayout {
	public Context context;
	public MenuHandler listener;
	public ListView listView;
	public DisplayMetrics metrics;
	public DrawerLayout drawerLayout;
	
	public NavigationMenuView(Context context, MenuHandler menuHandler, DrawerLayout drawerLayout) {
		super(context);
		this.context = context;
		this.listener = menuHandler;
		this.drawerLayout = drawerLayout;
		metrics = getResources().getDisplayMetrics();
	}
	
	/**
	 * Non-static, so getView can use the enclosing view's context and metrics; it must be created
	 * through a NavigationMenuView instance.
	 */
	public class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return Config.User.menu.size();
		}

		@Override
		public Object getItem(int position) {
			return Config.User.menu.get(position).getName();
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they change whenever the menu list is reordered.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			parent.getContext();
			// A row is built only when no recycled view is given. It holds the icon at child 0 and
			// the title at child 1, and the casts below depend on that order. Row height is 112 of
			// 1260 reference rows, which is 224 pixels on a 2520-pixel-tall screen.
			if (convertView == null) {
				LinearLayout mlayout = new LinearLayout(context);
				AbsListView.LayoutParams mlfp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
						112 * metrics.heightPixels / 1260);
				mlayout.setLayoutParams(mlfp);
				mlayout.setOrientation(LinearLayout.HORIZONTAL);
				mlayout.setGravity(Gravity.CENTER_VERTICAL);
				mlayout.setPadding(40 * metrics.widthPixels / 800, 0, 0, 0);
				ImageView menuIcon = new ImageView(context);
				LayoutParams menuIconParams = new LayoutParams(38 * metrics.widthPixels / 800, 40 * metrics.heightPixels / 1260);
				menuIcon.setLayoutParams(menuIconParams);
				mlayout.addView(menuIcon);
				
				CustomTextView menuTitle = new CustomTextView(context);
				LayoutParams menuTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				menuTitleParams.leftMargin = 30 * metrics.widthPixels / 800;
				menuTitle.setLayoutParams(menuTitleParams);
				menuTitle.setTextColor(Color.parseColor("#FF333333"));
				menuTitle.setPadding(0, 1 * metrics.heightPixels / 1260, 0, 0);
				mlayout.addView(menuTitle);
				convertView = mlayout;
			}
			LinearLayout convertLayout = (LinearLayout)convertView;
			ImageView menuIcon = (ImageView)convertLayout.getChildAt(0);
			CustomTextView menuTitle = (CustomTextView)convertLayout.getChildAt(1);
			String item = Config.User.menu.get(position).getName();
			// Icon and text are reset on every call, because a recycled row still shows the
			// previous item's values.
			menuIcon.setBackgroundResource(Config.User.menu.get(position).getIcon());
			menuTitle.setText(item);
			return convertView;
		}
	}
}
