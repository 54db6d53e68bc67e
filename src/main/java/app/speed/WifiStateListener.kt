/*
 * Base listener for presenter events: every callback is empty by default, so subclasses override
 * only the Wi-Fi, scan and connect events they handle.
 */
package app.speed

import com.alvaza.cmwifi.bean.WifiBean

open class WifiStateListener {

    open fun notifyRecycleView() {}
    open fun notifyNetSpeed() {}
    open fun notifyWifiOpen() {}
    open fun notifyWifiUnConnect() {}
    open fun notifyWifiConnect() {}
    open fun notifyWifiLost() {}
    open fun notifyMobile() {}
    open fun openWifiDialog() {}
    open fun loading() {}
    open fun notifyWifiConnectComplete(isConnectSuccess: Boolean) {}
    open fun scanComplete(list: List<WifiBean>, updateWifiListAnim: Boolean) {}
}
