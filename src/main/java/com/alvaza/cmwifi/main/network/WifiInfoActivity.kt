/*
 * Shows details of one Wi-Fi network in one of two modes chosen in init. One mode is the connected
 * network, with name, signal, security, link speed, IP and a forget button. The other is a scanned
 * network taken from the WifiConnectView service, with a connect button wired to
 * ConnectClickListener. Both modes share one layout, toggling the IP and speed rows and
 * relabelling one button. A receiver registered in init and removed in onDestroy closes the screen
 * when FINISH_ACTION is broadcast.
 */
package com.alvaza.cmwifi.main.network

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.widget.RelativeLayout
import android.widget.TextView
import app.analytics.DetailsTracker
import app.base.BaseActivity
import app.services.ServiceLocator
import app.speed.WifiConnectView
import app.util2.PermissionHelper
import app.util2.WifiUtils
import app.util2.setGone
import app.util2.setVisible
import com.alvaza.cmwifi.R
import com.evvetec.permission.view.MyToolbar
import pub.devrel.easypermissions.AfterPermissionGranted

class WifiInfoActivity : BaseActivity(R.layout.activity_wifi_info) {
    companion object {
        /**
         * Broadcasting this action closes any live instance through the receiver registered in
         * init.
         */
        const val FINISH_ACTION = "finish_wifi_info_activity"
        const val TYPE_CURRENT = 1
        const val TYPE_SCAN = 2
        const val EXTRA_INFO_TYPE = "info_type"

        /**
         * Passes the mode as EXTRA_INFO_TYPE and expects TYPE_CURRENT or TYPE_SCAN.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, WifiInfoActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-activity context such as an application or service.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_INFO_TYPE, type)
            context.startActivity(intent)
        }
    }

    inner class FinishBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            finish()
        }
    }

    private val finishBroadcast = FinishBroadcast()

    // Security type is only readable once the location permission is granted
    private val wIFIType: String
        @AfterPermissionGranted(100)
        private get() = if (PermissionHelper.hasPermissions()) {
            WifiUtils.getConnectedNetworkType()
        } else {
            ""
        }

    @SuppressLint("SetTextI18n")
    private fun showWifiConnectInfoUI(result: ScanResult?, mgr: WifiConnectView) {
        // With a null result the name, signal and security fields keep their layout defaults,
        // while the rows and button below are still set.
        if (result != null) {
            findViewById<TextView>(R.id.tv_name).text = result.SSID
            findViewById<TextView>(R.id.tv_level).text =
                WifiUtils.rssiToLevel(result.level).toString() + "%"
            findViewById<TextView>(R.id.tv_pass_type).text =
                WifiUtils.getScanResultSecurity(result)
        }
        // IP and link speed rows are hidden in this mode; showWifiInfoUI makes them visible again.
        findViewById<RelativeLayout>(R.id.lin_ip).setGone()
        findViewById<RelativeLayout>(R.id.lin_speed).setGone()
        // The forget button is relabelled and rewired as a connect button.
        findViewById<TextView>(R.id.wifi_info_tv_forget).text = getString(R.string.wifi_connect_btn)
        findViewById<TextView>(R.id.wifi_info_tv_forget).setOnClickListener(
            ConnectClickListener(
                result,
                mgr
            )
        )
    }

    @SuppressLint("SetTextI18n")
    private fun showWifiInfoUI() {
        findViewById<TextView>(R.id.tv_name).text = WifiUtils.getConnectedSsid()
        findViewById<TextView>(R.id.tv_level).text =
            WifiUtils.getSignalLevel()?.toString() + "%"
        findViewById<TextView>(R.id.tv_pass_type).text = wIFIType
        findViewById<TextView>(R.id.tv_speed).text =
            WifiUtils.getLinkSpeed()?.toString() + "Mbps"
        findViewById<TextView>(R.id.tv_ip).text = WifiUtils.getIpAddress()
        findViewById<RelativeLayout>(R.id.lin_ip).setVisible()
        findViewById<RelativeLayout>(R.id.lin_speed).setVisible()
        // The same button is relabelled back to forget; its click opens WifiForgetDialog after
        // tracking.
        findViewById<TextView>(R.id.wifi_info_tv_forget).text =
            getString(R.string.forget_password_btn)
        findViewById<TextView>(R.id.wifi_info_tv_forget).setOnClickListener {
            DetailsTracker.sendClick("forget")
            WifiForgetDialog.start(this)
        }
    }

    override fun onDestroy() {
        // Unregistered at destroy, pairing with the single registration in init; a plain
        // pause keeps the receiver live so the finish broadcast still arrives.
        unregisterReceiver(finishBroadcast)
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        DetailsTracker.sendShow()
        val mgr: WifiConnectView =
            ServiceLocator.getInstance().get(WifiConnectView::class.java)
        val result = mgr.getScanResult()
        // A missing extra falls back to TYPE_CURRENT.
        var type: Int? = intent?.getIntExtra(EXTRA_INFO_TYPE, TYPE_CURRENT)
        // The extra is overridden when the scanned network is the connected one. For example,
        // extra TYPE_SCAN with a result SSID equal to getConnectedSsid() shows the connected view.
        if (result != null && WifiUtils.getConnectedSsid() == result.SSID) {
            type = TYPE_CURRENT
        }
        // Any other type value sets up neither mode and leaves the button without a listener.
        when (type) {
            TYPE_CURRENT -> {
                showWifiInfoUI()
            }

            TYPE_SCAN -> {
                showWifiConnectInfoUI(result, mgr)
            }
        }
        findViewById<MyToolbar>(R.id.tool_bar).setOnClickCloseListener {
            this@WifiInfoActivity.finish()
        }
        // Registered once per instance and unregistered in onDestroy; the two must stay paired,
        // since unregisterReceiver throws for a receiver that was never registered.
        registerReceiver(finishBroadcast, IntentFilter().apply {
            addAction(FINISH_ACTION)
        })
    }

    /**
     * Returns the same layout that is passed to the BaseActivity constructor.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_wifi_info
    }
}
