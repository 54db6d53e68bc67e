package app.analytics

import app.utils.Logger

object NavigationTracker {
    const val eventName = "navigation"

    fun sendNavigation(string: String) {
        // The given string becomes the event key; no payload is attached.
        Logger.event(eventName, string, null)
    }

}
