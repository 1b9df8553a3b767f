/*
 * Pairs an app id with its AndroidApplicationInfo and adds the device model, OS release and log
 * environment. These are read from Build and LogEnvironment when the object is created.
 */
package app.sessioninfo

import android.os.Build

class ApplicationInfo2(val appId: String, val androidAppInfo: AndroidApplicationInfo){
    val deviceModel = Build.MODEL
    /**
     * A fixed literal that is left out of equals, so two instances differ only in the fields
     * compared below.
     */
    val sessionSdkVersion = "2.0.3"
    val osVersion = Build.VERSION.RELEASE
    val logEnvironment = LogEnvironment.LOG_ENVIRONMENT_PROD


    override fun equals(obj: Any?): Boolean {
        if(this === obj){
            return true
        }
        if(obj is ApplicationInfo2){
            val appInfo  = obj
            return this.appId == appInfo.appId && this.deviceModel == appInfo.deviceModel && this.osVersion == appInfo.osVersion && this.logEnvironment == appInfo.logEnvironment && this.androidAppInfo == appInfo.androidAppInfo;
        }
        return false
    }

    override fun hashCode(): Int {
        // Between deviceModel and osVersion, the hash adds a fixed constant instead of any field.
        // The result is then multiplied by 31 before osVersion is folded in.
        return this.androidAppInfo.hashCode() + (this.logEnvironment.hashCode() + app.common.TextHashStep.of(((this.deviceModel.hashCode() + this.appId.hashCode() * 31) * 31 + 47594041) * 31, 31, this.osVersion)) * 31
    }

    override fun toString(): String {
        // The label printed is "ApplicationInfo", not the class name, so log output shows that
        // prefix.
        return "ApplicationInfo(appId=" + this.appId + ", deviceModel=" + this.deviceModel + ", sessionSdkVersion=" + this.sessionSdkVersion + ", osVersion=" + this.osVersion + ", logEnvironment=" + this.logEnvironment + ", androidAppInfo=" + this.androidAppInfo + ')'
    }
}
