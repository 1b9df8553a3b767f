/*
 * Orders popups, banners, ads or files through one Comparator class, picking the rule from the
 * integer type given at construction. Each compare call casts both arguments to the class its rule
 * expects. A comparator must therefore only sort lists of that class, or the cast throws
 * ClassCastException. Some rules call static compare functions on the repository and data sources,
 * and the rest compare fields inline.
 */
package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Banner
import co.vellezo.offerwall.data.Popup
import co.vellezo.offerwall.data.source.local.LocalBannerDataSourceImpl
import co.vellezo.offerwall.data.source.local.MemoryCacheAdDataSource
import java.io.File
import java.util.Comparator

// Comparator whose ordering is selected by [type].
class AdComparator<T>(val type: Int) : Comparator<T> {

    companion object {
        const val POPUP = 0
        const val BANNER_PRIORITY_DESC = 1
        const val PRIORITY_DESC = 2
        const val COMPLETE = 3
        const val APPLOVIN = 4
        const val MODIFY_DATE = 5
        const val ENTRY_KEY = 6
        const val AD_PRIORITY_DESC = 7
        const val POSTED_DATE = 8
        const val REWARD_DESC = 9
        const val REWARD_ASC = 10
        const val FILE_NAME_DESC = 11
    }

    override fun compare(o1: T, o2: T): Int {
        // A type with no branch, such as APPLOVIN or ENTRY_KEY, falls to the else and throws
        // IllegalArgumentException.
        return when (type) {
            POPUP -> AdRepository.comparePopup(o1 as Popup, o2 as Popup)
            BANNER_PRIORITY_DESC -> LocalBannerDataSourceImpl.comparePriorityDesc(
                o1 as Banner,
                o2 as Banner
            )
            // Descending rules swap the operands. With priorities 3 and 5, comparing 5 to 3 is
            // positive when o1 holds 3, so 5 sorts first.
            PRIORITY_DESC -> MemoryCacheAdDataSource.comparePriorityDesc(o1 as Ad, o2 as Ad)
            COMPLETE -> MemoryCacheAdDataSource.compareCompleted(o1 as Ad, o2 as Ad)
            MODIFY_DATE -> {
                o1 as File
                o2 as File
                o2.lastModified().compareTo(o1.lastModified())
            }
            AD_PRIORITY_DESC -> {
                o1 as Ad
                o2 as Ad
                o2.priority.compareTo(o1.priority)
            }
            POSTED_DATE -> {
                o1 as Ad
                o2 as Ad
                // Throws if o2 has a null startAt. Ads with the later start sort first.
                o2.startAt!!.compareTo(o1.startAt)
            }
            REWARD_DESC -> {
                o1 as Ad
                o2 as Ad
                o2.reward.compareTo(o1.reward)
            }
            REWARD_ASC -> {
                o1 as Ad
                o2 as Ad
                o1.reward.compareTo(o2.reward)
            }
            FILE_NAME_DESC -> {
                o1 as File
                o2 as File
                o2.name.compareTo(o1.name)
            }
            else -> throw IllegalArgumentException("comparator type $type")
        }
    }

}
