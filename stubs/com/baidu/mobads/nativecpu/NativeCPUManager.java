// Stand-in for the Baidu mobads SDK, which no registry serves: the content feed ("nativecpu").
// loadAd answers on the main thread with a page of placeholder news items (a title and a short
// text each), without any network call; handleClick on an item opens AppActivity and calls
// onAdClick.
package com.baidu.mobads.nativecpu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mobads.AppActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeCPUManager {
    /** Items in one page of the feed. */
    public static final int PAGE_SIZE = 10;

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> ads);

        void onAdError(String msg, int code);

        void onNoAd(String msg, int code);

        void onAdClick();

        void onAdStatusChanged(String s);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private final Context context;
    private final CPUAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
    }

    /** Nothing goes over the network, so there is nothing to time out. */
    public void setRequestTimeoutMillis(int millis) {
    }

    public void loadAd(int pageIndex, int channelId, boolean showAd) {
        List<IBasicCPUData> items = new ArrayList<>();
        for (int i = 1; i <= PAGE_SIZE; i++) {
            items.add(new Item("新闻 " + pageIndex + "-" + i, "频道 " + channelId + " 的占位新闻。"));
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onAdLoaded(items);
            }
        });
    }

    private class Item implements IBasicCPUData {
        private final String title;
        private final String desc;

        Item(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }

        @Override
        public String getType() {
            return "news";
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public List<String> getImageUrls() {
            return Collections.emptyList();
        }

        @Override
        public List<String> getSmallImageUrls() {
            return Collections.emptyList();
        }

        @Override
        public void handleClick(View view) {
            Context from = view != null ? view.getContext() : context;
            Intent intent = new Intent(from, AppActivity.class)
                    .putExtra(AppActivity.EXTRA_TITLE, title)
                    .putExtra(AppActivity.EXTRA_DESC, desc);
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
            if (listener != null) {
                listener.onAdClick();
            }
        }
    }
}
