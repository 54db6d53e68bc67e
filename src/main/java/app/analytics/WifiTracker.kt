/*
 * Logs a "wifi" connect event carrying status and reason in its JSON payload.
 */
package app.analytics

import app.lib.util.Logger
import org.json.JSONException
import org.json.JSONObject

class WifiTracker {
    companion object WifiCompanion {
        const val eventName = "wifi"
        fun sendConnect(status: String, reason: String) {
            val json = JSONObject()
            try {
                json.put("status", status)
                json.put("reason", reason)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // A JSONException is only printed, so the event still goes out with whatever fields
            // were set.
            Logger.logEvent(eventName, "connect", json)
        }
    }
}
