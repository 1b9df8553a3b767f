/*
 * Runnable that sets the bitmap held in the shared reference onto the view, whatever type is
 * passed; a null element clears the image.
 */
package app.ui

import android.graphics.Bitmap
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class ImageSetRunnable(private val view: ImageView, private val bitmapHolder: Ref.ObjectRef<Any?>, private val type: Int) : Runnable {
    override fun run() {
        if(type == 0) {
            view.setImageBitmap(bitmapHolder.element as Bitmap?)
        } else {
            view.setImageBitmap(bitmapHolder.element as Bitmap?)
        }
    }
}
