/*
 * Shows an almanac alert screen that lists today's suitable and taboo entries. onCreate first
 * copies the launch bean from the intent, then binds the views. It then asks the AlmanacService
 * from ComponentRegistry to load today's data, with this activity as the callback. onSuccess fills
 * the two text views and onError puts placeholders in both. onNewIntent refreshes only the bean,
 * not the displayed almanac.
 */
package com.weather.app.main.alert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weather.app.R;

import scene.display.SceneParams;
import ad.strategy.PlacementConfig;
import app.lifecycle.ActivityTracker;

import app.core.ComponentRegistry;
import app.almanac.AlmanacData;
import app.almanac.AlmanacService;
import app.ad.alert.AlertActivity;
import app.scene.activity.SceneJsonActivity;

import java.io.Serializable;

public class HuangLiAlertActivity extends AlertActivity implements AlmanacService.AlmanacCallback {

    @BindView(R.id.tv_calendar_suitable)
    public TextView tvCalendarSuitable;
    @BindView(R.id.tv_calendar_taboo)
    public TextView tvCalendarTaboo;
    @BindView(R.id.bt_action)
    public Button btAction;


    /**
     * Starts as an empty SceneParams and is replaced only when the intent carries a SceneParams
     * under "bean".
     */
    public SceneParams bean = new SceneParams();

    /**
     * A null intent, a missing extra or an extra of another type leaves bean unchanged. Exceptions
     * from reading the extra are printed and swallowed.
     */
    private void readBeanFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            Serializable serializableExtra = intent.getSerializableExtra("bean");
            if (serializableExtra instanceof SceneParams) {
                bean = (SceneParams) serializableExtra;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void start(Context context, SceneParams bean, PlacementConfig item) {
        if (context == null) {
            return;
        }
        Intent i = new Intent(context, HuangLiAlertActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        i.putExtra("bean", bean);
        if (item != null) {
            i.putExtra("item", item);
        }

        SceneJsonActivity.reported = true;

        context.startActivity(i);

        ActivityTracker.trackLaunch(context, i);
    }

    /**
     * The callbacks write to the bound text views, so this must run after ButterKnife.bind.
     */
    private void initAd() {
        AlmanacService alm = ComponentRegistry.getInstance().get(AlmanacService.class);
        alm.loadToday(this);
    }

    @Override
    public void onSuccess(AlmanacData mAlmanacData) {
        tvCalendarSuitable.setText(mAlmanacData.getDaySuitable());
        tvCalendarTaboo.setText(mAlmanacData.getDayTaboo());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so bean already holds the launch value while AlertActivity
        // sets up.
        readBeanFromIntent(getIntent());

        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_huangli_alert);
        ButterKnife.bind(this);
        initAd();

    }

    @Override
    public void onError(String e) {
        // On failure both lines show "---" instead of empty text.
        tvCalendarSuitable.setText("---");
        tvCalendarTaboo.setText("---");
    }

    @Override
    public void onNewIntent(Intent intent) {
        readBeanFromIntent(intent);
        super.onNewIntent(intent);
    }
}
