/*
 * Gives typed access to the two image views of the recycle child item layout. inflate creates the
 * layout and forwards its root to bind. bind looks up the background and select images by ID and
 * returns a holder only if both are present, otherwise it throws naming the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;

public final class RecycleChildItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView backgroundView;

    @NonNull
    public final ImageView selectView;

    public RecycleChildItemBinding(@NonNull RelativeLayout root, @NonNull ImageView backgroundView,
            @NonNull ImageView selectView) {
        this.root = root;
        this.backgroundView = backgroundView;
        this.selectView = selectView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecycleChildItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root; the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecycleChildItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout parameters; attaching, if requested, is done
        // below by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_recycle_child_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecycleChildItemBinding bind(@NonNull View rootView) {
        int id;
        // Because id is updated before each search, the break leaves it pointing at the lookup
        // that failed: iv_bg if both are missing, since it is checked first.
        missingId:
        {
            id = R.id.iv_bg;
            ImageView backgroundView = (ImageView) rootView.findViewById(id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.iv_select;
            ImageView selectView = (ImageView) rootView.findViewById(id);
            if (selectView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a different top-level type throws
            // ClassCastException.
            return new RecycleChildItemBinding((RelativeLayout) rootView, backgroundView,
                    selectView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
