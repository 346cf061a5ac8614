/*
 * Result type where Success carries a FileSave and Error carries no details.
 */
package com.weldetro.smartset.network

sealed class LatestFwInfoStates {
    data class Success(val fileSave: FileSave): LatestFwInfoStates()
    object Error : LatestFwInfoStates()
}
