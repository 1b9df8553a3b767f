/*
 * Shows the user's Q&A list in a recycler view for the group named by the ARG_GROUP_CODE argument.
 * onCreateView resolves the group, keeps its wall settings, creates the view model and starts the
 * list request through the repository. Then initView fills the list from the view model's current
 * value and observes it for later changes. When the request succeeds, the listener asks the view
 * model to fetch the data; errors and failures are only logged, leaving the list as it was. The
 * wall settings must be set before initView runs, since every adapter is built with them.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.layout.RecyclerPanelBinding

import com.belnerex.sdk.greenp.v3.model.api.client.ApiClient
import com.belnerex.sdk.greenp.v3.model.api.request.ActionStatusListParam
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.model.repository.GreenpExtraRepository
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.view.adapter.GreenpMyPageListAdapter
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpOperationListener
import com.belnerex.sdk.greenp.v3.viewmodel.QnAListViewModel
import com.belnerex.sdk.greenp.v3.viewmodel.factory.ExtraViewModelFactory

class MyPageQnAFragment: Fragment()  {
    /**
     * Created in initializeViewModel, so it must not be read before onCreateView has found wall
     * data.
     */
    private lateinit var qnaListViewModel: QnAListViewModel
    private var settingData: SettingData? = null

    private fun initView(binding: RecyclerPanelBinding) {
        val rv = binding.recyclerView
        val noDataBox = binding.toolbarInclude.noDataView as LinearLayout

        // Uses whatever list the view model already holds; a null value shows the no-data box
        // instead of an adapter.
        qnaListViewModel.getQnAData().value?.let { data ->
            if (settingData != null) {
                noDataBox.visibility = View.GONE
                // settingData is a mutable property, so it cannot be smart-cast after the null
                // check and is read again through the elvis.
                rv.adapter = GreenpMyPageListAdapter(data, settingData ?: throw NullPointerException("settingData"))
                rv.layoutManager = LinearLayoutManager(context)
                rv.invalidate()
            }
        } ?: run {
            noDataBox.visibility = View.VISIBLE
        }

        // Set unconditionally so the recycler view has a layout manager even when no adapter was
        // attached above.
        rv.layoutManager = LinearLayoutManager(context)
        rv.invalidate()

        qnaListViewModel.getQnAData().observe(viewLifecycleOwner) {
            if (settingData != null) {
                // An empty list shows the no-data box but keeps whatever adapter was attached
                // before.
                if (it.isNotEmpty()) {
                    noDataBox.visibility = View.GONE
                    rv.adapter = GreenpMyPageListAdapter(it, settingData ?: throw NullPointerException("settingData"))
                    rv.layoutManager = LinearLayoutManager(context)
                    rv.invalidate()
                } else {
                    noDataBox.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments?.getString("ARG_GROUP_CODE") == null) requireActivity().finish()
    }

    private fun initializeViewModel(identity: Identity) {
        val repository = GreenpExtraRepository(ApiClient.greenpService)
        qnaListViewModel = ViewModelProvider(this, ExtraViewModelFactory(repository)).get(QnAListViewModel::class.java)

        val param = ActionStatusListParam()
        param.setRequired(identity)

        repository.getQnAList(param, object : GreenpOperationListener() {
            override fun onSuccess() {
                qnaListViewModel.fetchQnAData()
            }

            override fun onError(throwable: Throwable) {
                GLog.e("${throwable.stackTraceToString()}")
            }

            override fun onFail(error: GreenpError) {
                GLog.d("[code:${error.code}] ${error.message}")
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = RecyclerPanelBinding.inflate(inflater, container, false)

        val greenpGroup = GreenpGroup.getInstanceByCode(arguments?.getString("ARG_GROUP_CODE")!!)
        greenpGroup.greenpSetting?.wallData?.let {
            settingData = it
            initializeViewModel(greenpGroup.groupInfo)
        } ?: run {
            // Without wall data the view model is never created, so the list cannot be set up
            requireActivity().finish()
            return binding.root
        }

        initView(binding)
        return binding.root
    }
}
