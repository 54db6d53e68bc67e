/*
 * Keeps one selected index in step with a ViewPager. attachViewPager builds equal-width text tabs
 * from the adapter's page titles and listens for page changes. Taps, swipes and selectItem all go
 * through select, which restyles every tab. A tap changes only the bar and notifies the listener
 * without moving the pager itself, while selectItem moves both.
 */
package com.alvaza.cmwifi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The main screen's bottom tab bar: one tab per page of the attached ViewPager. A tap on another
 * tab selects it and tells the OnTabClickListener (old and new index); a tap on the selected tab
 * tells the OnTabReClickListener; swiping the pager selects the tab of the page shown.
 */
public class WIFITabLayout extends LinearLayout {

    public interface OnTabClickListener {
        void onClick(int oldIndex, int index);
    }

    public interface OnTabReClickListener {
        void onReClick(int position);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#0182FF");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    private ViewPager viewPager;
    private OnTabClickListener listener;
    private OnTabReClickListener reClickListener;
    /**
     * -1 means nothing is selected yet; select only stores an index that has a tab.
     */
    private int selectedIndex = -1;

    public WIFITabLayout(Context context) {
        this(context, null);
    }

    public WIFITabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WIFITabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void attachViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives zero tabs, and select then ignores every index.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setText(adapter.getPageTitle(i));
            final int index = i;
            tab.setOnClickListener(v -> onTabClick(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Styles the tab of the page already shown, because no page-change callback fires for it.
        select(pager.getCurrentItem());
    }

    public void setListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public void setReClickListener(OnTabReClickListener listener) {
        this.reClickListener = listener;
    }

    /** The tab the screen opens on; the pager jumps there without scrolling. */
    public void init(int index) {
        selectItem(index, false);
    }

    /**
     * Restyles the tabs first and then moves the pager. If the page changes, onPageSelected calls
     * select again with the same index, which repeats the same styling.
     */
    public void selectItem(int index, boolean smoothScroll) {
        select(index);
        if (viewPager != null) {
            viewPager.setCurrentItem(index, smoothScroll);
        }
    }

    private void onTabClick(int index) {
        // A tap on the current tab only reports a re-click; the selection and the click listener
        // are left untouched.
        if (index == selectedIndex) {
            if (reClickListener != null) reClickListener.onReClick(index);
            return;
        }
        // old is read before select overwrites selectedIndex. For example, tapping tab 2 while tab
        // 0 is selected reports (0, 2).
        int old = selectedIndex;
        select(index);
        if (listener != null) listener.onClick(old, index);
    }

    private void select(int index) {
        // An index with no tab is ignored, so the selection and the styling stay as they were.
        if (index < 0 || index >= getChildCount()) return;
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because attachViewPager clears the children and adds only TextViews.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
