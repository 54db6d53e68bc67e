package com.alvaza.cmwifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The container of the network boost animation on the course animation screen (its rows are
 * BoostAdapter's NetworkBoostBean steps).
 */
public class NetworkBoostLayout extends FrameLayout {

    public NetworkBoostLayout(Context context) {
        super(context);
    }

    public NetworkBoostLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkBoostLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
