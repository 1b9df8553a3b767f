/*
 * Loads banner views one at a time through a converter class found by reflection, and collects
 * them in the inherited bounded queue. Every load ends in a callback, on success or failure, that
 * calls relayLoad. relayLoad starts the next load while the queue has room and loads remain, then
 * hands the queue to onCompleteQueue. setLoadCount must run before the first load, because
 * uAdsQueue is lateinit and reading it earlier throws.
 */
package com.belnerex.sdk.greenp.v3.uad

import android.content.Context
import android.view.View
import com.belnerex.sdk.greenp.v3.connect.ObjType
import com.belnerex.sdk.greenp.v3.connect.ParamAction
import com.belnerex.sdk.greenp.v3.connect.ReflectionObject
import com.belnerex.sdk.greenp.v3.connect.ResultCallback
import java.util.concurrent.LinkedBlockingQueue

class UAdBannerRepository(private val context: Context) : UAdBaseRepository<View>(context) {
    fun loadUAdBanner(adCode: String, size: String, onCompleteQueue: ((LinkedBlockingQueue<View>) -> Unit)? = null) {
        val uadConvertClazz = ReflectionObject.getClazz("com.belnerex.sdk.adsu.connect.UAdBannerConvert")
        if(uadConvertClazz != null) {
            // The converter is built through its (Context, String) constructor with the ad code.
            val uadConvertObject = ReflectionObject(uadConvertClazz, ObjType.STATE_INSTANCE_STANDARD, ParamAction().apply {
                setType(Context::class.java, String::class.java)
                setValue(context, adCode)
            })
            uadConvertObject.setMethodCallback(object : ResultCallback {
                override fun onFailed(msg: String) {
                    relayLoad(adCode, size, onCompleteQueue)
                }

                override fun onSuccess(view: View) {
                    uAdsQueue.add(view)
                    relayLoad(adCode, size, onCompleteQueue)
                }
            })

            // The wrapper itself is passed as the callback argument, typed as Any.
            uadConvertObject.invokeMethod("setCallBack", ParamAction().apply {
                setType(Any::class.java)
                setValue(uadConvertObject)
            })

            val bannerSizeClazz = ReflectionObject.getClazz("com.belnerex.sdk.adsu.util.BannerSize")
            if(bannerSizeClazz != null) {
                // The size string is resolved as an enum constant; if the class or constant isn't
                // found, setSize is skipped.
                val sizeInstance = ReflectionObject(bannerSizeClazz, ObjType.STATE_ENUM_STANDARD, size).instance
                sizeInstance?.javaClass?.let {
                    uadConvertObject.invokeMethod("setSize", ParamAction().apply {
                        setType(it)
                        setValue(sizeInstance)
                    })
                }
            }
            // Without the converter class nothing loads and onCompleteQueue is never called.
            uadConvertObject.invokeMethod("load")
        }
    }

    // Loads another banner while the queue has room and loads remain; otherwise hands the queue back
    private fun relayLoad(adCode: String, size: String, onCompleteQueue: ((LinkedBlockingQueue<View>) -> Unit)? = null) {
        // A full queue hands the queue back at once, without using up any of the count.
        if(uAdsQueue.remainingCapacity() != 0) {
            // Post-decrement: with loadUadCount 2, the relays load at 2 and 1, then stop at 0 and
            // leave -1, so at most three loads including the first; failed loads also use up a
            // count.
            if(loadUadCount-- > 0) {
                loadUAdBanner(adCode, size, onCompleteQueue)
                return
            }
        }
        onCompleteQueue?.invoke(uAdsQueue)
    }
}
