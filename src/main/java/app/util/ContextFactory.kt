package app.util

import android.content.Context

/** The context the SDK's shared parts hold: the application's, never a screen's. */
object ContextFactory {
    fun create(context: Context): Context = context.applicationContext ?: context
}
