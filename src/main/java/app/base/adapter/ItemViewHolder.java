/*
 * Wraps a row or header view with no state of its own, so ItemAdapter handles both kinds through
 * one holder type.
 */
package app.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of an ItemAdapter.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
