/*
 * Shows a news item from NewsAlertProvider as an alert with a picture, title and description.
 * onCreate reads the launch bean, binds the views and calls bindNews. onNewIntent repeats the bean
 * read and bindNews, so a reused instance shows the provider's current item. bindNews closes the
 * screen when there is no item. Otherwise it picks an image URL, sizes the image view from
 * dimensions encoded in that URL and loads the image with Glide.
 */
package com.weather.app.main.alert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidquery.AQuery;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.weather.app.R;
import com.weather.app.view.SizeFixImageView;

import scene.display.SceneParams;
import ad.strategy.PlacementConfig;
import app.lifecycle.ActivityTracker;

import app.lib.util.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.core.ComponentRegistry;
import app.core.alert.AlertProvider;
import app.core.alert.NewsAlertProvider;
import app.ad.alert.AlertActivity;
import app.scene.activity.SceneJsonActivity;

import java.io.Serializable;
import java.util.List;

public class NewsAlertActivity extends AlertActivity {

    @BindView(R.id.imageView)
    public SizeFixImageView imageView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.root)
    public View root;

    /**
     * Starts as an empty SceneParams and is replaced only when an intent carries a SceneParams
     * under "bean"; read failures are printed and ignored.
     */
    public SceneParams bean = new SceneParams();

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

    private void initAd() {
    }

    /**
     * Returns the number formed by the leading digits of s, or 0 when there are none or they
     * overflow an int. For example, "360.jpg" gives 360, and "abc" gives 0 because the empty match
     * makes parseInt throw.
     */
    private static int parseLeadingInt(String s) {
        String digits = s.replaceFirst("^(\\d*).*$", "$1");
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void bindNews() {

        // The provider is resolved through the AlertProvider interface and cast to
        // NewsAlertProvider to reach getCurrentAd.
        NewsAlertProvider newsProvider = (NewsAlertProvider) ComponentRegistry.getInstance().resolve(AlertProvider.class, NewsAlertProvider.class);
        IBasicCPUData data = newsProvider.getCurrentAd();
        // Without an item or a bound image view there is nothing to show, so the screen closes.
        if (data == null || imageView == null) {
            finish();
            return;
        }

        // Takes the first small image URL and falls back to the first full-size image URL when
        // that is null or empty.
        String url = null;
        List<String> urls = data.getSmallImageUrls();
        if (urls != null && urls.size() > 0) {
            url = urls.get(0);
        }

        if (TextUtils.isEmpty(url)) {
            urls = data.getImageUrls();
            if (urls != null && urls.size() > 0) {
                url = urls.get(0);
            }
        }

        // image size is encoded after the last "@" as e.g. "w_640,h_360"
        if (!TextUtils.isEmpty(url)) {
            // With no "@", lastIndexOf returns -1 and the +1 below starts the substring at 0, so
            // the whole URL is scanned for size pieces.
            int beginIndex = url.lastIndexOf("@");
            int w = 0;
            int h = 0;
            beginIndex += 1;
            String cie = url.substring(beginIndex);
            String[] split = cie.split(",");
            for (String s : split) {
                // Only pieces that split into exactly two parts on "_" count, and a later w or h
                // piece overwrites an earlier one.
                String[] wh = s.split("_");
                if (wh.length == 2) {
                    if ("w".equals(wh[0])) {
                        w = parseLeadingInt(wh[1]);
                    }
                    if ("h".equals(wh[0])) {
                        h = parseLeadingInt(wh[1]);
                    }
                }
            }
            // The ratio is set only when both sizes are non-zero, which also avoids dividing by
            // zero. For "img@w_640,h_360" the rate is 360 / 640 = 0.5625.
            if (w != 0 && h != 0) {
                imageView.setRate((h * 1f) / w);
            }
        }

        Logger.log("aaaa", "init: " + url + "   " + data.getTitle() + "   " + data.getDesc());

        List<String> mainPictures = data.getImageUrls();
        List<String> smallPictures = data.getSmallImageUrls();
        Log.d("aaa", "showNews: " + data.getType() + "  " + mainPictures + "   " + smallPictures);
        // AQuery sets the title and description text on the bound views.
        AQuery maQuery = new AQuery(this);
        maQuery.id(tvTitle).text(data.getTitle());
        maQuery.id(tvContent).text(data.getDesc());

        // Memory and disk caching are both turned off, so each bind fetches the image again.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        Glide.with(this).load(url)
                .apply(options)
                .apply(options)
                .into(imageView);
    }

    public static void start(Context context, SceneParams bean, PlacementConfig item) {
        if (context == null) {
            return;
        }
        Intent i = new Intent(context, NewsAlertActivity.class);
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so bean holds the launch value during AlertActivity's setup.
        readBeanFromIntent(getIntent());

        super.onCreate(savedInstanceState);
        // A restored instance finishes at once rather than rebuilding from saved state.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_news_alert);
        ButterKnife.bind(this);
        initAd();
        bindNews();
    }

    @Override
    public void onNewIntent(Intent intent) {
        readBeanFromIntent(intent);
        super.onNewIntent(intent);
        // Rebinding after a new intent redraws the views with whatever item the provider holds
        // now, or closes the screen if it holds none.
        bindNews();
    }
}
