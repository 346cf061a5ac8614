/*
 * Bundles the service's settings and live state into one mutable record that Gson can write to and
 * read from JSON. That state covers the start action, logging and demo flags, service mode, the
 * current ride, accident and activity, sensor config, and notification and channel data. Each
 * property carries an explicit snake_case key, so renaming a Kotlin property leaves the JSON
 * format unchanged. Changing a key string, however, stops JSON written with the old key from
 * filling that property.
 */
package com.weldetro.crash_detect.data.managers.state.models

import com.weldetro.crash_detect.data.managers.notification.models.GenericChannelSerializable
import com.weldetro.crash_detect.data.managers.notification.models.GenericNotificationSerializable
import com.weldetro.crash_detect.domain.models.activity.ActivityState
import com.weldetro.crash_detect.domain.models.activity.enums.ActivityType
import com.weldetro.crash_detect.domain.models.config.Config
import com.weldetro.crash_detect.domain.models.crash.AccidentState
import com.weldetro.crash_detect.domain.models.mock.MockAlgResult
import com.weldetro.crash_detect.domain.models.ride.Ride
import com.weldetro.crash_detect.domain.models.ride.RideInfo
import com.weldetro.crash_detect.domain.models.ride.accident.Accident
import com.weldetro.crash_detect.domain.models.ride.param.DeviceInfo
import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson builds the
 * object with it and then sets only the keys it finds, so any absent key keeps its default. For
 * example, JSON lacking "user_activity_triggers" yields a list holding just IN_VEHICLE. Two keys
 * differ from their property names: currentActivityState maps to "current_activity" and
 * currentConfig maps to "current_sensors_config".
 */
data class ServiceConfigurationSerializable(

    @SerializedName("start_action") var startAction: String = "",

    @SerializedName("save_logs_locally") var saveLogsLocally: Boolean = false,
    @SerializedName("enable_user_logs") var enableUserLogs: Boolean = false,

    @SerializedName("demo_mode_enabled") var demoModeEnabled: Boolean = false,

    @SerializedName("data_collection_start_time") var dataCollectionStartTime: Long = 0,

    @SerializedName("output_filename") var outputFilename: String = "",

    @SerializedName("device_info") var deviceInfo: DeviceInfo? = null,
    @SerializedName("log_suffix") var logSuffix: String? = null,

    @SerializedName("service_mode") var serviceMode: ServiceMode = ServiceMode.AUTO,
    @SerializedName("mock_alg_result") var mockAlgResult: MockAlgResult? = null,
    @SerializedName("current_accident_state") var currentAccidentState: AccidentState = AccidentState.UNKNOWN,
    @SerializedName("current_activity") var currentActivityState: ActivityState? = null,
    @SerializedName("current_accident") var currentAccident: Accident? = null,
    @SerializedName("current_ride") var currentRide: Ride? = null,
    @SerializedName("current_sensors_config") var currentConfig: Config = Config(),
    @SerializedName("user_activity_triggers") var userActivityTriggers: List<ActivityType> = listOf(ActivityType.IN_VEHICLE),
    @SerializedName("upload_in_progress") var uploadInProgress: Boolean = false,
    @SerializedName("accident_suspected") var accidentSuspected: Boolean = false,

    @SerializedName("notification") var notification: GenericNotificationSerializable? = null,
    @SerializedName("channel") var channel: GenericChannelSerializable? = null,

    @SerializedName("current_ride_info") var currentRideInfo: RideInfo? = null
)
