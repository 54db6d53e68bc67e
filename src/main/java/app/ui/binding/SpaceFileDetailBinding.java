/*
 * Holds typed references to the file detail screen: the toolbar, a RecyclerView, a content area,
 * an empty-state area with icon and text, and a bottom area with delete and select texts. Both
 * inflate overloads inflate the layout and pass the root to bind. bind finds nine children by ID
 * in the order of the steps and builds the holder only when all are present. If a lookup fails,
 * bind stops and throws a NullPointerException naming that ID, so later views in the order are not
 * searched.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;
import com.evvetec.permission.view.MyToolbar;

public final class SpaceFileDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final MyToolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView deleteText;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView selectText;

    public SpaceFileDetailBinding(@NonNull LinearLayout root, @NonNull ImageView emptyIcon,
            @NonNull LinearLayout bottomLayout, @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout emptyLayout, @NonNull MyToolbar toolbar,
            @NonNull RecyclerView recyclerView, @NonNull TextView deleteText,
            @NonNull TextView emptyText, @NonNull TextView selectText) {
        this.root = root;
        this.emptyIcon = emptyIcon;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.deleteText = deleteText;
        this.emptyText = emptyText;
        this.selectText = selectText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SpaceFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent and no attach yields a detached root, as needed when the caller sets
        // it as content itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpaceFileDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the root gets layout parameters of the parent's type.
        // Attaching is done by addView below when requested, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_space_file_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpaceFileDetailBinding bind(@NonNull View rootView) {
        int id;
        // Every step writes id before calling findViewById, so a break leaves id on the first
        // missing view. For example, if both tv_delete and tv_select are absent, only tv_delete is
        // reported because it is checked earlier.
        missingId:
        {
            id = R.id.iv_empty;
            ImageView emptyIcon = (ImageView) rootView.findViewById(id);
            if (emptyIcon == null) {
                break missingId;
            }

            id = cm.logic.R.id.ll_bottom;
            LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout emptyLayout = (LinearLayout) rootView.findViewById(id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.my_toolbar;
            MyToolbar toolbar = (MyToolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView deleteText = (TextView) rootView.findViewById(id);
            if (deleteText == null) {
                break missingId;
            }

            id = cm.logic.R.id.tv_empty;
            TextView emptyText = (TextView) rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.tv_select;
            TextView selectText = (TextView) rootView.findViewById(id);
            if (selectText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a different top-level type throws
            // ClassCastException even after all nine lookups succeed.
            return new SpaceFileDetailBinding((LinearLayout) rootView, emptyIcon, bottomLayout,
                    contentLayout, emptyLayout, toolbar, recyclerView, deleteText, emptyText,
                    selectText);
        }
        // Only a break reaches this point; getResourceName turns id into a package:type/entry name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
