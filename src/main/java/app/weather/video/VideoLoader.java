/*
 * Contract for starting a video load and notifying registered VideoListener objects with a result
 * code and the chosen entry.
 */
package app.weather.video;

import app.contract.ApiMarker;
import app.contract.LiveSource;

public interface VideoLoader extends ApiMarker, LiveSource<VideoLoader.VideoListener> {
    void loadVideos();

    interface VideoListener {
        void onVideoReady(int resultCode, CacheEntry cacheEntry);
    }
}
