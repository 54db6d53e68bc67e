/*
 * Fills a boost list row's ViewHolder fields from the row view that is passed in, and unbind
 * clears them again. A second unbind throws IllegalStateException, because target is null by then.
 */
package com.alvaza.cmwifi.main.boost;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvaza.cmwifi.R;

public class BoostActivity$ViewHolder_ViewBinding implements Unbinder {
  public BoostActivity.ViewHolder target;

  @UiThread
  public BoostActivity$ViewHolder_ViewBinding(BoostActivity.ViewHolder target, View source) {
    this.target = target;

    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
    // The name view's id comes from cm.logic.R, matching the ViewHolder's @BindView. mViewSpace
    // below is bound as a plain View with no type check.
    target.tvAppName = Utils.findRequiredViewAsType(source, cm.logic.R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.ivCheckBox = Utils.findRequiredViewAsType(source, R.id.iv_check_box, "field 'ivCheckBox'", ImageView.class);
    target.mViewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'mViewSpace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BoostActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvSize = null;
    target.ivCheckBox = null;
    target.mViewSpace = null;
  }
}
