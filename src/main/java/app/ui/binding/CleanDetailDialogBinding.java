/*
 * Gives typed access to the views of the dialog_clean_detail layout through final fields set once
 * by bind. Both inflate overloads build that layout and forward its root to bind. bind searches
 * fifteen child views by ID, in the order of the fields, and throws on the first one missing,
 * naming its resource. The root is cast to LinearLayout and kept separate from container, which is
 * a child found by ID. The IDs mix the imported R class with fully qualified ones from other R
 * classes; to findViewById each is just an integer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import cm.logic.R;

import com.alvaza.cmwifi.view.FixLineTextView;

/**
 * Clean Detail Dialog
 *
 */
public final class CleanDetailDialogBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * A LinearLayout found inside the root by ID, not the root itself, unlike contentLayout in
     * BoostActivityBinding.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final RelativeLayout cleanLayout;

    /**
     * Typed as NestedScrollView, so the cast in bind throws ClassCastException if the view under
     * scrollView is of another class.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView appName;

    @NonNull
    public final TextView cache;

    @NonNull
    public final TextView cacheText;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView clean;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView install;

    @NonNull
    public final TextView path;

    /**
     * Declared as FixLineTextView, so the view found under tv_path_name has to be that class or a
     * subclass for the cast in bind to succeed.
     */
    @NonNull
    public final FixLineTextView pathName;

    @NonNull
    public final TextView size;

    @NonNull
    public final TextView version;

    /**
     * Assigns each argument to its field without checks; callers other than bind have to supply
     * non-null views themselves.
     */
    public CleanDetailDialogBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull ImageView appIcon,
            @NonNull RelativeLayout cleanLayout,
            @NonNull NestedScrollView scrollView,
            @NonNull TextView appName,
            @NonNull TextView cache,
            @NonNull TextView cacheText,
            @NonNull TextView cancel,
            @NonNull TextView clean,
            @NonNull TextView date,
            @NonNull TextView install,
            @NonNull TextView path,
            @NonNull FixLineTextView pathName,
            @NonNull TextView size,
            @NonNull TextView version
    ) {
        this.rootView = rootView;
        this.container = container;
        this.appIcon = appIcon;
        this.cleanLayout = cleanLayout;
        this.scrollView = scrollView;
        this.appName = appName;
        this.cache = cache;
        this.cacheText = cacheText;
        this.cancel = cancel;
        this.clean = clean;
        this.date = date;
        this.install = install;
        this.path = path;
        this.pathName = pathName;
        this.size = size;
        this.version = version;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CleanDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CleanDetailDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with false so the layout's own root, not parent, is returned for bind to
        // search, while parent, when given, still supplies the layout params. A true
        // attachToParent needs a non-null parent for addView.
        final var root = inflater.inflate(com.alvaza.cmwifi.R.layout.dialog_clean_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CleanDetailDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view
        int id;
        missingId: {
            // The imported R is not the class that owns the layout. This ID, iv_app_icon,
            // tv_app_name and tv_date are resolved from it, while the rest are fully qualified.
            // Order decides only which missing ID gets reported: if container is present and
            // iv_app_icon is absent, the message names iv_app_icon.
            id = R.id.container;
            final var container = (LinearLayout) rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.iv_app_icon;
            final var appIcon = (ImageView) rootView.findViewById(id);
            if (appIcon == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.rl_clean;
            final var cleanLayout = (RelativeLayout) rootView.findViewById(id);
            if (cleanLayout == null) {
                break missingId;
            }

            // findViewById searches the whole tree under the root, so the scroll view may sit at
            // any depth, and views nested inside it are found as well.
            id = cm.lib.R.id.scrollView;
            final var scrollView = (NestedScrollView) rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            final var appName = (TextView) rootView.findViewById(id);
            if (appName == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_cache;
            final var cache = (TextView) rootView.findViewById(id);
            if (cache == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_cache_text;
            final var cacheText = (TextView) rootView.findViewById(id);
            if (cacheText == null) {
                break missingId;
            }

            id = com.weather.app.R.id.tv_cancel;
            final var cancel = (TextView) rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_clean;
            final var clean = (TextView) rootView.findViewById(id);
            if (clean == null) {
                break missingId;
            }

            id = R.id.tv_date;
            final var date = (TextView) rootView.findViewById(id);
            if (date == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_install;
            final var install = (TextView) rootView.findViewById(id);
            if (install == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_path;
            final var path = (TextView) rootView.findViewById(id);
            if (path == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_path_name;
            final var pathName = (FixLineTextView) rootView.findViewById(id);
            if (pathName == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_size;
            final var size = (TextView) rootView.findViewById(id);
            if (size == null) {
                break missingId;
            }

            id = com.weather.app.R.id.tv_version;
            final var version = (TextView) rootView.findViewById(id);
            if (version == null) {
                break missingId;
            }

            // All fifteen views were found above, so the binding holds no null field; the root
            // cast is the only step left that can fail.
            return new CleanDetailDialogBinding((LinearLayout) rootView, container, appIcon, cleanLayout, scrollView, appName, cache, cacheText, cancel, clean, date, install, path, pathName, size, version);
        }
        // id still holds the value set just before the failed lookup, because every break leaves
        // the block straight after that assignment and check.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
