/*
 * Receives the outcome of an Operation: onSuccess or onError.
 */
package com.weldetro.smartset.base.operations

interface OperationCallback {

    fun onSuccess()

    fun onError()

}
