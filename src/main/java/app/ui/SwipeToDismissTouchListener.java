/*
 * Lets the user swipe ListView rows sideways to remove them. onTouch hit-tests the row under
 * ACTION_DOWN and marks a swipe once horizontal movement passes the touch slop. The row then
 * slides and fades while the finger moves, and on ACTION_UP it is either animated off screen or
 * sent back into place. A finished slide calls performDismiss, which collapses the row and queues
 * it in pendingDismisses. DismissAnimatorListener counts down dismissAnimationCount and applies
 * the whole batch when the last collapse ends, reading and resetting these public fields.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SwipeToDismissTouchListener implements View.OnTouchListener {

    public DismissCallbacks callbacks;
    public ListView listView;
    /**
     * Starts at 1 so the first touch fetches the real list width. Any value below 2 is refreshed
     * on each touch, which also covers a list not yet laid out and still reporting width 0.
     */
    public int viewWidth = 1;
    public int touchSlop;
    public int minFlingVelocity;
    public int maxFlingVelocity;
    public long animationTime;

    public float downX;
    public float downY;
    public boolean swiping;
    public VelocityTracker velocityTracker;
    /**
     * Adapter position of the touched row, reset to -1 after each finished or cancelled gesture.
     */
    public int pendingPosition;
    public View downView;
    /**
     * Holds plus or minus touchSlop according to the swipe direction. It is subtracted from the
     * drag offset, so the row does not jump by the slop when swiping starts.
     */
    public int swipingSlop;

    public List<PendingDismiss> pendingDismisses = new ArrayList();
    /**
     * Counts collapse animations still running, and DismissAnimatorListener applies
     * pendingDismisses only when it falls back to 0.
     */
    public int dismissAnimationCount = 0;

    public SwipeToDismissTouchListener(
        ListView listView, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // The fling threshold is 16 times the system minimum; for example, a minimum of 50 px/s
        // becomes 800 px/s. Below that speed, only a drag past half the width dismisses a row.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // The slide, spring-back and collapse animations all use the platform's short animation
        // duration.
        animationTime = listView.getContext().getResources().getInteger(
            android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Find the child view that was touched (perform a hit test)
                Rect rect = new Rect();
                int childCount = listView.getChildCount();
                int[] listViewCoordinates = new int[2];
                listView.getLocationOnScreen(listViewCoordinates);
                // Subtracting the list's screen origin from the raw screen coordinates gives
                // list-local coordinates, which match the children's hit rects.
                int x = (int) event.getRawX() - listViewCoordinates[0];
                int y = (int) event.getRawY() - listViewCoordinates[1];
                View child;
                for (int i = 0; i < childCount; i++) {
                    child = listView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        downView = child;
                        break;
                    }
                }

                // Velocity tracking starts only when a row was hit; without a tracker, the later
                // MOVE, UP and CANCEL cases break out immediately.
                if (downView != null) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    pendingPosition = listView.getPositionForView(downView);
                    // A null callbacks object throws here, on the first touch that lands on a row.
                    Objects.requireNonNull(callbacks);
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // Returning false lets the list still handle the down event for its own scrolling
                // and clicks.
                return false;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                // Only a row that has started swiping needs to be animated back; a plain tap has
                // moved nothing.
                if (downView != null && swiping) {
                    // cancel
                    downView.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationTime)
                            .setListener(null);
                }
                // Clearing the tracker and gesture fields makes the next gesture start from
                // ACTION_DOWN again.
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                downView = null;
                pendingPosition = -1;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Half-width rule: on a 1080 px list, a drag of more than 540 px dismisses
                // regardless of speed, to the right when deltaX is positive. Failing that, a fast,
                // mostly horizontal fling can dismiss.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // The direction follows the fling velocity, which the check above has already
                    // required to point the same way as the drag.
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                // A row without a valid position is never removed and springs back instead.
                if (dismiss && pendingPosition != AdapterView.INVALID_POSITION) {
                    // dismiss
                    final View downView = SwipeToDismissTouchListener.this.downView; // downView gets null'd before animation ends
                    // The position is copied as well, because pendingPosition is reset to -1 below
                    // before the slide ends.
                    final int position = pendingPosition;
                    // The count is raised when the slide starts, so DismissAnimatorListener waits
                    // until every row that began sliding has also finished collapsing.
                    ++dismissAnimationCount;
                    downView.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    performDismiss(downView, position);
                                }
                            });
                } else {
                    // cancel
                    downView.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationTime)
                            .setListener(null);
                }
                // The tracker is recycled and the gesture state cleared whether or not the row was
                // dismissed.
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                downView = null;
                pendingPosition = -1;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }

                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // A swipe begins once horizontal travel exceeds the slop and vertical travel is
                // under half of it. With slop 16 and dx 30, a dy of 10 starts a swipe but a dy of
                // 20 does not.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    swipingSlop = (deltaX > 0 ? touchSlop : -touchSlop);
                    // This stops the list's parents from taking over the gesture while the row is
                    // dragged.
                    listView.requestDisallowInterceptTouchEvent(true);

                    // Cancel ListView's touch (un-highlighting the item)
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    // The copy keeps the pointer index bits alongside ACTION_CANCEL, and it is
                    // recycled as soon as the list has handled it.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    // Alpha falls linearly and reaches 0 at half the width: on a 1000 px row, dx
                    // 250 gives 0.5, and dx of 500 or more gives 0.
                    downView.setTranslationX(deltaX - swipingSlop);
                    downView.setAlpha(Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Returning true consumes the move, so the list does not scroll while a row is
                    // being dragged.
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Pairs a queued row's adapter position with its view, so DismissAnimatorListener can delete
     * the item and then restore the reused view.
     */
    public class PendingDismiss implements Comparable {
        public int position;
        public View view;
        public PendingDismiss(int position, View view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public int compareTo(Object other) {
            // Sort by descending position
            return ((PendingDismiss)other).position - position;
        }
    }

    /**
     * An empty type; DismissAnimatorListener casts the actual instance to OwnerCallback to reach
     * the list's owner.
     */
    public interface DismissCallbacks {}

    /**
     * Collapses the slid-out row from its current height down to 1 pixel over animationTime.
     * HeightAnimatorListener receives each update together with the row's layout params, and
     * DismissAnimatorListener, given the original height, ends the batch.
     */
    private void performDismiss(final View dismissView, final int dismissPosition) {
        final int originalHeight = dismissView.getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationTime);

        animator.addListener(new DismissAnimatorListener(this, originalHeight));

        animator.addUpdateListener(new HeightAnimatorListener(this, dismissView.getLayoutParams(), dismissView));

        // The row is queued before the animator starts, so the entry already exists when this
        // animator's end callback runs.
        pendingDismisses.add(new PendingDismiss(dismissPosition, dismissView));
        animator.start();
    }
}
