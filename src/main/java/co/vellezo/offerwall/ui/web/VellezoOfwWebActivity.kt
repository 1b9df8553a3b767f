/*
 * Hosts one web fragment for a campaign. It reads the url and title extras, creates an instance of
 * the class set in VellezoSdk.bannerClass, passes both values as fragment arguments and places the
 * fragment in container_adofw_web. Window insets become padding on the content view.
 */
package co.vellezo.offerwall.ui.web

import android.os.Bundle
import android.view.View
import androidx.core.graphics.Insets
import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.base.BaseActivity
import offerwall.VellezoSdk
import app.task.WebViewFragment

internal class VellezoOfwWebActivity : BaseActivity() {
    private val contentView: View by lazy { findViewById<View>(android.R.id.content) }

    override fun applyWindowInsets(insets: Insets) {
        contentView.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ado_offerwall_web)
        // Without a url the activity finishes and onCreate returns before any fragment is created.
        // A missing title becomes an empty string.
        val campaignUrl = intent.getStringExtra("url") ?: finish().run { return }
        val title = intent.getStringExtra("title") ?: ""
        // VellezoSdk.bannerClass must be a WebViewFragment with a no-argument constructor.
        // Otherwise newInstance or the cast throws here.
        val fragment = VellezoSdk.bannerClass.newInstance() as WebViewFragment
        val bundle = Bundle()
        bundle.putString("url", campaignUrl)
        bundle.putString("title", title)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().replace(R.id.container_adofw_web, fragment).commit()
    }
}
