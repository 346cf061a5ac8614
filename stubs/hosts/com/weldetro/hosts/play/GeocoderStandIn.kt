/*
 * Host stand-in for the phone's geocoder (android.location.Geocoder, whose provider on a phone is
 * Play services' location service): a fix within 50 km of a place the phone knows ([addPlace])
 * gets that place's address, its country; any other fix gets no address. A test or the start
 * command names this shadow in its @Config(shadows = ...).
 */
package com.weldetro.hosts.play

import android.location.Address
import android.location.Geocoder
import android.location.Location
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(Geocoder::class)
class GeocoderStandIn {

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = places
        .map { it to FloatArray(1).also { d -> Location.distanceBetween(latitude, longitude, it.latitude, it.longitude, d) }[0] }
        .filter { it.second < 50_000 }.sortedBy { it.second }.take(maxResults).map { it.first }

    companion object {
        private val places = CopyOnWriteArrayList<Address>()

        @JvmStatic
        @Implementation
        fun isPresent() = true

        /** The place at [latitude], [longitude] lies in the country [countryCode] (ISO 3166, e.g. US). */
        fun addPlace(latitude: Double, longitude: Double, countryCode: String) {
            places += Address(Locale.ROOT).apply {
                this.latitude = latitude
                this.longitude = longitude
                this.countryCode = countryCode.uppercase(Locale.ROOT)
                countryName = Locale("", this.countryCode).displayCountry
            }
        }
    }
}
