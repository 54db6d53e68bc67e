/*
 * Forces a set height on the view and caps its lines to what fits in that height, ending cut text
 * with an ellipsis.
 */
package com.alvaza.cmwifi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView held at a fixed height: it shows only the lines that fit and ends the last with "…".
 */
public class FixLineTextView extends AppCompatTextView {

    private int fixHeight;

    public FixLineTextView(Context context) {
        super(context);
    }

    public FixLineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Line cap = (height minus top and bottom padding) / line height, at least 1. For example,
     * height 100 with padding 10 and 10 and line height 24 gives 80 / 24 = 3 lines. The line
     * height is read at call time, so a later text size change does not update the cap.
     */
    public void setFixHeight(int height) {
        fixHeight = height;
        int lineHeight = getLineHeight();
        if (height > 0 && lineHeight > 0) {
            setMaxLines(Math.max(1, (height - getPaddingTop() - getPaddingBottom()) / lineHeight));
            setEllipsize(TextUtils.TruncateAt.END);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever height the parent allowed; a value of zero or less keeps the normal
        // measured height.
        if (fixHeight > 0) {
            setMeasuredDimension(getMeasuredWidth(), fixHeight);
        }
    }
}
