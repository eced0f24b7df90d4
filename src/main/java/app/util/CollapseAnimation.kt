/*
 * Shrinks a view's layout height linearly from a given height to zero as the animation runs, then
 * sets it to GONE on the final frame instead of applying zero height.
 */
package app.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

internal class CollapseAnimation(private val view: View, private val measuredHeight: Int) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        if (interpolatedTime == 1f) view.visibility = View.GONE
        else {
            val params = view.layoutParams
            // For example, height 200 at interpolatedTime 0.25 gives 200 - 50 = 150.
            params.height = measuredHeight - (measuredHeight * interpolatedTime).toInt()
            view.requestLayout()
        }
    }

    override fun willChangeBounds(): Boolean = true

}
