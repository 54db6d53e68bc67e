/*
 * Shows a charging status panel whose three stage icons and rings follow a battery percentage,
 * with a finished panel shown when charging stops. setChargeState clamps the percentage and writes
 * it as text, then updateStep maps it to a step and applyStep lights the stages and picks which
 * ring pulses. A single pulseAnimator fades the alpha of currentRing between 0 and 1, and the
 * animationStarted flag stops repeated calls from restarting it. The animator is cancelled at full
 * charge and when charging stops, and it is handed to AnimatorUtils.cancelValueAnimator when a
 * hosting AppCompatActivity is destroyed.
 */
package cm.scene2.ui.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cm.scene2.R;
import cm.scene2.receiver.SceneReceiver;

import app.util3.AnimatorUtils;

public class ChargeView extends FrameLayout {

    public ImageView state1Icon, state2Icon, state3Icon;
    public LinearLayout noCompleteLayout,
            completeLayout, stateLayout, stateLayout2;
    public TextView progressText, timeText;
    public ImageView ring1, ring2, ring3;
    public View line1, line2;
    /**
     * Ranges from 1 to 4 and is recomputed from progress on each setChargeState call; applyStep
     * reads it.
     */
    public int step = 1;
    /**
     * One animator serves every step: its listener reads currentRing on each frame, so changing
     * currentRing moves the pulse to another ring without restarting the animator.
     */
    public ValueAnimator pulseAnimator;
    /**
     * Keeps repeated setChargeState calls within the same step from calling start again, which
     * would restart the fade from alpha 0.
     */
    public boolean animationStarted = false;
    /**
     * Null at step 4, so the update listener then changes no ring.
     */
    public ImageView currentRing;

    public ChargeView(@NonNull Context context) {
        this(context, null);
    }

    public ChargeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The destroy hook is registered only when the view is built with an AppCompatActivity
        // context; with any other context nothing here cancels the animator on destroy.
        if (getContext() instanceof AppCompatActivity) {
            Lifecycle lifecycle = ((AppCompatActivity) getContext()).getLifecycle();
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // The observer unregisters itself inside its own callback, so the
                        // lifecycle no longer refers to this view.
                        lifecycle.removeObserver(this);
                        AnimatorUtils.cancelValueAnimator(pulseAnimator);
                    }
                }
            });
        }
        // The layout must be inflated before bindViews, because the findViewById lookups only find
        // the children added by this call.
        inflate(getContext(), R.layout.view_charge, this);
        bindViews();
        // The animator is only configured here; applyStep starts it on the first setChargeState
        // call below step 4.
        initPulseAnimator();
    }

    private void initPulseAnimator() {
        pulseAnimator = ValueAnimator.ofFloat(0f, 1f);
        // With INFINITE and REVERSE, the alpha rises from 0 to 1 over 1000 ms, then falls back
        // over the next 1000 ms, so one full pulse takes 2 s.
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setDuration(1000);

        pulseAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (currentRing != null) {
                currentRing.setAlpha(value);
            }
        });
    }

    /**
     * Kept within 0 to 100 by setChargeState before updateStep reads it.
     */
    public int progress;

    private void bindViews() {
        noCompleteLayout = findViewById(R.id.lin_charge_no_complete);
        completeLayout = findViewById(R.id.lin_charge_complete);
        state1Icon = findViewById(R.id.iv_state1);
        state2Icon = findViewById(R.id.iv_state2);
        state3Icon = findViewById(R.id.iv_state3);
        progressText = findViewById(R.id.tv_charge_progress);
        timeText = findViewById(R.id.tv_charge_time);

        ring1 = findViewById(R.id.iv_state1_ring);
        ring2 = findViewById(R.id.iv_state2_ring);
        ring3 = findViewById(R.id.iv_state3_ring);

        line1 = findViewById(R.id.view_line1);
        line2 = findViewById(R.id.view_line2);
        stateLayout = findViewById(R.id.ll_state);
        stateLayout2 = findViewById(R.id.ll_state2);
    }

    /**
     * Worked thresholds: 80 gives step 1, 81 and 95 give step 2, 96 and 99 give step 3, and only
     * 100 gives step 4.
     */
    private void updateStep() {
        int p = progress;
        if (p <= 80) {
            step = 1;
        } else if (p <= 95) {
            step = 2;
        } else if (p < 100) {
            step = 3;
        } else {
            step = 4;
        }
    }

    /**
     * Each step lights every stage up to and including its own and turns the later stages off, so
     * moving back from step 3 to step 1 also hides ring2 and ring3.
     */
    private void applyStep() {
        switch (step) {
            case 1:
                setStep1State(true);
                setStep2State(false);
                setStep3State(false);
                currentRing = ring1;
                break;
            case 2:
                setStep1State(true);
                setStep2State(true);
                setStep3State(false);
                currentRing = ring2;
                break;
            case 3:
                setStep1State(true);
                setStep2State(true);
                setStep3State(true);
                currentRing = ring3;
                break;
            case 4:
                // Fully charged: no ring pulses, the animator is stopped
                setStep1State(true);
                setStep2State(true);
                setStep3State(true);
                currentRing = null;
                pulseAnimator.cancel();
                animationStarted = false;
                // Cancelling stops the fade at whatever alpha was last set, so ring3 is put back
                // to fully opaque for the finished state.
                ring3.setAlpha(1f);
                // Returning here skips the start block below, so the pulse stays stopped at step
                // 4.
                return;
        }

        if (!animationStarted) {
            pulseAnimator.start();
            animationStarted = true;
        }
    }

    private void setStep1State(boolean on) {
        state1Icon.setImageResource(on ? R.drawable.ic_fast_selected : R.drawable.ic_fast_normal);
        // The same ring drawable is set on every call; only the visibility depends on the flag.
        ring1.setImageResource(R.drawable.icon_charge_ring);
        ring1.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    private void setStep2State(boolean on) {
        state2Icon.setImageResource(on ? R.drawable.ic_continuous_selected : R.drawable.ic_continuous_normal);
        ring2.setImageResource(R.drawable.icon_charge_ring);
        ring2.setVisibility(on ? View.VISIBLE : View.GONE);
        // The connector's colour follows stage 2, just as line2 follows stage 3 below.
        line1.setBackgroundColor(getResources().getColor(on ? R.color.white : R.color.no_charge));
    }

    private void setStep3State(boolean on) {
        state3Icon.setImageResource(on ? R.drawable.ic_trickle_selected : R.drawable.ic_trickle_normal);
        ring3.setImageResource(R.drawable.icon_charge_ring);
        ring3.setVisibility(on ? View.VISIBLE : View.GONE);
        line2.setBackgroundColor(getResources().getColor(on ? R.color.white : R.color.no_charge));
    }

    @SuppressLint("SetTextI18n")
    public void setChargeState(boolean isCharging, int progress) {
        // Clamps the input, so 120 is shown as 100% and step 4, and -5 is shown as 0% and step 1.
        this.progress = Math.max(0, Math.min(progress, 100));
        progressText.setText(
                getResources().getString(R.string.residual_electricity) + this.progress + "%"
        );
        // updateStep must run before applyStep, because applyStep acts on the step value that this
        // call sets.
        updateStep();
        applyStep();

        if (isCharging) {
            noCompleteLayout.setVisibility(VISIBLE);
            completeLayout.setVisibility(GONE);
            setStateVisibility(View.VISIBLE);
        } else {
            // applyStep above may just have started the pulse, so it is cancelled here, and the
            // flag is reset so that the next charging call starts it again.
            pulseAnimator.cancel();
            animationStarted = false;
            completeLayout.setVisibility(VISIBLE);
            noCompleteLayout.setVisibility(GONE);
            setStateVisibility(View.GONE);
            // Divides the duration by 60,000, the number of milliseconds in a minute, so 5,400,000
            // ms becomes 90 minutes for the charged string.
            int time = Math.round(SceneReceiver.getChargeDuration() / (1000 * 60));
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(getResources().getString(R.string.charged, time));
        }
        postInvalidate();
    }

    /**
     * Both state rows are always shown or hidden together.
     */
    public void setStateVisibility(int visibility) {
        stateLayout.setVisibility(visibility);
        stateLayout2.setVisibility(visibility);
    }

}
