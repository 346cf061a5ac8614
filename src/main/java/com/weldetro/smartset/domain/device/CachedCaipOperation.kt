/*
 * Wraps an Operation with a device serial number, a retry count that defaults to zero and an
 * optional callback.
 */
package com.weldetro.smartset.domain.device

import com.weldetro.smartset.base.operations.Operation

data class CachedCaipOperation(
    val operation: Operation,
    val serialNumber: String,
    val retryCount: Int = 0,
    var callback: (() -> Unit)? = null
)
