/*
 * Handles landing events only while the fragment is STARTED, starting a new UiStateHandler
 * collection on each start.
 */
package app.addetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class ViewStateObserver     // 생성자
    (private val fragment: VideoDetailFragment) {
    suspend fun invoke(scope: CoroutineScope) {
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            UiStateHandler(fragment).observeEvents(this)
        }
    }
}
