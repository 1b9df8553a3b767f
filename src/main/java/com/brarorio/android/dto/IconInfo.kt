package com.brarorio.android.dto

// 아이콘 정보와 표시 기한
data class IconInfo(
    val iconName: String?,
    val iconPath: String?,
    val startDate: String?,
    val endDate: String?,
)
