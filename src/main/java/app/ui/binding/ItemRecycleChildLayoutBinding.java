/*
 * Binds the item_recycle_child_layout row, a LinearLayout root holding two ImageViews, a nested
 * RecyclerView, a plain View and a TextView. inflate creates the row and attaches it to a parent
 * only when asked. bind resolves the five child ids in order and returns the binding only when all
 * of them exist; otherwise it throws a NullPointerException with the first missing id's resource
 * name. The fields are final, so one binding stays tied to the views it was created with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;

public final class ItemRecycleChildLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivJt;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RecyclerView rvChildItem;

  /**
   * Typed only as View, so bind accepts a view of any type that carries this id.
   */
  @NonNull
  public final View splitView;

  @NonNull
  public final TextView tvDate;

  public ItemRecycleChildLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivJt,
      @NonNull ImageView ivSelect, @NonNull RecyclerView rvChildItem, @NonNull View splitView,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivJt = ivJt;
    this.ivSelect = ivSelect;
    this.rvChildItem = rvChildItem;
    this.splitView = splitView;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout parameters for the root; the root is added to parent
    // only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_recycle_child_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleChildLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Each failed lookup leaves the block with id still naming that view, so the message after the
    // block identifies it.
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

      id = R.id.rv_child_item;
      // The nested RecyclerView is only looked up here; this class gives it no adapter or layout
      // manager.
      RecyclerView rvChildItem = rootView.findViewById(id);
      if (rvChildItem == null) {
        break missingId;
      }

      id = R.id.split_view;
      View splitView = rootView.findViewById(id);
      if (splitView == null) {
        break missingId;
      }

      // tv_date comes from another R class; the lookup succeeds only if that int equals the id
      // used in this layout.
      id = cm.logic.R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemRecycleChildLayoutBinding((LinearLayout) rootView, ivJt, ivSelect,
          rvChildItem, splitView, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
