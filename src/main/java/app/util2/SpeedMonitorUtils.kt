package app.util2

import com.alvaza.cmwifi.bean.SpeedHelper

/** Ends the speed test run that SpeedHelper is measuring; a run not going is left as it is. */
fun stopSpeedMonitor() {
    SpeedHelper.get().stop()
}
