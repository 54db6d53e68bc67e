/*
 * Wraps the inflated device-list screen, whose root is a ConstraintLayout, and exposes its
 * RecyclerView and MyToolbar as final fields. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent if asked, and pass the root to bind. bind looks up each
 * required child by id; the first one that is missing ends in a NullPointerException that names
 * its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvetec.permission.view.MyToolbar;
import com.qianhuan.wifi.key.app.R;

/**
 * View binding for the activity_device_list layout.
 */
public final class ActivityDeviceListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MyToolbar toolBar;

  public ActivityDeviceListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView recyclerView, @NonNull MyToolbar toolBar) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the inflated root rather than the parent, and
    // bind needs that root. A non-null parent still supplies the layout parameters, and attachment
    // is done explicitly below.
    View root = inflater.inflate(com.alvaza.cmwifi.R.layout.activity_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view that was
    // not found. Reaching the return means both views exist.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.weather.app.R.id.tool_bar;
      MyToolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDeviceListBinding((ConstraintLayout) rootView, recyclerView, toolBar);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message. For
    // example, a layout lacking the toolbar reports the tool_bar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
