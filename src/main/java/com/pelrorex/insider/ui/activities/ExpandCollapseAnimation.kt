/*
 * Animates a view's height between zero and targetHeight by rewriting its layout params each
 * frame, but the first and last frames use zero or WRAP_CONTENT rather than targetHeight.
 */
package com.pelrorex.insider.ui.activities

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Simple expand/collapse animation of a view's height.
 */
class ExpandCollapseAnimation(
    private val view: View,
    private val isExpanding: Boolean,
    private val targetHeight: Int
) : Animation() {

    /**
     * Returning true tells the Animation framework that the view's bounds change, since the height
     * is rewritten every frame.
     */
    override fun willChangeBounds(): Boolean = true

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // At time 0 an expanding view starts at zero height, and a collapsing one starts at
        // WRAP_CONTENT, so at its natural size.
        if (interpolatedTime == 0f) {
            view.layoutParams.height = if (!isExpanding) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                0
            }
        } else if (interpolatedTime == 1f) {
            // At time 1 an expanding view ends at WRAP_CONTENT rather than targetHeight, so its
            // final size follows its content.
            view.layoutParams.height = if (!isExpanding) {
                0
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        } else {
            // The height is truncated to whole pixels. With targetHeight 200 at time 0.25, it is
            // 50 when isExpanding is true and 150 otherwise.
            if (!isExpanding) {
                view.layoutParams.height =
                    targetHeight - (targetHeight * interpolatedTime).toInt()
            } else {
                view.layoutParams.height =
                    (targetHeight * interpolatedTime).toInt()
            }
        }
        // Without requestLayout, the new height would not be measured and drawn.
        view.requestLayout()
    }
}
