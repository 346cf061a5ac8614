/*
 * Tracks the current intercom type, resets intercom action defaults when it changes, and publishes
 * it through the typed base holder.
 */
package com.weldetro.smartset.device.services

import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomType
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.intercom_type.IntercomActionService

class IntercomTypeService : IService.Base<IntercomType?> (){

    var intercomType: IntercomType? = null
        private set

    val actionService = IntercomActionService()

    fun handleState(intercomType: IntercomType?){
        // Action defaults are reset only when the type actually changes, so a repeated type keeps
        // the current action state.
        if(this.intercomType != intercomType)
        {
            this.intercomType = intercomType
            actionService.setDefaultActionStateByIntercomType(intercomType)
        }
        // Member state is cleared and live data is published on every call, even when the type is
        // unchanged.
        Device.dmcServiceNew.clearMembersState()

        updateLiveData(intercomType)
    }

    fun clearActionState(){
        actionService.setDefaultActionStateByIntercomType()
    }
}
