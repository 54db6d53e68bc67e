/*
 * Shows the ad placement named view_main_show in a dialog that cannot be cancelled.
 * registerAdListener subscribes to the ad manager so that a load event for that name shows the
 * dialog and a close event dismisses it. show sets a shared SwitchFlags flag, and the load handler
 * shows the dialog only while that flag is off. onStart sizes the window, binds the placement into
 * the card container and reveals the close icon when the placement is enabled. removeAdListener
 * undoes the subscription.
 */
package com.weather.app.main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cm.lib.view.CMDialog;

import com.weather.app.R;
import com.weather.app.view.CardContainer;

import lib.base.utils.DisplayUtils;
import app.services.ServiceLocator;
import app.ads.express.AdListener;
import app.ads.api.AdSpec;
import app.ads.api.AdConfigManager;
import app.core.SwitchFlags;

public class MainAdDialog extends CMDialog {

    @BindView(R.id.iv_close)
    public ImageView mIvClose;

    @BindView(R.id.ad_container)
    public CardContainer mAdContainer;

    public AdListener adListener;

    public MainAdDialog(AppCompatActivity activity) {
        super(activity, R.style.AppTheme_CustomDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main_ad);
        // Back presses and outside touches do nothing, so the close icon and an ad close event are
        // the ways out.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AdDialogAnimStyle);
        }
        // Binding must come after setContentView so the ids can be found in the dialog's view
        // tree.
        ButterKnife.bind(this);
        mIvClose.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            //设置Window背景色为透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置Dialog宽度
            params.width = (int) (DisplayUtils.getScreenWidth(window.getContext()) * 0.9f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(params);
        }

        // Checked on every start; when disabled, nothing is bound and the close icon keeps its
        // layout visibility.
        if (isMainAdEnabled()) {
            ServiceLocator.getInstance().get(AdConfigManager.class).bindPlacement("view_main_show", mAdContainer);
            mIvClose.setVisibility(View.VISIBLE);
            adjustAdPadding();
        }
    }

    private void adjustAdPadding() {
        // Any failure, such as an empty container making getChildAt(0) return null, is swallowed
        // and leaves the padding unchanged; otherwise an ad whose class name contains that text
        // gets 16dp on every side.
        try {
            View ad = mAdContainer.getChildAt(0);
            Context context = getContext();
            if (ad.getClass().getName().contains("kwad")) {
                int padding = DisplayUtils.dp2px(context, 16);
                ViewCompat.setPaddingRelative(mAdContainer, padding, padding, padding, padding);
            }
        } catch (Exception ignore) {
        }
    }

    public static boolean isMainAdEnabled() {
        return ServiceLocator.getInstance().get(AdConfigManager.class).isPlacementEnabled("view_main_show");
    }

    @Override
    public void show() {
        super.show();
        SwitchFlags.getInstance().setEnabled(true);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    public void removeAdListener() {
        AdConfigManager adService = ServiceLocator.getInstance().get(AdConfigManager.class);
        // Only the listener last stored by registerAdListener is removed; before any registration
        // this does nothing.
        if (adListener != null) {
            adService.removeListener(adListener);
        }
    }

    public void registerAdListener() {
        AdConfigManager adService = ServiceLocator.getInstance().get(AdConfigManager.class);
        adService.addListener(adListener = new AdListener() {
            @Override
            public void onAdLoaded(@NonNull AdSpec adSpec, Object view) {
                super.onAdLoaded(adSpec, view);
                SwitchFlags rateFlags = SwitchFlags.getInstance();
                // Requires both a matching name and an unset flag; because show sets the flag,
                // another load event while it stays set is ignored.
                if (TextUtils.equals("view_main_show", adSpec.getNetworkName()) && !rateFlags.getEnabled()) {
                    show();
                }
            }

            @Override
            public void onAdClosed(@NonNull AdSpec adSpec, Object view) {
                super.onAdClosed(adSpec, view);
                if (TextUtils.equals("view_main_show", adSpec.getNetworkName())) {
                    dismiss();
                }
            }
        });

    }

}
