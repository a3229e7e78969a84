/*
 * Turns touches on a row container into a press highlight and a context menu. On press, the
 * container's first child turns light grey. On release, it turns white again, and the owner's
 * Activity registers and opens a context menu for the touched view.
 */
package app.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 功能概述: 监听器类，监听行容器的touch事件：按下时改变背景色，抬起时打开上下文菜单
 */
public class ContextMenuTouchListener implements View.OnTouchListener {

    public final FormOwner owner;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The touched view and its first child must both be LinearLayouts, or these casts
            // throw.
            LinearLayout layout = (LinearLayout) view;
            LinearLayout child = (LinearLayout) layout.getChildAt(0);// 获取其子组件
            //点击时改变背景色
            child.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            LinearLayout layout = (LinearLayout) view;
            LinearLayout child = (LinearLayout) layout.getChildAt(0);
            //将LinearLayout容器背景色设置为白色
            child.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

            // Registration lets the activity build the menu for this view. owner.context must be
            // an Activity.
            view.setTag(300);

            ((Activity) owner.context).registerForContextMenu(view);// 将viewgroup关联到contextMenu
            ((Activity) owner.context).openContextMenu(view);// 显示上下文菜单
        }
        // Returning true consumes every event, so the view's own click handling never runs and the
        // menu opens only from here.
        return true;
    }

    public ContextMenuTouchListener(FormOwner initiator) {
        this.owner = initiator;
    }

}
