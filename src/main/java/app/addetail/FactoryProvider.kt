/*
 * Zero-argument function objects that build a value on each call. Variant 0 passes a fixed string
 * to a helper, while any other variant builds a new AudioAttributes. The companion holds one
 * shared instance of each variant, both with arity 0.
 */
package app.addetail

import android.media.AudioAttributes
import kotlin.jvm.internal.Lambda

internal class FactoryProvider(arity: Int, private val variant: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                return androidx.core.graphics.drawable.a_2.k("toString(...)")
            }
            else -> {
                return AudioAttributes.Builder().setUsage(1).setContentType(3).build()
            }
        }
    }

    companion object {
        val stringFactory: FactoryProvider = FactoryProvider(0, 0)
        val audioAttributesFactory: FactoryProvider = FactoryProvider(0, 1)
    }
}
