/*
 * Tells the list's DiffUtil whether two brand list rows are the same entry and whether the data
 * that entry shows has changed, so the adapter updates only the rows that differ. Two rows can
 * match only when both are the same BrandItemType subtype. Banner rows are identified by title and
 * main image, toolbox rows by rewards, and the three ad row kinds by ad id. Footer rows always
 * match each other, and so do Empty rows. The content checks compare more fields and hand ad rows
 * to isSameAd.
 */
package app.brand

import androidx.recyclerview.widget.DiffUtil
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.BrandItemType
import co.vellezo.offerwall.data.BrandItemType.BrandBanner
import co.vellezo.offerwall.data.BrandItemType.BrandList
import co.vellezo.offerwall.data.BrandItemType.Empty
import co.vellezo.offerwall.data.BrandItemType.FeedType
import co.vellezo.offerwall.data.BrandItemType.Footer
import co.vellezo.offerwall.data.BrandItemType.ListType
import co.vellezo.offerwall.data.BrandItemType.Toolbox

internal object BrandItemDiffCallback : DiffUtil.ItemCallback<BrandItemType>() {
    override fun areItemsTheSame(oldItem: BrandItemType, newItem: BrandItemType): Boolean {
        // A banner counts as the same item only if both its title and its main image match.
        // Changing either one is treated as a removal plus an insertion, not as an update.
        if (oldItem is BrandBanner && newItem is BrandBanner){
            if (oldItem.brandBannerEntity.title != newItem.brandBannerEntity.title) {
                return false
            }

            return oldItem.brandBannerEntity.mainImage == newItem.brandBannerEntity.mainImage
        }
        if (oldItem is Toolbox && newItem is Toolbox){
            // Toolbox identity compares only rewards. A new reward total therefore makes the
            // toolbox a different item.
            return oldItem.rewards == newItem.rewards
        }
        if (oldItem is FeedType && newItem is FeedType) {
            return oldItem.ad.id == newItem.ad.id
        }
        if (oldItem is ListType && newItem is ListType) {
            return oldItem.ad.id == newItem.ad.id
        }
        if (oldItem is BrandList && newItem is BrandList) {
            return oldItem.ad.id == newItem.ad.id
        }
        if (oldItem is Footer && newItem is Footer) {
            return true
        }
        if (oldItem is Empty && newItem is Empty) {
            return true
        }
        // Rows of different subtypes are never the same item. For example, a FeedType and a
        // ListType holding the same ad do not match.
        return false
    }

    override fun areContentsTheSame(oldItem: BrandItemType, newItem: BrandItemType): Boolean {
        // Banner contents also compare the icon image and description, on top of the two identity
        // fields.
        if (oldItem is BrandBanner && newItem is BrandBanner) {
            if ((oldItem).brandBannerEntity.title != (newItem).brandBannerEntity.title) {
                return false
            }

            if ((oldItem).brandBannerEntity.mainImage != (newItem).brandBannerEntity.mainImage) {
                return false
            }

            if ((oldItem).brandBannerEntity.iconImage != (newItem).brandBannerEntity.iconImage) {
                return false
            }

            return (oldItem).brandBannerEntity.description == (newItem).brandBannerEntity.description
        }

        if (oldItem is Toolbox && newItem is Toolbox) {
            return (oldItem).rewards == (newItem).rewards
        }

        if (oldItem is FeedType && newItem is FeedType) {
            return isSameAd(
                (oldItem).ad,
                (newItem).ad
            )
        }
        if (oldItem is ListType && newItem is ListType) {
            return isSameAd(
                (oldItem).ad,
                (newItem).ad
            )
        }
        if (oldItem is BrandList && newItem is BrandList) {
            return isSameAd(
                (oldItem).ad,
                (newItem).ad
            )
        }
        if (oldItem is Footer && newItem is Footer) {
            return true
        }
        if (oldItem is Empty && newItem is Empty) {
            return true
        }
        return false
    }

    /**
     * Returns true only when every listed field is equal, and stops at the first difference.
     * adStatus and showStatus are compared by reference (!==), while the other fields use equals.
     */
    fun isSameAd(oldItem: Ad, newItem: Ad): Boolean {
        if (oldItem.id != newItem.id || oldItem.adStatus !== newItem.adStatus) {
            return false
        }

        if (oldItem.viewUrl != newItem.viewUrl) {
            return false
        }

        if (oldItem.reward != newItem.reward) {
            return false
        }

        if (oldItem.priority != newItem.priority) {
            return false
        }

        if (oldItem.viewItemsInfo != newItem.viewItemsInfo) {
            return false
        }

        if ((oldItem.completed != newItem.completed)) {
            return false
        }

        if (oldItem.showStatus !== newItem.showStatus) {
            return false
        }

        return (oldItem.callToActionEnabled == newItem.callToActionEnabled)
    }

}
