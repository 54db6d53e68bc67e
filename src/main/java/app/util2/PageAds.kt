/*
 * Loads a KS SDK content-page fragment for the "page_ad_video" placement and wires page and video
 * listeners. The listeners log each event, report impressions for video items and forward play
 * state to VideoTracker. loadPageFragment resolves the placement id through AdConfigManager,
 * builds the scene, loads the page and attaches both listeners before returning the fragment.
 * reportPageShow resolves the same placement again each time it reports.
 */
package app.util2

import android.annotation.SuppressLint
import android.util.Log
import androidx.fragment.app.Fragment
import app.analytics.VideoTracker
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene
import app.lib.util.CipherUtil
import app.lib.util.IoConstants
import app.services.ServiceLocator
import lib.common.context.AppContext
import app.ads.api.AdConfigManager
import adsdk.util.AdViewUtils

class PageAds {
    companion object PageAdsHelper {
        private fun bindListeners(page: KsContentPage) {
            page.setPageListener(ContentPageListener())
            page.setVideoListener(ContentVideoListener())
        }

        /**
         * Each page event calls this, so a video item that is entered, paused and resumed sends
         * three impression events.
         */
        @SuppressLint("SetTextI18n")
        private fun reportPageShow(item: KsContentPage.ContentItem, tag: String) {
            // Only material types 2 and 3 are reported as impressions
            val isVideoItem = item.materialType == 2 ||
                item.materialType == 3
            if (!isVideoItem) return
            val appContext = AppContext.getContext()
            // The id joins the data directory path with the current millisecond time before
            // encoding, so each call produces a fresh id.
            val adId = CipherUtil.encode(IoConstants.getDataDir(appContext) + System.currentTimeMillis())
            val config =
                ServiceLocator.getInstance().get(AdConfigManager::class.java) as AdConfigManager
            val placement = config.resolvePlacement("page_ad_video")
            // A missing placement is sent as an empty string instead of skipping the event.
            AdViewUtils.send(
                "ks",
                AdViewUtils.buildEvent(
                    "page_ad_video",
                    placement ?: "",
                    adId,
                    "rewarded_video",
                    "impression"
                )
            )
        }
        @SuppressLint("SetTextI18n")
        private fun logVideoStatus(tag: String) {
            Log.e("ContentPage", "setFloatingVideoStatus: videoStatus: $tag")
        }
        /**
         * Returns null when the placement is missing or not a Long (for example, "123" loads
         * placement 123, while "abc" gives null) and when any SDK step throws. Listeners are bound
         * before the fragment is returned, so they are in place before it can be shown.
         */
        fun loadPageFragment(): Fragment? {
            try {
                val config =
                    ServiceLocator.getInstance().get(AdConfigManager::class.java) as AdConfigManager
                val placementId =
                    config.resolvePlacement("page_ad_video")?.toLongOrNull() ?: return null
                val scene = KsScene.Builder(placementId).build()
                val page = KsAdSDK.getLoadManager().loadContentPage(scene)
                bindListeners(page)
                return page.fragment
            } catch (_: Exception) {
                return null
            }
        }

        /**
         * Each page event logs the item position and goes through reportPageShow; only onPageEnter
         * also sends "show" to VideoTracker.
         */
        class ContentPageListener : KsContentPage.PageListener {
            override fun onPageEnter(item: KsContentPage.ContentItem) {
                Log.e("ContentPage", "position: ${item.position}" + "页面Enter")
                reportPageShow(item, "Enter")
                VideoTracker.sendAction("show")
            }

            override fun onPageLeave(item: KsContentPage.ContentItem) {
                Log.e("ContentPage", "position: ${item.position}" + "页面Leave")
                reportPageShow(item, "Leave")
            }

            override fun onPagePause(item: KsContentPage.ContentItem) {
                Log.e("ContentPage", "position: ${item.position}" + "页面Pause")
                reportPageShow(item, "Pause")
            }

            override fun onPageResume(item: KsContentPage.ContentItem) {
                Log.e("ContentPage", "position: ${item.position}" + "页面Resume")
                reportPageShow(item, "Resume")
            }
        }

        /**
         * Start and resume send "play" and pause sends "stop" to VideoTracker; error and
         * completion only log and send nothing to the tracker.
         */
        class ContentVideoListener : KsContentPage.VideoListener {
            override fun onVideoPlayStart(item: KsContentPage.ContentItem) {
                Log.e("ContentPage", "position: ${item.position}" + "视频PlayStart")
                logVideoStatus("PlayStart")
                VideoTracker.sendAction("play")
            }

            override fun onVideoPlayPaused(item: KsContentPage.ContentItem) {
                Log.e("ContentPage", "position: ${item.position}" + "视频PlayPaused")
                logVideoStatus("PlayPaused")
                VideoTracker.sendAction("stop")
            }

            override fun onVideoPlayResume(item: KsContentPage.ContentItem) {
                Log.e("ContentPage", "position: ${item.position}" + "视频PlayResume")
                logVideoStatus("PlayResume")
                VideoTracker.sendAction("play")
            }

            override fun onVideoPlayError(item: KsContentPage.ContentItem, what: Int, extra: Int) {
                Log.e("ContentPage", "position: ${item.position}" + "视频PlayError")
                logVideoStatus("PlayError")
            }

            override fun onVideoPlayCompleted(item: KsContentPage.ContentItem) {
                Log.e("ContentPage", "position: ${item.position}" + "视频PlayCompleted")
                logVideoStatus("PlayCompleted")
            }
        }
    }
}
