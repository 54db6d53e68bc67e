/*
 * Wraps the inflated fix-permission screen, whose root is a LinearLayout, and holds its button,
 * RecyclerView, MyToolbar and three text views as final fields. Both inflate overloads inflate the
 * layout detached, add it to the parent if asked, then call bind. bind checks the six children in
 * a fixed order and builds the binding only when all are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvetec.permission.view.MyToolbar;
import com.weather.app.R;

/**
 * View binding for the activity_fix_permission_app layout.
 */
public final class ActivityFixPermissionAppBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button fixButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MyToolbar toolBar;

  @NonNull
  public final TextView content1Text;

  @NonNull
  public final TextView content2Text;

  @NonNull
  public final TextView countText;

  public ActivityFixPermissionAppBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button fixButton, @NonNull RecyclerView recyclerView, @NonNull MyToolbar toolBar,
      @NonNull TextView content1Text, @NonNull TextView content2Text,
      @NonNull TextView countText) {
    this.rootLayout = rootLayout;
    this.fixButton = fixButton;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
    this.content1Text = content1Text;
    this.content2Text = content2Text;
    this.countText = countText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFixPermissionAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFixPermissionAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, which bind requires.
    // Returning the parent instead would make the LinearLayout cast in bind fail.
    View root = inflater.inflate(com.alvaza.cmwifi.R.layout.activity_fix_permission_app, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFixPermissionAppBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in the order bt_fix, recycler_view, tool_bar, tv_content1, tv_content2,
    // tv_count, and only the first missing one is reported. For example, if both tv_content2 and
    // tv_count are absent, the message names tv_content2 alone.
    missingId: {
      id = R.id.bt_fix;
      // findViewById also matches the root itself and returns the first match in its traversal, so
      // a duplicated id binds whichever view it meets first.
      Button fixButton = rootView.findViewById(id);
      if (fixButton == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MyToolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = com.alvaza.cmwifi.R.id.tv_content1;
      TextView content1Text = rootView.findViewById(id);
      if (content1Text == null) {
        break missingId;
      }

      id = com.alvaza.cmwifi.R.id.tv_content2;
      TextView content2Text = rootView.findViewById(id);
      if (content2Text == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; a different root type throws
      // ClassCastException.
      return new ActivityFixPermissionAppBinding((LinearLayout) rootView, fixButton, recyclerView,
          toolBar, content1Text, content2Text, countText);
    }
    // Reached only through a break, so id is the view that was not found, and its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
