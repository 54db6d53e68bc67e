/*
 * Base for scan screens that drives three animations. The first counts a progress value toward a
 * target. The second repeats an ellipsis on an action button. The third is a delayed switch to an
 * end layout that fades the scan view and blends the background from the main color to red.
 * Subclasses supply the title and can override getTargetProgress, getActionButton, setProgress and
 * onEndAnimation as hooks. onDestroy removes the pending end-state task and cancels any running
 * animators, so none of them fires on a destroyed activity.
 */
package app.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.Button;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.alvaza.cmwifi.R;
import cm.scene2.ui.view.DoorBellAnimal;
import com.evvetec.permission.view.MyToolbar;
import com.alvaza.cmwifi.view.ScanView;

public abstract class ScanAnimActivity extends BaseActivity {

    /**
     * Both values are in milliseconds: the transition and fade length, and the wait before the end
     * state begins.
     */
    public static final long DURATION = 200;
    public static final long DELAY = 100;

    public ValueAnimator progressAnimator;
    public ValueAnimator endAnimator;
    public ConstraintLayout rootLayout;
    /**
     * Set by showEndState so that onDestroy can remove the still-pending end-state task from
     * rootLayout's queue.
     */
    public Runnable delayedTask = null;

    public ScanAnimActivity() {
        super(0);
    }

    @Override
    public void onDestroy() {
        if (rootLayout != null && delayedTask != null) {
            rootLayout.removeCallbacks(delayedTask);
        }
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        // Cancelling also delivers onAnimationEnd, so onEndAnimation still runs during destruction
        // if the end animation was midway.
        if (endAnimator != null && endAnimator.isRunning()) {
            endAnimator.cancel();
        }
        stopDotsAnimation();
        super.onDestroy();
    }

    @Override
    public void initView() {
        // When the layout has no view with this id, the title is skipped.
        MyToolbar toolbar = findViewById(com.weather.app.R.id.tool_bar);
        if (toolbar != null) {
            toolbar.setTitle(getString(getTitleRes()));
        }
    }

    /**
     * Hook run by AnimatorEndListener when the end animator finishes. It does nothing here.
     */
    public void onEndAnimation() {

    }

    /**
     * Returns early when either view is null. Otherwise, after DELAY ms it moves rootLayout to the
     * constraints of layout_anim_end with an animated transition. It then runs a DURATION-long
     * animator whose end calls onEndAnimation. needAnimation controls only the per-frame fade and
     * color blend; the layout change and the end callback happen either way.
     */
    public void showEndState(ConstraintLayout rootLayout, ScanView scanView, boolean needAnimation) {
        if (rootLayout == null || scanView == null) {
            return;
        }
        this.rootLayout = rootLayout;
        rootLayout.postDelayed(delayedTask = () -> {
            ConstraintSet set = new ConstraintSet();
            set.clone(this, R.layout.layout_anim_end);
            Transition transition = new AutoTransition();
            transition.setDuration(DURATION);
            TransitionManager.beginDelayedTransition(rootLayout, transition);
            //effect of ConstraintSet (make set active)
            set.applyTo(rootLayout);

            final ArgbEvaluator evaluator = new ArgbEvaluator();
            final int startColor = ContextCompat.getColor(this, com.weather.app.R.color.colorMain);
            final int endColor = ContextCompat.getColor(this, com.weather.app.R.color.colorRed);

            // The int values are never read; only the animated fraction is used, so this serves as
            // a DURATION-long timer.
            endAnimator = ValueAnimator.ofInt(0, 1).setDuration(DURATION);
            //scanner 渐变消失
            endAnimator.addUpdateListener(animation -> {
                if (needAnimation) {
                    // At fraction 0.5 the scan view is half transparent, and the background and
                    // status bar show the midpoint blend of the main and red colors.
                    float progress = animation.getAnimatedFraction();
                    scanView.setScanAlpha(1 - progress);
                    int value = (int) evaluator.evaluate(progress, startColor, endColor);
                    rootLayout.setBackgroundColor(value);
                    getWindow().setStatusBarColor(value);
                }
            });
            endAnimator.addListener(new AnimatorEndListener(this));
            endAnimator.start();
        }, DELAY);

    }

    /**
     * Copies the button's current width and height onto the animal view, and both are 0 before the
     * button is laid out. The animal must sit in a ConstraintLayout, or the cast throws.
     */
    public void matchSize(final DoorBellAnimal animal, final View button) {
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) animal.getLayoutParams();
        layoutParams.width = button.getWidth();
        layoutParams.height = button.getHeight();
        animal.setLayoutParams(layoutParams);
    }

    @StringRes
    public abstract int getTitleRes();

    /**
     * Defaults to 0, which makes animateProgress reset progress to 0 without animating.
     */
    public long getTargetProgress() {
        return 0;
    }

    /**
     * Updated on every frame through setProgress and pinned to the target when a run ends.
     * animateProgress starts each new run from it.
     */
    public long progress = 0;

    public void setProgress(long progress) {
        this.progress = progress;
    }

    // 进度动画
    public void animateProgress() {
        // end() jumps the old run to its final value and fires its end listener, so progress holds
        // the old target before the new start is read.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.end();
        }

        final long target = getTargetProgress();

        // A zero target resets without animating.
        if (target == 0) {
            progress = 0;
            setProgress(target);
        } else if (progress != target) {
            final long start = progress;
            progressAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
            progressAnimator.addUpdateListener(animation -> {
                float fraction = animation.getAnimatedFraction();
                setProgress((long) (start + (target - start) * fraction));
            });
            progressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Pins progress to the exact target, whatever rounded value the last frame
                    // produced.
                    progress = target;
                }
            });
            progressAnimator.start();
        }
    }

    // 动画省略号
    public ValueAnimator dotsAnimator = null;

    public void startDotsAnimation(final String header) {
        // The animator is built once and reused until stopDotsAnimation clears it, so the header
        // text is fixed by the first call.
        if (dotsAnimator == null) {
            final String[] dots = new String[]{".    ", ". .  ", ". . ."};
            // ofInt(0, 3) touches 3 only at a cycle's end, and dots has no entry there, so the
            // index guard skips it. The button cycles through one, two and three dots forever.
            dotsAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);
            dotsAnimator.setRepeatCount(-1);
            dotsAnimator.addUpdateListener(animation -> {
                int index = (int) animation.getAnimatedValue();
                if (getActionButton() != null && index <= 2) {
                    getActionButton().setText(header + dots[index]);
                }
            });
        }
        dotsAnimator.start();
    }

    /**
     * Defaults to null, which makes the ellipsis animation update nothing.
     */
    public Button getActionButton() {
        return null;
    }

    public void stopDotsAnimation() {
        if (dotsAnimator != null) {
            dotsAnimator.cancel();
            dotsAnimator = null;
        }
    }
}
