/*
 * Adds nothing to FrameLayout; its three constructors forward to the parent's, so the frame can be
 * created in code or inflated from layout XML, with or without a style attribute.
 */
package com.weather.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame an ad card is bound into.
 */
public class CardContainer extends FrameLayout {

    public CardContainer(Context context) {
        super(context);
    }

    public CardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
