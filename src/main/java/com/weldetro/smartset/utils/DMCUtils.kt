/*
 * Reports DMC state as yes/no answers by reading the shared Device services each time a getter or
 * function is called, so nothing is cached. Each check combines a condition from the older
 * dmcService, config or topology source with one from dmcServiceNew, and either source alone can
 * make the result true.
 */
package com.weldetro.smartset.utils

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcPrivateChatPlusState
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomType
import com.weldetro.smartset.device.Device

class DMCUtils {

    /**
     * isEnabled is true when the config flag is set or the intercom type is either of the two DMC
     * group types.
     */
    object DmcModeEnabled {

        /**
         * Returns true if the device DMC mode is enabled.
         *
         */
        val isEnabled get() =
            Device.deviceConfigsService.isDMCModeEnabled ||
                    Device.intercomTypeService.intercomType == IntercomType.DMC_PRIVATE_GROUP ||
                    Device.intercomTypeService.intercomType == IntercomType.DMC_PUBLIC_GROUP

    }

    /**
     * isActive compares against true, so a null groupInfo or null capabilities counts as an
     * inactive group.
     */
    object DMCGroup {

        /**
         * Returns true if DMC group is active.
         *
         */
        val isActive get() =
            Device.dmcService.hasActiveDMCGroup || Device.dmcServiceNew.groupInfoService.groupInfo?.dmcGroupCapabilities?.isGroupStateValid() == true

    }

    object DMCPrivateChat {

        /**
         * Returns true if DMC PrivateChat is active.
         *
         */
        val hasActive get() =
            Device.dmcService.dmcUnicastService.isUnicastStateActive ||
            Device.dmcServiceNew.privateChatPlusStateService.privateChatStateFlow.value.state == DmcPrivateChatPlusState.START


    }


    object DMCTopology {

        /**
         *
         * Returns true if a group member is in range.
         */
        fun isAnyoneInRange(): Boolean {
            // Riders reported by the topology service decide first. Member states with isActive
            // are checked only when that list is empty. For example, no riders in range but one
            // active member still gives true.
            val onlyRidersInRange = Device.topologyService.ridersInRange
            var isAnyoneInRange: Boolean
            if (onlyRidersInRange.isEmpty()) {
                val activeRiders = Device.dmcServiceNew.memberStateService.memberStateFlow.value.filter {
                    it.isActive
                }
                isAnyoneInRange =  !(activeRiders.isEmpty())
            }
            else isAnyoneInRange = true

            return isAnyoneInRange
        }

    }



}
