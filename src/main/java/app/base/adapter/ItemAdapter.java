/*
 * Puts headers first and data after them in one adapter position space: positions below
 * headers.size() are headers, with view type TYPE_HEADER_BASE plus their index, and the rest are
 * data rows of type 0 shifted by the header count. Subclasses supply the row layout, holder and
 * binding, while this class maps positions and adds the header offset to insert and remove
 * notifications. Selection lives on the items themselves; allSelected is a flag that
 * setAllSelected pushes down to them and updateSelectionState recomputes from them.
 */
package app.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.Selectable;

import java.util.ArrayList;
import java.util.List;

/**
 * List of selectable items below optional header views. Data positions (getDataItem, onBindItem)
 * do not count the headers. Items added while "all selected" is on are selected as they come in.
 */
public abstract class ItemAdapter<T extends Selectable> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types count up from this negative base (-1000, -999, ...), so they stay apart from
     * data type 0 while there are fewer than 1000 headers, and onCreateViewHolder can recover the
     * header index.
     */
    private static final int TYPE_HEADER_BASE = -1000;

    public final List<T> data = new ArrayList<>();
    public final List<View> headers = new ArrayList<>();
    public boolean allSelected;
    public SelectionListener selectionListener;

    public abstract ItemViewHolder createHolder(View itemView);

    public abstract int getItemLayoutId(int viewType);

    public abstract void onBindItem(ItemViewHolder holder, int position);

    public void addHeaderView(View view) {
        // A new header goes after the existing ones, at adapter position headers.size() - 1, which
        // moves every data row down by one.
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public List<T> getData() {
        return data;
    }

    public int getDataCount() {
        return data.size();
    }

    public T getDataItem(int position) {
        return data.get(position);
    }

    public void addItem(int position, T item) {
        if (allSelected) {
            item.setSelected(true);
        }
        data.add(position, item);
        // With two headers, inserting at data index 0 notifies adapter position 2.
        notifyItemInserted(position + headers.size());
    }

    public void removeItem(T item) {
        // indexOf compares with equals, so the first equal item is removed; an item not in the
        // list is ignored.
        int position = data.indexOf(item);
        if (position < 0) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position + headers.size());
    }

    public void setAllSelected(boolean selected) {
        // No change notification is sent here, so rows already on screen keep their look until
        // they are bound again.
        allSelected = selected;
        for (T item : data) {
            item.setSelected(selected);
        }
    }

    /**
     * Recomputes whether every item is selected and tells the listener.
     */
    public void updateSelectionState() {
        // An empty list counts as all selected, since the loop finds no unselected item.
        boolean all = true;
        for (T item : data) {
            if (!item.isSelected()) {
                all = false;
                break;
            }
        }
        allSelected = all;
        if (selectionListener == null) {
            return;
        }
        if (all) {
            selectionListener.onAllSelected();
        } else {
            selectionListener.onNotAllSelected();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? TYPE_HEADER_BASE + position : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType < 0) {
            // Subtracting the base turns the type back into the header index, so -998 gives header
            // 2, whose own view becomes the holder's root.
            return new ItemViewHolder(headers.get(viewType - TYPE_HEADER_BASE));
        }
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return createHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header views are shown as given and never bound; only data rows reach onBindItem, with
        // the header offset removed.
        if (position < headers.size()) {
            return;
        }
        onBindItem((ItemViewHolder) holder, position - headers.size());
    }

    @Override
    public int getItemCount() {
        return headers.size() + data.size();
    }
}
