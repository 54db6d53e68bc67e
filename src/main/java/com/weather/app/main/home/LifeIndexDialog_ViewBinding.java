/*
 * Connects a LifeIndexDialog to its layout. The constructor looks up each required view by id,
 * stores it in the dialog's public fields and routes btn_ok clicks to onViewClicked. unbind
 * reverses all of this.
 */
package com.weather.app.main.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weather.app.R;

/**
 * 类描述：生活指数弹窗
 */
public class LifeIndexDialog_ViewBinding implements Unbinder {
    public LifeIndexDialog target;
    public View okButton;

    @UiThread
    public LifeIndexDialog_ViewBinding(LifeIndexDialog target) {
        // Uses the dialog window's decor view as the root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LifeIndexDialog_ViewBinding(final LifeIndexDialog target, View source) {
        this.target = target;
        target.tvLifeIndexTitle = Utils.findRequiredViewAsType(source, R.id.tv_life_index_title, "field 'tvLifeIndexTitle'", TextView.class);
        target.tvLifeIndexDesc = Utils.findRequiredViewAsType(source, R.id.tv_life_index_desc, "field 'tvLifeIndexDesc'", TextView.class);
        target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
        target.tvLifeIndexTips = Utils.findRequiredViewAsType(source, R.id.tv_life_index_tips, "field 'tvLifeIndexTips'", TextView.class);
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
        // The button is kept in okButton only so unbind can detach its listener.
        // DebouncingOnClickListener filters rapid repeated taps before calling the dialog, which
        // then dismisses.
        View btn_ok = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
        okButton = btn_ok;
        btn_ok.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LifeIndexDialog target = this.target;
        // A second unbind finds target null and throws, so each binding can be unbound at most
        // once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvLifeIndexTitle = null;
        target.tvLifeIndexDesc = null;
        target.tvWeather = null;
        target.tvLifeIndexTips = null;
        target.mFlAd = null;
        this.okButton.setOnClickListener(null);
        this.okButton = null;
    }
}
