/*
 * Shows a disaster warning alert screen whose title, source line and description come from a
 * warning stored as JSON in shared preferences. start launches it from any Context. onCreate binds
 * the three text views with ButterKnife and then fills them through initAd, which has to come
 * after binding because it writes to those fields.
 */
package com.weather.app.main.alert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.weather.app.R;
import com.weather.app.bean.AlertBean;

import scene.display.SceneParams;
import ad.strategy.PlacementConfig;
import app.lifecycle.ActivityTracker;

import app.util2.NetworkUtil;
import app.ad.alert.AlertActivity;
import app.scene.activity.SceneJsonActivity;
import app.util5.AirQualityUtils;

/**
 * 预警
 */
public class DisasterAlertActivity extends AlertActivity {


    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_subtitle)
    public TextView mTvSubtitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;


    /**
     * Does nothing for a null context. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK, which
     * Android requires when starting an activity from outside an activity. item is attached only
     * when non-null, and SceneJsonActivity.reported is set before the launch, which is then passed
     * to ActivityTracker.
     */
    public static void start(Context context, SceneParams bean, PlacementConfig item) {
        if (context == null) {
            return;
        }
        Intent i = new Intent(context, DisasterAlertActivity.class);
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

    private void initAd() {
        // A missing warring_info entry defaults to an empty string, which Gson parses to null, so
        // the early return leaves the layout text in place.
        SharedPreferences sp = NetworkUtil.getSharedPreferences(this, "default", Context.MODE_PRIVATE);
        String warringInfo = sp.getString("warring_info", "");
        Gson gs = new Gson();
        AlertBean.AlertContentBean json = gs.fromJson(warringInfo, AlertBean.AlertContentBean.class);

        if (json == null) {
            return;
        }

        // The title text is derived from the warning code, and the subtitle inserts the source
        // into a format string resource.
        mTvTitle.setText(AirQualityUtils.getWarningTitle(json.getCode()));
        mTvSubtitle.setText(String.format(mTvSubtitle.getResources().getString(R.string.dialog_home_early_source_text), json.getSource()));
        mTvContent.setText(json.getDescription());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance closes itself at once instead of rebuilding its views from saved
        // state.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_warring_alert);
        ButterKnife.bind(this);
        initAd();
    }
}
