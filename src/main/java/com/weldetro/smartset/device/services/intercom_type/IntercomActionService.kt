/*
 * Holds the latest intercom action and publishes each change through the base class's live-data
 * update, so intercomAction and observers see the same value.
 */
package com.weldetro.smartset.device.services.intercom_type

import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomAction
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomType
import com.weldetro.smartset.device.services.IService

class IntercomActionService : IService.Base<IntercomAction>() {

    /**
     * Only handleState writes this, which keeps it in step with what was published.
     */
    var intercomAction: IntercomAction? = null
        private set

    /**
     * Null is accepted and published too; that is how the state is cleared.
     */
    fun handleState(state: IntercomAction?) {
        intercomAction = state
        updateLiveData(state)
    }

    // The intercom type is currently ignored; the action state is always reset.
    fun setDefaultActionStateByIntercomType(intercomType: IntercomType? = null) {
        handleState(null)
    }
}
