/*
 * Serializable pair of a video URL and a time in milliseconds. The video sources save it to the
 * file cache and compare its time against local midnight to decide whether a cached video is
 * current.
 */
package app.weather.video;

import java.io.Serializable;

public class CacheEntry implements Serializable {
    public long time;
    public String videoUrl;

    public long getTime() {
        return time;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        return super.toString() + "{" +
                "time=" + time +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }
}
