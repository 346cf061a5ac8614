/*
 * Outcome of a ride data sync or upload, with NONE as idle.
 */
package com.weldetro.smartset.device.services.data_collection

enum class CollectionResult { SUCCESS, FAILURE, NONE, RETRY }
