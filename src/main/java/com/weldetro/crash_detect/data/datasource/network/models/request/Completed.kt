/*
 * Who ended a ride; CompleteRideBody.completedBy is a plain String, not this type.
 */
package com.weldetro.crash_detect.data.datasource.network.models.request

enum class Completed {
    BY_USER,
    BY_APP
}
