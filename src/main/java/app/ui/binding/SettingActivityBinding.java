/*
 * Holds the settings screen's views: a toolbar of type MyToolbar and two SettingView entries,
 * about and feedback. inflate creates the screen layout and binds its root. bind looks up each
 * child by ID in a fixed order and throws a NullPointerException naming the first one not found.
 * Only a complete set of three children yields a holder.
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
import com.evvetec.permission.view.MyToolbar;
import com.alvaza.cmwifi.view.SettingView;

public final class SettingActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MyToolbar toolbar;

    @NonNull
    public final SettingView aboutView;

    @NonNull
    public final SettingView feedbackView;

    public SettingActivityBinding(@NonNull ConstraintLayout root, @NonNull MyToolbar toolbar,
            @NonNull SettingView aboutView, @NonNull SettingView feedbackView) {
        this.root = root;
        this.toolbar = toolbar;
        this.aboutView = aboutView;
        this.feedbackView = feedbackView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no parent layout parameters, the usual form when the root
        // is later passed to setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent informs layout parameters only. When attachToParent is true the root is added
        // below, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingActivityBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so a break carries the failing ID to the error path; the
        // toolbar is checked first, then about, then feedback.
        missingId:
        {
            id = R.id.my_toolbar;
            MyToolbar toolbar = (MyToolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = com.qianhuan.wifi.key.app.R.id.sv_about;
            SettingView aboutView = (SettingView) rootView.findViewById(id);
            if (aboutView == null) {
                break missingId;
            }

            id = com.qianhuan.wifi.key.app.R.id.sv_feedback;
            SettingView feedbackView = (SettingView) rootView.findViewById(id);
            if (feedbackView == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other type throws ClassCastException
            // here.
            return new SettingActivityBinding((ConstraintLayout) rootView, toolbar, aboutView,
                    feedbackView);
        }
        // getResourceName gives the readable name of the missing ID for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
