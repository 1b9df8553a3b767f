/*
 * Sets up an ad module reached only through reflection. A config builder is created with a context
 * and the group's uad code, then given the user ID, child mode and debug flag, and built. The
 * built config and the setup wrapper are passed to the setup class's static initReflection. The
 * two overloads differ only in taking an Activity or a plain Context. If the builder or setup
 * class is absent, the method returns without calling either callback.
 */
package com.belnerex.sdk.greenp.v3.uad

import android.app.Activity
import android.content.Context
import com.belnerex.sdk.greenp.v3.OfferwallBuilder
import com.belnerex.sdk.greenp.v3.connect.ObjType
import com.belnerex.sdk.greenp.v3.connect.ParamAction
import com.belnerex.sdk.greenp.v3.connect.ReflectionObject
import com.belnerex.sdk.greenp.v3.connect.ResultCallback
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.model.util.GLog

class UAdInitializer {
    /**
     * The builder gets the application context, while initReflection receives the Activity itself.
     */
    fun callInit(activity: Activity, group: GreenpGroup, onSuccess: (() -> Unit), onFailed: (() -> Unit)) {
        val uAdConfigBuilderClazz = ReflectionObject.getClazz("com.belnerex.sdk.adsu.model.UAdConfigBuilder")
        if(uAdConfigBuilderClazz != null) {
            val uAdConfigBuilderObject = ReflectionObject(uAdConfigBuilderClazz, ObjType.STATE_INSTANCE_STANDARD, ParamAction().apply {
                setType(Context::class.java, String::class.java)
                // uadCode is null when greenpSetting or wallData is missing, and that null is
                // passed on as the second constructor argument.
                setValue(activity.applicationContext, group.greenpSetting?.wallData?.uadCode)
            })
            uAdConfigBuilderObject.invokeMethod("setUserID", ParamAction().apply {
                setType(String::class.java)
                setValue(group.groupInfo.userId)
            })
            uAdConfigBuilderObject.invokeMethod("setChildMode", ParamAction().apply {
                setType(Boolean::class.javaPrimitiveType!!)
                // Child mode is on if either the group or the global OfferwallBuilder setting
                // enables it.
                setValue(group.childMode || OfferwallBuilder.getChildMode())
            })
            uAdConfigBuilderObject.invokeMethod("setDebuggingMode", ParamAction().apply {
                setType(Boolean::class.javaPrimitiveType!!)
                // GLog.flag decides whether the module runs in debugging mode.
                setValue(GLog.flag)
            })

            // The built config is kept as an untyped value and only passed on to initReflection.
            val uAdConfig = uAdConfigBuilderObject.invokeMethod("build")
            // Preload data is reset before setup starts, even when the setup class turns out to be
            // missing.
            group.uAdPreLoad = UAdPreLoadData()

            val uAdSetupClazz =  ReflectionObject.getClazz("com.belnerex.sdk.adsu.UAdSetup")
            if(uAdSetupClazz != null) {
                val uAdSetupObject = ReflectionObject(uAdSetupClazz, ObjType.STATE_STATIC_STANDARD)
                // Both outcomes map to the caller's no-argument lambdas, and the failure message
                // is dropped.
                uAdSetupObject.setMethodCallback(object : ResultCallback {
                    override fun onSuccess() {
                        onSuccess.invoke()
                    }
                    override fun onFailed(msg: String) {
                        onFailed.invoke()
                    }
                })
                val uAdConfigClazz = ReflectionObject.getClazz("com.belnerex.sdk.adsu.model.UAdConfig")
                uAdSetupObject.invokeMethod("initReflection", ParamAction().apply {
                    // Parameter types are declared only when the UAdConfig class resolves, but the
                    // values are always set.
                    if (uAdConfigClazz != null) {
                        setType(Activity::class.java, Any::class.java, Any::class.java)
                    }
                    // The wrapper itself goes third, as the object that receives the result.
                    setValue(activity, uAdConfig, uAdSetupObject)
                })
            }
        }
    }

    /**
     * The given context goes straight to both the builder and initReflection.
     */
    fun callInit(context: Context, group: GreenpGroup, onSuccess: (() -> Unit), onFailed: (() -> Unit)) {
        val uAdConfigBuilderClazz = ReflectionObject.getClazz("com.belnerex.sdk.adsu.model.UAdConfigBuilder")
        if(uAdConfigBuilderClazz != null) {
            val uAdConfigBuilderObject = ReflectionObject(uAdConfigBuilderClazz, ObjType.STATE_INSTANCE_STANDARD, ParamAction().apply {
                setType(Context::class.java, String::class.java)
                setValue(context, group.greenpSetting?.wallData?.uadCode)
            })
            uAdConfigBuilderObject.invokeMethod("setUserID", ParamAction().apply {
                setType(String::class.java)
                setValue(group.groupInfo.userId)
            })
            uAdConfigBuilderObject.invokeMethod("setChildMode", ParamAction().apply {
                setType(Boolean::class.javaPrimitiveType!!)
                setValue(group.childMode || OfferwallBuilder.getChildMode())
            })
            uAdConfigBuilderObject.invokeMethod("setDebuggingMode", ParamAction().apply {
                setType(Boolean::class.javaPrimitiveType!!)
                setValue(GLog.flag)
            })

            val uAdConfig = uAdConfigBuilderObject.invokeMethod("build")
            group.uAdPreLoad = UAdPreLoadData()

            val uAdSetupClazz =  ReflectionObject.getClazz("com.belnerex.sdk.adsu.UAdSetup")
            if(uAdSetupClazz != null) {
                val uAdSetupObject = ReflectionObject(uAdSetupClazz, ObjType.STATE_STATIC_STANDARD)
                uAdSetupObject.setMethodCallback(object : ResultCallback {
                    override fun onSuccess() {
                        onSuccess.invoke()
                    }
                    override fun onFailed(msg: String) {
                        onFailed.invoke()
                    }
                })
                val uAdConfigClazz = ReflectionObject.getClazz("com.belnerex.sdk.adsu.model.UAdConfig")
                uAdSetupObject.invokeMethod("initReflection", ParamAction().apply {
                    if (uAdConfigClazz != null) {
                        // The first parameter is declared as Context here, not Activity.
                        setType(Context::class.java, Any::class.java, Any::class.java)
                    }
                    setValue(context, uAdConfig, uAdSetupObject)
                })
            }
        }
    }
}
