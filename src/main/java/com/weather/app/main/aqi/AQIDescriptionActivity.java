/*
 * Describes one pollutant chosen by an int index. start puts the index into the intent. initViews
 * reads it back and asks the AqiProvider from ComponentRegistry for the title, image, source text
 * and health text of that index. The index is passed through unchecked, so the valid range is
 * whatever the provider accepts.
 */
package com.weather.app.main.aqi;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvetec.permission.view.MyToolbar;
import com.weather.app.R;

import app.core.ComponentRegistry;
import app.ui.base.BaseStatusBarActivity;
import app.weather.aqi.AqiProvider;

/**
 * Explanation of one pollutant of the air-quality page (index 0-5: PM2.5, PM10, SO2, NO2, CO, O3):
 * title, image, sources and health effects from the AQI provider.
 */
public class AQIDescriptionActivity extends BaseStatusBarActivity {

    public static final String EXTRA_INDEX = "extra_index";

    public static void start(Context context, int index) {
        Intent intent = new Intent(context, AQIDescriptionActivity.class);
        // Read back with getIntExtra under the same key, so it must stay an int.
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aqi_description;
    }

    @Override
    public void initViews() {
        // A missing extra falls back to index 0.
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        AqiProvider provider = ComponentRegistry.getInstance().get(AqiProvider.class);
        MyToolbar toolbar = findViewById(R.id.my_toolbar);
        toolbar.setTitle(provider.getAqiTitle(index));
        ImageView image = findViewById(R.id.iv_aqi_image);
        image.setImageResource(provider.getAqiImage(index));
        ((TextView) findViewById(R.id.tv_aqi_source)).setText(provider.getAqiSource(index));
        ((TextView) findViewById(R.id.tv_aqi_health)).setText(provider.getAqiHealth(index));
    }
}
