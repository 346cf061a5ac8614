/*
 * Stores the nullable active SubscriptionLocal as JSON text, building a new Gson instance on each
 * call.
 */
package com.weldetro.smartset.data.datasource.database.converters

import androidx.room.TypeConverter
import com.weldetro.smartset.data.datasource.database.models.subscription.SubscriptionLocal
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PayPerFeatureConverters {

    @TypeConverter
    fun fromActiveSubscription(activeSubscription: SubscriptionLocal?): String {
        // A null subscription is written as the text null, which toActiveSubscription parses back
        // to null.
        return Gson().toJson(activeSubscription)
    }

    @TypeConverter
    fun toActiveSubscription(value: String): SubscriptionLocal? {
        return Gson().fromJson(value, object : TypeToken<SubscriptionLocal>() {}.type)
    }
}
