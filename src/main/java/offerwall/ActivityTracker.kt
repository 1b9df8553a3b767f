/*
 * Lifecycle callbacks that tie the SDK to the app's foreground state. Starting an activity bumps a
 * counter and connects filtered activities to AOLumberjack; stopping one decrements it, and at
 * zero the ad caches are marked dirty and pending impressions are flushed. Resuming an offerwall
 * activity rescans installed packages.
 */
package offerwall

import android.app.Activity
import android.app.Application
import android.os.Bundle
import co.vellezo.offerwall.lumberjack.AOLumberjack
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.activity.OfwSupportActivity
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import offerwall.api.AdRequests
import app.offerwall.util.ErrorAction

object ActivityTracker : Application.ActivityLifecycleCallbacks {
	/**
	 * Count of started but not yet stopped activities; zero means the app has left the foreground.
	 */
	var startedCount = 0

	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

	override fun onActivityDestroyed(activity: Activity) {}

	override fun onActivityPaused(activity: Activity) {}

	/**
	 * Offerwall activity types fall through to the package scan; others return unless equals(null)
	 * is true.
	 */
	override fun onActivityResumed(activity: Activity) {
		if (activity !is OfwListActivity) {
			if (activity !is OfwDetailActivity) {
				if (activity !is OfwVideoDetailActivity) {
					if (activity !is OfwSupportActivity) {
						if (!activity.equals(null)) {
							return
						}
					}
				}
			}
		}

		VellezoSdk.scanInstalledPackages()
	}

	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

	override fun onActivityStarted(activity: Activity) {
		startedCount++
		if ((ActivityFilter.INSTANCE.invoke(activity) as Boolean)) {
			val aoLumberjack = AOLumberjack.getInstance()
			if (aoLumberjack != null) {
				aoLumberjack.connectActivity(activity)
			}
		}
	}

	override fun onActivityStopped(activity: Activity) {
		val isListActivity = activity is OfwListActivity
		if (!isListActivity) {
			activity.equals(null)
		}

		startedCount--
		if (startedCount == 0) {
			VellezoSdk.adRepository.cacheIsDirty = true
			VellezoSdk.adRepository.placementCacheIsDirty = true
			val instance = VellezoSdk.getInstanceIfInitialized()
			if (instance != null) {
				synchronized(VellezoSdk.lock) {
					val cache = VellezoSdk.cache
					val values = cache.values
					// The values are copied before clear so the impressions sent survive the
					// emptied cache; holding VellezoSdk.lock across copy and clear keeps other
					// code using that lock from slipping an entry in between.
					val imprCaches = values.toList()
					cache.clear()
					if (imprCaches.size > 0) {
						val mediaType = AdRequests.jsonMediaType
						AdRequests.sendImpressions(imprCaches)
							.subscribe(
								ErrorAction<Any?>(11),
								ErrorAction<Any?>(12),
								ErrorAction<Any?>(10)
							)
					}
				}
			}
		}
		if (!isListActivity && activity !is OfwDetailActivity && activity !is OfwVideoDetailActivity && activity !is OfwSupportActivity) {
			val equals = activity
				.equals(null)
			if (equals) {
				val lumberjack = AOLumberjack.getInstance()
				lumberjack?.disconnectActivity(activity, true)
			}
		} else {
			val lumberjack = AOLumberjack.getInstance()
			lumberjack?.disconnectActivity(activity, true)
		}
	}
}
