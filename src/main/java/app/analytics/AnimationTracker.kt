/*
 * Reports animation "show" and "finish" analytics events through Logger, each tagged with a
 * readable animation type. Both send methods turn the integer type into a name through the same
 * private lookup, put it under "type" in a JSON object, and log it under the "animation" event
 * name.
 */
package app.analytics

import android.text.TextUtils
import app.lib.util.Logger
import org.json.JSONException
import org.json.JSONObject

class AnimationTracker {
    companion object AnimationCompanion {
        const val eventName = "animation"
        fun sendFinish(type: Int) {
            val typeStr = getAnimationType(type)
            if (TextUtils.isEmpty(typeStr)) {
                return
            }
            val json = JSONObject()
            try {
                json.put("type", typeStr)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            Logger.logEvent(eventName, "finish", json)
        }

        fun sendShow(type: Int) {
            val typeStr = getAnimationType(type)
            if (TextUtils.isEmpty(typeStr)) {
                return
            }
            val json = JSONObject()
            try {
                json.put("type", typeStr)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            Logger.logEvent(eventName, "show", json)
        }

        /**
         * Unmapped codes yield an empty string rather than null, e.g. type 5 gives "", so both
         * send methods return before logging anything.
         */
        private fun getAnimationType(type: Int): String? {
            return when (type) {
                1 -> "boost"
                0 -> "Clear"
                13 -> "Velocity"
                11 -> "Acceleration"
                14 -> "Rubbing"
                2 -> "Cool"
                else -> ""
            }
        }

    }
}
