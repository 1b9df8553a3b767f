/*
 * Holds the string names used to reach an ad library through reflection: fully qualified class
 * names built from one package prefix, a banner-size enum with its constant names, and method
 * names for setup, configuration, loading, showing and view handling. These names are resolved
 * only at runtime. A renamed class, method or constant therefore compiles fine and shows up only
 * when the reflective lookup fails.
 */
package com.belnerex.sdk.greenp.v3.connect

class ModuleFactor {
    companion object{
        /**
         * Each class constant below is this prefix plus a relative name. For example,
         * UAD_OBJ_SETUP becomes com.belnerex.sdk.adsu.UAdSetup.
         */
        private const val UAD = "com.belnerex.sdk.adsu"

        /// OBJECT CLASS ///-------------------------------------------------------------------------
        const val UAD_OBJ_SETUP = "$UAD.UAdSetup"
        const val UAD_OBJ_BANNER = "$UAD.connect.UAdBannerConvert"
        const val UAD_OBJ_INTERSTITIAL = "$UAD.UAdInterstitial"
        const val UAD_OBJ_NATIVE = "$UAD.connect.UAdNativeAdConvert"
        const val UAD_OBJ_REWARD = "$UAD.connect.UAdRewardConvert"
        const val UAD_OBJ_COMMON = "$UAD.connect.UAdCommonConvert"
        const val UAD_OBJ_CONFIG = "$UAD.model.UAdConfig"
        const val UAD_OBJ_CONFIG_BUILDER = "$UAD.model.UAdConfigBuilder"



        /// ENUM CLASS ///--------------------------------------------------------------------------
        const val UAD_ENUM_BANNER_SIZE = "$UAD.util.BannerSize"



        /// SETUP CLASS ///--------------------------------------------------------------------------
        const val UAD_METHOD_INIT = "initReflection"



        /// CONFIG CLASS ///------------------------------------------------------------------------
        const val UAD_METHOD_UID = "setUserID"
        const val UAD_METHOD_CHILD_MODE = "setChildMode"
        const val UAD_METHOD_DEBUG_MODE = "setDebuggingMode"
        /**
         * Has the same value as UAD_METHOD_INIT, so both names resolve to the same method.
         */
        const val UAD_SETUP_INIT = "initReflection"



        /// ENUM INFO ///---------------------------------------------------------------------------
        const val UAD_ENUM_320X50 = "SIZE_320X50"
        /**
         * These strings are compared with the enum constants' declared names, so the spelling must
         * match exactly.
         */
        const val UAD_ENUM_320X100 = "SIZE_320X100"
        const val UAD_ENUM_300X250 = "SIZE_300X250"



        
        /// METHOD CLASS ///------------------------------------------------------------------------
        // builder method ------------------------------------------------
        const val UAD_METHOD_BUILD = "build"

        // ad method ------------------------------------------------
        const val UAD_METHOD_LOAD  = "load"
        const val UAD_METHOD_SHOW  = "show"

        // view method -------------------------------------------------
        const val UAD_METHOD_GET_VIEW        = "getView"
        const val UAD_METHOD_ON_DESTROY      = "onDestroy"
        const val UAD_METHOD_SET_SIZE        = "setSize"
        /**
         * Method lookup is case-sensitive, so the capital B in setCallBack must stay.
         */
        const val UAD_METHOD_SET_CALLBACK    = "setCallBack"
        const val UAD_METHOD_ATTACH_AD_VIEW  = "attachAdView"
        const val UAD_METHOD_CHECK_ATTACH    = "checkAttachCallback"
    }
}
