package app.ui.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one item list: a subclass names the layout of each view type, builds its holder
 * and binds a position. The adapter is typed on RecyclerView.ViewHolder so that the subclasses'
 * bindViewHolder(BaseViewHolder, int) does not meet RecyclerView's final bindViewHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<T> items = new ArrayList<>();

    public abstract BaseViewHolder createItemViewHolder(View view);

    @LayoutRes
    public abstract int getLayoutIdForType(int viewType);

    public abstract void bindViewHolder(BaseViewHolder holder, int position);

    public T getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutIdForType(viewType), parent, false);
        return createItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
