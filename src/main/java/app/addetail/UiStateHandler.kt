/*
 * Turns the view model's landing events into actions on the video detail fragment: opening links
 * outside or inside the app, opening another ad's detail screen, showing dialogs, clearing the
 * title, and switching the loading and retry views. observeEvents collects the event flow in the
 * given scope and calls handle for each event. Idle and other event types do nothing.
 */
package app.addetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.offerwall.util.CommonUtils
import app.webbridge.RetryErrorView
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import offerwall.VellezoHelper
import offerwall.VellezoSdk
import java.lang.reflect.Constructor

internal class UiStateHandler(private val fragment: VideoDetailFragment) {
    fun handle(event: LandingEvent) {
        when (event) {
            is Landing -> {
                val uri: Uri = Uri.parse(event.landingUrl)
                val intent: Intent? = VellezoHelper.resolveUriIntent(
                    fragment.requireContext(),
                    uri
                )
                VellezoHelper.startActivitySafely(fragment.requireContext(), intent)
            }
            is InAppLanding -> {
                val intent: Intent =
                    CommonUtils.createWebIntent(fragment.requireContext(), event.landingUrl, event.title)
                fragment.startActivity(intent)
            }
            is OpenDetail -> {
                val intent = Intent(fragment.context, OfwDetailActivity::class.java)
                intent.setFlags(67174400)
                intent.putExtra("AD_ID", event.adId)
                fragment.startActivity(intent)
            }
            is ShowDialog -> {
                fragment.showMessageDialog(event.message)
            }
            is ShowATTDialog -> {
                fragment.showMessageDialog(event.message)
            }
            is TitleReset -> {
                fragment.setActionBarTitle("")
            }
            is Loading -> {
                fragment.setLoading(true)
            }
            is Loaded -> {
                // A successful load hides the retry view and drops the fragment's reference to it.
                val view: View? = fragment.errorView
                if (view != null) view.visibility = View.GONE
                fragment.errorView = null
            }
            is Error -> {
                // Any earlier retry view is hidden first, so repeated errors never leave two retry
                // views visible.
                val view: View? = fragment.errorView
                if (view != null) view.visibility = View.GONE
                fragment.errorView = null
                val context: Context? = fragment.context
                // A detached fragment has no context, so no retry view is shown.
                if (context != null) {
                    // the error view class is configurable, so it is created reflectively
                    val constructor: Constructor<*> =
                        VellezoSdk.networkErrorViewClass.getDeclaredConstructor(
                            Context::class.java
                        )
                    val retryView = constructor.newInstance(context) as RetryErrorView
                    // A retry calls loadAd, which posts Loading, and a further failure leads to a
                    // new Error event.
                    retryView.setOnRetryListener { fragment.viewModel.loadAd() }
                    fragment.errorView = retryView
                    val shownView: View? = fragment.errorView
                    // A width and height of -1 are MATCH_PARENT, so the retry view fills the root.
                    if (shownView != null) shownView.setLayoutParams(
                        ViewGroup.LayoutParams(
                            -1,
                            -1
                        )
                    )
                    // This cast throws unless the fragment's root view is a ViewGroup, just as
                    // getDeclaredConstructor throws unless the configured class has a Context
                    // constructor.
                    val root = fragment.view as ViewGroup
                    val addedView: View? = fragment.errorView
                    root.addView(addedView)
                }
            }
            is Idle -> return
            else -> return
        }
    }

    /**
     * Events come from a channel, so each event reaches only one collector; collection stops when
     * the scope is cancelled.
     */
    fun observeEvents(scope: CoroutineScope) {
        fragment.viewModel.events.onEach { handle(it) }.launchIn(scope)
    }
}
