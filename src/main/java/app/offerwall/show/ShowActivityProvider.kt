/*
 * Backs three zero-argument lambdas for AOShowActivity, chosen by switchId. 0 builds the intent
 * back to OfwListActivity, 1 returns the activity's ViewModelStore, and any other value returns
 * its default creation extras.
 */
package app.offerwall.show

import android.content.Intent
import callbacks.NoArgCallback
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.show.AOShowActivity
import kotlin.jvm.internal.Lambda as m_2

class ShowActivityProvider(private val activity: AOShowActivity, private val switchId: Int) : m_2<Any?>(0), NoArgCallback  {
  override fun invoke(): Any? {
    when (switchId) {
      0 -> {
        // SINGLE_TOP with CLEAR_TOP reuses an existing list activity instead of stacking a new
        // one, and slugs are added only when they are non-null.
        val intent = Intent(activity, OfwListActivity::class.java).apply{
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.viewModel.tabSlug?.let {
                putExtra("EXTRA_TAB_SLUG", it)
            }
            activity.viewModel.tagSlug?.let {
                putExtra("EXTRA_TAG_SLUG", it)
            }
        }
        return intent
      }
      1 -> {
          return activity.viewModelStore
      }
      else -> {
          return activity.defaultViewModelCreationExtras
      }
    }
  }
}
