/*
 * Serializes a PayloadLocal event payload to JSON text and rebuilds it on read, picking the
 * concrete subclass by scanning the stored text before Gson parses it.
 */
package com.weldetro.smartset.data.datasource.database.converters

import androidx.room.TypeConverter
import com.weldetro.smartset.data.datasource.database.models.subscription.PayloadLocal
import com.weldetro.smartset.data.datasource.database.models.subscription.PayloadLocalType
import com.google.gson.Gson
import kotlin.reflect.KClass

class EventPayloadConverter {

    @TypeConverter
    fun fromPayloadEvent(payloadLocal: PayloadLocal): String {
        return Gson().toJson(payloadLocal)
    }

    @TypeConverter
    fun toPayloadEvent(value: String): PayloadLocal {
        return Gson().fromJson(value, getPayloadType(value).java)
    }

    /**
     * Matches the ACTIVATION enum name anywhere in the JSON text; both this match and the fallback
     * give ActivationPayloadLocal.
     */
    private fun getPayloadType(value: String): KClass<out PayloadLocal> {
        if (value.contains(PayloadLocalType.PayloadLocalTypeEnum.ACTIVATION.toString())) {
            return PayloadLocal.ActivationPayloadLocal::class
        }
        return PayloadLocal.ActivationPayloadLocal::class
    }

}
