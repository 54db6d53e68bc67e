/*
 * Logs the given key as a payload-free "velocity" analytics action.
 */
package app.analytics

import app.lib.util.Logger

object VelocityTracker2 {
    const val eventName = "velocity"


    fun sendVelocity(key2: String) {
        Logger.logEvent(eventName, key2, null)
    }


}
