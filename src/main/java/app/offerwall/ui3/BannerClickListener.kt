/*
 * Maps a clicked adapter position to its banner and real index, for example position 10 with 4
 * banners gives index 2, and calls the listener if one is set.
 */
package app.offerwall.ui3

class BannerClickListener(val adapter: BannerAdapter) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        val entity = adapter.getItemAt(p1)
        adapter.listener?.invoke(entity, if (adapter.banners.size > 1) p1 % adapter.banners.size else 0)
    }
}
