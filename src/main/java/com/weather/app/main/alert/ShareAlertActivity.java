package com.weather.app.main.alert;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weather.app.R;

import ad.strategy.PlacementConfig;
import app.ad.alert.AlertActivity;
import app.core.ComponentRegistry;
import j.v.a.n.share.SharePresenter;
import scene.display.SceneParams;

/**
 * The pop-up of the share scene: one of the share texts; its button opens the app, which goes on
 * to share the default city's weather.
 */
public class ShareAlertActivity extends AlertActivity {

    public TextView tvContent;

    public static void start(Context context, SceneParams bean, PlacementConfig item) {
        launch(context, ShareAlertActivity.class, bean, item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_share_alert);
        tvContent = findViewById(R.id.tv_content);
        tvContent.setText(ComponentRegistry.getInstance().get(SharePresenter.class).randomShareContent());
    }
}
