/*
 * Contract for a video provider that reports a CacheEntry or null to a Callback, tagged with its
 * priority.
 */
package app.weather.video;

public interface VideoSource {
    void fetch(Callback callback);
    int getPriority();
    void setPriority(int priority);

    interface Callback {
        void onResult(CacheEntry cacheEntry, int priority);
    }
}
