/*
 * A vertical LinearLayout with nothing else of its own. Setting the orientation after super has
 * read the XML attributes overrides any android:orientation given in the layout.
 */
package com.alvaza.cmwifi.view.security;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * The column of scan items on the security scan screen.
 */
public class SecurityScanView extends LinearLayout {

    public SecurityScanView(Context context) {
        this(context, null);
    }

    public SecurityScanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}
