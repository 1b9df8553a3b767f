/*
 * Routes clicks from several screens through one listener, chosen by the kind number. Each kind
 * casts target to the type it expects, so a mismatched target throws ClassCastException when the
 * click happens. An unlisted kind throws IllegalArgumentException.
 */
package adui

import co.vellezo.offerwall.R
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import app.common.Common
import app.offerwall.ui3.AdListFragment
import java.text.SimpleDateFormat
import java.util.Date
import kr.co.cyvevia.sdk.offerwall.ui.activities.ActionMoreActivity
import kr.co.cyvevia.sdk.offerwall.ui.activities.FinishQnARegisterActivity
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickSplashActivity
import offerwall.detail.OfferwallDetailFragment
import offerwall2.OfferwallFragment

class ClickHandler(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind){
            0 -> {
                (target as OfferwallDetailFragment).timestampClicks.onNext(System.currentTimeMillis())
            }
            // Marks the list as initialized, then scrolls smoothly back to the first row.
            1 -> {
                (target as AdListFragment).initialized = true
                (target as AdListFragment).getAdListView().smoothScrollToPosition(0)
            }
            2 -> {
                (target as OfferwallFragment).disposables.onNext(System.currentTimeMillis())
            }
            25 -> {
                (target as FinishQnARegisterActivity).activity.finish()
            }
            26 -> {
                // Builds an explicit intent by class name against the application context.
                val intent: Intent = Intent()
                intent.setClassName((target as PointClickOfferwallMainActivity).getApplicationContext(), ActionMoreActivity::class.java.name);
                (target as PointClickOfferwallMainActivity).startActivity(intent);
            }
            27 -> {
                // Only the day of the month is stored, so 7 March and 7 April both give "07".
                var spEditor: SharedPreferences.Editor = Common.prefs.edit()
                spEditor.putString(Common.activity.resources.getString(kr.co.cyvevia.sdk.offerwall.R.string.PREF_SPLASH_DAILY_SHOW_DAY), SimpleDateFormat("dd").format(Date(System.currentTimeMillis())))
                // commit writes synchronously, so the day is saved before the splash is flagged as
                // closing.
                spEditor.commit()
                (target as PointClickSplashActivity).isClosing = true
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
