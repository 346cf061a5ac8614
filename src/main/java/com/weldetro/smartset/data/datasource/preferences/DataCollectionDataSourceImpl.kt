/*
 * Keeps one on/off flag for data collection in SharedPreferences, read by isEnabled and written by
 * setAvailability under the same key.
 */
package com.weldetro.smartset.data.datasource.preferences

import android.content.SharedPreferences

import com.weldetro.smartset.domain.datasource.preferences.DataCollectionDataSource
import com.weldetro.smartset.utils.get
import com.weldetro.smartset.utils.set

class DataCollectionDataSourceImpl(private val preferences: SharedPreferences) :
    DataCollectionDataSource {

    override fun isEnabled(): Boolean {
        // A missing key counts as enabled, so collection stays on until setAvailability(false) is
        // called.
        return preferences.get("key-data-collection-availability", true)
    }

    override fun setAvailability(available: Boolean) {
        preferences.set("key-data-collection-availability", available)
    }
}

private const val KEY_DATA_COLLECTION_AVAILABILITY = "key-data-collection-availability"
