/*
 * Declares a component that accepts an integer progress value.
 */
package app.wifi.ui

import app.contract.ApiMarker

interface ProgressView : ApiMarker {
    fun setProgress(progress: Int)
}
