package app.lifecycle

import addetail.AdDetailError
import app.addetail.AdResultHandler
import app.addetail.InAppLanding
import app.addetail.Landing
import app.addetail.VideoDetailViewModel
import android.net.Uri
import androidx.fragment.app.Fragment
import offerwall.api.AdRequests
import app.callbacks2.CallbackAdapter
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.LandingType
import co.vellezo.offerwall.data.Participate
import co.vellezo.offerwall.data.source.local.InstallPackages
import co.vellezo.offerwall.ui.base.detail.AODelayCpcData
import app.offerwall.util.ErrorAction
import common.createWebIntent
import offerwall.detail.AdParticipator
import offerwall.detail.DetailLauncher
import offerwall.detail.OfferwallDetailFragment
import offerwall.detail.ParticipateError
import offerwall.detail.ParticipateHandler
import kotlin.jvm.internal.Lambda
import offerwall.VellezoHelper
import offerwall.VellezoSdk
import util.decode
import java.util.ArrayList
import java.util.regex.Pattern

// One-argument callback whose behaviour is selected by [branch]; [owner] and [bound] are the captured values.
class ParticipateClickHandler(
    @JvmField val branch: Int,
    @JvmField val owner: Any?,
    @JvmField val bound: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The type of arg depends on branch: Long? for 1, Participate for 2 and 8; each path returns
     * Unit or throws.
     */
    override fun invoke(arg: Any?): Any? {
        when (branch) {
            1 -> {
                // Only a type check; the text is recomputed from the ad, not from the tick value.
                arg as Long?
                (owner as OfferwallDetailFragment).updateCountdownText(bound as Ad)
                return Unit
            }

            2 -> {
                val participate = arg as Participate
                val adParticipator = owner as AdParticipator
                val adDetailView = adParticipator.view
                // Resets the error flag at the start of handling each Participate result.
                adParticipator.hasError = false
                val ad = bound as Ad
                // For cost-per-install ads, the ad id, package name and click key are stored in
                // InstallPackages before any landing is opened.
                if (ad.isCostPerInstall()) {
                    InstallPackages.insertPackageInfo(
                        adParticipator.context,
                        ad.id,
                        ad.packageName,
                        participate.clickKey,
                    )
                }

                participate.completeDelayTime?.let {
                    // Caps the delay: 90 becomes 60, 30 stays 30; with no completeDelayTime,
                    // delayCpcData is left unchanged.
                    val delayTime = Math.min(60, it.toInt())
                    val clickKey = participate.clickKey.orEmpty()
                    adParticipator.delayCpcData = AODelayCpcData(clickKey, delayTime)
                }

                // The scheme check runs on the decoded URL and is case-sensitive.
                val landingUrl = decode(participate.landingUrl)
                if (landingUrl.startsWith("market://", false)) {
                    // Without Play Store, the error is shown and the method returns before the
                    // listener is notified or anything is opened.
                    if (!VellezoSdk.isPlayStoreAvailable()) {
                        adDetailView.showParticipateError(ParticipateError.NOT_FOUND_PLAYSTORE)
                        return Unit
                    }
                }
                // Notified only once the Play Store check has passed; a null listener is skipped.
                val loginProvider = VellezoSdk.initListener
                loginProvider?.onParticipateSuccess()
                when (ad.landingType) {
                    LandingType.IN_APP_BROWSER -> {
                        val title = ad.title.orEmpty()
                        // Requires the participator's view to be an OfferwallDetailFragment, else
                        // the cast throws.
                        val fragment: Fragment = adDetailView as OfferwallDetailFragment
                        val context = fragment.requireContext()
                        fragment.startActivity(createWebIntent(context, landingUrl, title))
                    }

                    else -> {
                        // Links to another offerwall ad are resolved in-app rather than launched
                        // as a URI.
                        if (landingUrl.startsWith("vellezo://offerwall/ads/", false)) {
                            val path = Uri.parse(landingUrl).path
                            if (path != null) {
                                // matches() needs the whole path to fit: "/ads/123" passes, while
                                // "/ads/123/" does not here, unlike branch 8. A path that does not
                                // match ends the callback with nothing opened.
                                val pattern = Pattern.compile("/ads/(\\w+)")
                                if (pattern.matcher(path).matches()) {
                                    // A fresh matcher is needed because find() must scan from the
                                    // start; group 0 is the whole match and group 1 the id, so
                                    // "/ads/123" yields ["/ads/123", "123"].
                                    val matcher = Pattern.compile("/ads/(\\w+)").matcher(path)
                                    val groups = ArrayList<String>()
                                    if (matcher.find()) {
                                        val groupCount = matcher.groupCount()
                                        for (groupIndex in 0..groupCount) {
                                            matcher.group(groupIndex)?.let {
                                                groups.add(it)
                                            }
                                        }
                                    }

                                    val adId = groups[1].toInt()

                                    // The child-ad request goes through ErrorAction(14). Its two
                                    // consumers wrap ParticipateHandler and a DetailLauncher that
                                    // carries this adId.
                                    val adService = AdRequests.service
                                    val request = adService.findChildAd(adId)
                                        .compose(ErrorAction(14))
                                    val disposable = request.subscribe(
                                        CallbackAdapter(ParticipateHandler(adParticipator, 0), 18),
                                        CallbackAdapter(DetailLauncher(adParticipator, adId, 0), 19),
                                    )
                                    // Kept with the participator's other subscriptions so it can
                                    // be disposed together with them.
                                    adParticipator.disposables.add(disposable)
                                }
                            }
                        } else {
                            val fragment: Fragment = adDetailView as OfferwallDetailFragment
                            val context = fragment.requireContext()
                            // Any other URL is turned into an intent by VellezoHelper and started
                            // through startActivitySafely.
                            val parsed = Uri.parse(landingUrl)
                            val uriIntent = VellezoHelper.resolveUriIntent(context, parsed)
                            val context2 = fragment.requireContext()
                            VellezoHelper.startActivitySafely(context2, uriIntent)
                        }
                    }
                }
                return Unit
            }

            8 -> {
                val participate = arg as Participate
                val viewModel = owner as VideoDetailViewModel
                // Called before any check, so the view model hears of the result even when the
                // Play Store check later fails.
                viewModel.onParticipateResult()
                val ad = bound as Ad
                if (ad.isCostPerInstall()) {
                    InstallPackages.insertPackageInfo(
                        VellezoSdk.getContext()!!,
                        ad.id,
                        ad.packageName,
                        participate.clickKey,
                    )
                }

                participate.completeDelayTime?.let {
                    val delayTime = Math.min(60, it.toInt())
                    val clickKey = participate.clickKey.orEmpty()
                    val data = AODelayCpcData(clickKey, delayTime)
                    // Kept in the view model's savedState under "delayCpc" instead of on a field
                    // as in branch 2.
                    viewModel.savedState.set("delayCpc", data)
                }

                val landingUrl = decode(participate.landingUrl)
                if (landingUrl.startsWith("market://", false)) {
                    if (!VellezoSdk.isPlayStoreAvailable()) {
                        // Here errors go through the view model using AdDetailError, not
                        // ParticipateError.
                        viewModel.onParticipateError(AdDetailError.NOT_FOUND_PLAYSTORE)
                        return Unit
                    }
                }
                val loginProvider = VellezoSdk.initListener
                loginProvider?.onParticipateSuccess()
                when (ad.landingType) {
                    LandingType.IN_APP_BROWSER -> {
                        val title = ad.title.orEmpty()
                        // Navigation is requested from the view model as InAppLanding or Landing
                        // instead of starting activities directly.
                        viewModel.navigate(InAppLanding(landingUrl, title))
                    }

                    else -> {
                        if (!landingUrl.startsWith("vellezo://offerwall/ads", false)) {
                            viewModel.navigate(Landing(landingUrl))
                        } else {
                            val path = Uri.parse(landingUrl).path
                            if (path != null) {
                                val pattern = Pattern.compile("/ads/(\\w+)/?")
                                // Here the trailing slash is optional: "/ads/123/" and "/ads/123"
                                // both pass.
                                if (pattern.matcher(path).matches()) {
                                    val matcher = Pattern.compile("/ads/(\\w+)/?").matcher(path)
                                    val groups = ArrayList<String>()
                                    if (matcher.find()) {
                                        val groupCount = matcher.groupCount()
                                        for (groupIndex in 0..groupCount) {
                                            matcher.group(groupIndex)?.let {
                                                groups.add(it)
                                            }
                                        }
                                    }

                                    // For "/ads/42/" the groups are ["/ads/42/", "42"], giving
                                    // adId 42.
                                    val adId = groups[1].toInt()

                                    val adService = AdRequests.service
                                    val request = adService.findChildAd(adId)
                                        .compose(ErrorAction(14))
                                    // Results go to AdResultHandler on the view model. The
                                    // fallback DetailLauncher gets flag 1 here and 0 in branch 2.
                                    val disposable = request.subscribe(
                                        CallbackAdapter(AdResultHandler(viewModel, 0), 6),
                                        CallbackAdapter(DetailLauncher(viewModel, adId, 1), 7),
                                    )
                                    // Stored in the view model's disposables so it can be disposed
                                    // together with the others held there.
                                    viewModel.disposables.add(disposable)
                                }
                            }
                        }
                    }
                }
                return Unit
            }

            else -> throw IllegalArgumentException("branch $branch")
        }
    }
}
