/*
 * Binds the recycle screen layout, whose LinearLayout root holds two text buttons, content and
 * empty containers, a custom toolbar, a RecyclerView and a selection label. Both inflate overloads
 * end in bind, which resolves every child once and keeps it in a final field, so callers read
 * views from the binding instead of searching the tree. The one-argument inflate passes no parent,
 * so the root takes no layout params from a container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;
import com.evvetec.permission.view.MyToolbar;

public final class ActivityRecycleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView btDelete;

  @NonNull
  public final TextView btRecycle;

  @NonNull
  public final LinearLayout llContent;

  /**
   * The binding does not switch visibility between llContent and llEmpty; it only exposes both
   * views.
   */
  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final MyToolbar myToolbar;

  @NonNull
  public final RecyclerView rvRecycle;

  @NonNull
  public final TextView tvSelect;

  public ActivityRecycleBinding(@NonNull LinearLayout root, @NonNull TextView btDelete,
      @NonNull TextView btRecycle, @NonNull LinearLayout llContent, @NonNull LinearLayout llEmpty,
      @NonNull MyToolbar myToolbar, @NonNull RecyclerView rvRecycle, @NonNull TextView tvSelect) {
    this.root = root;
    this.btDelete = btDelete;
    this.btRecycle = btRecycle;
    this.llContent = llContent;
    this.llEmpty = llEmpty;
    this.myToolbar = myToolbar;
    this.rvRecycle = rvRecycle;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityRecycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can take layout params from it. Attaching is a
    // separate step, so a false attachToParent never adds the view. A true flag with a null parent
    // fails on addView.
    View root = inflater.inflate(R.layout.activity_recycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecycleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order below, and the first null leaves the block, so only the first
    // missing id is reported even when several are absent.
    missingId: {
      id = R.id.bt_delete;
      TextView btDelete = (TextView) rootView.findViewById(id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.bt_recycle;
      TextView btRecycle = (TextView) rootView.findViewById(id);
      if (btRecycle == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = (LinearLayout) rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      // If the view under my_toolbar is not a MyToolbar, the cast throws ClassCastException, which
      // is a different error from the missing-view exception.
      MyToolbar myToolbar = (MyToolbar) rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }

      id = R.id.rv_recycle;
      RecyclerView rvRecycle = (RecyclerView) rootView.findViewById(id);
      if (rvRecycle == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = (TextView) rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      // The root cast expects the layout's top element to be a LinearLayout; getRoot returns this
      // same object.
      return new ActivityRecycleBinding((LinearLayout) rootView, btDelete, btRecycle, llContent,
          llEmpty, myToolbar, rvRecycle, tvSelect);
    }
    // getResourceName turns the int id back into its package:id/name string for the message. For
    // example, a missing tv_select gives a message ending in id/tv_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
