/*
 * Stores event rows keyed by device serial number and service name. Callers read, replace or
 * delete a single serial and service pair, or list the rows for one service.
 */
package com.weldetro.smartset.data.datasource.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.weldetro.smartset.data.datasource.database.models.subscription.EventLocal

@Dao
interface EventDao {

    @Query("SELECT * FROM events WHERE service IN (:event)")
    fun getEvents(event: String): List<EventLocal>

    /**
     * Returns null when no row has both this serial number and this service.
     */
    @Query("SELECT * FROM events WHERE serialNumber == :serialNumber AND service == :event")
    fun getEventBySerialNumber(serialNumber: String, event: String): EventLocal?

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEvent(event: EventLocal)

    /**
     * Deleting a pair that has no row changes nothing.
     */
    @Query("DELETE FROM events WHERE serialNumber = :serialNumber AND service = :event")
    fun deleteEvent(serialNumber: String, event: String)

}
