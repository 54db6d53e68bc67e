/*
 * Fills eight BoostActivity view fields from the activity's decor view, and unbind sets the same
 * fields back to null. The adapter, count text and header checkbox are not among them, because
 * initView builds those from the header layout. The RecyclerView id comes from
 * com.qianhuan.wifi.key.app.R, matching the activity's @BindView. A second unbind throws
 * IllegalStateException, since target has already been cleared.
 */
package com.alvaza.cmwifi.main.boost;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.view.AlignTopTextView;
import cm.scene2.ui.view.DoorBellAnimal;
import com.alvaza.cmwifi.view.ScanView;

public class BoostActivity_ViewBinding implements Unbinder {
  public BoostActivity target;

  @UiThread
  public BoostActivity_ViewBinding(BoostActivity target) {
    // The decor view only contains these ids once the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoostActivity_ViewBinding(BoostActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, and the message names
    // the field.
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvSymbolPercent = Utils.findRequiredViewAsType(source, R.id.tv_symbol_percent, "field 'tvSymbolPercent'", AlignTopTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.qianhuan.wifi.key.app.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.scanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scanView'", ScanView.class);
    target.flItemContainer = Utils.findRequiredViewAsType(source, R.id.fl_item_container, "field 'flItemContainer'", FrameLayout.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.doorBellAnimal = Utils.findRequiredViewAsType(source, R.id.door, "field 'doorBellAnimal'", DoorBellAnimal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoostActivity target = this.target;
    // Clearing target first makes any repeated unbind fail here before it touches the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.tvSymbolPercent = null;
    target.recyclerView = null;
    target.button = null;
    target.scanView = null;
    target.flItemContainer = null;
    target.clRoot = null;
    target.doorBellAnimal = null;
  }
}
