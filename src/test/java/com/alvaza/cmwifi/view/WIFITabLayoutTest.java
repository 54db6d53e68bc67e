/*
 * Attaches a WIFITabLayout to a three-page ViewPager and records both listener kinds as strings.
 * It checks that a tap on another tab reports the old and new index, that a tap on the selected
 * tab reports a re-click, and that the selection follows the pager when the pager moves on its
 * own.
 */
package com.alvaza.cmwifi.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WIFITabLayoutTest {

    @Test
    public void tapOnOtherTabSwitchesAndTapOnSelectedTabReClicks() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new Pages(3));
        WIFITabLayout tabs = new WIFITabLayout(context);
        tabs.attachViewPager(pager);
        List<String> events = new ArrayList<>();
        tabs.setListener((oldIndex, index) -> events.add("click " + oldIndex + "->" + index));
        tabs.setReClickListener(position -> events.add("reclick " + position));

        // init(1) selects the second tab and the attached pager follows, so the first tap on tab 2
        // reports 1->2 and the second tap on it, now selected, re-clicks.
        tabs.init(1);
        assertEquals(1, pager.getCurrentItem());

        tabs.getChildAt(2).performClick();
        tabs.getChildAt(2).performClick();
        assertEquals(List.of("click 1->2", "reclick 2"), events);

        // Swiping the pager moves the selection, so the next tap on that page's tab re-clicks.
        pager.setCurrentItem(0);
        tabs.getChildAt(0).performClick();
        assertEquals("reclick 0", events.get(2));
    }

    /**
     * Minimal adapter with a blank View per page; instantiateItem returns the page view itself,
     * which is why isViewFromObject can compare by identity and destroyItem can cast the key back
     * to a View.
     */
    private static class Pages extends PagerAdapter {
        private final int count;

        Pages(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
