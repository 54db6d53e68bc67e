/*
 * Binds the activity_image_detail layout, a LinearLayout root with five required children
 * including a ViewPager. Either inflate overload builds the tree and calls bind, which looks up
 * each child by ID in declaration order. On the first null it breaks out and throws with that ID's
 * name; otherwise it constructs the binding. The fields are final, so a binding always refers to
 * the tree it was built from.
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
import androidx.viewpager.widget.ViewPager;

import com.alvaza.cmwifi.R;

/**
 * ViewBinding for the activity_image_detail layout.
 */
public final class ImageDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Held as a TextView; the view with this ID must be a TextView for the cast in bind to
     * succeed.
     */
    @NonNull
    public final TextView btDelete;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final LinearLayout linSelect;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final ViewPager viewpager;

    public ImageDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView btDelete,
            @NonNull ImageView ivSelect, @NonNull LinearLayout linSelect, @NonNull TextView tvNum,
            @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.btDelete = btDelete;
        this.ivSelect = ivSelect;
        this.linSelect = linSelect;
        this.tvNum = tvNum;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is created without layout params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards, so parent can supply layout params while the
        // layout's own root is returned; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_image_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bt_delete;
            TextView btDelete = (TextView) rootView.findViewById(id);
            if (btDelete == null) {
                break missingId;
            }

            id = R.id.iv_select;
            ImageView ivSelect = (ImageView) rootView.findViewById(id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.lin_select;
            LinearLayout linSelect = (LinearLayout) rootView.findViewById(id);
            if (linSelect == null) {
                break missingId;
            }

            // This ID is taken from a different R class than the other four lookups, but the
            // lookup still searches the same root.
            id = cm.logic.R.id.tv_num;
            TextView tvNum = (TextView) rootView.findViewById(id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = (ViewPager) rootView.findViewById(id);
            if (viewpager == null) {
                break missingId;
            }

            return new ImageDetailBinding((LinearLayout) rootView, btDelete, ivSelect, linSelect,
                    tvNum, viewpager);
        }
        // Reached only through a break; getResourceName turns the failing numeric ID into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
