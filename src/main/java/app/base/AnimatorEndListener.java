/*
 * Forwards an animation's end to the owning activity's onEndAnimation hook. showEndState attaches
 * it to its end animator.
 */
package app.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorEndListener extends AnimatorListenerAdapter {
    public final ScanAnimActivity activity;

    public AnimatorEndListener(ScanAnimActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        activity.onEndAnimation();
    }
}
