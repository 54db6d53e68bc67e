/*
 * Binds the permission fix item layout to typed fields for its icon and three text views. inflate
 * creates the row and immediately calls bind on its root. bind searches the root and its
 * descendants for each required ID in turn and throws a NullPointerException naming the first one
 * absent. The constructor only stores the references, so a holder built directly skips those
 * checks.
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
import androidx.viewbinding.ViewBinding;

import cm.logic.R;

public final class PermissionFixItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView itemFixText;

    @NonNull
    public final TextView subText;

    @NonNull
    public final TextView titleText;

    public PermissionFixItemBinding(@NonNull LinearLayout root, @NonNull ImageView icon,
            @NonNull TextView itemFixText, @NonNull TextView subText, @NonNull TextView titleText) {
        this.root = root;
        this.icon = icon;
        this.itemFixText = itemFixText;
        this.subText = subText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PermissionFixItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach false gives a detached root whose own layout_ attributes are
        // not applied as layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionFixItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. Adding to it happens below, and only
        // when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(com.alvaza.cmwifi.R.layout.item_permission_fix_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionFixItemBinding bind(@NonNull View rootView) {
        int id;
        // Assigning id before each findViewById is what lets the code after the labeled block
        // report which view was missing. If both tv_sub and tv_title are absent, only tv_sub is
        // named because it is checked first.
        missingId:
        {
            id = R.id.iv_icon;
            ImageView icon = (ImageView) rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = com.weather.app.R.id.tv_item_fix;
            TextView itemFixText = (TextView) rootView.findViewById(id);
            if (itemFixText == null) {
                break missingId;
            }

            id = com.weather.app.R.id.tv_sub;
            TextView subText = (TextView) rootView.findViewById(id);
            if (subText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new PermissionFixItemBinding((LinearLayout) rootView, icon, itemFixText, subText,
                    titleText);
        }
        // Reached only by a break, so id names the missing view; getResourceName converts it to a
        // readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
