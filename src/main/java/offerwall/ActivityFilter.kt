/*
 * Two-mode function object: mode 0 tests whether an activity is an offerwall screen, mode 1
 * schedules a Participate's delayed task and opens its landing URL.
 */
package offerwall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import co.vellezo.offerwall.data.Participate
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.activity.OfwSupportActivity
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import kotlin.jvm.internal.Lambda
import participation.ParticipateRequester
import tasks.DelayedParticipateTask
import urls.LandingUrlResolver

class ActivityFilter private constructor(arity: Int, val mode: Int) : Lambda<Any?>(arity), (Any?) -> Any? {

	/**
	 * This constructor gives mode 0, the activity test that ActivityTracker uses through INSTANCE.
	 */
	constructor(arity: Int) : this(arity, 0)

	/**
	 * This constructor gives mode 1, the Participate handler.
	 */
	constructor(requester: ParticipateRequester) : this(1, 1)

	override fun invoke(arg: Any?): Any? {
		when (mode) {
			0 -> {
				val activity: Activity = arg as Activity
				val isOfferwallActivity: Boolean
				// The four offerwall activity types yield true; any other activity gets the result
				// of equals(null).
				if (activity !is OfwListActivity && activity !is OfwDetailActivity
					&& activity !is OfwVideoDetailActivity && activity !is OfwSupportActivity
				) {
					VellezoSdk.getInstanceIfInitialized()
					isOfferwallActivity = activity.equals(null)
				} else {
					isOfferwallActivity = true
				}
				return isOfferwallActivity
			}

			else -> {
				val participate: Participate = arg as Participate
				val completeDelayTime = participate.completeDelayTime
				// completeDelayTime counts seconds: a value of 5 posts DelayedParticipateTask
				// after 5000 ms on a Handler tied to the calling thread's Looper.
				if (completeDelayTime != null) {
					val intValue = completeDelayTime.toInt()
					Handler().postDelayed(DelayedParticipateTask(participate, 8), intValue * 1000L)
				}
				val landingUrl = LandingUrlResolver.resolve(participate.landingUrl)
				val openLanding: Boolean? = true
				if (openLanding == true) {
					val context: Context? = VellezoSdk.getContext()
					// With no SDK context the landing page is not opened; NEW_TASK is set because
					// the context may not be an Activity.
					if (context != null) {
						context.startActivity(
							Intent("android.intent.action.VIEW", Uri.parse(landingUrl))
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						)
					}
				}
				return Unit
			}
		}
	}

	companion object {
		val INSTANCE: ActivityFilter = ActivityFilter(1)
	}
}
