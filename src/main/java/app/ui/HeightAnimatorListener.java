/*
 * Animator update listener that sets the target view's layout height to each animated value, so a
 * ValueAnimator can grow or shrink the view. The animator must produce Integer values, because the
 * unboxing cast throws for other types.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final ViewGroup.LayoutParams params;
    public final View target;

    public HeightAnimatorListener(SwipeToDismissTouchListener animatedView, ViewGroup.LayoutParams layoutParams, View view) {

        this.params = layoutParams;
        this.target = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // 애니메이션이 실행될 때 마다 컨테이너의 레이아웃을 변경시킨다.
        params.height = (int) valueAnimator.getAnimatedValue();
        // The params object is passed back in so the new height triggers a fresh layout pass.
        target.setLayoutParams(params);
    }
}
