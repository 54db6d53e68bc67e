/*
 * Shorthands that set a view's visibility to GONE, INVISIBLE or VISIBLE.
 */
package app.util2

import android.view.View

fun View.setGone() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}
