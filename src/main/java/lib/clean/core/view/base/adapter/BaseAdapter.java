package lib.clean.core.view.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of items of one type: subclasses give the row layout, make the holder and bind a row.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolderBase> {

    public List<T> items;

    public abstract ViewHolderBase createViewHolder(View view);

    public abstract void onBindItem(ViewHolderBase holder, int position);

    public abstract int getItemLayout(int viewType);

    public List<T> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list, so later changes to it show on the next refresh.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Null when the position is outside the list.
     */
    public T getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

    @NonNull
    @Override
    public ViewHolderBase onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderBase holder, int position) {
        onBindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
