package com.brarorio.android.dto

// 광고 설정 정보
data class AppAdsSetting(
    val closeInterAds: Int? = null,
    val iconState: Int? = null,
)
