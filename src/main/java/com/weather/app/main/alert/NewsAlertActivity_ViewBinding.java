/*
 * Binds NewsAlertActivity's sized image view, title and content text views and its root view by
 * id, and nulls them in unbind. The one-argument constructor searches the activity's decor view,
 * so the content layout must be set first. A missing or wrongly typed id makes construction throw.
 */
package com.weather.app.main.alert;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.weather.app.R;
import com.weather.app.view.SizeFixImageView;

import butterknife.internal.Utils;

public class NewsAlertActivity_ViewBinding implements Unbinder {
  public NewsAlertActivity target;

  @UiThread
  public NewsAlertActivity_ViewBinding(NewsAlertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsAlertActivity_ViewBinding(NewsAlertActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SizeFixImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // root is found without a type check because it is held as a plain View.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAlertActivity target = this.target;
    // unbind is single use: target is cleared below, so a repeat call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.root = null;
  }
}
