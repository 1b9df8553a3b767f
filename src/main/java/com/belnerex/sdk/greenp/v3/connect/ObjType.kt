package com.belnerex.sdk.greenp.v3.connect

/**
 * How ReflectionObject makes its instance: a top-level class, an inner class, an enum constant,
 * or none (static calls).
 */
enum class ObjType {
    STATE_INSTANCE_STANDARD,
    STATE_INSTANCE_INNER,
    STATE_ENUM_STANDARD,
    STATE_STATIC_STANDARD
}
