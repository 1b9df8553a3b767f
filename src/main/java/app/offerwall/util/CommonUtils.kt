/*
 * Gathers stateless helpers for toggling app components, describing Play Billing results, sizing
 * layouts, locating a cache folder, opening the in-app web screen and reading whole streams.
 * Nothing is shared between the helpers, and none needs another to be called first. The list built
 * by getPackageNames has the shape that disableComponentsExcept takes as its table.
 */
package app.offerwall.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import co.vellezo.offerwall.ui.web.VellezoOfwWebActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import java.io.File
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.net.URL

abstract class CommonUtils() {
	/**
	 * Ignores its argument and delegates to the no-argument constructor.
	 */
	constructor(ignored: Int) : this()

	companion object {
		@JvmStatic
		fun getPackageNames(context: Context): List<String> {
			return listOf(
				*arrayOf(
					"com.brarorio.android." + context.getString(2131952087),
					"com.brarorio.android." + context.getString(2131951704),
					"com.brarorio.android." + context.getString(2131951705),
					"com.brarorio.android." + context.getString(2131951708),
					"com.brarorio.android." + context.getString(2131951709),
					"com.brarorio.android." + context.getString(2131951710),
					"com.brarorio.android." + context.getString(2131951711),
					"com.brarorio.android." + context.getString(2131951712),
					"com.brarorio.android." + context.getString(2131951713),
					"com.brarorio.android." + context.getString(2131951706),
					"com.brarorio.android." + context.getString(2131951714),
					"com.brarorio.android." + context.getString(2131951707)
				)
			)
		}

		@JvmStatic
		fun requireNonNull(obj: Any?) {
			if (obj != null) return
			throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
		}

		@JvmStatic
		fun toErrorResult(result: BillingResult): Pair<String, String> {
			return when (result.responseCode) {
				BillingClient.BillingResponseCode.OK -> Pair("OK", "OK")
				BillingClient.BillingResponseCode.ERROR -> Pair("ERROR", "오류가 발생하였습니다.")
				BillingClient.BillingResponseCode.USER_CANCELED -> Pair("USER_CANCELED", "결제를 취소하였습니다.")
				BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> Pair(
					"BILLING_UNAVAILABLE",
					"결제가 불가능합니다. 결제 수단을 확인해주세요."
				)
				BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> Pair(
					"ITEM_UNAVAILABLE",
					"결제가능한 상품이 아닙니다."
				)
				BillingClient.BillingResponseCode.DEVELOPER_ERROR -> Pair("DEVELOPER_ERROR", "개발 오류.")
				BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> Pair(
					"ITEM_ALREADY_OWNED",
					"이미 구매한 상품입니다."
				)
				BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> Pair(
					"ITEM_NOT_OWNED",
					"구매가 확정되지 않았습니다."
				)
				BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> Pair(
					"SERVICE_DISCONNECTED",
					"결제 진행이 종료되었습니다."
				)
				BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> Pair(
					"FEATURE_NOT_SUPPORTED",
					"결제가 지원되지 않습니다."
				)
				BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> Pair(
					"SERVICE_TIMEOUT",
					"결제 시간이 초과되었습니다."
				)
				BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> Pair(
					"SERVICE_UNAVAILABLE",
					"결제가 불가능합니다. 관리자에게 문의해주세요."
				)
				else -> Pair("==UNKNOWN RESULT==", "오류가 발생하였습니다.")
			}
		}

		@JvmStatic
		fun disableComponentsExcept(context: Context, manager: PackageManager, s: String, packageTable: List<String>) {
			// Disables every listed component except s, using DONT_KILL_APP so the running process
			// keeps going. The code never enables s itself, an empty table does nothing, and a
			// duplicate entry just repeats the same call.
			for (item in packageTable) {
				if (s != item)
					manager.setComponentEnabledSetting(
						ComponentName(
							context,
							item
						),
						PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
						PackageManager.DONT_KILL_APP
					)
			}
		}

		@JvmStatic
		fun dpToPx(context: Context, dp: Int): Int {
			val displayMetrics = context.resources.displayMetrics
			// Truncates toward zero, so at density 2.75, 10 dp gives 27.5 and returns 27 px.
			val dpValue = (displayMetrics.density * dp).toInt()

			return dpValue
		}

		/**
		 * Get the image cache directory.
		 */
		@JvmStatic
		fun getImageCacheDir(context: Context): File {
			val imageCacheDir = File(context.cacheDir, "image_cache")
			// Also creates missing parent folders, and the File is returned whether or not
			// creation succeeded.
			if (!imageCacheDir.exists()) imageCacheDir.mkdirs()

			return imageCacheDir
		}

		@JvmStatic
		fun createWebIntent(context: Context, s: String, s1: String): Intent {
			// The second parameter s is stored as the "url" extra and the third, s1, as the
			// "title" extra.
			val intent = Intent(context, VellezoOfwWebActivity::class.java)
			intent.putExtra("title", s1)
			intent.putExtra("url", s)

			return intent
		}

		@JvmStatic
		@Throws(IOException::class)
		fun readBytes(url: URL): ByteArray {
			// use closes the stream even if reading throws, and the whole body is held in memory.
			url.openStream().use { input ->
				return input.readBytes()
			}
		}

		@JvmStatic
		@Throws(IOException::class)
		fun readText(reader: Reader): String {
			val buffer = StringWriter()
			val charsBuffer = CharArray(DEFAULT_BUFFER_SIZE)

			// read returns the number of chars filled, or -1 at the end, so each pass copies only
			// the filled part. The reader is left open for the caller to close.
			var session = reader.read(charsBuffer)

			while (session >= 0) {
				buffer.write(charsBuffer, 0, session)
				session = reader.read(charsBuffer)
			}

			return buffer.toString()
		}

	}
}
