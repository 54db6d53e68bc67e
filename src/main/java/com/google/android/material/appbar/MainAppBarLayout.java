package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app bar of a city page (header, hours, days, indexes) above the news feed: back to top
 * expands it, "scroll to the feed" collapses it. (The program's own class, in Material's package.)
 */
public class MainAppBarLayout extends AppBarLayout {

    public MainAppBarLayout(Context context) {
        super(context);
    }

    public MainAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void backToTop() {
        setExpanded(true, true);
    }

    public void scrollToBaidu() {
        setExpanded(false, true);
    }
}
