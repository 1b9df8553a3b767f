/*
 * Hosts an ad detail screen. It reads the ad id from the launching intent and reuses the detail
 * fragment already in the container or creates one from VellezoSdk.detailClass. It then builds an
 * AdParticipator that ties together that id, the shared ad repository, the fragment and the
 * caller's "from" value. Window insets are applied as padding on the same container.
 */
package co.vellezo.offerwall.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.graphics.Insets
import app.offerwall.ui2.DetailActionBarSetup
import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.base.BaseActivity
import offerwall.VellezoSdk
import offerwall.detail.AdDetailView
import offerwall.detail.AdParticipator

class OfwDetailActivity : BaseActivity() {

    override fun applyWindowInsets(insets: Insets) {
        contentLazy.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    /**
     * JvmName renames the accessors so the setter does not clash on the JVM with the inherited
     * setContentView(View).
     */
    @set:JvmName("storeContentView") @get:JvmName("storedContentView")
    var contentView: View? = null

    /**
     * Resolved once and then cached, so applyWindowInsets must not run before setContentView, or
     * the cached null fails at setPadding.
     */
    private val contentLazy by lazy {
        findViewById<View>(R.id.owfContainerList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place when the layout and action bar are
        // built.
        setTheme(R.style.Vellezo_Theme_Activity)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.owf_activity_detail)

        val autoOpenId = intent.getIntExtra("AD_ID", 0)

        supportActionBar?.let(DetailActionBarSetup(this))

        val secondaryDetailFragment =
            supportFragmentManager.findFragmentById(R.id.owfContainerList) as AdDetailView?
                ?: (VellezoSdk.detailClass!!.newInstance() as AdDetailView).apply {
                    arguments = Bundle().apply { putInt("AD_ID", autoOpenId) }
                    this@OfwDetailActivity.supportFragmentManager.beginTransaction().replace(R.id.owfContainerList, this).commit()
                }

        val replyUri = intent.getStringExtra("from")
        AdParticipator(
            autoOpenId,
            VellezoSdk.adRepository,
            secondaryDetailFragment,
            applicationContext,
            replyUri
        )
    }

    /**
     * Sends the action bar's up arrow to back handling; true marks it handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
