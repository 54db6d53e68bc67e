/*
 * Animates a rotating sweep. A repeating linear ValueAnimator runs from 0 to 360 degrees every 1.5
 * s, and each update stores the angle and invalidates the view. onDraw then rotates the canvas by
 * that angle and fills a circle with a sweep-gradient paint. Callers drive it through start, stop
 * and setScanAlpha, and detaching from the window cancels the animator.
 */
package com.alvaza.cmwifi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * The scanning radar of the clean and boost screens: a light sweep turning round the view's centre
 * while a scan runs.
 */
public class ScanView extends View {

    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float degrees;
    private float scanAlpha = 1f;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            degrees = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void start() {
        // The isStarted check makes a second call a no-op instead of starting the sweep again from
        // 0 degrees.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stop() {
        animator.cancel();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    /**
     * Fades the sweep out (0) or in (1) while the screen moves to its end state.
     */
    public void setScanAlpha(float alpha) {
        scanAlpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's centre depends on the size, so the shader is rebuilt here. It fades from
        // transparent to white around the circle, and the rotation turns that fade into the moving
        // beam.
        sweepPaint.setShader(new SweepGradient(w / 2f, h / 2f, Color.TRANSPARENT, Color.WHITE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // scanAlpha, clamped to 0..1, maps to at most 160 of 255, so the sweep is never fully
        // opaque; 0.5 gives 80.
        sweepPaint.setAlpha((int) (scanAlpha * 160));
        canvas.save();
        canvas.rotate(degrees, cx, cy);
        canvas.drawCircle(cx, cy, Math.min(cx, cy), sweepPaint);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
