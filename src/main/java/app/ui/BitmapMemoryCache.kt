/*
 * Bitmap LRU cache priced in kilobytes: 400 rows of 4096 bytes cost 1600.
 */
package app.ui

import android.graphics.Bitmap
import android.util.LruCache

class BitmapMemoryCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
    override fun sizeOf(key: String, value: Bitmap): Int {
        return (value.rowBytes * value.height) / 1024
    }
}
