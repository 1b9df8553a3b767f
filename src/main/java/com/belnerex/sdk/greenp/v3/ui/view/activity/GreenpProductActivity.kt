package com.belnerex.sdk.greenp.v3.ui.view.activity

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.belnerex.sdk.greenp.R
import com.belnerex.sdk.greenp.v3.model.api.client.ApiClient
import com.belnerex.sdk.greenp.v3.model.api.request.AdJoinParamBase
import com.belnerex.sdk.greenp.v3.model.entity.AdData
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.model.repository.GreenpAdJoinRepository
import com.belnerex.sdk.greenp.v3.model.util.GreenpArgument
import com.belnerex.sdk.greenp.v3.ui.GreenpViewTransfer
import com.belnerex.sdk.greenp.v3.ui.view.fragment.BridgePageFragment
import com.belnerex.sdk.greenp.v3.ui.view.fragment.StayWebViewFragment
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpOperationListener
import com.belnerex.sdk.greenp.v3.viewmodel.UAdViewModel

/**
 * The screen of one ad: the bridge page (join, then install check or browser) or, for the news
 * category, the stay mission page.
 */
class GreenpProductActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_layout)

        val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(GreenpArgument.ARG_AD_DATA.name, AdData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(GreenpArgument.ARG_AD_DATA.name) as AdData?
        }
        val groupCode = intent.getStringExtra(GreenpArgument.ARG_GROUP_CODE.name)
        if (item == null || groupCode == null) {
            finish()
            return
        }
        // The banner preloaded at init is the one both pages move into their frame.
        GreenpGroup.getInstanceByCode(groupCode).uAdPreLoad?.splashBanner?.let {
            ViewModelProvider(this)[UAdViewModel::class.java].updateProductBannerView(it)
        }
        val bundle = Bundle().apply {
            putSerializable(GreenpArgument.ARG_AD_DATA.name, item)
            putString(GreenpArgument.ARG_GROUP_CODE.name, groupCode)
        }
        val fragment = if (item.cate == STAY_CATEGORY) {
            StayWebViewFragment(item.cate, item.title)
        } else {
            BridgePageFragment(item.packageName.isNotEmpty())
        }
        GreenpViewTransfer.initActivityToFragment(savedInstanceState, bundle, supportFragmentManager, fragment, R.id.content_frame)
    }

    /**
     * What the wall does with a tapped ad: refuse it, send a multi-reward ad's user to its page, or
     * open the product screen.
     */
    abstract class OnJoinListener {
        abstract fun onBlock(msg: String)
        abstract fun onAccessibleMultiReward(url: String)
        abstract fun onAccessible()
    }

    companion object {
        private const val STAY_CATEGORY = "뉴스적립"
        private const val MULTI_REWARD = "M"

        /**
         * A multi-reward ad is joined right away and its page opened; the server refusing the join
         * (already joined, ended) blocks it. Other ads open the product screen.
         */
        fun setAlreadyJoinCheck(item: AdData, identity: Identity, listener: OnJoinListener) {
            if (item.turnType != MULTI_REWARD) {
                listener.onAccessible()
                return
            }
            val param = AdJoinParamBase(item.adidx, identity.appUniqKey).apply { setRequired(identity) }
            GreenpAdJoinRepository(ApiClient.greenpService).callReview(param, object : GreenpOperationListener() {
                override fun onSuccess(url: String) {
                    listener.onAccessibleMultiReward(url)
                }

                override fun onFail(error: GreenpError) {
                    listener.onBlock(error.message)
                }

                override fun onError(throwable: Throwable) {
                    listener.onBlock(throwable.message ?: GreenpError.UNKNOWN_ERROR.message)
                }
            })
        }
    }
}
