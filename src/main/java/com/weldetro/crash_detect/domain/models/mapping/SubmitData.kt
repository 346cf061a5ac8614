/*
 * Maps submission metadata and locations between database models and domain objects, copying
 * fields by position.
 */
package com.weldetro.crash_detect.domain.models.mapping

import com.weldetro.crash_detect.data.datasource.database.models.LocationDataModel
import com.weldetro.crash_detect.data.datasource.database.models.SubmitDataModel
import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.ride.accident.param.SubmitDataParam
import com.weldetro.crash_detect.domain.models.tlv.TlvType

internal fun SubmitDataModel.toSubmitParam() =
    SubmitDataParam(
        tlvVersion,
        phoneModel,
        mockAlgResult,
        startRecUtc,
        stopRecUtc,
        uploadTimestamp
    )

/**
 * The arguments are positional, so they must follow the SubmitDataModel constructor order.
 * Otherwise two fields of the same type could swap without a compile error.
 */
internal fun SubmitDataParam.toSubmitModel() =
    SubmitDataModel(
        tlvVersion,
        phoneModel,
        mockAlgResult,
        startRecUtc,
        stopRecUtc,
        uploadTimestamp
    )

/**
 * The model has no time or speed, so each result gets timestamp 0, type LOCATION and zero for
 * every speed field.
 */
internal fun LocationDataModel.toLocationData() =
    LocationData(
        timestamp = 0,
        type = TlvType.LOCATION,
        latitude = latitude,
        longitude = longitude,
        altitude = altitude
    )

/**
 * Only latitude, longitude and altitude are stored. The timestamp, type and all speed values are
 * dropped.
 */
internal fun LocationData.toLocationDataModel() =
    LocationDataModel(
        latitude,
        longitude,
        altitude
    )
