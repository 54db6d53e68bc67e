/*
 * Shifts this label vertically after each layout so that its text top lines up with the text top
 * of a sibling TextView found by id in the parent.
 */
package com.alvaza.cmwifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small label (the unit or "%" beside a big number) whose text top is moved level with the text
 * top of another TextView of the same parent.
 */
public class AlignTopTextView extends AppCompatTextView {

    @IdRes
    private int alignId = View.NO_ID;

    public AlignTopTextView(Context context) {
        super(context);
    }

    public AlignTopTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlignTopTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requests a layout because the shift is only worked out in onLayout.
     */
    public void setAlignTextTop(@IdRes int id) {
        alignId = id;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ViewParent parent = getParent();
        if (alignId == View.NO_ID || !(parent instanceof View)) return;
        View target = ((View) parent).findViewById(alignId);
        if (target instanceof TextView) {
            // Translation leaves getTop unchanged, so repeated layouts give the same shift instead
            // of adding up.
            setTranslationY(textTop((TextView) target) - textTop(this));
        }
    }

    /**
     * Text top in parent coordinates: top plus baseline plus the negative ascent. A target at top
     * 0, baseline 60, ascent -48 gives 12; a label at top 20, baseline 30, ascent -24 gives 26, so
     * the label moves up 14.
     */
    private static float textTop(TextView view) {
        return view.getTop() + view.getBaseline() + view.getPaint().ascent();
    }
}
