/*
 * Binds the inclode_space_item_title layout, which is inflated straight into a required parent
 * whose subtree is then searched. bind looks up the icon, the size text and the title text in that
 * order. It throws naming the first missing ID, or else stores them with the given view as root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cm.logic.R;

/**
 * ViewBinding for the inclode_space_item_title layout.
 */
public final class SpaceItemTitleBinding implements ViewBinding {
    /**
     * Whatever view bind was given; after inflate it is the parent, not a view from the layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvTitle;

    public SpaceItemTitleBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
            @NonNull TextView tvSize, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvSize = tvSize;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SpaceItemTitleBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected by name before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the content to parent, so the lookups below run
        // against parent. If parent already holds views with the same IDs, findViewById may return
        // one of those first.
        inflater.inflate(com.alvaza.cmwifi.R.layout.inclode_space_item_title, parent);
        return bind(parent);
    }

    @NonNull
    public static SpaceItemTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = (ImageView) rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_size;
            TextView tvSize = (TextView) rootView.findViewById(id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new SpaceItemTitleBinding(rootView, ivIcon, tvSize, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
