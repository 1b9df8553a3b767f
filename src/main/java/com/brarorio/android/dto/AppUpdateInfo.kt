package com.brarorio.android.dto

// 강제 업데이트
data class AppUpdateInfo(
    val immediateUpdateAos: Boolean? = null, // 즉시 업데이트 여부
    val immediateUpdateLowerThanAos: String? = null // 이 버전보다 낮을 경우 즉시 업데이트
)
