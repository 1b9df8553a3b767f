/*
 * Calls a named method on a callback object by reflection, matching the parameter types given at
 * construction. Any lookup or invocation failure is logged and swallowed.
 */
package com.belnerex.sdk.adsu.connect;

import com.belnerex.sdk.adsu.model.UAdLog;

import java.lang.reflect.Method;

public final class CallbackInvoker {
    private Object callbackInstance;
    private Class[] types;

    public CallbackInvoker(Object instance, Class ...types) {
        this.callbackInstance = instance;
        this.types = types;
    }

    public void callback(String method, Object ...obj) {
        try {
            Class c = callbackInstance.getClass();

            Method m;

            if(types != null) {
                // With no types passed, varargs yields an empty array, so this branch finds the
                // no-argument method. getDeclaredMethod sees only methods declared on the object's
                // own class, not inherited ones.
                m = c.getDeclaredMethod(method, types);
            } else {
                m = c.getDeclaredMethod(method);
            }

            // Lets private callback methods be invoked too.
            m.setAccessible(true);

            if(obj != null) {
                // Arguments are spread into the call: with types {String.class},
                // callback("onFailed", "timeout") runs onFailed("timeout").
                m.invoke(callbackInstance, obj);
            } else {
                m.invoke(callbackInstance, (Object[]) null);
            }

        } catch (Exception e) {
            UAdLog.d("CalleeError", "UAd init method reflection failed!!");
        }
    }
}
