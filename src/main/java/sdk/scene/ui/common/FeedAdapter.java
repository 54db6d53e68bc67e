/*
 * Shows Baidu content feed items as plain two-line rows built in code. Rows can be replaced with
 * setItems or added with appendItems. Binding the last row runs the loadMore callback, so the
 * owner can fetch the next page and pass it to appendItems. Tapping a row passes the tap to the
 * item's handleClick.
 */
package sdk.scene.ui.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.AbstractAQuery;
import com.baidu.mobads.nativecpu.IBasicCPUData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the Baidu content feed (title and short text); a tap opens the item, and showing the
 * last row asks for the next page.
 */
public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ItemHolder> {
    public final String scene;
    public final String adKey;
    /** Loads the rows' pictures; its requests are cancelled when the list goes. */
    public AbstractAQuery query;
    /**
     * The adapter's own copy of the rows, so changes to a caller's list do not reach the adapter.
     */
    private final List<IBasicCPUData> items = new ArrayList<>();
    private Runnable loadMore;

    public FeedAdapter(Context context, String scene, String adKey) {
        this.scene = scene;
        this.adKey = adKey;
        this.query = new AQuery(context);
    }

    public void setLoadMore(Runnable loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Replaces every row and redraws the whole list. A null list leaves the list empty.
     */
    public void setItems(List<IBasicCPUData> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Only the new range is announced, so the rows already shown are not rebound. Nothing happens
     * for a null or empty list.
     */
    public void appendItems(List<IBasicCPUData> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The old size is where the new rows begin. For example, 20 rows plus 10 more announce
        // positions 20 to 29.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 12 dp to pixels for this screen's density, for the padding on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(parent.getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView desc = new TextView(parent.getContext());
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        row.addView(title);
        row.addView(desc);
        return new ItemHolder(row, title, desc);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        IBasicCPUData data = items.get(position);
        holder.title.setText(data.getTitle());
        holder.desc.setText(data.getDesc());
        // Each bind replaces the listener, so a recycled row always opens the item it currently
        // shows.
        holder.itemView.setOnClickListener(data::handleClick);
        // Runs each time the last row is bound. This includes binding it again after scrolling
        // away and back, so loadMore can be called more than once for the same page.
        if (position == items.size() - 1 && loadMore != null) {
            loadMore.run();
        }
    }

    /**
     * Holds the two text views, so binding sets the text without searching the row.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView desc;

        ItemHolder(LinearLayout row, TextView title, TextView desc) {
            super(row);
            this.title = title;
            this.desc = desc;
        }
    }
}
