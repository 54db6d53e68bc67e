/*
 * Binds CleanDetentionDialog's annotated fields to views found by id in a source view, which
 * defaults to the dialog's decor view. The close, cancel and quit views also get debouncing click
 * listeners that forward to the dialog's onViewClicked. unbind nulls the dialog's fields, removes
 * those listeners and may be called only once. The ids used here must stay in step with the
 * dialog's @BindView and @OnClick annotations.
 */
package com.alvaza.cmwifi.main.new_clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvaza.cmwifi.R;

public class CleanDetentionDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    public CleanDetentionDialog target;

    /**
     * Kept so unbind can remove the listeners after the dialog's fields have been nulled.
     */
    public View viewClose;
    public View viewCancel;
    public View viewQuit;

    @UiThread
    public CleanDetentionDialog_ViewBinding(CleanDetentionDialog target) {
        // Should run after setContentView so the decor view contains the layout's ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CleanDetentionDialog_ViewBinding(final CleanDetentionDialog target, View source) {
        this.target = target;

        // A missing id or wrong view type throws IllegalStateException with the field description.
        target.mIvBgTop = Utils.findRequiredViewAsType(source, R.id.iv_bg_top, "field 'mIvBgTop'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_dialog_close, "field 'mIvDialogClose' and method 'onViewClicked'");
        target.mIvDialogClose = Utils.castView(view, R.id.iv_dialog_close, "field 'mIvDialogClose'", ImageView.class);
        viewClose = view;
        // The debouncing listener drops a second tap that arrives before its re-enable post runs,
        // so a double tap cannot fire two callbacks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvDialogCenterText = Utils.findRequiredViewAsType(source, R.id.tv_dialog_center_text, "field 'mTvDialogCenterText'", TextView.class);
        // The cancel id belongs to another module's R class, matching the dialog's @BindView and
        // @OnClick annotations.
        view = Utils.findRequiredView(source, com.weather.app.R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, com.weather.app.R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quit, "field 'mTvQuit' and method 'onViewClicked'");
        target.mTvQuit = Utils.castView(view, R.id.tv_quit, "field 'mTvQuit'", TextView.class);
        viewQuit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CleanDetentionDialog target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBgTop = null;
        target.mIvDialogClose = null;
        target.mTvDialogCenterText = null;
        target.mTvCancel = null;
        target.mTvQuit = null;

        // The listeners capture the dialog, so removing them drops the views' references to it.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewQuit.setOnClickListener(null);
        viewQuit = null;
    }
}
