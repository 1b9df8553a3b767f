package app.ui

import android.animation.ValueAnimator
import co.vellezo.offerwall.utils.CountAnimationTextView

/**
 * Type 0 shows a CountAnimationTextView's animated count in its decimal format; it is the only
 * type the code builds.
 */
class AnimatorUpdateHandler(private val view: CountAnimationTextView, private val type: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue
        CountAnimationTextView.applyText(view, view.decimalFormat?.format(value) ?: value.toString())
    }
}
