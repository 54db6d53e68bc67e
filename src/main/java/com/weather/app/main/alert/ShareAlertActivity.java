package com.weather.app.main.alert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weather.app.R;

import ad.strategy.PlacementConfig;
import app.ad.alert.AlertActivity;
import app.core.ComponentRegistry;
import app.scene.activity.SceneJsonActivity;
import core.scene.utils.ActivityStarter;
import j.v.a.n.share.SharePresenter;
import scene.display.SceneParams;

/**
 * The pop-up of the share scene: one of the share texts; its button opens the app, which goes on
 * to share the default city's weather.
 */
public class ShareAlertActivity extends AlertActivity {

    public TextView tvContent;

    public static void start(Context context, SceneParams bean, PlacementConfig item) {
        if (context == null) {
            return;
        }
        Intent i = new Intent(context, ShareAlertActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("bean", bean);
        if (item != null) {
            i.putExtra("item", item);
        }
        SceneJsonActivity.reported = true;
        ActivityStarter.start(context, i);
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
