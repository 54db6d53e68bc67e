/*
 * Wraps an older complete-page layout, a RelativeLayout root holding a MyToolbar and a
 * RecyclerView, in typed final references. inflate creates the tree and passes it to bind. bind
 * finds the two children by ID, stops at the first one absent and reports its resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;
import com.evvetec.permission.view.MyToolbar;

public final class CompletePageOldBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MyToolbar myToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlContent;

  public CompletePageOldBinding(@NonNull RelativeLayout rootView, @NonNull MyToolbar myToolbar,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlContent) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.recyclerView = recyclerView;
    this.rlContent = rlContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompletePageOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompletePageOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives this layout's own root. When attachToParent is
    // true the caller must pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_complete_page_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompletePageOldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.my_toolbar;
      MyToolbar myToolbar = (MyToolbar) rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup here: rlContent and rootView are the same RelativeLayout object, so this field
      // can never be reported missing. Only the cast can fail, with ClassCastException, if the
      // root is of another type.
      RelativeLayout rlContent = (RelativeLayout) rootView;

      return new CompletePageOldBinding((RelativeLayout) rootView, myToolbar, recyclerView,
          rlContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
