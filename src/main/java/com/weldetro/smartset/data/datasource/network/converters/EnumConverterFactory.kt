/*
 * Retrofit converter factory that turns enum values used as request parameters into strings. It
 * prefers each constant's Gson SerializedName so that URL values match the JSON names. For any
 * type that is not an enum it returns null.
 */
package com.weldetro.smartset.data.datasource.network.converters

import com.weldetro.smartset.utils.extensions.safeOrNull
import com.google.gson.annotations.SerializedName
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class EnumConverterFactory : Converter.Factory() {
    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<Enum<*>, String>? = if ((type as? Class<*>)?.isEnum == true) {
        // Uses the constant's @SerializedName value when present, otherwise its toString()
        Converter<Enum<*>, String> { value: Enum<*> ->
            safeOrNull {
                // Each enum constant is a public field named after the constant, which is how its
                // SerializedName annotation is reached.
                value.javaClass.getField(value.name)
                    .getAnnotation(SerializedName::class.java)
                    ?.value
            } ?: value.toString()
        }
    } else null
}
