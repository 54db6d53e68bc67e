/*
 * Binds a layout whose only required view is its ConstraintLayout root. inflate creates the layout
 * and passes its root to bind, which checks for null and casts without looking up any children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cm.logic.R;

public final class TestActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public TestActivityBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TestActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns the root detached and without parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; with attachToParent true, addView below
        // needs it to be non-null.
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestActivityBinding bind(@NonNull View rootView) {
        // With no child IDs to look up, a null root is the only failure this method reports by
        // name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Casting requires the root to be a ConstraintLayout; another type throws
        // ClassCastException.
        return new TestActivityBinding((ConstraintLayout) rootView);
    }
}
