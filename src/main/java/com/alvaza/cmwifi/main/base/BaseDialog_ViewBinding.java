/*
 * Copies the dialog's title view and its two button views into the BaseDialog fields, taking them
 * from the window's decor view unless a source view is given. unbind sets those fields back to
 * null and drops the target. A second unbind call throws.
 */
package com.alvaza.cmwifi.main.base;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvaza.cmwifi.R;

public class BaseDialog_ViewBinding implements Unbinder {
  public BaseDialog target;

  @UiThread
  public BaseDialog_ViewBinding(BaseDialog target) {
    // The decor view only holds these ids after setContentView, so this constructor must run after
    // the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDialog_ViewBinding(BaseDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.btnDialogActionCancel = Utils.findRequiredViewAsType(source, R.id.btn_dialog_action_cancel, "field 'btnDialogActionCancel'", Button.class);
    target.btnDialogActionConfirm = Utils.findRequiredViewAsType(source, R.id.btn_dialog_action_confirm, "field 'btnDialogActionConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.btnDialogActionCancel = null;
    target.btnDialogActionConfirm = null;
  }
}
