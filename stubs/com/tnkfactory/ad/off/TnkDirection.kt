// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. Bit flags telling an item which side of its row or page it sits on.
package com.tnkfactory.ad.off

object TnkDirection {
    const val NONE = 0
    const val LEFT = 1
    const val RIGHT = 2
    const val TOP = 4
    const val BOTTOM = 8
}
