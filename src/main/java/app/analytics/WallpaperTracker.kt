/*
 * Logs a "wallpaper" action key; @JvmStatic exposes it statically to Java.
 */
package app.analytics

import app.lib.util.Logger

object WallpaperTracker {
    const val eventName = "wallpaper"

    @JvmStatic
    fun sendWallpaper(key2: String) {
        Logger.logEvent(eventName, key2, null)
    }

}
