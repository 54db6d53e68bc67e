/*
 * Maps a notification type code to an action name and logs it as a "notification" event.
 */
package app.analytics

import app.lib.util.Logger

class NotificationTracker {
    companion object NotificationCompanion {
        const val eventName = "notification"
        fun sendNotification(type: Int) {
            val event: String
            // Codes outside 1 to 3 still log an event, with an empty action.
            when (type) {
                1 -> event = "acceleration"
                2 -> event = "connect"
                3 -> event = "open"
                else -> event = ""
            }
            Logger.logEvent(eventName, event, null)
        }
    }
}
