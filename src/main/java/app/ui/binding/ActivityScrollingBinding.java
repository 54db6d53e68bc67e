/*
 * Binds the scrolling screen layout: a CoordinatorLayout root with an app bar, a collapsing
 * toolbar layout, a toolbar, a RecyclerView and a text view. inflate builds the tree, adds it to a
 * parent if asked, and passes it to bind; bind can also be used alone on an existing tree. Each
 * child is looked up once and held in a final field, so the binding stays tied to the tree it was
 * made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivityScrollingBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvSpaceRight;

  public ActivityScrollingBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvSpaceRight) {
    this.root = root;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvSpaceRight = tvSpaceRight;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityScrollingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the inflater returns the layout root
    // itself rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_scrolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScrollingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before it runs, so after a break, id names the view that was not found.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // Unlike the other ids in this method, recycler_view comes from a different R class. If that
      // id differs from the one in activity_scrolling, the lookup returns null and bind throws.
      id = com.qianhuan.wifi.key.app.R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // findViewById searches the whole subtree under rootView, so the depth at which
      // toolbar_layout is nested does not affect the lookup.
      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_space_right;
      TextView tvSpaceRight = (TextView) rootView.findViewById(id);
      if (tvSpaceRight == null) {
        break missingId;
      }

      // The root cast expects the layout's top element to be a CoordinatorLayout; a different root
      // type throws ClassCastException here.
      return new ActivityScrollingBinding((CoordinatorLayout) rootView, appBar, recyclerView,
          toolbar, toolbarLayout, tvSpaceRight);
    }
    // For example, a missing tv_space_right gives a message ending in its
    // package:id/tv_space_right resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
