package app.analytics

import app.utils.Logger

object VideoTracker {
    const val eventName = "video"

    fun sendAction(action: String) {
        // The action string is the event key; no payload is attached.
        Logger.event(eventName, action, null)
    }

}
