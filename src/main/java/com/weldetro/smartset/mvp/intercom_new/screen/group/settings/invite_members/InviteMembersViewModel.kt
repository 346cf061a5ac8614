/*
 * Backs the invite members screen by watching one group and turning each update into share info, a
 * member count text and a full-group flag, and by turning button taps into one-off navigation
 * events. Group updates flow from the observe use case started in init into three state flows,
 * while navigation goes through a channel that the screen collects. The bridge action reads and
 * writes global Device state: it saves channel A's rider address, then queues a pairing operation
 * on channel A.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.settings.invite_members

import com.weldetro.smartset.device.services.configs.DeviceType
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.R
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.mvp.intercom_new.component.share.GroupShareInfo
import com.weldetro.smartset.mvp.intercom_new.component.share.getShareInfo
import com.weldetro.smartset.mvp.intercom_new.model.GroupRef
import com.weldetro.smartset.operations.bluetooth.PairChannelOperation
import com.weldetro.smartset.utils.preferences.BluetoothIntercomPreferences
import com.weldetro.smartset.utils.voip.StringSource
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.usecase.ObserveGroupUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class InviteMembersViewModel(
    private val groupRef: GroupRef,
    private val currentDeviceDataHolder: CurrentDeviceDataHolder,
    private val bluetoothIntercomPreferences: BluetoothIntercomPreferences,
    observeGroupUseCase: ObserveGroupUseCase
) : ViewModel() {

    private val _groupShareInfo = MutableStateFlow<GroupShareInfo?>(null)
    val groupShareInfo: Flow<GroupShareInfo?> = _groupShareInfo

    /**
     * Rendezvous channel exposed through receiveAsFlow, so each event reaches a single collector
     * and is not replayed to collectors that start later.
     */
    private val _navigation = Channel<InviteMembersNavigation>()
    val navigation = _navigation.receiveAsFlow()

    private val _availableMembersCountText = MutableStateFlow<StringSource>(StringSource.PlainText())
    val availableMembersCountText: Flow<StringSource> = _availableMembersCountText

    /**
     * Starts true, so the group counts as full until the first group info arrives; for example, 4
     * of 4 members gives true and 3 of 4 gives false.
     */
    private val _isMaxMembersCountReached = MutableStateFlow(true)
    val isMaxMembersCountReached: Flow<Boolean> = _isMaxMembersCountReached

    init {
        observeGroupUseCase
            .execute(groupRef.id)
            .onEach { groupInfo ->

                if (groupInfo == null) {
                    emit(InviteMembersNavigation.Dismiss)
                } else {

                    _groupShareInfo.emit(groupInfo.getShareInfo())
                    _availableMembersCountText.emit(groupInfo.getAvailableMembersText())
                    _isMaxMembersCountReached.emit(groupInfo.maxSize <= groupInfo.size)
                }
            }
            .catch {
                Log.e("InviteMembersViewModel", "$it")
                emit(InviteMembersNavigation.UnknownError)
            }
            .launchIn(viewModelScope)
    }

    private fun isDeviceConnected() = Device.connectionService.connectionState == ConnectionState.CONNECTED

    /**
     * Sends from a new coroutine so callers need not suspend, since send waits until the screen
     * collects the event.
     */
    private fun emit(navigation: InviteMembersNavigation): Job =
        viewModelScope.launch {
            _navigation.send(navigation)
        }

    fun onShareButtonClicked() {

        emit(InviteMembersNavigation.InviteMembers(groupRef))
    }

    fun onBridgeButtonClicked() {

        emit(InviteMembersNavigation.PairingBridgeDialog)

        if (isDeviceConnected()) {

            Device
                .bluetoothIntercomService
                .connectedChannels
                .find { it.channel == BluetoothChannel.A }
                ?.let { rider ->
                    val currentBtAddress =
                        if (rider.isRiderEmpty()) null
                        else
                            rider.btAddress

                    bluetoothIntercomPreferences.putLastRiderBluetoothAddress(currentBtAddress ?: "")
                }

            pairBridge()

        } else {
            emit(InviteMembersNavigation.NeedConnectedDeviceDialog(currentDeviceDataHolder.getLastDeviceType() ?: DeviceType.unknown))
        }
    }

    /**
     * Closes the screen and queues pairing on channel A; the pairing result is not awaited here.
     */
    private fun pairBridge() {

        emit(InviteMembersNavigation.Dismiss)
        Device.putOperationInQueue(
            PairChannelOperation(
                BluetoothChannel.A,
                true
            )
        )
    }

    fun getBluetoothNameByChannel(channel: BluetoothChannel) =
        bluetoothIntercomPreferences.getSavedNameOfChannelOrGetDefault(channel)


    /**
     * Passes size first and maxSize second to the resource, so a group with 3 of 8 members formats
     * with 3 and 8.
     */
    private fun GroupInfo.getAvailableMembersText() = StringSource.NumericResourceText(
        R.string.dmcBoostInviteFriendsMembers,
        arrayOf<Number>(size, maxSize)
    )

    companion object {
        const val ARG_GROUP_REF = "ARG_GROUP_REF"
    }
}
