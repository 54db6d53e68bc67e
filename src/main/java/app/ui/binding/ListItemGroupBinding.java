/*
 * Holds typed references to the views of the group row layout so callers can reach them without
 * repeated lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * looks up seven child views by ID and builds the holder only when every one is found. If any
 * lookup fails, bind throws a NullPointerException naming that resource, so a layout that drops or
 * renames one of these IDs fails at bind time rather than at first use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;

public final class ListItemGroupBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView indicator;

    @NonNull
    public final ImageView selectStatus;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout sizeTextLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final View lineView;

    public ListItemGroupBinding(@NonNull RelativeLayout root, @NonNull ImageView indicator, @NonNull ImageView selectStatus, @NonNull ProgressBar progressBar, @NonNull RelativeLayout sizeTextLayout, @NonNull TextView nameText, @NonNull TextView sizeText, @NonNull View lineView) {
        this.root = root;
        this.indicator = indicator;
        this.selectStatus = selectStatus;
        this.progressBar = progressBar;
        this.sizeTextLayout = sizeTextLayout;
        this.nameText = nameText;
        this.sizeText = sizeText;
        this.lineView = lineView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the inflated root stays detached and gets no
        // layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters of the parent's
        // type for the root. Attaching is left to the next step, and that step calls addView on
        // parent, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.listitem_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemGroupBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so breaking out of the labeled block leaves id at
        // the view that was not found. Views are checked in the order below, so only the first
        // missing one is reported.
        missingId:
        {
            id = R.id.iv_indicator;
            ImageView indicator = (ImageView) rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.iv_select_status;
            ImageView selectStatus = (ImageView) rootView.findViewById(id);
            if (selectStatus == null) {
                break missingId;
            }

            id = cm.lib.R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rl_size_text;
            RelativeLayout sizeTextLayout = (RelativeLayout) rootView.findViewById(id);
            if (sizeTextLayout == null) {
                break missingId;
            }

            id = com.qianhuan.wifi.key.app.R.id.tv_name;
            TextView nameText = (TextView) rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextView sizeText = (TextView) rootView.findViewById(id);
            if (sizeText == null) {
                break missingId;
            }

            id = R.id.view_line;
            View lineView = rootView.findViewById(id);
            if (lineView == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a RelativeLayout; any other type fails
            // here with a ClassCastException even when all seven children were found.
            return new ListItemGroupBinding((RelativeLayout) rootView, indicator, selectStatus,
                    progressBar, sizeTextLayout, nameText, sizeText, lineView);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
