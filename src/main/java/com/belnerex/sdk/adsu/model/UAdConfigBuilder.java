package com.belnerex.sdk.adsu.model;

import android.content.Context;

/**
 * Set Basic config info for load ad
 * */

@SuppressWarnings("UnusedReturnValue")
public class UAdConfigBuilder extends AdConfigOptions{

    /**
     * Each builder gets a fresh MediationVersions. Debug and child mode stay false unless set.
     */
    public UAdConfigBuilder(Context context, String appUniqueKey){
        super.setContext(context);
        super.setAppUniqueKey(appUniqueKey);
        super.setDependencyManager(new MediationVersions());
    }

    /**
     * Set Custom user id
     * */
    public UAdConfigBuilder setUserID(String userId) {
        super.setUserId(userId);
        return this;
    }

    /**
     * Toggle Sdk debug mode
     * */
    public UAdConfigBuilder setDebuggingMode(boolean enableDebug) {
        super.setDebug(enableDebug);
        return this;
    }

    /**
     * 아동 유저를 위한 모드 설정. 아동 유저는 true 로 설정 (기본값 false)
     */
    public UAdConfigBuilder setChildMode(boolean enableChild) {
        super.setChild(enableChild);
        return this;
    }

    /**
     * Generate UAdConfig
     * */
    public UAdConfig build() {

        // Each build() writes to the shared preferences and starts another advertising id lookup.
        return new UAdConfig(this);
    }
}
