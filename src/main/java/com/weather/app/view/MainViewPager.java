/*
 * Adds one switch, slid, to ViewPager: while it is false both touch hooks return false, so a drag
 * neither turns the page nor is taken from child views, while paging by code through
 * setCurrentItem still works.
 */
package com.weather.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * City pager of the weather home; swiping between cities can be switched off.
 */
public class MainViewPager extends ViewPager {

    public boolean slid = true;

    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlid(boolean slid) {
        this.slid = slid;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when slid is false super is never called and the pager's drag
        // tracking does not start at all.
        return slid && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slid && super.onTouchEvent(ev);
    }
}
