package com.alvaza.cmwifi.bean

import android.net.wifi.ScanResult

/**
 * One row of the Wi-Fi list. [type] picks the row kind (WifiListAdapter's TYPE_* codes); a status
 * row carries the texts and icon of the current state, a network row carries its [result] and
 * whether it is the network the phone is on.
 */
class WifiBean(var type: Int = 0) {
    var state: String = ""
    var ssid: String = ""
    var level: Int = 0
    var disMsg: String = ""
    var iconRes: Int = 0
    var result: ScanResult? = null
    var connected: Boolean = false

    constructor(type: Int, state: String, ssid: String, level: Int, disMsg: String, iconRes: Int) : this(type) {
        this.state = state
        this.ssid = ssid
        this.level = level
        this.disMsg = disMsg
        this.iconRes = iconRes
    }

    constructor(type: Int, result: ScanResult, connected: Boolean) : this(type) {
        this.result = result
        this.connected = connected
        ssid = result.SSID ?: ""
        level = result.level
    }
}
