/*
 * Paints its text with a horizontal grey-to-white gradient and keeps sliding that gradient along
 * the text. After the first layout, a gradient as wide as the view is built with MIRROR tiling.
 * Each measure pass restarts a Handler loop: every 50 ms the gradient's local matrix is moved to
 * translateX, the view is invalidated, and translateX grows by 10 px. onDraw puts the gradient on
 * the text paint. The handler holds the view only weakly, and when a hosting AppCompatActivity is
 * destroyed, pending ticks are removed and that reference is cleared, which ends the loop.
 */
package cm.scene2.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

public class SlideTextView extends AppCompatTextView {

    public static final int MSG_SLIDE = 1;
    /**
     * Together with SLIDE_DELAY_MS, this moves the gradient 10 px every 50 ms, which is 200 px per
     * second.
     */
    public static final int SLIDE_STEP = 10;
    public static final int SLIDE_DELAY_MS = 50;

    public LinearGradient gradient;
    public Matrix gradientMatrix;

    public SlideHandler handler;
    public Paint paint;
    public int viewWidth;
    /**
     * The stops at 0, 0.7 and 1 keep the first 70% of the width grey and fade to white over the
     * last 30%; MIRROR reflects this past the width, so the pattern repeats every two widths.
     */
    public int[] gradientColors = new int[]{Color.argb(0xFF, 0x78, 0x78, 0x78), Color.argb(0xFF, 0x78, 0x78, 0x78), Color.argb(0xFF, 0xFF, 0xFF, 0xFF)};
    public int translateX;
    public Lifecycle lifecycle;

    public SlideTextView(Context context) {
        super(context);
        init();
    }

    public SlideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        gradientMatrix = new Matrix();
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        translateX = 0;
        // This is the paint the TextView draws its text with, so a shader set on it colours the
        // glyphs.
        paint = getPaint();
        // The no-argument Handler constructor binds the handler to the Looper of the thread that
        // builds the view.
        handler = new SlideHandler(this);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The one-shot listener removes itself, so the gradient is built once, from the
                // first laid-out width.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewWidth = getWidth();
                gradient = new LinearGradient(0, 0, viewWidth, 0, gradientColors, new float[]{0f, 0.7f, 1f}, Shader.TileMode.MIRROR);
            }
        });
        if (getContext() instanceof AppCompatActivity) {
            Lifecycle lifecycle = ((AppCompatActivity) getContext()).getLifecycle();
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        lifecycle.removeObserver(this);
                        reset();
                    }
                }
            });
        }
    }

    public void reset() {
        if (null == handler) {
            return;
        }
        handler.removeMessages(MSG_SLIDE);
        // After this, handleMessage finds no view and returns without posting again, so a tick
        // sent later by onMeasure ends at its first delivery.
        handler.viewRef.clear();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == paint) {
            return;
        }
        paint.clearShadowLayer();
        // The shader is set after super.onDraw has drawn the text, so it takes effect on the next
        // draw, which the handler's invalidate asks for.
        paint.setShader(gradient);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null == handler) {
            return;
        }
        // Removing before sending keeps a single pending tick, so repeated measure passes do not
        // start parallel loops that would each advance translateX.
        handler.removeMessages(MSG_SLIDE);
        handler.sendEmptyMessageDelayed(MSG_SLIDE, SLIDE_DELAY_MS);
    }

    public static class SlideHandler extends Handler {

        public WeakReference<SlideTextView> viewRef;

        public SlideHandler(SlideTextView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The view may already have been collected or cleared by reset; in that case the tick
            // does nothing and the loop stops.
            SlideTextView view = viewRef == null ? null : viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SLIDE:
                    if (null == view.gradientMatrix) {
                        view.gradientMatrix = new Matrix();
                    }
                    view.gradientMatrix.setTranslate(view.translateX, 0);
                    // A tick can arrive before the layout listener has built the gradient, so it
                    // is built here from viewWidth and the default colours.
                    if (null == view.gradient) {
                        Log.e(SlideTextView.class.getSimpleName(), "mGradient空");
                        view.gradientColors = new int[]{Color.argb(0xFF, 0x78, 0x78, 0x78), Color.argb(0xFF, 0x78, 0x78, 0x78), Color.argb(0xFF, 0xFF, 0xFF, 0xFF)};
                        view.gradient = new LinearGradient(0, 0, view.viewWidth, 0, view.gradientColors, new float[]{0f, 0.7f, 1f}, Shader.TileMode.MIRROR);
                    }
                    // Moving the local matrix shifts where the colour stops fall, which slides the
                    // highlight across the text without building a new gradient.
                    view.gradient.setLocalMatrix(view.gradientMatrix);
                    view.invalidate();
                    view.translateX = view.translateX + SLIDE_STEP;
                    if (view.translateX >= Integer.MAX_VALUE) {
                        view.translateX = 0;
                    }
                    // The loop keeps itself going by posting the next tick; it stops only when the
                    // view is gone or reset has removed its messages.
                    sendEmptyMessageDelayed(MSG_SLIDE, SLIDE_DELAY_MS);
                    break;
            }
        }
    }

}
