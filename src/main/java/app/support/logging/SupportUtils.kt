/*
 * Logging helpers that write to Android's Log, in two kinds. logInfo, logWarning, logError and
 * logErrorWithCause write only while AOLumberjack's debug flag is on. logDebug, log,
 * logWarningWithCaller and logException always write under the tag SAMPLEAPP-LOG, with
 * formatWithCaller putting the calling class and method before the message. A throwable's printed
 * stack trace can also be read back as a string.
 */
package app.support.logging

import android.util.Log
import co.vellezo.offerwall.lumberjack.AOLumberjack
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter

abstract class SupportUtils {
    constructor()

    constructor(variant: Int)

    /**
     * Subclasses may override; returns null unless overridden.
     */
    open fun primaryText(): String? = null

    open fun secondaryText(): String? = null


    companion object {
        @JvmStatic
        fun logDebug(obj: Any?) {
            Log.d("SAMPLEAPP-LOG", obj.formatWithCaller())
        }


        @JvmStatic
        fun logInfo(message: String)
        {
            // The flag is read on each call, so toggling it takes effect at once.
            if(AOLumberjack.getInstance().isDebugEnable()){
                Log.i("Lumberjack", message)
            }
        }

        @JvmStatic
        fun logWarning(tag: String?, message: String) {
            if (AOLumberjack.getInstance().isDebugEnable()){
                Log.w(tag, message)
            }
        }

        @JvmStatic
        fun logError(tag: String?, message: String) {
            if (AOLumberjack.getInstance().isDebugEnable()){
                Log.e(tag, message)
            }
        }
        @JvmStatic
        fun logErrorWithCause(tag: String?, message: String, throwable: Throwable?) {
            if (AOLumberjack.getInstance().isDebugEnable()){
                Log.e(tag, message, throwable)
            }
        }
        @JvmStatic
        fun logWarningWithCaller(obj: Serializable?) {
            Log.w("SAMPLEAPP-LOG", obj.formatWithCaller())
        }

        @JvmStatic
        fun Throwable.stackTraceToString(): String {
            // printStackTrace output goes into the StringWriter; the flush makes the writer's
            // buffered text reach it before it is read.
            val result = StringWriter()
            val printWriter = PrintWriter(result)
            printStackTrace(printWriter)
            printWriter.flush()
            return result.toString()
        }

        /** The same trace for callers that pass the throwable (greenp's bridge page). */
        @JvmStatic
        @JvmName("stackTraceOf")
        fun stackTraceToString(throwable: Throwable): String = throwable.stackTraceToString()


        @JvmStatic
        fun Any?.formatWithCaller(): String {
            val trace: Array<StackTraceElement> = Thread.currentThread().stackTrace

            var str = this.toString()


            // Stack index 4 is taken as the caller; with fewer than five frames the plain toString
            // result is returned unchanged.
            if (trace.size >= 5) {
                val callerElement = trace[4]

                if (callerElement.className != null && callerElement.methodName != null) {

                    // Only the second dotted segment is kept: for caller class "app.support.X",
                    // method "run" and payload "hi", the result is "support.run() | hi". A class
                    // name with no dot yields "null" here.
                    val classNameParts: List<String> = callerElement.className.split(".")

                    // An empty or null payload drops the " | " separator entirely.
                    val payloadString = if (str.isEmpty() || str == "null") "" else " | $str"

                    str =
                        "${classNameParts.getOrNull(1)}.${callerElement.methodName}()${payloadString}"
                }
            }

            return str
        }
        @JvmStatic
        fun log(obj: Any?) {
            Log.d("SAMPLEAPP-LOG", obj.formatWithCaller())
        }

        @JvmStatic
        fun logException(e: Throwable) {
            // Passing e to Log.e appends its stack trace after the caller-prefixed message.
            Log.e("SAMPLEAPP-LOG", e.formatWithCaller(), e)
        }
    }
}
