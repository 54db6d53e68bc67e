/*
 * Holds the views of the activity_boost layout as final fields, filled once by bind after every
 * lookup succeeds. The inflate overloads create the layout and pass its root to bind. bind looks
 * up twelve child views by ID, in the order of the fields, and stops at the first one missing with
 * an exception naming its resource. The root is used twice: it is both rootView and contentLayout,
 * so those two fields point at one ConstraintLayout. The IDs come from several R classes, and only
 * their integer values matter to the lookups.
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
import cm.scene2.ui.view.DoorBellAnimal;
import com.evvetec.permission.view.MyToolbar;
import com.alvaza.cmwifi.view.ScanView;

/**
 * Boost Activity
 *
 */
public final class BoostActivityBinding implements ViewBinding {
    /**
     * Same object as contentLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    /**
     * Not looked up by ID. bind casts the root itself to ConstraintLayout, so this view can never
     * be reported missing.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final DoorBellAnimal doorBell;

    @NonNull
    public final FrameLayout itemContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout valuesLayout;

    @NonNull
    public final ScanView scanView;

    @NonNull
    public final MyToolbar toolbar;

    @NonNull
    public final TextView path;

    @NonNull
    public final TextView selectedSize;

    @NonNull
    public final AlignTopTextView percent;

    @NonNull
    public final TextView unit;

    @NonNull
    public final TextView value;

    /**
     * Stores the references only, with no checks. rootView and contentLayout are separate
     * parameters even though bind passes the same view to both.
     */
    public BoostActivityBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button button,
            @NonNull ConstraintLayout contentLayout,
            @NonNull DoorBellAnimal doorBell,
            @NonNull FrameLayout itemContainer,
            @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout valuesLayout,
            @NonNull ScanView scanView,
            @NonNull MyToolbar toolbar,
            @NonNull TextView path,
            @NonNull TextView selectedSize,
            @NonNull AlignTopTextView percent,
            @NonNull TextView unit,
            @NonNull TextView value
    ) {
        this.rootView = rootView;
        this.button = button;
        this.contentLayout = contentLayout;
        this.doorBell = doorBell;
        this.itemContainer = itemContainer;
        this.recyclerView = recyclerView;
        this.valuesLayout = valuesLayout;
        this.scanView = scanView;
        this.toolbar = toolbar;
        this.path = path;
        this.selectedSize = selectedSize;
        this.percent = percent;
        this.unit = unit;
        this.value = value;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BoostActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BoostActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout comes from a different R class than most IDs in bind. Passing false returns
        // the inflated root itself for bind to search, and parent, when given, still supplies the
        // layout params. A true attachToParent needs a non-null parent for addView.
        final var root = inflater.inflate(com.alvaza.cmwifi.R.layout.activity_boost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BoostActivityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view
        int id;
        missingId: {
            // id is updated before each lookup so that a break reports the ID that failed. For
            // example, if button and door are found but fl_item_container is not, the exception
            // names fl_item_container's resource, and no later ID is searched.
            id = R.id.button;
            final var button = (Button) rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            // The cast comes after the button lookup. If button is found but the root is not a
            // ConstraintLayout, the call fails with ClassCastException instead of the missing-view
            // message, even when every other child exists.
            final var contentLayout = (ConstraintLayout) rootView;

            id = com.alvaza.cmwifi.R.id.door;
            final var doorBell = (DoorBellAnimal) rootView.findViewById(id);
            if (doorBell == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.fl_item_container;
            final var itemContainer = (FrameLayout) rootView.findViewById(id);
            if (itemContainer == null) {
                break missingId;
            }

            // This ID and tv_unit's come from a different R class than their neighbours.
            // findViewById compares only the integer, so it has to equal the ID the layout gives
            // this view, or the lookup returns null and bind throws.
            id = com.qianhuan.wifi.key.app.R.id.recycler_view;
            final var recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.rl_values;
            final var valuesLayout = (RelativeLayout) rootView.findViewById(id);
            if (valuesLayout == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.scan_view;
            final var scanView = (ScanView) rootView.findViewById(id);
            if (scanView == null) {
                break missingId;
            }

            id = com.weather.app.R.id.tool_bar;
            final var toolbar = (MyToolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_path;
            final var path = (TextView) rootView.findViewById(id);
            if (path == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_selected_size;
            final var selectedSize = (TextView) rootView.findViewById(id);
            if (selectedSize == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_symbol_percent;
            final var percent = (AlignTopTextView) rootView.findViewById(id);
            if (percent == null) {
                break missingId;
            }

            id = com.qianhuan.wifi.key.app.R.id.tv_unit;
            final var unit = (TextView) rootView.findViewById(id);
            if (unit == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_value;
            final var value = (TextView) rootView.findViewById(id);
            if (value == null) {
                break missingId;
            }

            // contentLayout fills both the rootView and the contentLayout parameters.
            return new BoostActivityBinding(
                    contentLayout,
                    button,
                    contentLayout,
                    doorBell,
                    itemContainer,
                    recyclerView,
                    valuesLayout,
                    scanView,
                    toolbar,
                    path,
                    selectedSize,
                    percent,
                    unit,
                    value
            );
        }
        // getResourceName turns the integer into its package:type/entry name for the message, so
        // the report names the view rather than a raw number.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
