/*
 * A frame that paints a white rounded rectangle with a drop shadow behind each visible child,
 * matching the child's bounds, before the children draw over it.
 */
package com.alvaza.cmwifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * A card frame of the Wi-Fi list rows: draws a soft shadow under each visible child.
 */
public class ShadowContainer extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 8 * density;
        shadowPaint.setColor(Color.WHITE);
        // The blur radius equals the 8 dp corner radius, and the shadow is offset 2 dp downward.
        shadowPaint.setShadowLayer(radius, 0, 2 * density, Color.argb(40, 0, 0, 0));
        // setShadowLayer on shapes is drawn by the software pipeline, hence the software layer for
        // this view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                canvas.drawRoundRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(),
                        radius, radius, shadowPaint);
            }
        }
        // Shadows are drawn first so the children paint over them; calling super before the loop
        // would cover the children with the rectangles.
        super.dispatchDraw(canvas);
    }
}
