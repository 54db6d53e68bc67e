/*
 * Shows the FixItem list published by a FixContract taken from ServiceLocator. The activity
 * registers itself as the FixView, asks for a refresh in onResume, and redraws the count and the
 * list in onFixItemListRefresh. Texts come from FixWordsConfig, each fix button passes an item's
 * action to showFixTip, and onTaskFinish closes the screen.
 */
package com.evvetec.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvetec.permission.bean.FixItem;

import java.util.ArrayList;
import java.util.List;

import app.config2.FixWordsConfig;
import app.permission.fix.FixContract;
import app.permission.fix.FixView;
import app.services.ServiceLocator;
import app.ui.binding.ActivityFixPermissionAppBinding;
import app.ui.binding.PermissionFixItemBinding;

/**
 * The permission-fix screen: the items still off, each with a button to its system screen, and a
 * button for the first of them. The list is checked again whenever the screen comes back.
 */
public class FixPermissionActivity extends AppCompatActivity implements FixView {

    public static final String EXTRA_FROM = "from";

    private ActivityFixPermissionAppBinding binding;
    private final List<FixItem> items = new ArrayList<>();
    private FixContract fixContract;

    public static void start(Context context, String from) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FixPermissionActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
        // such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFixPermissionAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        FixWordsConfig words = FixWordsConfig.getInstance();
        // The words are loaded before any text is read from the config below.
        words.load(this);
        binding.toolBar.setTitle(words.getTitle());
        binding.toolBar.setOnClickCloseListener(v -> finish());
        binding.content1Text.setText(words.getContent1());
        binding.content2Text.setText(words.getContent2());
        binding.fixButton.setText(words.getButtonText());
        binding.fixButton.setOnClickListener(v -> {
            // With an empty list this button does nothing; otherwise it acts on whichever item is
            // first after the latest refresh.
            if (!items.isEmpty()) {
                fixContract.showFixTip(items.get(0).action);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new ItemAdapter());
        // fixContract is assigned after the click listeners are set, which works because they run
        // only on later taps. It must be set before onResume calls refreshFixItems on it.
        fixContract = ServiceLocator.getInstance().get(FixContract.class);
        fixContract.observe(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first list arrives through
        // onFixItemListRefresh too.
        fixContract.refreshFixItems();
    }

    @Override
    public void onFixItemListRefresh(@Nullable List<FixItem> list) {
        // The entries are copied into items, so later changes to the caller's list do not reach
        // the adapter. A null list is treated as empty and shows a count of 0.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        binding.countText.setText(String.valueOf(items.size()));
        // The adapter here is the ItemAdapter set in onCreate, which reads items directly.
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onTaskFinish() {
        finish();
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PermissionFixItemBinding item = PermissionFixItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new RecyclerView.ViewHolder(item.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FixItem item = items.get(position);
            // The row binding is built again from itemView on each bind, rather than being kept in
            // the holder.
            PermissionFixItemBinding row = PermissionFixItemBinding.bind(holder.itemView);
            row.titleText.setText(item.title);
            row.subText.setText(item.sub);
            row.itemFixText.setText(FixWordsConfig.getInstance().getItemButton());
            // The lambda captures this row's item, so each button opens the tip for its own
            // action.
            View.OnClickListener fix = v -> fixContract.showFixTip(item.action);
            row.itemFixText.setOnClickListener(fix);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
