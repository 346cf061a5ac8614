/*
 * Declares the calls the DMC intercom presenter uses to render state: group capacity and name,
 * bridge availability and toggle state, private chat button state and member, and the hint
 * message. The presenter calls these from its LiveData observers whenever device state changes.
 */
package com.weldetro.smartset.mvp.active_call.dmc

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.PrivateChatState

interface IIntercomView : IBaseView {
    fun updateUIWithCurrentGroupCapacity(capacity: Int?)

    fun noAvailableCurrentGroup()

    fun updateUiWithGroupName(name: String?)

    fun showUnicastErrorDialog(unicastName: String?)

    fun updateBridgeAvailabilityState(isBridgeAvailable: Boolean)

    fun updatePrivateChatButtonState(buttonState: PrivateChatState)

    fun updatePrivateChatButtonWithMember(groupMember: IntercomGroupMember?)

    fun updateBridgeButtonState(isBridgeActive: Boolean)

    fun showHintMessageForActiveChats(state: ActiveState)

    fun showBridgeErrorDialog()
}
