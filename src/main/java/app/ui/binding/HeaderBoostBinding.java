/*
 * Binds the header_boost layout, a LinearLayout root with three required children. bind checks
 * them in order (ivAppIcon, ivCheckBox, tvCount) and stops at the first absent one, throwing with
 * its resource name. Otherwise it passes all three and the cast root to the constructor. inflate
 * only creates the tree and delegates to bind.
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

/**
 * ViewBinding for the header_boost layout.
 */
public final class HeaderBoostBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Declared and cast as a TextView; the view under this ID must be a TextView or the cast in
     * bind throws ClassCastException.
     */
    @NonNull
    public final TextView ivAppIcon;

    @NonNull
    public final ImageView ivCheckBox;

    @NonNull
    public final TextView tvCount;

    public HeaderBoostBinding(@NonNull LinearLayout rootView, @NonNull TextView ivAppIcon,
            @NonNull ImageView ivCheckBox, @NonNull TextView tvCount) {
        this.rootView = rootView;
        this.ivAppIcon = ivAppIcon;
        this.ivCheckBox = ivCheckBox;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBoostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderBoostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so parent can lend layout params; attaching afterwards needs
        // a non-null parent.
        View root = inflater.inflate(com.alvaza.cmwifi.R.layout.header_boost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderBoostBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_app_icon;
            TextView ivAppIcon = (TextView) rootView.findViewById(id);
            if (ivAppIcon == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.iv_check_box;
            ImageView ivCheckBox = (ImageView) rootView.findViewById(id);
            if (ivCheckBox == null) {
                break missingId;
            }

            id = com.weather.app.R.id.tv_count;
            TextView tvCount = (TextView) rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast, but only after every child was
            // found.
            return new HeaderBoostBinding((LinearLayout) rootView, ivAppIcon, ivCheckBox, tvCount);
        }
        // id still holds the ID whose lookup returned null, e.g. tv_count when the first two
        // lookups succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
