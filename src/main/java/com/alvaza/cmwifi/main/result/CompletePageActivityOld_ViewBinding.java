/*
 * Looks up three required views in the activity's layout and assigns them to its recycler, toolbar
 * and root-layout fields; unbind clears them again. The one-argument constructor searches the
 * window's decor view, so the activity's content view must be set first. Unbind may run only once
 * per binding.
 */
package com.alvaza.cmwifi.main.result;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evvetec.permission.view.MyToolbar;
import com.qianhuan.wifi.key.app.R;

import butterknife.internal.Utils;

public class CompletePageActivityOld_ViewBinding implements Unbinder {
  public CompletePageActivityOld target;

  @UiThread
  public CompletePageActivityOld_ViewBinding(CompletePageActivityOld target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompletePageActivityOld_ViewBinding(CompletePageActivityOld target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The toolbar and root layout IDs come from the com.alvaza.cmwifi R class, while the recycler
    // ID comes from the imported R class.
    target.myToolbar = Utils.findRequiredViewAsType(source, com.alvaza.cmwifi.R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    target.mRlCompletePage = Utils.findRequiredViewAsType(source, com.alvaza.cmwifi.R.id.rl_complete_page, "field 'mRlCompletePage'",
        RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletePageActivityOld target = this.target;
    // The first call nulls target, so any second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.myToolbar = null;
    target.mRlCompletePage = null;
  }
}
