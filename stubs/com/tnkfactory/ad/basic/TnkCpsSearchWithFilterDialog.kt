// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The CPS search screen with recommended keywords: the server's favourite keywords
// (or four samples when it has none) fill the keyword grid through the project's
// RecommendKeywordsGridCoroutine / SampleRecommendKeywordsCoroutine; a keyword or the search icon
// searches the server's CPS ads and lists them.
package com.tnkfactory.ad.basic

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tnkfactory.ad.R
import com.tnkfactory.ad.TnkAdConfig
import com.tnkfactory.ad.TnkContext
import com.tnkfactory.ad.off.data.CpsFavoriteKeywardVo
import com.tnkfactory.ad.rwd.TnkCore
import com.tnkfactory.ad.rwd.data.ResultState
import com.tnkfactory.ad.rwd.data.layout.TnkLayoutType
import com.tnkfactory.ad.style.ITnkOffAdItem
import com.tnkfactory.framework.vo.ValueObject
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TnkCpsSearchWithFilterDialog(context: Context) : Dialog(context, R.style.tnk_full_screen_dialog), LifecycleOwner {

    val activity = context as FragmentActivity
    val mTnkContext = TnkContext(activity)
    private val lifecycleRegistry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.STARTED }
    val resultAdapter = GroupieAdapter()

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    val comTnkOffRvSearchRecommendKeyword: RecyclerView?
        get() = findViewById(R.id.com_tnk_off_rv_search_recommend_keyword)

    val comTnkOffCpsSearchInput: EditText
        get() = findViewById(R.id.com_tnk_off_cps_search_input)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.com_tnk_offerwall_cps_search_filter_dialog)
        findViewById<RecyclerView>(R.id.com_tnk_off_rv_search_result).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = resultAdapter
        }
        findViewById<View>(R.id.com_tnk_off_header_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.com_tnk_off_cps_search_icon).setOnClickListener { searchItem(comTnkOffCpsSearchInput.text.toString()) }

        lifecycleScope.launch {
            val answer = TnkCore.getServiceTask().getFavoriteKeywords()
            val list = ArrayList<CpsFavoriteKeywardVo>()
            ((answer as? ResultState.Success)?.value?.get("keyword_list") as? ValueObject)?.let { keywords ->
                for (i in 0 until keywords.size()) {
                    val vo = keywords.get(i) as ValueObject
                    list.add(CpsFavoriteKeywardVo(vo.getInt("id", 0), vo.getString("keyword", ""), vo.getInt("rank", i)))
                }
            }
            val fill: Any = if (list.isNotEmpty()) RecommendKeywordsGridCoroutine(this@TnkCpsSearchWithFilterDialog, list, null)
                else SampleRecommendKeywordsCoroutine(this@TnkCpsSearchWithFilterDialog, null)
            @Suppress("UNCHECKED_CAST")
            launch(Dispatchers.Main, block = fill as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun onStop() {
        super.onStop()
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    fun searchItem(keyword: String) {
        if (keyword.isEmpty()) return
        lifecycleScope.launch {
            val found = try {
                TnkCore.cpsSearch(keyword)
            } catch (e: Exception) {
                listOf()
            }
            val viewClass = TnkAdConfig.getLayoutInfo(TnkLayoutType.AD_LIST_CPS_SEARCH).viewClass
            resultAdapter.update(found.map { ITnkOffAdItem.newInstance(mTnkContext, viewClass, it) })
        }
    }

    inner class FavoriteKeywordHolder(val vo: CpsFavoriteKeywardVo) : Item<GroupieViewHolder>() {
        override fun getLayout(): Int = R.layout.com_tnk_offerwall_item_chip

        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            viewHolder.itemView.findViewById<TextView>(R.id.com_tnk_off_chip_name).text = vo.keyword
            viewHolder.itemView.setOnClickListener {
                comTnkOffCpsSearchInput.setText(vo.keyword)
                searchItem(vo.keyword)
            }
        }
    }
}
