/*
 * Converts accident data between domain models and their Parcel counterparts. Each accident maps
 * field by field, and its algorithm list is converted one element at a time. Each algorithm's
 * optional file and the accident timer and accident state are converted the same way. The
 * arguments are positional, so the constructor order of each pair must stay in step.
 */
package com.weldetro.crash_detect.presentation.models.mapping

import com.weldetro.crash_detect.domain.models.crash.AccidentState
import com.weldetro.crash_detect.domain.models.crash.orDefault
import com.weldetro.crash_detect.domain.models.ride.accident.Accident
import com.weldetro.crash_detect.domain.models.ride.accident.AccidentTimer
import com.weldetro.crash_detect.domain.models.ride.accident.algorithm.AccidentFile
import com.weldetro.crash_detect.domain.models.ride.accident.algorithm.Algorithm
import com.weldetro.crash_detect.presentation.models.accident.ParcelAccident
import com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentFile
import com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentTimer
import com.weldetro.crash_detect.presentation.models.accident.ParcelAlgorithm
import com.weldetro.crash_detect.presentation.models.crash.ParcelAccidentState

/**
 * The accident fields are passed straight across, and only the algorithm list needs converting.
 */
fun ParcelAccident.toAccident(): Accident = Accident(
    id,
    rideId,
    deviceSerial,
    status,
    isContactsNotified,
    cancellation,
    createdAt,
    fromParcelAlgorithms(algorithms)
)

/**
 * A null parcel list becomes an empty list, because the safe call skips the loop. The domain
 * Accident therefore always gets a non-null list.
 */
private fun fromParcelAlgorithms(parcelAlgorithms: List<ParcelAlgorithm>?): List<Algorithm> {
    val algorithms = mutableListOf<Algorithm>()
    parcelAlgorithms?.forEach {
        algorithms.add(it.toAlgorithm())
    }

    return algorithms
}

/**
 * A missing file stays null rather than becoming an empty AccidentFile.
 */
private fun ParcelAlgorithm.toAlgorithm(): Algorithm = Algorithm(
    type,
    executed,
    file?.toAccidentFile(),
    result,
    resultType
)

fun Accident.toParcel(): ParcelAccident = ParcelAccident(
    id,
    rideId,
    deviceSerial,
    status,
    isContactsNotified,
    cancellation,
    createdAt,
    toParcelAlgorithms(algorithms)
)

/**
 * Keeps the input order, and an empty list gives an empty list.
 */
fun List<Accident>.toParcels(): List<ParcelAccident> {
    val parcelAccidents = mutableListOf<ParcelAccident>()

    this.forEach {
        parcelAccidents.add(it.toParcel())
    }

    return parcelAccidents
}

private fun toParcelAlgorithms(algorithms: List<Algorithm>): List<ParcelAlgorithm> {
    val parcelAlgorithms = mutableListOf<ParcelAlgorithm>()
    algorithms.forEach {
        parcelAlgorithms.add(it.toParcel())
    }

    return parcelAlgorithms
}

private fun Algorithm.toParcel(): ParcelAlgorithm = ParcelAlgorithm(
    type,
    executed,
    file?.toParcel(),
    result,
    resultType
)

/**
 * ParcelAccidentFile <--> AccidentFile
 * **/

fun ParcelAccidentFile.toAccidentFile(): AccidentFile = AccidentFile(
    name,
    path,
    size,
)

/**
 * Builds the parcel file from name, path and size in that order, the reverse of toAccidentFile.
 */
fun AccidentFile.toParcel(): ParcelAccidentFile = ParcelAccidentFile(
    name,
    path,
    size,
)


/**
 * ParcelAccidentState <--> AccidentState
 * **/

fun ParcelAccidentState.fromParcel(): AccidentState = AccidentState.fromInt(value).orDefault()

/**
 * A state value with no parcel match falls back to UNKNOWN instead of null. For example, a value
 * that only the domain enum defines comes out as UNKNOWN.
 */
fun AccidentState.toParcel(): ParcelAccidentState = ParcelAccidentState.fromInt(value) ?: ParcelAccidentState.UNKNOWN

/**
 * ParcelAccidentTimer <--> AccidentTimer
 * **/

fun AccidentTimer.toParcel(): ParcelAccidentTimer =
    ParcelAccidentTimer(accidentId, tick, isFinished)

fun ParcelAccidentTimer.fromParcel(): AccidentTimer =
    AccidentTimer(accidentId, tick, isFinished)
