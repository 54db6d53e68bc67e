package lib.core.splash;

import android.view.ViewGroup;
import android.widget.Toast;

import com.alvaza.cmwifi.HApplication;

import lib.base.utils.PermissionUtils;
import lib.ui.BaseAppActivity;

/**
 * Base of the weather splash. {@link #startSplash()} (once per screen) asks for
 * {@link #getPermissions()}; granted, it calls {@link #onSplashPermissionGet()}, refused,
 * {@link #onPermissionDenied()}, shows {@link #getPermissionTip()} and starts the work that waits for
 * the user's consent ({@link #initAfterPermission()}), as the screens after it need the server. Either
 * way it then shows the splash ad of {@link #getAdPlacement()} in {@link #getAdContainer()} for
 * {@link #getSplashDuration()} ms and calls {@link #goToMain()}.
 */
public abstract class BaseSplashActivity extends BaseAppActivity {
    private boolean splashStarted;
    private SplashAd splashAd;

    public abstract ViewGroup getAdContainer();

    public abstract long getSplashDuration();

    /** The permissions are granted. */
    public abstract void onSplashPermissionGet();

    /** At least one permission is refused. */
    public abstract void onPermissionDenied();

    public abstract String getAdPlacement();

    public abstract String[] getPermissions();

    /** Shown when a permission is refused. */
    public abstract String getPermissionTip();

    public abstract void goToMain();

    /**
     * Asks for the permissions, then shows the splash ad; runs once per screen however often it is
     * called.
     */
    public void startSplash() {
        if (splashStarted) {
            return;
        }
        splashStarted = true;
        PermissionUtils.requestPermissions(this, getPermissions(), (success, granted, deniedForever) -> {
            if (success) {
                onSplashPermissionGet();
            } else {
                onPermissionDenied();
                Toast.makeText(this, getPermissionTip(), Toast.LENGTH_LONG).show();
                initAfterPermission();
            }
            splashAd = new SplashAd(getAdPlacement(), getAdContainer(), () -> {
                if (!isFinishing()) {
                    goToMain();
                }
            });
            splashAd.show(this, getSplashDuration());
        });
    }

    /** The start-up work that waits for the user's consent. */
    public void initAfterPermission() {
        HApplication.getInstance().initAfterPermission();
    }

    /** Where the splash was opened from (the "from" extra of its intent). */
    public String getSplashFrom() {
        return getIntent() == null ? null : getIntent().getStringExtra("from");
    }

    @Override
    protected void onDestroy() {
        if (splashAd != null) {
            splashAd.release();
        }
        super.onDestroy();
    }
}
