/*
 * Finishes a swipe-to-dismiss batch for SwipeToDismissTouchListener when the last running collapse
 * animation ends. Each end decrements the owner's shared dismissAnimationCount, and the batch is
 * applied only when the count reaches zero. Each queued position's push item is then removed from
 * the owning list, deleted through its dbManager, and the adapter and count display are refreshed.
 * Afterwards the collapsed views get back full alpha, zero offset and their original height, a
 * cancel event goes to the list, and the queue is cleared.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zallanix.jump.content.vo.PushVO;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.Collections;

public class DismissAnimatorListener extends AnimatorListenerAdapter {
    public final SwipeToDismissTouchListener owner;
    public final int height;

    public DismissAnimatorListener(SwipeToDismissTouchListener owner, int height) {
        this.owner = owner;
        this.height = height;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // No active animations, process all pending dismisses.
        if (--owner.dismissAnimationCount == 0) {
            // Sort by descending position
            Collections.sort(owner.pendingDismisses);

            // After the descending sort, positions such as 2 and 5 are handled as [5, 2], so
            // removing index 5 first leaves index 2 pointing at the same item.
            int[] dismissPositions = new int[owner.pendingDismisses.size()];
            for (int i = owner.pendingDismisses.size() - 1; i >= 0; i--) {
                dismissPositions[i] = owner.pendingDismisses.get(i).position;
            }

            // The callbacks given to the touch listener must be an OwnerCallback, or this cast
            // throws.
            OwnerCallback callback = (OwnerCallback) owner.callbacks;


            Function.showDialog(callback.owner.context, Config.app_msg038);
            for (final int position : dismissPositions) {
                PushVO vo = callback.owner.pushList.get(position);
                callback.owner.pushList.remove(callback.owner.adapter.getItem(position));
                callback.owner.dbManager.pushDelete(vo.getId());
                callback.owner.adapter.notifyDataSetChanged();

                //푸쉬 메시지 갯수 알림이벤트 전달
                if(callback.owner.callback != null) {
                    callback.owner.callback.refresh();
                }else{
                    ((MenuActivity) callback.owner.context).updateMenuCount();
                };
            }

            Function.closeDialog();

            owner.pendingPosition = AdapterView.INVALID_POSITION;

            for (SwipeToDismissTouchListener.PendingDismiss pendingDismiss : owner.pendingDismisses) {
                // Reset view presentation
                pendingDismiss.view.setAlpha(1f);
                pendingDismiss.view.setTranslationX(0);
                ViewGroup.LayoutParams lp = pendingDismiss.view.getLayoutParams();
                // height is the row height captured before its collapse began, so a reused row
                // view regains its full size.
                lp.height = height;
                pendingDismiss.view.setLayoutParams(lp);
            }

            // Send a cancel event
            long time = SystemClock.uptimeMillis();
            MotionEvent cancelEvent = MotionEvent.obtain(time, time,
                    MotionEvent.ACTION_CANCEL, 0, 0, 0);
            // The synthetic cancel resets the list's own touch handling after the rows have been
            // removed.
            owner.listView.dispatchTouchEvent(cancelEvent);

            owner.pendingDismisses.clear();
        }
    }
}
