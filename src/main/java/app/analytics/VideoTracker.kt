/*
 * Logs the given action as a payload-free "video" analytics event.
 */
package app.analytics

import app.lib.util.Logger

object VideoTracker {
    const val eventName = "video"

    fun sendAction(action: String) {
        Logger.logEvent(eventName, action, null)
    }

}
