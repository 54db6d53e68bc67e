/*
 * Handles the connect button for a scanned network: if the value NetworkUtil.orDefault gives for
 * its SSID is empty, it asks for a password in a dialog; otherwise it connects with that value and
 * opens CourseAnimActivity.
 */
package com.alvaza.cmwifi.main.network

import android.net.wifi.ScanResult
import android.text.TextUtils
import android.view.View
import app.analytics.DetailsTracker
import app.speed.WifiConnectView
import com.alvaza.cmwifi.main.anim.CourseAnimActivity
import app.util2.KeyboardUtils
import app.util2.NetworkUtil

class ConnectClickListener(
    private val result: ScanResult?,
    private val mgr: WifiConnectView
) : View.OnClickListener {
    override fun onClick(v: View) {
        DetailsTracker.sendClick("connect")
        val savePw = NetworkUtil.orDefault(result?.SSID,"")
        // An empty value with a null result or SSID falls through, so the click only sends the
        // tracking event.
        if (TextUtils.isEmpty(savePw)) {
            //没有保存的密码，弹窗输入密码
            if (result?.SSID != null) {
                WifiEditPassWordDialog.start(context = v.context, name = result.SSID)
                //收起键盘
                KeyboardUtils.hideKeyboard(v)
            }
        } else {
            mgr.connectWifi(savePw)

            CourseAnimActivity.start(v.context,12,"wifi_info")
        }
    }

}
