/*
 * Adapts a joined ad record to the ExtraData view: join date becomes the request date and reward
 * date the completion date.
 */
package com.belnerex.sdk.greenp.v3.model.entity

data class JoinData(
    private val adTitle: String, // 광고명
    private val iconImageUrl: String, // 광고 이미지 url
    private val rewardValue: Float, // 보상가격
    private val rewardValueType: String,
    private val joinDate: String,
    private val rewardDate: String,
    private val status: String
) : ExtraData() {
    /**
     * Rebuilt by the inherited getRewardForm on every read from value and type, not stored.
     */
    override val rewardPrice: String
        get() = getRewardForm(rewardValue, rewardValueType) // 보상가격
    override val imageUrl: String
        get() = iconImageUrl // 아이콘 이미지

    /**
     * Status string passes through unchanged.
     */
    override val progressStatus: String
        get() = status

    override val requestDate: String
        get() = joinDate // 신청일
    override val completeDate: String
        get() = rewardDate // 보상일

    override val title: String
        get() = adTitle
}
