/*
 * Forwards a throwable to the Thread uncaught-exception pre-handler, and only on Android API
 * levels 26 and 27. The static getter for that pre-handler is found by reflection on the first
 * call and cached in the volatile field, so later calls skip the lookup. The handler itself is
 * fetched fresh through the getter on every call. On any other API level handleException does
 * nothing.
 */
package app.lifecycle;

import android.os.Build;

import context.ContextElement;
import context.ExecutionContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import concurrent.ExceptionHandler;
import concurrent.ExceptionHandlerKey;

public final class PreHandlerExceptionHandler extends ContextElement implements ExceptionHandler {
  // Holds 'this' until the pre-handler lookup has run, then the found Method or null.
  private volatile Object _preHandler = this;

  public PreHandlerExceptionHandler() {
    super(ExceptionHandlerKey.INSTANCE);
  }

  @Override
  public final void handleException(final ExecutionContext context, final Throwable throwable) throws IllegalAccessException, InvocationTargetException {
    final int sdkInt = Build.VERSION.SDK_INT;
    // Outside 26..27, for example with SDK_INT 28, the whole body is skipped.
    if (26 <= sdkInt && sdkInt < 28) {
      final Object cached = this._preHandler;
      Method preHandler;
      if (cached != this) {
        preHandler = (Method) cached;
      }
      else {
        try {
          final Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", (Class<?>[]) new Class[0]);
          final int modifiers = method.getModifiers();
          preHandler = method;
          // A non-public or non-static getter is treated as absent, because it is later invoked
          // with a null receiver.
          if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(method.getModifiers())) {
            preHandler = null;
          }
        }
        catch (final Throwable t) {
          preHandler = null;
        }
        // Null is cached as well, so a failed lookup is not retried on later calls.
        this._preHandler = preHandler;
      }
      Object invoke;
      if (preHandler != null) {
        invoke = preHandler.invoke(null, new Object[0]);
      }
      else {
        invoke = null;
      }
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
      // A null or non-handler return value means the throwable is not forwarded anywhere.
      if (invoke instanceof Thread.UncaughtExceptionHandler) {
        uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) invoke;
      }
      if (uncaughtExceptionHandler != null) {
        uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
      }
    }
  }
}
