package com.alvaza.cmwifi.core.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import app.services.ServiceLocator
import app.speed.WifiConnectView
import app.util2.WifiUtils

/**
 * Receives the Wi-Fi broadcasts WifiConnectPresenter registers it for and hands each to the Wi-Fi
 * model (WifiConnectView from the ServiceLocator): scan results, radio on/off, connectivity and
 * the supplicant's progress through a connect.
 */
class WifiBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val model = ServiceLocator.getInstance().getService(WifiConnectView::class.java)
        when (intent.action) {
            WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                val wifiManager =
                    context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val beans = WifiUtils.scanResultsToBeans(wifiManager.scanResults ?: emptyList())
                model.onScanResult(beans, WifiUtils.getNetworkType() == 1)
            }

            WifiManager.WIFI_STATE_CHANGED_ACTION ->
                when (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
                    WifiManager.WIFI_STATE_ENABLED -> model.onWifiOpen()
                    WifiManager.WIFI_STATE_DISABLED -> model.onWifiLost()
                }

            WifiManager.NETWORK_STATE_CHANGED_ACTION, ConnectivityManager.CONNECTIVITY_ACTION ->
                // Same codes as WifiUtils.getNetworkType: 1 Wi-Fi, 5 mobile, 2 Wi-Fi on but not
                // connected, 3 Wi-Fi off.
                when (WifiUtils.getNetworkType()) {
                    1 -> model.onWifiConnect()
                    5 -> model.onMobileNetwork()
                    2 -> model.onWifiUnconnected()
                    3 -> model.onWifiLost()
                }

            WifiManager.SUPPLICANT_STATE_CHANGED_ACTION -> {
                if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
                    model.connectComplete(false)
                    return
                }
                when (intent.getParcelableExtra<SupplicantState>(WifiManager.EXTRA_NEW_STATE)) {
                    SupplicantState.ASSOCIATING, SupplicantState.AUTHENTICATING -> model.onConnectStarted()
                    SupplicantState.COMPLETED -> model.connectComplete(true)
                    // Only ends a connect already under way; the presenter ignores it otherwise.
                    SupplicantState.DISCONNECTED -> model.connectComplete(false)
                    else -> {}
                }
            }
        }
    }
}
