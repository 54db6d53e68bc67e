/*
 * Shows a dialog with a title, description, weather line and tips, plus an ad slot in a
 * FrameLayout. Callers set the four values through the setters before the dialog is created.
 * onCreate binds the views, hooks an AdListener onto the AdConfigManager from ServiceLocator, and
 * then copies the values into the TextViews once. onStart sizes the window to 90% of the screen
 * width each time it starts, and dismiss unregisters the listener that onCreate added.
 */
package com.weather.app.main.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cm.lib.view.CMDialog;

import com.weather.app.R;

import app.services.ServiceLocator;
import app.ads.express.AdListener;
import app.ads.api.AdConfigManager;
import app.ads.api.AdSpec;
import lib.base.utils.DisplayUtils;

/**
 * 类描述：生活指数弹窗
 */
public class LifeIndexDialog extends CMDialog {
    @BindView(R.id.tv_life_index_title)
    public TextView tvLifeIndexTitle;
    @BindView(R.id.tv_life_index_desc)
    public TextView tvLifeIndexDesc;
    @BindView(R.id.tv_weather)
    public TextView tvWeather;
    @BindView(R.id.tv_life_index_tips)
    public TextView tvLifeIndexTips;
    @BindView(R.id.fl_ad)
    public FrameLayout mFlAd;
    /**
     * Both are set in onCreate. dismiss checks them for null because it can run before onCreate
     * has assigned them.
     */
    public AdConfigManager adManager;
    public AdListener adListener;
    /**
     * These are read only in onCreate, so setter calls made after the dialog is created do not
     * change the shown text. titleRes must be a valid string resource id, because it goes to
     * setText(int).
     */
    public int titleRes;
    public String desc;
    public String weather;
    public String tips;

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public LifeIndexDialog(AppCompatActivity context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_life_index_tip);
        ButterKnife.bind(this);
        Context context = getContext();
        float width = 0.9f;
        // Width of the ad slot: 90% of the screen width in pixels, passed through
        // DisplayUtils.px2dp. For a 1080 px screen the value before conversion is 972. The
        // listener below captures it for impression checks.
        int w_dp = DisplayUtils.px2dp(context, (int) (DisplayUtils.getScreenWidth(context) * width));
        adManager = ServiceLocator.getInstance().get(AdConfigManager.class);
        adListener = new AdListener() {
            @Override
            public void onAdLoaded(AdSpec spec, Object extra) {
                if ("view_dialog".equals(spec.getNetworkName())) {
                    if ("dialog_creat".equals(extra)) {
                        adManager.bindPlacement("view_dialog", mFlAd);
                    }
                }
            }

            @Override
            public void onAdImpression(AdSpec spec, Object extra) {
                if (adManager != null && "view_dialog".equals(spec.getNetworkName())) {
                    adManager.checkPlacementLimit("view_dialog", "impression", w_dp, 0);
                }
            }
        };
        // The listener is added before the placement check so that a load started by
        // checkPlacementWithExtras reaches onAdLoaded. onAdLoaded binds only when the name is
        // "view_dialog" and the extra is "dialog_creat", so other loads are ignored.
        adManager.addListener(adListener);
        if (adManager.isPlacementEnabled("view_dialog")) {
            adManager.bindPlacement("view_dialog", mFlAd);
        } else {
            adManager.checkPlacementWithExtras("view_dialog", "dialog_creat", w_dp, 0, "dialog_creat");
        }
        tvLifeIndexTitle.setText(titleRes);
        tvLifeIndexDesc.setText(desc);
        tvWeather.setText(weather);
        tvLifeIndexTips.setText(tips);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A transparent background leaves only the layout's own drawing visible around the
            // 90%-wide content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            float width = 0.9f;
            params.width = (int) (DisplayUtils.getScreenWidth(window.getContext()) * width);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (adManager != null && adListener != null) {
            adManager.removeListener(adListener);
        }
    }
}
