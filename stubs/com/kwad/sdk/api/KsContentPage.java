// Stand-in for the Kuaishou ad SDK, which no registry serves: the content (short video) page.
// Its fragment shows one placeholder ad item, a solid grey view with the word "广告" (ad) (an ad item:
// material type 2). The fragment's lifecycle drives the callbacks as the real page does for its
// current item: first resume = page enter + video start, later resumes = page/video resume,
// pause = page/video pause, destroy = page leave.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsContentPage {

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public static class ContentItem {
        /** 1 = content, 2 = Kuaishou ad, 3 = third-party ad. */
        public int materialType;
        public int position;
    }

    final ContentItem item = new ContentItem();
    PageListener pageListener;
    VideoListener videoListener;
    private PageFragment fragment;

    /**
     * The scene argument is ignored, so every page holds the same single ad item at position 0
     * whatever position id it was built with, whereas the real SDK fills the page with items for
     * that placement.
     */
    KsContentPage(KsScene scene) {
        item.materialType = 2;
        item.position = 0;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new PageFragment();
            fragment.page = this;
        }
        return fragment;
    }

    public static class PageFragment extends Fragment {
        KsContentPage page;
        private boolean entered;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setBackgroundColor(Color.LTGRAY);
            view.setGravity(Gravity.CENTER);
            view.setText("广告");
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page == null) {
                return;
            }
            if (!entered) {
                entered = true;
                if (page.pageListener != null) {
                    page.pageListener.onPageEnter(page.item);
                }
                if (page.videoListener != null) {
                    page.videoListener.onVideoPlayStart(page.item);
                }
            } else {
                if (page.pageListener != null) {
                    page.pageListener.onPageResume(page.item);
                }
                if (page.videoListener != null) {
                    page.videoListener.onVideoPlayResume(page.item);
                }
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page == null) {
                return;
            }
            if (page.pageListener != null) {
                page.pageListener.onPagePause(page.item);
            }
            if (page.videoListener != null) {
                page.videoListener.onVideoPlayPaused(page.item);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (page != null && entered && page.pageListener != null) {
                page.pageListener.onPageLeave(page.item);
            }
        }
    }
}
