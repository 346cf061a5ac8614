/*
 * Converts ride responses into domain rides, and ride parameters into network request bodies. Each
 * ride's accident list is built through the Accident mappers. Missing dates and user ids are
 * filled with fixed values instead of staying null.
 */
package com.weldetro.crash_detect.data.mapping

import com.weldetro.crash_detect.data.datasource.network.models.request.AlgorithmBody
import com.weldetro.crash_detect.data.datasource.network.models.request.CompleteRideBody
import com.weldetro.crash_detect.data.datasource.network.models.request.CreateRideBody
import com.weldetro.crash_detect.data.datasource.network.models.request.DeviceBody
import com.weldetro.crash_detect.data.datasource.network.models.request.PhoneBody
import com.weldetro.crash_detect.data.datasource.network.models.response.AccidentResponse
import com.weldetro.crash_detect.data.datasource.network.models.response.RideResponse
import com.weldetro.crash_detect.domain.models.ride.Ride
import com.weldetro.crash_detect.domain.models.ride.RideInfo
import com.weldetro.crash_detect.domain.models.ride.accident.Accident
import com.weldetro.crash_detect.domain.models.ride.param.Algorithm
import com.weldetro.crash_detect.domain.models.ride.param.CreateRideParam
import com.weldetro.crash_detect.domain.models.ride.param.DeviceInfo
import com.weldetro.crash_detect.domain.models.ride.param.Phone

import java.util.Date

/**
 * A null response list gives an empty mutable list.
 */
internal fun List<RideResponse>?.toRides() = mutableListOf<Ride>().apply {
    this@toRides?.forEach { add(it.toRide()) }
}

/**
 * The four dates fall back to Date(0L) when null, the epoch at 1970-01-01T00:00:00Z, and a null
 * userId becomes an empty string.
 */
internal fun RideResponse.toRide() = Ride(
    id = id,
    created = created.orDefault(),
    updated = updated.orDefault(),
    userId = userId.orEmpty(),
    status = status,
    started = started.orDefault(),
    completed = completed.orDefault(),
    accidents = accidents.toAccidents()
)

internal fun List<AccidentResponse>?.toAccidents() = mutableListOf<Accident>().apply {
    this@toAccidents?.forEach { add(it.toAccident()) }
}

/**
 * Date(0L) is zero milliseconds since the epoch.
 */
private fun Date?.orDefault() = this ?: Date(0L)

/**
 * completedBy is sent by enum constant name, so renaming a constant changes the request value.
 */
internal fun RideInfo.toBody() = CompleteRideBody(
    distance = distance,
    duration = duration,
    completedBy = completedBy.name
)

/**
 * Like completedBy, mode is sent by its enum constant name. A null deviceInfo leaves deviceBody
 * null, while algorithm and phone are always mapped.
 */
internal fun CreateRideParam.toBody() = CreateRideBody(
    mode = mode.name,
    deviceBody = deviceInfo?.toBody(),
    algorithm = algorithm.toBody(),
    phone = phone.toBody()
)

internal fun DeviceInfo.toBody() = DeviceBody(
    serial = serial,
    fwVersion = fwVersion
)

internal fun Algorithm.toBody() = AlgorithmBody(
    version = version,
    imuVersion = imuVersion
)

/**
 * Builds the same AlgorithmBody as toBody with identical fields.
 */
internal fun Algorithm.toRequest() = AlgorithmBody(
    version = version,
    imuVersion = imuVersion
)

internal fun Phone.toBody() = PhoneBody(
    model = model,
    androidVersion = androidVersion
)
