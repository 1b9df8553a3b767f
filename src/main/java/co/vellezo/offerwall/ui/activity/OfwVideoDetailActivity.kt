/*
 * Hosts a video ad detail screen. The orientation in the "video_type" extra picks which fragment
 * class to create. A new fragment is only created when the container does not already hold a
 * VideoDetailFragment. The fragment gets the ad id, the caller's "from" value and the parcelled
 * video ad as arguments. Insets are applied as padding on the container, and the action bar is set
 * up by VideoDetailActionBarSetup.
 */
package co.vellezo.offerwall.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.graphics.Insets
import app.addetail.AdDetailFragment
import app.addetail.VideoDetailFragment
import app.offerwall.ui2.VideoDetailActionBarSetup
import app.ui.IntentUtils
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.AOVideoAd
import co.vellezo.offerwall.data.VideoOrientation
import co.vellezo.offerwall.ui.base.BaseActivity
import offerwall.VellezoSdk

class OfwVideoDetailActivity : BaseActivity() {

    override fun applyWindowInsets(insets: Insets) {
        contentLazy.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    /**
     * JvmName keeps the setter from clashing on the JVM with the inherited setContentView(View).
     */
    @set:JvmName("storeContentView") @get:JvmName("storedContentView")
    var contentView: View? = null

    /**
     * Cached after first use; applyWindowInsets must not run before setContentView.
     */
    private val contentLazy by lazy {
        findViewById<View>(R.id.owfContainerList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme applies to the inflated layout and action bar.
        setTheme(R.style.Vellezo_Theme_Activity)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.owf_activity_video_detail)

        supportActionBar?.let(VideoDetailActionBarSetup(this))

        val type = intent.getStringExtra("video_type")

        // LANDSCAPE uses supportClass and PORTRAIT the portrait AdDetailFragment. Either class must
        // yield a VideoDetailFragment, or the cast below throws.
        val vd = VideoOrientation.fromValue(type).let { vo ->
            when (vo) {
                VideoOrientation.LANDSCAPE -> VellezoSdk.supportClass
                VideoOrientation.PORTRAIT -> AdDetailFragment::class.java
            }
        }
        val fragment = supportFragmentManager.findFragmentById(R.id.owfContainerList)

        // Skipped when a VideoDetailFragment was restored into the container, so recreation keeps
        // the existing one instead of adding another.
        if (fragment !is VideoDetailFragment) {
            (vd.newInstance() as VideoDetailFragment).apply {
                val adId = intent.getIntExtra("ad_id", 0)
                val from = intent.getStringExtra("from")
                // From API 34 the extra is read through IntentUtils; older versions use the
                // deprecated getParcelableExtra. Either way the ad may be null.
                val ad = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    IntentUtils.getVideoAdExtra(intent) as AOVideoAd?
                } else {
                    intent.getParcelableExtra<AOVideoAd>("ad_data")
                }
                // The keys differ from the intent's: ad_id becomes adId and ad_data becomes
                // videoAdData. A missing ad_id is passed as 0.
                arguments = Bundle().apply {
                    putInt("adId", adId)
                    putString("from", from)
                    putParcelable("videoAdData", ad)
                }
                this@OfwVideoDetailActivity.supportFragmentManager.beginTransaction().replace(R.id.owfContainerList, this).commit()
            }
        }
    }

    companion object {
        const val defaultFlags = 0
    }
}
