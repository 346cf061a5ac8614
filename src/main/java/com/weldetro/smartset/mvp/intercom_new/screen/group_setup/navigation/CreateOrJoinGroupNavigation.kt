/*
 * Closed set of navigation commands for the create-or-join-group flow; since the class is sealed,
 * a `when` over it can cover every case without an else branch, and the data cases carry what
 * their destination needs.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group_setup.navigation

import com.weldetro.smartset.device.services.configs.DeviceType
import com.pelrorel.voip.core.group.domain.IntercomType

sealed class CreateOrJoinGroupNavigation {
    data object OpenQrScanner : CreateOrJoinGroupNavigation()
    data object OpenGroupList : CreateOrJoinGroupNavigation()
    /**
     * Both fields take part in data-class equality, so two OpenGroup values are equal only when
     * type and id both match.
     */
    data class OpenGroup(val intercomGroupType: IntercomType, val groupId: String) : CreateOrJoinGroupNavigation()
    data class Update(val deviceType: DeviceType) : CreateOrJoinGroupNavigation()
    data object Close : CreateOrJoinGroupNavigation()
    data class GroupCreation(val intercomType: IntercomType) : CreateOrJoinGroupNavigation()
}
