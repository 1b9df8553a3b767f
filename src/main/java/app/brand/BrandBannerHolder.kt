/*
 * Holds a banner row's views, each found lazily through a ViewLookup kind.
 */
package app.brand

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.OfferUtils

class BrandBannerHolder(view: View) : RecyclerView.ViewHolder(view) {
    val brandMainImage by lazy(ViewLookup(view, 2))
    val brandIconImage by lazy(ViewLookup(view, 1))
    val brandTitle by lazy(ViewLookup(view, 3))
    val brandDescription by lazy(ViewLookup(view, 0))
    init {
        // Reading brandIconImage here forces its lookup at construction. The cast throws if that
        // view is not an AppCompatImageView.
        OfferUtils.clipToRoundedOutline(brandIconImage as AppCompatImageView, 8)
    }
}
