/*
 * Declares a LiveSource of WifiListener observers with a reset operation.
 */
package app.speed

import app.contract.ApiMarker
import app.contract.LiveSource

interface NetworkMonitor : ApiMarker, LiveSource<WifiListener> {

    fun reset()
}
