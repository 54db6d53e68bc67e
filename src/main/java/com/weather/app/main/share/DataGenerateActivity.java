package com.weather.app.main.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.main.share.share2.ShareCompileActivity;

import app.core.ComponentRegistry;
import app.util.ToastUtils2;
import j.v.a.n.share.SharePresenter;

/**
 * Gathers what the share image of one city shows: the weather summary cached by the city's page
 * (keyed by its address) and a share text picked at random; then hands them to ShareCompileActivity.
 * With nothing cached yet for the city (its page has not loaded weather), it says so and closes.
 */
public class DataGenerateActivity extends AppCompatActivity {

    public static final String EXTRA_AREA = "extra_area";

    public static void start(Context context, Area area) {
        Intent intent = new Intent(context, DataGenerateActivity.class);
        intent.putExtra(EXTRA_AREA, area);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Area area = (Area) getIntent().getSerializableExtra(EXTRA_AREA);
        SharePresenter presenter = ComponentRegistry.getInstance().get(SharePresenter.class);
        if (area == null || presenter.getShareWeatherInfo(area.getAddress(), true) == null) {
            ToastUtils2.showToastText(getString(R.string.share_no_data));
            finish();
            return;
        }
        ShareCompileActivity.start(this, area, presenter.randomShareContent());
        finish();
    }
}
