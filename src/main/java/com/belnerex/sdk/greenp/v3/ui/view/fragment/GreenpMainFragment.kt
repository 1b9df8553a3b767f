/*
 * Shows an ad wall for one group, found by a code taken from the fragment arguments. onCreate
 * looks up the group, registers the result launcher and builds the wall and menu-status view
 * models. onCreateView then sets up the theme, toolbar and category tabs. The ad list starts only
 * once privacy consent is stored, accepted, or not required by the wall settings. LiveData
 * observers bound to viewLifecycleOwner push wall settings, ad pages, native ads and slide data
 * into a RecyclerView adapter, and the adapter is rebuilt on each new page or layout type. Ref
 * holders carry state that observers share with the separate listener classes.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.belnerex.sdk.greenp.R
import com.belnerex.sdk.greenp.v3.model.api.client.ApiClient
import com.belnerex.sdk.greenp.v3.model.api.request.AdListParamBase
import com.belnerex.sdk.greenp.v3.model.api.request.BaseRequestParam
import com.belnerex.sdk.greenp.v3.model.api.request.SettingParam
import com.belnerex.sdk.greenp.v3.model.entity.AdLayoutType
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.belnerex.sdk.greenp.v3.model.entity.MenuStatus
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.model.entity.SlideAdData
import com.belnerex.sdk.greenp.v3.model.entity.SubCateData
import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.model.repository.GreenpAdListRepository
import com.belnerex.sdk.greenp.v3.model.repository.GreenpImpRepository
import com.belnerex.sdk.greenp.v3.model.repository.GreenpSettingRepository
import com.belnerex.sdk.greenp.v3.model.repository.GreenpSliderAdRepository
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.model.util.GreenpArgument
import com.belnerex.sdk.greenp.v3.model.util.PreferenceManager
import com.belnerex.sdk.greenp.v3.uad.UAdDailyFrequencyHandler
import com.belnerex.sdk.greenp.v3.uad.UAdPreLoadData
import com.belnerex.sdk.greenp.v3.uad.UAdRewardManager
import com.belnerex.sdk.greenp.v3.ui.ColorManager
import com.belnerex.sdk.greenp.v3.ui.GreenpViewTransfer
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView
import com.belnerex.sdk.greenp.v3.ui.view.adapter.GreenpAdAdapter
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpMessgeDialog
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpPrivacyInfoDialog
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpProfileDialog
import com.belnerex.sdk.greenp.v3.ui.view.listener.DialogActionListener
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpBaseListener
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpOperationListener
import com.belnerex.sdk.greenp.v3.viewmodel.AdListViewModel
import com.belnerex.sdk.greenp.v3.viewmodel.MenuStatusModel
import com.belnerex.sdk.greenp.v3.viewmodel.SliderAdViewModel
import com.belnerex.sdk.greenp.v3.viewmodel.TimerViewModel
import com.belnerex.sdk.greenp.v3.viewmodel.UAdViewModel
import com.belnerex.sdk.greenp.v3.viewmodel.WallViewModel
import com.belnerex.sdk.greenp.v3.viewmodel.factory.AdListViewModelFactory
import com.belnerex.sdk.greenp.v3.viewmodel.factory.SliderAdListViewModelFactory
import com.belnerex.sdk.greenp.v3.viewmodel.factory.WallViewModelFactory
import com.google.android.material.tabs.TabLayout

import app.layout.GreenpMainFragmentBinding

import java.util.concurrent.LinkedBlockingQueue

import kotlin.jvm.internal.Ref

/**
 * Needs ARG_GROUP_CODE in its arguments to resolve a group; without one, onCreate finishes the
 * host activity.
 */
class GreenpMainFragment : Fragment() {

    /**
     * Carries the result string from the product screen; the observer in setupAdsList reloads the
     * list through getHotData on each value posted.
     */
    private val adJoinCompleteLiveData = MutableLiveData<String>()

    /**
     * Set in onCreate from the arguments. startWall and its consent paths dereference it with !!,
     * which holds because they only run after a group was found for it.
     */
    var groupCode: String? = null

    /**
     * Assigned in initSplashTimer and kept so onResume can restart the countdown with the same
     * text handler.
     */
    private lateinit var onCountDownHandler: (String) -> Unit


    private lateinit var sliderAdViewModel: SliderAdViewModel
    /**
     * Created in attachSplashView with a limit of 1. The count is reduced only when the splash
     * timer runs to its end.
     */
    private lateinit var frequencyHandler: UAdDailyFrequencyHandler

    /**
     * Holds the last word whose search succeeded; getHotData sends it, and any menu change resets
     * it to empty.
     */
    var keyword: String = ""

    lateinit var wallViewModel: WallViewModel
    lateinit var adListViewModel: AdListViewModel
    lateinit var menuChangedModel: MenuStatusModel
    lateinit var uAdViewModel: UAdViewModel


    /**
     * Created only in setInitToUAdData, when uadCode is non-empty, so every other use checks
     * isInitialized first.
     */
    private lateinit var splashTimerViewModel: TimerViewModel


    /**
     * Read from ARG_IS_ACTIVITY_START. When true, the status bar takes the theme color and is set
     * back in onDestroyView.
     */
    private var activityFlag = false
    private var savedStatusBarColor = 0

    /**
     * Registered in onCreate, and only when the group exists; registerForActivityResult must be
     * called before the fragment is started.
     */
    lateinit var productActivityResult: ActivityResultLauncher<Intent>

    private fun getRegistActivityResult(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                val resultData = data?.getStringExtra(GreenpArgument.ARG_PRODUCT_RESULT_DATA.name)
                // Null, empty or very short results are dropped. For example, a two-character "{}"
                // is ignored, while "abc" is posted.
                if (resultData.isNullOrEmpty() || resultData.length <= 2) return@registerForActivityResult
                // Setting the value on the main thread notifies the observer in setupAdsList right
                // away if the view is started, or on the next start otherwise.
                adJoinCompleteLiveData.value = resultData
            }
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Shadows the inflater parameter with one built from the fragment context.
        val inflater = LayoutInflater.from(context)
        val viewBiding = GreenpMainFragmentBinding.inflate(inflater, container, false)

        // If the group is not found, or its view models were not created, the view is returned
        // without any wiring.
        val groupInfo = groupCode?.let { GreenpGroup.getInstanceByCode(it) }
            ?.takeIf { ::menuChangedModel.isInitialized }
        // Wiring runs only for a resolved group whose view models exist. initializeViewModels
        // leaves menuChangedModel unset when appCode or userId is empty, so in that case an
        // unwired layout is returned.
        groupInfo?.let {
            val identity = it.groupInfo
            val uAdPreLoad = it.uAdPreLoad
            val settingData = it.greenpSetting


            // The wall data may be null here when settings still have to be fetched from the
            // server; ItemClickListener receives it as it is.
            val itemClickListener = getItemClickListener(identity, settingData?.wallData)

            // initAll runs before startWall. setupAdsList, which startWall reaches, only observes
            // the UAd and slider view models if setInit has already created them.
            initAll(it, identity, viewBiding)

            startWall(
                viewBiding, identity, uAdPreLoad, itemClickListener
            )

            val code = it.greenpSetting?.wallData?.uadCode
            // Checks the manifest ad id only when a uadCode is configured.
            checkGoogleAppId(code)
        }

        return viewBiding.root
    }

    /**
     * When wall data is already present, the theme and UAd setup are applied at once. The observer
     * then reapplies only the theme and settings on later values; UAd setup is never repeated from
     * it.
     */
    private fun setInit(viewBiding: GreenpMainFragmentBinding, group: GreenpGroup) {
        if (::wallViewModel.isInitialized) {
            wallViewModel.apply {
                val value = getWallData().value
                if (value != null) {
                    GreenpMessgeDialog.setThemeColor(value.themeColor)
                    setInitToSettingData(viewBiding, group, value)
                    setInitToUAdData(group, value)
                }

                // LiveData also delivers the current value to a new observer once the view is
                // started, so the settings can be applied twice at startup.
                getWallData().observe(viewLifecycleOwner) {
                    GreenpMessgeDialog.setThemeColor(it.themeColor)
                    setInitToSettingData(viewBiding, group, it)
                }
            }
        }
    }

    private fun initSplashTimer(view: GreenpMainFragmentBinding) {
        // Stored in the field so that onResume can call setSplashTimer again with the same
        // handler.
        onCountDownHandler = SplashTimerListener(view)
        // the splash banner counts down from 3 seconds
        setSplashTimer(3000L, onCountDownHandler)
        // Hiding the splash and consuming the daily count both wait for the timer to finish. If
        // the view is destroyed earlier, the count is not reduced.
        splashTimerViewModel.isTimerFinished().observe(viewLifecycleOwner) { isFinish ->
            if (isFinish) {
                if (::frequencyHandler.isInitialized) {
                    frequencyHandler.reduceCount()
                }

                view.splashFrame.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setInitToSettingData(
        viewBiding: GreenpMainFragmentBinding,
        group: GreenpGroup,
        wallData: SettingData,
    ) {
        // Only a fragment started as its own activity recolors the window status bar.
        if (activityFlag) {
            requireActivity().window.statusBarColor = Color.parseColor(wallData.themeColor)
        }

        val backgroundView = viewBiding.backgroundView
        val recyclerTab = viewBiding.recyclerTab
        // Color.parseColor throws IllegalArgumentException for a malformed themeColor, so the
        // theme string must be a valid color.
        backgroundView.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(wallData.themeColor))

        recyclerTab.bottomLayout.let {
            // The profile button shows only when isProfileView is true and the group is not marked
            // isReturn; in every other case it is GONE.
            if (wallData.isProfileView) {
                if (group.isReturn) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                    it.setOnClickListener {
                        val profileDialog = GreenpProfileDialog.createBasicDialog(wallData)
                        // The inner it is the clicked view, which SendProfileListener receives.
                        // ProfileRegisteredAction wraps the dialog so it can act on it after the
                        // profile is sent.
                        profileDialog.setActionListener(
                            createSendProfileListener(
                                it,
                                group.groupInfo,
                                ProfileRegisteredAction(profileDialog)
                            )
                        )
                        profileDialog.show(childFragmentManager, "")
                    }
                }
            } else {
                it.visibility = View.GONE
            }
        }

        recyclerTab.titleText.let {
            if (wallData.isPrivacyTerms) {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    GreenpPrivacyInfoDialog.createBasicDialog(wallData).show(childFragmentManager, "")
                }
            } else {
                // INVISIBLE keeps the title's layout space, and removing the listener stops a
                // hidden title from opening the privacy dialog.
                it.visibility = View.INVISIBLE
                it.setOnClickListener(null)
            }
        }

        recyclerTab.actionText.let {
            // Writes a fixed label into actionText, whatever the wall data holds.
            it.setText("3.5.2")
        }
    }

    /**
     * Runs only when uadCode is non-empty. The isInitialized guards create each view model and
     * start each fetch at most once per fragment instance, even when wall data repeats.
     */
    private fun setInitToUAdData(
        group: GreenpGroup,
        wallData: SettingData,
    ) {
        //Native UAD
        if (wallData.uadCode.isNotEmpty()) {
            if (!::uAdViewModel.isInitialized) {
                // The timer view model is created here with uAdViewModel, so a splash countdown
                // exists only for groups with a uadCode.
                splashTimerViewModel = ViewModelProvider(this).get(TimerViewModel::class.java)

                uAdViewModel = ViewModelProvider(this).get(UAdViewModel::class.java)

                // Preloaded splash banner, list natives and slide reward are copied into
                // uAdViewModel; each one is optional and skipped when null.
                val uAdPreLoadData = group.uAdPreLoad
                if (uAdPreLoadData != null) {
                    uAdPreLoadData.splashBanner?.let {
                        uAdViewModel.updateSplashBanner(it)
                    }

                    uAdPreLoadData.listNativeAdQueue?.let {
                        uAdViewModel.updateListNativeAd(it)
                    }

                    uAdPreLoadData.slideReward?.let {
                        uAdViewModel.updateSlideReward(it)
                    }
                }
            }

            if (!::sliderAdViewModel.isInitialized) {
                val sliderAdListViewModelFactory =
                    SliderAdListViewModelFactory(GreenpSliderAdRepository(ApiClient.greenpService))
                sliderAdViewModel = ViewModelProvider(
                    this,
                    sliderAdListViewModelFactory
                ).get(SliderAdViewModel::class.java)

                // The rolling ad list is requested first, and fetchSlideData runs only on success;
                // failures and errors leave slide data empty and are not reported.
                sliderAdViewModel.getRepository().callRollingAdList(
                    BaseRequestParam().apply { setRequired(group.groupInfo) },
                    object : GreenpOperationListener() {
                        override fun onSuccess() {
                            sliderAdViewModel.fetchSlideData()
                        }

                        override fun onFail(error: GreenpError) {
                        }

                        override fun onError(throwable: Throwable) {
                        }
                    },
                )
            }
        }
    }

    /**
     * Each remaining-time value gets the unit string appended, e.g. 3 becomes "3" plus the
     * g_s_uad_splash text. onResume treats this value as seconds.
     */
    private fun setSplashTimer(time: Long, onCountDown: (String) -> Unit) {
        val unit = getString(R.string.g_s_uad_splash)
        splashTimerViewModel.getRemainingTime().observe(viewLifecycleOwner) {
            val txt = "$it$unit"
            onCountDown(txt)
        }
        splashTimerViewModel.startTimer(time)
    }

    /**
     * The locals below are captured by several observers, so each observer sees what the others
     * last stored. The Ref holders are also handed to listener classes, which read them when
     * events arrive.
     */
    private fun setupAdsList(viewBiding: GreenpMainFragmentBinding, identity: Identity, itemClickListener: GreenpAdAdapter.OnItemClickListener) {
        // shared with the listeners created below
        val adAdapter = Ref.ObjectRef<GreenpAdAdapter?>()
        val recyclerTab = viewBiding.recyclerTab
        val recyclerView = recyclerTab.recyclerView
        // Starts as LIST, so the first wall data with a LIST layout does not rebuild the adapter.
        var viewType = AdLayoutType.LIST
        // Shared with ScrollLoadListener.
        val isLoading = Ref.BooleanRef()

        // These remember the latest native queue, slide reward state and slide data, so a newly
        // built adapter gets them too.
        var nativeArray: LinkedBlockingQueue<View>? = null
        val slideUAdRef = Ref.ObjectRef<UAdRewardManager?>()
        var slideUAdRewardEnable = false
        var slideAdRef: SlideAdData? = null
        val toolbarViewBinding = recyclerTab.toolbarInclude

        if (::uAdViewModel.isInitialized) {
            uAdViewModel.getListNativeAd().observe(viewLifecycleOwner) { listNativeAdQueue ->
                recyclerView.adapter?.let {
                    if(it is GreenpAdAdapter){
                        it.setNativeAdListData(listNativeAdQueue)
                    }
                }
                // The queue is stored even when no adapter exists yet, for the next adapter built.
                nativeArray = listNativeAdQueue
            }
        }

        if (::uAdViewModel.isInitialized) {
            uAdViewModel.getSlideRewardAd().observe(viewLifecycleOwner) {
                recyclerView.adapter?.let { listAdapter ->
                    if(listAdapter is GreenpAdAdapter){
                        listAdapter.setUAdRewardEnable(true)
                    }
                }
                // The ref is shared with SlideUAdClickListener, so clicks use the latest reward
                // manager; the flag is kept for the adapters built later.
                slideUAdRef.element = it
                slideUAdRewardEnable = true
            }
        }

        // Shares slideUAdRef, so a click always uses whichever reward manager was stored last.
        val uAdClickListener = SlideUAdClickListener(
            slideUAdRef,
            viewBiding,
            identity,
            this@GreenpMainFragment
        )

        if (::sliderAdViewModel.isInitialized) {
            sliderAdViewModel.getSlideAdData().observe(viewLifecycleOwner) {
                recyclerView.adapter?.let { listAdapter ->
                    if(listAdapter is GreenpAdAdapter){
                        listAdapter.setSlideData(it)
                    }
                }
                slideAdRef = it
            }
        }

        // Any product result reloads the list with the current menus and keyword through the
        // refresh request.
        adJoinCompleteLiveData.observe(viewLifecycleOwner) {
            getHotData(identity)
        }

        // The first wall data starts loading when no page exists yet and isMenuView is false; with
        // menus shown, this observer does not load.
        wallViewModel.getWallData().observe(viewLifecycleOwner) {
            GLog.d("AdLayoutType : ${it.adLayoutType}")
            if (adListViewModel.getAdsData().value == null) {
                if (!it.isMenuView) {
                    getAdData(
                        AdListParamBase()
                            .apply { setRequired(identity) }
                    )
                }
            }

            // A layout-type change rebuilds the adapter from the current items and filter list, so
            // the visible data survives the switch.
            if (viewType != it.adLayoutType) {
                viewType = it.adLayoutType

                recyclerView.let { greenpAdsListView ->
                    val savedAdapter = greenpAdsListView.adapter as GreenpAdAdapter? ?: return@let
                    val copyList = savedAdapter.getOriginalItemList()
                    val copyFilterList = savedAdapter.getFilterList()
                    val reloadAdapter = GreenpAdAdapter.reloadInstance(copyList, it)
                    // The adapter is detached before the layout manager is replaced, then the new
                    // one is attached with the type set.
                    greenpAdsListView.adapter = null
                    greenpAdsListView.layoutManager =
                        LinearLayoutManager(context)
                    reloadAdapter.setViewType(it.adLayoutType)
                    greenpAdsListView.adapter = reloadAdapter
                    reloadAdapter.setFilterList(copyFilterList)
                    greenpAdsListView.itemAnimator =
                        null //깜빡임 방지.

                    nativeArray?.let {na ->
                        reloadAdapter.setNativeAdListData(na)
                    }

                    slideAdRef?.let {s ->
                        reloadAdapter.setUAdRewardEnable(slideUAdRewardEnable)
                        reloadAdapter.setSlideData(s)
                    }

                    greenpAdsListView.invalidate()

                    reloadAdapter.setOnItemClickListener(itemClickListener)
                    reloadAdapter.setOnItemSlideViewUAdClickListener(uAdClickListener)
                }
            }
        }

        // Every new page replaces the adapter completely. The !! reads mean wall data must already
        // hold a value when ads arrive, or a NullPointerException is thrown.
        adListViewModel.getAdsData()
            .observe(viewLifecycleOwner) { paginate ->
                recyclerView.let {
                    it.adapter = null
                    adAdapter.element =
                        GreenpAdAdapter.reloadInstance(paginate, wallViewModel.getWallData().value!!)
                            .also { adp ->
                                it.layoutManager =
                                    LinearLayoutManager(context)
                                adp.setViewType(wallViewModel.getWallData().value!!.adLayoutType)
                                it.adapter = adp
                                it.itemAnimator =
                                    null //깜빡임 방지.

                                nativeArray?.let {na ->
                                    adp.setNativeAdListData(na)
                                }

                                slideAdRef?.let {s ->
                                    adp.setUAdRewardEnable(slideUAdRewardEnable)
                                    adp.setSlideData(s)
                                }

                                adp.setOnItemClickListener(itemClickListener)
                                adp.setOnItemSlideViewUAdClickListener(uAdClickListener)


                                // The filter label is hidden for an empty page and shown
                                // otherwise.
                                if (paginate.isEmpty()) {
                                    toolbarViewBinding.filterText.visibility = View.GONE
                                } else {
                                    toolbarViewBinding.filterText.visibility = View.VISIBLE
                                }

                            }
                }
            }

        // Shared with MenuStatusListener and ScrollLoadListener, so paging loads with the selected
        // menus.
        val menuStatusRef = Ref.ObjectRef<MenuStatus?>()
        val menuStatusListener = MenuStatusListener(recyclerView, menuStatusRef)
        menuChangedModel.getMenuChangeData()
            .observe(viewLifecycleOwner) { menuStatus ->
                menuStatusListener.invoke(menuStatus)
                // The current adapter gets the new order and the list jumps back to the top on
                // each menu change.
                adAdapter.element?.setAdsOrderObserver(menuStatus)
                recyclerView.scrollToPosition(0)
            }

        // Added on each call of setupAdsList.
        recyclerView.addOnScrollListener(
            ScrollLoadListener(
                isLoading,
                menuStatusRef,
                this@GreenpMainFragment,
                identity
            ),
        )
    }

    /**
     * Storing consent first means later starts skip the dialog. The view model must be assigned
     * before setupAdsList reads it, and the fetches come last so the observers are registered
     * before data arrives.
     */
    private fun callAdList(
        view: GreenpMainFragmentBinding,
        code: String,
        identity: Identity,
        uAdPreLoadData: UAdPreLoadData?,
        itemClickListener: GreenpAdAdapter.OnItemClickListener,
    ) {
        // Without a context, consent is not stored and the dialog may appear again next time.
        val context = context
        if (context != null) {
            PreferenceManager(context, code).saveBoolean(
                PreferenceManager.PRIVACY_CONSENT, true
            )
        }

        attachSplashView(view, code, uAdPreLoadData)

        val adListRepository = GreenpAdListRepository(ApiClient.greenpService)
        val adListViewModelFactory = AdListViewModelFactory(adListRepository)
        adListViewModel = ViewModelProvider(
            this, adListViewModelFactory
        ).get(AdListViewModel::class.java)

        setupAdsList(view, identity, itemClickListener)
        if (::wallViewModel.isInitialized) {
            wallViewModel.also {
                it.fetchMenuData()
                it.fetchWallData()
                it.fetchMenuKeyData()
            }
        }
    }

    private fun attachSplashView(
        view: GreenpMainFragmentBinding,
        code: String,
        uAdPreLoadData: UAdPreLoadData?
    ) {
        // The handler is created only with a context; without one, the splash is left as the
        // layout defines it.
        val context = context ?: return
        // the splash banner is limited to one count a day
        frequencyHandler = UAdDailyFrequencyHandler(context, code, 1)

        // When the daily count is used up, splashFrame visibility is not changed here.
        if(frequencyHandler.isCount()) {
            if (uAdPreLoadData != null) {
                uAdPreLoadData.splashBanner?.also {
                    view.splashFrame.visibility = View.VISIBLE

                    (it.parent as ViewGroup?)?.removeView(it)
                    val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                    it.layoutParams = params
                    view.splashBannerLayout.addView(it)

                    // The countdown starts only when a banner was actually attached.
                    initSplashTimer(view)
                } ?: kotlin.run {
                    view.splashFrame.visibility = View.GONE
                }
            } else {
                view.splashFrame.visibility = View.GONE
            }
        }
    }

    private fun startWall(
        view: GreenpMainFragmentBinding,
        identity: Identity,
        uAdPreLoadData: UAdPreLoadData?,
        itemClickListener: GreenpAdAdapter.OnItemClickListener,
    ) {
        // Without a context the consent flag reads as false, which leads to the dialog path.
        val isCheckEnd = context?.let {
            PreferenceManager(it, groupCode!!).getBoolean(
                PreferenceManager.PRIVACY_CONSENT
            )
        } ?: false
        if (isCheckEnd) {
            callAdList(
                view,
                groupCode!!,
                identity,
                uAdPreLoadData,
                itemClickListener
            )
        } else {
            // The list or the consent dialog starts once: now if wall data has a value, else
            // when it first gets one.
            val wallDataLive = wallViewModel.getWallData()
            // Removing itself first makes the observer run once, even though wall data emits again
            // later.
            val startOnce = object : Observer<SettingData> {
                override fun onChanged(wallData: SettingData) {
                wallDataLive.removeObserver(this)
                if (!wallData.isPrivacyConsentView) {
                    callAdList(
                        view,
                        groupCode!!,
                        identity,
                        uAdPreLoadData,
                        itemClickListener
                    )
                } else {
                    val privacyInfo = wallData.privacyConsentText
                    // The reject label is the left button, and the left button closes the
                    // activity.
                    val rejectText = "거부"
                    val confirmText = "동의"

                    val dialog = GreenpMessgeDialog.createMultiDialog(
                        "개인정보 수집 동의",
                        rejectText,
                        confirmText,
                        privacyInfo.ifEmpty { getString(R.string.g_s_dialog_privacy_consent) },
                        wallData,
                        object : DialogActionListener {
                            override fun onConfirm(isLeft: Boolean) {
                                if (isLeft) {
                                    // Rejecting closes the host activity; nothing is loaded and
                                    // consent is not stored.
                                    requireActivity().finish()
                                } else {
                                    callAdList(
                                        view,
                                        groupCode!!,
                                        identity,
                                        uAdPreLoadData,
                                        itemClickListener
                                    )
                                }
                            }
                        }
                    )
                    dialog.show(childFragmentManager, "")
                }
            }
            }
            // When wall data already holds a value the check runs now, because observing would
            // also replay it; otherwise it waits for the first value.
            wallDataLive.value?.let { startOnce.onChanged(it) } ?: wallDataLive.observe(viewLifecycleOwner, startOnce)
        }
    }

    /**
     * Just runs the callback; this fragment does no work of its own when search mode ends.
     */
    fun searchModeEnd(callback: () -> Unit) {
        callback.invoke()
    }

    fun checkSearchComplete(
        isSearching: Boolean,
        isSearchMode: Boolean,
        onComplete: () -> Unit
    ) {
        // The callback runs only when neither a search is running nor search mode is on.
        if (!isSearching && !isSearchMode) {
            onComplete.invoke()
        }
    }

    /**
     * Sends one impression when enableCheck is true. Every outcome is ignored, so a failed send is
     * not retried or reported.
     */
    fun countImp(identity: Identity, enableCheck: Boolean) {
        if (enableCheck) {
            val repository = GreenpImpRepository(ApiClient.greenpService)
            repository.sendImp(
                BaseRequestParam().apply { setRequired(identity) },
                object : GreenpBaseListener {
                    override fun onSuccess() {
                    }

                    override fun onFail(error: GreenpError) {
                    }

                    override fun onError(throwable: Throwable) {
                    }
                })
        }
    }

    /**
     * If the view model is missing, it is created and the call repeats once. The second pass finds
     * it initialized, so the recursion ends there.
     */
    fun getAdData(paramBase: AdListParamBase) {
        if (::adListViewModel.isInitialized) {
            adListViewModel.repository.getAdListData(paramBase,
                object : GreenpOperationListener() {
                    override fun onSuccess() {
                        adListViewModel.fetchAdsData()
                    }

                    override fun onFail(error: GreenpError) {
                        GLog.d("[code:${error.code}] ${error.message}")
                    }
                    override fun onError(throwable: Throwable) {
                        GLog.e(throwable.stackTraceToString())
                    }
                })
        } else {
            adListViewModel = ViewModelProvider(
                this,
                AdListViewModelFactory(
                    GreenpAdListRepository(ApiClient.greenpService)
                )
            ).get(AdListViewModel::class.java)
            getAdData(paramBase)
        }
    }

    /**
     * Uses the refresh request and needs adListViewModel to exist already; on success the view
     * model republishes its ads.
     */
    private fun getFreshAdData(param: AdListParamBase) {
        adListViewModel.repository.getAdListDataRefresh(param,
            object : GreenpBaseListener {
                override fun onSuccess() {
                    adListViewModel.fetchAdsData()
                }

                override fun onFail(error: GreenpError) {
                    GLog.d("[code:${error.code}] ${error.message}")
                }
                override fun onError(throwable: Throwable) {
                    GLog.e(throwable.stackTraceToString())
                }
            })
    }

    fun getHotData(identity: Identity) {
        // Menus are joined with "|", e.g. {"a","b"} becomes "a|b", or null when no menu status
        // exists yet.
        val menuReq = menuChangedModel.getMenuChangeData().value?.menu?.joinToString(separator = "|")
        // sub menu 1000 is not sent as a filter
        val subReq = menuChangedModel.getMenuChangeData().value?.subMenu
            ?.takeIf { !it.contains(1000) }
            ?.joinToString(separator = "|")
        // For subMenu {3,5} the filter is "3|5"; for {3,1000} it is null. The stored keyword goes
        // along with it.
        getFreshAdData(AdListParamBase(cate = menuReq, subCate = subReq, keyword = keyword)
            .apply { setRequired(identity) })
    }

    private fun getItemClickListener(
        identity: Identity,
        settingData: SettingData?,
    ): GreenpAdAdapter.OnItemClickListener {
        return ItemClickListener(identity, this, settingData)
    }

    private fun createSendProfileListener(
        view: View,
        identity: Identity,
        onComplete: () -> Unit,
    ): DialogActionListener {
        return SendProfileListener(identity, view, onComplete)
    }

    /**
     * keyword is updated only when the search succeeds. The callback runs on success, failure and
     * error alike, so the caller always gets its end signal.
     */
    fun getKeywordData(
        menuStatus: MenuStatus? = null,
        word: String,
        identity: Identity,
        callback: () -> Unit,
    ) {
        // Menus and sub menus are joined the same way as in getHotData.
        val menuReq = menuStatus?.menu?.joinToString(separator = "|")
        // sub menu 1000 is not sent as a filter
        val subReq = menuStatus?.subMenu
            ?.takeIf { !it.contains(1000) }
            ?.joinToString(separator = "|")
        adListViewModel.repository.getSearchData(
            AdListParamBase(cate = menuReq, subCate = subReq, keyword = word)
                .apply { setRequired(identity) },
            object : GreenpBaseListener {
                override fun onSuccess() {
                    this@GreenpMainFragment.keyword = word
                    adListViewModel.fetchAdsData()
                    callback()
                }

                override fun onFail(error: GreenpError) {
                    GLog.d("[code:${error.code}] ${error.message}")
                    callback()
                }
                override fun onError(throwable: Throwable) {
                    GLog.e(throwable.stackTraceToString())
                    callback()
                }
            },
        )
    }

    /**
     * Tab styling is set once. The observers then rebuild the tabs from menu data, apply wall
     * settings to the filter views, and forward menu changes to SetupMenusMenuListener.
     */
    private fun setupMenus(viewBiding: GreenpMainFragmentBinding, identity: Identity) {
        val recyclerTab = viewBiding.recyclerTab
        val recyclerView = recyclerTab.recyclerView
        val tabLayout = recyclerTab.tabLayout
        // Shared with the settings observer, which keeps the spinner's selected position.
        val spinnerPosition = Ref.IntRef()

        tabLayout.let {
            it.setBackgroundColor(Color.TRANSPARENT)
            it.setSelectedTabIndicator(R.drawable.indicator)
            it.setSelectedTabIndicatorColor(Color.WHITE)
            it.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM)
            it.tabIndicatorAnimationMode = TabLayout.INDICATOR_ANIMATION_MODE_LINEAR
        }
        val frameLayout = recyclerTab.emptyFrame
        // Start as empty insertion-ordered sets, shared with SetupMenusMenuObserver, which
        // compares and updates them.
        val menuSet = Ref.ObjectRef<Set<String>?>().apply { element = LinkedHashSet() }
        val subMenuSet = Ref.ObjectRef<Set<Int>?>().apply { element = LinkedHashSet() }

        var cateViewList: MutableList<Fragment?>? =
            null

        val menuSetupObserver =
            SetupMenusSettingObserver(
                frameLayout,
                recyclerTab,
                recyclerTab.filterSpinner,
                this@GreenpMainFragment,
                spinnerPosition,
            )

        wallViewModel.getWallData().observe(viewLifecycleOwner, menuSetupObserver)

        val menuChangeListener = SetupMenusMenuListener(
            identity,
            this@GreenpMainFragment,
            recyclerView
        )

        wallViewModel.getMenuData().observe(
            viewLifecycleOwner,
        ) { cateMap ->
            GLog.d("wallViewModel.menuData.observe")
            // An empty category map keeps the existing tabs.
            if (cateMap.isEmpty()) return@observe
            setCate(tabLayout, cateMap)

            val category = cateMap.toList()

            // Sub-category fragments are created lazily, one slot per category, all starting as
            // null.
            cateViewList = MutableList<Fragment?>(cateMap.size) { null }

            setMenuSelectedListener(
                cateMap,
                tabLayout,
                cateViewList!!,
                frameLayout.id
            )

            // The first category's fragment is shown at once, and then the first tab is selected,
            // so the screen does not wait for a tab click.
            cateMap[category[0].first]?.let {
                val subCateFragment =
                    cateViewList?.get(0)
                        ?: SubCateFragment(it).also { fragment ->
                            cateViewList!![0] = fragment
                        }

                GreenpViewTransfer.replaceFragment(childFragmentManager, subCateFragment, frameLayout.id)
            }
            tabLayout.selectTab(tabLayout.getTabAt(0), true)
        }

        val menuChangeSetupObserver = SetupMenusMenuObserver(
            menuSet,
            subMenuSet,
            menuChangeListener
        )

        menuChangedModel.getMenuChangeData().observe(
            viewLifecycleOwner, menuChangeSetupObserver
        )
    }

    /**
     * Rebuilds every tab from the map keys in iteration order. Unselected tabs use the font color
     * at alpha 128, about half of 255.
     */
    private fun setCate(
        cate: TabLayout,
        data: Map<String, Map<String, SubCateData>>,
    ) {
        cate.removeAllTabs()
        val wallData = wallViewModel.getWallData().value
        // Color.parseColor throws when fontColor is missing or not a valid color.
        val fontColor = Color.parseColor(wallData?.fontColor)
        val alphaColor = ColorManager.getAlphaFilter(fontColor, 128)

        data.entries.forEach { (k, _) ->
            context?.let {
                val tabTextView = GreenpTextView(it).apply {
                    text = k
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    setSingleLine()
                    maxLines = 1
                    setTextColor(alphaColor)
                    gravity = Gravity.CENTER
                    setBackgroundColor(Color.TRANSPARENT)
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    (layoutParams as ViewGroup.MarginLayoutParams).let {
                        it.setMargins(0, 0, 0, 0)
                    }

                    // setPadding and minimumWidth take raw pixels, so these sizes do not scale
                    // with screen density.
                    setPadding(7, 0, 7, 0)
                }

                val tab = cate.newTab().apply {
                    tag = k
                    customView = tabTextView

                    customView?.minimumWidth = 130
                }
                cate.addTab(tab)
            }
            // The first child of a TabLayout is the strip that holds the tab views; each tab gets
            // zero padding and a 10 px right margin.
            cate.getChildAt(0).let {
                val viewGroup = it as ViewGroup
                for (l in 0..<viewGroup.childCount) {
                    val tabView = viewGroup.getChildAt(l)
                    tabView.setPadding(0, 0, 0, 0)
                    val layoutParams = tabView.layoutParams
                    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 10, 0)
                    tabView.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Loads a bold and a regular font from assets. MenuSelectedListener uses them, with the full
     * and half-alpha colors, to style selected and unselected tabs and to swap the sub-category
     * fragment into the container.
     */
    private fun setMenuSelectedListener(
        menuData: Map<String, Map<String, SubCateData>>,
        tabLayout: TabLayout,
        cateViewList: MutableList<Fragment?>,
        subMenuFragmentContainerId: Int,
    ) {
        val cateEntries = menuData.toList()

        val boldFont = Typeface.createFromAsset(context?.assets, "NanumSquareOTF-EB.otf")
        val regularFont = Typeface.createFromAsset(context?.assets, "NanumSquareOTF-L.otf")

        val wallData = wallViewModel.getWallData().value
        val fontColor = Color.parseColor(wallData?.fontColor)
        val alphaColor = ColorManager.getAlphaFilter(fontColor, 128)

        tabLayout.addOnTabSelectedListener(
            MenuSelectedListener(
                boldFont,
                fontColor,
                menuData,
                cateEntries,
                cateViewList,
                this@GreenpMainFragment,
                subMenuFragmentContainerId,
                regularFont,
                alphaColor
            )
        )
    }

    /**
     * Reloads through getAdData without the keyword. For example, menus {"a"} and subMenu {1000}
     * send cate "a" and no subCate.
     */
    fun backToData(menuStatus: MenuStatus? = null, identity: Identity) {
        val menuReq = menuStatus?.menu?.joinToString(separator = "|")
        var subReq: String? = null
        if (menuStatus != null) {
            var payloadData: Set<Int>? = menuStatus.subMenu
            if (payloadData != null) {
                // sub menu 1000 is not sent as a filter
                if (payloadData.contains(1000)) {
                    payloadData = null
                }
                subReq = payloadData?.joinToString(separator = "|")
            }
        }

        getAdData(
            AdListParamBase(cate = menuReq, subCate = subReq)
                .apply { setRequired(identity) }
        )
    }

    /**
     * Returns early, leaving every view model unset, when appCode or userId is empty; onCreateView
     * then skips wiring.
     */
    private fun initializeViewModels(group: GreenpGroup) {
        val appCode = group.groupInfo.appCode
        if (appCode.isEmpty()) return
        val userId = group.groupInfo.userId
        if (userId.isEmpty()) return

        val groupSetting = group.greenpSetting
        // With settings already present, the wall view model is built from them and loads right
        // away.
        if (groupSetting != null) {
            wallViewModel = ViewModelProvider(
                this,
                WallViewModelFactory(groupSetting)
            ).get(WallViewModel::class.java)
            wallViewModel.fetchAll()
        }

        // Otherwise settings come from the server. The request starts before wallViewModel is
        // assigned, and its success callback calls wallViewModel.fetchAll.
        if (group.greenpSetting == null) {
            val repository = GreenpSettingRepository(ApiClient.greenpService)
            val settingParam = SettingParam(appCode, group.childMode.toString())
            fetchSettingData(settingParam)
            wallViewModel = ViewModelProvider(
                this, WallViewModelFactory(
                    repository
                )
            ).get(WallViewModel::class.java)
        }

        // Fragment-scoped, so the toolbar, menus and list all observe one shared menu status.
        menuChangedModel = ViewModelProvider(this@GreenpMainFragment)
            .get(MenuStatusModel::class.java)
    }

    private fun fetchSettingData(settingParam: SettingParam) {
        val repository = GreenpSettingRepository(ApiClient.greenpService)
        repository.getSettingData(settingParam,
            object : GreenpBaseListener {
                override fun onSuccess() {
                    wallViewModel.fetchAll()
                }

                override fun onFail(error: GreenpError) {
                    GLog.d("[code:${error.code}] ${error.message}")
                }
                override fun onError(throwable: Throwable) {
                    GLog.e(throwable.stackTraceToString())
                }
            })
    }

    /**
     * Wall settings first, then toolbar, then menus; setupMenus and setupToolbar both need
     * wallViewModel and menuChangedModel to exist.
     */
    private fun initAll(
        group: GreenpGroup,
        identity: Identity,
        view: GreenpMainFragmentBinding
    ) {
        setInit(view, group)
        setupToolbar(view, identity)
        setupMenus(view, identity)
    }

    /**
     * Builds a main toolbar and a search toolbar whose listeners swap one for the other. The Ref
     * holders let those listeners share the search-mode flag, the keyword-update flag and the
     * input field.
     */
    private fun setupToolbar(viewBiding: GreenpMainFragmentBinding, identity: Identity) {
        val isSearchMode = Ref.BooleanRef()
        val isUpdateKeyword = Ref.BooleanRef()
        val editText = Ref.ObjectRef<EditText?>()

        val mainToolbarFragment = GreenpMainToolbarFragment()
        arguments?.also {
            // Only the main toolbar receives this fragment's arguments.
            mainToolbarFragment.arguments = it
        }

        val searchToolbarFragment = GreenpSearchToolbarFragment()

        mainToolbarFragment.setOnSearchButtonClickListener(
            SetupToolbarSearchModeListener(
                isSearchMode,
                this@GreenpMainFragment,
                searchToolbarFragment,
                viewBiding
            )
        )

        searchToolbarFragment.setOnSearchButtonClickListener(
            SetupToolbarMainModeListener(
                this@GreenpMainFragment,
                mainToolbarFragment,
                viewBiding,
                editText,
                isSearchMode,
                isUpdateKeyword,
                identity
            )
        )

        // Each menu change clears the search keyword and any text in the search field.
        menuChangedModel.getMenuChangeData().observe(viewLifecycleOwner) {
            keyword = ""
            editText.element?.text?.clear()
        }

        searchToolbarFragment.setOnInputTextListener(
            SetupToolbarInputListener(
                editText,
                isUpdateKeyword,
                this@GreenpMainFragment,
                identity,
                isSearchMode
            )
        )

        // The main toolbar is shown first; the search toolbar appears only through the listeners.
        GreenpViewTransfer.replaceFragment(
            childFragmentManager,
            mainToolbarFragment,
            viewBiding.toolbarFrame.id
        )
    }

    /**
     * Returns for a null or empty uadCode. Otherwise it reads the ad application id from the
     * manifest meta-data and shows a long toast when it matches the fixed value below.
     */
    private fun checkGoogleAppId(uadCode: String?) {
        uadCode ?: return
        if (uadCode.isEmpty()) return

        context?.let { con ->
            val applicationInfo: ApplicationInfo = con.packageManager
                .getApplicationInfo(con.packageName, PackageManager.GET_META_DATA)

            val value = applicationInfo.metaData?.getString("com.google.android.gms.ads.APPLICATION_ID")

            if (value != null) {
                if (value == "ca-app-pub-3940256099942544~3347511713") {
                    Toast.makeText(con, "테스트 APPLICATION_ID가 확인 됩니다!! 배포 전 변경 요망!!", Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    /**
     * Arguments are read before the lookup. A missing group finishes the host activity, which
     * leaves the launcher and view models unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        bundle?.let {
            activityFlag = bundle.getBoolean(GreenpArgument.ARG_IS_ACTIVITY_START.name)
            groupCode = bundle.getString(GreenpArgument.ARG_GROUP_CODE.name)
        }

        val group = groupCode?.let { GreenpGroup.getInstanceByCode(it) }

        if (group != null) {
            productActivityResult = getRegistActivityResult()
            initializeViewModels(group)
        }else{
            requireActivity().finish()
        }
    }

    /**
     * Puts back the stored status bar color when the fragment was started as an activity.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (activityFlag) {
            requireActivity().window.statusBarColor = savedStatusBarColor
        }
    }

    /**
     * Stops the countdown while paused, so the splash does not finish in the background.
     */
    override fun onPause() {
        super.onPause()
        if (::splashTimerViewModel.isInitialized) {
            splashTimerViewModel.stopTimer()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::splashTimerViewModel.isInitialized) {
            val value = splashTimerViewModel.getRemainingTime().value
            if (value != null) {
                if (::onCountDownHandler.isInitialized) {
                    // Restarts from the remaining time converted to milliseconds, e.g. 2 becomes
                    // 2000, using the stored handler.
                    setSplashTimer(value * 1000, onCountDownHandler)
                }
            }
        }
    }
}
