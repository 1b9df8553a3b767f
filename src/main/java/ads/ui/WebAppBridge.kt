/*
 * Exposes methods that JavaScript in the given WebView can call once this object is added as a
 * JavaScript interface. Most methods only log and forward their arguments to a nullable callback
 * property that the host assigns, so an unassigned callback turns the page's call into a silent
 * no-op. These methods run on the WebView's background bridge thread, not the main thread.
 * setClipboard, getAppVersion and saveView therefore hand their work to the main thread. Nothing
 * is returned to the script, so any answer has to travel back through whatever the callbacks do.
 */
package ads.ui

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.brarorio.android.R
import java.io.File
import java.io.FileOutputStream
import callback.NoArgCallback
import app.callbacks3.ActionRunnable
import app.callbacks3.TextActionRunnable
import app.support.logging.SupportUtils

class WebAppBridge(val webView: WebView) {

    /**
     * Each property is read on every page call. Reassigning one swaps the handler for later calls,
     * and null disables the matching method.
     */
    var shareUrlCallback: JsFunctionInvoker? = null
    var setLanguageCallback: JsBridgeInvoker? = null
    var locationCallback: JsBridgeInvoker? = null
    var openShopPageCallback: JsBridgeInvoker? = null
    var requestReviewCallback: JsBridgeInvoker? = null
    var showPointclickMissionCallback: JsBridgeInvoker? = null
    var pointclickAdLoadCallback: JsStorageInvoker? = null
    var videoAdCheckCallback: VoidCallback? = null
    var videoRewardCallback: JsFunctionInvoker? = null

    /**
     * The video end and close hooks take no page arguments and use the separate NoArgCallback
     * type.
     */
    var videoEndCallback: NoArgCallback? = null
    var videoCloseCallback: NoArgCallback? = null
    var showInAppPurchaseCallback: JsFunctionInvoker? = null
    var showOpenNewsCallback: JsStorageInvoker? = null
    var logCatCallback: JsBridgeInvoker? = null
    var showTapjoyOfferwallCallback: VoidCallback? = null
    var showVellezoOfferwallCallback: VoidCallback? = null
    var showBelnerexOfferwallCallback: VoidCallback? = null
    var showTNKOfferwallCallback: VoidCallback? = null
    var voteAfterAdCallback: JsBridgeInvoker? = null
    var rewardAdsLoadCallback: JsStorageInvoker? = null
    var getDeviceAppInfoCallback: VoidCallback? = null
    var openAdmobInspectorCallback: VoidCallback? = null
    var getADIDCallback: VoidCallback? = null
    var requestAdsCallback: JsEventInvoker? = null
    var scheduledNotificationUrlCallback: JsEventInvoker? = null
    var checkPurchaseCallback: JsBridgeInvoker? = null

    /**
     * The page's reads and writes of stored preferences go through these two callbacks; this class
     * keeps no storage itself.
     */
    var getSharedPreferenceCallback: JsBridgeInvoker? = null
    var saveSharedPreferenceCallback: JsStorageInvoker? = null

    @JavascriptInterface
    fun videoAdCheck() {
        videoAdCheckCallback?.invoke()
    }

    @JavascriptInterface
    fun getDeviceAppInfo() {
        getDeviceAppInfoCallback?.invoke()
    }

    @JavascriptInterface
    fun getADID() {
        SupportUtils.logDebug("getADID")
        getADIDCallback?.invoke()
    }

    @JavascriptInterface
    fun checkForceUpdate() {
    }

    @JavascriptInterface
    fun openAdmobInspector() {
        openAdmobInspectorCallback?.invoke()
    }

    @JavascriptInterface
    fun videoClose() {
        videoCloseCallback?.invoke()
    }

    @JavascriptInterface
    fun videoEnd() {
        videoEndCallback?.invoke()
    }

    @JavascriptInterface
    fun videoReward(userIdx: String, isFinish: Boolean, eventIdx: Long) {
        videoRewardCallback?.invoke(userIdx, isFinish, eventIdx)
    }

    @JavascriptInterface
    fun requestAds(type: String, state: String, userIdx: String, rewardIdx: String) {
        SupportUtils.logDebug("requestAds")
        requestAdsCallback?.invoke(type, state, userIdx, rewardIdx)
    }

    @JavascriptInterface
    fun scheduledNotificationUrl(title: String, subject: String, tag: String, second: Long) {
        SupportUtils.logDebug("scheduledNotificationUrl, title=$title, subject=$subject, url=$tag")
        scheduledNotificationUrlCallback?.invoke(title, subject, tag, second)
    }

    @JavascriptInterface
    fun getSharedPreference(key: String) {
        SupportUtils.logDebug("getSharedPreference, key=$key")
        getSharedPreferenceCallback?.invoke(key)
    }

    @JavascriptInterface
    fun saveSharedPreference(key: String, value: String) {
        SupportUtils.logDebug("saveSharedPreference, key=$key value=$value")
        saveSharedPreferenceCallback?.invoke(key, value)
    }

    @JavascriptInterface
    fun voteAfterAd(voteQty: String) {
        SupportUtils.logDebug("voteAfterAd $voteQty")
        voteAfterAdCallback?.invoke(voteQty)
    }

    @JavascriptInterface
    fun pointclickAdLoad(userIdx: String, uuid: String) {
        pointclickAdLoadCallback?.invoke(userIdx, uuid)
    }

    @JavascriptInterface
    fun rewardAdsLoad(isRewarded: Boolean, isRewardedInterstitial: Boolean) {
        // The two flags are forwarded unchanged; how they combine is decided by the callback.
        rewardAdsLoadCallback?.invoke(isRewarded, isRewardedInterstitial)
    }

    @JavascriptInterface
    fun shareUrl(title: String, subject: String, url: String) {
        SupportUtils.logDebug("shareUrl, title=$title, subject=$subject, url=$url")
        shareUrlCallback?.invoke(title, subject, url)
    }

    @JavascriptInterface
    fun setClipboard(text: String) {
        // The clipboard work is handed to a main-thread runnable, and this method returns before
        // it runs.
        val h = Handler(Looper.getMainLooper())
        h.post(TextActionRunnable(text, 2))
    }

    @JavascriptInterface
    fun setLanguage(lang: String) {
        SupportUtils.logDebug("setLanguage, lang=$lang")
        setLanguageCallback?.invoke(lang)
    }

    @JavascriptInterface
    fun location(url: String) {
        locationCallback?.invoke(url)
    }

    @JavascriptInterface
    fun openShopPage(url: String) {
        openShopPageCallback?.invoke(url)
    }

    @JavascriptInterface
    fun showInAppPurchase(product: String, idx: String?, isUpdate: String?) {
        showInAppPurchaseCallback?.invoke(product, idx, isUpdate)
    }

    @JavascriptInterface
    fun checkPurchase(productId: String) {
        SupportUtils.logDebug("checkPurchace $productId")
        checkPurchaseCallback?.invoke(productId)
    }

    @JavascriptInterface
    fun getAppVersion() {
        val h = Handler(Looper.getMainLooper())
        // As with setClipboard, the work runs later on the main thread, and the runnable is given
        // this bridge.
        h.post(ActionRunnable(this, 15))
    }

    @JavascriptInterface
    fun saveView(x: String, y: String, width: String, height: String) {
        // View drawing must happen on the UI thread, so the capture is queued on the WebView and
        // this call returns before any file exists.
        webView.post {
            // On the page's bridge thread a bad area only failed the call; here it must not crash.
            try {
                saveViewOnUi(x, y, width, height)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Inside webView.run, this.width and this.height are the view's pixel size, while the plain
     * names are the parsed page values that shadow them.
     */
    private fun saveViewOnUi(x: String, y: String, width: String, height: String): Unit = webView.run {
        // toInt throws NumberFormatException for text such as "12.5" or an empty string, and the
        // exception reaches the catch in saveView.
        val x = x.toInt()
        val y = y.toInt()
        val width = width.toInt()
        val height = height.toInt()

        SupportUtils.logDebug("WebViewSize: ${this.width}, ${this.height}")
        // A full-size ARGB_8888 capture costs four bytes per pixel, about 8.6 MB for 1080x2000
        // before cropping.
        val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        // Lays the view out again at its current bounds before drawing it into the bitmap.
        this.layout(left, top, right, bottom)
        this.draw(canvas)
        val density = webView.resources.displayMetrics.density

        // The page's values are scaled by display density to reach bitmap pixels; x=10 at density
        // 2.75 gives 27 after truncation.
        val croppedX = (x * density).toInt()
        val croppedY = (y * density).toInt()
        val croppedWidth = (width * density).toInt()
        val croppedHeight = (height * density).toInt()

        SupportUtils.logDebug("Save WebView Area (x, y, with, height): $croppedX, $croppedY, $croppedWidth, $croppedHeight")

        // createBitmap throws IllegalArgumentException if the scaled area is empty or runs past
        // the captured bitmap's edges.
        val croppedBitmap = Bitmap.createBitmap(
            bitmap,
            croppedX,
            croppedY,
            croppedWidth,
            croppedHeight,
            null, true
        )

        // Millisecond timestamps keep the names distinct unless two saves land in the same
        // millisecond.
        val filename = "${System.currentTimeMillis()}.jpg"

        // On Android 10 and later the image goes through MediaStore into the shared Pictures
        // collection. A null resolver, insert result or stream leaves imageOutputStream null, and
        // then nothing is written.
        val imageOutputStream = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver?.let { resolver ->
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val imageUri =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                imageUri?.let { uri ->
                    resolver.openOutputStream(uri)
                }
            }
        } else {
            // Older versions write straight to the public Pictures directory; without storage
            // access FileOutputStream throws, and the catch in saveView absorbs it.
            val imagePath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val image = File(imagePath, filename)
            FileOutputStream(image)
        }

        // Quality 100 is the highest JPEG setting, and use closes the stream even if compression
        // fails.
        imageOutputStream?.use { fos ->
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        }
    }

    @JavascriptInterface
    fun showPointclickMission(userIdx: String) {
        showPointclickMissionCallback?.invoke(userIdx)
    }

    @JavascriptInterface
    fun showOpenNews(newsJson: String, config: String) {
        showOpenNewsCallback?.invoke(newsJson, config)
    }

    @JavascriptInterface
    fun logCat(token: String) {
        logCatCallback?.invoke(token)
    }

    @JavascriptInterface
    fun showTapjoyOfferwall() {
        SupportUtils.logDebug("showTapjoyOfferwall")
        showTapjoyOfferwallCallback?.invoke()
    }

    @JavascriptInterface
    fun showVellezoOfferwall() {
        SupportUtils.logDebug("showVellezoOfferwall")
        showVellezoOfferwallCallback?.invoke()
    }

    @JavascriptInterface
    fun showBelnerexOfferwall() {
        SupportUtils.logDebug("showBelnerexOfferwall")
        showBelnerexOfferwallCallback?.invoke()
    }

    @JavascriptInterface
    fun showTNKOfferwall() {
        SupportUtils.logDebug("showTNKOfferwall")
        showTNKOfferwallCallback?.invoke()
    }

    @JavascriptInterface
    fun requestReview(idx: Int) {
        requestReviewCallback?.invoke(idx)
    }

    @JavascriptInterface
    fun showOpenLicense() {
        // The title is set before the Intent is launched, so the license screen opens with it.
        OssLicensesMenuActivity.setActivityTitle(webView.context.getString(R.string.oss_license))
        val oss = Intent(webView.context, OssLicensesMenuActivity::class.java)
        webView.context.startActivity(oss)
    }
}
