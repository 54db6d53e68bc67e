/*
 * Draws a filled circle that grows from the centre of the view while it fades, and repeats every 2
 * seconds. The constructor sets the paint colour and posts startAnimation. onSizeChanged records
 * the size, which fixes both the circle's centre and its largest radius. On each animator frame
 * the radius and alpha are updated and the view is redrawn. The animator is cancelled when the
 * view is detached.
 */
package cm.scene2.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import cm.scene2.R;

import app.util3.AnimatorUtils;

public class DoorBellAnimal extends View {

    public Paint paint;
    public float radius = 0f;
    public int width, height;
    public ValueAnimator animator;

    public DoorBellAnimal(Context context) {
        this(context, null);
    }

    public DoorBellAnimal(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoorBellAnimal(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color = context.getResources().getColor(R.color.alert_background);
        paint.setColor(color);
        // Posted so that it runs after construction, from the message queue; the end radius is
        // read from width at that moment, and because the animator is built only once, later size
        // changes do not change its range.
        post(this::startAnimation);
    }

    private void startAnimation() {
        if (null == animator) {
            animator = ValueAnimator.ofFloat(0f, width / 2f);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(2000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(animation -> {
                radius = (float) animation.getAnimatedValue();
                // Alpha falls linearly as the radius grows: with width 200 the radius ends at 100,
                // a radius of 50 gives 128 - 0.5 × 128 = 64, and a radius of 100 gives 0.
                int alpha = (int) (128 - radius / (width / 2f) * 128);
                paint.setAlpha(alpha);
                postInvalidate();
            });
        }
        animator.start();
    }

    public void stopAnimation() {
        AnimatorUtils.cancelValueAnimator(animator);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the repeating animator so that it no longer invalidates a view that has left the
        // window.
        stopAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a non-zero size has been recorded.
        if (width > 0 && height > 0)
            canvas.drawCircle(width / 2f, height / 2f, radius, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are ignored, so the last non-zero size is kept.
        if (w > 0 && h > 0) {
            this.width = w;
            this.height = h;
        }
    }
}
