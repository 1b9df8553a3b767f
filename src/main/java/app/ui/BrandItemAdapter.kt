/*
 * Gson deserializer that turns a JSON string into the enum constant whose @SerializedName value
 * equals it. Any other input falls back to the constant given at construction. Subclasses fix the
 * enum type and the fallback.
 */
package app.ui

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

abstract class BrandItemAdapter<T : Enum<T>>(private val fallbackEnumValue: T) : JsonDeserializer<T> {
    override fun deserialize(element : JsonElement?, type : Type?, context : JsonDeserializationContext?) : T {
        // A null element gives a null key, which matches nothing and leads to the fallback.
        var jsonKey = element?.asString
        type.let {
            if(it is Class<*>)  {
                if(it.isEnum) {
                    // match the JSON value against each constant's @SerializedName
                    it.enumConstants?.all {
                        val constant = it as Enum<*>
                        // The name is read from the constant's field annotation, so a constant
                        // with no @SerializedName never matches, even if the JSON holds its plain
                        // name.
                        val serializedName = constant.javaClass.getField(constant.name).getAnnotation(SerializedName::class.java)?.value
                        if(serializedName != null && jsonKey != null && serializedName == jsonKey) {
                            @Suppress("UNCHECKED_CAST")
                            return constant as T
                        } else {
                            // Returning true keeps all() iterating; a match leaves deserialize at
                            // once through the non-local return above.
                            true
                        }
                    }
                    return fallbackEnumValue
                } else {
                    return fallbackEnumValue
                }
            } else {
                return fallbackEnumValue
            }
        }
    }
}
