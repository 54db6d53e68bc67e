package app.analytics

import lib.common.context.AppContext
import app.lib.util.JsonUtil
import app.lib.util.Logger
import lib.base.utils.NetworkUtils
import org.json.JSONObject

object MoveTracker {

    fun sendNetworkState() {
        val json = JSONObject()
        val typeString: String
        // 2 is reported as 2G, 3 as 3G, every other network type as 4G
        when (NetworkUtils.getNetworkType(AppContext.getContext())) {
            2 -> typeString = "2G"
            3 -> typeString = "3G"
            else -> typeString = "4G"
        }
        JsonUtil.put(json, "type", typeString)
        // Logged as "move"/"state", with the network label as the only payload field.
        Logger.logEvent("move", "state", json)
    }
}
