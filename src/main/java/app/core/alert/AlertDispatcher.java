/*
 * Keeps a first-in, first-out queue of pending scene requests and routes scene names to alert
 * providers. enqueue appends a PendingAlert. consume inspects only the head and lets a
 * caller-supplied QueueFilter decide whether it leaves, with a cap of two pass-overs. dispatch
 * works apart from the queue: it maps a scene name to one of the AlertProvider implementations
 * held by ComponentRegistry and asks that provider to show the alert.
 */
package app.core.alert;

import android.text.TextUtils;

import app.core.ComponentRegistry;
import app.core.QueueFilter;
import ad.strategy.PlacementConfig;
import scene.display.SceneParams;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

public class AlertDispatcher implements AlertQueue{
    // 待展示弹窗队列
    public ArrayDeque<PendingAlert> pending = new ArrayDeque<>();

    
    /**
     * The four scenes that resolveProvider sends to PullAlertProvider.
     */
    public final List<String> pullNames = Arrays.asList(PULL_TODAY, PULL_TOMORROW, PULL_AQI, PULL_INDEX);

    @Override
    public void enqueue(SceneParams d) {
        PendingAlert a = new PendingAlert(d.scene, d);
        pending.offer(a);
    }

    /**
     * Only the head is examined. It leaves when the filter accepts it or its count is at least 2;
     * otherwise it stays, one count higher, and every later entry waits behind it.
     */
    @Override
    public void consume(QueueFilter filter) {
        PendingAlert e = pending.peek();
        if (e == null) return;

        // Example: a head the filter rejects goes from count 0 to 1 on the first call and from 1
        // to 2 on the second, and the third call polls it whatever the filter says.
        if (filter.accept(e) || e.getCount() >= 2) {
            pending.poll();
        } else {
            e.increment();
        }
    }


    // 路由到对应 Provider
    @Override
    public boolean dispatch(String scene, String trigger, int count, PlacementConfig adListener) {
        // Returns false and shows nothing when the scene has no matching branch, including a null
        // scene, or when the registry lookup gives null.
        AlertProvider p = resolveProvider(scene);
        if (p != null) {
            p.show(scene, trigger, count, adListener);
            return true;
        }
        return false;
    }

    private AlertProvider resolveProvider(String scene) {
        // TextUtils.equals accepts a null scene. The calendar scene goes to BasicAlertProvider,
        // not to the pull providers.
        if (TextUtils.equals(scene, PULL_CALENDAR)) {
            return ComponentRegistry.getInstance().get(AlertProvider.class, BasicAlertProvider.class);
        } else if (pullNames.contains(scene)) {
            return ComponentRegistry.getInstance().get(AlertProvider.class, PullAlertProvider.class);
        } else if (TextUtils.equals(scene, PULL_NEWS)) {
            return ComponentRegistry.getInstance().get(AlertProvider.class, NewsAlertProvider.class);
        } else if (TextUtils.equals(scene, PULL_SHARE)) {
            return ComponentRegistry.getInstance().get(AlertProvider.class, ShareAlertProvider.class);
        } else if (TextUtils.equals(scene, PULL_WARNING)) {
            return ComponentRegistry.getInstance().get(AlertProvider.class, DisasterAlertProvider.class);
        }
        return null;
    }
}
