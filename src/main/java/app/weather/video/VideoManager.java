/*
 * Loads the weather video by asking two sources at once and delivering the best answer on the main
 * thread. loadVideos adds one slot per source priority to a ResultCollector and starts both
 * fetches. The collector posts a message once the highest-priority successful source is known, or
 * once all sources have failed. The handler then clears loading and passes the code and entry to
 * listeners.
 */
package app.weather.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cm.lib.core.im.CMObserverIntelligence;

import java.util.TreeSet;

public class VideoManager extends CMObserverIntelligence<VideoLoader.VideoListener> implements VideoLoader {
    public static final int MSG_RESULT = 0;
    public static final int MSG_EMPTY = 1;

    public VideoSource primarySource;
    public VideoSource weatherSource;
    /**
     * Cleared only in the handler, so a new load starts only after the previous one has posted its
     * message.
     */
    public boolean loading;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            loading = false;
            notifyListener(l -> l.onVideoReady(msg.what, (CacheEntry) msg.obj));
        }
    };

    public VideoManager() {
        initSources();
        // T8() here was a call into the observer library's base class, which has no such member here
    }

    private void initSources() {
        primarySource = new PrimaryVideoSource();
        // The collector matches results to slots by priority, so the two values must differ. 100
        // above 99 makes the primary source win when both succeed.
        primarySource.setPriority(100);
        weatherSource = new WeatherSiteVideoSource();
        weatherSource.setPriority(99);
    }

    @Override
    public void loadVideos() {
        if (loading)
            return;
        loading = true;
        ResultCollector collector = new ResultCollector();
        final SourceSlot primarySlot = new SourceSlot(primarySource.getPriority());
        collector.addSlot(primarySlot);
        SourceSlot weatherSiteSlot = new SourceSlot(weatherSource.getPriority());
        collector.addSlot(weatherSiteSlot);
        weatherSource.fetch(collector);
        primarySource.fetch(collector);
    }

    public static class SourceSlot {
        // 0: pending, 1: loaded, 2: failed
        public int state;
        public CacheEntry result;
        public int priority;

        public SourceSlot(int priority) {
            this.priority = priority;
        }
    }

    public class ResultCollector implements VideoSource.Callback {
        public boolean done;
        // highest priority first
        public TreeSet<SourceSlot> slots = new TreeSet<>((o1, o2) -> o2.priority - o1.priority);

        @Override
        public synchronized void onResult(CacheEntry cacheEntry, int priority) {
            if (done)
                return;
            boolean hasIncomplete = false;
            for (SourceSlot slot : slots) {
                if (slot.priority == priority) {
                    slot.state = cacheEntry == null ? 2 : 1;
                    slot.result = cacheEntry;
                }
                if (slot.state == 1) {
                    // deliver only when no higher-priority source is still pending
                    if (!hasIncomplete) {
                        done = true;
                        handler.sendMessage(Message.obtain(handler, MSG_RESULT, slot.result));
                    }
                    return;
                } else if (slot.state == 0) {
                    hasIncomplete = true;
                }
            }
            // Reached only when no slot is loaded; the empty message goes out once every slot has
            // failed.
            if (!hasIncomplete) {
                handler.sendEmptyMessage(MSG_EMPTY);
            }
        }

        public void addSlot(SourceSlot sourceSlot) {
            slots.add(sourceSlot);
        }
    }
}
