package app.ads.express;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The host of the express-ad SDK: the main-thread handler the loaders post their timeouts on, and
 * the activity in front, which the SDK's dislike (close) dialog needs.
 */
public class AdSdkHost implements Application.ActivityLifecycleCallbacks {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public Activity activity;

    public AdSdkHost(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public static Handler getHandler(AdSdkHost host) {
        return host.handler;
    }

    @Override
    public void onActivityResumed(Activity a) {
        activity = a;
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (activity == a) {
            activity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
