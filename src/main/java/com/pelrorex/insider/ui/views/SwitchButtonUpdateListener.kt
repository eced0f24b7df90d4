/*
 * Drives the SwitchButton animation frame by frame. Each frame's animator value rewrites the
 * button's current style, and then a redraw is scheduled. In the on, off and moving states, fill
 * colour, x, y and stroke colour are interpolated between the start and end styles. In the pressed
 * state only y follows the animator, and the other values come from where y sits between the two
 * bounds.
 */
package com.pelrorex.insider.ui.views

import android.animation.ValueAnimator

class SwitchButtonUpdateListener internal constructor(private val switchButton: SwitchButton) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The animator must produce Float values, or this cast throws. The value is the
        // interpolation weight used for every field below.
        val animatedFraction: Float = valueAnimator.getAnimatedValue() as Float
        // This is read once to pick the branch. The checks before each setY read the state again.
        val currentState: Int = SwitchButton.currentState(switchButton)
        if (currentState == SwitchButton.stateOn(switchButton)) {
            SwitchButton.currentStyle(switchButton)!!.setFillColor(SwitchButton.colorEvaluator(switchButton).evaluate(animatedFraction, SwitchButton.startStyle(switchButton)!!.fillColor(), SwitchButton.endStyle(switchButton)!!.fillColor()) as Int)
            // Linear step: a start x of 0, an end x of 40 and a fraction of 0.25 give an x of 10.
            SwitchButton.currentStyle(switchButton)!!.setX(SwitchButton.startStyle(switchButton)!!.x() + ((SwitchButton.endStyle(switchButton)!!.x() - SwitchButton.startStyle(switchButton)!!.x()) * animatedFraction))
            // The state is re-read here, so y is interpolated unless the button has since entered
            // the moving state.
            if (SwitchButton.currentState(switchButton) != SwitchButton.stateMoving(switchButton)) {
                SwitchButton.currentStyle(switchButton)!!.setY(SwitchButton.startStyle(switchButton)!!.y() + ((SwitchButton.endStyle(switchButton)!!.y() - SwitchButton.startStyle(switchButton)!!.y()) * animatedFraction))
            }
            SwitchButton.currentStyle(switchButton)!!.setStrokeColor(SwitchButton.colorEvaluator(switchButton).evaluate(animatedFraction, SwitchButton.startStyle(switchButton)!!.strokeColor(), SwitchButton.endStyle(switchButton)!!.strokeColor()) as Int)
        } else if (currentState == SwitchButton.stateOff(switchButton)) {
            SwitchButton.currentStyle(switchButton)!!.setFillColor(SwitchButton.colorEvaluator(switchButton).evaluate(animatedFraction, SwitchButton.startStyle(switchButton)!!.fillColor(), SwitchButton.endStyle(switchButton)!!.fillColor()) as Int)
            SwitchButton.currentStyle(switchButton)!!.setX(SwitchButton.startStyle(switchButton)!!.x() + ((SwitchButton.endStyle(switchButton)!!.x() - SwitchButton.startStyle(switchButton)!!.x()) * animatedFraction))
            if (SwitchButton.currentState(switchButton) != SwitchButton.stateMoving(switchButton)) {
                SwitchButton.currentStyle(switchButton)!!.setY(SwitchButton.startStyle(switchButton)!!.y() + ((SwitchButton.endStyle(switchButton)!!.y() - SwitchButton.startStyle(switchButton)!!.y()) * animatedFraction))
            }
            SwitchButton.currentStyle(switchButton)!!.setStrokeColor(SwitchButton.colorEvaluator(switchButton).evaluate(animatedFraction, SwitchButton.startStyle(switchButton)!!.strokeColor(), SwitchButton.endStyle(switchButton)!!.strokeColor()) as Int)
        } else if (currentState == SwitchButton.stateMoving(switchButton)) {
            SwitchButton.currentStyle(switchButton)!!.setFillColor(SwitchButton.colorEvaluator(switchButton).evaluate(animatedFraction, SwitchButton.startStyle(switchButton)!!.fillColor(), SwitchButton.endStyle(switchButton)!!.fillColor()) as Int)
            SwitchButton.currentStyle(switchButton)!!.setX(SwitchButton.startStyle(switchButton)!!.x() + ((SwitchButton.endStyle(switchButton)!!.x() - SwitchButton.startStyle(switchButton)!!.x()) * animatedFraction))
            // The branch was chosen because the state was moving, so y stays unchanged unless the
            // state has changed since it was first read.
            if (SwitchButton.currentState(switchButton) != SwitchButton.stateMoving(switchButton)) {
                SwitchButton.currentStyle(switchButton)!!.setY(SwitchButton.startStyle(switchButton)!!.y() + ((SwitchButton.endStyle(switchButton)!!.y() - SwitchButton.startStyle(switchButton)!!.y()) * animatedFraction))
            }
            SwitchButton.currentStyle(switchButton)!!.setStrokeColor(SwitchButton.colorEvaluator(switchButton).evaluate(animatedFraction, SwitchButton.startStyle(switchButton)!!.strokeColor(), SwitchButton.endStyle(switchButton)!!.strokeColor()) as Int)
        } else if (currentState == SwitchButton.statePressed(switchButton)) {
            // Only y follows the animator here. Stroke colour, x and fill below are all derived
            // from this new y.
            SwitchButton.currentStyle(switchButton)!!.setY(SwitchButton.startStyle(switchButton)!!.y() + ((SwitchButton.endStyle(switchButton)!!.y() - SwitchButton.startStyle(switchButton)!!.y()) * animatedFraction))
            // Position of the thumb between the two bounds, 0..1
            val f: Float = (SwitchButton.currentStyle(switchButton)!!.y() - SwitchButton.topBound(switchButton)) / (SwitchButton.bottomBound(switchButton) - SwitchButton.topBound(switchButton))
            // Example: bounds of 10 and 50 with a y of 30 give an f of 0.5, so the stroke colour
            // is halfway from startColor to endColor.
            SwitchButton.currentStyle(switchButton)!!.setStrokeColor(SwitchButton.colorEvaluator(switchButton).evaluate(f, SwitchButton.startColor(switchButton), SwitchButton.endColor(switchButton)) as Int)
            // With a travel of 40 and an f of 0.5, x becomes 20. This x is measured from 0, not
            // from startStyle.
            SwitchButton.currentStyle(switchButton)!!.setX(SwitchButton.travel(switchButton) * f)
            // Fill goes from colour int 0 towards transparentColor as y moves from topBound to
            // bottomBound.
            SwitchButton.currentStyle(switchButton)!!.setFillColor(SwitchButton.colorEvaluator(switchButton).evaluate(f, 0, SwitchButton.transparentColor(switchButton)) as Int)
        } else if (currentState != SwitchButton.stateIdle(switchButton)) {
            SwitchButton.onUnknownState(switchButton)
        }
        // A redraw is requested after every update, including idle and unknown states.
        switchButton.postInvalidate()
    }
}
