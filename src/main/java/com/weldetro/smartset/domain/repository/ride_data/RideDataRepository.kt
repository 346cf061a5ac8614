/*
 * Declares storage of riding sessions and their rides as database models, upload of sessions as
 * remote models one at a time or in batches, and reading of the data-collection configs and the
 * enabled flag.
 */
package com.weldetro.smartset.domain.repository.ride_data

import com.weldetro.smartset.data.datasource.database.models.ride_data.RideDataModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.RidingSessionModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.RidingSessionRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.SessionsBatchRemoteModel
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.data_collection.DataCollectionConfigs

interface RideDataRepository {

    suspend fun insertSession(session: RidingSessionModel)
    suspend fun insertRide(rideDataModel: RideDataModel)
    suspend fun getAllSessions(): List<RidingSessionModel>
    /**
     * Rides are fetched by the string id of the session they belong to.
     */
    suspend fun getRidesBySessionId(id: String): List<RideDataModel>
    /**
     * Network calls report failure as an Error in Result, while the local insert and read calls
     * return plain values.
     */
    suspend fun sendEvents(session: RidingSessionRemoteModel): Result<Unit, Error>
    suspend fun sendEventsBatch(sessions: SessionsBatchRemoteModel): Result<Unit, Error>
    suspend fun clearAllData()

    suspend fun getConfigs(): Result<DataCollectionConfigs, Error>
    suspend fun isEnabled(): Boolean
    suspend fun setAvailability(isEnabled: Boolean)
}
