/*
 * Sets up the SDK for one app code: it fetches remote settings into the shared GreenpGroup,
 * registers the device on a background coroutine, and then may check the ad dependency, preload
 * ads into the group and send a visit record. Control runs strictly in that order, because
 * registration and the later steps read group.greenpSetting, which exists only after settings
 * load. Registration success puts an OfferwallBuilder into a static map keyed by app code, and the
 * instance and companion getters read it from there. The companion keeps one instance per code and
 * remembers the code initialized last, so callers can fetch the builder without an instance.
 */
package com.belnerex.sdk.greenp.v3

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import com.belnerex.sdk.greenp.v3.model.api.client.ApiClient
import com.belnerex.sdk.greenp.v3.model.api.request.AdStatusParam
import com.belnerex.sdk.greenp.v3.model.api.request.DeviceRegistParamBase
import com.belnerex.sdk.greenp.v3.model.api.request.SettingParam
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.model.repository.GreenpSettingRepository
import com.belnerex.sdk.greenp.v3.model.repository.GreenpUserRegistRepository
import com.belnerex.sdk.greenp.v3.model.repository.GreenpVisitRepository
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.model.util.PreferenceManager
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpBaseListener
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpOperationListener
import com.belnerex.sdk.greenp.v3.uad.UAdBannerRepository
import com.belnerex.sdk.greenp.v3.uad.UAdInitializer
import com.belnerex.sdk.greenp.v3.uad.UAdNativeAdRepository
import com.belnerex.sdk.greenp.v3.uad.UAdRewardManager
import com.belnerex.sdk.greenp.v3.uad.UAdRewardRepository
import com.belnerex.sdk.greenp.v3.uad.UAdState
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue

/**
 * One instance serves one app code; the companion's static initialize creates a fresh instance for
 * each call.
 */
class GreenpRewardConvert {

    /**
     * Optional builder supplied through setPreBuilder; when present, registration success reuses
     * it instead of creating a new OfferwallBuilder.
     */
    private var _builder: OfferwallBuilder? = null

    /**
     * Reads the static builderMap rather than _builder, so it stays null until registration for
     * _appCode succeeds; reading it before initialize throws, because _appCode is lateinit.
     */
    val offerwallBuilder: OfferwallBuilder?
        get() {
            return builderMap[_appCode]
        }

    /**
     * Set first thing in initialize; every later step, including coroutine code, reads it from
     * here.
     */
    lateinit var _appCode : String

    /**
     * Runs on the IO dispatcher because the advertising-ID lookup must not run on the main thread;
     * it returns null if the setting flag is off, missing, or if any exception occurs.
     */
    private suspend fun getAdid(context: Context): String? = withContext(Dispatchers.IO) {
        try {
            val group = GreenpGroup.getInstanceByCode(_appCode)
            val isAdid = group.greenpSetting?.settingInfo?.isAdid ?: false
            return@withContext if (isAdid) {
                AdvertisingIdClient.getAdvertisingIdInfo(context).id
            } else {
                null
            }
        } catch (e: Exception) {
            GLog.e("adid not accessed")
            return@withContext null
        }
    }

    /**
     * Reuses the stored id when present; on first use, the also block runs only on the new UUID,
     * persists it and copies it into groupInfo.
     */
    private fun getDeviceId(preference: PreferenceManager, greenpGroup: GreenpGroup): String {
            val deviceId =
                preference.getString(PreferenceManager.DEVICE_ID) ?: UUID.randomUUID().toString()
                    .also {
                        preference.saveString(PreferenceManager.DEVICE_ID, it)
                        greenpGroup.groupInfo.deviceId = it
                    }
            return deviceId
    }

    /**
     * An entry already stored under the code is replaced; a pre-set builder has its code field
     * overwritten to match the registered code.
     */
    private fun handleRegistrationSuccess(code: String) {
        if (_builder != null) {
            _builder?.let {
                it.code = code
                builderMap[code] = it
            }
        } else {
            builderMap[code] = OfferwallBuilder(code)
        }
    }

    /**
     * The GreenpGroup parameter is named context; childMode is sent as its string form, for
     * example "false".
     */
    private fun loadSettingData(
        repository: GreenpSettingRepository,
        context: GreenpGroup,
        onLoadedData: () -> Unit,
        onFailed: (String) -> Unit
    ) {
        val param = SettingParam(_appCode, context.childMode.toString())

        repository.getSettingData(param, object : GreenpBaseListener {
            override fun onError(throwable: Throwable) {
                // A throwable with no message produces the text "null" here.
                onFailed.invoke(throwable.message.toString())
            }

            override fun onFail(error: GreenpError) {
                GLog.d("Error loading settings: ${error.message}")
                onFailed.invoke(error.message)
            }

            override fun onSuccess() {
                // The group is attached to the repository before onLoadedData runs, so
                // registration sees the loaded settings.
                repository.setGroup(context)
                onLoadedData.invoke()
            }
        })
    }




    /**
     * Loads a single 300x250 banner and passes the first view taken from the completed queue to
     * the callback.
     */
    private fun loadSplashBanner(
        context: Context,
        onLoadedBanner: (View) -> Unit,
    ) {
        val loader = UAdBannerRepository(
            context = context
        )

        loader.setLoadCount(1,2)
        loader.loadUAdBanner(
            adCode = "JqzaKw4frIS60Pg9kiqegIaKW1gb",
            size = "SIZE_300X250",
            onCompleteQueue = { reference ->
                reference.poll().let {
                    // When the queue yields nothing, the callback is not invoked, so the native
                    // and reward loads chained after the banner never start.
                    if (it != null) {
                        onLoadedBanner.invoke(it)
                    }
                }
            },
        )
    }


    private fun loadRandomListUAd(
        context: Context,
        onLoadedQueue: (LinkedBlockingQueue<View>) -> Unit,
    ) {
        val loader = UAdNativeAdRepository(context)

        // Price and media ids are 0 because the native layout binds only title, description,
        // call-to-action and icon.
        val viewIdObject = UAdNativeAdRepository.UAdNativeViewID(
            layoutId = R.layout.menu_uad_native_ad1,
            headlineId = R.id.native_title,
            bodyTextId = R.id.native_description,
            callToActionId = R.id.native_cta,
            iconId = R.id.iconImage,
            priceId = 0,
            mediaId = 0
        )

        loader.setLoadCount(3,5)
        loader.createUadNativeAd(
            "YbkV4GcKn2AINUVxiO8vD3phEqwe",
            onComplete = {
                onLoadedQueue.invoke(it as LinkedBlockingQueue<View>)
            },
            ids = viewIdObject
        )
    }

    /**
     * Fetches one reward ad and hands its UAdRewardManager to the caller once the fetch completes.
     */
    private fun loadRewardUAd(
        context: Context,
        onLoadUAdReward: (UAdRewardManager) -> Unit
    ) {
        val loader = UAdRewardRepository(context)
        loader.fetch(
            "4wYLuTNl40eBUc7JReJcCGLOt8u8",
            onComplete = {
                onLoadUAdReward.invoke(it)
            }
        )
    }



    /**
     * Fills groupInfo on an IO coroutine and then calls the registration API; listener callbacks
     * run on whichever thread the repository's listener uses.
     */
    private fun registerDevice(context: Context,
                               preference: PreferenceManager,
                               greenpGroup: GreenpGroup,
                               userId: String,
                               listener: OnRewardListener
    ) {
        CoroutineScope(Dispatchers.IO).launch {

            greenpGroup.groupInfo.appCode = _appCode

            // A missing advertising id becomes an empty string, so registration still proceeds.
            val adid = getAdid(context) ?: run {
                GLog.d("Adid not found!")
                ""
            }

            // The device id is computed for every user, but only non-test users keep it in
            // groupInfo.
            val deviceId = getDeviceId(preference, greenpGroup)

            // Test users are registered with random ids
            val inputDevice = if (OfferwallBuilder.isRandomUser()) {
                val uuid = UUID.randomUUID().toString()
                greenpGroup.groupInfo.deviceId = "G_Tester_${userId}_${uuid.take(5)}"
                greenpGroup.groupInfo.userId = "G_Tester_${userId}_${UUID.randomUUID().toString().take(5)}"
                // Device id and user id use separate UUIDs, so their five-character suffixes
                // differ; for userId "u1" both start with "G_Tester_u1_". This third UUID becomes
                // the adid sent to the server.
                UUID.randomUUID().toString()
            } else {
                greenpGroup.groupInfo.deviceId = deviceId
                greenpGroup.groupInfo.userId = userId
                adid
            }

            // Holds the real adid, an empty string, or a random UUID for test users; later visit
            // records reuse it.
            greenpGroup.groupInfo.adid = inputDevice

            val params = DeviceRegistParamBase(
                adid = inputDevice,
                osType = "A",
                deviceBrand = Build.BRAND,
                deviceModel = Build.MODEL,
                sdkVersion = "3.5.2"
            ).apply {
                greenpGroup.groupInfo.run {
                    // setRequired reads groupInfo, so every assignment above must happen before
                    // this point.
                    this@apply.setRequired(this)
                }
            }

            val service = ApiClient.greenpService
            val repo = GreenpUserRegistRepository(service)

            repo.getRegistData(params, object : GreenpOperationListener() {
                override fun onError(throwable: Throwable) {
                    // Failure clears userId and appCode so the group does not look registered.
                    resetGroupData(greenpGroup)
                    val error = GreenpError.NOT_REGIST.apply {
                        message = throwable.message.toString()
                    }
                    listener.onFailed(error)
                }

                override fun onFail(error: GreenpError) {
                    resetGroupData(greenpGroup)
                    listener.onFailed(error)
                }

                override fun onSuccess(isReturn: Boolean, isChild: Boolean) {
                    greenpGroup.run {
                        this.isReturn = isReturn
                        this.childMode = isChild
                    }
                    // The builder is stored before the listener fires, so code reacting to
                    // onSuccess can already read offerwallBuilder.
                    handleRegistrationSuccess(_appCode)
                    listener.onSuccess(_appCode)
                }
            })
        }
    }

    /**
     * Only userId and appCode are cleared; deviceId and adid keep the values set during the failed
     * attempt.
     */
    private fun resetGroupData(greenpGroup: GreenpGroup) {
        greenpGroup.run {
            groupInfo.userId = ""
            groupInfo.appCode = ""
        }
    }

    /**
     * It takes effect only if called on this same instance before registration succeeds.
     */
    fun setPreBuilder(builder: OfferwallBuilder) {
        this._builder = builder
    }

    /**
     * Preloads ads in a chain after the ad SDK initializes: banner first, then native ads and then
     * a reward ad; a second reward load starts right after the banner, so whichever reward load
     * finishes last sets slideReward.
     */
    private fun setUAdInitialize(activity: Activity, group: GreenpGroup) {
        val ss = UAdInitializer()
        ss.callInit(
                activity,
                group,
                onSuccess = {
                    loadSplashBanner(
                        activity.applicationContext,
                    ) { uad ->
                        group.uAdPreLoad?.splashBanner = uad
                        loadRandomListUAd(activity.applicationContext) {
                            group.uAdPreLoad?.listNativeAdQueue = it
                            loadRewardUAd(activity.applicationContext
                            ) {
                                group.uAdPreLoad?.slideReward = it
                            }
                        }

                        loadRewardUAd(activity.applicationContext
                        ) {
                            group.uAdPreLoad?.slideReward = it
                        }
                    }


                },
                onFailed = {

                })
    }


    /**
     * Runs settings load, then registration, then either the ad branch or a direct success; any
     * failed step ends in listener.onFailed.
     */
    fun initialize(activity: Activity,
                   appCode: String,
                   userId: String,
                   listener: OnRewardListener) {
            _appCode = appCode
            val context = activity.applicationContext
            val preference = PreferenceManager(context, appCode)

            val service = ApiClient.greenpService
            val group = GreenpGroup.getInstanceByCode(appCode)
            val settingRepo = GreenpSettingRepository(service)

            loadSettingData(settingRepo, group, {
                registerDevice(activity.applicationContext, preference, group, userId, object : OnRewardListener {
                    override fun onSuccess(code: String?) {
                        // If settings or wall data are null, the method returns without calling
                        // either listener method.
                        val settingInfo = group.greenpSetting ?: return
                        val wallData = settingInfo.wallData ?: return
                        if (wallData.uadCode.isNotEmpty()) {
                            // The first lambda runs when the ad dependency is present, and the
                            // second when it is absent, which reports NOT_ATTACH_ADMOB.
                            UAdState().callUAd({
                                GLog.e("Attach Dependency!!!!")
                                // The applicationContext argument is a Context, so this call
                                // resolves to the Context overload of setUAdInitialize.
                                this@GreenpRewardConvert.setUAdInitialize(activity.applicationContext, group)
                                if (wallData.isImpressionCheck) {
                                    val repo = GreenpVisitRepository(service)
                                    // The status value "1" is sent with the stored adid whenever
                                    // impression checking is on.
                                    val params = AdStatusParam(group.groupInfo.adid, "1").apply {
                                        this.setRequired(group.groupInfo)
                                    }
                                    repo.sendVisit(params, null)
                                }
                                listener.onSuccess(code)
                            }, {
                                GLog.e("Not Attach Dependency!!!!")
                                listener.onFailed(GreenpError.NOT_ATTACH_ADMOB)
                            })
                        } else {
                            // Without ads, success is reported before the visit is sent; in the ad
                            // branch, it is reported after the visit is sent.
                            listener.onSuccess(code)
                            if (wallData.isImpressionCheck) {
                                val repo = GreenpVisitRepository(service)
                                val params = AdStatusParam(group.groupInfo.adid, "1").apply {
                                    this.setRequired(group.groupInfo)
                                }
                                repo.sendVisit(params, null)
                            }
                        }
                    }

                    override fun onFailed(error: GreenpError) {
                        listener.onFailed(error)
                    }
                })
            }, { errorMessage ->
                val error = GreenpError.UNKNOWN_ERROR.apply { message = errorMessage }
                listener.onFailed(error)
            })

    }

    /**
     * Same preload chain as the Activity overload, driven by a plain Context.
     */
    private fun setUAdInitialize(
        context: Context,
        group: GreenpGroup
    ) {
        val ss = UAdInitializer()
        ss.callInit(
            context,
            group,
            onSuccess = {
                loadSplashBanner(
                    context
                ) { uad ->
                    group.uAdPreLoad?.splashBanner = uad
                    loadRandomListUAd(context) {
                        group.uAdPreLoad?.listNativeAdQueue = it
                        loadRewardUAd(context) {
                            group.uAdPreLoad?.slideReward = it
                        }
                    }

                    loadRewardUAd(context
                    ) {
                        group.uAdPreLoad?.slideReward = it
                    }
                }


            },
            onFailed = {

            })
    }

    /**
     * Mirrors the Activity overload, using the given context directly for preferences,
     * registration and ad preloading.
     */
    fun initialize(context: Context,
                   appCode: String,
                   userId: String,
                   listener: OnRewardListener) {

        _appCode = appCode
        val preference = PreferenceManager(context, appCode)

        val service = ApiClient.greenpService
        val group = GreenpGroup.getInstanceByCode(appCode)
        val settingRepo = GreenpSettingRepository(service)

        loadSettingData(settingRepo, group, {
            registerDevice(context, preference, group, userId, object : OnRewardListener {
                override fun onSuccess(code: String?) {
                    val settingInfo = group.greenpSetting ?: return
                    val wallData = settingInfo.wallData ?: return
                    if (wallData.uadCode.isNotEmpty()) {
                        UAdState().callUAd({
                            GLog.e("Attach Dependency!!!!")
                            this@GreenpRewardConvert.setUAdInitialize(context, group)
                            if (wallData.isImpressionCheck) {
                                val repo = GreenpVisitRepository(service)
                                val params = AdStatusParam(group.groupInfo.adid, "1").apply {
                                    this.setRequired(group.groupInfo)
                                }
                                repo.sendVisit(params, null)
                            }
                            listener.onSuccess(code)
                        }, {
                            GLog.e("Not Attach Dependency!!!!")
                            listener.onFailed(GreenpError.NOT_ATTACH_ADMOB)
                        })
                    } else {
                        listener.onSuccess(code)
                        if (wallData.isImpressionCheck) {
                            val repo = GreenpVisitRepository(service)
                            val params = AdStatusParam(group.groupInfo.adid, "1").apply {
                                this.setRequired(group.groupInfo)
                            }
                            repo.sendVisit(params, null)
                        }
                    }
                }

                override fun onFailed(error: GreenpError) {
                    listener.onFailed(error)
                }
            })
        }, { errorMessage ->
            val error = GreenpError.UNKNOWN_ERROR.apply { message = errorMessage }
            listener.onFailed(error)
        })
    }

    /**
     * The registration path passes the app code to onSuccess; the default null applies only to
     * callers that omit it.
     */
    interface OnRewardListener {
        fun onSuccess(code: String? = null)
        fun onFailed(error: GreenpError)
    }

    companion object {
        /**
         * Shared across all instances and keyed by app code; registration success writes to it,
         * and the getters read from it.
         */
        private val builderMap = mutableMapOf<String, OfferwallBuilder>()
        /**
         * Each static initialize replaces any instance already stored for the same code.
         */
        private val rewardConvertMap = mutableMapOf<String, GreenpRewardConvert>()
        /**
         * Code of the most recent static initialize; getOfferwallBuilder returns null until one
         * has run.
         */
        private var singleCode: String? = null

        fun getOfferwallInstanceBuilder(code: String): OfferwallBuilder? {
            return builderMap[code]
        }

        fun getOfferwallBuilder(): OfferwallBuilder? {
            val key = singleCode ?: return null
            // Null until registration for the latest code succeeds, even though the instance
            // exists.
            return rewardConvertMap[key]?.offerwallBuilder
        }

        fun initialize(context: Context,
                       appCode: String,
                       userId: String,
                       listener: OnRewardListener) {
            // Recorded before initialization finishes, so getOfferwallBuilder may point at a code
            // whose registration is still pending or has failed.
            singleCode = appCode
            rewardConvertMap[appCode] = GreenpRewardConvert()

            rewardConvertMap[appCode]?.initialize(
                context = context,
                appCode = appCode,
                userId = userId,
                listener = listener
            )
        }

        fun initialize(activity: Activity,
                       appCode: String,
                       userId: String,
                       listener: OnRewardListener) {
            singleCode = appCode
            rewardConvertMap[appCode] = GreenpRewardConvert()

            rewardConvertMap[appCode]?.initialize(
                activity = activity,
                appCode = appCode,
                userId = userId,
                listener = listener
            )
        }

    }
}
