/*
 * Shows images from URLs in ImageViews, serving cached bitmaps on the main thread or fetching
 * misses over the network.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import callback.EmptyStateBinding
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request

object ImageLoader2 {
    /**
     * The budget is an eighth of the max heap in kilobytes, matching the cache's unit: a 256 MB
     * heap gives 262144 / 8 = 32768 KB.
     */
    val cache: BitmapMemoryCache = BitmapMemoryCache(((Runtime.getRuntime().maxMemory() / 1024).toInt()) / 8)

    fun load(s: String?, view: ImageView) = loadImage(s, view)

    fun loadImage(s: String?, view: ImageView) {
        // The view's tag is set to the URL before the check, even when it is null or empty; those
        // inputs clear the image.
        if (s.also { view.setTag(it) }.isNullOrEmpty()) {
            Handler(Looper.getMainLooper()).post { view.setImageDrawable(null) }
            return
        }
        val bitmapHolder = Ref.ObjectRef<Any?>()
        bitmapHolder.element = cache[s]
        if (bitmapHolder.element != null) {
            Handler(Looper.getMainLooper()).post(ImageSetRunnable(view, bitmapHolder, 0))
        } else {
            view.setImageDrawable(null)
            // Each miss creates its own OkHttpClient and passes the URL, view and holder to the
            // callback.
            OkHttpClient().newCall(Request.Builder().url(s!!).build()).enqueue(EmptyStateBinding(4, s, view, bitmapHolder))
        }
    }

}
