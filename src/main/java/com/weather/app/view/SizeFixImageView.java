package com.weather.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose height follows its width by a set rate (height / width), so a picture of
 * known size keeps its proportions at any width. A rate of 0 or less measures as a plain image view.
 */
public class SizeFixImageView extends AppCompatImageView {
    public float rate;

    public SizeFixImageView(Context context) {
        super(context);
    }

    public SizeFixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeFixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRate(float rate) {
        this.rate = rate;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (rate <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        setMeasuredDimension(width, (int) (width * rate));
    }
}
