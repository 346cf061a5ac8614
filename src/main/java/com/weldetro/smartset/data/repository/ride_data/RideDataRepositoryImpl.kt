/*
 * Wraps three sources behind RideDataRepository: a DAO for riding sessions and their ride records,
 * a remote API for uploads and configs, and a preferences source for the data-collection switch.
 * Local methods pass straight through to the DAO. Network methods run inside request and convert
 * the response with resultFrom.
 */
package com.weldetro.smartset.data.repository.ride_data

import com.weldetro.smartset.data.datasource.database.dao.RideDataDao
import com.weldetro.smartset.data.datasource.database.models.ride_data.RideDataModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.RidingSessionModel
import com.weldetro.smartset.data.datasource.network.api.RideDataApi
import com.weldetro.smartset.data.datasource.network.models.ride_data.RidingSessionRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.SessionsBatchRemoteModel
import com.weldetro.smartset.data.mapping.ride_data.toConfigs
import com.weldetro.smartset.data.utils.request
import com.weldetro.smartset.data.utils.resultFrom
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.preferences.DataCollectionDataSource
import com.weldetro.smartset.domain.models.data_collection.DataCollectionConfigs
import com.weldetro.smartset.domain.repository.ride_data.RideDataRepository

class RideDataRepositoryImpl(
    private val rideDataDao: RideDataDao,
    private val rideApi: RideDataApi,
    private val dataCollectionDataSource: DataCollectionDataSource,
) : RideDataRepository {

    /**
     * Sessions and ride records are stored through separate DAO calls. Rides are later looked up
     * by session id.
     */
    override suspend fun insertSession(session: RidingSessionModel) {
        rideDataDao.insertSession(session)
    }

    override suspend fun insertRide(rideDataModel: RideDataModel) {
        rideDataDao.insertRideData(rideDataModel)
    }

    override suspend fun getAllSessions(): List<RidingSessionModel> {
        return rideDataDao.getAllSessions()
    }

    override suspend fun getRidesBySessionId(id: String): List<RideDataModel> {
        return rideDataDao.getRidesBySessionId(id)
    }

    /**
     * Clears whatever the DAO's clearAllData covers in one call.
     */
    override suspend fun clearAllData() {
        rideDataDao.clearAllData()
    }

    /**
     * The response body is discarded; only success or Error is reported, as Result<Unit, Error>.
     */
    override suspend fun sendEvents(session: RidingSessionRemoteModel): Result<Unit, Error> =
        request {
            rideApi.sendEvents(session).resultFrom { Unit }
        }

    /**
     * Same shape as sendEvents, but one call uploads a whole batch of sessions.
     */
    override suspend fun sendEventsBatch(sessions: SessionsBatchRemoteModel): Result<Unit, Error> {
        return request {
            rideApi.sendEventsBatch(sessions).resultFrom { Unit }
        }
    }

    /**
     * The remote config is mapped with toConfigs into the domain DataCollectionConfigs.
     */
    override suspend fun getConfigs(): Result<DataCollectionConfigs, Error> = request {
        rideApi.getConfigs().resultFrom { it.toConfigs() }
    }

    /**
     * Reads the switch from preferences, not from the remote configs.
     */
    override suspend fun isEnabled(): Boolean {
        return dataCollectionDataSource.isEnabled()
    }

    override suspend fun setAvailability(isEnabled: Boolean) {
        dataCollectionDataSource.setAvailability(isEnabled)
    }


}
