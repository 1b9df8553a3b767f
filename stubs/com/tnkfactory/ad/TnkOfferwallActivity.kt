// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The offerwall screen: the header (points, categories, My, Close) and the
// curations, the popular ads and the news ads, loaded from the TNK server.
package com.tnkfactory.ad

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tnkfactory.ad.basic.TnkBasicHeaderNoTitle
import com.tnkfactory.ad.basic.TnkCurationNormal
import com.tnkfactory.ad.basic.TnkEmbedAdList
import com.tnkfactory.ad.basic.TnkEmbedNewList
import com.tnkfactory.ad.rwd.TnkCore
import com.tnkfactory.ad.rwd.data.ResultState
import com.xwray.groupie.GroupieAdapter
import kotlinx.coroutines.launch

class TnkOfferwallActivity : FragmentActivity() {

    lateinit var header: TnkBasicHeaderNoTitle
    lateinit var model: TnkAdListModel
    private val listAdapter = GroupieAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tnkContext = TnkContext(this)
        header = TnkBasicHeaderNoTitle()

        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@TnkOfferwallActivity)
            adapter = listAdapter
        })
        root.addView(TnkEmbedAdList(tnkContext))
        root.addView(TnkEmbedNewList(tnkContext))
        setContentView(root)

        lifecycleScope.launch {
            try {
                TnkCore.offRepository.loadAdList()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val rwdFilter = TnkRwdFilter(TnkCore.offRepository.categories)
            model = TnkAdListModel(tnkContext, rwdFilter)
            model.pubInfo = TnkCore.offRepository.pubInfo
            model.headerTitle = model.pubInfo.title
            val point = TnkCore.getServiceTask().getEarnPoint()
            if (point is ResultState.Success) model.earnPoint = point.value.getLong("point", 0)
            header.onCreateViewHolder(model)
            rwdFilter.filterUiModel.observe(this@TnkOfferwallActivity) { header.onChangeFilter(rwdFilter) }
            val curations = TnkCore.offRepository.curiation.mapNotNull { curation ->
                val ads = TnkCore.offRepository.adList.filter { curation.app_id_list.contains(it.appId) }
                if (ads.isEmpty()) null else TnkCurationNormal().apply { onCreateCuration(tnkContext, curation, ads) }
            }
            listAdapter.update(listOf(header) + curations)
        }
    }

    override fun onDestroy() {
        header.destroy()
        super.onDestroy()
    }
}
