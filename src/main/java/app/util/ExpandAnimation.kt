/*
 * Grows a view's layout height linearly from zero to a given height, then switches to WRAP_CONTENT
 * on the final frame so the view can resize itself afterwards.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

internal class ExpandAnimation(private val view: View, private val measuredHeight: Int) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        view.layoutParams.height =
            if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT
            else (measuredHeight * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true

}
