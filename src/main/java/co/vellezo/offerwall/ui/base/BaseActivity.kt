/*
 * Base activity that sets a theme and edge-to-edge drawing, attaches a window-insets listener to
 * the content root, and carries the SDK's app ID and user profile across recreation.
 * onSaveInstanceState writes four keys that onCreate reads back, calling VellezoSdk.initialize
 * only when its appContext is still null. The final overrides keep subclasses from skipping the
 * insets setup or the saved keys.
 */
package co.vellezo.offerwall.ui.base

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import app.insets.WindowInsetsListener
import co.vellezo.offerwall.R
import offerwall.VellezoSdk
import offerwall.UserProfile

open class BaseActivity : AppCompatActivity() {

    private val rootView by lazy { findViewById<View>(android.R.id.content) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate, so that the views and app bar created
        // from here on use it.
        setTheme(R.style.OW3ThemeAppBar)
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // restore from saved instance state when Activity was recreated
        if (savedInstanceState != null && savedInstanceState.containsKey("APP_ID")) {
            try {
                val appId = savedInstanceState.getString("APP_ID")
                // Skip if already initialized
                if (VellezoSdk.appContext == null) {
                  VellezoSdk.initialize(applicationContext, appId)
                }
                restoreUserInfo(savedInstanceState)
                val javaClassName = savedInstanceState.getString("PUB_APP_MODULE_CLASS_NAME", null)
                if (javaClassName != null) {
                    try {
                        // Instantiated through its no-argument constructor; a missing class or
                        // constructor, or a failed cast, is caught just below, so the user info
                        // restored above is kept.
                        val ownerClass = Class.forName(javaClassName).getDeclaredConstructor().newInstance() as VellezoSdkRewardListener
                    } catch (e: Exception) {
                        e.message
                    }
                }
            } catch (e: Exception) {
                e.message
            }
        }
    }

    open fun applyWindowInsets(insets: Insets) = Unit

    /**
     * By onPostCreate, onCreate and any setContentView in it have run, so the lazy rootView
     * resolves the content frame.
     */
    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(rootView, WindowInsetsListener(this))
        // 세션이 밝은 바를 요구할 때만 상태바/내비게이션바 아이콘을 어둡게 맞춤
        if (VellezoSdk.userSession.useLightBars && window != null) {
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            controller.isAppearanceLightStatusBars = true
            controller.isAppearanceLightNavigationBars = true
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("APP_ID", VellezoSdk.userInfo.appId)
        outState.putString("UID", VellezoSdk.userInfo.uid)
        outState.putString("GENDER", VellezoSdk.userInfo.gender.value)
        outState.putInt("BIRTH_YEAR", VellezoSdk.userInfo.birthYear)
        super.onSaveInstanceState(outState)
    }

    /**
     * Up navigation is handled as a back press and always reported as consumed.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    internal companion object {
        /** The activity a context belongs to, through any context wrappers; null if none. */
        fun getBaseActivity(context: Context?): AppCompatActivity? = when (context) {
            is AppCompatActivity -> context
            is ContextWrapper -> getBaseActivity(context.baseContext)
            else -> null
        }

        /**
         * UID and gender overwrite the SDK values only when present, but birth year is always
         * assigned. Example: a bundle with a UID and no BIRTH_YEAR sets the uid, leaves gender
         * alone and sets birthYear to 1800.
         */
        fun restoreUserInfo(bundle: Bundle) {
            bundle.getString("UID", null)?.let {
                VellezoSdk.userInfo.uid = it
            }

            bundle.getString("GENDER", null)?.let {
                VellezoSdk.userInfo.gender = UserProfile.Gender.fromValue(it)
            }

            bundle.getInt("BIRTH_YEAR", 1800).let {
                VellezoSdk.userInfo.birthYear = it
            }
        }
    }
}
