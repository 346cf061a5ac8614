/*
 * Caches subscription info per device in the subscriptions table, keyed by serialNumber. It offers
 * a one-time read and a Flow that emits again when the table changes.
 */
package com.weldetro.smartset.data.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weldetro.smartset.data.datasource.database.models.subscription.DeviceInfoLocal
import kotlinx.coroutines.flow.Flow

@Dao
interface SubscriptionDao {

    /**
     * Returns null when no row has this serial number.
     */
    @Query("SELECT * FROM subscriptions WHERE serialNumber == :serialNumber")
    fun getSubscriptionByDeviceSerial(serialNumber: String): DeviceInfoLocal?

    @Query("SELECT * FROM subscriptions WHERE serialNumber == :serialNumber")
    fun getSubscriptionByDeviceSerialFlow(serialNumber: String): Flow<DeviceInfoLocal?>

    /**
     * REPLACE lets the same call add a device's row or refresh an existing one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSubscription(subscription: DeviceInfoLocal)

    @Delete
    fun deleteSubscription(subscription: DeviceInfoLocal)

}
