package sdk.scene.utils;

import android.util.SparseArray;

/**
 * Tab titles of the Baidu content feed channels (the ids the feed is asked for).
 */
public class ChannelNames {
    private static final SparseArray<String> NAMES = new SparseArray<>();

    static {
        NAMES.put(1022, "推荐");
        NAMES.put(1001, "娱乐");
        NAMES.put(1002, "体育");
        NAMES.put(1006, "财经");
        NAMES.put(1013, "科技");
    }

    /** The channel's title; an unknown channel is titled by its id. */
    public static String getName(int channelId) {
        return NAMES.get(channelId, String.valueOf(channelId));
    }
}
