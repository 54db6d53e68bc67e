package app.analytics

import app.utils.Logger

object WallpaperTracker {
    const val eventName = "wallpaper"

    /**
     * Lets Java call WallpaperTracker.sendWallpaper directly, without INSTANCE.
     */
    @JvmStatic
    fun sendWallpaper(key2: String) {
        Logger.event(eventName, key2, null)
    }

}
