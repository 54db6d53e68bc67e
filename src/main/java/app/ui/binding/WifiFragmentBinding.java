/*
 * Binds the wifi_fragment layout, whose root is itself a SmartRefreshLayout wrapping a
 * RecyclerView. inflate creates the layout and defers to bind. bind looks up only the RecyclerView
 * by id and reuses the cast root as the refresh layout, so rootView and refreshLayout are one
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cm.logic.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class WifiFragmentBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * Same object as rootView; bind passes the one cast root to both constructor parameters.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public WifiFragmentBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recycleView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.alvaza.cmwifi.R.layout.wifi_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiFragmentBinding bind(@NonNull View rootView) {
    // The only id lookup; if it fails, the message names recycle_view through getResourceName.
    RecyclerView recycleView = rootView.findViewById(R.id.recycle_view);
    if (recycleView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.recycle_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root layout is also the refresh layout.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

    // The cast above throws ClassCastException if the root is not a SmartRefreshLayout, and it
    // runs only after the RecyclerView was found.
    return new WifiFragmentBinding(refreshLayout, recycleView, refreshLayout);
  }
}
