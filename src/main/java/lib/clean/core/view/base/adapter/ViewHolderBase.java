/*
 * A plain RecyclerView holder wrapping the inflated row view, which BaseAdapter subclasses create
 * and bind.
 */
package lib.clean.core.view.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseAdapter lists.
 */
public class ViewHolderBase extends RecyclerView.ViewHolder {

    public ViewHolderBase(@NonNull View itemView) {
        super(itemView);
    }
}
