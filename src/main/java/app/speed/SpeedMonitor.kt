/*
 * Declares speed-display controls: start, stop, reset and pause must be implemented, while the
 * other operations default to doing nothing.
 */
package app.speed

interface SpeedMonitor {

    fun start()

    fun stop()

    fun reset()

    fun pause()

    fun resume() {}

    fun clear() {}

    fun refresh() {}

    fun setCurrentSpeed(downloadSpeed: Double) {}

    fun setMaxSpeed(maxSpeed : Double) {}

    fun setDownloadSpeed(s : Double) {}

    fun setUploadSpeed(s : Double) {}

}
