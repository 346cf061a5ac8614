/*
 * Implements the accident repository by turning domain calls into requests on the accident, ride
 * and feedback APIs, and by keeping a local queue of log uploads in a database table plus files.
 * Each remote method builds its arguments from domain parameters, runs the API call inside
 * request, and passes the response to result with a lambda that maps it to a domain model. An
 * optional location is always flattened into separate latitude, longitude and altitude arguments,
 * all null when no location is given. Queued uploads are stored with saveUploadData, relinked with
 * updateRideId and drained in the background by uploadSavedData, whose in-progress flag is the
 * only mutable state.
 */
package com.weldetro.crash_detect.data.repository

import com.weldetro.crash_detect.data.datasource.database.dao.UploadDataDao
import com.weldetro.crash_detect.data.datasource.database.models.UploadDataModel
import com.weldetro.crash_detect.data.datasource.network.api.AccidentApi
import com.weldetro.crash_detect.data.datasource.network.api.FeedbackApi
import com.weldetro.crash_detect.data.datasource.network.api.RideApi
import com.weldetro.crash_detect.data.datasource.network.models.request.AccidentRequestBody
import com.weldetro.crash_detect.data.datasource.network.models.request.CancelAccidentsBody
import com.weldetro.crash_detect.data.datasource.network.models.request.CompleteRideBody
import com.weldetro.crash_detect.data.datasource.network.models.response.EmergencyCallResponse
import com.weldetro.crash_detect.data.mapping.toAccident
import com.weldetro.crash_detect.data.mapping.toAccidentSurveyRequest
import com.weldetro.crash_detect.data.mapping.toBody
import com.weldetro.crash_detect.data.mapping.toRequest
import com.weldetro.crash_detect.data.mapping.toRide
import com.weldetro.crash_detect.data.mapping.toRides
import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.mapping.toLocationData
import com.weldetro.crash_detect.domain.models.mapping.toSubmitParam
import com.weldetro.crash_detect.domain.models.mock.MockAlgResult
import com.weldetro.crash_detect.domain.models.ride.Ride
import com.weldetro.crash_detect.domain.models.ride.RideInfo
import com.weldetro.crash_detect.domain.models.ride.accident.Accident
import com.weldetro.crash_detect.domain.models.ride.accident.AccidentSurvey
import com.weldetro.crash_detect.domain.models.ride.accident.param.SubmitDataParam
import com.weldetro.crash_detect.domain.models.ride.param.Algorithm
import com.weldetro.crash_detect.domain.models.ride.param.CreateRideParam
import com.weldetro.crash_detect.domain.repository.AccidentRepository
import com.weldetro.crash_detect.domain.repository.FileRepository
import com.weldetro.crash_detect.domain.repository.result.Result
import com.weldetro.crash_detect.domain.repository.result.error.Error
import com.weldetro.crash_detect.domain.utils.onSuccess
import com.weldetro.crash_detect.utils.system.getUtcString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The injected scope owns the background job started by uploadSavedData, so cancelling that scope
 * stops a pass and still clears the in-progress flag through the job's completion handler.
 */
internal class AccidentRepositoryImpl(
    private val accidentApi: AccidentApi,
    private val rideApi: RideApi,
    private val feedbackApi: FeedbackApi,
    private val uploadDataDao: UploadDataDao,
    private val coroutineScope: CoroutineScope,
    private val fileRepository: FileRepository,
) : AccidentRepository {

    /**
     * Fetches one accident by id; the result lambda turns the response into the domain Accident.
     */
    override suspend fun getAccident(accidentId: String): Result<Accident, Error> {
        return request {
            val result = accidentApi.getAccident(accidentId)

            result(result) {
                it.toAccident()
            }
        }
    }

    /**
     * Cancels one accident and sends the caller's position when known; with a null location all
     * three coordinates go out as null.
     */
    override suspend fun cancelAccident(
        accidentId: String,
        location: LocationData?,
    ): Result<Accident, Error> {
        return request {
            val result = accidentApi.cancelAccident(
                accidentId = accidentId,
                latitude = location?.latitude,
                longitude = location?.longitude,
                altitude = location?.altitude
            )

            result(result) {
                it.toAccident()
            }
        }
    }

    /**
     * Cancels several accidents in one call by wrapping the ids in a single body; the empty lambda
     * keeps only success or failure and drops any response content.
     */
    override suspend fun cancelAccidents(accidentsIds: List<String>): Result<Unit, Error> {
        return request {
            val result = accidentApi.cancelAccidents(
                accidents = CancelAccidentsBody(accidentsIds = accidentsIds)
            )

            result(result) {}
        }
    }

    /**
     * Uploads raw log bytes for an accident, a ride, or both, since either id may be null. Direct
     * callers choose the cached flag, while uploadSavedData always passes true for entries
     * replayed from the local queue.
     */
    override suspend fun uploadLogData(
        accidentId: String?,
        rideId: String?,
        data: ByteArray,
        param: SubmitDataParam,
        location: LocationData?,
        cached: Boolean,
    ): Result<Accident, Error> {
        return request {
            // The bytes are sent unchanged as an octet-stream body, the recording start and stop
            // times are converted to UTC strings, and a mock algorithm result of UNKNOWN is passed
            // as null instead of as a value.
            val result = accidentApi.uploadLogData(
                accidentId = accidentId,
                rideId = rideId,
                body = data.toRequestBody("application/octet-stream".toMediaTypeOrNull()),
                tlvVersion = param.tlvVersion,
                phoneModel = param.phoneModel,
                mockAlgResult = param.mockAlgResult
                    .takeIf { it != MockAlgResult.UNKNOWN },
                startRecUtc = param.startRecUtc.getUtcString(),
                stopRecUtc = param.stopRecUtc.getUtcString(),
                uploadTimestamp = param.uploadTimestamp,
                latitude = location?.latitude,
                longitude = location?.longitude,
                altitude = location?.altitude,
                cached = cached,
            )

            result(result) {
                it.toAccident()
            }
        }
    }

    override suspend fun callEmergencyService(
        accidentId: String,
        location: LocationData?,
    ): Result<EmergencyCallResponse, Error> {
        return request {
            val result = accidentApi.callEmergencyService(
                accidentId = accidentId,
                latitude = location?.latitude,
                longitude = location?.longitude,
                altitude = location?.altitude
            )

            // The emergency call response is returned as is, with no mapping to a domain type.
            result(result) { it }
        }
    }

    override suspend fun createRide(
        param: CreateRideParam,
        location: LocationData?,
    ): Result<Ride, Error> {
        // The simulated flag is passed as its own argument, separately from the body built from
        // the same param.
        return request {
            val result = rideApi.createRide(
                simulated = param.simulated,
                latitude = location?.latitude,
                longitude = location?.longitude,
                altitude = location?.altitude,
                body = param.toBody(),
            )

            result(result) {
                it.toRide()
            }
        }
    }

    override suspend fun updateRide(
        rideId: String,
        stats: RideInfo,
    ): Result<Ride, Error> {
        // completedBy is left null here. completeRide builds its body through stats.toBody() instead.
        return request {
            // Only distance and duration are sent, with no location, whereas completeRide also
            // sends coordinates.
            val result = rideApi.updateRide(
                rideId = rideId,
                body = CompleteRideBody(
                    distance = stats.distance,
                    duration = stats.duration,
                    completedBy = null
                )
            )

            result(result) {
                it.toRide()
            }
        }
    }

    override suspend fun getRide(rideId: String): Result<Ride, Error> {
        return request {
            val result = rideApi.getRide(rideId)

            result(result) { it.toRide() }
        }
    }

    override suspend fun getRides(): Result<List<Ride>, Error> {
        return request {
            val result = rideApi.getRides()

            // The whole list response is mapped in one step by toRides.
            result(result) { it.toRides() }
        }
    }

    override suspend fun completeRide(
        rideId: String,
        stats: RideInfo,
        location: LocationData?,
    ): Result<Ride, Error> {
        return request {
            // The body comes from stats.toBody(), and the end position is sent as coordinates
            // alongside it.
            val result = rideApi.completeRide(
                rideId = rideId,
                body = stats.toBody(),
                latitude = location?.latitude,
                longitude = location?.longitude,
                altitude = location?.altitude
            )

            result(result) {
                it.toRide()
            }
        }
    }

    override suspend fun createAccident(
        rideId: String,
        algorithm: Algorithm,
        location: LocationData?,
    ): Result<Accident, Error> {
        return request {
            // The domain Algorithm is converted with toRequest and wrapped in the body, so the new
            // accident is created under the given ride.
            val result = rideApi.createAccident(
                rideId = rideId,
                body = AccidentRequestBody(
                    algorithm = algorithm.toRequest()
                ),
                latitude = location?.latitude,
                longitude = location?.longitude,
                altitude = location?.altitude
            )

            result(result) {
                it.toAccident()
            }
        }
    }

    override suspend fun submitFeedback(
        accidentId: String,
        accidentSurvey: AccidentSurvey,
    ): Result<Unit, Error> {
        return request {
            // Converts the survey to its request form and sends it keyed by the accident id; as
            // with cancelAccidents, success carries no content.
            val result = feedbackApi.submitFeedbackByAccidentId(
                rideId = accidentId,
                feedbackRequest = accidentSurvey.toAccidentSurveyRequest(),
            )

            result(result) {}
        }
    }

    /**
     * This and the local methods below never use request, so any exception thrown by the DAO or
     * the file repository reaches the caller directly.
     */
    override suspend fun saveUploadData(uploadDataModel: UploadDataModel) {
        uploadDataDao.saveUploadData(uploadDataModel)
    }

    override suspend fun getAllData(): List<UploadDataModel> {
        return uploadDataDao.getAllUploadData()
    }

    override suspend fun deleteData(localAccidentId: String) {
        // Rows are read first so that their file paths are still known. Every file is removed
        // before the rows are deleted, because once the rows are gone the paths can no longer be
        // looked up. If several rows share the local accident id, each of their files is removed.
        val data = uploadDataDao.getUploadDataById(localAccidentId)
        data.forEach {
            fileRepository.remove(it.dataPath)
        }
        uploadDataDao.deleteData(localAccidentId)
    }

    override suspend fun updateRideId(
        rideId: String,
        localRideId: String,
    ) {
        // Both ids are handed to the DAO in the order rideId, localRideId, so queued rows tied to
        // the local ride can be linked to the server's ride before a later uploadSavedData sends
        // them.
        uploadDataDao.updateRideId(rideId, localRideId)
    }

    /**
     * Guards uploadSavedData against starting a second pass while one is running. It is set before
     * the launch and cleared only in the job's completion handler.
     */
    private var isUploadSavedDataInProgress = false

    override fun uploadSavedData() {
        // A call during a running pass returns at once rather than queuing another pass, so rows
        // saved in the meantime wait for the next call.
        if (isUploadSavedDataInProgress) return

        isUploadSavedDataInProgress = true
        coroutineScope.launch {
            // The row list is read once at the start, so rows added during the pass are not
            // uploaded in it. Rows are handled one after another, and each waits for its upload to
            // finish.
            val data = uploadDataDao.getAllUploadData()
            data.forEach { currentData ->
                val bytes = fileRepository.readBytes(currentData.dataPath)

                // Each row's bytes are read from its file and replayed with its stored ids,
                // converted parameters and location. An exception from the read, the upload or the
                // deletions ends the pass, and rows not yet reached stay queued.
                val result = uploadLogData(
                    accidentId = currentData.accidentId,
                    rideId = currentData.rideId,
                    data = bytes,
                    param = currentData.param.toSubmitParam(),
                    location = currentData.location?.toLocationData(),
                    cached = true,
                )

                // Only a successful upload deletes its own row and file; other rows of the same
                // accident stay. Failed uploads leave the entry untouched.
                result.onSuccess {
                    // Deletion here goes by the row's own id, whereas deleteData removes every row
                    // of a local accident id.
                    fileRepository.remove(currentData.dataPath)
                    uploadDataDao.deleteDataById(currentData.id)
                }
            }

        }.invokeOnCompletion {
            // Reached once every entry has been tried or the pass has ended on an error, so a new
            // call during the loop is ignored.
            isUploadSavedDataInProgress = false
        }
    }
}
