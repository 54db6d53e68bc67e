/*
 * Shows a growing list of NetworkBoostBean rows in a RecyclerView, inflating item_network_boost
 * for each row. Each bean is handed to BoostViewHolder to bind. Rows are only ever appended, one
 * at a time or in batches. markFinished flags one row as finished and asks for it to be redrawn.
 */
package app.boost.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.boost.holder.BoostViewHolder;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.bean.NetworkBoostBean;

import java.util.ArrayList;
import java.util.List;

public class BoostAdapter extends RecyclerView.Adapter<BoostViewHolder> {

    public final List<NetworkBoostBean> items = new ArrayList<>();

    @NonNull
    @Override
    public BoostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BoostViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_network_boost, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BoostViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(final NetworkBoostBean item) {
        if(item!=null) {
            items.add(item);
            // Null items are dropped, and the new last position is notified.
            notifyItemInserted(items.size()-1);
        }
    }

    /**
     * Null or empty lists are ignored. Non-empty lists are appended after the existing rows, and
     * those positions are notified.
     */
    public void addItems(final List<NetworkBoostBean> items) {
        if(items!=null && !items.isEmpty()) {
            this.items.addAll(items);
            // The inserted range starts at the old size, so appending 3 rows to 5 notifies
            // positions 5 to 7.
            notifyItemRangeInserted(this.items.size()-items.size(), items.size());
        }
    }

    public void markFinished(int position) {
        // A position at or past the end leaves the data unchanged but is still passed to
        // notifyItemChanged.
        if(position < items.size()) {
            items.get(position).setFinished(true);
        }
        notifyItemChanged(position);
    }

}
