/*
 * Declares the Room queries for the upload_data table, all suspending. Rows are saved or replaced,
 * read in timestamp order or by local accident id, and deleted by local accident id or row id. The
 * server ride id is filled in by local ride id.
 */
package com.weldetro.crash_detect.data.datasource.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weldetro.crash_detect.data.datasource.database.models.UploadDataModel

@Dao
interface UploadDataDao {
    /**
     * A row whose key is already present overwrites the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveUploadData(uploadDataModel: UploadDataModel)

    @Query("SELECT * FROM upload_data ORDER BY timestamp")
    suspend fun getAllUploadData(): List<UploadDataModel>

    @Query("SELECT * FROM upload_data WHERE localAccidentId = :localAccidentId")
    suspend fun getUploadDataById(localAccidentId: String): List<UploadDataModel>

    @Query("DELETE FROM upload_data WHERE localAccidentId = :localAccidentId")
    suspend fun deleteData(localAccidentId: String)

    @Query("DELETE FROM upload_data WHERE id = :id")
    suspend fun deleteDataById(id: Int)

    /**
     * Updates every row that shares the local ride, so several uploads of one ride all get the
     * server id.
     */
    @Query("UPDATE upload_data SET rideId = :rideId WHERE localRideId = :localRideId")
    suspend fun updateRideId(rideId: String, localRideId: String)
}
