/*
 * Checks which of three system permissions the app still lacks, reports them to the registered
 * FixView listeners, and opens the settings screen for one of them. refreshFixItems rebuilds the
 * list from live system state on every call, stores it for getFixItems and then notifies
 * listeners. showFixTip takes one of the settings actions used below and opens that screen with
 * the guide toast.
 */
package app.permission.fix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.evvetec.permission.bean.FixItem;

import java.util.ArrayList;
import java.util.List;

import app.config2.FixWordsConfig;
import app.services.ServiceLocator;
import app.util3.ToastUtils2;
import cm.lib.core.im.CMObserver;

/**
 * The fix items the phone lets an app check: notifications (item 1), running in the background
 * without battery optimisation (item 4) and showing over other apps / the lock screen (item 5).
 */
public class FixManager extends CMObserver<FixView> implements FixContract {

    /**
     * Each refresh replaces this list rather than changing it, and the same list object goes to
     * the listeners. It stays empty until the first refresh.
     */
    private List<FixItem> fixItems = new ArrayList<>();

    @Override
    public void refreshFixItems() {
        Context context = ServiceLocator.getContext();
        FixWordsConfig words = FixWordsConfig.getInstance();
        // The texts must be loaded before the title and subtitle getters below read them.
        words.load(context);
        List<FixItem> items = new ArrayList<>();
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            items.add(new FixItem(1, words.getItem1Title(), words.getItem1Sub(), Settings.ACTION_APP_NOTIFICATION_SETTINGS));
        }
        // Both checks below use APIs added in Android 6.0 (API 23), so on older devices only the
        // notification item can appear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm != null && !pm.isIgnoringBatteryOptimizations(context.getPackageName())) {
                items.add(new FixItem(4, words.getItem4Title(), words.getItem4Sub(), Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
            }
            if (!Settings.canDrawOverlays(context)) {
                items.add(new FixItem(5, words.getItem5Title(), words.getItem5Sub(), Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
            }
        }
        // The list is stored before listeners run, so a listener that calls getFixItems already
        // gets the new list.
        fixItems = items;
        notifyListener(view -> view.onFixItemListRefresh(items));
        // When nothing is left to fix, listeners get the empty refresh first and then
        // onTaskFinish.
        if (items.isEmpty()) {
            notifyListener(FixView::onTaskFinish);
        }
    }

    @Override
    public List<FixItem> getFixItems() {
        return fixItems;
    }

    @Override
    public void showFixTip(String permission) {
        Context context = ServiceLocator.getContext();
        Intent intent = new Intent(permission);
        // The notification screen is given the package as an extra, and the overlay screen as a
        // "package:" URI so it opens this app's entry. Any other action, such as battery
        // optimisation, is sent with neither.
        if (Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(permission)) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(permission)) {
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        // Needed because the context is not necessarily an Activity, and starting an activity from
        // a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The toast is shown after the settings screen has been started.
        ToastUtils2.showGuideToast(context, ToastUtils2.TYPE_GUIDE_1);
    }
}
