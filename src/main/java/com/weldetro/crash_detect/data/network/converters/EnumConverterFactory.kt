/*
 * Lets Retrofit turn enum values into strings for parameters it converts with string converters.
 * Each value is written by the name its constant declares, not Kotlin's default form.
 */
package com.weldetro.crash_detect.data.network.converters

import com.weldetro.crash_detect.utils.safeOrNull
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

class EnumConverterFactory : Converter.Factory() {
    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        // Returning null for any non-enum type leaves that type to the other converter factories
        // registered with Retrofit.
        if (type !is Class<*> || !type.isEnum) return null

        // Prefer the constant's @SerializedName value, else fall back to toString()
        return Converter<Enum<*>, String> { enumValue ->
            safeOrNull {
                enumValue.javaClass.getField(enumValue.name)
                    .getAnnotation(SerializedName::class.java)
            }?.value ?: enumValue.toString()
        }
    }
}
