package cm.logic.ui;

import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import lib.base.utils.PermissionUtils;
import lib.core.splash.SplashAd;
import lib.ui.BaseAppActivity;

/**
 * Base of the Wi-Fi splash: {@link #checkAndRequestPermissions()} asks for {@link #getPermissions()};
 * granted, it preloads the next screens' ads ({@link #requestAd()}) and shows the splash ad of
 * {@link #getSplashAdKey()} in {@link #getContainer()} for {@link #getDelayTime()} ms, then calls
 * {@link #goToMain()}. Refused, it shows {@link #getWarnText()} and calls
 * {@link #onPermissionRation(List)} for those it may ask for again, else
 * {@link #onPermissionDenied(List)} for those refused for good.
 */
public abstract class PermissionActivity extends BaseAppActivity {
    private SplashAd splashAd;

    /** Leaves the splash for the main screen. */
    public abstract void goToMain();

    /** Preloads the ads of the next screens. */
    public abstract void requestAd();

    @Nullable
    public abstract FrameLayout getContainer();

    public abstract String[] getPermissions();

    public abstract String getWarnText();

    public abstract long getDelayTime();

    public abstract void onPermissionDenied(List<String> list);

    public abstract void onPermissionRation(List<String> list);

    public abstract String getSplashAdKey();

    /** Starts the screens the launch intent leads to. */
    public abstract void routeLaunchIntent();

    public void launchMain() {
        routeLaunchIntent();
    }

    public void checkAndRequestPermissions() {
        PermissionUtils.requestPermissions(this, getPermissions(), (success, granted, deniedForever) -> {
            if (success) {
                requestAd();
                splashAd = new SplashAd(getSplashAdKey(), getContainer(), () -> {
                    if (!isFinishing()) {
                        goToMain();
                    }
                });
                splashAd.show(this, getDelayTime());
                return;
            }
            List<String> rationale = new ArrayList<>(PermissionUtils.getDeniedPermissions(this, getPermissions()));
            rationale.removeAll(deniedForever);
            Toast.makeText(this, getWarnText(), Toast.LENGTH_LONG).show();
            if (!rationale.isEmpty()) {
                onPermissionRation(rationale);
            } else {
                onPermissionDenied(deniedForever);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (splashAd != null) {
            splashAd.release();
        }
        super.onDestroy();
    }
}
