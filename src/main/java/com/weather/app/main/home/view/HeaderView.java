/*
 * Header view that inflates layout_home_header into itself, keeps its child views in final fields
 * and redraws them on each setData call. The AQI chip and the three alert labels share one relay
 * listener that reads childClickListener at click time, so setOnChildClickListener can be called
 * at any point without rewiring. The three ad containers are handed to the page as ViewGroups, and
 * removeBannerAd or release empties them. setData rebuilds the voice text each time it has
 * realtime data, so the voice button reads out the latest shown values.
 */
package com.weather.app.main.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weather.app.R;
import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.RealTimeBean;
import com.weather.app.core.voice.TextToSpeechMgr;

import app.ad.AdUtils;
import app.stats.HomeStats;
import app.util5.AirQualityUtils;
import app.weather.model.Skycon;

import java.util.List;

/**
 * Top of a city page: current temperature and sky, feels-like, humidity and wind, the AQI chip
 * (tv_quality) and up to three weather alerts (tv_alert, tv_alert2, tv_alert3), plus the ad
 * containers the page fills. Taps on the AQI chip and the alerts go to the child click listener.
 * The voice button (iv_voice), shown while voice broadcast is available, reads the weather shown out.
 */
public class HeaderView extends FrameLayout {

    public final TextView tvTemperature;
    public final TextView tvSkycon;
    public final ImageView ivSkycon;
    public final TextView tvDetail;
    public final TextView tvQuality;
    /**
     * Exactly three labels, in the order tv_alert, tv_alert2, tv_alert3. Alert i of the list goes
     * to label i, and alerts beyond the third are not shown.
     */
    public final TextView[] tvAlerts;
    public final ImageView ivVoice;
    public final FrameLayout flAdLeft;
    public final FrameLayout adContainer8;
    public final FrameLayout foxWall2Container;
    /**
     * Read on every click; while null, taps do nothing.
     */
    public View.OnClickListener childClickListener;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_home_header, this);
        tvTemperature = findViewById(R.id.tv_header_temperature);
        tvSkycon = findViewById(R.id.tv_header_skycon);
        ivSkycon = findViewById(R.id.iv_header_skycon);
        tvDetail = findViewById(R.id.tv_header_detail);
        tvQuality = findViewById(R.id.tv_quality);
        tvAlerts = new TextView[]{findViewById(R.id.tv_alert), findViewById(R.id.tv_alert2), findViewById(R.id.tv_alert3)};
        ivVoice = findViewById(R.id.iv_voice);
        flAdLeft = findViewById(R.id.fl_ad_left);
        adContainer8 = findViewById(R.id.fl_ad_container_8);
        foxWall2Container = findViewById(R.id.fl_fox_wall2);
        View.OnClickListener relay = v -> {
            if (childClickListener != null) {
                childClickListener.onClick(v);
            }
        };
        tvQuality.setOnClickListener(relay);
        for (TextView alert : tvAlerts) {
            alert.setOnClickListener(relay);
        }
    }

    public void setOnChildClickListener(View.OnClickListener listener) {
        this.childClickListener = listener;
    }

    /** At least height tall; taller when the texts and the ads placed in it need more. */
    public void setHeaderHeight(int height) {
        // Sets only a floor; the measured height can still exceed it.
        setMinimumHeight(height);
    }

    /**
     * daily is not read here. fragment supplies the strings and hosts the speech.
     */
    public void setData(Fragment fragment, RealTimeBean realtime, DailyBean daily, AlertBean alert, Area area) {
        // Without realtime nothing is updated, so the previous alerts and voice text stay.
        if (realtime == null) {
            return;
        }
        tvTemperature.setText(AirQualityUtils.formatTemperature(realtime.getTemperature()));
        // An empty sky name keeps the previous sky text and icon.
        if (!TextUtils.isEmpty(realtime.getSkycon())) {
            Skycon skycon = Skycon.fromName(realtime.getSkycon());
            tvSkycon.setText(skycon.getDisplayText(true));
            ivSkycon.setImageResource(skycon.getIconRes());
        }
        StringBuilder detail = new StringBuilder();
        // Humidity is a fraction: 0.65 becomes 65%. The parts are separated by two spaces.
        detail.append(fragment.getString(R.string.somatosensory)).append(' ')
                .append(AirQualityUtils.formatTemperature(realtime.getApparent_temperature()))
                .append("  ").append(fragment.getString(R.string.humidity)).append(' ')
                .append(Math.round(realtime.getHumidity() * 100)).append('%');
        // The wind part is added only when wind data is present.
        if (realtime.getWind() != null) {
            detail.append("  ").append(AirQualityUtils.getWindDirection(realtime.getWind().getDirection()))
                    .append(' ').append(fragment.getString(R.string.wind_speed_realtime,
                            AirQualityUtils.getWindLevel(realtime.getWind().getSpeed())));
        }
        tvDetail.setText(detail);
        RealTimeBean.AirQualityBean airQuality = realtime.getAir_quality();
        if (airQuality != null && airQuality.getAqi() != null) {
            // Uses the chn value, rounded: 57.5 becomes 58 and shows as the level text followed by
            // " 58".
            int aqi = Math.round(airQuality.getAqi().getChn());
            tvQuality.setVisibility(VISIBLE);
            tvQuality.setText(AirQualityUtils.getAirLevelText(aqi) + " " + aqi);
        } else {
            tvQuality.setVisibility(GONE);
        }
        List<AlertBean.AlertContentBean> alerts = alert == null ? null : alert.getContent();
        for (int i = 0; i < tvAlerts.length; i++) {
            // Null entries hide their label instead of leaving a blank one, and labels past the
            // end of the list are hidden.
            if (alerts != null && i < alerts.size() && alerts.get(i) != null) {
                tvAlerts[i].setVisibility(VISIBLE);
                tvAlerts[i].setText(AirQualityUtils.getWarningTitle(alerts.get(i).getCode()));
            } else {
                tvAlerts[i].setVisibility(GONE);
            }
        }
        // The visibility check logs the show event only once, when the button first appears. The
        // button is never hidden again here.
        if (AdUtils.canUseVoiceBroadcast() && ivVoice.getVisibility() != VISIBLE) {
            ivVoice.setVisibility(VISIBLE);
            HomeStats.logVoiceShow();
        }
        // Built from the view texts after the update, so the speech matches the screen. The click
        // listener below captures it.
        String speech = tvSkycon.getText() + " " + tvTemperature.getText() + " " + detail;
        ivVoice.setOnClickListener(v -> {
            HomeStats.logVoicePlay(false);
            // onStart and onDone2 toggle the selected state, so the button reflects playback.
            TextToSpeechMgr.getInstance().speak(fragment, speech, new TextToSpeechMgr.SpeechCallback() {
                @Override
                public void onStart() {
                    ivVoice.setSelected(true);
                }

                @Override
                public void onDone2() {
                    ivVoice.setSelected(false);
                }
            });
        });
    }

    public ViewGroup getAdContainer8() {
        return adContainer8;
    }

    public ViewGroup getFlAdLeft() {
        return flAdLeft;
    }

    public ViewGroup getFoxWall2Container() {
        return foxWall2Container;
    }

    /**
     * Clears only container 8; the left container and the fox wall container keep their content.
     */
    public void removeBannerAd() {
        adContainer8.removeAllViews();
    }

    /**
     * Drops the click listener and empties all three ad containers. The views are kept, so setData
     * still works afterwards.
     */
    public void release() {
        childClickListener = null;
        adContainer8.removeAllViews();
        flAdLeft.removeAllViews();
        foxWall2Container.removeAllViews();
    }
}
