/*
 * Draws a horizontal progress bar made of a row of translucent white slanted stripes, with an
 * opaque white bar on top whose width is progress percent of the view width. onSizeChanged caches
 * the view size and rebuilds the stripe shape. onDraw tiles that shape across the width, shifted
 * sideways by baifenbi, then draws the bar. setProgress stores the value, drops the animator once
 * progress reaches 100, and requests a redraw.
 */
package com.alvaza.cmwifi.view.security;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvaza.cmwifi.HApplication;
import com.alvaza.cmwifi.R;

public class ScanItemProgressView extends View {

    /**
     * Both sizes are computed once, when the class loads, through the application instance, so
     * HApplication must already exist by then. Stripe width plus gap gives the tiling pitch of
     * 25dp.
     */
    public final static int dp20 = getSize(20);
    public final static int dp5 = getSize(5);

    public Paint mPaintShi, mPaintXu;
    public int heigh, width, baifenbi, progress;
    public Path mPath;
    public ValueAnimator mValueAnimator;

    public ScanItemProgressView(Context context) {
        super(context);

        initPaints(context);
    }

    public ScanItemProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints(context);
    }

    public ScanItemProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints(context);
    }


    /**
     * Converts dp to pixels with rounding; at density 2.75, 20dp gives 55px.
     */
    public static int getSize(int dpValue) {
        float density = HApplication.getInstance().getResources().getDisplayMetrics().density;
        return Math.round(dpValue * density);
    }

    private void initPaints(Context context) {

        mPath = new Path();

        mPaintShi = new Paint();
        mPaintShi.setStyle(Paint.Style.FILL);
        mPaintShi.setColor(
                ContextCompat.getColor(context, R.color.white)
        );

        mPaintXu = new Paint();
        mPaintXu.setStyle(Paint.Style.FILL);
        mPaintXu.setColor(
                ContextCompat.getColor(context, R.color.white));
        // 0.2 * 255 = 51 after the int cast, so the stripes are about 20% opaque.
        mPaintXu.setAlpha((int) (0.2f * 255));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The phase is baifenbi modulo the pitch, and one pitch is subtracted so the first stripe
        // starts left of the view and covers the left edge. At density 2 (pitch 50px) with
        // baifenbi 130: 130 % 50 = 30, so tempXu = -50 + 30 = -20.
        int tempXu = -dp20 - dp5 + baifenbi % (dp20 + dp5);
        canvas.translate(tempXu, 0);

        while (tempXu < width) {
            canvas.drawPath(mPath, mPaintXu);
            canvas.translate(dp20 + dp5, 0);
            tempXu += dp20 + dp5;
        }
        // The translations add up to the final tempXu, so this returns the canvas to view
        // coordinates before the bar is drawn.
        canvas.translate(-tempXu, 0);
        
        // Integer math with width 300 and progress 37 gives 300 * 37 / 100 = 111px.
        canvas.drawRect(0, 0, width * progress / 100, heigh, mPaintShi);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        heigh = getHeight();
        width = getWidth();

        // Builds a parallelogram whose top edge runs from 0 to dp20 and whose bottom edge is
        // shifted left by the height, which gives a 45° slant.
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(-heigh, heigh);
        mPath.lineTo(dp20 - heigh, heigh);
        mPath.lineTo(dp20, 0);
        mPath.close();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Listeners are removed before cancel() so that cancel does not trigger their end or
        // cancel callbacks.
        if (progress >= 100) {
            if (mValueAnimator != null) {
                mValueAnimator.removeAllListeners();
                mValueAnimator.cancel();
                mValueAnimator = null;
            }
        }

        invalidate();
    }
}
