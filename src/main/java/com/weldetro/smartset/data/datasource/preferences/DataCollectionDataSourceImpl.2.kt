package com.weldetro.smartset.data.datasource.preferences

/**
 * Preference key for data collection availability; renaming it orphans any value already saved
 * under the old key.
 */
private const val KEY_DATA_COLLECTION_AVAILABILITY = "key-data-collection-availability"
