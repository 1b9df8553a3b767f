package com.belnerex.sdk.greenp.v3.connect

/**
 * @description
 * reflection 동적 생성 지원 클래스
 * ParamAction 을 사용할 경우 생성자 전달인자를 넘길수 있습니다.
 */
class ParamAction {
    /**
     * Reading a value before its setter has run throws UninitializedPropertyAccessException. Types
     * and values must agree in count and order, for example (Context::class.java,
     * String::class.java) with (context, "id").
     */
    private lateinit var _classTypes: Array<out Class<*>>
    private lateinit var _classValues: Array<out Any?>

    //type value 생성자 지원
    fun getType(): Array<out Class<*>> {
        return _classTypes
    }

    fun getValue(): Array<out Any?> {
        return _classValues
    }

    fun setType(vararg classTypes: Class<*>) {
        _classTypes = classTypes
    }

    fun setValue(vararg classValue: Any?) {
        _classValues = classValue
    }
}
