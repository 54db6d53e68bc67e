/*
 * A full-screen dialog activity that sends the user to the system Wi-Fi settings and logs each
 * step through DetailsTracker. Cancel logs and closes. Confirm logs, opens the settings, closes,
 * and broadcasts an action so that a listening screen can close too. Both start and finish pass
 * zero animations, so the dialog opens and closes without transitions.
 */
package com.alvaza.cmwifi.main.network

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.analytics.DetailsTracker
import app.base.BaseActivity
import app.util2.WifiUtils
import com.alvaza.cmwifi.R

class WifiForgetDialog : BaseActivity(R.layout.dialog_wifi_forget) {

    override fun finish() {
        overridePendingTransition(0, 0)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing -1 for both width and height makes the window fill the screen in both
        // directions.
        window.setLayout(-1, -1)
        DetailsTracker.sendDialog("show", "")
    }

    override fun getLayoutResId(): Int = R.layout.dialog_wifi_forget

    override fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            DetailsTracker.sendDialog("click", "cancel")
            finish()
        }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            DetailsTracker.sendDialog("click", "permission")

            WifiUtils.openWifiSettings()
            finish()
            // The broadcast is sent after finish, so any receiver registered for this action also
            // closes.
            sendBroadcast(Intent("finish_wifi_info_activity"))
        }
    }


    companion object {

        fun start(context: AppCompatActivity) {
            val intent = Intent(context, WifiForgetDialog::class.java)
            if (context is Activity) {
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            context.overridePendingTransition(0, 0)
        }
    }
}
