/*
 * Shows one ad's bridge page: a card with the ad image, title, reward text and a shared banner,
 * styled from the group's wall settings, plus one action button. In standard mode, a tap asks the
 * join repository for a URL and opens it in a browser, recording the ad id as actionId. In install
 * mode, the first tap does the same but also registers a package-added receiver; after that
 * receiver reports the install, the next tap checks that the app can be launched and sends a
 * direction-complete reward request. Result dialogs confirm by handing actionId back to the
 * hosting activity with RESULT_OK and finishing it. The install mode is kept in the saved state,
 * and the receiver is released on destroy or when the reward check fails.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.belnerex.sdk.greenp.v3.model.api.client.ApiClient
import com.belnerex.sdk.greenp.v3.model.api.request.AdJoinParamBase
import com.belnerex.sdk.greenp.v3.model.api.request.RewardRequestParam
import com.belnerex.sdk.greenp.v3.model.entity.AdData
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.model.repository.GreenpAdJoinRepository
import com.belnerex.sdk.greenp.v3.model.repository.GreenpCompleteRepository
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.receiver.InstallCheckReceiver
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpDialogType
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpMessgeDialog
import com.belnerex.sdk.greenp.v3.ui.view.listener.DialogActionListener
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpBaseListener
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpOperationListener
import com.belnerex.sdk.greenp.v3.viewmodel.UAdViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import app.layout.GreenpCardBinding

import app.support.logging.SupportUtils

import text.StringUtils

/**
 * The constructor flag chooses between the install flow and the standard flow, and it is copied
 * into the inherited isInstallFragment.
 */
internal class BridgePageFragment(private var isIntallType: Boolean) : GreenpProductFragment() {

    /**
     * Taken from the activity's provider, so every fragment in the same activity gets one shared
     * instance and its single banner view.
     */
    private lateinit var uAdViewModel: UAdViewModel

    /**
     * Kept as a field so initView can style the button and initAction can attach the click handler
     * to the same view.
     */
    private var actionButton: TextView? = null
    /**
     * Non-null only between a successful install-mode join and removePackageInstallReceiver; the
     * field is what allows the receiver to be unregistered later.
     */
    private var receiver: InstallCheckReceiver? = null

    init {
        isInstallFragment = isIntallType
    }

    /**
     * A no-argument constructor for when the fragment is recreated; it starts in standard mode
     * until onCreate restores the saved flag.
     */
    constructor() : this(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates the page through the no-argument constructor; the install mode
        // comes back from the saved state.
        savedInstanceState?.let { state ->
            isIntallType = state.getBoolean("greenp_install_type", isIntallType)
            isInstallFragment = isIntallType
        }
    }

    /**
     * Pairs with onCreate: the same key must be used in both, or a recreated page falls back to
     * the standard flow.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("greenp_install_type", isIntallType)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val binding = GreenpCardBinding.inflate(inflater, container, false)

        actionButton = binding.run { cardInclude.actionButton }

        // Group, settings and item are looked up through the inherited groupCode and itemData, so
        // both must be set before the view is created.
        val group = GreenpGroup.getInstanceByCode(groupCode)
        val settingData = group.greenpSetting?.wallData
        val groupInfo = group.groupInfo

        if (settingData != null) {
            initView(itemData, settingData, binding)
            initAction(itemData, group)
        } else {
            // With no wall settings there is nothing to style the page with, so the host activity
            // is closed; a view is still returned because onCreateView must not return null here.
            requireActivity().finish()
            return binding.root
        }
        return binding.root
    }

    private fun initView(
        data: AdData,
        settingData: SettingData,
        binding: GreenpCardBinding
    ) {
        val actionButtonTxt                 = binding.rightInclude.title
        val iconRight                       = binding.rightInclude.icon
        val backButton                      = binding.leftInclude.icon
        val image                           = binding.cardInclude.image
        val imageFilter                     = binding.cardInclude.imageFilter
        val imageBox                        = binding.cardInclude.insideImageBox
        val insideImage                     = binding.cardInclude.insideImage
        val toolbar                         = binding.cardInclude.toolbar.textInclude
        val title                           = toolbar.store
        val subTitle                        = toolbar.target
        val point                           = toolbar.extra
        val contentContainer                = binding.contentFrame
        actionButton                        = binding.cardInclude.actionButton
        val headerText                      = binding.headerText


        uAdViewModel =
            ViewModelProvider(requireActivity()).get(UAdViewModel::class.java)
        // moves the shared banner view into this page's container
        uAdViewModel.productBannerView.observe(
            viewLifecycleOwner, Observer { bannerView ->
                if (bannerView.parent != null && bannerView.parent is ViewGroup) {
                    // A view can have only one parent, and addView throws if the banner is still
                    // attached to an earlier page's container, so it is detached first.
                    val vg = bannerView.parent as ViewGroup
                    vg.removeView(bannerView)
                }
                val flp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
                contentContainer.addView(bannerView, flp)
            })

        actionButtonTxt.text = settingData.title
        // Color.parseColor throws IllegalArgumentException on a malformed color string, so every
        // color field in the settings must be a valid hex color.
        actionButtonTxt.setTextColor(Color.parseColor(settingData.btnColor))
        iconRight.visibility = View.GONE
        backButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(settingData.btnColor))
        // The left icon acts as the back button and uses the same button color as the title text.
        backButton.setOnClickListener { requireActivity().onBackPressed() }

        // if there is imageurl for feeds, setting feed imagebox
        if(data.feedImageUrl.isNotEmpty()) {
            Glide.with(this@BridgePageFragment)
                .load(data.feedImageUrl)
                .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    imageBox.visibility = View.GONE
                    image.setImageDrawable(resource)
                    imageFilter.setBackgroundColor(Color.TRANSPARENT)
                }
                // No placeholder is restored when Glide clears the load; the last drawable stays
                // in place.
                override fun onLoadCleared(placeholder: Drawable?) { }
            })

        } else {
            Glide.with(this@BridgePageFragment)
                .load(data.listImageUrl)
                .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    image.setImageDrawable(resource)
                    imageFilter.setBackgroundColor(Color.parseColor("#80000000"))
                    insideImage.setImageDrawable(resource)
                    imageBox.visibility = View.VISIBLE
                }
                override fun onLoadCleared(placeholder: Drawable?) { }
            })
        }
        title.text = data.title
        // Example: cate "CPA" shows subTitle, cate "SHOP" shows priceForm, and any other value
        // leaves the line empty.
        subTitle.text = if (data.cate == "CPA") {
            data.subTitle
        } else if (data.cate == "SHOP") {
            data.priceForm
        } else {
            ""
        }
        point.text = data.pointForm
        point.setTextColor(Color.parseColor(settingData.themeColor))
        // For turnType "M" the point text is wrapped in a fixed phrase on both sides; other turn
        // types show pointForm unchanged.
        if (itemData.turnType == "M"){
            point.text = "단계별 최대 " + point.text + " 지급!"
        }
        actionButton?.setTextColor(Color.parseColor(settingData.fontColor))
        // The button gets a fresh rounded background with a 15-pixel corner radius, filled with
        // the settings' button color.
        actionButton?.background = GradientDrawable().apply {
            cornerRadius = 15f
            setColor(Color.parseColor(settingData.btnColor))
        }
        // progress holds the two-character text backslash-n where breaks belong; each occurrence
        // becomes a real newline before display.
        headerText.text = StringUtils.replace(data.progress, "\\n", "\n")
    }

    /**
     * isInstallByReceiver lives in this call's closure, so calling initAction again rebinds the
     * click handler with a fresh flag set to false. The try block covers only attaching the
     * listener; it does not wrap code run on later clicks.
     */
    private fun initAction(adData: AdData, group: GreenpGroup) {
        try {
            var isInstallByReceiver = false
            actionButton?.setOnClickListener {
                if (isIntallType) {
                    // Install flow, second stage: the receiver has reported the install, so the
                    // tap tries to claim the reward. If that fails, the flag, the receiver and the
                    // handler are all reset so the user starts again with a join.
                    if (isInstallByReceiver) {
                        directionReward(adIdx = adData.adidx,
                            packageName = adData.packageName,
                            group = group) {
                            isInstallByReceiver = false
                            removePackageInstallReceiver()
                            initAction(adData, group)
                        }
                    } else {
                        // Install flow, first stage: join the ad and register the receiver whose
                        // callback moves this closure to the second stage.
                        setIntallTypeBridgeAction(adData, group) {
                            isInstallByReceiver = true
                        }
                    }
                } else {
                    setStandardBridgeAction(adData, group)
                }
            }
        } catch (exception: Exception) {
            GLog.e("Bridge page error : ${exception.message}")
        }
    }

    /**
     * A launch intent exists only when the package is installed and has a launcher activity. When
     * none is found, onFail runs and no request is sent. This is the only path that calls onFail;
     * server failures and errors are only logged.
     */
    private fun directionReward(adIdx: String,
                                packageName: String,
                                group: GreenpGroup,
                                onFail: () -> Unit) {
        val launchIntent = context?.packageManager?.getLaunchIntentForPackage(packageName)
        if (launchIntent == null) {
            onFail()
            return
        }

        val param = RewardRequestParam(
            adIdx,
            packageName
        ).apply {
            // setRequired fills the request's shared fields from the group info before it is sent.
            setRequired(group.groupInfo)
        }
        GreenpCompleteRepository(ApiClient.greenpService)
            .directionComplete(param, object : GreenpBaseListener {
                override fun onSuccess() {
                    // An answer that comes after the page's view is gone (left, or rebuilt by the
                    // system) has nowhere to show.
                    if (view == null) return
                    // Set before the dialog is built so the confirm action hands this ad's id back
                    // as the result.
                    actionId = adIdx

                    group.greenpSetting?.wallData?.let { wallData ->
                        GreenpMessgeDialog.createTypeDialog(GreenpDialogType.ACTION, wallData).also { dialog ->
                            dialog.message = "이미 참여한 광고 입니다."
                            dialog.actionHandleListener = object : DialogActionListener {
                                override fun onConfirm() {
                                    val data = Intent().apply {
                                        putExtra("ARG_PRODUCT_RESULT_DATA", actionId)
                                    }
                                    // The dialog reaches the host activity through itself rather
                                    // than the fragment, so the result is set on the activity that
                                    // shows it.
                                    dialog.requireActivity().setResult(Activity.RESULT_OK, data)
                                    dialog.requireActivity().finish()
                                }
                            }
                        }.run { show(this@BridgePageFragment.childFragmentManager, "") }
                    }
                }

                override fun onError(throwable: Throwable) {
                    GLog.e(SupportUtils.stackTraceToString(throwable))
                }
                override fun onFail(error: GreenpError) {
                    GLog.d("[code:${error.code}] ${error.message}")
                }
            })
    }

    private fun setIntallTypeBridgeAction(adData: AdData,
                                          group: GreenpGroup,
                                          onInstalled: () -> Unit) {
        // Forwards to setBridgeAction with a callback, which makes that method register the
        // install receiver after a successful join.
        setBridgeAction(adData, group, onInstalled)
    }

    private fun setStandardBridgeAction(adData: AdData,
                                        group: GreenpGroup) {
        // Forwards with no callback, so no receiver is registered and the page just opens the join
        // URL.
        setBridgeAction(adData, group)
    }

    private fun setBridgeAction(adData: AdData,
                                group: GreenpGroup,
                                onInstalled: (() -> Unit)? = null) {
        // The join request is keyed by the ad index and the group's appUniqKey, and then completed
        // with the common fields from the group info.
        val param = AdJoinParamBase(adData.adidx,
            group.groupInfo.appUniqKey).apply {
            setRequired(group.groupInfo)
        }
        if (onInstalled == null) {
            actionAdJoin(
                adidx = adData.adidx,
                params = param,
                settingData = group.greenpSetting?.wallData
            )
        } else {
            actionAdJoin(
                adidx = adData.adidx,
                params = param,
                settingData = group.greenpSetting?.wallData
            ) {
                // Registered only after the join call has succeeded, so a failed join leaves no
                // receiver behind.
                setPackageInstallReceiver(adData.packageName, onInstalled)
            }
        }
    }

    private fun setPackageInstallReceiver(checkPackageName: String,
                                          onInstalled: () -> Unit) {
        // Assigning the field replaces any earlier reference; removePackageInstallReceiver can
        // unregister only the receiver held here.
        receiver = InstallCheckReceiver(checkPackageName)
            .apply {
                setCheckListener(object : InstallCheckReceiver.OnCheckInstallListener {
                    override fun onInstalled() {
                        onInstalled.invoke()
                    }
                })
            }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            // Package broadcasts carry a package: data URI, and an intent with data matches a
            // filter only when the filter names that scheme, so without this line nothing is
            // delivered.
            addDataScheme("package")
        }
        // If the fragment has no context at this point, nothing is registered, but the field still
        // holds the receiver.
        context?.registerReceiver(receiver, filter)
    }

    private fun actionAdJoin(adidx: String,
                             params: AdJoinParamBase,
                             settingData: SettingData?,
                             onSetReceiver: (() -> Unit)? = null) {
        // client is inherited from the base fragment; the join URL arrives through onSuccess.
        GreenpAdJoinRepository(client)
            .callReview(params, object: GreenpOperationListener() {
                override fun onSuccess(url: String) {
                    // As above: a page whose view is gone opens no browser.
                    if (view == null) return

                    // The receiver is registered before the browser opens, so an install finished
                    // in the browser's flow is not missed.
                    onSetReceiver?.invoke()
                    openUrlBrowser(url,
                        { actionId = adidx },
                        {
                            // A missing browser is reported through this listener's own onFail,
                            // with the URL appended to the message, so the user sees the same
                            // dialog as for a failed join.
                            val error = GreenpError.NOT_FOUND_WEB_BROWSER
                            error.message = "${error.message} : url => $url "
                            onFail(error)
                        })
                }
                override fun onFail(error: GreenpError) {
                    GLog.d("Ad Join failed greenp error code: ${error.code} / msg: ${error.message}")
                    // Logging happens even when the view is gone; the dialog needs a live page and
                    // its child fragment manager.
                    if (view == null) return

                    settingData?.let { setting ->
                        GreenpMessgeDialog.createTypeDialog(GreenpDialogType.ACTION, setting).also { dialog ->
                            dialog.message = error.message
                            dialog.actionHandleListener = object : DialogActionListener {
                                override fun onConfirm() {
                                    // Even after a failed join, confirming returns RESULT_OK
                                    // carrying this ad's id to the host activity.
                                    actionId = adidx
                                    val data = Intent().apply {
                                        putExtra("ARG_PRODUCT_RESULT_DATA", actionId)
                                    }
                                    dialog.requireActivity().setResult(Activity.RESULT_OK, data)
                                    dialog.requireActivity().finish()
                                }
                            }
                        }.run { show(this@BridgePageFragment.childFragmentManager, "") }
                    }
                }
                override fun onError(throwable: Throwable) {
                    GLog.e(SupportUtils.stackTraceToString(throwable))
                }
            })
    }

    private fun openUrlBrowser(url: String,
                               onOpen: () -> Unit,
                               onFail: () -> Unit) {
        // FLAG_ACTIVITY_NEW_TASK opens the browser in its own task rather than on top of the host
        // activity's stack.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        // startActivity throws ActivityNotFoundException when nothing handles the intent, so a
        // handler is checked for first and the failure callback runs instead.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent);
            onOpen()
        } else {
            onFail()
        }
    }

    /**
     * The field is cleared only once unregistering has happened, so a second call does nothing and
     * does not try to unregister the same receiver again.
     */
    private fun removePackageInstallReceiver() {
        receiver?.let { packageInstallReceiver ->
            context?.let {
                it.unregisterReceiver(packageInstallReceiver)
                receiver = null
            }
        }
    }

    /**
     * A receiver registered on a context stays active until it is unregistered, so it is released
     * when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        removePackageInstallReceiver()
    }
}
