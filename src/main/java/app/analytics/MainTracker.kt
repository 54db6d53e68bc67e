/*
 * Logs "main" analytics events under a caller-chosen action key, optionally with a "type" field;
 * sendState always logs the action "show" with the state in its payload.
 */
package app.analytics

import app.lib.util.JsonUtil
import app.lib.util.Logger
import org.json.JSONObject

object MainTracker {
    const val eventName = "main"

    fun sendKey(key2: String) {
        Logger.logEvent(eventName, key2, null)
    }

    fun sendKeyWithType(key2: String, type: String) {
        val json = JSONObject()
        JsonUtil.put(json, "type", type)
        Logger.logEvent(eventName, key2, json)
    }

    fun sendState(state: String) {
        val json = JSONObject()
        JsonUtil.put(json, "state", state)
        Logger.logEvent(eventName, "show", json)
    }

}
