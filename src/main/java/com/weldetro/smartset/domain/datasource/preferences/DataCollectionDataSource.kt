/*
 * Reads and sets one Boolean flag for whether data collection is enabled.
 */
package com.weldetro.smartset.domain.datasource.preferences

interface DataCollectionDataSource {

    fun isEnabled(): Boolean

    fun setAvailability(available: Boolean)

}
