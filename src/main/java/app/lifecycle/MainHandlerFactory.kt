/*
 * Builds main-looper Handlers whose messages are asynchronous, so the looper's sync barriers do
 * not hold them back, and picks how to create them from the platform level.
 */
package app.lifecycle

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null
    /**
     * Built once when the object initialises; runCatching turns any reflection failure into null
     * instead of throwing from the initialiser.
     */
    private val DEFAULT_MAIN_HANDLER = runCatching {
        HandlerHolder(createMainHandler(Looper.getMainLooper()), false)
    }.getOrNull()

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            // Level 28 and later have createAsync; it is static, so invoke gets null as its
            // receiver.
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        val constructor = try {
            Handler::class.java
                .getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType,
                )
        } catch (e: NoSuchMethodException) {
            // Without the three-argument constructor, falls back to an ordinary synchronous
            // Handler.
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
}
