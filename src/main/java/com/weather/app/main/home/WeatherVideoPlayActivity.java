/*
 * Plays short videos in a JzvdStd player on a full-screen page. initViews registers a VideoLoader
 * listener and asks the loader to load. A type 0 result starts the returned URL right away if the
 * page is resumed; otherwise the URL is parked in pendingVideoUrl for onResume. onPause releases
 * every Jzvd player, back presses log the playback fraction before Jzvd may consume them, and
 * onDestroy removes the listener.
 */
package com.weather.app.main.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.weather.app.R;

import app.core.ComponentRegistry;
import app.weather.video.VideoLoader;
import app.ad.AdUtils;
import app.weather.common.ui.ad.ChildAdHelper;
import app.ui.base.BaseStatusBarActivity;
import app.stats.HomeStats;
import app.util5.SystemUtils;

import cn.jzvd.Jzvd;

import java.math.BigDecimal;

/**
 * 类描述：短视频播放页面
 */
public class WeatherVideoPlayActivity extends BaseStatusBarActivity {
    @BindView(R.id.jzVideo)
    public JzvdStd jzVideo;
    public VideoLoader adManager;
    public VideoLoader.VideoListener adListener;
    /**
     * Holds at most one URL, so a later result overwrites an earlier one that has not yet played.
     */
    private String pendingVideoUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_weather_video_play_layout;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        ProgressBar mProgressBar = jzVideo.bottomProgressBar;
        int max = mProgressBar.getMax();
        int nowDuring = mProgressBar.getProgress();
        // Playback fraction rounded half-up to two places. For example, progress 37 of max 120
        // gives 0.3083 and logs "0.31".
        String value = new BigDecimal(nowDuring * 1.0f / max).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        HomeStats.logVideoProgress(value);

        // Progress is logged on every press, even when Jzvd.backPress consumes it and the page
        // stays open.
        if (Jzvd.backPress())
            return;
        super.onBackPressed();
    }

    @Override
    public void initViews() {
        SystemUtils.setTransparentStatusBar(this);
        adManager = ComponentRegistry.getInstance().create(VideoLoader.class);
        adListener = (type, videoBean) -> {
            if (type == 0) {
                // Only type 0 plays, and only while the state is RESUMED; otherwise the URL is kept
                // and played in onResume.
                if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                    jzVideo.setUp(videoBean.getVideoUrl(), "");
                    jzVideo.startVideo();
                } else {
                    pendingVideoUrl = videoBean.getVideoUrl();
                }
            }
        };
        adManager.addListener(adListener);
        adManager.loadVideos();
        // This is a static flag, so it holds for every Jzvd player in the process, not just this
        // page.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        // When shouldSkipAd returns true, ChildAdHelper places its content into flVideo under the
        // tag "weathervideo".
        if (AdUtils.shouldSkipAd())
            ChildAdHelper.attach(getSupportFragmentManager(), R.id.flVideo, "weathervideo");
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, WeatherVideoPlayActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingVideoUrl != null) {
            jzVideo.setUp(pendingVideoUrl, "");
            jzVideo.startVideo();
            pendingVideoUrl = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases all players. A video stopped here is not restarted by onResume unless a URL is
        // still pending.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.removeListener(adListener);
        }
    }
}
