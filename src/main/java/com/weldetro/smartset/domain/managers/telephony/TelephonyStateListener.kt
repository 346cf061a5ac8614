/*
 * Base class for a call-state listener whose setup and teardown only happen when phone-state read
 * permission is already granted. Subclasses provide the state flow, the last seen state and the
 * register/unregister hooks. Callers call init before observing the flow and destroy when they are
 * done.
 */
package com.weldetro.smartset.domain.managers.telephony

import com.weldetro.smartset.domain.managers.permission.PermissionManager
import com.weldetro.smartset.utils.PermissionType
import kotlinx.coroutines.flow.Flow

abstract class TelephonyStateListener(
    private val permissionManager: PermissionManager
) {

    companion object {
        const val TAG = "TelephonyStateListener"
        val REQUIRED_PERMISSIONS = listOf(PermissionType.READ_PHONE_STATE)
    }

    abstract val callState: Flow<CallState>
    abstract var currentCallState: CallState?
    abstract fun registerListeners()
    abstract fun unregisterListeners()

    fun init() {
        onGrantedPermissions(REQUIRED_PERMISSIONS) {
            registerListeners()
        }
    }

    /**
     * The permission check also gates teardown: if permission is missing at this point,
     * unregisterListeners is not called.
     */
    fun destroy() {
        onGrantedPermissions(REQUIRED_PERMISSIONS) {
            unregisterListeners()
        }
    }

    /**
     * Runs the block only when every listed permission is granted. It never requests permissions.
     */
    private fun onGrantedPermissions(permissions: List<PermissionType>, block: () -> Unit) {
        if (permissionManager.hasPermissions(permissions)) {
            block()
        }
    }

}
