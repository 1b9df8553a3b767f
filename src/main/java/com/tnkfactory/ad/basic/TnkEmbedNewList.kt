/*
 * A horizontal strip of news ad items drawn from the shared offerwall repository, built as a
 * LinearLayout that is also its own LifecycleOwner. Its lifecycle moves between CREATED and
 * RESUMED as the view is attached and detached, which scopes its coroutines and its LiveData
 * observer. On construction it wires a RecyclerView to a Groupie adapter, then either fills it at
 * once from repository data or loads the news data on the IO dispatcher first. The filtered list
 * is built once by getPopular and cached, so later repository change signals only redraw the
 * existing items through notifyDataSetChanged.
 */
package com.tnkfactory.ad.basic

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tnkfactory.ad.R
import com.tnkfactory.ad.TnkAdConfig
import com.tnkfactory.ad.TnkContext
import com.tnkfactory.ad.off.data.AdListVo
import com.tnkfactory.ad.off.data.hasValidClick
import com.tnkfactory.ad.off.data.isInstallComplete
import com.tnkfactory.ad.off.data.isInstalled
import com.tnkfactory.ad.rwd.TnkCore
import com.tnkfactory.ad.rwd.Utils
import com.tnkfactory.ad.rwd.data.layout.TnkLayoutType
import com.tnkfactory.ad.style.ITnkOffAdItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.xwray.groupie.GroupieAdapter as AdListAdapter

class TnkEmbedNewList(tnkContext: TnkContext): LinearLayout(tnkContext.activity), LifecycleOwner {
    private val context = tnkContext
    private val lifecycleRegistryLazy = lazy { LifecycleRegistry(this) }
    private val lifecycleRegistry by lifecycleRegistryLazy
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    private val activity = tnkContext.activity
    val adapter = AdListAdapter()
    /**
     * Evaluated on first read and cached, so every later addItems(ArrayList(adList)) reuses the
     * same filtered snapshot rather than re-reading the repository.
     */
    private val adListLazy = lazy { getPopular() }
    val adList: List<AdListVo> by adListLazy
    /**
     * Set only when this view started the load itself; it makes a reattach register the observer
     * again after detach removed it.
     */
    private var observingData = false
    /**
     * A false signal is ignored, and a true one only redraws the existing rows without rebuilding
     * adList.
     */
    private val dataObserver = Observer<Boolean> { if (it) adapter.notifyDataSetChanged() }

    val mContext: FragmentActivity get() = activity

    lateinit var root: ViewGroup
    lateinit var recyclerview: RecyclerView

    init {
        root = LayoutInflater.from(activity).inflate(R.layout.com_tnk_offerwall_ad_popular_list, this, false) as ViewGroup
        addView(root)

        recyclerview = root.findViewById(R.id.com_tnk_off_rv_popular_list)

        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        if (ViewCompat.isAttachedToWindow(this)) {
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        } else {
            // Sets RESUMED on each attach and CREATED on each detach, releasing the data observer
            // while detached.
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(p0: View) {
                    lifecycleRegistry.currentState = Lifecycle.State.RESUMED
                    if (observingData) TnkCore.offRepository.dataChanged.observe(this@TnkEmbedNewList, dataObserver)
                }

                override fun onViewDetachedFromWindow(p0: View) {
                    TnkCore.offRepository.dataChanged.removeObserver(dataObserver)
                    lifecycleRegistry.currentState = Lifecycle.State.CREATED
                }

            })
        }
        if (!ViewCompat.isAttachedToWindow(this)) {
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(p0: View) {
                }

                override fun onViewDetachedFromWindow(p0: View) {
                    removeOnAttachStateChangeListener(this)
                    lifecycleRegistry.currentState = Lifecycle.State.CREATED
                }

            })
        }
        recyclerview.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerview.adapter = adapter
        // The fetch is started only when the repository holds no news yet; otherwise the already
        // loaded list is shown straight away.
        if (TnkCore.offRepository.getNewsList().isEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                TnkCore.offRepository.loadNewsAdData()
                    .setOnSuccess { addItems(ArrayList(adList)) }
                    .setOnError { msg -> lifecycleScope.launch(Dispatchers.Main) { Log.e("TnkEmbedNewList", msg.toString()) } }
                    .execute()
            }
            observingData = true
            // Observing while the lifecycle is still CREATED registers the observer but leaves it
            // inactive, so it receives values only once attachment moves the state to RESUMED.
            TnkCore.offRepository.dataChanged.observe(this@TnkEmbedNewList, dataObserver)
        } else {
            addItems(ArrayList(adList))
        }
    }

    /**
     * Can be called from the IO success callback because it switches to the main dispatcher. If
     * building any item throws, the stack trace is printed and the adapter keeps its previous
     * contents.
     */
    fun addItems(arrListVo: ArrayList<AdListVo>) {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val list = ArrayList<ITnkOffAdItem>(arrListVo.size)
                for (i in arrListVo.indices) {
                    val item: AdListVo = arrListVo[i]
                    val basicAdItem = getBasicAdItem(item)
                    list.add(basicAdItem)
                }
                adapter.update(list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Keeps ads that pass targeting, have a positive pointAmount and are not in error. It drops
     * those with hideInstalled "Y" that are installed and have no valid click. Completed installs
     * are sorted first: with a not complete and b complete, true.compareTo(false) gives 1, so a
     * goes after b. The sort is stable, so repository order holds within each group.
     */
    fun getPopular(): List<AdListVo> {
        return TnkCore.offRepository.getNewsList().asSequence()
            .filter { Utils.checkTargeting(mContext, it) && it.pointAmount > 0 && !it.onError }
            .filterNot { it.hideInstalled == "Y" && it.isInstalled(mContext) && !it.hasValidClick(mContext) }
            .sortedWith(Comparator<AdListVo> { a, b -> b.isInstallComplete(mContext).compareTo(a.isInstallComplete(mContext)) })
            .toList()
    }

    fun getBasicAdItem(adItem: AdListVo): ITnkOffAdItem {
        // The layout config for AD_LIST_NEWS is looked up on each call, and its viewClass decides
        // which item type newInstance builds.
        val layoutInfo = TnkAdConfig.getLayoutInfo(TnkLayoutType.AD_LIST_NEWS)
        return ITnkOffAdItem.newInstance(context, layoutInfo.viewClass, adItem)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

}
