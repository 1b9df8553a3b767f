package adui

import android.app.Activity
import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.data.Ad
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpProfileDialog
import com.applovin.impl.u1
import com.applovin.impl.sdk.k
import util.ListUtils
import kotlin.jvm.internal.z_2

class MultiClickListener(
    val target: Any,
    val kind: Int,
    val arg: Any,
    val arg2: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = target as OfferViewHolder
                val adapter = arg as OfferAdapter
                val presenter = arg2 as DefaultAdListFragment
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // Adapter positions count header rows before the ads. With 1 header, position
                    // 3 maps to ads[2].
                    val index = position - adapter.headerCount
                    val ad: Ad? = adapter.ads?.let { ListUtils.getOrNull(index, it) }
                    // An ad is emitted only when the ads list exists and getOrNull returns an item
                    // for the index.
                    if (ad != null) presenter.itemClickSubject.onNext(ad)
                }
            }
            // Kinds other than 0 and 1 all fall through to the last branch.
            1 -> GreenpProfileDialog.j(target as Spinner, arg as GreenpProfileDialog, arg2 as z_2, view)
            else -> u1.X(target as u1, arg as Activity, arg2 as k, view)
        }
    }
}
