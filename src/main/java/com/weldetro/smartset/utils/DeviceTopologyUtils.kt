/*
 * Decides whether the unicast intercom rider counts as in range, with a stricter rule for the
 * CAIP9 connection type.
 */
package com.weldetro.smartset.utils

import com.weldetro.bluetooth.CAIPType
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember

object DeviceTopologyUtils {

    fun checkIfUnicastMemberIsOnRange(onRangeRiders: List<Int>, unicastRider: IntercomGroupMember?): Boolean {
        val unicastInRange = onRangeRiders.contains(unicastRider?.memberId)
        // For CAIP9, at least two riders must be in range, so [5] with rider 5 gives false and [5,
        // 7] gives true; a null rider never matches.
        return if (Device.caipType == CAIPType.CAIP9) onRangeRiders.size > 1 && unicastInRange else unicastInRange
    }

}
