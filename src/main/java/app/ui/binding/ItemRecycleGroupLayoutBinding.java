/*
 * Binds the item_recycle_group_layout row, a RelativeLayout root holding two ImageViews and a
 * TextView. Both inflate overloads end in bind, which looks up iv_jt, iv_select and tv_date in
 * that order and throws a NullPointerException naming the first one missing, so a returned binding
 * always has all three.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;

public final class ItemRecycleGroupLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivJt;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvDate;

  /**
   * Fields are set exactly as passed; bind is the route that guarantees they are non-null.
   */
  public ItemRecycleGroupLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivJt,
      @NonNull ImageView ivSelect, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivJt = ivJt;
    this.ivSelect = ivSelect;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the explicit addView below decides; a null parent with
    // attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.item_recycle_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleGroupLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // id tracks the lookup in progress, and a break carries it out to the error path below.
    missingId: {
      id = R.id.iv_jt;
      ImageView ivJt = rootView.findViewById(id);
      if (ivJt == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      // tv_date is read from cm.logic.R rather than the imported R; only its int value has to
      // match the layout's id.
      id = cm.logic.R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // The root is cast without any lookup, so it must itself be a RelativeLayout or a
      // ClassCastException follows.
      return new ItemRecycleGroupLayoutBinding((RelativeLayout) rootView, ivJt, ivSelect, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
