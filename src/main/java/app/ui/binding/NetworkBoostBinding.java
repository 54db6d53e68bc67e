/*
 * Binds the layout_network_boost layout, which is always inflated directly into a required parent.
 * inflate adds the layout's views to parent and then binds against parent itself. bind finds the
 * RecyclerView and two text views by ID anywhere under the given view, and throws naming the first
 * one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qianhuan.wifi.key.app.R;

/**
 * ViewBinding for the layout_network_boost layout.
 */
public final class NetworkBoostBinding implements ViewBinding {
    /**
     * A plain View, because the root is whatever parent the layout was inflated into, not a view
     * from the layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWifiName;

    public NetworkBoostBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvTitle, @NonNull TextView tvWifiName) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
        this.tvWifiName = tvWifiName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no parentless overload: the two-argument LayoutInflater.inflate attaches the
     * layout's content to parent, and parent becomes the binding's root.
     */
    @NonNull
    public static NetworkBoostBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked before inflating, so a null parent fails with a named exception instead of later
        // inside bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(com.alvaza.cmwifi.R.layout.layout_network_boost, parent);
        return bind(parent);
    }

    @NonNull
    public static NetworkBoostBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = cm.logic.R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_wifi_name;
            TextView tvWifiName = (TextView) rootView.findViewById(id);
            if (tvWifiName == null) {
                break missingId;
            }

            // rootView is stored uncast, so any View works as the root here.
            return new NetworkBoostBinding(rootView, recyclerView, tvTitle, tvWifiName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
