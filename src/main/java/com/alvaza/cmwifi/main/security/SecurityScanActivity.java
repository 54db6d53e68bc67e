/*
 * Runs a timed count of the installed apps on a Scheduler. Each tick raises the shown number by
 * one until it reaches the package count; then the timer stops and the result panel, always
 * reporting zero problems, replaces the counting panel. Clicks then go through onViewClicked,
 * which either closes the screen or moves on to the end screen.
 */
package com.alvaza.cmwifi.main.security;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.view.security.SecurityScanView;

import app.base.BaseActivity;
import app.contract.Scheduler;
import app.services.ServiceLocator;

import java.util.List;

/**
 * Security scan: counts the installed apps one tick at a time (first panel), then shows the
 * result (second panel); continuing opens SecurityEndActivity. The clipboard row clears the
 * clipboard first.
 */
public class SecurityScanActivity extends BaseActivity {
    /**
     * Delay before the first tick and between ticks. With 120 apps the count reaches 120 at 6000
     * ms, and the result shows on the next tick at 6050 ms.
     */
    public static final long TICK_MS = 50L;

    public SecurityScanView securityScanListView;
    public LottieAnimationView lottieScan;
    public TextView tvNum;
    public TextView tvProblemNum;
    public LinearLayout rlFirst;
    public RelativeLayout rlSecond;
    public ImageView imageBackSecurity;
    public ImageView imageBackSecurity2;
    public TextView tvStatus;
    public TextView tvStatuDetail;
    public LinearLayout linAppLock;
    public LinearLayout linClipbrd;
    public LinearLayout linBottomClipbrd;
    public TextView tvBottomClick;
    public TextView tvAppsize;
    public LinearLayout linDanger;
    public LinearLayout llNoAntivirus;
    public LinearLayout llProtection;
    public LinearLayout llHistory;
    public LinearLayout llSafe;
    public LinearLayout linTop;

    public Scheduler timer;
    public int appCount;
    public int scanned;

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_scan;
    }

    @Override
    public void initView() {
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        appCount = packages.size();
        rlFirst.setVisibility(View.VISIBLE);
        rlSecond.setVisibility(View.GONE);
        tvNum.setText("0");
        timer = ServiceLocator.getInstance().createInstance(Scheduler.class);
        timer.start(TICK_MS, TICK_MS, tick -> {
            // Ignores ticks while tvNum is unset, so a tick never writes to a missing view.
            if (tvNum == null) {
                return;
            }
            if (scanned < appCount) {
                scanned++;
                tvNum.setText(String.valueOf(scanned));
                return;
            }
            // Reached on the first tick after scanned equals appCount. With no packages listed,
            // that is the very first tick.
            timer.stop();
            showResult();
        });
    }

    public void showResult() {
        rlFirst.setVisibility(View.GONE);
        rlSecond.setVisibility(View.VISIBLE);
        tvAppsize.setText(String.valueOf(appCount));
        tvProblemNum.setText("0");
    }

    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.image_back_security || id == R.id.image_back_security2) {
            finish();
            return;
        }
        // The clipboard row clears the clipboard and hides the bottom clipboard row. It then falls
        // through, like any other non-back click, to the end screen.
        if (id == R.id.lin_clipbrd) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.clearPrimaryClip();
            }
            linBottomClipbrd.setVisibility(View.GONE);
        }
        SecurityEndActivity.start(this, getFrom());
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops the ticks so none run after the activity is gone.
        if (timer != null) {
            timer.stop();
        }
        super.onDestroy();
    }
}
