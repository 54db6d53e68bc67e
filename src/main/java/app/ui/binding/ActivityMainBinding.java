/*
 * Wraps the main activity layout, whose root is a DrawerLayout, and gives typed references to the
 * drawer, a nested left-drawer binding, a tab strip, a pager and a divider view. Both inflate
 * overloads end in bind, and bind can also be called on a view tree the caller already holds. bind
 * looks up each child once and stores it in a final field, so callers read views from the binding
 * instead of calling findViewById again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.view.WIFITabLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * Holds the same DrawerLayout instance as rootView, because bind passes the root view for both
   * arguments.
   */
  @NonNull
  public final DrawerLayout drawer;

  /**
   * This is a binding of its own, built by DrawerLeftBinding.bind on the drawer_left child, so the
   * left drawer's views are reached through it.
   */
  @NonNull
  public final DrawerLeftBinding drawerLeft;

  @NonNull
  public final WIFITabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewSplit;

  public ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull DrawerLeftBinding drawerLeft, @NonNull WIFITabLayout tabLayout,
      @NonNull ViewPager viewPager, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.drawerLeft = drawerLeft;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view, and the inflater then returns the layout root rather than the
    // parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast to DrawerLayout before any lookup, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.drawer_left;
      View drawerLeft = rootView.findViewById(id);
      if (drawerLeft == null) {
        break missingId;
      }
      DrawerLeftBinding binding_drawerLeft = DrawerLeftBinding.bind(drawerLeft);

      // This id and the next two come from a different R class than drawer_left. Each must match
      // the id written in activity_main, or the lookup returns null and bind throws.
      id = cm.logic.R.id.tab_layout;
      WIFITabLayout tabLayout = (WIFITabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = cm.logic.R.id.view_pager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = cm.logic.R.id.view_split;
      View viewSplit = rootView.findViewById(id);
      if (viewSplit == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, drawer, binding_drawerLeft, tabLayout,
          viewPager, viewSplit);
    }
    // id still holds the value of the lookup that failed. For example, if view_pager is absent,
    // the message ends with its resource name in package:id/view_pager form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
