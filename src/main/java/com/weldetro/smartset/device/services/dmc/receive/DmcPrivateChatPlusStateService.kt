/*
 * Exposes private chat info as a read-only state flow that starts at a default PrivateChatInfo.
 * handleState skips a value equal to the current one, and clear restores the default.
 */
package com.weldetro.smartset.device.services.dmc.receive

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.PrivateChatInfo
import com.weldetro.smartset.device.services.IService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DmcPrivateChatPlusStateService :
    IService.Base<DmcPrivateChatPlusStateService>() {
    private val _privateChatStateFlow = MutableStateFlow(PrivateChatInfo())
    val privateChatStateFlow = _privateChatStateFlow as StateFlow<PrivateChatInfo>

    fun handleState(privateChatInfo: PrivateChatInfo) {
        if (privateChatInfo != _privateChatStateFlow.value)
            _privateChatStateFlow.tryEmit(privateChatInfo)
    }

    fun clear() {
        _privateChatStateFlow.tryEmit(PrivateChatInfo())
    }
}
