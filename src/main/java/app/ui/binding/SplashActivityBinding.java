/*
 * Binds the splash screen layout, exposing a FrameLayout named adLayout, a background image, a
 * bottom LinearLayout and five text views as final fields. inflate creates the layout and passes
 * its root to bind. bind looks up eight children by ID, one after another, and returns a holder
 * only if every lookup succeeds. The first missing ID ends the search and is reported in a
 * NullPointerException, so a layout change that removes any of these views fails as soon as the
 * screen is bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cm.logic.R;

public final class SplashActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final ImageView backgroundView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView agreeText;

    @NonNull
    public final TextView appNameText;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView noAgreeText;

    @NonNull
    public final TextView serviceText;

    public SplashActivityBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout adLayout,
            @NonNull ImageView backgroundView, @NonNull LinearLayout bottomLayout,
            @NonNull TextView agreeText, @NonNull TextView appNameText, @NonNull TextView leftText,
            @NonNull TextView noAgreeText, @NonNull TextView serviceText) {
        this.root = root;
        this.adLayout = adLayout;
        this.backgroundView = backgroundView;
        this.bottomLayout = bottomLayout;
        this.agreeText = agreeText;
        this.appNameText = appNameText;
        this.leftText = leftText;
        this.noAgreeText = noAgreeText;
        this.serviceText = serviceText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached root with no parent-derived layout parameters for the caller to
        // install.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the root take layout parameters from
        // it while the binding still wraps the root. When attachToParent is true the root is added
        // by addView, which needs parent to be non-null.
        View root = inflater.inflate(com.alvaza.cmwifi.R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id first, so leaving the block by break carries the failing
        // ID to the code after it. Checks run from fl_ad through tv_service; if several are
        // missing, only the earliest in that order is named.
        missingId:
        {
            id = R.id.fl_ad;
            FrameLayout adLayout = (FrameLayout) rootView.findViewById(id);
            if (adLayout == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.iv_bg;
            ImageView backgroundView = (ImageView) rootView.findViewById(id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.lin_bottom;
            LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = com.qianhuan.wifi.key.app.R.id.tv_agree;
            TextView agreeText = (TextView) rootView.findViewById(id);
            if (agreeText == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView appNameText = (TextView) rootView.findViewById(id);
            if (appNameText == null) {
                break missingId;
            }

            id = com.alvaza.cmwifi.R.id.tv_left;
            TextView leftText = (TextView) rootView.findViewById(id);
            if (leftText == null) {
                break missingId;
            }

            id = com.qianhuan.wifi.key.app.R.id.tv_no_agree;
            TextView noAgreeText = (TextView) rootView.findViewById(id);
            if (noAgreeText == null) {
                break missingId;
            }

            id = com.qianhuan.wifi.key.app.R.id.tv_service;
            TextView serviceText = (TextView) rootView.findViewById(id);
            if (serviceText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all eight lookups.
            return new SplashActivityBinding((ConstraintLayout) rootView, adLayout, backgroundView,
                    bottomLayout, agreeText, appNameText, leftText, noAgreeText, serviceText);
        }
        // getResourceName converts the failing id into a readable name so the exception says which
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
