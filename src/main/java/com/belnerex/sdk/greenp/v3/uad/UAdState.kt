/*
 * Looks up a class by name through ReflectionObject and reports whether it is present by running
 * one of two callbacks. When the lookup succeeds, the class is wrapped in a ReflectionObject, a
 * result callback is registered on it, and its checkAttachCallback method is invoked with the
 * wrapper itself as the argument. onAttach runs only from that callback's success path. onDettach
 * runs only when the lookup returns null.
 */
package com.belnerex.sdk.greenp.v3.uad

import callback.NoArgCallback
import com.belnerex.sdk.greenp.v3.connect.ObjType
import com.belnerex.sdk.greenp.v3.connect.ParamAction
import com.belnerex.sdk.greenp.v3.connect.ReflectionObject
import com.belnerex.sdk.greenp.v3.connect.ResultCallback

// UAd 상태값 체크 및 Util function
class UAdState {
    fun callUAd(onAttach: NoArgCallback, onDettach: NoArgCallback){
        var temp = ReflectionObject.getClazz("com.belnerex.sdk.adsu.connect.UAdCommonConvert")

        temp?.let {
            tempObj ->

            val obj = arrayOfNulls<Any>(1)
            val reflectionObject = ReflectionObject(tempObj, ObjType.STATE_INSTANCE_STANDARD)
            obj[0] = reflectionObject

            reflectionObject.setMethodCallback(object: ResultCallback{
                // A failure is ignored, so neither onAttach nor onDettach runs in that case.
                override fun onFailed(msg: String) {

                }

                override fun onSuccess() {
                    onAttach.invoke()
                }
            })

            var param = ParamAction()
            param.setType(Any::class.java)
            // The wrapper is passed as the argument to its own invoked method.
            param.setValue(reflectionObject)
            reflectionObject.invokeMethod("checkAttachCallback", param)
        }
        // This check is separate from the let block, so exactly one branch applies: when the
        // lookup gives a class, onDettach is never called here.
        if(temp == null){
            onDettach.invoke()
        }
    }
}
