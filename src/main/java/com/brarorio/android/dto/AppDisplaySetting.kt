package com.brarorio.android.dto

// 아이콘 , 스플래시 이미지 정보
data class AppDisplaySetting(
    val iconInfo : IconInfo?,
    val splashInfo : SplashInfo?,
)
