/*
 * Turns a scanned QR code into a group lookup and reports the result as one navigation event. The
 * group id is cut from the code and passed with the current device's serial to the group-details
 * use case. Success and each error map to a ScanQrCodeNavigation sent through a channel, while
 * isLoading stays true for the length of a lookup.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.scan_qr

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.mvp.intercom_new.model.joinGroupInfo
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.usecase.get_details.GetGroupDetailsUseCase
import com.pelrorel.voip.infrastructure.error.IntercomError

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ScanQrCodeViewModel(
    private val getGroupDetails: GetGroupDetailsUseCase,
    private val currentDeviceDataHolder: CurrentDeviceDataHolder,
) : ViewModel() {

    /**
     * A default Channel hands each event to a single collector, and send suspends until that
     * collector receives it.
     */
    private val _navigation = Channel<ScanQrCodeNavigation>()
    val navigation: Flow<ScanQrCodeNavigation> = _navigation.receiveAsFlow()

    private val _isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isLoading: Flow<Boolean> = _isLoading

    /**
     * A null code does nothing. For "x?g=42" the id is "42", and a code with no '=' is used whole.
     */
    fun handleQrCodeFound(qrCode: String?) {
        // The group id is the text after the last '=' of the scanned code
        qrCode?.split("=")?.lastOrNull()?.let { groupId ->
            viewModelScope.launch {
                // A scan that arrives while a lookup runs is dropped, so repeated frames of one
                // code start only one request.
                if (_isLoading.value) return@launch

                _isLoading.emit(true)
                getGroupDetails.execute(
                    deviceSerial = currentDeviceDataHolder.getCurrentDevice()?.serialNumber,
                    remoteGroupId = groupId
                ).fold(
                    ifRight = { groupInfo ->
                        _navigation.send(
                            ScanQrCodeNavigation.JoinTheGroup(groupInfo.joinGroupInfo)
                        )
                    },
                    ifLeft = { error ->
                        when (error) {
                            IntercomError.Generic.HasNoInternet -> {
                                _navigation.send(ScanQrCodeNavigation.HasNoInternet {
                                    // The retry re-parses the original code, and it is ignored if
                                    // another lookup is still loading.
                                    handleQrCodeFound(qrCode = qrCode)
                                })
                            }

                            IntercomError.Generic.Unknown -> {
                                _navigation.send(ScanQrCodeNavigation.UnknownError)
                            }

                            is IntercomError.Specific<*> -> {
                                // The cast needs the cause to be a GroupError, and any other cause
                                // throws here.
                                when (error.cause as GroupError) {
                                    GroupError.GroupIsFull -> {
                                        _navigation.send(ScanQrCodeNavigation.UnknownError)
                                    }

                                    GroupError.NotFound -> {
                                        _navigation.send(ScanQrCodeNavigation.GroupNotFound)
                                    }
                                }
                            }
                        }
                    }
                )
                // Send suspends until the event is received, so loading clears only after the
                // screen takes the event.
                _isLoading.emit(false)
            }
        }
    }
}
