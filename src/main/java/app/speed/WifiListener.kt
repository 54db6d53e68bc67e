/*
 * Base listener whose start, stop and error callbacks do nothing unless overridden.
 */
package app.speed

open class WifiListener {

    open fun onStart() {}
    open fun onStop() {}
    open fun onError() {}
}
