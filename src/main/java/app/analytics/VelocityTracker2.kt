package app.analytics

import app.utils.Logger

object VelocityTracker2 {
    const val eventName = "velocity"


    fun sendVelocity(key2: String) {
        // key2 becomes the event key; no payload is attached.
        Logger.event(eventName, key2, null)
    }


}
