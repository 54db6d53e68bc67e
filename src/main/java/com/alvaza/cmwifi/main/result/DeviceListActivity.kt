/*
 * Shows a list whose adapter is built from a device count passed in the launch intent. start
 * records a tracker event and launches the activity with the count as an extra. init logs an
 * event, reads the count back, and attaches a DeviceAdapter and a vertical LinearLayoutManager to
 * the same RecyclerView.
 */
package com.alvaza.cmwifi.main.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.MainTracker
import app.base.BaseActivity
import result.ui.DeviceAdapter
import com.alvaza.cmwifi.R
import app.lib.util.Logger

class DeviceListActivity : BaseActivity(R.layout.activity_device_list) {

    override fun getLayoutResId() = R.layout.activity_device_list

    override fun init() {
        Logger.logEvent("rubbing", "list", null)
        // A missing extra or a null intent yields 0.
        val peopleNumber = intent?.getIntExtra(EXTRA_DEVICE_SIZE, 0) ?: 0
        findViewById<RecyclerView>(R.id.recycler_view).also {
            it.adapter = DeviceAdapter(peopleNumber)
        }
        findViewById<RecyclerView>(R.id.recycler_view).also {
            it.layoutManager = LinearLayoutManager(this)
        }

    }

    companion object {
        const val EXTRA_DEVICE_SIZE = "device_size"

        fun start(context: Context, number: Int) {
            MainTracker.sendKeyWithType("rubbing", "See")
            val intent = Intent(context, DeviceListActivity::class.java)
            // A context that is not an Activity has no task to join, so Android requires
            // FLAG_ACTIVITY_NEW_TASK there.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(EXTRA_DEVICE_SIZE, number)
            context.startActivity(intent)
        }

    }
}
