/*
 * A LinearLayout that serves as its own LifecycleOwner, fetches the ad list for one placement, and
 * renders it through a PlacementViewLayout picked from the layout config. Call loadAdList first:
 * it stores placementId, pubInfo and adList off the main thread, then reports to
 * placementEventListener on the main thread. Then call showAdList: it converts adList into item
 * views in adListViewItem, builds a new placementViewLayout and fills it. update() and the
 * spanCount and pageRowCount setters act on that stored layout, so they reach the screen only
 * after showAdList has run. Item clicks come in through tnkContext's event handler and are
 * forwarded to the listener on the main thread.
 */
package com.tnkfactory.ad.basic

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.tnkfactory.ad.PlacementEventListener
import com.tnkfactory.ad.TnkAdConfig
import com.tnkfactory.ad.TnkAdLayoutConfig
import com.tnkfactory.ad.TnkContext
import com.tnkfactory.ad.TnkError
import com.tnkfactory.ad.TnkPlacementAdItem
import com.tnkfactory.ad.off.AdEventHandler
import com.tnkfactory.ad.off.AdEventListener
import com.tnkfactory.ad.off.data.AdListVo
import com.tnkfactory.ad.off.data.PlacementPubInfo
import com.tnkfactory.ad.off.data.getCampaignName
import com.tnkfactory.ad.off.data.getDcRate
import com.tnkfactory.ad.off.data.isRemoved
import com.tnkfactory.ad.repository.rpc.parser.AdListParser
import com.tnkfactory.ad.rwd.CampaignType
import com.tnkfactory.ad.rwd.TnkCore
import com.tnkfactory.ad.rwd.data.ResultState
import com.tnkfactory.ad.rwd.data.constants.ErrorCodes
import com.tnkfactory.ad.style.ITnkOffAdItem
import com.tnkfactory.framework.vo.ValueObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The activity must be a FragmentActivity. tnkContext casts it, and init reads tnkContext, so any
 * other Activity fails with a ClassCastException during construction.
 */
@Keep
@SuppressLint("ViewConstructor")
class AdPlacementView(private val activity: Activity) : LinearLayout(activity), LifecycleOwner {

    val tnkContext by lazy { TnkContext(activity as FragmentActivity) }
    /**
     * Lazy, but the first line of init creates it, so it always exists before anything else
     * touches lifecycle.
     */
    val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    init {
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        // A new view is normally not attached yet, so in practice the first branch sets a one-shot
        // switch to RESUMED on attach and the second sets CREATED now. For a view that is already
        // attached, the state is RESUMED now and returns to CREATED on the first detach. Each
        // listener removes itself after firing, so only the first attach or detach changes the
        // state.
        if (ViewCompat.isAttachedToWindow(this)) {
            this.lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    removeOnAttachStateChangeListener(this)
                    lifecycleRegistry.currentState = Lifecycle.State.RESUMED
                }
                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
        if (!ViewCompat.isAttachedToWindow(this)) {
            this.lifecycleRegistry.currentState = Lifecycle.State.CREATED
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    lifecycleRegistry.currentState = Lifecycle.State.CREATED
                }
            })
        }

        // The handler's click callback is moved onto the main thread through this view's own
        // lifecycleScope before it reaches placementEventListener.
        this.tnkContext.getEventHandler().setOnAdEventListener(object : AdEventHandler.OnAdEventListener {
            override fun onClick(adid: String, appName: String) {
                this@AdPlacementView.lifecycleScope.launch(Dispatchers.Main) {
                    this@AdPlacementView.placementEventListener?.didAdItemClicked(adid, appName)
                }
            }
        })
    }

    override val lifecycle: Lifecycle get() {
        return lifecycleRegistry
    }

    /**
     * placement id
     */
    var placementId: String? = null

    var layoutConfig: TnkAdLayoutConfig = TnkAdConfig.getLayoutConfig()

    /**
     * The new value is pushed to the current layout if one exists, and initView copies it into
     * every layout it creates, so setting it before or after showAdList both take effect.
     */
    var spanCount : Int = 1
        set(value) {
            field = value
            placementViewLayout?.spanCount = value
        }

    var pageRowCount : Int = 0
        set(value) {
            field = value
            placementViewLayout?.pageRowCount = value
        }

    var placementEventListener: PlacementEventListener? = null

    /**
     * placement publishing info
     */
    var pubInfo: PlacementPubInfo? = null

    /**
     * placement publishing info
     */
    val placementPubInfo: PlacementPubInfo?
        get() = pubInfo

    /**
     * adList holds the parsed ads from the last successful load; adListViewItem holds the item
     * views built from it by showAdList, and update() removes views from it.
     */
    val adList = ArrayList<AdListVo>()
    val adListViewItem = ArrayList<ITnkOffAdItem>()
    var placementViewLayout: PlacementViewLayout? = null

    /**
     * get placement ad list
     */
    val placementAdList: ArrayList<TnkPlacementAdItem>
        get() {
            // Builds a new converted list on every read, so changes to the returned list never
            // affect adList.
            val adList = ArrayList<TnkPlacementAdItem>(adList.size)
            this.adList.forEach {
                adList.add(toTnkPlacementAdItem(it))
            }

            return adList
        }

    /**
     * Discount rate and campaign name are not stored on AdListVo. They are computed here by
     * getDcRate and getCampaignName.
     */
    private fun toTnkPlacementAdItem(item: AdListVo): TnkPlacementAdItem {
        return TnkPlacementAdItem(
            item.appId,
            item.title,
            item.imgUrl,
            item.iconUrl,
            item.pointAmount,
            item.org_pnt_amt,
            item.pointUnit,
            item.prd_price,
            item.org_price,
            getDcRate(item),
            item.multiYn,
            item.campaignType,
            getCampaignName(item),
            item.like_yn,
            item.actn_desc)
    }

    /**
     * get placement ad list data in JSON string
     */
    public fun getAdListJson(): String{
        // Any exception during conversion or serialization gives an empty JSON array "[]" instead
        // of a partial one.
        try {
            val array = JSONArray()
            for(item in placementAdList) {
                val json = JSONObject()
                json.put("app_id",item.app_id)
                json.put("app_nm",item.app_nm)
                json.put("img_url",item.img_url)
                json.put("icon_url",item.icon_url)
                json.put("pnt_amt",item.pnt_amt)
                json.put("org_amt", item.org_amt)
                json.put("pnt_unit",item.pnt_unit)
                json.put("prd_price",item.prd_price)
                json.put("org_prd_price",item.org_prd_price)
                json.put("sale_dc_rate",item.sale_dc_rate)
                json.put("multi_yn",item.multi_yn)
                json.put("cmpn_type",item.cmpn_type)
                json.put("cmpn_type_name",item.cmpn_type_name)
                json.put("actn_desc",item.actn_desc)
                json.put("like_yn",item.like_yn)
                array.put(json)
            }

            return array.toString()
        } catch (e:java.lang.Exception) {
            e.printStackTrace()
            return JSONArray().toString()
        }
    }

    /**
     * return basic view item by given [AdListVo]
     */
    fun getBasicAdItem(adItem: AdListVo): ITnkOffAdItem {

        try {
            val placementAdConfig = layoutConfig.placementAdConfig
            // The placement's own entry is used if present, otherwise the first non-null entry in
            // the map. firstNotNullOf throws when no non-null entry exists, and the catch then
            // falls back to TnkAdListItemNormal.
            var item = placementAdConfig.placementLayout[placementId]
            if(item == null) {
                item = placementAdConfig.placementLayout.firstNotNullOf { it.value }
            }

            // The item view class is instantiated per ad, so every AdListVo gets its own view
            // object.
            return ITnkOffAdItem.newInstance(tnkContext, item.viewClass, adItem)
        } catch(e:java.lang.Exception) {
            e.printStackTrace()
            return ITnkOffAdItem.newInstance(tnkContext, TnkAdListItemNormal::class, adItem)
        }

    }

    /**
     * init view
     */
    fun initView(placementId:String): PlacementViewLayout {

        try {
            val placementAdConfig = layoutConfig.placementAdConfig
            var item = placementAdConfig.placementLayout[placementId]
            if(item == null) {
                item = placementAdConfig.placementLayout.firstNotNullOf { it.value }
            }

            // The configured layout class needs a public constructor taking a single Activity. If
            // it has none, or the result is not a PlacementViewLayout, the exception sends control
            // to the PlacementFeedViewLayout fallback.
            val constructor = item.viewLayout.java.getConstructor(Activity::class.java)
            val viewLayout = constructor.newInstance(activity) as PlacementViewLayout

            // The fallback branch below copies the same four values, so either path gives a layout
            // with identical settings.
            viewLayout.pubInfo = pubInfo
            viewLayout.placementEventListener = placementEventListener
            viewLayout.spanCount = spanCount
            viewLayout.pageRowCount = pageRowCount
            return viewLayout
        } catch(e:java.lang.Exception) {
            e.printStackTrace();
            val viewLayout = PlacementFeedViewLayout(activity)
            viewLayout.pubInfo = pubInfo
            viewLayout.placementEventListener = placementEventListener
            viewLayout.spanCount = spanCount
            viewLayout.pageRowCount = pageRowCount
            return viewLayout
        }
    }

    /**
     * load ad list by [placementId]
     *
     * after loading the ad list successfully,
     * call the method "didAdDataLoaded" of PlacementEventListener instance
     *
     */
    fun loadAdList(placementId: String) {
        // Stored before the request starts, so showAdList can use it once the load completes.
        this.placementId = placementId

        // The request runs on the IO dispatcher. Results replace the contents of adList, so
        // loading again does not keep what earlier loads returned.
        this.lifecycleScope.launch(Dispatchers.IO) {
            val retV =  TnkCore.getServiceTask().getPlacementAdList(placementId)
            if (retV is ResultState.Success<ValueObject>) {
                try {
                    val retObj = retV.value
                    // A missing key or an unexpected type here throws, and the outer catch reports
                    // didFailedToLoad.
                    val result = retObj["result"] as ValueObject
                    val retCode: Int = result.get("ret_cd") as Int
                    // A nonzero ret_cd is a server-side failure. Every failure path calls
                    // didFailedToLoad on the main thread.
                    if (retCode != 0) {
                        Log.d("TNK_AD",ErrorCodes.getErrorMessage(retCode))
                        withContext(Dispatchers.Main) {
                            placementEventListener?.didFailedToLoad(placementId)
                        }
                        return@launch
                    }

                    // 매체 정보
                    pubInfo = AdListParser.parsePlacementPubInfo(retObj["pub_info"] as ValueObject)
                    // pubInfo is assigned before the ad list is parsed, so a later parse failure
                    // can leave the new pubInfo next to the old adList.
                    val advItem = retObj["ad_list"] as ValueObject
                    adList.clear()
                    adList.addAll(AdListParser.parseAdListItem(advItem))

                    // A failure while updating campaign types is only printed, so it never stops
                    // the success callback below.
                    try {
                        val ctypeUrl = pubInfo?.ctype_surl ?: ""
                        if (!TextUtils.isEmpty(ctypeUrl)) {
                            CampaignType.updateCampaignType(context,ctypeUrl)
                        }
                    } catch (e:Exception) {
                        e.printStackTrace()
                    }

                    // A separate main-thread launch instead of withContext, so the IO coroutine
                    // finishes without waiting for the listener; a null cust_data is passed as "".
                    this@AdPlacementView.lifecycleScope.launch(Dispatchers.Main) {
                        placementEventListener?.didAdDataLoaded(placementId, pubInfo?.cust_data?:"")
                    }
                } catch(e: java.lang.Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        placementEventListener?.didFailedToLoad(placementId)
                    }
                }
            } else if (retV is ResultState.Error) {
                withContext(Dispatchers.Main) {
                    placementEventListener?.didFailedToLoad(placementId)
                    Log.d("ResultState.Error" ,"""${retV.e.code} : ${retV.e.message}""")
                }
            } else {
                withContext(Dispatchers.Main) {
                    placementEventListener?.didFailedToLoad("unknown error")
                    Log.d("ResultState.Error" ,"""unknown error""")
                }
            }
        }
    }

    fun onItemClick(appId: Long, onResult:(success:Boolean, message:String?)->Unit) {
        // Matches on appId within the loaded ads; with no match it returns without ever invoking
        // onResult.
        val currentItem = adList.firstOrNull { it.appId == appId }?: return

        // onResult receives true with "success" on completion, or false with the TnkError message;
        // the reload flag is not passed on.
        tnkContext.getEventHandler().onItemSelected(currentItem, object : AdEventListener {
            override fun onError(result: TnkError) {
                onResult.invoke(false, result.getMessage())
            }
            override fun onComplete(adItem : AdListVo, reload : Boolean) {
                onResult.invoke(true, "success")
            }
        })
    }

    fun getPubInfoJson() : String? {
        val jsonObject = JSONObject()
        // Returns null until a successful loadAdList has set pubInfo.
        val pubInfo = pubInfo?:return null
        jsonObject.put("ad_type", pubInfo.getAd_type())
        jsonObject.put("title", pubInfo.getTitle())
        jsonObject.put("more_lbl", pubInfo.getMore_lbl())
        jsonObject.put("cust_data", pubInfo.getCust_data())
        jsonObject.put("ctype_surl", pubInfo.getCtype_surl())
        jsonObject.put("pnt_unit", pubInfo.getPnt_unit())
        jsonObject.put("plcmt_id", pubInfo.getPlcmt_id())
        return jsonObject.toString()
    }

    /**
     * show ad list view
     */
    fun showAdList(): Int {
        try {
            // All of adList is converted on each call, so views that update() removed earlier come
            // back if their ads are still in adList.
            val adItemList = ArrayList<ITnkOffAdItem>(adList.size)
            adList.forEach {
                adItemList.add(getBasicAdItem(it))
            }
            // Each call converts all of adList and replaces the view items with the result.
            adListViewItem.clear()
            adListViewItem.addAll(adItemList)

            // Throws if loadAdList was never called; the catch then hides the view and returns 0.
            // Each call builds and fills a fresh layout, which replaces placementViewLayout.
            val viewLayout = initView(placementId!!)
            viewLayout.initView(this)
            viewLayout.update(adListViewItem)
            placementViewLayout = viewLayout

            // The view is shown only when at least one item view exists.
            if(adListViewItem.size < 1) {
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            this.visibility = View.GONE
            return 0
        }
        return adListViewItem.size
    }

    /**
     * drop ads flagged as removed and refresh the ad list view
     */
    fun update():Int {
        // Only adListViewItem is pruned; adList keeps the removed ads, so placementAdList and
        // getAdListJson still include them. For example, with five item views of which two are
        // flagged, the layout is updated with three and 3 is returned.
        val removeList = ArrayList<ITnkOffAdItem>()
        adListViewItem.forEach {
            if(it.getAdItem().isRemoved()) removeList.add(it)
        }

        adListViewItem.removeAll(removeList)

        // When every item is removed, the layout is not updated; the whole view is hidden instead.
        if(adListViewItem.size > 0) {
            // update view
            placementViewLayout?.update(adListViewItem)
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
        }

        return adListViewItem.size

    }

}
