/*
 * Animator listener that keeps a reference to the result page activity; when an animation ends it
 * only runs the adapter class's default handling.
 */
package result.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alvaza.cmwifi.main.result.CompletePageActivityOld;

public class ResultAnimationListener extends AnimatorListenerAdapter {

    public final CompletePageActivityOld activity;

    public ResultAnimationListener(CompletePageActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
