/*
 * Binds the ad to the fragment's views each time the lifecycle reaches STARTED; repeatOnLifecycle
 * cancels the binding block on stop and runs it again.
 */
package app.addetail

import adui.AdViewBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import co.vellezo.offerwall.data.Ad
import kotlinx.coroutines.CoroutineScope

internal class AdViewObserver     // 생성자
    (private val fragment: VideoDetailFragment, private val ad: Ad) {
    suspend fun invoke(scope: CoroutineScope) {
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            AdViewBinder(fragment, ad).bind(this)
        }
    }
}
