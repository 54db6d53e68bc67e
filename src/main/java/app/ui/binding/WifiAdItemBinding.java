/*
 * Binds the item_wifi_ad layout, whose only required child is a FrameLayout under a
 * ConstraintLayout root. Because just one view is looked up, bind checks it directly instead of
 * using the labelled block found in the other bindings. If that view is absent, bind throws with
 * the ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;

/**
 * Wifi Ad Item Binding
 *
 */
public final class WifiAdItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The only child view held; bind sets it only after finding it non-null.
     */
    @NonNull
    public final FrameLayout adContainer;

    public WifiAdItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adContainer
    ) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WifiAdItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WifiAdItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false makes inflate return the item's root for bind. A true attachToParent needs a
        // non-null parent for addView.
        final var root = inflater.inflate(R.layout.item_wifi_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WifiAdItemBinding bind(@NonNull View rootView) {
        final var id = R.id.item_fl_ad;
        final var adContainer = (FrameLayout) rootView.findViewById(id);
        if (adContainer == null) {
            final var missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast runs only after the child is found, so a missing child is reported before
        // a wrong root type.
        return new WifiAdItemBinding((ConstraintLayout) rootView, adContainer);
    }
}
