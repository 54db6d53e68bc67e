/*
 * Wires EvmeLixActivity's fields to views in its layout and routes clicks on tv_space_right to
 * onViewClicked, then undoes all of it in unbind.
 */
package com.alvaza.cmwifi.main.evmelix;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.qianhuan.wifi.key.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EvmeLixActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so a second unbind sees null and throws.
     */
    public EvmeLixActivity target;

    public View clickableView;

    @UiThread
    public EvmeLixActivity_ViewBinding(EvmeLixActivity target) {
        // Binding an activity searches its whole window, starting from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvmeLixActivity_ViewBinding(EvmeLixActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source; the quoted text names the field in
        // that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvSpaceInfo = Utils.findRequiredViewAsType(source, com.alvaza.cmwifi.R.id.tv_space_info, "field 'tvSpaceInfo'", TextView.class);
        target.viewPicture = Utils.findRequiredView(source, com.alvaza.cmwifi.R.id.view_picture, "field 'viewPicture'");
        target.viewVideo = Utils.findRequiredView(source, com.alvaza.cmwifi.R.id.view_video, "field 'viewVideo'");
        target.viewAudio = Utils.findRequiredView(source, com.alvaza.cmwifi.R.id.view_audio, "field 'viewAudio'");
        target.viewOther = Utils.findRequiredView(source, com.alvaza.cmwifi.R.id.view_other, "field 'viewOther'");
        target.viewCanUse = Utils.findRequiredView(source, com.alvaza.cmwifi.R.id.view_can_use, "field 'viewCanUse'");

        clickableView = Utils.findRequiredView(source, com.alvaza.cmwifi.R.id.tv_space_right, "method 'onViewClicked'");
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
        // so rapid taps call onViewClicked once.
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EvmeLixActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any repeat call fail fast; once the fields below are nulled,
        // the activity's null guards in its callbacks handle the unbound state.
        this.target = null;

        target.recyclerView = null;
        target.tvSpaceInfo = null;
        target.viewPicture = null;
        target.viewVideo = null;
        target.viewAudio = null;
        target.viewOther = null;
        target.viewCanUse = null;

        // Removing the listener stops the view holding the activity through the target captured in
        // the click handler.
        clickableView.setOnClickListener(null);
        clickableView = null;
    }
}
