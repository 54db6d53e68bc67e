/*
 * Wraps the views of the activity_about layout in one object with a final field per view, so
 * callers reach them without repeated lookups. Either inflate overload creates the layout and
 * hands its root to bind; bind can also be called directly on a view tree inflated elsewhere. bind
 * finds six child views by ID, checking each for null in the order the fields are declared, and
 * runs the constructor only after all six are found. The first ID not found ends the lookups with
 * an exception naming that ID's resource, so a binding returned by bind never holds a null view.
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

import com.alvaza.cmwifi.R;
import com.evvetec.permission.view.MyToolbar;
import com.alvaza.cmwifi.view.SettingView;

/**
 * Binding for R.layout.activity_about
 *
 */
public final class AboutActivityBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns this same object.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView appLogo;

    @NonNull
    public final SettingView privacy;

    @NonNull
    public final SettingView userAgreement;

    @NonNull
    public final MyToolbar toolbar;

    @NonNull
    public final TextView appName;

    @NonNull
    public final TextView appVersion;

    /**
     * Only stores the references, with no lookup or null check, so the non-null guarantee holds
     * only for instances built through bind.
     */
    public AboutActivityBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView appLogo,
            @NonNull SettingView privacy,
            @NonNull SettingView userAgreement,
            @NonNull MyToolbar toolbar,
            @NonNull TextView appName,
            @NonNull TextView appVersion
    ) {
        this.rootView = rootView;
        this.appLogo = appLogo;
        this.privacy = privacy;
        this.userAgreement = userAgreement;
        this.toolbar = toolbar;
        this.appName = appName;
        this.appVersion = appVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes the inflater return the layout's own root rather than parent, which
        // is the view bind has to search. When given, parent still supplies the layout params. A
        // true attachToParent therefore needs a non-null parent for the addView call.
        final var root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AboutActivityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view
        int id;
        missingId: {
            id = R.id.iv_app_logo;
            final var appLogo = (ImageView) rootView.findViewById(id);
            if (appLogo == null) {
                break missingId;
            }

            id = R.id.sv_privacy;
            final var privacy = (SettingView) rootView.findViewById(id);
            if (privacy == null) {
                break missingId;
            }

            id = R.id.sv_user_agreement;
            final var userAgreement = (SettingView) rootView.findViewById(id);
            if (userAgreement == null) {
                break missingId;
            }

            id = com.weather.app.R.id.tool_bar;
            final var toolbar = (MyToolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = cm.logic.R.id.tv_app_name;
            final var appName = (TextView) rootView.findViewById(id);
            if (appName == null) {
                break missingId;
            }

            id = cm.logic.R.id.tv_app_version;
            final var appVersion = (TextView) rootView.findViewById(id);
            if (appVersion == null) {
                break missingId;
            }

            // The cast runs only after all six lookups succeed, so a root that is not a
            // LinearLayout throws ClassCastException rather than the missing-view exception.
            return new AboutActivityBinding((LinearLayout) rootView, appLogo, privacy, userAgreement, toolbar, appName, appVersion);
        }
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
