/*
 * Holds subscription request state per device serial. It is observed as a Flow, replaced on each
 * insert and removed by serial.
 */
package com.weldetro.smartset.data.datasource.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weldetro.smartset.data.datasource.database.models.subscription.SubscriptionRequestStateLocal
import kotlinx.coroutines.flow.Flow

@Dao
interface SubscriptionRequestStateDao {

    /**
     * Emits null while no row exists for this serial, and emits again after writes to the table.
     */
    @Query("SELECT * FROM subscription_request_state WHERE serialNumber == :serialNumber")
    fun getStateByDeviceSerial(serialNumber: String): Flow<SubscriptionRequestStateLocal?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertState(state: SubscriptionRequestStateLocal)

    @Query("DELETE FROM subscription_request_state WHERE serialNumber == :serialNumber")
    fun deleteState(serialNumber: String)

}
