/*
 * Adapts an ad inquiry record to the ExtraData view: inquiry date becomes the request date and
 * answer date the completion date.
 */
package com.belnerex.sdk.greenp.v3.model.entity

data class QnAData(
    val iconUrl: String, //광고 이미지
    val adName: String, //광고명
    val qnaDate: String, //문의일
    val rewardValue: Float,
    val rewardType: String,
    val status: String,
    val qnaContent: String, //질문 내용
    val answer: String, //답변 내용
    val answerDate: String //답변일
) : ExtraData() {
    /**
     * Rebuilt by the inherited getRewardForm on every read from value and type, not stored.
     */
    override val rewardPrice: String
        get() = getRewardForm(rewardValue, rewardType) // 보상가격
    override val imageUrl: String
        get() = iconUrl // 아이콘 이미지

    /**
     * Status string passes through unchanged; the fields stay public for direct access.
     */
    override val progressStatus: String
        get() = status

    override val requestDate: String
        get() = qnaDate // 문의일
    override val completeDate: String
        get() = answerDate // 답변일

    override val title: String
        get() = adName
}
