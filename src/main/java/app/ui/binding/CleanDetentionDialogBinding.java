/*
 * Binds the five child views of the dialog_clean_detention layout to final fields under a
 * RelativeLayout root. The inflate overloads create the layout and pass its root to bind. bind
 * looks each view up by ID, in the order of the fields, and throws on the first missing one with a
 * message naming its resource. The constructor is therefore reached only when all five views
 * exist.
 */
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

import com.alvaza.cmwifi.R;

/**
 * Clean Detention Dialog
 *
 */
public final class CleanDetentionDialogBinding implements ViewBinding {
    /**
     * Cast from the view given to bind. A root of another type throws ClassCastException, but only
     * after all five lookups succeed.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView topBackground;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView centerText;

    @NonNull
    public final TextView quit;

    /**
     * Plain assignment with no checks; only bind verifies that each view was found.
     */
    public CleanDetentionDialogBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView topBackground,
            @NonNull ImageView closeIcon,
            @NonNull TextView cancel,
            @NonNull TextView centerText,
            @NonNull TextView quit
    ) {
        this.rootView = rootView;
        this.topBackground = topBackground;
        this.closeIcon = closeIcon;
        this.cancel = cancel;
        this.centerText = centerText;
        this.quit = quit;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CleanDetentionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CleanDetentionDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false returns the inflated root itself for bind, while parent, when given, still
        // supplies the layout params. A true attachToParent needs a non-null parent for addView.
        final var root = inflater.inflate(R.layout.dialog_clean_detention, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CleanDetentionDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view
        int id;
        missingId: {
            id = R.id.iv_bg_top;
            final var topBackground = (ImageView) rootView.findViewById(id);
            if (topBackground == null) {
                break missingId;
            }

            id = R.id.iv_dialog_close;
            final var closeIcon = (ImageView) rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }

            // This ID comes from a different R class than the rest. It is the same cancel ID that
            // CleanDetailDialogBinding and WifiEditPasswordDialogBinding look up.
            id = com.weather.app.R.id.tv_cancel;
            final var cancel = (TextView) rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.tv_dialog_center_text;
            final var centerText = (TextView) rootView.findViewById(id);
            if (centerText == null) {
                break missingId;
            }

            // If tv_quit is the only view absent, the four earlier lookups have already succeeded,
            // and the message names tv_quit.
            id = R.id.tv_quit;
            final var quit = (TextView) rootView.findViewById(id);
            if (quit == null) {
                break missingId;
            }

            return new CleanDetentionDialogBinding((RelativeLayout) rootView, topBackground, closeIcon, cancel, centerText, quit);
        }
        // getResourceName converts the failed ID into its package:type/entry name for the
        // exception message.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
