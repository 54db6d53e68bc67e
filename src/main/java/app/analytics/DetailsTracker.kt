/*
 * Logs "details" analytics events: a bare show event, plus click and dialog events whose string
 * arguments JsonUtil puts into a JSON payload before Logger.logEvent is called.
 */
package app.analytics

import app.lib.util.JsonUtil
import app.lib.util.Logger
import org.json.JSONObject

object DetailsTracker {
    const val eventName = "details"

    fun sendShow() {
        Logger.logEvent(eventName, "show", null)
    }

    fun sendClick(type: String) {
        val json = JSONObject()
        JsonUtil.put(json, "type", type)
        Logger.logEvent(eventName, "click", json)
    }

    fun sendDialog(action: String, type: String) {
        val json = JSONObject()
        JsonUtil.put(json, "action", action)
        JsonUtil.put(json, "type", type)
        Logger.logEvent(eventName, "dialog", json)
    }
}
