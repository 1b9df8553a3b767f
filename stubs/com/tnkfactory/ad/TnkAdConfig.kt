// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The host's settings for the SDK's look: point icons (taken, not shown), point unit
// and effect, the item class of each layout type and the layout of each placement.
package com.tnkfactory.ad

import android.graphics.drawable.Drawable
import com.tnkfactory.ad.basic.PlacementFeedViewLayout
import com.tnkfactory.ad.basic.PlacementViewLayout
import com.tnkfactory.ad.basic.TnkAdListItemNormal
import com.tnkfactory.ad.style.ITnkOffAdItem
import kotlin.reflect.KClass

object TnkAdConfig {

    private val layoutConfig = TnkAdLayoutConfig()

    /** show the point unit text (true) or the point icon (false) */
    @JvmField
    var usePointUnit: Boolean = true

    /** 1 shows both unit and icon, 2 neither, any other value follows usePointUnit */
    @JvmField
    var pointEffectType: Int = 0

    @JvmStatic
    fun setPointIconDrawable(drawable: Drawable?) {
    }

    @JvmStatic
    fun setPointIconDrawableWhite(drawable: Drawable?) {
    }

    @JvmStatic
    fun getLayoutConfig(): TnkAdLayoutConfig = layoutConfig

    /** The item class for a layout type (TnkLayoutType): the normal item. */
    @JvmStatic
    fun getLayoutInfo(layoutType: Int): TnkLayoutInfo = TnkLayoutInfo(TnkAdListItemNormal::class)
}

class TnkLayoutInfo(val viewClass: KClass<out ITnkOffAdItem>)

class TnkAdLayoutConfig {
    val placementAdConfig = TnkPlacementAdConfig()
}

/** Layouts by placement id; the "default" entry serves placements without their own. */
class TnkPlacementAdConfig {
    val placementLayout: HashMap<String?, TnkPlacementLayout> =
        hashMapOf("default" to TnkPlacementLayout(TnkAdListItemNormal::class, PlacementFeedViewLayout::class))
}

class TnkPlacementLayout(val viewClass: KClass<out ITnkOffAdItem>, val viewLayout: KClass<out PlacementViewLayout>)
