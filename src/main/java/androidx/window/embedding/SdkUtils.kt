/*
 * Gathers stateless helpers that map integer token codes to names and bracket characters, add up
 * tag sizes, and build Android layout params, billing results and binder wrappers. Others build
 * strings and small maps, or send composed messages to several loggers. Several StringBuilder
 * extensions change their receiver and then return its whole content, so text builds up across
 * calls on one builder.
 */
package androidx.window.embedding

import android.os.Parcel
import android.text.TextUtils
import android.widget.RelativeLayout
import com.android.billingclient.api.BillingResult
import com.applovin.impl.l4_2
import com.applovin.impl.sdk.o
import com.applovin.impl.sdk.utils.JsonUtils
import com.applovin.mediation.MaxAdListener
import com.bytedance.sdk.component.adexpress.dynamic.Cb.TH
import com.bytedance.sdk.openadsdk.Zp.rHy.aT
import com.gomfactory.adpie.sdk.AdPieSDK
import com.gomfactory.adpie.sdk.util.AdPieLog
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzfk
import com.google.android.gms.internal.ads.zzhat
import com.google.android.gms.internal.play_billing.zzgr
import com.google.firebase.perf.util.Timer
import matching.CallbackObserver
import metadata.ClassData
import perf.MetricReporter
import trace.MetricBuilder
import java.util.Date
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Adpie SDK 로깅 활성화 여부를 고려한 판단
 * @return adpie SDK 로깅이 활성화 된 경우 true
 */
fun isAdpieLogEnabled() = AdPieSDK.getInstance().configuration.isAdpieSdkLog

/**
 * TextUtils.equals compares by content, so a null string from SL().rHy() gives false, because
 * expected is never null.
 */
fun equalsSdkName(vellezoToken: TH, expected: String): Boolean =
    TextUtils.equals(vellezoToken.SL().rHy(), expected)

fun matchesCallback(
    callback: CallbackObserver,
    signature: String,
    expectedMethod: ClassData,
    parameterSignature: String,
    expectedParameter: ClassData
): Boolean = callback.matches(expectedParameter)

/**
 * Adds [valueSize] and [extraSize] to the size that zzgr computes for [tag].
 */
fun billingSizeOf(tag: Int, valueSize: Int, extraSize: Int): Int =
    zzgr.zzz(tag) + valueSize + extraSize

/**
 * Codes 1 to 10 map to token names; for example, 5 gives "NAME". Any other code, 0 included,
 * returns the four-letter string "null", not a null reference.
 */
fun getStringFromToken(token: Int): String {
    return when(token) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }
}

/**
 * Tokens 1 and 3 give '{', and tokens 2 and 4 give '['. Any other value throws
 * NullPointerException, so callers must stay within 1 to 4.
 */
fun getOpenCharFromToken(token: Int): Char {
    return when(token) {
        1 -> '{'
        2 -> '['
        3 -> '{'
        4 -> '['
        else -> throw NullPointerException()
    }
}

/**
 * The same token gives the matching closing character of getOpenCharFromToken; for example, 3
 * gives '}'.
 */
fun getCloseCharFromToken(token: Int): Char {
    return when(token) {
        1 -> '}'
        2 -> ']'
        3 -> '}'
        4 -> ']'
        else -> throw NullPointerException()
    }
}

/**
 * The Int arithmetic wraps on overflow; for 0f, base 17 and prime 31, the result is (0 + 17) * 31
 * = 527.
 */
fun hashCodeFromFloat(value: Float, base: Int, prime: Int): Int =
    (value.hashCode() + base) * prime

/**
 * Adds [valueSize] and [extraSize] to the size that zzhat computes for [tag].
 */
fun adsSizeOf(tag: Int, valueSize: Int, extraSize: Int): Int =
    zzhat.zzD(tag) + valueSize + extraSize

fun currentTimeDate(): Long = Date().time

/**
 * addRule with only a verb sets that rule without an anchor view, so it suits verbs such as
 * RelativeLayout.CENTER_IN_PARENT.
 */
fun createRuleLayoutParams(width: Int, height: Int, rule: Int): RelativeLayout.LayoutParams {
    return RelativeLayout.LayoutParams(width, height).apply { addRule(rule) }
}

fun buildBillingResult(responseCode: Int, debugMessage: String): BillingResult {
    val builder = BillingResult.newBuilder()
    builder.setResponseCode(responseCode)
    builder.setDebugMessage(debugMessage)
    return builder.build()
}

/**
 * Builds an [l4_2] entry for [key] with the timeout converted to milliseconds.
 */
fun create(key: String, timeout: Long, unit: TimeUnit?) =
    l4_2.a(key, unit!!.toMillis(timeout))

fun createWithValue(value: String) = aT().apply { rHy(value) }

/**
 * The binder is read before the parcel is recycled, and the caller must not use unwrap afterwards.
 */
fun readObjectWrapper(unwrap: Parcel): IObjectWrapper {
    val wrap = IObjectWrapper.Stub.asInterface(unwrap.readStrongBinder())
    unwrap.recycle()
    return wrap
}

/**
 * Appending a null message adds the text "null", and the returned string is the builder's whole
 * content.
 */
fun Exception.appendMessage(sb: StringBuilder) = sb.append(this.message).toString()

fun String.concat(prevState: Long, nextState: String): String =
    StringBuilder(this).append(prevState).append(nextState).toString()

fun StringBuilder.appendValueAndChar(value: Long, suffix: Char): String {
    append(value)
    append(suffix)
    return toString()
}

fun Throwable.appendThrowableMessage(sb: StringBuilder) = sb.append(this.message).toString()

/**
 * Joins with bare commas; an empty array gives "", and ["a", "b"] gives "a,b".
 */
fun arrayToString(array: Array<CharSequence>): String {
    val sb = StringBuilder()
    if (array.isNotEmpty()) {
        sb.append(array[0])
        for (i in 1 until array.size)
            sb.append(",").append(array[i])
    }
    return sb.toString()
}

/**
 * The receiver keeps text, and its full content is copied into node. The returned builder is a new
 * one that starts with text2, so later appends to it never reach the receiver.
 */
fun StringBuilder.appendTextAndCreateBuilder(
    text: String, node: StringBuffer, text2: String
): StringBuilder {
    append(text)
    node.append(this.toString())
    return StringBuilder(text2)
}

fun singleEntryMap(key: String, value: String) = HashMap<String, String>().apply {
    put(key, value)
}

fun twoEntryMap(key1: String, value1: String, key2: String, value2: String) =
    HashMap<String, String>().apply {
        put(key1, value1)
        put(key2, value2)
    }

fun getJSONArrayOrEmptyJSONArray(key: String, json: JSONObject): JSONArray =
    JsonUtils.getJSONArray(json, key, JSONArray())

fun logWithNumber(number: Int, prefix: String, tag: String) {
    zzfk.zzf(tag, StringBuilder(prefix).append(number).toString())
}

/**
 * Writes this.a() into builder before reportedBuilder is reported, so the time is already set when
 * both arguments are the same builder.
 */
fun Timer.reportAndDispose(
    builder: MetricBuilder, reportedBuilder: MetricBuilder
) {
    builder.setTime(this.a())
    MetricReporter.report(reportedBuilder)
}

fun logConcatenated(prefix: String, suffix: String, logger: o, tag: String) {
    logger.a(tag, StringBuilder(prefix).append(suffix).toString())
}

fun formatMessageAndLog(value: String, prefix: String, tag: String) {
    zzfk.zzf(tag, prefix + value)
}

fun StringBuilder.appendListenerAndLog(listener: MaxAdListener, logger: o, tag: String) {
    append(listener)
    logger.a(tag, toString())
}

fun StringBuilder.logMessage(first: String, second: String, tag: String) {
    this.append(first).append(second)
    AdPieLog.d(tag, this.toString())
}

/**
 * Nulls are kept as one null element and equal strings collapse, so the set grows by zero to four.
 */
fun HashSet<String?>.addStrings(
    content: String?, table: String?, key: String?, visitedUrl: String?
) {
    this.add(content)
    this.add(table)
    this.add(key)
    this.add(visitedUrl)
}
