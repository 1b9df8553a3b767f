/*
 * Entry screen for the offer list. onCreate first acts on the launching intent, taking only one
 * route: a VIEW deep link resolved by VellezoHelper, an error dialog, or a URL opened through the
 * SDK. It then hosts a list fragment from VellezoSdk.wallClass, wires it to an AdListPresenter
 * with the tab and tag slugs, and passes on whether the prepare splash was already shown.
 * onNewIntent repeats the error and URL routes for an activity that is already running, and
 * onStart refreshes the title from the user session on every start.
 */
package co.vellezo.offerwall.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.Insets
import app.offerwall.ui2.ListActionBarSetup
import app.webbridge.AlertDialogBuilder
import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.base.BaseActivity
import ignite.service.ServiceHelper
import offerwall.VellezoHelper
import offerwall.VellezoSdk
import offerwall2.AdListFragmentBase
import offerwall2.AdListPresenter
import offerwall2.OfferwallFragment

class OfwListActivity : BaseActivity() {

    var rootView2: View? = null

    /**
     * Pads the root layout by the system insets so its content stays clear of the system bars.
     */
    override fun applyWindowInsets(insets: Insets) {
        findViewById<LinearLayout>(R.id.ofwListRoot).setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    /**
     * A missing custom action bar view or title TextView makes this a no-op, and any exception is
     * swallowed.
     */
    fun setActionBarTitle(title: String) {
        try {
            supportActionBar?.customView?.findViewById<TextView>(R.id.tvToolbarTitle)?.text = title
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Vellezo_Theme_Activity)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.owf_activity_list)
        supportActionBar?.let(ListActionBarSetup(this))
        setActionBarTitle(VellezoSdk.userSession.title)
        // Defaults to false; it is forced to true below when the error dialog is shown.
        var prepareShown = intent.getBooleanExtra("IS_SPLASH_SHOWN", false)
        try {
            // The deep link takes priority; the error and URL extras are only checked when the
            // intent is not a VIEW action with data.
            if (intent.data != null && intent.action != null && intent.action == Intent.ACTION_VIEW) {
                val uri = intent.data!!
                // When no intent can be resolved, nothing is started and this activity stays open.
                val resolveIntent = VellezoHelper.resolveUriIntent(this, uri)
                resolveIntent?.let {
                    startActivity(it)
                }
            } else if (intent.hasExtra("ERROR_MESSAGE")) {
                // A null message becomes an empty string, so the dialog still appears.
                val errorMessage = intent.getStringExtra("ERROR_MESSAGE") ?: ""

                AlertDialogBuilder(this).apply {

                    message = errorMessage
                    positiveButtonText = "확인"
                    onPositiveClick = null
                }.build().show()
                prepareShown = true
            } else if (intent.hasExtra("EXTRA_VIEW_URL")) {

                val url = intent.getStringExtra("EXTRA_VIEW_URL")
                val title: String? = if (intent.hasExtra("EXTRA_DETAIL_TITLE")) {
                    intent.getStringExtra("EXTRA_DETAIL_TITLE")
                } else {
                    null
                }

                if (url != null) {
                    // Before the URL opens, the shared config gets a fresh request id and its
                    // extra and store are cleared. Nothing opens if the SDK is not initialized.
                    VellezoSdk.sdkConfig.apply {
                        target = ServiceHelper.generateRequestId()
                        extra = null
                        store = null
                    }
                    VellezoSdk.getInstanceIfInitialized()?.also { VellezoSdk.openUrl(it, url) }
                }

                // The activity finishes only when the key is present and false. finish does not
                // return early, so the fragment setup below still runs.
                if (intent.hasExtra("EXTRA_KEEP_PARENT")) {
                    val keepParent = intent.getBooleanExtra("EXTRA_KEEP_PARENT", true)
                    if (!keepParent) {
                        finish()
                    }
                }
            }
        } catch (e: Exception){
        }

        // Falls back to "all" when the extra is missing or null; tagSlug may stay null.
        val tabSlug = if(intent.hasExtra("EXTRA_TAB_SLUG")){
            intent.getStringExtra("EXTRA_TAB_SLUG") ?: "all"
        }else{
            "all"
        }
        val tagSlug = intent.getStringExtra("EXTRA_TAG_SLUG")
        var wallFragment =
            supportFragmentManager.findFragmentById(R.id.owfContainerList) as AdListFragmentBase?

        if (wallFragment == null || savedInstanceState != null) {
            // Runs when no fragment is hosted or the activity is being recreated, so a restored
            // fragment is replaced by a fresh instance. wallClass must be non-null.
            wallFragment = (VellezoSdk.wallClass!!
                .newInstance() as AdListFragmentBase)
                .apply {
                    this@OfwListActivity.supportFragmentManager.beginTransaction().replace(R.id.owfContainerList, this).commit()
                }
        }
        AdListPresenter(
            VellezoSdk.adRepository,
            wallFragment,
            applicationContext
        ).apply {
            this.tabSlug = tabSlug
            this.selectedSlug = tagSlug
        }
        (wallFragment as OfferwallFragment).also {
            it.prepareShown = prepareShown
        }
    }

    /**
     * Unlike onCreate, this has no deep-link route, no config reset and no finish on keep-parent,
     * and it does not call setIntent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            if (intent.hasExtra("ERROR_MESSAGE")) {
                val errorMessage = intent.getStringExtra("ERROR_MESSAGE") ?: ""

                AlertDialogBuilder(this).apply {

                    message = errorMessage
                    positiveButtonText = "확인"
                    onPositiveClick = null
                }.build().show()
            } else if (intent.hasExtra("EXTRA_VIEW_URL")) {

                val url = intent.getStringExtra("EXTRA_VIEW_URL")
                val title: String? = if (intent.hasExtra("EXTRA_DETAIL_TITLE")) {
                    intent.getStringExtra("EXTRA_DETAIL_TITLE")
                } else {
                    null
                }

                if (url != null) {
                    VellezoSdk.getInstanceIfInitialized()?.also { VellezoSdk.openUrl(it, url) }
                }
            }
        } catch (e: Exception){
        }
    }

    override fun onStart() {
        super.onStart()
        VellezoSdk.getInstanceIfInitialized()
        // Re-read on each start so a title changed in the session shows on return.
        setActionBarTitle(VellezoSdk.userSession.title)
    }

    override fun onStop() {
        super.onStop()
        if(isFinishing){
        }
    }
}
