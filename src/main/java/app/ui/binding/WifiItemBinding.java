/*
 * Binds the four child views of the item_wifi layout under a ConstraintLayout root. bind searches
 * for them by ID, in the order of the fields, and throws on the first one missing, naming its
 * resource. The inflate overloads feed bind the freshly inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;

/**
 * Wifi Item Binding
 *
 */
public final class WifiItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView wifiDot;

    @NonNull
    public final TextView connect;

    @NonNull
    public final TextView wifiName;

    /**
     * Typed as plain View, so bind needs no cast for it and accepts any view class found under
     * view_bottom.
     */
    @NonNull
    public final View bottomDivider;

    public WifiItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView wifiDot,
            @NonNull TextView connect,
            @NonNull TextView wifiName,
            @NonNull View bottomDivider
    ) {
        this.rootView = rootView;
        this.wifiDot = wifiDot;
        this.connect = connect;
        this.wifiName = wifiName;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WifiItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WifiItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false makes inflate return the item's root for bind, while parent, when given, still
        // supplies the layout params. A true attachToParent needs a non-null parent for addView.
        final var root = inflater.inflate(R.layout.item_wifi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WifiItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view
        int id;
        missingId: {
            id = R.id.item_iv_wifi_dian;
            final var wifiDot = (ImageView) rootView.findViewById(id);
            if (wifiDot == null) {
                break missingId;
            }

            id = R.id.item_tv_connect;
            final var connect = (TextView) rootView.findViewById(id);
            if (connect == null) {
                break missingId;
            }

            id = R.id.item_tv_wifi_name;
            final var wifiName = (TextView) rootView.findViewById(id);
            if (wifiName == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            // No cast is applied; findViewById's result is used directly as a View.
            final var bottomDivider = rootView.findViewById(id);
            if (bottomDivider == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout runs only after all four lookups succeed.
            return new WifiItemBinding((ConstraintLayout) rootView, wifiDot, connect, wifiName, bottomDivider);
        }
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
