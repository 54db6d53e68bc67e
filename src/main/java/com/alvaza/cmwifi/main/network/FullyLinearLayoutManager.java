package com.alvaza.cmwifi.main.network;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The Wi-Fi list's vertical LinearLayoutManager; it measures its rows, so a list laid out with
 * wrap_content takes the height of all of them.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
