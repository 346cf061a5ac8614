/*
 * Labels which sensor or location source a service data response carries.
 */
package com.weldetro.crash_detect.presentation.service.responses

enum class DataType {

    ACCELEROMETER,
    GYROSCOPE,
    LOCATION,
    ORIENTATION
}
