/*
 * AccidentRepository declares the suspend operations for emergency calls, rides, accidents,
 * feedback and log uploads, plus a local store of pending UploadDataModel records. Remote-style
 * calls return Result with an Error, so callers must handle Success, Empty and Failure. The
 * storage calls (getAllData, saveUploadData, deleteData, updateRideId) return plain values or Unit
 * instead. uploadSavedData is the only member that does not suspend.
 */
package com.weldetro.crash_detect.domain.repository

import com.weldetro.crash_detect.data.datasource.database.models.UploadDataModel
import com.weldetro.crash_detect.data.datasource.network.models.response.EmergencyCallResponse
import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.ride.Ride
import com.weldetro.crash_detect.domain.models.ride.RideInfo
import com.weldetro.crash_detect.domain.models.ride.accident.Accident
import com.weldetro.crash_detect.domain.models.ride.accident.AccidentSurvey
import com.weldetro.crash_detect.domain.models.ride.accident.param.SubmitDataParam
import com.weldetro.crash_detect.domain.models.ride.param.Algorithm
import com.weldetro.crash_detect.domain.models.ride.param.CreateRideParam
import com.weldetro.crash_detect.domain.repository.result.Result
import com.weldetro.crash_detect.domain.repository.result.error.Error

interface AccidentRepository {
    /**
     * Location is nullable here and in the other ride and accident calls, so implementations must
     * accept a missing fix.
     */
    suspend fun callEmergencyService(
        accidentId: String,
        location: LocationData?
    ): Result<EmergencyCallResponse, Error>

    suspend fun createRide(
        param: CreateRideParam,
        location: LocationData?
    ): Result<Ride, Error>

    suspend fun updateRide(
        rideId: String,
        stats: RideInfo
    ): Result<Ride, Error>

    suspend fun completeRide(
        rideId: String,
        stats: RideInfo,
        location: LocationData?
    ): Result<Ride, Error>

    suspend fun getRides(): Result<List<Ride>, Error>

    suspend fun getRide(rideId: String): Result<Ride, Error>

    suspend fun createAccident(
        rideId: String,
        algorithm: Algorithm,
        location: LocationData?
    ): Result<Accident, Error>

    suspend fun getAccident(
        accidentId: String
    ): Result<Accident, Error>

    suspend fun submitFeedback(
        accidentId: String,
        accidentSurvey: AccidentSurvey
    ): Result<Unit, Error>

    suspend fun cancelAccident(
        accidentId: String,
        location: LocationData?
    ): Result<Accident, Error>

    /**
     * Takes a list of ids in one call and returns no data on success, unlike cancelAccident, which
     * returns the updated Accident.
     */
    suspend fun cancelAccidents(
        accidentsIds: List<String>
    ): Result<Unit, Error>

    /**
     * Both accidentId and rideId are nullable, so data may be tied to either one or to neither;
     * cached defaults to false.
     */
    suspend fun uploadLogData(
        accidentId: String?,
        rideId: String?,
        data: ByteArray,
        param: SubmitDataParam,
        location: LocationData?,
        cached: Boolean = false
    ): Result<Accident, Error>

    suspend fun getAllData(): List<UploadDataModel>

    suspend fun saveUploadData(uploadDataModel: UploadDataModel)

    suspend fun deleteData(localAccidentId: String)

    /**
     * Takes a rideId together with a localRideId, linking a stored record's local key to a ride
     * id.
     */
    suspend fun updateRideId(rideId: String, localRideId: String)

    fun uploadSavedData()
}
