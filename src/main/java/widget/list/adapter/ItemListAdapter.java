/*
 * A RecyclerView adapter that keeps its own copy of a list of ListItem rows and lets each row
 * choose its layout and fill its view. The layout id an item returns doubles as the view type, so
 * onCreateViewHolder inflates it directly and onBindViewHolder hands the inflated view back to the
 * item at that position.
 */
package widget.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over self-describing rows: each item gives its layout (used as the view type) and binds
 * its own view.
 */
public class ItemListAdapter<T extends ListItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and mutable; setItems is the only path here that notifies the RecyclerView, so direct
     * edits need their own notify call.
     */
    public final List<T> items = new ArrayList<>();

    public ItemListAdapter(List<T> items) {
        setItems(items);
    }

    public void setItems(List<T> list) {
        // Copies into the adapter's own list instead of keeping the caller's, so later changes to
        // that list do not reach the adapter; a null list simply leaves it empty.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout resource id taken from getItemViewType, so items that share a
        // layout also share recycled holders.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; binding needs
        // nothing but itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        items.get(position).bindView(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
