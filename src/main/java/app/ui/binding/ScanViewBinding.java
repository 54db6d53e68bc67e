/*
 * Binds the scan view layout, which holds one required mask image. Unlike the other holders, the
 * only way in besides bind is inflateInto. inflateInto adds the layout's views directly into a
 * given parent and then binds that parent, so the holder's root is the parent, not a newly
 * inflated view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;

public final class ScanViewBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final ImageView maskView;

    public ScanViewBinding(@NonNull View root, @NonNull ImageView maskView) {
        this.root = root;
        this.maskView = maskView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * The root is kept as a plain View with no cast, so any container holding an iv_mask
     * descendant can be bound.
     */
    @NonNull
    public static ScanViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_mask;
            ImageView maskView = (ImageView) rootView.findViewById(id);
            if (maskView == null) {
                break missingId;
            }

            return new ScanViewBinding(rootView, maskView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScanViewBinding inflateInto(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails with a NullPointerException named "parent" before inflating, since the layout can
        // only be placed into an existing container.
        if (parent == null) throw new NullPointerException("parent");
        // The two-argument inflate attaches the inflated content to parent because parent is
        // non-null.
        inflater.inflate(R.layout.view_scan, parent);
        // Binding the parent rather than the inflate result means iv_mask is found by searching
        // the whole parent, which now contains the inflated views.
        return bind(parent);
    }
}
