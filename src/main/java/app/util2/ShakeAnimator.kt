/*
 * Rotates a view about its centre to -30, then +30 degrees and back, three times at 600 ms each.
 * It returns the started animator so callers can cancel it.
 */
package app.util2

import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.ViewCompat

object ShakeAnimator{
	fun shake(view:View):ObjectAnimator{
		val animator = ObjectAnimator.ofFloat(view,"rotation",0F,-30F,0F,30F,0F)
		// The pivot uses the measured size, so a view not yet measured rotates about its top-left
		// corner.
		ViewCompat.setPivotX(view, view.measuredWidth / 2.toFloat())
		ViewCompat.setPivotY(view, view.measuredHeight / 2.toFloat())
		animator.repeatCount = 2
		animator.duration = 600
		animator.start()
		return animator
	}
}
