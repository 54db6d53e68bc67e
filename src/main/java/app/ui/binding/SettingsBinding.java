/*
 * Binds the fragment_settings layout: a CoordinatorLayout root holding an AppBarLayout, a
 * CollapsingToolbarLayout, a Toolbar, a NestedScrollView, a FrameLayout, a RelativeLayout and four
 * SettingView items. inflate builds the tree and calls bind, which looks up all ten children by ID
 * in declaration order. bind stops at the first absent child and throws with its resource name;
 * otherwise it constructs the binding from the found views and the cast root. All references are
 * final and fixed at construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.view.SettingView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * ViewBinding for the fragment_settings layout.
 */
public final class SettingsBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; bind requires it to be a CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final NestedScrollView scrollviewSetting;

    @NonNull
    public final FrameLayout settingAd;

    @NonNull
    public final RelativeLayout settingRel;

    /**
     * The four SettingView fields share one type, so the cast alone cannot catch two of their IDs
     * being swapped; each is told apart only by its ID.
     */
    @NonNull
    public final SettingView svContactUs;

    @NonNull
    public final SettingView svNotification;

    @NonNull
    public final SettingView svPrivacy;

    @NonNull
    public final SettingView svTermService;

    /**
     * The androidx Toolbar, not the platform one; the view with this ID must be an androidx
     * Toolbar or a subclass for the cast to succeed.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Assigns each reference as given without checking it; bind is where presence under the root
     * is ensured.
     */
    public SettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
            @NonNull NestedScrollView scrollviewSetting, @NonNull FrameLayout settingAd,
            @NonNull RelativeLayout settingRel, @NonNull SettingView svContactUs,
            @NonNull SettingView svNotification, @NonNull SettingView svPrivacy,
            @NonNull SettingView svTermService, @NonNull Toolbar toolbar,
            @NonNull CollapsingToolbarLayout toolbarLayout) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.scrollviewSetting = scrollviewSetting;
        this.settingAd = settingAd;
        this.settingRel = settingRel;
        this.svContactUs = svContactUs;
        this.svNotification = svNotification;
        this.svPrivacy = svPrivacy;
        this.svTermService = svTermService;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree with no parent, so its root carries no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent can supply layout params; attachToParent true needs a
        // non-null parent, since the root is added by addView afterwards.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // id holds the ID of the lookup in progress; a null result breaks out of the labeled block
        // with id left pointing at the missing view.
        int id;
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.scrollview_setting;
            NestedScrollView scrollviewSetting = (NestedScrollView) rootView.findViewById(id);
            if (scrollviewSetting == null) {
                break missingId;
            }

            id = R.id.setting_ad;
            FrameLayout settingAd = (FrameLayout) rootView.findViewById(id);
            if (settingAd == null) {
                break missingId;
            }

            id = R.id.setting_rel;
            RelativeLayout settingRel = (RelativeLayout) rootView.findViewById(id);
            if (settingRel == null) {
                break missingId;
            }

            id = R.id.sv_contact_us;
            SettingView svContactUs = (SettingView) rootView.findViewById(id);
            if (svContactUs == null) {
                break missingId;
            }

            id = R.id.sv_notification;
            SettingView svNotification = (SettingView) rootView.findViewById(id);
            if (svNotification == null) {
                break missingId;
            }

            id = R.id.sv_privacy;
            SettingView svPrivacy = (SettingView) rootView.findViewById(id);
            if (svPrivacy == null) {
                break missingId;
            }

            id = R.id.sv_term_service;
            SettingView svTermService = (SettingView) rootView.findViewById(id);
            if (svTermService == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            // Last lookup: if it is reached and fails, the first nine views were found and the
            // message names toolbar_layout.
            CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(id);
            if (toolbarLayout == null) {
                break missingId;
            }

            return new SettingsBinding((CoordinatorLayout) rootView, appbar, scrollviewSetting,
                    settingAd, settingRel, svContactUs, svNotification, svPrivacy, svTermService,
                    toolbar, toolbarLayout);
        }
        // Reached only by a break; the numeric ID is converted to its resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
