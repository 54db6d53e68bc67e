/*
 * Supplies a ProgressView implementation that keeps no state of its own.
 */
package app.wifi.ui

class PlaceholderProgressView : ProgressView {

    override fun setProgress(progress: Int) {
        TODO("Not yet implemented")
    }
}
