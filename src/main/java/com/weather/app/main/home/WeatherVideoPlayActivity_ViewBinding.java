/*
 * Binds the activity's jzVideo player and routes iv_back clicks to onViewClicked, then undoes both
 * in unbind.
 */
package com.weather.app.main.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.weather.app.R;

/**
 * 类描述：短视频播放页面
 */
public class WeatherVideoPlayActivity_ViewBinding implements Unbinder {
    public WeatherVideoPlayActivity target;
    public View backButton;

    @UiThread
    public WeatherVideoPlayActivity_ViewBinding(WeatherVideoPlayActivity activity) {
        // Searches from the window's decor view, so the activity's layout must be set before this
        // runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public WeatherVideoPlayActivity_ViewBinding(final WeatherVideoPlayActivity activity, View source) {
        this.target = activity;
        activity.jzVideo = Utils.findRequiredViewAsType(source, R.id.jzVideo, "field 'jzVideo'", JzvdStd.class);
        // Kept in backButton only so unbind can detach the click listener.
        // DebouncingOnClickListener filters rapid repeated taps, and onViewClicked then checks the
        // id before going back.
        View iv_back = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.backButton = iv_back;
        iv_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherVideoPlayActivity target = this.target;
        // Throws if unbind is called twice on the same binding.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.jzVideo = null;
        this.backButton.setOnClickListener(null);
        this.backButton = null;
    }
}
