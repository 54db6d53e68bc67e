/*
 * Looping switch demo view. The constructor inflates the layout and reads the slide distance.
 * startAnimation moves the circle and the finger together from 0 to rectangleWidth in one second.
 * The listener on the circle animator then swaps in the open images and either ends the loop by
 * calling the end listener, or waits 500 ms, resets to the closed images and calls startAnimation
 * again. running and currentCount are shared by startAnimation, that listener and stopAnimation,
 * which cancels both animators and clears that state so a pending restart stops.
 */
package com.evvetec.permission.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvetec.permission.R;

/**
 * 开关自动动画：圆圈与手指一起平移，结束时圆圈和背景切换为打开状态，然后按设定次数重复。
 */
public class AutoSwitchLayout extends FrameLayout {

    public ImageView circleView;
    public ImageView fingerView;
    public ImageView bgView;  //随动画状态切换图像
    public ObjectAnimator circleAnimator;
    public ObjectAnimator fingerAnimator;
    public boolean running;
    /**
     * Slide distance in pixels, read once from a dimension resource.
     */
    public float rectangleWidth;
    public AnimationEndListener animationListener;
    /**
     * Extra passes after the first; the default 0 gives a single pass, and a negative value
     * behaves the same.
     */
    public int repeatCount;
    /**
     * Passes restarted so far in the current loop.
     */
    public int currentCount;

    public AutoSwitchLayout(@NonNull Context context) {
        this(context, null);
    }

    public AutoSwitchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSwitchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_auto_switch, this, true);
        initViews();
    }

    private void initViews() {
        bgView = findViewById(R.id.iv_bg);
        circleView = findViewById(R.id.iv_circle);
        fingerView = findViewById(R.id.iv_finger);
        rectangleWidth = getResources().getDimension(R.dimen.auto_switch_rectangle_width);
    }

    public boolean isRunning() {
        return running;
    }

    public void startAnimation() {
        // Animators are built once and reused, so the end listener is attached only once however
        // many passes run.
        if (circleAnimator == null) {
            // Each pass starts again from translationX 0, so the circle jumps back to the left
            // before sliding.
            circleAnimator = ObjectAnimator.ofFloat(circleView, "translationX", 0, rectangleWidth);
            circleAnimator.setDuration(1000);
            // Only the circle animator reports its end; both last 1000 ms, so the finger finishes
            // at the same time.
            circleAnimator.addListener(animatorListener);
        }

        if (fingerAnimator == null) {
            fingerAnimator = ObjectAnimator.ofFloat(fingerView, "translationX", 0, rectangleWidth);
            fingerAnimator.setDuration(1000);
        }

        circleAnimator.start();
        fingerAnimator.start();
        running = true;

    }
    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener(){
        @Override
        public void onAnimationEnd(Animator animation) {
            if (circleView == null || bgView == null) {
                return;
            }
            circleView.setImageResource(R.drawable.auto_switch_open);
            bgView.setImageResource(R.drawable.bg_auto_switch_open);
            // With repeatCount N the slide plays N+1 times, e.g. 2 gives three passes.
            // currentCount is reset when the loop finishes, so a later start plays all passes again.
            if (currentCount >= repeatCount) {
                currentCount = 0;
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
                return;
            }
            currentCount++;
            postDelayed(() ->{
                // running is checked so that stopAnimation during the 500 ms pause keeps the
                // restart from happening; cancel also delivers onAnimationEnd, which may post such
                // a restart.
                if (circleView == null || bgView == null || !running) {
                    return;
                }
                circleView.setImageResource(R.drawable.auto_switch_close);
                bgView.setImageResource(R.drawable.bg_auto_switch_close);
                startAnimation();
            },500);
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public void stopAnimation() {
        if (circleAnimator != null) {
            circleAnimator.cancel();
        }
        if (fingerAnimator != null) {
            fingerAnimator.cancel();
        }
        running = false;
        // Clearing the count lets the next start play every pass again.
        currentCount = 0;
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    public void setOnAnimationListener(AnimationEndListener listener) {
        this.animationListener = listener;
    }

    /**
     * Read at the end of each pass, so a change during a loop applies to the passes still left.
     */
    public void setRepeatCount(int count) {
        this.repeatCount = count;
    }
}
