/*
 * Animator listener that, for type 0, raises a CountAnimationTextView's counting flag while the
 * animation runs, and for other types wraps the animation in a ViewPager2 fake drag.
 */
package app.ui

import android.animation.Animator
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import co.vellezo.offerwall.utils.CountAnimationTextView

class ViewAnimationListener(private val view: View, private val type: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // Any type other than 0 casts the view to ViewPager2, so a view of the wrong class throws
        // ClassCastException.
        if(type == 0) {
            (view as CountAnimationTextView).isCounting = true
        } else {
            (view as ViewPager2).beginFakeDrag()
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if(type == 0) {
            (view as CountAnimationTextView).isCounting = false
        } else {
            (view as ViewPager2).endFakeDrag()
        }
    }

    /**
     * Animator calls onAnimationEnd after a cancel, so isCounting is still reset or the fake drag still
     * ended.
     */
    override fun onAnimationCancel(animation: Animator) {

    }

    /**
     * Repeats change nothing.
     */
    override fun onAnimationRepeat(animation: Animator) {

    }
}
