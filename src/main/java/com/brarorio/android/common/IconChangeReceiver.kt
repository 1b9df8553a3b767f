/*
 * Switches the app's launcher icon in response to two package-scoped broadcasts, such as those
 * MainApplication sends when the process moves to the background. A change request names a target
 * component. That name is normalized into a class name under com.brarorio.android and checked
 * against the list from CommonUtils.getPackageNames. A reset uses the class named by the
 * shortcut_name string resource instead. In both paths CommonUtils.disableComponentsExcept runs
 * first, and then the chosen component is enabled through PackageManager.
 */
package com.brarorio.android.common

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.brarorio.android.R
import app.support.logging.SupportUtils
import app.offerwall.util.CommonUtils

class IconChangeReceiver : BroadcastReceiver() {
    
    override fun onReceive(ctx: Context?, intent: Intent?) {
        // A null context makes the receiver do nothing. Inside this let, it is the context, and
        // the plain return statements below are non-local returns from onReceive, because let is
        // inline.
        ctx?.let {
            SupportUtils.logDebug("changeIcon IconChangeReceiver " + intent?.action + " " + intent?.getStringExtra("targetComponent"))
            
            // Both actions are built from the runtime package name, the same way MainApplication
            // builds them from its own packageName. Any other action, or a null intent, matches
            // neither branch and does nothing.
            when (intent?.action) {
                "${it.packageName}.ACTION_CHANGE_ICON" -> {
                    // 아이콘 변경
                    val target = intent?.getStringExtra("targetComponent")
                    // Without the extra there is no target, so no component state is touched.
                    if (target == null) {
                        SupportUtils.logDebug("targetComponent is missing")
                        return
                    }
                    // 다양한 형태의 입력 지원
                    // 1) "activity.Name" -> "com.brarorio.android.activity.Name"
                    // 2) ".components.Name" -> "com.brarorio.android.components.Name"
                    // 3) 패키지 포함 전체명: "<packageName>.activity.Name"
                    val normalizedTarget = target.trim().let { raw ->
                        val pkg = it.packageName
                        // Worked cases with package name com.brarorio.android: ".components.A"
                        // becomes com.brarorio.android.components.A.
                        // "com.brarorio.android.activity.B" has the package prefix stripped and
                        // re-added, so it is unchanged. "activity.C" gets the namespace prepended.
                        // "org.x.D" contains a dot and is kept as is. "E" becomes
                        // com.brarorio.android.activity.E. If the package name differs from the
                        // namespace, the package-prefix branch moves the name onto the fixed
                        // namespace.
                        when {
                            raw.isEmpty() -> raw // 빈 값은 그대로 둠
                            raw.startsWith(".") -> "com.brarorio.android${raw}"
                            raw.startsWith("${pkg}.") -> "com.brarorio.android${raw.removePrefix(pkg)}"
                            raw.startsWith("activity.") -> "com.brarorio.android.${raw}"
                            raw.contains('.') -> raw // 이미 전체 클래스명
                            else -> "com.brarorio.android.activity.${raw}" // 단순 접두사 없는 이름 → activity 아래로 가정
                        }
                    }
                    SupportUtils.logDebug("targetComponent $normalizedTarget")
                    
                    // 모든 아이콘 컴포넌트 정보 가져오기
                    val componentNames = CommonUtils.getPackageNames(it)
                    
                    // 대상 컴포넌트를 확인하고, 나머지 아이콘 컴포넌트는 비활성화
                    if (!componentNames.contains(normalizedTarget)) {
                        // An unlisted target stops here before anything is disabled, so a bad name
                        // leaves every component's state unchanged.
                        SupportUtils.logDebug("Invalid component name: $normalizedTarget")
                        return
                    }
                    val pm = it.packageManager
                    // The other components are disabled before the target is enabled, and the
                    // target is passed in as the exception.
                    CommonUtils.disableComponentsExcept(it, pm, normalizedTarget, componentNames)
                    
                    // 타겟만 활성화
                    val targetComponent = ComponentName(it, normalizedTarget)
                    // DONT_KILL_APP keeps the running process alive while the component state
                    // changes.
                    pm.setComponentEnabledSetting(
                        targetComponent,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP
                    )
                }
                "${it.packageName}.RESET_CHANGE_ICON" -> {
                    // 기본 아이콘으로 리셋
                    val componentNames = CommonUtils.getPackageNames(it)
                    // The reset target is not checked against componentNames. With shortcut_name
                    // set to X, the target is com.brarorio.android.X, so the resource must hold a
                    // class name relative to that namespace.
                    val defaultComponent = "com.brarorio.android.${it.getString(R.string.shortcut_name)}"
                    val pm = it.packageManager
                    CommonUtils.disableComponentsExcept(it, pm, defaultComponent, componentNames)
                    
                    val componentName = ComponentName(it, defaultComponent)
                    pm.setComponentEnabledSetting(
                        componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP
                    )
                }
            }
        }
    }
}
