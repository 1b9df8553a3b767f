/*
 * Holds the SDK's process-wide state and its start-up sequence. initialize stores a weak reference
 * to the application context, then configure opens both preference files, rebuilds the ad
 * repository, records launch and install times, builds the request parameters and registers an
 * install receiver. After that, installed packages are scanned and logging is set up. Methods that
 * go through getApplicationContext throw until initialize has run and do nothing if the context
 * has been collected. Tracking dependencies are built lazily through DependencyFactory, and link
 * handling is delegated to VellezoHelper.
 */
package offerwall

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.data.source.local.InstallPackages
import co.vellezo.offerwall.data.source.local.LocalBannerDataSourceImpl
import co.vellezo.offerwall.data.source.local.MemoryCacheAdDataSource
import co.vellezo.offerwall.data.source.remote.CSServerAdDataSource
import co.vellezo.offerwall.data.source.remote.RemoteLogicListDataSourceImpl
import co.vellezo.offerwall.lumberjack.AOLumberjack
import co.vellezo.offerwall.receivers.InstallReceiver
import co.vellezo.offerwall.ui.DefaultErrorView
import co.vellezo.offerwall.ui.DefaultNetworkErrorView
import co.vellezo.offerwall.ui.activity.OfwSupportActivity

import java.lang.ref.WeakReference
import java.security.InvalidParameterException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Semaphore

import adui.AdDetailFragment
import adui.OfferListFragment
import adui.ToolbarFragment
import app.addetail.AdDetailScrollFragment
import app.offerwall.ui3.AdListFragment
import app.task.WebViewFragment
import ignite.service.ServiceHelper
import offerwall.api.ClickRequests

internal object VellezoSdk {

    /**
     * Held weakly, so get() may return null once the context is collected; whether it was ever
     * assigned is what getInstanceIfInitialized tests.
     */
    private lateinit var applicationContext: WeakReference<Context>

    /**
     * Assigned only near the end of configure; it stays unset if configure throws on a null app
     * id, even though the context is already stored.
     */
    private lateinit var params: PostbackInfo

    val isParamsInitialized: Boolean
        get() = ::params.isInitialized

    var initListener: LoginProvider? = null

    var successCallback: SuccessCallback? = null

    var installReceiver: InstallReceiver? = null

    /**
     * Built once here and replaced by configure, so a reference taken before configure still
     * points to the earlier instance.
     */
    var adRepository: AdRepository = AdRepository(
        MemoryCacheAdDataSource(),
        CSServerAdDataSource(),
        LocalBannerDataSourceImpl(),
        RemoteLogicListDataSourceImpl()
    )

    /**
     * Built on first read by DependencyFactory id 1. The repository factory reads it too, so
     * building the repository builds this first.
     */
    val trackingSource by lazy(DependencyFactory.trackingSourceFactory)

    /**
     * Exposed as a Lazy, whose isInitialized tells whether the repository has been built without
     * building it.
     */
    val repositoryLazy = lazy(DependencyFactory.trackingRepositoryFactory)

    val repository by repositoryLazy

    @JvmField var userSession = UserSession()

    var sdkConfig = ServiceHelper(4)

    /**
     * Returns the object once initialize has assigned the context, even if that context was later
     * collected or configure failed.
     */
    @JvmStatic fun getInstanceIfInitialized(): VellezoSdk? = if (::applicationContext.isInitialized) this else null

    /** The host calls initialize through this name. */
    val initializer: VellezoSdk get() = this

    /** The host sets its login listener under this name. */
    var offerwallListener: LoginProvider?
        get() = initListener
        set(value) { initListener = value }

    var currentView: Any? = null

    val settings = SdkSettings()

    /**
     * Unlike getApplicationContext, this returns null instead of throwing before initialize.
     */
    val appContext: Context?
        get() = if (::applicationContext.isInitialized) applicationContext.get() else null

    fun getContext(): Context? = appContext

    /** The values sent with each request, read under this name by the screens. */
    val userInfo: PostbackInfo get() = getParams()

    /**
     * Built on first read through DependencyFactory id 0, which needs a live application context
     * at that moment.
     */
    private val context by lazy(DependencyFactory.contextFactory)

    val cache: MutableMap<Any?, org.json.JSONObject> = HashMap<Any?, org.json.JSONObject>()

    /**
     * One permit with fair ordering: at most one holder at a time, and waiters get the permit in
     * arrival order.
     */
    private val imageLock = Semaphore(1, true)

    private val stateMap = HashMap<Any, Any>()

    val wallClass = ToolbarFragment::class.java

    val rewardClass = OfferListFragment::class.java

    val detailClass = AdDetailFragment::class.java

    val supportClass = AdDetailScrollFragment::class.java

    val listClass = AdListFragment::class.java

    val supportActivityClass = OfwSupportActivity::class.java
    val bannerClass = WebViewFragment::class.java

    @JvmField val networkErrorViewClass = DefaultNetworkErrorView::class.java

    val errorViewClass = DefaultErrorView::class.java

    val primaryLabel = "\ub9ac\uc6cc\ub4dc"

    val emptyLabel = ""

    val secondaryLabel = "\uc774\uc6a9\ubb38\uc758"

    var environment: Environment2 = Environment2.Production

    var config: SdkConfig = ConfigPreset.DEFAULT

    val lock = Any()

    /**
     * Sends an install postback for each listed package that is currently installed. A missing
     * context or a null list sends nothing, and a null entry throws.
     */
    fun scanInstalledPackages() {
        val context = getApplicationContext()
        if (context != null) {
            InstallPackages.getPackages(context)?.forEach { packageName ->
                if (packageName!!.isPackageInstalled()) {
                    InstallReceiver.sendPostback(context, packageName)
                }
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which gives false. A
     * package that is found is confirmed by comparing its reported name with the receiver string.
     */
    fun String.isPackageInstalled(): Boolean {
        val context = getApplicationContext()
        return if (context != null) {
            try {
                val packageManager: PackageManager = context.getPackageManager()
                val packageName = packageManager.getPackageInfo(this, 0).packageName
                packageName == this
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        } else {
            false
        }
    }

    @JvmName("isPackageInstalledByName")
    fun isPackageInstalled(packageName: String): Boolean = packageName.isPackageInstalled()

    /**
     * Builds a VIEW intent for a market details link and returns true only if an activity
     * resolving it belongs to the store package compared below. A missing context gives false.
     */
    fun isPlayStoreAvailable(): Boolean {
        val context = getApplicationContext()
        if (context != null) {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse("market://details?id=com.google.android.youtube")
            }
            val resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0)
            return resolveInfos.any { it.activityInfo.packageName == "com.android.vending" }
        }
        return false
    }

    /**
     * Forwards unchanged to observeAdByKey.
     */
    fun completeDelayCpc(clickKey: String, callback: () -> Any?) = observeAdByKey(clickKey, callback)

    /**
     * The first handler runs the callback for each result and ignores the response body. Errors
     * are only printed, and completion does nothing.
     */
    fun observeAdByKey(clickKey: String, callback: () -> Any?) {
        ClickRequests.sendClick(clickKey)
            .subscribe({ body ->
                callback.invoke()
            }, { it.printStackTrace() }, { Unit })
    }

    /**
     * Throws UninitializedPropertyAccessException before initialize. After that it returns null
     * once the context is collected, and callers here then skip their work.
     */
    fun getApplicationContext(): Context? {
        if (!::applicationContext.isInitialized) {
            throw UninitializedPropertyAccessException("applicationContext")
        }
        return applicationContext.get()
    }

    /**
     * Throws until configure has assigned params; isParamsInitialized lets callers check first.
     */
    fun getParams(): PostbackInfo {
        if (!::params.isInitialized) {
            throw UninitializedPropertyAccessException("params")
        }
        return params
    }

    /**
     * Own-scheme links are resolved through VellezoHelper, and a null result falls back to a plain
     * VIEW intent. NEW_TASK is needed because the start comes from the application context, and a
     * missing handler is only printed.
     */
    fun openUrl(sdk: VellezoSdk, url: String) {
        val context = getApplicationContext()
        if (context != null) {
            val uri = Uri.parse(url)
            val intent = VellezoHelper.resolveUriIntent(context, uri)
                ?: Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds an own-scheme in-app browser link carrying the support url and the session title,
     * then starts whatever intent resolveUriIntent makes of it. A null result starts nothing.
     */
    fun openInAppBrowser() {
        val context = getApplicationContext()
        if (context != null) {
            val uriBuilder = Uri.parse("vellezo://inappbrowser").buildUpon()
            uriBuilder.appendQueryParameter("url", config.supportUrl)
            uriBuilder.appendQueryParameter("title", userSession.title)
            val intent = VellezoHelper.resolveUriIntent(context, uriBuilder.build())?.apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (intent != null) {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Needs the context stored by initialize. The preferences are opened and the repository
     * replaced before the app id check, so a null id throws with those already replaced and params
     * still unset.
     */
    fun configure(appId: String?) {
        val context = getApplicationContext()
        if (context != null) {
            synchronized(VellezoHelper.cacheStore) {
                VellezoHelper.cachePrefs = context.getSharedPreferences("co.vellezo.prefs", 0)
            }
            synchronized(VellezoHelper.sdkStore) {
                VellezoHelper.sdkPrefs = context.getSharedPreferences("co.vellezo.cores", 0)
            }
            adRepository = AdRepository(
                MemoryCacheAdDataSource(),
                CSServerAdDataSource(),
                LocalBannerDataSourceImpl(),
                RemoteLogicListDataSourceImpl()
            )
            if (appId == null) {
                throw InvalidParameterException("VelleZo must be initialized with a valid app id")
            } else {
                val packageName = context.packageName
                val prefsStore = VellezoHelper.sdkStore

                // The first launch time is only recorded once
                prefsStore.getAltString(InstallTimeKey.FIRST_LAUNCH_TIME)
                    ?: prefsStore.putAltString(
                        InstallTimeKey.FIRST_LAUNCH_TIME,
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Date())
                    )

                // Install and update times are rewritten on every configure. Any failure here is
                // swallowed so start-up goes on.
                try {
                    val packageInfo = context.packageManager
                        .getPackageInfo(
                            context.packageName,
                            0
                        )
                    // SimpleDateFormat uses the default locale and time zone, and Z adds a numeric
                    // offset such as +0900.
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    prefsStore.putAltString(
                        InstallTimeKey.FIRST_INSTALL_TIME,
                        format.format(Date(packageInfo.firstInstallTime))
                    )
                    prefsStore.putAltString(
                        InstallTimeKey.LAST_UPDATE_TIME,
                        format.format(Date(packageInfo.lastUpdateTime))
                    )
                } catch (e: Exception) {
                    e.toString()
                }
                // These are the defaults that setUserId restores on a user change: an empty
                // advertising id, birth year 1800 and unknown gender.
                val sdkParams = PostbackInfo().apply {
                    advertisingId = ""
                    birthYear = 1800
                    gender = ConfigKey.UNKNOWN
                }
                // Only a non-blank app id and package name fill in the app and device fields.
                // Otherwise params keep just the defaults and the app id set below.
                if (!appId.isBlank() && packageName != null && !packageName.isBlank()) {
                    try {
                        val trimmedAppId = appId.trim()
                        sdkParams.appId = trimmedAppId.toString()

                        val trimmedPackageName = packageName.trim()

                        sdkParams.packageName = trimmedPackageName.toString()
                        // The postback thread receives the same sdkParams object that the
                        // following lines keep filling in.
                        Thread(PostbackRunnable(sdkParams, context)).start()
                        val packageManager: PackageManager = context.packageManager
                        try {
                            packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0))
                                .toString()
                        } catch (e: PackageManager.NameNotFoundException) {
                        }
                        try {
                            val versionInfo = packageManager.getPackageInfo(packageName, 0)
                            val versionCode = versionInfo.versionCode
                            sdkParams.appVersion = versionInfo.versionName
                            val installSeconds = versionInfo.firstInstallTime / 1000
                        } catch (e: PackageManager.NameNotFoundException) {
                        }
                        packageManager.getInstallerPackageName(packageName)
                        sdkParams.deviceModel = Build.MODEL
                        sdkParams.deviceManufacturer = Build.MANUFACTURER
                        val display = Build.DISPLAY
                        val osArch = System.getProperty("os.arch")
                        sdkParams.osVersion = Build.VERSION.RELEASE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // From here on getParams no longer throws.
                params = sdkParams
                getParams().appId = appId
                // On API 26 and above, a receiver from an earlier configure is unregistered first,
                // with errors ignored. Repeated calls therefore keep one receiver for
                // PACKAGE_ADDED with the package data scheme. Below 26 none is registered here.
                if (Build.VERSION.SDK_INT >= 26) {
                    val currentReceiver = installReceiver
                    if (currentReceiver != null) {
                        try {
                            context.unregisterReceiver(currentReceiver)
                        } catch (e: Exception) {
                        }
                        installReceiver = null
                    }
                    val filter = IntentFilter()
                    filter.addAction("android.intent.action.PACKAGE_ADDED")
                    filter.addDataScheme("package")
                    val newReceiver = InstallReceiver()
                    context.registerReceiver(newReceiver, filter)
                    installReceiver = newReceiver
                }

                // Uses the repository just rebuilt above, not one from before this call.
                VellezoSdk.adRepository.remoteDataSource.fetchTagList()

                // Activity tracking is registered only when the stored context is an Application,
                // and it is registered again on every configure.
                if (context is Application) {
                    context.registerActivityLifecycleCallbacks(ActivityTracker)
                }
            }
        }
    }

    /**
     * Synchronized so two callers cannot both pass the check. Returns false if already initialized
     * and throws for a null context. The context is stored before configure because configure
     * reads it, and a null app id then makes this call throw while later calls return false.
     */
    @Synchronized
    fun initialize(context: Context?, appId: String?): Boolean {
        if (getInstanceIfInitialized() != null) {
            return false
        } else if (context == null) {
            throw InvalidParameterException("VelleZo must be initialized with a valid context")
        } else {
            applicationContext = WeakReference<Context>(context.applicationContext)
            configure(appId)
            // Package scanning and logger setup run only if configure returned normally.
            scanInstalledPackages()
            AOLumberjack.init(context)
            AOLumberjack.getInstance()?.setEndPoint(config.logEndPoint)
            return true
        }
    }
}
