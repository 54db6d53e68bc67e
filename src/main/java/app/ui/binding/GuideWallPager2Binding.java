/*
 * Wraps the activity_guide_wall_pager2 layout, whose binding exposes only its ConstraintLayout
 * root. inflate builds the tree, and bind casts the root without looking up any child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;

/**
 * ViewBinding for the activity_guide_wall_pager2 layout.
 */
public final class GuideWallPager2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public GuideWallPager2Binding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideWallPager2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideWallPager2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent can supply layout params; attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_guide_wall_pager2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideWallPager2Binding bind(@NonNull View rootView) {
        // With no child lookups there is no missing-ID path. A null root is the only input
        // rejected by name, and a root of another type fails the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new GuideWallPager2Binding((ConstraintLayout) rootView);
    }
}
