/*
 * Runs a full-screen search dialog for CPS ads that switches between two lists: saved recent
 * keywords while typing, and ad rows after a search. Enter, the search icon and a keyword tap all
 * lead to searchItem. It filters the repository's cached ad list on the spot, falls back to
 * curated suggestions or to every ad with adType 4, fills a 12-span grid and then switches to
 * result mode. Recent keywords live in Settings and are reloaded each time input mode opens. The
 * dialog is its own LifecycleOwner, so it can launch coroutines and observe repository changes
 * between onStart and onStop.
 */
package com.tnkfactory.ad.basic

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tnkfactory.ad.R
import com.tnkfactory.ad.TnkAdAnalytics
import com.tnkfactory.ad.TnkAdConfig
import com.tnkfactory.ad.TnkContext
import com.tnkfactory.ad.off.TnkOffNavi
import com.tnkfactory.ad.rwd.Settings
import com.tnkfactory.ad.rwd.TnkCore
import com.tnkfactory.ad.rwd.data.layout.TnkLayoutType
import com.tnkfactory.ad.style.DpUtil
import com.tnkfactory.ad.style.ITnkOffAdItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.GroupieViewHolder as k
import com.xwray.groupie.Section as r_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * CPS 검색 Dialog
 */

class TnkCpsSearchDialog(context: Context) : Dialog(context, R.style.tnk_full_screen_dialog),
    LifecycleOwner {

    /**
     * The cast throws ClassCastException unless the dialog is created with a FragmentActivity;
     * TnkContext and TnkOffNavi both take this activity.
     */
    val activity = context as FragmentActivity

    val mTnkContext = TnkContext(activity)

    /**
     * Created on first access; the init block below is the first caller.
     */
    private val lifecycleRegistryLazy = lazy { LifecycleRegistry(this) }

    val lifecycleRegistry: LifecycleRegistry get() = lifecycleRegistryLazy.value

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    init {
        // Moves the dialog's own lifecycle to STARTED as soon as it is constructed; onStart sends
        // the same event again.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    val secRecentKeyword = r_2()
    val secRecentProduct = r_2()

    init {
        // Resizes the window when the soft keyboard opens, so the lists shrink instead of sitting
        // under it.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    val adapter = GroupAdapter<k>()
    val keywordAdapter = GroupAdapter<k>()
    /**
     * Header row shown above a non-empty result; searchItem sets its keyword and count and adds
     * this same instance again on every search.
     */
    val resultHeader = TnkCpsSearchResultHeader { onFilterSelected(it) }
    /**
     * 20dp spacer row appended after every result list.
     */
    val bottomMargin = TnkAdListEmptyItem(DpUtil.dpToPx(20f))

    /**
     * These getters look the view up on each access and only work after setContentView has run in
     * onCreate.
     */
    val comTnkOffCpsSearchInput: EditText
        get() {
            return findViewById(R.id.com_tnk_off_cps_search_input)
        }
    val comTnkOffRvSearchKeyword: RecyclerView
        get() {
            return findViewById(R.id.com_tnk_off_rv_search_keyword)
        }
    val comTnkOffRvSearchResult: RecyclerView
        get() {
            return findViewById(R.id.com_tnk_off_rv_search_result)
        }
    val comTnkOffCpsSearchClose: View
        get() {
            return findViewById(R.id.com_tnk_off_header_close)
        }
    val comTnkOffCpsSearchClear: View
        get() {
            return findViewById(R.id.com_tnk_off_cps_search_clear)
        }
    val comTnkOffCpsSearchIcon: View
        get() {
            return findViewById(R.id.com_tnk_off_cps_search_icon)
        }

    /**
     * true shows the keyword list, hides results, opens the keyboard after 100 ms and rebuilds the
     * keyword rows from Settings; false does the reverse and hides the keyboard instead.
     */
    fun inputMode(flag: Boolean) {
        if (flag) {
            comTnkOffRvSearchKeyword.visibility = View.VISIBLE
            comTnkOffRvSearchResult.visibility = View.GONE
            comTnkOffCpsSearchInput.postDelayed({ showSoftInput2() }, 100)

            // Cleared even when nothing is saved, so an empty store leaves the list blank while
            // arrKeywordHolder keeps its old rows.
            keywordAdapter.clear()

            val keywords = Settings.loadCpsSearchResultKeyword(context)
            if (keywords.isNotEmpty()) {
                arrKeywordHolder.clear()
                arrKeywordHolder.addAll(keywords.map {
                    KeywordHolder(it)
                })
                keywordAdapter.addAll(arrKeywordHolder)
            }
        } else {
            comTnkOffRvSearchKeyword.visibility = View.GONE
            comTnkOffRvSearchResult.visibility = View.VISIBLE
            comTnkOffCpsSearchInput.postDelayed({ hideSoftInput() }, 100)
        }
    }

    fun onFilterSelected(option: TnkCpsSearchResultHeader.FilterOption) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.com_tnk_offerwall_cps_search_dialog)

        comTnkOffRvSearchResult.adapter = adapter
        // Twelve spans plus the adapter's spanSizeLookup let each row item choose how many spans
        // it fills.
        val gridLayoutManager = GridLayoutManager(context, 12, RecyclerView.VERTICAL, false)
        adapter.spanCount = 12
        gridLayoutManager.spanSizeLookup = adapter.spanSizeLookup
        comTnkOffRvSearchResult.layoutManager = gridLayoutManager

        comTnkOffRvSearchKeyword.adapter = keywordAdapter
        comTnkOffRvSearchKeyword.layoutManager = LinearLayoutManager(context)

        // Searches on Enter key-up only and returns true to consume it; every other key falls
        // through to normal editing.
        comTnkOffCpsSearchInput.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                searchItem(comTnkOffCpsSearchInput.text.toString())
                true
            } else {
                false
            }
        }
        comTnkOffCpsSearchClear.setOnClickListener { clearSearchInput(it) }
        // Only the icon logs an analytics event; Enter and keyword taps search without logging.
        comTnkOffCpsSearchIcon.setOnClickListener {
            TnkAdAnalytics.logEvent("tnk_ev_search_cps", hashMapOf(Pair("item_id", "cps_search")).apply {
                put("item_name", "${comTnkOffCpsSearchInput.text}")
            })
            searchItem(comTnkOffCpsSearchInput.text.toString())
        }
        comTnkOffCpsSearchClose.setOnClickListener { dismiss() }
        comTnkOffCpsSearchInput.isFocusableInTouchMode = true
        comTnkOffCpsSearchInput.setOnClickListener { inputMode(true) }

        // Focuses now, then switches to keyword mode after 500 ms to show saved keywords and the
        // keyboard.
        comTnkOffCpsSearchInput.requestFocus()
        comTnkOffCpsSearchInput.postDelayed({ inputMode(true) }, 500)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // Observed while the dialog shows, as the dialog can be shown again after a dismiss.
        TnkCore.getOffRepository().dataChanged.observe(this) {
            // Rebinds every row whenever the repository signals true.
            if (it) adapter.notifyDataSetChanged()
        }
    }

    override fun onStop() {
        super.onStop()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        // Paired with the observe call in onStart, so showing the dialog again does not stack a
        // second observer.
        TnkCore.getOffRepository().dataChanged.removeObservers(this)
    }

    /**
     * Backing list for the keyword rows; removeKeyword edits it and passes it to
     * keywordAdapter.update, which diffs against the rows on screen.
     */
    val arrKeywordHolder = ArrayList<KeywordHolder>()

    /**
     * Removes the keyword both from the stored list and from the visible rows; only the first
     * matching row is removed.
     */
    fun removeKeyword(keyword: String) {
        val keywordList = Settings.loadCpsSearchResultKeyword(context)
        keywordList.remove(keyword)
        Settings.saveCpsSearchResultKeyword(context, keywordList)

        arrKeywordHolder.firstOrNull { it.keyword == keyword }?.let {
            arrKeywordHolder.remove(it)
        }
        keywordAdapter.update(arrKeywordHolder)
    }

    /**
     * Keeps a most-recent-first list of at most ten. Any earlier copy is dropped, the rest is cut
     * to nine, and the new keyword goes in front. For example, eleven saved keywords without a
     * duplicate become nine plus the new one.
     */
    fun saveCpsSearchResultKeyword(keyword: String) {
        if (keyword == "147359123258") return
        val keywordList = Settings.loadCpsSearchResultKeyword(context).filter { it != keyword }.let {
            if (it.size > 9) {
                it.subList(0, 9)
            } else {
                it
            }
        }.toMutableList()
        keywordList.add(0, keyword)
        Settings.saveCpsSearchResultKeyword(context, keywordList)
    }

    /**
     * Inner, so each row can reach the dialog's removeKeyword, searchItem and input field.
     */
    inner class KeywordHolder(val keyword: String) :
        Item<k>() {
        override fun getLayout(): Int {
            return R.layout.com_tnk_offerwall_cps_search_keyword
        }

        override fun bind(viewHolder: k, position: Int) {
            viewHolder.itemView.findViewById<View>(R.id.com_tnk_off_cps_search_remove)
                .setOnClickListener { removeKeyword(keyword) }

            val tvKeyword =
                viewHolder.itemView.findViewById<View>(R.id.com_tnk_off_cps_search_keyword) as TextView

            tvKeyword.text = keyword
            // Tapping the row fills the input with the keyword and searches it at once.
            viewHolder.itemView.setOnClickListener {
                comTnkOffCpsSearchInput.setText(keyword)
                searchItem(keyword)
            }
        }
    }

    private fun hideSoftInput() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(comTnkOffCpsSearchInput.windowToken, 0)
    }

    private fun showSoftInput2() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(comTnkOffCpsSearchInput, 1)
    }

    fun clearSearchInput(view: View) {
        comTnkOffCpsSearchInput.setText("")
        inputMode(true)
    }

    /**
     * A blank keyword shows a prompt and stops. Otherwise a server search starts on the IO
     * dispatcher, printing any error. The rest of the method runs straight away on the caller's
     * thread against the ads already in the repository, so the rows shown do not wait for that
     * call.
     */
    fun searchItem(keyword: String) {
        if (TextUtils.isEmpty(keyword)) {
            val navi = TnkOffNavi(activity)
            navi.showDialog(context, "검색어를 입력하세요", {})
            return
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    TnkCore.cpsSearch(keyword)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        adapter.clear()

        val items = try {
            // A keyword that parses as a Long matches only by appId, and an empty result there is
            // not retried as text. Other text makes toLong throw, and the catch matches title or
            // corp_desc case-sensitively among ads with adType 4.
            TnkCore.getOffRepository().adList.filter { it.appId == keyword.toLong() }
        } catch (e: Exception) {
            TnkCore.getOffRepository().adList.filter {
                it.adType == 4
                        && (it.title.contains(keyword, false) || it.corp_desc.contains(
                    keyword, false
                ))
            }
        }

        val resultItems = if (items.isEmpty()) {
            // When nothing matches, a not-found row is added, then up to four ads are taken from
            // the curation entry with crt_type 4; for example, six listed ads give four.
            adapter.add(TnkCpsSearchNotExist(keyword))

            val someSuggestion = TnkCore.getOffRepository().curiation.find {
                it.crt_type == 4
            }?.app_id_list ?: listOf()

            val filtered = TnkCore.getOffRepository().adList.filter { advertisement ->
                someSuggestion.contains(advertisement.appId)
            }
            filtered.subList(0, if (filtered.size > 3) 4 else filtered.size)

        } else {
            resultHeader.setKeyword(keyword, items.size)
            adapter.add(resultHeader)

            items
        }

        // Saved for every non-empty search, whether or not it matched.
        saveCpsSearchResultKeyword(keyword)

        // If both the matches and the suggestions are empty, every ad with adType 4 is shown
        // instead.
        val finalList = if (resultItems.isEmpty()) {
            TnkCore.getOffRepository().adList.filter { it.adType == 4 }
        } else {
            resultItems
        }

        val adItems = finalList.map { ad ->
            val layoutType = TnkLayoutType.AD_LIST_CPS_NORMAL
            val info = TnkAdConfig.getLayoutInfo(layoutType)

            val itemClazz = info.viewClass.java
            // Each row is built by reflection from the class registered for AD_LIST_CPS_NORMAL,
            // which needs a no-argument constructor, and is then bound to its ad through
            // onItemInit.
            val item = itemClazz.newInstance() as ITnkOffAdItem
            item.onItemInit(mTnkContext, ad)
            item
        }

        // Positions are 0-based in result order and do not count the header row.
        adItems.forEachIndexed { index, item ->
            item.setPosition(index)
        }

        adapter.addAll(adItems as List<Item<*>>)

        adapter.add(bottomMargin)
        // Switches to result mode last, after every row is in the adapter.
        inputMode(false)
    }
}
