// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. Formatting of point amounts.
package com.tnkfactory.ad.rwd

import java.text.NumberFormat
import java.util.Locale

class Resources private constructor() {

    companion object {
        private val instance = Resources()

        @JvmStatic
        fun getResources(): Resources = instance
    }

    /** 1234567 -> "1,234,567" */
    fun formatCurrency(amount: Long): String = NumberFormat.getNumberInstance(Locale.KOREA).format(amount)
}
