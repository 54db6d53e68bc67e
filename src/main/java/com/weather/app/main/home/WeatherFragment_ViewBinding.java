/*
 * Fills a WeatherFragment's view fields from its inflated layout root and clears them again in
 * unbind. The lookup is by id only. No listeners are attached, so unbind just resets the target's
 * fields.
 */
package com.weather.app.main.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weather.app.R;
import com.weather.app.view.DrawerChildLayout;
import com.weather.app.view.HomeAnimLayout;
import com.weather.app.view.MainTitleBar;
import com.weather.app.view.MainViewPager;

/**
 * 类描述：当前页面 ，fragment
 */
public class WeatherFragment_ViewBinding implements Unbinder {
    public WeatherFragment target;

    /**
     * Every id below must be present under source. findRequiredViewAsType reports the quoted field
     * name when a view is missing or has another type.
     */
    @UiThread
    public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MainViewPager.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.mainTitleBar = Utils.findRequiredViewAsType(source, R.id.main_title_bar, "field 'mainTitleBar'", MainTitleBar.class);
        target.homeAnimLayout = Utils.findRequiredViewAsType(source, R.id.home_anim_layout, "field 'homeAnimLayout'", HomeAnimLayout.class);
        target.drawerChildLayout = Utils.findRequiredViewAsType(source, R.id.fl_drawer_child, "field 'drawerChildLayout'", DrawerChildLayout.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
        // Field names do not follow the ids here: flAdContainer fills containerRight, and
        // iconCloseAdRight below fills ivCloseAdRight. Renaming either side means both ends must
        // be changed together.
        target.containerRight = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'containerRight'", FrameLayout.class);
        target.flRightIcon = Utils.findRequiredViewAsType(source, R.id.flRightIcon, "field 'flRightIcon'", FrameLayout.class);
        target.ivCloseAdRight = Utils.findRequiredViewAsType(source, R.id.iconCloseAdRight, "field 'ivCloseAdRight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherFragment target = this.target;
        // Throws on a repeated call. After a successful unbind every view field on the fragment is
        // null, so code that runs later must check them before use.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewPager = null;
        target.drawerLayout = null;
        target.mainTitleBar = null;
        target.homeAnimLayout = null;
        target.drawerChildLayout = null;
        target.adContainer = null;
        target.containerRight = null;
        target.flRightIcon = null;
        target.ivCloseAdRight = null;
    }
}
