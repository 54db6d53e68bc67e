/*
 * Binds the five views of a scan-row holder from its item view and clears them on unbind. A
 * missing or mistyped view throws with the field named, and a second unbind throws because target
 * is already null.
 */
package com.alvaza.cmwifi.main.new_clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alvaza.cmwifi.R;

import butterknife.internal.Utils;

public class ScanAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ScanAdapter.ViewHolder target;

  @UiThread
  public ScanAdapter$ViewHolder_ViewBinding(ScanAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.qianhuan.wifi.key.app.R.id.tv_name, "field 'tvName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.ivSelectStatus = Utils.findRequiredViewAsType(source, R.id.iv_select_status, "field 'ivSelectStatus'", ImageView.class);
    target.rlSizeText = Utils.findRequiredViewAsType(source, R.id.rl_size_text, "field 'rlSizeText'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.progressBar = null;
    target.ivSelectStatus = null;
    target.rlSizeText = null;
  }
}
