/*
 * Stores riding sessions and their timestamped ride data samples, which are linked by sessionId.
 * Sessions are listed newest first, samples oldest first, and both tables can be cleared together.
 */
package com.weldetro.smartset.data.datasource.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.weldetro.smartset.data.datasource.database.models.ride_data.RideDataModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.RidingSessionModel

@Dao
interface RideDataDao {

    /**
     * Without a conflict strategy Room uses ABORT, so inserting a duplicate key throws.
     */
    @Insert
    fun insertSession(session: RidingSessionModel)

    @Insert
    fun insertRideData(rideData: RideDataModel)

    @Query("SELECT * FROM riding_session ORDER BY sessionStartTime DESC")
    fun getAllSessions(): List<RidingSessionModel>

    @Query("SELECT * FROM ride_data WHERE sessionId = :sessionId ORDER BY timestamp ASC")
    fun getRidesBySessionId(sessionId: String): List<RideDataModel>

    @Query("DELETE FROM riding_session")
    fun deleteSessions()

    @Query("DELETE FROM ride_data")
    fun deleteRides()

    /**
     * Wrapped in a transaction so that both tables are cleared together, or neither is if a delete
     * fails.
     */
    @Transaction
    fun clearAllData() {
        deleteSessions()
        deleteRides()
    }
}
