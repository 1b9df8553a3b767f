package com.belnerex.sdk.greenp.v3.connect

import android.view.View
import com.belnerex.sdk.greenp.v3.model.util.GLog
import java.lang.reflect.Field

/**
 * @description
 * Reflection 동적 생성 지원 클래스
 * 최상위 클래스 및 최상위 클래스에 정의된 inner 클래스의 명시적 생성을 제공한다.
 * void, return value 콜백 메소드 실행
 * getter, setter 사용 가능
 * 특수 상태에 따른 생성 지원
 */
class ReflectionObject<T> constructor(
        private val clazz: Class<T>,
        private val type : ObjType,
        private val param : ParamAction? = null,
        private val outerParam : ParamAction? = null)
{
    // 참조 데이터
    private var resultListener: ResultCallback? = null

    /**
     * Standard Class Instance 가져오기
     */
    var instance: Any? = null
        private set

    /**
     * This init block runs for every constructor. For STATE_ENUM_STANDARD neither branch runs, so
     * instance stays null until the secondary constructor sets it.
     */
    init {
        when(type) {
            ObjType.STATE_INSTANCE_STANDARD -> initStandard()
            ObjType.STATE_INSTANCE_INNER -> initInner()
            else -> {}
        }
    }

    // enum 클래스 인스턴스 필요 시, constructor 에 enum 이름 전달.
    constructor(clazz: Class<T>, type: ObjType, enumName: String): this(clazz, type) {
        // This runs after the primary constructor's init block. Only the enum type assigns
        // instance here.
        when(type) {
            ObjType.STATE_ENUM_STANDARD -> initEnum(enumName)
            else -> {}
        }
    }

    /**
     * Class Initializer [Standard]
     */
    private fun initStandard() {
        // Any failure is logged and instance is left null. Later field and method calls then use a
        // null receiver.
        try {
            instance = when {
                param !=null -> {
                    val declaredFieldConstructor = clazz.getDeclaredConstructor(*param.getType())
                    declaredFieldConstructor.newInstance(*param.getValue())
                }
                else -> {
                    val declaredFieldConstructor = clazz.getDeclaredConstructor()
                    declaredFieldConstructor.newInstance()
                }
            }
        } catch (e: Exception) {
            GLog.e("reflection unReady! : " + e.message)
        }
    }

    /**
     * Class Initializer [Inner]
     */
    private fun initInner() {
        try {
            // A non-static inner class constructor takes the enclosing instance as its first
            // parameter, so enclosingClass is prepended to the types. Without outerParam, instance
            // is null.
            instance = (clazz.enclosingClass).let { enclosingClass ->
                if (outerParam != null) {
                    val declaredOuterFieldConstructor = enclosingClass.getDeclaredConstructor(*outerParam.getType())
                    val outerIndex = declaredOuterFieldConstructor.newInstance(*outerParam.getValue())

                    if (param !=null) {
                        val declaredInnerFieldConstructor = clazz.getDeclaredConstructor(enclosingClass, *param.getType())

                        declaredInnerFieldConstructor.newInstance(outerIndex, *param.getValue())
                    }
                    else {
                        clazz.getDeclaredConstructor(enclosingClass).run {
                            newInstance(outerIndex)
                        }
                    }
                }
                else null
            }
        } catch (e: Exception) {
            GLog.e("reflection unReady! : " + e.message)
        }
    }

    /**
     * Class Initializer [Enum]
     * @param enumName : enum 클래스 내 정의된 변수
     */
    private fun initEnum(enumName: String) {
        try {
            // enumConstants is null for a class that is not an enum, and the resulting exception
            // is caught here.
            val enumList = clazz.enumConstants
            instance = enumList.find {
                (it as Enum<*>).name == enumName
            }
        } catch (e: Exception) {
            GLog.e("Enum Reflection instance Error : " + e.printStackTrace())
        }
    }

    // 콜백 [성공]
    private fun onSuccess() {
        resultListener?.onSuccess()
    }

    // 콜백 [실패]
    private fun onFailed(msg: String) {
        resultListener?.onFailed(msg)
    }

    // 콜백 [완료]
    private fun onComplete() {
        resultListener?.onComplete()
    }

    // 콜백 [종료]
    private fun onClose() {
        resultListener?.onClose()
    }

    // 콜백 [View 전달]
    private fun onReceive(view: View) {
        resultListener?.onSuccess(view)
    }

    // 콜백 리스너 설정
    fun setMethodCallback(listener: ResultCallback) {
        this.resultListener = listener
    }

    // [class name] 해당 클래스 정보 가져오기
    fun getClassName(): String {
        return clazz.simpleName
    }

    // [class path] 해당 클래스 경로 가져오기
    fun getFullPath(): String {
        return clazz.name
    }

    // [package name] 해당 패키지 이름 가져오기
    fun getPackage(): String {
        return clazz.`package`?.name ?: ""
    }

    /**
     * Unlike updateFieldValue, this does not catch NoSuchFieldException. Only fields declared on
     * clazz itself are found, not inherited ones.
     */
    fun getFieldValue(fieldName: String): Any? {
        val field = clazz.getDeclaredField(fieldName)
        field.isAccessible = true

        val result = field[instance]
        return result
    }

    /**
     * 인스턴스 변수의 값을 변경한다.
     * @param fieldName : 멤버필드 변수명
     * @param newValue : 변경할 값
     * @return Field? : field
     */
    fun updateFieldValue(fieldName: String, newValue: Any): Field? {
        return try {
            val field = clazz.getDeclaredField(fieldName)
            field.isAccessible = true

            // setting value
            field.set(instance, newValue)
            field
        } catch (e: Exception) {
            GLog.e("filed changed value error! : " + e.message)
            null
        }
    }

    /**
     * 멤버 변수값을 가져온다.
     * @param field : 멤버필드
     * @return Any?
     */
    fun getFieldValue(field: Field): Any? {
        // With a null instance only a static field can be read.
        field.isAccessible = true
        return field[instance]
    }


    /**
     * 멤버 변수값 갱신
     * @param field : 멤버필드
     * @param newValue : 변경할 값
     * @return Field? : 멤버필드[공개]
     */
    fun updateFieldValue(field: Field, newValue: Any): Field? {
        // The receiver is instance; for a static field it is ignored.
        return try {
            field.isAccessible = true
            field.set(instance, newValue)
            field
        } catch (e: Exception) {
            GLog.e("filed changed value error! : " + e.message)
            null
        }
    }

    /**
     * 메소드 실행
     * @param methodName : 실행할 메소드 명
     * @param param : 메소드 내부 argument 전달
     * @return Any? : result value
     */
    fun invokeMethod(methodName: String, param: ParamAction? = null): Any? {
        // getDeclaredMethod does not see inherited methods, and parameter types must match
        // exactly, so int and Integer differ. A failure returns null, which looks the same as the
        // result of a void method.
        return try {
            if (param !=null) {
                // method param 전달 필요
                val declaredMethodAction = clazz.getDeclaredMethod(methodName, *param.getType())
                declaredMethodAction.isAccessible = true
                declaredMethodAction.invoke(instance, *param.getValue())
            }
            else {
                // not param
                val declaredMethodAction = clazz.getDeclaredMethod(methodName)
                declaredMethodAction.isAccessible = true
                declaredMethodAction.invoke(instance)
            }
        } catch (e: Exception) {
            GLog.e("invoke method $methodName error! : " + e.message)
            e.printStackTrace()
            null
        }
    }

    companion object {
        /**
         * 클래스 정보 가져오기
         * @param name : 클래스 경로
         * @return Class<*>?
         */
        fun getClazz(name: String): Class<*>? {
            // A class that cannot be loaded gives null instead of an exception.
            return try {
                Class.forName(name)
            }catch (e: Exception) {
                GLog.e("reflection class " + e.message)
                null
            }
        }
    }
}
