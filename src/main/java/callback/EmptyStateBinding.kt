package callback

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import app.ui.ImageLoader2
import app.ui.ImageSetRunnable
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Download callback of [ImageLoader2]: the fetched image is cached under [url] and shown in [view]
 * if the view still shows that address (its tag); a failed download leaves the view empty.
 */
class EmptyStateBinding(
    private val kind: Int,
    private val url: String?,
    private val view: ImageView,
    private val bitmapHolder: Ref.ObjectRef<Any?>,
) : Callback {

    override fun onFailure(call: Call, e: IOException) = Unit

    override fun onResponse(call: Call, response: Response) {
        val bitmap = response.use { r -> r.body?.byteStream()?.let { BitmapFactory.decodeStream(it) } } ?: return
        if (url != null) ImageLoader2.cache.put(url, bitmap)
        bitmapHolder.element = bitmap
        if (view.tag == url) Handler(Looper.getMainLooper()).post(ImageSetRunnable(view, bitmapHolder, 1))
    }
}
