/*
 * When registered as activity lifecycle callbacks, it attaches SystemBarsPaddingListener to each
 * new activity's content view, so content is padded clear of the system bars. Every other
 * lifecycle event does nothing.
 */
package app.ads2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import com.tapjoy.TJAdUnitActivity

class EdgeToEdgeLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Runs after the activity's own onCreate, so the content view already exists. The platform
     * dispatches this callback only on API 29 and above.
     */
    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityPostCreated(activity, savedInstanceState)

        val rootView = activity.findViewById<View>(android.R.id.content)

        // TJAdUnitActivity 인 경우 패딩을 주지 않음
        if (activity !is TJAdUnitActivity) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, SystemBarsPaddingListener())
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
