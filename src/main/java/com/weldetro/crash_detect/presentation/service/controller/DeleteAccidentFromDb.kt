/*
 * Deletes a stored accident by local id; a null id does nothing.
 */
package com.weldetro.crash_detect.presentation.service.controller

internal suspend fun CrashDetectionControllerImpl.deleteAccidentFromDb(localId:String?) {
    if (localId!=null){
        accidentRepository.deleteData(localId)
    }
}
