/*
 * Toggle switch built from a track child and a knob child that it creates and lays out itself. A
 * click flips switchOn and passes the state to both children. It then animates the knob's x and
 * the track color over 200 ms and finally notifies the listener from setOnToggleListener.
 * setSwitchMode changes the state without animating or notifying. requestLayout then lets onLayout
 * place the knob at the matching end.
 */
package com.belnerex.sdk.greenp.v3.ui.view

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup

class GreenpSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    private val switchBackground: GreenpSwitchBackground
    private val switchThumb: GreenpSwitchThumb
    private var switchOn: Boolean = false
    private var toggleListener: OnSwitchToggleListener? = null

    fun getIsSwitchOn(): Boolean = switchOn

    init {
        switchBackground = GreenpSwitchBackground(context)
        switchThumb = GreenpSwitchThumb(context)
        addView(switchBackground)
        addView(switchThumb)
        setOnClickListener {
            switchOn = !switchOn
            // Children receive the new state before the animations start. The listener runs last,
            // so it sees the final value.
            switchBackground.onSwitchMode(switchOn)
            switchThumb.onSwitchMode(switchOn)
            animateThumb()
            animateBackground()
            invalidate()
            toggleListener?.onSwitchMode(switchOn)
        }
    }

    private fun animateBackground() {
        val valueAnimator =
            ValueAnimator.ofObject(ArgbEvaluator(), if (switchOn) Color.GRAY else Color.WHITE, if (switchOn) Color.WHITE else Color.GRAY)
        valueAnimator.duration = 200
        valueAnimator.addUpdateListener {
            switchBackground.setColor(valueAnimator.animatedValue as Int)
        }
        valueAnimator.start()
    }

    private fun animateThumb() {
        ObjectAnimator.ofFloat(
            switchThumb,
            "x",
            switchThumb.x,
            if (switchOn) (width - switchThumb.width).toFloat() else 0f
        ).run {
            duration = 200
            start()
        }
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        switchBackground.layout(0, 0, width, height)
        // Uses the measured width, so the result equals the animation's target x.
        val left = if (switchOn) width - switchThumb.measuredWidth else 0
        // The toggle animates x, which leaves a translation behind; the new left already holds it.
        switchThumb.translationX = 0f
        switchThumb.layout(left, 0, switchThumb.measuredWidth + left, switchThumb.measuredHeight)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Sizes are taken from the specs whatever their mode, so wrap_content receives the full
        // available size.
        val resolveWidth = MeasureSpec.getSize(widthMeasureSpec)
        val resolveHeight: Int = MeasureSpec.getSize(heightMeasureSpec)
        val resolveWidthSpec: Int = MeasureSpec.makeMeasureSpec(resolveWidth, MeasureSpec.EXACTLY)
        val resolveHeightSpec: Int = MeasureSpec.makeMeasureSpec(resolveHeight, MeasureSpec.EXACTLY)
        switchBackground.measure(resolveWidthSpec, resolveHeightSpec)
        // The height spec is passed for both dimensions, so the knob is a square as tall as the
        // switch.
        switchThumb.measure(resolveHeightSpec, resolveHeightSpec)
        setMeasuredDimension(resolveWidth, resolveHeight)
    }

    fun setOnToggleListener(listener: OnSwitchToggleListener) {
        toggleListener = listener
    }

    fun setSwitchMode(isOn: Boolean) {
        switchOn = isOn
        switchBackground.onSwitchMode(isOn)
        switchThumb.onSwitchMode(isOn)
        requestLayout()
        // The knob is moved by the requested layout, while the track needs a redraw to show its
        // new paint color.
        switchBackground.invalidate()
    }

}
