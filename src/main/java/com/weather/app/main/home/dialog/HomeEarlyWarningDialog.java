/*
 * Shows a weather alert in a dialog that cannot be cancelled by back or an outside touch, so only
 * the tv_know button closes it. onCreate binds the views, logs a show event and registers an
 * AdListener on the AdConfigManager. It then either binds the ad slot at once or requests it, and
 * fills the text from the alert passed to the constructor. onStart sizes the window to 90% of the
 * screen width, and dismiss unregisters the listener.
 */
package com.weather.app.main.home.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.weather.app.bean.AlertBean;

import app.util5.AirQualityUtils;

import app.services.ServiceLocator;
import app.ads.express.AdListener;
import app.ads.api.AdConfigManager;
import app.ads.api.AdSpec;
import lib.base.utils.DisplayUtils;
import app.lib.util.Logger;

/**
 * 类描述：气象预警提示
 */
public class HomeEarlyWarningDialog extends CMDialog {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    public TextView tvSubtitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.fl_ad)
    public FrameLayout mFlAd;
    /**
     * May be null. In that case onCreate still sets up the ad but leaves the three text views with
     * the layout's own text.
     */
    public AlertBean.AlertContentBean alert;
    public AdConfigManager adManager;
    public AdListener adListener;
    /**
     * 90% of the screen width, passed through DisplayUtils.px2dp. It is stored as a float and cast
     * to int at each ad call, which drops the fraction; for example, 388.8 becomes 388.
     */
    public float dialogWidth;

    public HomeEarlyWarningDialog(AppCompatActivity context, AlertBean.AlertContentBean alert) {
        super(context);
        this.alert = alert;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_early_warring);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialogWidth = DisplayUtils.px2dp(getContext(), DisplayUtils.getScreenWidth(getContext()) * 0.9f);
        Logger.logEvent("warming", "show", null);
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
                    adManager.checkPlacementLimit("view_dialog", "impression", (int) dialogWidth, 0);
                }
            }
        };
        // Registered before the placement check so that, when the slot is not yet enabled, the
        // load requested with the extra "dialog_creat" comes back to onAdLoaded and binds into
        // mFlAd.
        adManager.addListener(adListener);
        if (adManager.isPlacementEnabled("view_dialog")) {
            adManager.bindPlacement("view_dialog", mFlAd);
        } else {
            adManager.checkPlacementWithExtras("view_dialog", "dialog_creat", (int)dialogWidth, 0, "dialog_creat");
        }
        if (alert == null)
            return;
        tvTitle.setText(AirQualityUtils.getWarningTitle(alert.getCode()));
        // The string resource is a format pattern that receives the alert's source as its single
        // argument.
        tvSubtitle.setText(String.format(tvSubtitle.getResources().getString(R.string.dialog_home_early_source_text), alert.getSource()));
        tvContent.setText(alert.getDescription());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            float widthProgress = 0.9f;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            params.width = (int) (DisplayUtils.getScreenWidth(window.getContext()) * widthProgress);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @OnClick(R.id.tv_know)
    public void onViewClicked() {
        // Logs the click under the same "warming" category as the show event in onCreate, then
        // closes the dialog.
        Logger.logEvent("warming", "click", null);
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
