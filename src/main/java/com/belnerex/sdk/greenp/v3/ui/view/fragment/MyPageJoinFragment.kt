/*
 * Shows the user's joined list in a RecyclerView for the group named by ARG_GROUP_CODE.
 * onCreateView looks up the group, keeps its wall settings, and creates a JoinListViewModel
 * through ExtraViewModelFactory. It then starts a join-list request whose success calls
 * fetchJoinData on that view model. initView shows whatever joinData already holds and observes
 * it, building a new adapter for each non-empty list. The activity is finished when the group code
 * or wall settings are missing.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.layout.RecyclerListBinding
import com.belnerex.sdk.greenp.v3.model.api.client.ApiClient
import com.belnerex.sdk.greenp.v3.model.api.request.ActionStatusListParam
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.model.entity.JoinData
import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.model.repository.GreenpExtraRepository
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.view.adapter.GreenpMyPageListAdapter
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpOperationListener
import com.belnerex.sdk.greenp.v3.viewmodel.JoinListViewModel
import com.belnerex.sdk.greenp.v3.viewmodel.factory.ExtraViewModelFactory
import com.belnerex.sdk.greenp.v3.model.entity.SettingData

class MyPageJoinFragment : Fragment() {

    private lateinit var joinListModel: JoinListViewModel
    /**
     * Set only when the group has wall settings; every adapter needs it for styling.
     */
    private var settingData: SettingData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing code finishes the activity, but onCreate still returns normally.
        val groupCode = arguments?.getString("ARG_GROUP_CODE")
        if (groupCode == null) {
            requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RecyclerListBinding.inflate(inflater, container, false)
        // group
        val groupCode = arguments?.getString("ARG_GROUP_CODE")!!
        val group = GreenpGroup.getInstanceByCode(groupCode)
        val wallData = group.greenpSetting?.wallData
        // initializeViewModel must run before initView, because initView reads the lateinit
        // joinListModel. Missing settings return the bare root without initView.
        if (wallData != null) {
            settingData = wallData
            initializeViewModel(group)
        } else {
            requireActivity().finish()
            return binding.root
        }
        initView(binding)
        return binding.root
    }

    private fun initializeViewModel(group: GreenpGroup) {
        val extraRepository = GreenpExtraRepository(ApiClient.greenpService)
        // Scoped to this fragment, so the same view model is returned while the fragment's store
        // lives, including across configuration changes.
        joinListModel = ViewModelProvider(this, ExtraViewModelFactory(extraRepository)).get(JoinListViewModel::class.java)

        val param = ActionStatusListParam()
        param.setRequired(group.groupInfo)

        // Failures are only logged, so joinData keeps its previous value and the screen shows no
        // error.
        extraRepository.getJoinList(param, object : GreenpOperationListener() {
            override fun onSuccess() {
                joinListModel.fetchJoinData()
            }

            override fun onError(throwable: Throwable) {
                GLog.e(throwable.stackTraceToString())
            }

            override fun onFail(error: GreenpError) {
                GLog.d("[code:" + error.code + "] " + error.message)
            }
        })
    }

    private fun initView(binding: RecyclerListBinding) {
        binding.apply {
            val recyclerView = this.recyclerView
            val noDataView = toolbarInclude.noDataView

            // Reads the current value once, before the observer is attached.
            val dataList: List<JoinData>? = joinListModel.joinData.value
            if(dataList != null && settingData != null) {
                noDataView.visibility = View.GONE
                recyclerView.adapter = GreenpMyPageListAdapter(dataList, settingData!!)
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.invalidate()
            }
            // At this point only a null list shows the no-data view.
            if(dataList == null) {
                noDataView.visibility = View.VISIBLE
            }
            val listObserver: (List<JoinData>) -> Unit = { data ->
                if(settingData != null) {
                    // For example, a list of 3 items hides the no-data view and installs a fresh
                    // adapter. An empty list shows the no-data view and leaves the previous
                    // adapter in place.
                    if (data.size > 0) {
                        noDataView.visibility = View.GONE
                        recyclerView.adapter = GreenpMyPageListAdapter(data, settingData!!)
                        recyclerView.layoutManager = LinearLayoutManager(context)
                        recyclerView.invalidate()
                    } else {
                        noDataView.visibility = View.VISIBLE
                    }
                }
            }
            // Tied to viewLifecycleOwner, so updates stop when the view is destroyed even if the
            // fragment lives on.
            joinListModel.joinData.observe(viewLifecycleOwner, listObserver)
        }
    }
}
