/*
 * Binds the layout_delete layout, whose root is itself the TextView exposed as tvDelete. bind
 * therefore does no child lookups and only casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;

/**
 * ViewBinding for the layout_delete layout.
 */
public final class LayoutDeleteBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    /**
     * Same object as rootView, since bind passes the root for both.
     */
    @NonNull
    public final TextView tvDelete;

    public LayoutDeleteBinding(@NonNull TextView rootView, @NonNull TextView tvDelete) {
        this.rootView = rootView;
        this.tvDelete = tvDelete;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDeleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so a non-null parent provides layout params; attaching then requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.layout_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDeleteBinding bind(@NonNull View rootView) {
        // This explicit null check is the only failure bind names; a root that is not a TextView
        // throws ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView tvDelete = (TextView) rootView;

        return new LayoutDeleteBinding((TextView) rootView, tvDelete);
    }
}
