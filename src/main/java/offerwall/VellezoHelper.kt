/*
 * Holds the SDK's two preference files and the stores guarding them, and turns links into intents.
 * Links on the SDK's own scheme go to the ad detail screen, the ad list screen or a web screen,
 * and other schemes map to standard Android actions. startActivitySafely launches such an intent
 * and falls back to a market link for the intent's package when nothing handles it. setUserId
 * resets the user-bound profile values and clears the cache preferences whenever the id changes.
 * Several methods return null or do nothing until VellezoSdk has been initialized.
 */
package offerwall

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri

import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity

import java.net.URISyntaxException
import java.util.ArrayList
import java.util.Locale
import java.util.function.Supplier
import java.util.regex.Pattern

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import macro.UrlMacros
import util.NumberUtils
import common.createWebIntent

internal object VellezoHelper {

    /**
     * Set by VellezoSdk.configure while holding sdkStore's monitor; null before that, which is why
     * readers here use safe calls.
     */
    @Volatile var sdkPrefs: SharedPreferences? = null
    /**
     * Set by configure while holding cacheStore's monitor; setUserId clears every entry in it when
     * the user id changes.
     */
    @Volatile var cachePrefs: SharedPreferences? = null
    /**
     * Besides storing values, sdkStore and cacheStore are the monitors configure synchronizes on
     * when it assigns the matching preference file.
     */
    val sdkStore = PrefsStore()
    val cacheStore = PrefsStore()

    /** The SDK preferences under the names the list screens use, and their lock. */
    val prefs: SharedPreferences? get() = sdkPrefs
    val preferences: SharedPreferences? get() = sdkPrefs
    val lock: PrefsStore get() = sdkStore

    const val PREF_VIDEO_CELLULAR_DIALOG_DISABLED = "video_cellular_dialog_disabled"

    /** A boolean of the SDK preferences, read when asked; false while unset. */
    fun getSdkPref(key: String) = Supplier { prefs?.getBoolean(key, false) ?: false }

    /**
     * Returns null before initialize has stored a context, even if a listener was already
     * assigned.
     */
    fun getInitListener(): LoginProvider? =
        if (VellezoSdk.getInstanceIfInitialized() == null) null else VellezoSdk.initListener

    /**
     * getParams throws while configure has not built the params, so this can throw after the
     * context is set if configure failed.
     */
    fun getUserId(): String? =
        if (VellezoSdk.getInstanceIfInitialized() == null) null else VellezoSdk.getParams().userId

    /**
     * Adds the stored gap to the device clock; for example, a device time of 1000000 ms and a gap
     * of 5000 gives 1005000.
     */
    fun getServerTime(): Long = System.currentTimeMillis() + cacheStore.getLongPref(PrefKey.SERVER_TIME_GAP)

    /**
     * For the own scheme this returns null when the host or path matches no case. Any other scheme
     * always gets an intent from parseSchemeIntent.
     */
    fun resolveUriIntent(context: Context?, uri: Uri): Intent? {
        if ("vellezo".equals(uri.scheme, true)) {
            if ("offerwall".equals(uri.host, true)) {
                // The !! throws for an own-scheme offerwall link that has no path.
                val path = uri.path!!

                val detailPattern = "/ads/(\\w+)"
                // matches() needs the whole path to fit, so /ads/123 qualifies and /ads/123/x does
                // not.
                if (Pattern.compile(detailPattern).matcher(path).matches()) {
                    val matcher = Pattern.compile("/ads/(\\w+)").matcher(uri.path!!)
                    val groups = ArrayList<String>()
                    // Group 0 is the whole match, so the ad id ends up at index 1
                    if (matcher.find()) {
                        for (i in 0..matcher.groupCount()) {
                            matcher.group(i)?.let { groups.add(it) }
                        }
                    }
                    // \w also accepts letters and underscore, so /ads/abc passes the pattern but
                    // makes this return null; /ads/42 opens the detail screen with AD_ID 42.
                    val adId = groups[1].toIntOrNull() ?: return null
                    return Intent(context, OfwDetailActivity::class.java).apply { putExtra("AD_ID", adId) }
                }

                val listPath = uri.path!!

                val listPattern = "/ads?(\\w+)"
                // Matches /ad followed by one or more word characters, such as /ads or /adsall.
                // Query parameters are not part of the path, so missing tab or tag slugs fall back
                // to all.
                if (Pattern.compile(listPattern).matcher(listPath).matches()) {
                    val defaultTab = "all"
                    val defaultTag = "all"
                    return Intent(context, OfwListActivity::class.java).apply {
                        putExtra("EXTRA_TAB_SLUG", uri.getQueryParameter("tab_slug") ?: defaultTab)
                        putExtra("EXTRA_TAG_SLUG", uri.getQueryParameter("tag_slug") ?: defaultTag)
                        putExtra("IS_SPLASH_SHOWN", true)
                        addFlags(1 shl 16)
                        addFlags(1 shl 26)
                    }
                }
            } else if ("inappbrowser".equals(uri.host, true)) {
                // A missing url parameter gives an empty string. Otherwise every UrlMacros entry
                // is appended with its key stripped of braces and lowercased, so {ABC} becomes
                // abc, followed by each SDK query parameter whose value is not null.
                val url = uri.getQueryParameter("url")?.let {
                    try {
                        // toHttpUrlOrNull returns null for a url that is not well-formed http or
                        // https. The !! then throws, and the catch keeps the url exactly as given.
                        val builder = it.toHttpUrlOrNull()!!.newBuilder()
                        for ((key, value) in UrlMacros.getAll()) {
                            builder.addQueryParameter(
                                key.replace("{", "").replace("}", "").lowercase(Locale.getDefault()),
                                value
                            )
                        }
                        VellezoSdk.sdkConfig.getQueryParameters().entries.forEach { entry ->
                            if (entry.value != null) builder.addQueryParameter(entry.key, entry.value)
                        }
                        builder.build().toString()
                    } catch (e: Exception) {
                        it
                    }
                } ?: ""
                val title = uri.getQueryParameter("title")
                // Urls under the configured support url open the support activity. All others use
                // the generic web intent, with an empty title when none was given.
                return if (url.startsWith(VellezoSdk.config.supportUrl)) {
                    Intent(context, VellezoSdk.supportActivityClass).apply {
                        putExtra("url", url)
                        putExtra("title", title)
                    }
                } else {
                    createWebIntent(context, url, title ?: "")
                }
            }
            return null
        } else {
            return parseSchemeIntent(uri)
        }
    }

    /**
     * Intent links are parsed, and their explicit component, selector and URI permission grant
     * flags are removed, so the result resolves implicitly instead of naming a component. mailto,
     * market and tel links become SENDTO, VIEW and DIAL intents.
     */
    fun parseSchemeIntent(uri: Uri): Intent {
        when (uri.scheme) {
            "intent" -> return Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).apply {
                component = null
                selector = null
                // And-ing with the inverted union of the four grant flags clears only those bits;
                // every other flag stays set.
                flags = flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
            }
            "mailto" -> return Intent(Intent.ACTION_SENDTO, uri)
            "market" -> return Intent(Intent.ACTION_VIEW, uri)
            "tel" -> return Intent(Intent.ACTION_DIAL, uri)
        }
        // Every other scheme, http included, becomes a plain VIEW intent on the same uri.
        val uriBuilder = uri.buildUpon()
        return Intent(Intent.ACTION_VIEW, uriBuilder.build())
    }

    /**
     * Returns true when the intent or the market fallback started. Returns false for a null
     * intent, a failure with no target package, or any failure of the fallback.
     */
    fun startActivitySafely(context: Context, intent: Intent?): Boolean {
        if (intent == null) return false
        try {
            context.startActivity(intent)
            return true
        } catch (e: URISyntaxException) {
            e.message
            return false
        } catch (e: ActivityNotFoundException) {
            val targetPackage = intent.`package`
            if (targetPackage == null) return false
            try {
                val marketUrl = "market://details?id=" + targetPackage
                val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl))
                    .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                context.startActivity(marketIntent)
                return true
            } catch (e1: Exception) {
                e1.message
                return false
            }
        }
    }

    /**
     * Does nothing before initialize and configure have run. Only a real change of id resets
     * gender and birth year to configure's defaults, marks the repository caches dirty, clears the
     * cache preferences and stores the new id.
     */
    fun setUserId(userId: String?) {
        if (VellezoSdk.getInstanceIfInitialized() == null) return
        if (!VellezoSdk.isParamsInitialized) return
        // Blank ids, such as a string of spaces, are treated as null, so going from a blank id to
        // null is not a change.
        val userId = if (userId == null || userId.isBlank()) null else userId
        if (VellezoSdk.getParams().userId != userId) {
            VellezoSdk.getParams().userId = userId

            val unknownGender = ConfigKey.UNKNOWN
            if (VellezoSdk.isParamsInitialized) {
                VellezoSdk.getParams().let {
                    // Each profile reset also zeroes the tooltip expiry and writes null for the
                    // reward total, the same for gender and for birth year.
                    if (it.gender != unknownGender) {
                        it.gender = unknownGender
                        cacheStore.putIntPref(PrefKey.TOOL_TIP_EXPIRED_AT, 0)
                        cacheStore.putStringPref(PrefKey.TOTAL_VALID_REWARDS, null)
                        // With an encoded key and an encoded value, the value is stored raw under
                        // that key. If either is null, the plain PrefKey entry is written instead.
                        val genderKey = NumberUtils.encodeKey("GENDER")
                        if (genderKey == null) {
                            cacheStore.putStringPref(PrefKey.GENDER, "other")
                        } else {
                            val encoded = NumberUtils.encode("other".toByteArray(Charsets.UTF_8))
                            if (encoded == null) {
                                cacheStore.putStringPref(PrefKey.GENDER, "other")
                            } else {
                                cacheStore.putRawString(genderKey, encoded)
                            }
                        }
                    }
                }
            }
            if (VellezoSdk.isParamsInitialized) {
                VellezoSdk.getParams().let {
                    // 1800 is the birth year configure sets in fresh params, so a reset here
                    // returns the profile to that starting value.
                    if (it.birthYear != 1800) {
                        it.birthYear = 1800
                        cacheStore.putIntPref(PrefKey.TOOL_TIP_EXPIRED_AT, 0)
                        cacheStore.putStringPref(PrefKey.TOTAL_VALID_REWARDS, null)
                        val birthYearKey = NumberUtils.encodeKey("BIRTH_YEAR")
                        if (birthYearKey == null) {
                            cacheStore.putIntPref(PrefKey.BIRTH_YEAR, 1800)
                        } else {
                            val encoded = NumberUtils.encode(1800.toString().toByteArray(Charsets.UTF_8))
                            if (encoded == null) {
                                cacheStore.putIntPref(PrefKey.BIRTH_YEAR, 1800)
                            } else {
                                cacheStore.putRawString(birthYearKey, encoded)
                            }
                        }
                    }
                }
            }
            // These steps run on every id change, whether or not gender or birth year needed a
            // reset.
            VellezoSdk.adRepository.cacheIsDirty = true
            VellezoSdk.adRepository.placementCacheIsDirty = true
            // Does nothing while configure has not set cachePrefs. apply writes the cleared state
            // to disk asynchronously.
            cachePrefs?.edit()?.clear()?.apply()

            // Fires only when the new id is non-null, and before the id is persisted below.
            if (userId != null) {
                VellezoSdk.successCallback?.success()
            }

            // Persisting follows the same fallback as gender: the plain key is used when encoding
            // is unavailable. A null id is written as null under the encoded key.
            val userIdKey = NumberUtils.encodeKey("USER_ID")
            if (userIdKey == null) {
                cacheStore.putStringPref(PrefKey.USER_ID, userId)
                return
            }
            if (userId == null) {
                cacheStore.putRawString(userIdKey, null)
                return
            }
            val encoded = NumberUtils.encode(userId.toByteArray(Charsets.UTF_8))
            if (encoded == null) {
                cacheStore.putStringPref(PrefKey.USER_ID, userId)
                return
            }
            cacheStore.putRawString(userIdKey, encoded)
        }
    }
}
