/*
 * Stops animations and removes their listeners first, so that a cancelled animation runs no
 * leftover callbacks. Each method does nothing when given null.
 */
package app.util3;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

public class AnimatorUtils {

    public static void cancelAnimator(Animator animator) {
        if (animator != null) {
            // Listeners are removed before cancel, so the onAnimationCancel and onAnimationEnd
            // callbacks that cancel would fire are not delivered.
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * Also removes composition-loaded and update listeners before cancelling, so a composition
     * that finishes loading later no longer calls back into this view's listeners.
     */
    public static void resetLottieView(LottieAnimationView view) {
        if (view != null) {
            view.removeAllAnimatorListeners();
            view.removeAllLottieOnCompositionLoadedListener();
            view.removeAllUpdateListeners();
            view.cancelAnimation();
        }
    }

    public static void cancelValueAnimator(ValueAnimator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            // Update listeners are removed as well, so no frame update reaches a listener after
            // this call.
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
