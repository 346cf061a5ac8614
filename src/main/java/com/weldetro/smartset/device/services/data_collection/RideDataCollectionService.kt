package com.weldetro.smartset.device.services.data_collection

private const val TAG = "RideDataCollectionService"
/**
 * Fixed at 2 and private to this file, so only this service depends on it.
 */
private const val PACKAGES_PER_RIDE_PHASE_1 = 2
