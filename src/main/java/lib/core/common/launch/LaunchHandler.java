package lib.core.common.launch;

import android.content.Intent;

import app.contract.ApiMarker;
import app.util2.IpUtils;

/**
 * Decides whether a launcher start of a splash needs the splash at all: while it is enabled and a
 * main screen still runs, a plain launcher intent is taken here, and the splash only ends (the main
 * screen comes back to the front). Off until a main screen turns it on; the splashes turn it off
 * once they have shown the wallpaper page. Also reached as SettingsManager, CoreStateMgr and
 * FeatureFlags.
 */
public class LaunchHandler implements ApiMarker {
    private volatile boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * True when the intent is taken: the caller then ends without starting the main screen.
     */
    public boolean handleIntent(Intent intent) {
        return enabled && intent != null && Intent.ACTION_MAIN.equals(intent.getAction()) && IpUtils.isMainAlive();
    }
}
