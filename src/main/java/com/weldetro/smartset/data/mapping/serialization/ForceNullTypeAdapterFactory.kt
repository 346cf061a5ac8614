/*
 * Lets Gson write an explicit JSON null for a GsonNullableValue whose inner value is null, even
 * when the writer skips nulls. Non-null values and all reads go through the normal adapter for the
 * inner type. create accepts only the wrapper type, takes its type argument and builds an adapter
 * around the delegate for that argument.
 */
package com.weldetro.smartset.data.mapping.serialization

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class ForceNullTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null tells Gson this factory does not handle the type.
        if (type.rawType != GsonNullableValue::class.java) {
            return null
        }
        // A raw, unparameterized wrapper has no type argument and ends in the exception below.
        val parameterType = (type.type as? ParameterizedType)?.actualTypeArguments?.get(0)
        if (parameterType != null) {
            return createInternal(gson, TypeToken.get(parameterType)) as TypeAdapter<T>
        }
        throw IllegalArgumentException("GsonForceNull must be parameterized")
    }

    private fun <V> createInternal(
        gson: Gson,
        innerType: TypeToken<V>,
    ): TypeAdapter<GsonNullableValue<V>> {
        // getDelegateAdapter skips this factory, so the inner type is handled by the next matching
        // adapter.
        val delegateAdapter = gson.getDelegateAdapter(this, innerType)
        return object : TypeAdapter<GsonNullableValue<V>>() {
            override fun write(writer: JsonWriter, value: GsonNullableValue<V>?) {
                val innerValue = value?.value
                if (innerValue == null) {
                    // Emit an explicit null even when the writer is configured to skip nulls
                    val previousSerializeNulls = writer.serializeNulls
                    writer.setSerializeNulls(true)
                    writer.nullValue()
                    // Restores the setting so fields written later follow the writer's own null
                    // policy.
                    writer.setSerializeNulls(previousSerializeNulls)
                } else {
                    delegateAdapter.write(writer, innerValue)
                }
            }

            override fun read(reader: JsonReader): GsonNullableValue<V> {
                val innerValue = delegateAdapter.read(reader)
                return GsonNullableValue(innerValue)
            }
        }
    }
}
