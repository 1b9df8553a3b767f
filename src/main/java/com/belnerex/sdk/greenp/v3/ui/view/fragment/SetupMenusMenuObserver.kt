/*
 * Observes MenuStatus values and forwards only real changes to the menu listener. The two Ref
 * holders are shared with the caller and keep the last category and subcategory sets seen. A new
 * category set resets the subcategory to {1000} and fires a category change. The same category set
 * with a different subcategory set fires a subcategory change.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import com.belnerex.sdk.greenp.v3.model.entity.MenuStatus
import com.belnerex.sdk.greenp.v3.model.util.GLog
import kotlin.jvm.internal.Ref

internal class SetupMenusMenuObserver(
    private val menuTemp: Ref.ObjectRef<Set<String>?>,
    private val subMenuTemp: Ref.ObjectRef<Set<Int>?>,
    private val menuListener: SetupMenusMenuListener
) : (MenuStatus) -> Unit {

    override fun invoke(menuStatus: MenuStatus) {
        GLog.d("menuChangeData observer!!!! $menuStatus")
        // A status with an empty menu is dropped without touching the stored state.
        if (menuStatus.menu.size > 0) {
            if (menuStatus.menu != menuTemp.element) {
                menuTemp.element = menuStatus.menu
                // After a category switch, a following status still carrying {1000} is not
                // forwarded again.
                subMenuTemp.element = setOf(1000)
                menuListener.onCateChanged(menuStatus.menu)
            } else {
                if (menuStatus.subMenu != subMenuTemp.element) {
                    subMenuTemp.element = menuStatus.subMenu
                    menuListener.onSubCateChanged(menuStatus.menu, menuStatus.subMenu)
                }
            }
        }
    }
}
