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

import cm.logic.R;

/**
 * Binding for setting_view. Both the icon and the name text must exist under the root.
 */
public final class SettingViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView nameText;

    public SettingViewBinding(@NonNull RelativeLayout root, @NonNull ImageView icon,
            @NonNull TextView nameText) {
        this.root = root;
        this.icon = icon;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params. Attaching is done below and needs a non-null
        // parent.
        View root = inflater.inflate(com.alvaza.cmwifi.R.layout.setting_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingViewBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so the exception names whichever view was missing first.
        missingId:
        {
            id = R.id.iv_icon;
            ImageView icon = (ImageView) rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = com.qianhuan.wifi.key.app.R.id.tv_name;
            TextView nameText = (TextView) rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException unless the layout's top-level view is a
            // RelativeLayout.
            return new SettingViewBinding((RelativeLayout) rootView, icon, nameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
