/*
 * Defines the Room table upload_data, where each row pairs nullable local and plain accident and
 * ride identifiers with a data path, submit parameters and an optional location. The timestamp
 * defaults to the creation time. The id defaults to 0, which Room treats as unset and replaces
 * with a generated key on insert. Equality and hashing use the same nine fields, so they stay
 * consistent.
 */
package com.weldetro.crash_detect.data.datasource.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "upload_data")
data class UploadDataModel(
    val localAccidentId: String?,
    val localRideId: String?,
    val accidentId: String?,
    val rideId: String?,
    val dataPath: String,
    val param: SubmitDataModel,
    val location: LocationDataModel?,
    val timestamp: Long = System.currentTimeMillis(),
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
) {
    /**
     * Leaves out the local identifiers and the timestamp, so two unequal rows can print the same
     * text.
     */
    override fun toString(): String {
        return "$id, $accidentId, $rideId, $param, $location, $dataPath"
    }

    // Equal only to instances of exactly the same class, not subclasses
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UploadDataModel

        if (localAccidentId != other.localAccidentId) return false
        if (localRideId != other.localRideId) return false
        if (accidentId != other.accidentId) return false
        if (rideId != other.rideId) return false
        if (dataPath != other.dataPath) return false
        if (param != other.param) return false
        if (location != other.location) return false
        // Timestamp is compared too, so rows with the same content created in different
        // milliseconds are unequal.
        if (timestamp != other.timestamp) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        var result = localAccidentId?.hashCode() ?: 0
        result = 31 * result + (localRideId?.hashCode() ?: 0)
        result = 31 * result + (accidentId?.hashCode() ?: 0)
        result = 31 * result + (rideId?.hashCode() ?: 0)
        result = 31 * result + dataPath.hashCode()
        result = 31 * result + param.hashCode()
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + id
        return result
    }
}
