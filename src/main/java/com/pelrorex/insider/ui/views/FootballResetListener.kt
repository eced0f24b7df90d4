/*
 * Finishes a ViewFootball drop animation. When it ends, the ball is set to the bottom target,
 * invalidated, then put back at the centre offset. When it is cancelled, the ball goes straight to
 * the centre. Either way the animating flag is cleared last, after the ball is at the centre.
 */
package com.pelrorex.insider.ui.views

import android.animation.Animator

class FootballResetListener internal constructor(private val football: ViewFootball) : Animator.AnimatorListener {

    override fun onAnimationCancel(animator: Animator) {
        ViewFootball.setBallY(football, ViewFootball.readCenterYOffset(football))
        football.invalidate()
        ViewFootball.getListener(football);
        ViewFootball.getAnimating(football).set(false)
    }

    override fun onAnimationEnd(animator: Animator) {
        ViewFootball.setBallY(football, ViewFootball.readBottomTarget(football))
        football.invalidate()
        ViewFootball.getListener(football);
        ViewFootball.setBallY(football, ViewFootball.readCenterYOffset(football))
        football.invalidate()
        ViewFootball.getAnimating(football).set(false)
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
