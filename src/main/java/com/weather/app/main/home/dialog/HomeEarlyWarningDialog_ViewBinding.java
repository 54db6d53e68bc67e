/*
 * Binds the early-warning dialog's three text views and ad container to its fields and wires
 * tv_know to onViewClicked. unbind clears the fields and the click listener.
 */
package com.weather.app.main.home.dialog;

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
 * 类描述：气象预警提示
 */
public class HomeEarlyWarningDialog_ViewBinding implements Unbinder {
    public HomeEarlyWarningDialog target;
    public View knowButton;

    @UiThread
    public HomeEarlyWarningDialog_ViewBinding(HomeEarlyWarningDialog target) {
        // Looks views up from the window's decor view, so setContentView must already have run on
        // the dialog.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeEarlyWarningDialog_ViewBinding(final HomeEarlyWarningDialog target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
        // The button reference is kept only so unbind can remove its listener. The click callback
        // ignores the view and calls the no-argument onViewClicked, which logs the click and
        // dismisses.
        View tv_know = Utils.findRequiredView(source, R.id.tv_know, "method 'onViewClicked'");
        knowButton = tv_know;
        tv_know.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeEarlyWarningDialog target = this.target;
        // A repeated unbind finds target null and throws. After the first unbind, the dialog's
        // bound fields are null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.tvContent = null;
        target.mFlAd = null;
        this.knowButton.setOnClickListener(null);
        this.knowButton = null;
    }
}
