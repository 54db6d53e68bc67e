package scene.display;

import android.app.Activity;
import android.text.TextUtils;

import app.contract.ApiMarker;
import app.lifecycle.SceneManager;

/**
 * Keeps the lock page on screen (one at a time) and tells which lock page the config asks for:
 * "draw" (over the wallpaper), "native" or "baidu" (news feed), from the config key "lock_mode".
 */
public class SceneControl implements ApiMarker {
    private Activity activity;

    public void setActivity(Activity activity) {
        if (this.activity != null && this.activity != activity && !this.activity.isFinishing()) {
            this.activity.finish();
        }
        this.activity = activity;
    }

    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getLockMode() {
        SceneManager manager = scene.service.SceneManager.getInstance().get(SceneManager.class);
        String mode = manager == null ? null : manager.getValue("lock_mode");
        return TextUtils.isEmpty(mode) ? "native" : mode;
    }
}
