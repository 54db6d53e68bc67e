/*
 * Looks up the share screen's close and save images, view pager and recycler view under a given
 * root view and stores them in the target activity's fields. Clicks on both images go to the
 * activity's one onViewClicked handler. unbind reverses this by clearing the target's view fields
 * and both click listeners.
 */
package com.weather.app.main.share.share2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.weather.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareCompileActivity_ViewBinding implements Unbinder {
  public ShareCompileActivity target;

  public View viewClose;

  public View viewSave;

  @UiThread
  public ShareCompileActivity_ViewBinding(ShareCompileActivity target) {
    // The one-argument form searches the whole window decor view. The activity's content view must
    // already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCompileActivity_ViewBinding(final ShareCompileActivity target, View source) {
    this.target = target;

    View view;
    // The close image is both a field and a click target, so it is found once as a plain view and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    // The found view is kept here so that unbind can still detach its listener after the target's
    // field has been cleared.
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Close and save share one handler, so the activity tells them apart by the clicked view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'mIvSave' and method 'onViewClicked'");
    target.mIvSave = Utils.castView(view, R.id.iv_save, "field 'mIvSave'", ImageView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager and list only need fields and no click handling, so they are found and cast in one
    // step.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCompileActivity target = this.target;
    // The target is cleared first, so a second unbind call hits this check and throws instead of
    // touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mIvSave = null;
    target.mViewPager = null;
    target.mRecyclerView = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
