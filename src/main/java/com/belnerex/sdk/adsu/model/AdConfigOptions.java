package com.belnerex.sdk.adsu.model;

import android.content.Context;

/**
 * Holder read once by UAdConfig's constructor. Context and dependencyManager must be non-null
 * there.
 */
public class AdConfigOptions {
    /**
     * Set application context for load ad resource
     * */
    private Context context;

    /**
     * Set user id
     * */
    private String userId;

    /**
     * Set Debug Mode for log SDK internal process
     * */
    private boolean isDebug = false;

    /**
     * 아동 사용자의 광고 요청을 위한 설정 default false
     * */
    private boolean isChild = false;

    /**
     * Set appUniqueKey for api call, User identify
     * */
    private String appUniqueKey;

    /**
     * Set mediation versions for load ad mediation
     * */
    private MediationVersions dependencyManager;

    public String getAppUniqueKey() {
        return appUniqueKey;
    }

    public Context getContext() {
        return context;
    }

    public MediationVersions getDependencyManager() {
        return dependencyManager;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isChild() {
        return isChild;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setAppUniqueKey(String appUniqueKey) {
        this.appUniqueKey = appUniqueKey;
    }

    public void setChild(boolean child) {
        isChild = child;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setDependencyManager(MediationVersions dependencyManager) {
        this.dependencyManager = dependencyManager;
    }

    /**
     * Null is allowed, and UAdConfig then leaves any "uid" already stored in the preferences in
     * place.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
