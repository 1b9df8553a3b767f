/*
 * Forwards each click, together with the navigator, window manager, ref and action, to one of two
 * handlers on TnkOffNavi.g.
 */
package navigation.click

import android.view.View
import android.view.WindowManager
import com.tnkfactory.ad.off.TnkOffNavi
import kotlin.jvm.internal.Ref.ObjectRef as z_2

class NaviClickListener(
    val navi: TnkOffNavi,
    val manager: WindowManager?,
    val ref: z_2<*>?,
    val action: () -> Unit,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // mode selects which navigator handler receives the click
        when (mode) {
            // Only 0 picks a; any other value, negatives included, picks b.
            0 -> TnkOffNavi.g.a(navi, manager, ref, action, v)
            else -> TnkOffNavi.g.b(navi, manager, ref, action, v)
        }
    }
}
