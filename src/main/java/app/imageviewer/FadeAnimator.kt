/*
 * Toggles a view between shown and hidden with an alpha fade that lasts the system double-tap
 * timeout. When hiding, HideAfterFadeListener sets GONE only after the fade ends. When showing,
 * the view becomes VISIBLE before the fade starts so the fade-in can be seen.
 */
package app.imageviewer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewConfiguration

object FadeAnimator {
    class HideAfterFadeListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
        }
    }

    fun toggleFade(view: View) {
        // Any state other than VISIBLE, meaning INVISIBLE or GONE, counts as hidden, so the call
        // fades the view in.
        val shouldHide = view.visibility == View.VISIBLE
        ObjectAnimator.ofFloat(view, "alpha", if (shouldHide) 1f else 0f, if (shouldHide) 0f else 1f).apply {
            duration = ViewConfiguration.getDoubleTapTimeout().toLong()
            if (shouldHide) {
                addListener(HideAfterFadeListener(view))
            } else {
                view.visibility = View.VISIBLE
            }
            start()
        }
    }
}
