package app.speed

import app.contract.ApiMarker
import app.contract.LiveSource

/**
 * The speed test: SpeedMonitor subscribers register through LiveSource and receive the readings
 * of a run between start and stop.
 */
interface CacheCleanResult : ApiMarker, LiveSource<SpeedMonitor> {

    /** The highest upload reading of the current run. */
    val peakSpeed: Double

    /** True once a run has finished or was stopped. */
    val isStopped: Boolean

    fun start()

    fun stop()
}
