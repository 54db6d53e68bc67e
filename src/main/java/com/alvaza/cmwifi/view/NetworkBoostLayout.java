package com.alvaza.cmwifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.boost.adapter.BoostAdapter;
import app.ui.binding.NetworkBoostBinding;

import com.alvaza.cmwifi.bean.NetworkBoostBean;

import java.util.List;

/**
 * The network boost animation on the course animation screen (layout_network_boost): a title,
 * the boost steps as BoostAdapter rows of NetworkBoostBean, and the name of the network boosted.
 */
public class NetworkBoostLayout extends LinearLayout {

    public final NetworkBoostBinding binding;
    public final BoostAdapter adapter = new BoostAdapter();

    public NetworkBoostLayout(Context context) {
        this(context, null);
    }

    public NetworkBoostLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkBoostLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        binding = NetworkBoostBinding.inflate(LayoutInflater.from(context), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    /** Shows the title and network name and lists the steps, none of them finished yet. */
    public void setup(String title, String wifiName, List<NetworkBoostBean> steps) {
        binding.tvTitle.setText(title);
        binding.tvWifiName.setText(wifiName);
        adapter.addItems(steps);
        adapter.notifyDataSetChanged();
    }

    /** Ticks off one step; returns false once every step is finished. */
    public boolean finishStep(int position) {
        adapter.markFinished(position);
        return position + 1 < adapter.getItemCount();
    }
}
