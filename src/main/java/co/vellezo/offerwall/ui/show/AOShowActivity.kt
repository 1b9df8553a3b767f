package co.vellezo.offerwall.ui.show

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import co.vellezo.offerwall.ui.activity.VellezoDialogActivity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.offerwall.show.DeeplinkViewModel
import app.offerwall.show.ShowActivityProvider
import app.offerwall.show.syncUserInfo
import offerwall.DefaultFactoryProvider
import offerwall.VellezoHelper

class AOShowActivity : AppCompatActivity() {
    val viewModel: DeeplinkViewModel by viewModels(factoryProducer = DefaultFactoryProvider.INSTANCE)
    /**
     * Looked up on first use, which happens inside the ad collector after onCreate has set up the
     * window.
     */
    private val rootView: View by lazy { findViewById<View>(android.R.id.content) }

    /**
     * super.finish() runs first, then the close transition is applied. Below API 34 the 0 has no
     * effect, because the legacy branch ignores its argument.
     */
    override fun finish() {
        super.finish()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            applyActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE)
        } else {
            applyActivityTransition(0)
        }
    }

    /**
     * On API 34+ the given type is paired with zero enter and exit animations, which removes the
     * animation in that direction. Older versions ignore overrideType and call
     * overridePendingTransition(0, 0).
     */
    fun applyActivityTransition(overrideType: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(overrideType, 0, 0)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            applyActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN)
        } else {
            applyActivityTransition(0)
        }
        viewModel.selectedAdState.filterNotNull()
            .onEach { ad ->
                rootView.isEnabled = false
                startActivity(VellezoHelper.resolveUriIntent(this, "vellezo://offerwall/ads/${ad.id}".toUri()))
                finish()
            }
            .catch { showErrorAndFinish(this@AOShowActivity, it.message.orEmpty()) }
            .launchIn(lifecycleScope)
        viewModel.messagesFlow
            .onEach { msg ->
                Toast.makeText(this@AOShowActivity, msg, Toast.LENGTH_SHORT).show()
            }
            .catch { showErrorAndFinish(this@AOShowActivity, it.message.orEmpty()) }
            .launchIn(lifecycleScope)
        // Any single emitted error message closes this screen through the dialog.
        viewModel.errorsFlow
            .onEach { msg ->
                showErrorAndFinish(this@AOShowActivity, msg)
            }
            .catch { showErrorAndFinish(this@AOShowActivity, it.message.orEmpty()) }
            .launchIn(lifecycleScope)

        // Redirect 수신 시 URL 열기
        viewModel.redirectsFlow
            .onEach {
                // The provider's result is cast to Intent. Any other type throws
                // ClassCastException, which the catch below sends to the error dialog.
                startActivity(ShowActivityProvider(this@AOShowActivity, 0).invoke() as Intent)
                finish()
            }
            .catch { showErrorAndFinish(this@AOShowActivity, it.message.orEmpty()) }
            .launchIn(lifecycleScope)
        // Runs in the view model's scope, so unlike lifecycleScope it survives configuration
        // changes and is cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.syncUserInfo()
        }
    }

    companion object {
        @JvmStatic
        fun showErrorAndFinish(
            activity: AOShowActivity,
            message: String
        ) {
            // The text is passed under ERROR_MESSAGE with no animation, and the caller is then
            // finished, so its finish override also clears the close transition.
            val intent = Intent(activity, VellezoDialogActivity::class.java).apply {
                putExtra("ERROR_MESSAGE", message)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
