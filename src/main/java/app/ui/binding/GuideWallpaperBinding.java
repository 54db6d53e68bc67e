/*
 * Binds the activity_guide_wallpaper layout to three typed children under a ConstraintLayout root.
 * inflate creates the tree and hands its root to bind. bind looks up the action button, the next
 * image and the title in that order. It builds the binding only if all three exist; otherwise it
 * throws, naming the first missing ID. The IDs come from more than one R class, so each lookup
 * uses the class it names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cm.logic.R;

/**
 * ViewBinding for the activity_guide_wallpaper layout.
 */
public final class GuideWallpaperBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btAction;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final TextView tvTitle;

    public GuideWallpaperBinding(@NonNull ConstraintLayout rootView, @NonNull Button btAction,
            @NonNull ImageView ivNext, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btAction = btAction;
        this.ivNext = ivNext;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideWallpaperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so a non-null parent supplies layout params; with attachToParent
        // true, a null parent fails at addView.
        View root = inflater.inflate(com.weather.app.R.layout.activity_guide_wallpaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideWallpaperBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so that a break leaves the ID of the missing view for the
        // error message.
        int id;
        missingId: {
            id = R.id.bt_action;
            Button btAction = (Button) rootView.findViewById(id);
            if (btAction == null) {
                break missingId;
            }

            id = com.weather.app.R.id.iv_next;
            ImageView ivNext = (ImageView) rootView.findViewById(id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed, so a missing child is reported
            // before a wrong root type.
            return new GuideWallpaperBinding((ConstraintLayout) rootView, btAction, ivNext,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
