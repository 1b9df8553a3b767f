/*
 * Models one offerwall ad as read from JSON by Gson, and turns its raw fields into display text
 * and visibility decisions. Text getters run the stored strings through macro replacement each
 * time they are read, filling in the reward amount, the reward-type name and unit from
 * RewardTypes, and a colour taken from the app's resources. Visibility flows from isVisible
 * through isAvaialble to isFiltered, which requires the OS-version, installed-package, gender and
 * age checks to pass in that order. Timestamps are held as formatted strings, and the Long
 * properties convert to and from them through adSimpleDataFormat.
 */
package co.vellezo.offerwall.data

import androidx.core.content.ContextCompat
import co.vellezo.offerwall.R
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import net.objecthunter.exp4j.ExpressionBuilder
import common.ExpressionOperators
import app.ui.RewardTypes
import offerwall.VellezoSdk
import offerwall.ConfigKey
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

open class Ad {

    @SerializedName("ad_detail_video")
    var adDetailVideo: AOAdDetailVideo? = null

    var adTypeCode: String? = null

    /**
     * Read-only in Kotlin, so any value other than EXTERNAL comes only from deserialization
     * through LandingTypeDeserializer.
     */
    @JsonAdapter(LandingTypeDeserializer::class)
    val landingType: LandingType = LandingType.EXTERNAL

    var campaignId = 0

    @SerializedName("filters")
    var filter: FiltersInfo? = null

    /**
     * The stored text stays raw; each read returns null when unset, otherwise a fresh macro
     * expansion, and blank text comes back as an empty string.
     */
    var callToAction: String? = null
        get() {
            field ?: return null
            return replaceMacro(field)
        }

    val isCallToActionEnabled get() = callToActionEnabled

    var completed = 0

    var deeplink: String? = null

    /**
     * The getter ignores the backing field and parses delayCompleteStr instead, giving 0 when the
     * string is missing or cannot be parsed. The setter writes the formatted string, so a value
     * read back is whatever the format keeps of it.
     */
    var delayCompleteAt: Long = 0L
        get() {
            var delayCompleteAt = 0L
            try {
                delayCompleteAt = adSimpleDataFormat.parse(delayCompleteStr ?: return 0L)?.time ?: 0L
            } catch (e: Exception) {
            }
            return delayCompleteAt
        }
        set(value) {
            field = value
            // If formatting fails, the string becomes null and later reads return 0.
            delayCompleteStr = try {
                adSimpleDataFormat.format(field)
            } catch (e: Exception) {
                null
            }
        }

    @SerializedName("delay_complete_time")
    var delayCompleteStr: String? = null

    var disableAllList: String? = null

    var highlightBadge: AOHighlightBadge? = null
        private set

    var iconImage: String? = null

    var id = 0

    /**
     * Stored as the JSON integer; isNew treats only 1 as true, and setting it writes 1 or 0.
     */
    @SerializedName("new_badge")
    private var newBadge: Int = 0
    var isNew: Boolean
        get() = newBadge == 1
        /**
         * Gives Java callers the setter name setIsNew.
         */
        @JvmName("setIsNew")
        set(value) {
            newBadge = if (value) 1 else 0
        }

    /**
     * Works like delayCompleteAt, but through nextParticipateStr: no string or a parse failure
     * reads as 0.
     */
    var nextParticipateAt: Long = 0L
        get() {
            var nextParticipateAt = 0L
            try {
                nextParticipateAt =
                    adSimpleDataFormat.parse(nextParticipateStr ?: return 0L)?.time ?: 0L
            } catch (e: Exception) {
            }
            return nextParticipateAt
        }
        set(value) {
            field = value
            nextParticipateStr = try {
                adSimpleDataFormat.format(field)
            } catch (e: Exception) {
                null
            }
        }

    @SerializedName("next_participate_time")
    var nextParticipateStr: String? = null

    @SerializedName("opt_out_option")
    var optOutOption: OptOutOption? = null

    var packageName: String? = ""

    /**
     * Reward still earnable, for example 500 while completed is 0 and 0 once completed is 1 or
     * more.
     */
    val accumulableReward: Int
        get() = if (!isCompleted) reward else 0

    @SerializedName("view_items")
    var viewItemsInfo: ViewItemsInfo? = null
    get() {
        // Rewrites the stored object's five text fields in place on every read, so after the first
        // read they hold expanded text, and null or blank fields become empty strings.
        val viewItemsInfo : ViewItemsInfo = field ?: return null
        viewItemsInfo.run {
            title = replaceMacro(title)
            subtitle = replaceMacro(subtitle)
            callToAction = replaceMacro(callToAction)
            eventNotice = replaceMacro(eventNotice)
            noticeDetail = replaceMacro(noticeDetail)
        }

        return viewItemsInfo
    }

    @JsonAdapter(RandomPriorityAdapter::class)
    var priority: Float = 0f

    /**
     * Its own field is never read; the value is rewardText, already expanded by its getter, passed
     * through replaceMacro again with isSmall set.
     */
    var parsedRewardText: String? = null
        get() = replaceMacro(rewardText, true)

    var progress: Progress? = null

    var reward = 0

    /**
     * Null or blank text reads as an empty string, not null.
     */
    var rewardText: String? = null
        get() = replaceMacro(field)

    /** The reward type the server sends with the ad; the stored list fills RewardTypes from it. */
    @SerializedName("reward_type")
    var receivedRewardType: RewardType? = null

    /**
     * Transient, so Gson skips it; the getter always looks the type up by rewardTypeId and ignores
     * any assigned value.
     */
    @Transient
    var rewardType: RewardType? = null
        get() {
            return RewardTypes.findById(rewardTypeId)
        }

    /**
     * Read by isVisible: 0 shows the ad when it is available or completed, 1 shows it only once
     * completed, and any other value hides it.
     */
    var showStatus = 0

    var startAt: Date? = null

    var subtitle: String? = null

    /**
     * Views of subtitle whose own fields go unused: subtitle2 drops a trailing {REWARD_STR_MARK},
     * subtitle3 expands everything, and subtitle4 uses replaceMacro2, whose {REWARD_STR_MARK}
     * carries the unit only.
     */
    var subtitle2: String? = null
    get() {
        return replaceMacro(subtitle, true)
    }

    var subtitle3: String? = null
    get() {
        return replaceMacro(subtitle)
    }

    var subtitle4: String? = null
    get() {
        return replaceMacro2(subtitle)
    }

    var tabId = 0

    var thumbImage: String? = null

    var thumbOriginImage: String? = null

    var timers: Timer? = null

    var title: String? = null
    get() {
        return replaceMacro(field)
    }

    var titleBar: String? = null

    var viewUrl: String? = null

    var wideIconImage: String? = null

    var wideIconImageAlt: String? = null

    var tagIds: ArrayList<Int> = arrayListOf()

    var callToActionEnabled = true

    /**
     * Selects the reward type whose name and unit replace the default labels in the instance
     * macros; -1 is the value before any assignment.
     */
    var rewardTypeId: Int = -1

    /**
     * Gson writes the JSON value into adStatusValue, and the getter derives the enum from it, so
     * an unknown number reads as NONE. The setter updates both fields together.
     */
    @SerializedName("ignore_serialized_ad_status")
    var adStatus: AdStatus = AdStatus.NONE
        get() = AdStatus.fromValue(adStatusValue)
        set(value) {
            field = value
            adStatusValue = value.value
        }

    @SerializedName("ad_status")
    private var adStatusValue: Int = AdStatus.NONE.value

    /** The id: the list's click stream hands the ad on to its handler as this text. */
    override fun toString() = id.toString()

    /**
     * Identity is the id alone, matching hashCode, so two copies of an ad with different fields
     * collapse to one entry in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is Ad) return false
        return this.id == other.id
    }

    override fun hashCode(): Int = id

    val isAttendable: Boolean get() {
        return callToActionEnabled
    }

    /**
     * True exactly when isFiltered is false.
     */
    fun isAvaialble(gender: ConfigKey = ConfigKey.UNKNOWN, birthYear: Int): Boolean {
        return if (isFiltered(gender, birthYear)) false else true
    }

    val isCompleted: Boolean get() {
        return completed > 0
    }

    fun isCostPerInstall(): Boolean {
        // Compares case-insensitively, so "cpi" counts; a null adTypeCode gives false.
        return adTypeCode?.uppercase() == "CPI"
    }

    fun isFiltered(gender: ConfigKey = ConfigKey.UNKNOWN, birthYear: Int): Boolean {
        // The && chain stops at the first failure, so the package expression is evaluated only
        // when the OS check has passed.
        return !(isPassedTargetOsVer() && isPassedTargetPackages() && isPassedDeTargetGender(gender) && isPassedTargetAge(birthYear))
    }

    val isNativeView: Boolean get() {
        // Null viewUrl gives false.
        return viewUrl?.startsWith("vellezo://offerwall") ?: false
    }

    /**
     * Passes when there is no filter, no detarget list, an empty list, or a list without this
     * gender's value; any exception also counts as passing.
     */
    private fun isPassedDeTargetGender(getGender : ConfigKey): Boolean {
        return try {
            filter?.run {
                detargetGenders?.run {
                    if (isEmpty()) {
                        true
                    } else {
                        !contains(getGender.value)
                    }
                }
            } ?: true
        }  catch (e: Exception) {
            true
        }
    }

    /**
     * Passes when the age falls inside any inclusive range. For example, an age of 30 passes a
     * range from 20 to 39 but not one from 31 to 40. Having no ranges passes, but an exception
     * fails the check.
     */
    private fun isPassedTargetAge(getBirthYear : Int): Boolean {
        return try {
            val targetAges = filter?.targetAges ?: emptyArray()
            if (targetAges.isEmpty()) return true

            // Only calendar years are subtracted, so someone whose birthday is still ahead this
            // year counts one year older.
            val age = Calendar.getInstance().get(Calendar.YEAR) - getBirthYear
            targetAges.forEach {
                val ageFrom = it.from
                if (age <= it.to && ageFrom <= age) {
                    return true
                }
            }

            return false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The return inside run leaves the function directly. With no filter or a blank minimum, the
     * check passes; otherwise the device version must be equal to or newer than targetMinOsVer.
     */
    fun isPassedTargetOsVer(): Boolean {
        return filter?.run {
            val targetVer = targetMinOsVer
            return if (targetVer == null || targetVer.isBlank()) {
                true
            } else {
                Version(VellezoSdk.getParams().osVersion!!).compareTo(Version(targetVer)) >= 0
            }
        } ?: return true
    }

    /**
     * targetPackages is an expression over {package.name} tokens. With no filter or a null
     * expression, control falls through to the final true.
     */
    fun isPassedTargetPackages(): Boolean {
        filter?.run {
            targetPackages?.let { targetPackages ->
                if (targetPackages.isBlank()) {
                    return true
                }

                // Matches braces holding letters, digits, underscores and dots, where the first
                // character is not a dot.
                val pattern = Pattern.compile("\\{[a-zA-Z0-9_]+([.a-zA-Z0-9_])*\\}")
                val matcher = pattern.matcher(targetPackages)

                return try {
                    // Each {package.name} becomes 1.0 when that package is installed, otherwise 0.0
                    var replacedString = targetPackages
                    // The matcher scans the original text, while replace substitutes every copy of
                    // a token at once, so a repeated token is already replaced when later matches
                    // are found.
                    while (matcher.find()) {
                        val variableString = matcher.group()
                        val variableSubString = variableString.replace("{", "").replace("}", "")

                        replacedString = replacedString.replace(variableString, if (VellezoSdk.isPackageInstalled(variableSubString)) "1.0" else "0.0")
                    }

                    // Only a result of exactly 1.0 passes. For example, "{a.b}" with that package
                    // installed becomes "1.0" and passes, while an expression evaluating to 2.0
                    // fails. Any parse or evaluation error fails.
                    ExpressionBuilder(replacedString).operator(*ExpressionOperators.customOperator).build().evaluate() == 1.0
                } catch (e: Exception) {
                    false
                }
            }
        }
        return true
    }

    fun isVisible(): Boolean {
        // Uses the SDK's stored gender and birth year.
        return isVisible(VellezoSdk.getParams().gender, VellezoSdk.getParams().birthYear)
    }

    fun isVisible(gender: ConfigKey = ConfigKey.UNKNOWN, birthYear: Int): Boolean {

        // With showStatus 0, a completed ad stays visible even when filtered out; with showStatus
        // 1, an uncompleted ad is hidden.
        return (showStatus == 0 && (isAvaialble(gender, birthYear) || isCompleted)) || (showStatus == 1 && isCompleted)
    }

    fun showOnAllTab(): Boolean {
        // A null value counts as "0" and shows the ad, "1" hides it, and non-numeric text makes
        // toInt throw.
        return (disableAllList ?: "0").toInt() == 0
    }

    /**
     * Null or blank input yields an empty string. The labels start from the SDK defaults and are
     * replaced by the name and unit of the reward type matching rewardTypeId, when one is found.
     */
    private fun replaceMacro(string: String?, isSmall: Boolean = false): String? {
        string ?: return ""
        if (string.isBlank()) return ""
        var primaryLabel = VellezoSdk.primaryLabel
        var currencyLabel = VellezoSdk.emptyLabel

        RewardTypes.findById(rewardTypeId)?.let {
            primaryLabel = it.name
            currencyLabel = it.unit
        }

        var textColor = ""
        // The colour resource comes back as an ARGB int, and its hex form loses the first two
        // characters to keep RGB. For example, ffaa3300 becomes #aa3300. With no context the
        // colour is #0, and any exception leaves it empty.
        try {
            var needParsedTextColor =
                VellezoSdk.appContext?.let {
                    val color =
                        ContextCompat.getColor(it, R.color.rewardTextColor)
                    Integer.toHexString(color)
                } ?: "0"

            if (needParsedTextColor.length > 6) {
                needParsedTextColor = needParsedTextColor.subSequence(2, 8).toString()
            }

            textColor = "#${needParsedTextColor}"
        } catch (e: Exception) {

        }

        var rewardStrMark = StringBuilder(string)
        // Small form: one trailing {REWARD_STR_MARK} is cut before replacing.
        if (isSmall && rewardStrMark.endsWith("{REWARD_STR_MARK}")) {
            rewardStrMark.setLength(rewardStrMark.length - "{REWARD_STR_MARK}".length)
        }

        // %,d groups digits by the default locale. With reward 1500, name Points and unit P,
        // {REWARD_STR} becomes "Points 1,500P"; if name and unit are equal, it becomes " 1,500P"
        // with a leading space.
        var replacingkeys = mapOf(
            "{REWARD_STR_MARK}" to String.format("<font color='${textColor}'>" + (if (primaryLabel == currencyLabel) "" else primaryLabel) + " %,d" + currencyLabel + "</font>", reward),
            "{REWARD_STR_UNIT_ONLY_MARK}" to String.format("<font color='${textColor}'>%,d" + "${currencyLabel}" + '<' + '/' + "font>", reward),
            "{REWARD_STR}" to String.format("${if (primaryLabel == currencyLabel) "" else primaryLabel} %,d$currencyLabel", reward),
            "{REWARD_STR_UNIT_ONLY}" to String.format("%,d$currencyLabel", reward),
            "{REWARD}" to String.format("%,d", reward),
            "{REWARD_NAME}" to "$primaryLabel",
            "{REWARD_UNIT}" to "$currencyLabel",
            "{UNIT}" to "$primaryLabel",
            "<mark>" to "<font color='${textColor}'>",
            "</mark>" to "</font>",
            )
        replacingkeys.forEach {
            var currIndex = rewardStrMark.indexOf(it.key)
            while (currIndex != -1) {
                rewardStrMark.replace(currIndex, currIndex + it.key.length, it.value)
                // The search resumes after the inserted value, so a value that contains its own
                // key is not expanded again and cannot loop.
                currIndex = rewardStrMark.indexOf(it.key, currIndex + it.value.length)
            }
        }

        return rewardStrMark.toString()
    }

    /**
     * Null yields an empty string, but blank text comes back unchanged. {REWARD_STR_MARK} gets the
     * unit-only form with no name, and each chained replace swaps every occurrence.
     */
    fun replaceMacro2(string: String?, isSmall: Boolean = false): String? {
        string ?: return ""

        var textColor = ""
        try {
            var needParsedTextColor =
                VellezoSdk.appContext?.let {
                    val color =
                        ContextCompat.getColor(it, R.color.rewardTextColor)
                    Integer.toHexString(color)
                } ?: "0"

            if (needParsedTextColor.length > 6) {
                needParsedTextColor = needParsedTextColor.subSequence(2, 8).toString()
            }

            textColor = "#${needParsedTextColor}"
        } catch (e: Exception) {

        }

        var rewardStrMark = string
        if (isSmall && rewardStrMark.endsWith("{REWARD_STR_MARK}")) {
            rewardStrMark = rewardStrMark.removeSuffix("{REWARD_STR_MARK}")
        }

        var primaryLabel = VellezoSdk.primaryLabel
        var currencyLabel = VellezoSdk.emptyLabel

        RewardTypes.findById(rewardTypeId)?.let {
            primaryLabel = it.name
            currencyLabel = it.unit
        }

        if(!string.isBlank()) {
            return rewardStrMark
                .replace("{REWARD_STR_MARK}", String.format("<font color='${textColor}'>%,d" + "${currencyLabel}" + '<' + '/' + "font>", reward))
                .replace("{REWARD_STR_UNIT_ONLY_MARK}", String.format("<font color='${textColor}'>%,d" + "${currencyLabel}" + '<' + '/' + "font>", reward))
                .replace("<mark>", "<font color='${textColor}'>")
                .replace("</mark>", "</font>")
                .replace("{REWARD_STR}", String.format("${if (primaryLabel == currencyLabel) "" else primaryLabel} %,d$currencyLabel", reward))
                .replace("{REWARD_STR_UNIT_ONLY}", String.format("%,d$currencyLabel", reward))
                .replace("<mark>", "<font color='${textColor}'>")
                .replace("</mark>", "</font>")
                .replace("{REWARD}", String.format("%,d", reward))
                .replace("{REWARD_NAME}", "$primaryLabel")
                .replace("{REWARD_UNIT}", "$currencyLabel")
                .replace("{UNIT}", "$primaryLabel")
        }

        return rewardStrMark
    }

    companion object {
        /**
         * Null input stays null. The labels come from the first stored reward type, not the ad's
         * own, and the amount comes from ad; when ad is null, %,d prints "null". {REWARD} is not
         * among its keys, so it is left as is.
         */
        fun replaceMacro(string: String?, ad: Ad? = null): String? {
            string ?: return null
            var textColor = ""
            try {
                var needParsedTextColor =
                VellezoSdk.appContext?.let {
                    val color =
                        ContextCompat.getColor(it, R.color.rewardTextColor)
                    Integer.toHexString(color)
                } ?: "0"
                if (needParsedTextColor.length > 6) {
                    needParsedTextColor = needParsedTextColor.subSequence(2, 8).toString()
                }

                textColor = "#${needParsedTextColor}"
            } catch (e: Exception) {

            }

            var primaryLabel = VellezoSdk.primaryLabel
            var currencyLabel = VellezoSdk.emptyLabel

            RewardTypes.findFirst()?.let {
                primaryLabel = it.name
                currencyLabel = it.unit
            }

            if (!string.isBlank()) {
                return string
                    .replace("{REWARD_STR_MARK}", String.format("<font color='${textColor}'>" + (if (primaryLabel == currencyLabel) "" else primaryLabel) + " %,d" + "${currencyLabel}" + '<' + '/' + "font>", ad?.reward))
                    .replace("{REWARD_STR_UNIT_ONLY_MARK}", String.format("<font color='${textColor}'>%,d" + "${currencyLabel}" + '<' + '/' + "font>", ad?.reward))
                    .replace("<mark>", "<font color='${textColor}'>")
                    .replace("</mark>", "</font>")
                    .replace("{REWARD_STR}", String.format("${if (primaryLabel == currencyLabel) "" else primaryLabel} %,d$currencyLabel", ad?.reward))
                    .replace("{REWARD_STR_UNIT_ONLY}", String.format("%,d$currencyLabel", ad?.reward))
                    .replace("<mark>", "<font color='${textColor}'>")
                    .replace("</mark>", "</font>")
                    .replace("{REWARD_NAME}", "$primaryLabel")
                    .replace("{REWARD_UNIT}", "$currencyLabel")
                    .replace("{UNIT}", "$primaryLabel")

            }

            return string
        }
    }

    enum class AdStatus(var value: Int) {
        NONE(-1), NORMAL(0), EXCEED_TIME_CAP(1), END(2);

        companion object {
            fun fromValue(value: Int) : AdStatus {
                // Any unmatched number maps to NONE.
                return AdStatus.values().filter { valueList -> valueList.value == value }.firstOrNull() ?: NONE
            }
        }
    }

    /**
     * BIG and SMALL carry a {REWARD_NAME} macro in filterName, which parsedName expands. fromValue
     * maps unknown numbers to RECOMMAND.
     */
    enum class SortType(val filterName: String, val value: Int) {
        RECOMMAND("추천순", 0), RECENT("최신순", 1), BIG("{REWARD_NAME}많은순", 2), SMALL("{REWARD_NAME}적은순", 3);

        val parsedName: String get() {
            // The companion returns null only for null input, and filterName is never null, so the
            // assertion holds.
            return Ad.replaceMacro(filterName)!!
        }

        companion object {
            fun fromValue(value: Int) : SortType {
               return SortType.values().filter { valueList -> valueList.value == value }.firstOrNull() ?: RECOMMAND
            }
        }
    }

}
