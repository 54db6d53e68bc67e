/*
 * Wraps the network boost item layout, exposing its icon and two text views as final fields. The
 * inflate overloads create the layout and pass the root to bind, which finds each child by ID in a
 * fixed order. bind returns a holder only when all three children exist; otherwise it throws
 * naming the first ID it could not find.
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

import cm.logic.R;

public final class NetworkBoostItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public NetworkBoostItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
            @NonNull TextView subtitleText, @NonNull TextView titleText) {
        this.root = root;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NetworkBoostItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root is returned detached and without
        // parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetworkBoostItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false, then adding by hand, lets the parent shape the
        // root's layout parameters while the binding still wraps the inflated root rather than the
        // parent. attachToParent true requires parent to be non-null.
        View root = inflater.inflate(com.alvaza.cmwifi.R.layout.item_network_boost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NetworkBoostItemBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being searched for, so after a break it names the missing view;
        // the icon is checked first, then subtitle, then title.
        missingId:
        {
            id = R.id.iv_icon;
            ImageView icon = (ImageView) rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_wifi_subtitle;
            TextView subtitleText = (TextView) rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_wifi_title;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout means a layout with another top-level type
            // throws ClassCastException here.
            return new NetworkBoostItemBinding((ConstraintLayout) rootView, icon, subtitleText,
                    titleText);
        }
        // The message carries the resource name, not the raw integer, for example a
        // package:id/entry string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
