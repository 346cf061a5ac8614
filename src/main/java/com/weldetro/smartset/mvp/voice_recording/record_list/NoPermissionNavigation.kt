/*
 * Tells the no-permission UI whether it may still request permissions, or which permissions to ask
 * for now.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list

import com.weldetro.smartset.utils.PermissionType

sealed class NoPermissionNavigation {
    object CanNotAskPermission : NoPermissionNavigation()
    object CanAskPermission : NoPermissionNavigation()
    class AskPermissions(val permissions: List<PermissionType>) : NoPermissionNavigation()
}
