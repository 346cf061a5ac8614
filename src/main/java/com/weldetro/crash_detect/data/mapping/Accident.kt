/*
 * Converts accident data between the network response models and the domain models in both
 * directions. Each accident's algorithm list is rebuilt element by element through private list
 * helpers. When the response is read, missing values are filled in: the ride id, the cancellation
 * reason, and the algorithm list.
 */
package com.weldetro.crash_detect.data.mapping

import com.weldetro.crash_detect.data.datasource.network.models.response.AccidentFileResponse
import com.weldetro.crash_detect.data.datasource.network.models.response.AccidentResponse
import com.weldetro.crash_detect.data.datasource.network.models.response.AlgorithmResponse
import com.weldetro.crash_detect.domain.models.ride.accident.Accident
import com.weldetro.crash_detect.domain.models.ride.accident.algorithm.AccidentFile
import com.weldetro.crash_detect.domain.models.ride.accident.algorithm.Algorithm
import com.weldetro.crash_detect.domain.models.ride.accident.algorithm.enums.orDefault
import com.weldetro.crash_detect.domain.models.ride.accident.status.CancellationReason

/**
 * A null rideId becomes an empty string and a null cancellation becomes UNKNOWN, so the domain
 * Accident never carries null for these two fields.
 */
fun AccidentResponse.toAccident() = Accident(
    id = id,
    rideId = rideId.orEmpty(),
    deviceSerial = deviceSerial,
    status = status,
    isContactsNotified = isContactsNotified,
    cancellation = cancellation ?: CancellationReason.UNKNOWN,
    createdAt = createdAt,
    algorithms = algorithms.toAlgorithms()
)

/**
 * A null list gives an empty mutable list, not null; any other list is mapped one element at a
 * time, keeping its order.
 */
private fun List<AlgorithmResponse>?.toAlgorithms() = mutableListOf<Algorithm>().apply {
    this@toAlgorithms?.forEach { algorithmResponse ->
        add(algorithmResponse.toAlgorithm())
    }
}

/**
 * The file stays null when absent, and result and resultType always pass through orDefault.
 */
private fun AlgorithmResponse.toAlgorithm() = Algorithm(
    type = type,
    executed = executed,
    file = file?.toAccidentFile(),
    result = result.orDefault(),
    resultType = resultType.orDefault()
)

fun AccidentFileResponse.toAccidentFile() = AccidentFile(
    name = name,
    path = path,
    size = size
)

/**
 * Because reading the response already replaced nulls, a round trip sends back an empty rideId and
 * UNKNOWN rather than the nulls that came in.
 */
fun Accident.toResponse() = AccidentResponse(
    id = id, rideId = rideId, deviceSerial = deviceSerial, status = status,
    isContactsNotified = isContactsNotified, cancellation = cancellation,
    createdAt = createdAt, algorithms = algorithms.toResponses()
)

private fun List<Algorithm>?.toResponses() = mutableListOf<AlgorithmResponse>().apply {
    this@toResponses?.forEach { add(it.toResponse()) }
}

private fun Algorithm.toResponse() = AlgorithmResponse(
    type = type, executed = executed, file = file?.toResponse(),
    result = result.orDefault(), resultType = resultType.orDefault()
)

fun AccidentFile.toResponse() = AccidentFileResponse(name, path, size)
