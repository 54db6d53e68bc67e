/*
 * Builds a black full-screen layout in code, with a centred container for the ad and a close mark
 * at the top end. It then asks the ad manager to attach the loaded ad for the key. If nothing is
 * attached, the page finishes at once. A close is reported to the manager only for a page that
 * really showed an ad.
 */
package cm.tt.cmmediationchina.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.api.AdConfigManager;
import app.ads.core.AdConfigManagerImpl;
import app.services.ServiceLocator;

/**
 * The page (interstitial) ad: shows the loaded ad of the placement key given in EXTRA_KEY over the
 * screen, with a close mark; closing it tells the manager, which reports onAdClosed.
 */
public class NativeInterstitialAdActivity extends Activity {

    public static final String EXTRA_KEY = "ad_key";

    private String adKey;
    /**
     * Guards onDestroy, so a page that never showed an ad reports no close.
     */
    private boolean shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adKey = getIntent().getStringExtra(EXTRA_KEY);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        FrameLayout container = new FrameLayout(this);
        root.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(this);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        // These values are raw pixels, not density-scaled.
        close.setPadding(32, 32, 32, 32);
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        // adKey is null when the intent has no EXTRA_KEY, and the manager decides what that means.
        shown = manager().attachPage(adKey, container);
        if (!shown) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shown) {
            manager().onPageClosed(adKey);
        }
    }

    /**
     * Assumes the service registered for AdConfigManager is an AdConfigManagerImpl; any other type
     * throws ClassCastException here.
     */
    private static AdConfigManagerImpl manager() {
        return (AdConfigManagerImpl) ServiceLocator.getInstance().get(AdConfigManager.class);
    }
}
