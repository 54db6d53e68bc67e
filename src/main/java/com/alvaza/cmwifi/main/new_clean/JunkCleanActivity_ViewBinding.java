/*
 * Binds the thirteen view fields of JunkCleanActivity by id, either from the activity's decor view
 * or from a given root view. findRequiredViewAsType throws when a view is missing or has the wrong
 * type, so a layout mismatch fails at bind time. unbind nulls the same fields and can run only
 * once. The ids come from resource classes of several packages, matching the activity's own
 * annotations.
 */
package com.alvaza.cmwifi.main.new_clean;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alvaza.cmwifi.view.AlignTopTextView;
import cm.scene2.ui.view.DoorBellAnimal;
import com.evvetec.permission.view.MyToolbar;
import com.alvaza.cmwifi.view.ScanView;
import com.weather.app.R;

import butterknife.internal.Utils;

public class JunkCleanActivity_ViewBinding implements Unbinder {
  public JunkCleanActivity target;

  @UiThread
  public JunkCleanActivity_ViewBinding(JunkCleanActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JunkCleanActivity_ViewBinding(JunkCleanActivity target, View source) {
    this.target = target;

    // Each string names the field in the error raised when its view cannot be found or cast.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolbar.class);
    target.scanView = Utils.findRequiredViewAsType(source, com.alvaza.cmwifi.R.id.scan_view, "field 'scanView'", ScanView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, com.alvaza.cmwifi.R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvSymbolPercent = Utils.findRequiredViewAsType(source, com.alvaza.cmwifi.R.id.tv_symbol_percent, "field 'tvSymbolPercent'", AlignTopTextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, com.qianhuan.wifi.key.app.R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, com.alvaza.cmwifi.R.id.tv_path, "field 'tvPath'", TextView.class);
    target.rlValues = Utils.findRequiredViewAsType(source, com.alvaza.cmwifi.R.id.rl_values, "field 'rlValues'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.qianhuan.wifi.key.app.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.button = Utils.findRequiredViewAsType(source, com.alvaza.cmwifi.R.id.button, "field 'button'", Button.class);
    target.flItemContainer = Utils.findRequiredViewAsType(source, com.alvaza.cmwifi.R.id.fl_item_container, "field 'flItemContainer'", FrameLayout.class);
    target.clRoot = Utils.findRequiredViewAsType(source, com.alvaza.cmwifi.R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.tvSelectedSize = Utils.findRequiredViewAsType(source, com.alvaza.cmwifi.R.id.tv_selected_size, "field 'tvSelectedSize'", TextView.class);
    target.doorBellAnimal = Utils.findRequiredViewAsType(source, com.alvaza.cmwifi.R.id.door, "field 'doorBellAnimal'", DoorBellAnimal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkCleanActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which its callbacks check before touching
    // views.
    target.toolBar = null;
    target.scanView = null;
    target.tvValue = null;
    target.tvSymbolPercent = null;
    target.tvUnit = null;
    target.tvPath = null;
    target.rlValues = null;
    target.recyclerView = null;
    target.button = null;
    target.flItemContainer = null;
    target.clRoot = null;
    target.tvSelectedSize = null;
    target.doorBellAnimal = null;
  }
}
