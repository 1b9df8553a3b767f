/*
 * Horizontal embedded list of up to five rewarded ads taken from TnkCore.offRepository. The view
 * is its own LifecycleOwner so that it can observe the repository's dataChanged LiveData. Each
 * true value rebuilds the list through updateItem. updateItem reads popular, keeps the first five
 * ads, sizes the grid's span count to the item count, and wraps each ad in a view class chosen
 * through TnkAdConfig.
 */
package com.tnkfactory.ad.basic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tnkfactory.ad.R
import com.tnkfactory.ad.TnkAdConfig
import com.tnkfactory.ad.TnkContext
import com.tnkfactory.ad.off.TnkDirection
import com.tnkfactory.ad.off.data.AdListVo
import com.tnkfactory.ad.off.data.hasValidClick
import com.tnkfactory.ad.off.data.isInstallComplete
import com.tnkfactory.ad.off.data.isInstalled
import com.tnkfactory.ad.rwd.TnkCore
import com.tnkfactory.ad.rwd.Utils
import com.tnkfactory.ad.style.ITnkOffAdItem

import com.xwray.groupie.GroupieAdapter as ItemListAdapter

/**
 * 리워드형 광고리스트 뷰
 */
class TnkEmbedAdList(tnkContext: TnkContext) : LinearLayout(tnkContext.activity), LifecycleOwner {

    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    val adapter = ItemListAdapter()
    lateinit var root: ViewGroup
    lateinit var recyclerview: RecyclerView
    private val context = tnkContext

    /**
     * A false value is ignored. LiveData delivers values only while this lifecycle is at least
     * STARTED, which here begins once attachment sets RESUMED.
     */
    private val dataObserver = Observer<Boolean> {
        if (it) {
            updateItem()
        }
    }

    init {
        root = LayoutInflater.from(context.activity).inflate(R.layout.com_tnk_offerwall_ad_popular_list, this, false) as ViewGroup
        addView(root)
        recyclerview = root.findViewById(R.id.com_tnk_off_rv_popular_list)
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED

        // For a view built off-window, the else branch applies: a one-shot listener raises the
        // state to RESUMED on the first attach and then removes itself.
        if (ViewCompat.isAttachedToWindow(this)) {
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    lifecycleRegistry.currentState = Lifecycle.State.RESUMED
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }

        // Both checks read attachment at construction. An unattached view therefore sits at
        // CREATED until the listener above raises it.
        if (!ViewCompat.isAttachedToWindow(this)) {
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                override fun onViewDetachedFromWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    lifecycleRegistry.currentState = Lifecycle.State.CREATED
                }
            })
        }

        // Placeholder with one span. updateItem replaces it right away with a manager sized to the
        // item count.
        recyclerview.layoutManager = GridLayoutManager(context.activity, 1, HORIZONTAL, false)
        recyclerview.adapter = adapter
        updateItem()

        // LiveData ignores a repeated observe of the same observer with the same owner, so the
        // attach call is harmless. The detach removal stops rebuilds while the view is off-window.
        TnkCore.offRepository.dataChanged.observe(this, dataObserver)
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                TnkCore.offRepository.dataChanged.observe(this@TnkEmbedAdList, dataObserver)
            }

            override fun onViewDetachedFromWindow(v: View) {
                TnkCore.offRepository.dataChanged.removeObserver(dataObserver)
            }
        })
    }

    val popular: List<AdListVo>
    get() {
        // Example: an ad with pointAmount 0, with onError set, or with payYn "Y" is dropped. So is
        // one whose hideInstalled is "Y" that is installed but has no valid click. The comparator
        // compares vo2 against vo1, so ads whose isInstallComplete is true come first.
        return TnkCore.offRepository.adList.asSequence().filter {
            Utils.checkTargeting(context.activity, it) && it.pointAmount > 0 && !it.onError && it.payYn != "Y"
        }.filterNot {
            it.hideInstalled == "Y" && it.isInstalled(context.activity) && !it.hasValidClick(context.activity)
        }.sortedWith { vo1: AdListVo, vo2: AdListVo ->
            vo2.isInstallComplete(context.activity) compareTo vo1.isInstallComplete(context.activity)
        }.toList()
    }

    fun getBasicAdItem(adItem: AdListVo): ITnkOffAdItem {
        // adType 4 selects layout key 10, and any other adType selects 0. The viewClass configured
        // for that key is instantiated around the ad.
        val adType = if (adItem.adType == 4) 10 else 0
        val layoutInfo = TnkAdConfig.getLayoutInfo(adType)
        return ITnkOffAdItem.newInstance(context, layoutInfo.viewClass, adItem)
    }

    fun updateItem() {

        // If building popular throws, the update is abandoned and the adapter keeps its current
        // items.
        var list = try {
            popular
        } catch (e: Exception) {
            return
        }

        try {
            // Example: 8 ads give 5 spans and the first 5 ads. 3 ads give 3 spans. 0 ads give 1
            // span, because GridLayoutManager rejects a span count below 1, and the adapter is
            // then emptied.
            if (list.size > 5) {
                recyclerview.layoutManager = GridLayoutManager(context.activity, 5, HORIZONTAL, false)
                list = list.subList(0, 5)
            } else {
                recyclerview.layoutManager = GridLayoutManager(context.activity, maxOf(1, list.size), HORIZONTAL, false)
            }

            val items = list.map { adItem ->
                getBasicAdItem(adItem)
            }

            // The guard keeps last() from throwing on an empty list. Only the final item is marked
            // BOTTOM.
            if (items.isNotEmpty()) {
                items.last().direction = TnkDirection.BOTTOM
            }
            adapter.update(items)
        } catch (e:Exception) {}
    }
}
