/*
 * Logs the caller's string as a payload-free "navigation" analytics action.
 */
package app.analytics

import app.lib.util.Logger

object NavigationTracker {
    const val eventName = "navigation"

    fun sendNavigation(string: String) {
        Logger.logEvent(eventName, string, null)
    }

}
