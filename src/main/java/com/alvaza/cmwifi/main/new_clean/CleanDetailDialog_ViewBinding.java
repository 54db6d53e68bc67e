/*
 * Binds CleanDetailDialog's annotated fields to views found by id. The constructor looks each id
 * up in a source view, which defaults to the dialog's decor view, casts it and stores it in the
 * dialog's public fields. It also gives four clickable views debouncing listeners that forward to
 * onViewClicked. unbind clears those fields and listeners, and it may be called only once per
 * binder.
 */
package com.alvaza.cmwifi.main.new_clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.view.FixLineTextView;

public class CleanDetailDialog_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    public CleanDetailDialog target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the target's
     * own fields have been nulled.
     */
    public View viewInstall;
    public View viewPath;
    public View viewCancel;
    public View viewClean;

    @UiThread
    public CleanDetailDialog_ViewBinding(CleanDetailDialog target) {
        // Calling getWindow().getDecorView() creates the decor view if needed, so this should
        // follow setContentView or the ids will not be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CleanDetailDialog_ViewBinding(final CleanDetailDialog target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws IllegalStateException, naming the field in the
        // description, if the id is missing or the view has another type.
        target.mIvAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'mIvAppIcon'", ImageView.class);
        target.mTvAppName = Utils.findRequiredViewAsType(source, cm.logic.R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
        View view;
        // This view is fetched as a plain View first because it serves both as the mTvInstall
        // field and as a click source.
        view = Utils.findRequiredView(source, R.id.tv_install, "field 'mTvInstall' and method 'onViewClicked'");
        target.mTvInstall = Utils.castView(view, R.id.tv_install, "field 'mTvInstall'", TextView.class);
        viewInstall = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until its
        // re-enable post runs on the main thread, so a quick double tap calls onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_path, "field 'mTvPath' and method 'onViewClicked'");
        target.mTvPath = Utils.castView(view, R.id.tv_path, "field 'mTvPath'", TextView.class);
        viewPath = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This id comes from another module's R class and must match the id in the dialog's layout
        // and in the dialog's @BindView and @OnClick annotations.
        view = Utils.findRequiredView(source, com.weather.app.R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, com.weather.app.R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clean, "field 'mTvClean' and method 'onViewClicked'");
        target.mTvClean = Utils.castView(view, R.id.tv_clean, "field 'mTvClean'", TextView.class);
        viewClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvCacheText = Utils.findRequiredViewAsType(source, R.id.tv_cache_text, "field 'mTvCacheText'", TextView.class);
        target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
        target.mRlClean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'mRlClean'", RelativeLayout.class);
        target.tvPathName = Utils.findRequiredViewAsType(source, R.id.tv_path_name, "field 'tvPathName'", FixLineTextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CleanDetailDialog target = this.target;
        // A second unbind call fails here instead of clearing already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAppIcon = null;
        target.mTvAppName = null;
        target.mTvInstall = null;
        target.mTvSize = null;
        target.mTvVersion = null;
        target.mTvDate = null;
        target.mTvPath = null;
        target.mTvCancel = null;
        target.mTvClean = null;
        target.mTvCacheText = null;
        target.mTvCache = null;
        target.mRlClean = null;
        target.tvPathName = null;
        target.container = null;
        target.mScrollView = null;

        // The anonymous listeners capture the dialog, so removing them keeps the views from
        // holding on to it after unbinding.
        viewInstall.setOnClickListener(null);
        viewInstall = null;
        viewPath.setOnClickListener(null);
        viewPath = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewClean.setOnClickListener(null);
        viewClean = null;
    }
}
