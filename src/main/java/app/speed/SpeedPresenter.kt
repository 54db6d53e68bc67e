/*
 * Drives a speed measurement. start resets the counters, notifies observers and starts SpeedHelper
 * with a main-looper Handler, which turns each status message into an observer callback. Two
 * running maximums are kept: peakSpeed from status 1 and topSpeed from status 3, reported on
 * statuses 2 and 4. stop marks the presenter stopped, halts the monitor and helper, then tells
 * observers.
 */
package app.speed

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.services.ServiceLocator
import app.contract.Executor
import app.util2.stopSpeedMonitor
import cm.lib.core.im.CMObserver
import com.alvaza.cmwifi.bean.SpeedHelper

class SpeedPresenter : CMObserver<SpeedMonitor>(), CacheCleanResult {
    override var peakSpeed = 0.0
        private set
    override var isStopped = false
        private set
    private var topSpeed = 0.0
    private val cmService = ServiceLocator.getInstance().createInstance(Executor::class.java) as Executor
    private val apkUrl = "https://fga1.market.xiaomi.com/download/AppStore/01adc468610b2923a6831618d0678c56f86404430/com.oneapp.max.cleaner.booster.cn.apk"

    override fun start() {
        // Both maximums reset here so a new run never reports values left over from the previous
        // one.
        peakSpeed = 0.0
        topSpeed = 0.0
        observerAction { it.start() }
        isStopped = false
        SpeedHelper.get().init()
        SpeedHelper.get().start(mHandler)
    }

    // Receives SpeedHelper's status codes in msg.what; msg.obj carries the measured speed, if any
    private val mHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        // A null obj counts as 0.0 speed, which never raises either maximum since both start at
        // 0.0.
        val speed = if (it.obj == null) 0.0 else it.obj as Double
        when (it.what) {
            1 -> {
                if (speed > peakSpeed) {
                    peakSpeed = speed
                }
                Log.d("xiaolog", "--------------: " + speed)
                observerAction { it.setUploadSpeed(speed) }
            }
            2 -> observerAction { it.setDownloadSpeed(peakSpeed)  }
            3 -> {
                if (topSpeed < speed) {
                    topSpeed = speed
                }
                observerAction { it.setCurrentSpeed(speed) }
            }
            4 -> {
                isStopped = true
                observerAction { it.setMaxSpeed(topSpeed) }
            }
            5 -> observerAction {it.pause()}
            6 -> observerAction {it.reset()}
            7 -> observerAction {it.clear()}
            8 -> observerAction {it.resume()}
        }
        // Returning true marks the message handled, so Handler does not also pass it to
        // handleMessage.
        return@Callback true
    })

    override fun stop() {
        isStopped = true
        stopSpeedMonitor()
        SpeedHelper.get().stop()
        observerAction { it.stop()}
    }
}
