/*
 * Loads native ad views through a class found by name with reflection and fills the inherited
 * uAdsQueue one view at a time. createUadNativeAd builds the reflected object from the context and
 * ad code, registers a ResultCallback and starts load. On success the view IDs go to attachAdView
 * and the view is queued. Both success and failure then pass to relayLoad, which either starts the
 * next load or hands the queue to onComplete. If the class is not found, nothing loads and
 * onComplete is not called.
 */
package com.belnerex.sdk.greenp.v3.uad

import android.content.Context
import android.view.View
import com.belnerex.sdk.greenp.v3.connect.ObjType
import com.belnerex.sdk.greenp.v3.connect.ParamAction
import com.belnerex.sdk.greenp.v3.connect.ReflectionObject
import com.belnerex.sdk.greenp.v3.connect.ResultCallback
import java.util.concurrent.BlockingQueue

class UAdNativeAdRepository(private val context: Context) : UAdBaseRepository<View>(context) {

    /**
     * Seven resource IDs, passed to attachAdView in this field order.
     */
    data class UAdNativeViewID(val layoutId: Int, val mediaId: Int, val headlineId: Int, val bodyTextId: Int,
                               val iconId: Int, val callToActionId: Int, val priceId: Int)

    fun createUadNativeAd(adCode: String, ids: UAdNativeViewID, onComplete: ((BlockingQueue<View>) -> Unit)? = null) {
        ReflectionObject.getClazz("com.belnerex.sdk.adsu.connect.UAdNativeAdConvert")
            ?.let { clz ->
                val reObj = ReflectionObject(clz,
                    ObjType.STATE_INSTANCE_STANDARD,
                    ParamAction().apply {
                        setType(Context::class.java, String::class.java)
                        setValue(context, adCode)
                    })

                val listener = object : ResultCallback {
                    override fun onFailed(msg: String) {
                        relayLoad(adCode, ids, onComplete)
                    }

                    override fun onSuccess(view: View) {
                        // The seven Int types must match the seven values below in count and order
                        // for the reflected call to resolve.
                        reObj.invokeMethod(
                            "attachAdView", ParamAction().apply {
                                setType(
                                    Int::class.java, Int::class.java, Int::class.java,
                                    Int::class.java, Int::class.java, Int::class.java, Int::class.java
                                )
                                setValue(
                                    ids.layoutId, ids.mediaId, ids.headlineId, ids.bodyTextId,
                                    ids.iconId, ids.callToActionId, ids.priceId
                                )
                            }
                        )
                        // relayLoad starts a load only while the queue has capacity, so there is
                        // room for the view here unless other code fills the queue meanwhile.
                        uAdsQueue.add(view)
                        relayLoad(adCode, ids, onComplete)
                    }
                }

                // The listener and setCallBack must be in place before load, or results could
                // arrive with nothing to receive them.
                reObj.setMethodCallback(listener)
                reObj.invokeMethod("setCallBack", ParamAction().apply {
                    setType(Any::class.java)
                    setValue(reObj)
                })
                reObj.invokeMethod("load")
            }
    }

    // Loads the next ad while the queue has room and load attempts remain, otherwise reports the queue.
    private fun relayLoad(adCode: String, ids: UAdNativeViewID, onComplete: ((BlockingQueue<View>) -> Unit)? = null) {
        when {
            // loadUadCount is post-decremented, so a count of 2 allows two more loads (2>0, then
            // 1>0) before 0>0 fails and the queue is reported.
            uAdsQueue.remainingCapacity() != 0 ->
                if (loadUadCount-- > 0) {
                    createUadNativeAd(adCode, ids, onComplete)
                } else {
                    onComplete?.invoke(uAdsQueue)
                }
            // When the queue is full, the result is reported at once and the counter is left
            // unchanged.
            onComplete != null -> {
                onComplete.invoke(uAdsQueue)
            }
        }
    }
}
