/*
 * Holds the application's identity and its process details with value semantics. The device
 * manufacturer is read from Build when the object is created, not passed in. equals, hashCode and
 * toString cover that field along with the constructor fields.
 */
package app.sessioninfo

import android.os.Build
import java.util.ArrayList

class AndroidApplicationInfo(
    val packageName: String,
    val versionName: String,
    val appBuildVersion: String,
    val currentProcessDetails: ProcessDetails,
    val appProcessDetails: ArrayList<Any?>
){
    /**
     * This is fixed per device, so two instances built on one device always agree on it, yet it
     * still takes part in equality.
     */
    val deviceManufacturer = Build.MANUFACTURER

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AndroidApplicationInfo) return false

        // appProcessDetails uses list equality, so element order matters and each element's own
        // equals decides a match.
        return this.packageName == other.packageName && this.versionName == other.versionName && this.appBuildVersion == other.appBuildVersion && this.deviceManufacturer == other.deviceManufacturer && this.currentProcessDetails == other.currentProcessDetails && this.appProcessDetails == other.appProcessDetails
    }

    override fun hashCode(): Int {
        // The hash starts from packageName times 31. Each string is then folded in through
        // TextHashStep with the running value and 31, before the process details are added.
        return this.appProcessDetails.hashCode() + (this.currentProcessDetails.hashCode() + app.common.TextHashStep.of(
            app.common.TextHashStep.of(app.common.TextHashStep.of(this.packageName.hashCode() * 31, 31, this.versionName), 31, this.appBuildVersion),
            31,
            this.deviceManufacturer
        )) * 31
    }

    override fun toString(): String {
        return "AndroidApplicationInfo(packageName=" + this.packageName + ", versionName=" + this.versionName + ", appBuildVersion=" + this.appBuildVersion + ", deviceManufacturer=" + this.deviceManufacturer + ", currentProcessDetails=" + this.currentProcessDetails + ", appProcessDetails=" + this.appProcessDetails + ")"
    }


}
