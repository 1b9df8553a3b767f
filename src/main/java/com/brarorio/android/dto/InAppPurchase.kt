package com.brarorio.android.dto

import com.android.billingclient.api.Purchase

/**
 * Every field is a nullable var with a default, so the no-argument constructor works and the
 * secondary constructor can fill fields one by one. That constructor never sets productType or
 * basePlanId, so they stay null unless assigned later.
 */
data class InAppPurchase(
    var orderId: String? = null,            // 주문 ID
    var packageName: String? = null,        // 패키지 이름 ::: ex) com.example.myapp
    var state: Int? = null,                 // 구매 상태
    var quantity: Int? = null,           // 구매 수량
    var isAcknowledged: Boolean? = null,    // 구매 확인 여부
    var isAutoRenewing: Boolean? = null,    // 자동 갱신 여부
    var signature: String? = null,
    var originalJson: String? = null,       // 구매 정보 원본
    var purchaseTime: Long? = null,             // 구매 시각
    var purchaseToken: String? = null,      // 구매 토큰
    var product: String? = null,      // Product Info
    var developerPayload: String? = null,      // 구매 정보에 덧붙일 개발자 정보 ::: default value : null
    var obfuscatedAccountId: String? = null,      // accountId 의 난독화 값
    var obfuscatedProfileId: String? = null,      // profileId 의 난독화 값
    var productType: String? = null,     // 상품 유형
    var basePlanId: String? = null,     // 구독일떄, 구독 플랜 ID
) {
    constructor(purchase: Purchase) : this() {
        // 주문 id
        orderId = purchase.orderId
        // 패키지 이름
        packageName = purchase.packageName
        // 결제 상태
        state = purchase.purchaseState
        // 구매 수량
        quantity = purchase.quantity
        // 구매 확인 여부
        isAcknowledged = purchase.isAcknowledged
        // 자동 갱신 여부
        isAutoRenewing = purchase.isAutoRenewing
        // 결제 후 서명 정보
        signature = purchase.signature
        // 구매 정보 원본
        originalJson = purchase.originalJson
        // 구매가 이루어진 시간
        purchaseTime = purchase.purchaseTime
        // 구매 토큰
        purchaseToken = purchase.purchaseToken
        // 결제된 Product ID 목록의 첫 번째 값
        product = purchase.products[0]
        // 개발자 페이로드
        developerPayload = purchase.developerPayload
        // 난독화된 사용자 계정 식별자
        obfuscatedAccountId = purchase.accountIdentifiers?.obfuscatedAccountId
        // 난독화된 사용자 프로필 식별자
        obfuscatedProfileId = purchase.accountIdentifiers?.obfuscatedProfileId
    }
}
