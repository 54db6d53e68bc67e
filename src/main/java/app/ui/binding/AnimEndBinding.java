/*
 * Holds typed references to the views of the layout_anim_end layout so callers avoid repeated
 * lookups. Either inflate overload creates the view tree and passes its root to bind. bind finds
 * each required child by ID and fails fast on the first one that is absent; if all are found, it
 * hands them to the constructor. After that the instance only exposes its final fields and never
 * looks anything up again, so the references stay tied to the tree that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cm.lib.R;

import com.alvaza.cmwifi.view.AlignTopTextView;
import com.evvetec.permission.view.MyToolbar;
import com.alvaza.cmwifi.view.ScanView;

/**
 * ViewBinding for the layout_anim_end layout.
 */
public final class AnimEndBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind also passes this same object as contentLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    /**
     * Not a separate child: bind casts the root view to this type, so it is the same object as
     * rootView.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout flItemContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlValues;

    @NonNull
    public final ScanView scanView;

    @NonNull
    public final MyToolbar toolBar;

    @NonNull
    public final AlignTopTextView tvSymbolPercent;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView tvValue;

    /**
     * Stores the references as given, with no checks; bind is the path that ensures each one was
     * actually found under the root.
     */
    public AnimEndBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
            @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout flItemContainer,
            @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlValues,
            @NonNull ScanView scanView, @NonNull MyToolbar toolBar,
            @NonNull AlignTopTextView tvSymbolPercent, @NonNull TextView tvUnit,
            @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.button = button;
        this.contentLayout = contentLayout;
        this.flItemContainer = flItemContainer;
        this.recyclerView = recyclerView;
        this.rlValues = rlValues;
        this.scanView = scanView;
        this.toolBar = toolBar;
        this.tvSymbolPercent = tvSymbolPercent;
        this.tvUnit = tvUnit;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload that inflates with no parent and does not attach, so the root gets no
     * layout params from a container.
     */
    @NonNull
    public static AnimEndBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnimEndBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false and then added by hand. This lets a
        // non-null parent supply layout params while the layout's own root, not the parent, is
        // returned. When attachToParent is true, parent must be non-null or addView fails.
        View root = inflater.inflate(com.alvaza.cmwifi.R.layout.layout_anim_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnimEndBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. When a lookup returns null, the break leaves the
        // block with id still naming that view, and the error message below uses it.
        int id;
        missingId: {
            id = R.id.button;
            Button button = (Button) rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            // The root is cast, not looked up. A root that is not a ConstraintLayout throws
            // ClassCastException here, after the button lookup has already succeeded.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = com.alvaza.cmwifi.R.id.fl_item_container;
            FrameLayout flItemContainer = (FrameLayout) rootView.findViewById(id);
            if (flItemContainer == null) {
                break missingId;
            }

            id = com.qianhuan.wifi.key.app.R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.rl_values;
            RelativeLayout rlValues = (RelativeLayout) rootView.findViewById(id);
            if (rlValues == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.scan_view;
            ScanView scanView = (ScanView) rootView.findViewById(id);
            if (scanView == null) {
                break missingId;
            }

            id = com.weather.app.R.id.tool_bar;
            MyToolbar toolBar = (MyToolbar) rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_symbol_percent;
            AlignTopTextView tvSymbolPercent = (AlignTopTextView) rootView.findViewById(id);
            if (tvSymbolPercent == null) {
                break missingId;
            }

            id = com.qianhuan.wifi.key.app.R.id.tv_unit;
            TextView tvUnit = (TextView) rootView.findViewById(id);
            if (tvUnit == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_value;
            TextView tvValue = (TextView) rootView.findViewById(id);
            if (tvValue == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, since any null result breaks out of the
            // labeled block first.
            return new AnimEndBinding((ConstraintLayout) rootView, button, contentLayout,
                    flItemContainer, recyclerView, rlValues, scanView, toolBar, tvSymbolPercent,
                    tvUnit, tvValue);
        }
        // Turns the failing numeric ID into its resource name and reports it as a
        // NullPointerException. For example, a missing button yields a message ending in that
        // entry's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
