/*
 * Thin accessors over the app's service registry: each generic getter fetches a service by its
 * reified class from ServiceLocator, except getSceneInstance, which asks SceneManager. The two
 * AdConfigManager extensions either show an ad whose placement is ready or start a request for it.
 * requestUrl wraps the registry's RequestClient behind a plain callback, and runDelayed schedules
 * work on the main thread.
 */
package app.util2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.services.ServiceLocator

import app.contract.Api
import app.contract.RequestClient
import app.contract.Response
import app.contract.ResponseListener


import app.ads.api.AdConfigManager
import scene.service.SceneManager



/**
 * The reified T becomes T::class.java at each call site, so the caller's type argument alone picks
 * the service; every getter below repeats this pattern.
 */
inline fun <reified T : Api> getLibInstance(): T {
    return ServiceLocator.getInstance().get(T::class.java)
}

inline fun <reified T : Api> getLogicInstance(): T {
    return ServiceLocator.getInstance().get(T::class.java)
}

inline fun <reified T : Api> getMediationInstance(): T {
    val manager = ServiceLocator.getInstance().get(T::class.java)
    return manager
}

fun getPageAdManager(): AdConfigManager {
    return ServiceLocator.getInstance().get(AdConfigManager::class.java)
}

inline fun <reified T : Api> getBusinessInstance(): T {
    val manager = ServiceLocator.getInstance().get(T::class.java)
    return manager
}

inline fun <reified T : Api> getPermissionInstance(): T {
    val manager = ServiceLocator.getInstance().get(T::class.java)
    return manager
}

inline fun <reified T : Api> getSceneInstance(): T {
    val manager = SceneManager.getInstance().get(T::class.java)
    return manager
}

inline fun <reified T : Api> getWallpaperInstance(): T {
    val manager = ServiceLocator.getInstance().get(T::class.java)
    return manager
}

/**
 * A new Handler on the main looper is made on each call, so block runs on the main thread after
 * delayMillis whatever thread calls this, and nothing is returned that could cancel it.
 */
fun runDelayed(delayMillis: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({ block() }, delayMillis)
}

fun requestUrl(url: String, para: Map<String, String>, block: (response: Response) -> Unit) {
    val lib = ServiceLocator.getInstance().get(RequestClient::class.java)
    lib.getAsync(url, para, null, null, object : ResponseListener() {
        override fun onResponse(
            tag1: String?,
            para_k: Map<String, String>?,
            cls: Any?,
            iCMHttpResult: Response
        ) {
            block(iCMHttpResult)
        }
    })
}

fun AdConfigManager.requestOrShowPageAd(
    activity: Activity,
    adKey: String,
    requestScene: String,
    showScene: String,
): Boolean {
    // A ready placement returns whatever openAdPage returns. Otherwise, if the placement is not
    // blocked, matchesPlacement is called with requestScene; if it is blocked, a wait message is
    // toasted. Both of those paths return false.
    if (isPlacementEnabled(adKey)) {
        return openAdPage(activity, adKey, showScene)
    }
    if (!isPlacementBlocked(adKey)) {
        matchesPlacement(adKey, requestScene)
    } else {
        "广告正在请求中，请稍候".showToastText()
    }
    return false
}

fun AdConfigManager.requestOrShowViewAd(
    group: ViewGroup?,
    adKey: String,
    requestScene: String,
    width: Int = getScreenDimension(),
    height: Int = 0
): Boolean {
    // Same decision as requestOrShowPageAd, except that a ready placement is bound into group, and
    // a blocked one returns false with no toast.
    if (isPlacementEnabled(adKey)) {
        return bindPlacement(adKey, group)
    }
    if (!isPlacementBlocked(adKey)) {
        checkPlacementLimit(adKey, requestScene, width, height)
    }
    return false
}
