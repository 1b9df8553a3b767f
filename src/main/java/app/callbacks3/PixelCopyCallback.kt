/*
 * Passes the result code of a finished PixelCopy request, together with the stored target and
 * helper, to S9.a.
 */
package app.callbacks3

import android.view.PixelCopy
import com.inmobi.media.S9
import kotlin.jvm.internal.v_2

class PixelCopyCallback(val target: v_2, val helper: S9) :
    PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        S9.a(target, helper, copyResult)
    }
}
