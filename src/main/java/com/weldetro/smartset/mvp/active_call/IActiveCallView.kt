/*
 * The screen contract that ActiveCallPresenter drives: a flag for whether intercom controls apply,
 * and call-state updates whose direction may be null.
 */
package com.weldetro.smartset.mvp.active_call

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallDirection
import com.weldetro.smartset.base.view.CallState
import com.weldetro.smartset.base.view.IBaseView

interface IActiveCallView : IBaseView {
    fun deviceSupportIntercom(support: Boolean)
    fun updateCallState(callState: CallState, callDirection: MobileCallDirection?)
}
