/*
 * Shows the recycle bin as a list of group rows, each holding a four-column grid of file
 * thumbnails. RecycleApi, taken from the ServiceLocator, owns the data and the selection. The
 * activity registers the callback with it, asks it to load, and forwards select-all, per-group
 * toggles and the two bulk actions to it. Every list the api reports back goes through show, which
 * copies it into groups, the one list both adapters read from, and switches between the content
 * and empty layouts.
 */
package com.alvaza.cmwifi.main.evmelix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.bean.evmelix.IFile;
import com.alvaza.cmwifi.bean.evmelix.RecycleGroupBean;
import com.bumptech.glide.Glide;

import app.evmelix.RecycleApi;
import app.evmelix.RecycleCallback;
import app.services.ServiceLocator;
import app.ui.binding.ActivityRecycleBinding;
import app.ui.binding.ItemRecycleChildLayoutBinding;
import app.ui.binding.RecycleChildItemBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Recycle bin: the files trashed in the last 7 days, one group per day. A group or all groups are
 * selected, then restored (btRecycle) or deleted for good (btDelete).
 */
public class RecycleActivity extends AppCompatActivity {
    public ActivityRecycleBinding binding;
    public RecycleApi recycleApi;
    public final List<RecycleGroupBean> groups = new ArrayList<>();
    public final GroupAdapter adapter = new GroupAdapter();

    /**
     * Each report from RecycleApi redraws the whole list. Only the load report also sets the
     * select-all control; the other two reports leave its state unchanged.
     */
    public final RecycleCallback callback = new RecycleCallback() {
        @Override
        public void onGroupsLoaded(List<RecycleGroupBean> list, boolean allSelected) {
            show(list);
            binding.tvSelect.setSelected(allSelected);
        }

        @Override
        public void onGroupsUpdated(List<RecycleGroupBean> list) {
            show(list);
        }

        @Override
        public void onGroupsDeleted(List<RecycleGroupBean> list) {
            show(list);
        }
    };

    public static void launch(Context context, String from) {
        Intent intent = new Intent(context, RecycleActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecycleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.rvRecycle.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRecycle.setAdapter(adapter);
        recycleApi = ServiceLocator.getInstance().get(RecycleApi.class);
        // Registered before loadGroups is called below, so the load result has a callback to
        // reach.
        recycleApi.observe(this, callback);
        binding.tvSelect.setOnClickListener(v -> recycleApi.toggleSelectAll());
        // Both buttons act only when something is selected, by count or by size. With nothing
        // selected, a tap does nothing.
        binding.btDelete.setOnClickListener(v -> {
            if (recycleApi.getSelectedCount() > 0 || recycleApi.getTotalSelectedSize() > 0) {
                recycleApi.deleteSelectedInBackground();
            }
        });
        binding.btRecycle.setOnClickListener(v -> {
            if (recycleApi.getSelectedCount() > 0 || recycleApi.getTotalSelectedSize() > 0) {
                recycleApi.deleteSelectedRecycle();
            }
        });
        // Draws the empty state at once, before any data arrives. Passing groups itself works
        // because show copies its argument before clearing groups.
        show(groups);
        recycleApi.loadGroups();
    }

    /**
     * Replaces the shown data with a copy of the list, treating a null list as empty, and redraws
     * every row. The copy matters when the argument is groups itself: clearing first would empty
     * the source. Exactly one of the content and empty layouts is visible afterwards.
     */
    public void show(List<RecycleGroupBean> list) {
        List<RecycleGroupBean> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        groups.clear();
        groups.addAll(copy);
        adapter.notifyDataSetChanged();
        binding.llContent.setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
        binding.llEmpty.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Outer adapter: one row per day group, read from groups by position.
     */
    public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemRecycleChildLayoutBinding row = ItemRecycleChildLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Set once per created row; the inner adapter, by contrast, is replaced on each bind.
            row.rvChildItem.setLayoutManager(new GridLayoutManager(parent.getContext(), 4));
            return new RecyclerView.ViewHolder(row.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RecycleGroupBean group = groups.get(position);
            // The row binding is rebuilt from the item view on each bind rather than kept in the
            // holder.
            ItemRecycleChildLayoutBinding row = ItemRecycleChildLayoutBinding.bind(holder.itemView);
            row.tvDate.setText(group.getDate());
            row.ivSelect.setImageResource(group.isSelect() ? R.drawable.icon_page_selected : R.drawable.icon_page_unselected);
            row.ivSelect.setOnClickListener(v -> {
                recycleApi.toggleGroup(group);
                // Uses the holder's current position rather than the captured one, which may be
                // stale if rows moved since the bind. The redraw picks up the group's new selected
                // flag.
                notifyItemChanged(holder.getAdapterPosition());
            });
            // a copy: the model trims its lists on its own thread, and shows the result after
            row.rvChildItem.setAdapter(new FileAdapter(new ArrayList<>(group.getList())));
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }

    /**
     * Inner grid adapter over a fixed list given at construction. A change to the group shows up
     * only when GroupAdapter rebinds the row with a new adapter.
     */
    public static class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<IFile> files;

        public FileAdapter(List<IFile> files) {
            this.files = files;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(RecycleChildItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            IFile file = files.get(position);
            RecycleChildItemBinding item = RecycleChildItemBinding.bind(holder.itemView);
            item.selectView.setImageResource(file.isSelect() ? R.drawable.icon_page_selected : R.drawable.icon_page_unselected);
            // Glide loads the thumbnail from the path returned by getDeletePath, with the load
            // tied to this row's view.
            Glide.with(holder.itemView).load(new File(file.getDeletePath())).into(item.backgroundView);
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
