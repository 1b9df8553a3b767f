/*
 * Wraps a reward ad class found by name with reflection. load creates that object, registers one
 * ResultCallback and starts loading. It calls onLoaded on success and drops failures. show
 * installs a completeHandler, which the callback's onComplete and onClose forward to, and then
 * shows the ad. load must have created uAdReward before show runs.
 */
package com.belnerex.sdk.greenp.v3.uad

import android.content.Context
import com.belnerex.sdk.greenp.v3.connect.ObjType
import com.belnerex.sdk.greenp.v3.connect.ParamAction
import com.belnerex.sdk.greenp.v3.connect.ReflectionObject
import com.belnerex.sdk.greenp.v3.connect.ResultCallback

class UAdRewardManager(private val context: Context) {

    interface OnCompleteHandler {
        fun onComplete()
        fun onClose()
    }

    /**
     * Set only when the reflected class is found; calling show before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uAdReward: ReflectionObject<*>
    /**
     * Null until show runs, so completion or close events before that are dropped; each show
     * replaces the previous handler.
     */
    private var completeHandler: OnCompleteHandler? = null

    fun load(adCode: String, onLoaded: () -> Unit) {
        ReflectionObject.getClazz("com.belnerex.sdk.adsu.connect.UAdRewardConvert")
            ?.let { clz ->
                uAdReward = ReflectionObject(
                    clz,
                    ObjType.STATE_INSTANCE_STANDARD,
                    ParamAction().apply {
                        setType(Context::class.java, String::class.java)
                        setValue(context, adCode)
                    }).apply reward@{
                    setMethodCallback(object : ResultCallback {
                        override fun onSuccess() {
                            onLoaded()
                        }

                        override fun onFailed(msg: String) {
                            // Load failures are ignored.
                        }

                        override fun onComplete() {
                            completeHandler?.onComplete()
                        }

                        override fun onClose() {
                            completeHandler?.onClose()
                        }
                    })
                    invokeMethod("setCallBack", ParamAction().apply {
                        setType(Any::class.java)
                        setValue(this@reward)
                    })
                    invokeMethod("load")
                }
            }
    }

    fun show(onCompleted: (() -> Unit)? = null, onClosed: (() -> Unit)? = null) {
        completeHandler = object : OnCompleteHandler {
            override fun onComplete() {
                onCompleted?.invoke()
            }

            override fun onClose() {
                onClosed?.invoke()
            }
        }

        uAdReward.invokeMethod("show")
    }
}
