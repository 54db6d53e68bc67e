/*
 * Exposes the five child views of the dialog_wifi_edit_password layout under a RelativeLayout
 * root. The inflate overloads take that layout from one R class, while bind resolves most IDs from
 * the imported one and tv_cancel from a third; to findViewById all of them are plain integers.
 * bind throws on the first view not found, so a binding it returns has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qianhuan.wifi.key.app.R;

/**
 * Wifi Edit Password Dialog
 *
 */
public final class WifiEditPasswordDialogBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Typed EditText; if the view under et_pw is not an EditText, the cast in bind fails with
     * ClassCastException.
     */
    @NonNull
    public final EditText password;

    @NonNull
    public final ImageView canSee;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView sure;

    /**
     * Stores the references without checks; only bind guarantees that they are non-null.
     */
    public WifiEditPasswordDialogBinding(
            @NonNull RelativeLayout rootView,
            @NonNull EditText password,
            @NonNull ImageView canSee,
            @NonNull TextView cancel,
            @NonNull TextView name,
            @NonNull TextView sure
    ) {
        this.rootView = rootView;
        this.password = password;
        this.canSee = canSee;
        this.cancel = cancel;
        this.name = name;
        this.sure = sure;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WifiEditPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WifiEditPasswordDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false returns the layout's root for bind, while parent, when given, still
        // supplies the layout params. A true attachToParent needs a non-null parent.
        final var root = inflater.inflate(com.alvaza.cmwifi.R.layout.dialog_wifi_edit_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WifiEditPasswordDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view
        int id;
        missingId: {
            // Lookups stop at the first null. With et_pw absent, the message names et_pw and the
            // other four IDs are never searched.
            id = R.id.et_pw;
            final var password = (EditText) rootView.findViewById(id);
            if (password == null) {
                break missingId;
            }

            id = R.id.iv_can_see;
            final var canSee = (ImageView) rootView.findViewById(id);
            if (canSee == null) {
                break missingId;
            }

            id = com.weather.app.R.id.tv_cancel;
            final var cancel = (TextView) rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.tv_name;
            final var name = (TextView) rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            final var sure = (TextView) rootView.findViewById(id);
            if (sure == null) {
                break missingId;
            }

            // The root is cast only after all five views are found; a root of another type throws
            // ClassCastException here.
            return new WifiEditPasswordDialogBinding((RelativeLayout) rootView, password, canSee, cancel, name, sure);
        }
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
