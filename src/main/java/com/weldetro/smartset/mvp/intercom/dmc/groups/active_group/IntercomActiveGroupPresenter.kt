/*
 * Drives the active intercom group screen by observing device data holders and turning each update
 * into view calls for the member list, group name, capacity, and the mute, bridge and private-chat
 * buttons. Observers are registered in subscribeToUpdates and removed in unsubscribeFromUpdates.
 * User actions become operations put on the Device queue, and their effects come back through the
 * same observers rather than through callbacks. The group name is read and saved through
 * DMCGroupRepository in coroutines. currentGroupID and isPrivateChatSetForAFirstTime are shared
 * between observers so that a private-chat partner is picked automatically at most once per group.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.active_group

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.CAIPType
import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.PaidFeature
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.DMCGroupState
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothChannel
import com.weldetro.smartset.device.services.BluetoothIntercomService
import com.weldetro.smartset.device.services.DMCBridgeService
import com.weldetro.smartset.device.services.DMCService
import com.weldetro.smartset.device.services.DMCUnicastService
import com.weldetro.smartset.device.services.TopologyService
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.ppf.PaidFeaturesConfigService
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember
import com.weldetro.smartset.domain.repository.dmc_group.DMCGroupRepository
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.MuteState
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.PrivateChatState
import com.weldetro.smartset.operations.bluetooth.PairChannelOperation
import com.weldetro.smartset.operations.dmc.DMCBridgeToggleOperation
import com.weldetro.smartset.operations.dmc.DMCMuteGroupToggleOperation
import com.weldetro.smartset.operations.dmc.DMCUnicastOperation
import com.weldetro.smartset.operations.dmc.MobileBridgeToggleOperation
import com.weldetro.smartset.operations.dmc.SetAndStartUnicastMemberOperation
import com.weldetro.smartset.operations.dmc.SetUnicastMemberOperation
import com.weldetro.smartset.operations.dmc.pairing.AddMoreRidersDMCOperation
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.DeviceTopologyUtils
import com.weldetro.smartset.utils.preferences.BluetoothIntercomPreferences

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Most observer updates read live values from Device rather than the value they were handed, so
 * every button reflects the whole device state at that moment.
 */
class IntercomActiveGroupPresenter(private val groupsRepository: DMCGroupRepository, private val bluetoothIntercomPreferences: BluetoothIntercomPreferences) :
    BasePresenter<IActiveGroupView>() {


    companion object {
        /**
         * Group size at or above this count is treated as a full group, and also as the default
         * limit when a member reports no limit.
         */
        const val MAX_POSSIBLE_RIDERS: Int = 15
    }

    /**
     * Last seen group name from the DMC service; a change here re-arms the automatic first
     * private-chat partner selection.
     */
    private var currentGroupID: String? = null
    /**
     * Filled only from a successful repository read or save, and otherwise keeps its previous
     * value.
     */
    var currentGroupName: String? = null

    /**
     * Set true only on a custom Packtalk device whose paid-feature list is empty.
     */
    var isAddPassengerLockedByFeatures: Boolean = false
        private set
    /**
     * Set true only on a custom Packtalk device lacking the Bluetooth intercom mode paid feature.
     */
    var isBridgeLockedByPaidFeature = false
        private set
    /**
     * Cleared once a partner has been auto-selected or the device already reports one, and set
     * again when the group changes.
     */
    private var isPrivateChatSetForAFirstTime = true

    /**
     * Each subscribe here has a matching unsubscribe below, and the two must stay paired so no
     * observer outlives the view.
     */
    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(headsetConfigsObserver)
        Device.dmcService.dmcBridgeService.dmcBridgeDataHolder.subscribeToLiveData(bridgeServiceObserver)
        Device.dmcService.dmcGroupStateService.dmcGroupStateDataHolder.subscribeToLiveData(dmcMuteService)
        Device.topologyService.onRangeTopologyServiceDataHolder.subscribeToLiveData(groupTopologyObserver)
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.subscribeToLiveData(connectedChannelsObserver)
        Device.dmcService.dmcServiceDataHolder.subscribeToLiveData(currentDMCGroupInfoObserver)
        Device.dmcService.dmcUnicastService.dmcPrivateChatDataHolder.subscribeToLiveData(dmcUnicastService)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(headsetConfigsObserver)
        Device.dmcService.dmcBridgeService.dmcBridgeDataHolder.unsubscribeFromLiveData(bridgeServiceObserver)
        Device.dmcService.dmcServiceDataHolder.unsubscribeFromLiveData(currentDMCGroupInfoObserver)
        Device.topologyService.onRangeTopologyServiceDataHolder.unsubscribeFromLiveData(groupTopologyObserver)
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.unsubscribeFromLiveData(connectedChannelsObserver)
        Device.dmcService.dmcGroupStateService.dmcGroupStateDataHolder.unsubscribeFromLiveData(dmcMuteService)
        Device.dmcService.dmcUnicastService.dmcPrivateChatDataHolder.unsubscribeFromLiveData(dmcUnicastService)
    }

    /**
     * Does nothing on devices that are not custom Packtalk units.
     */
    fun updateAddPassengerButton() {
        if (!DeviceSupportUtils.isPacktalkCustom()) return

        // For example, with the feature lock on and 15 riders counted including this device, the
        // button shows as locked even if this device leads the group.
        view?.updateAddPassengerButton(isLocked = isAddPassengerLockedByFeatures && isGroupRoleMemberOrMaxPossibleRiders())
    }

    fun isGroupRoleMemberOrMaxPossibleRiders(): Boolean {
        return isGroupRoleMember() || Device.dmcService.riderListWithMe.size >= MAX_POSSIBLE_RIDERS
    }

    /**
     * isUnicastActivated stays null when the partner is out of range, and a null active state
     * leaves the button unchanged.
     */
    private fun setupUnicastButtonState(dmcUnicastService: DMCUnicastService?, onRangeList: List<Int>) {
        var isUnicastActivated: Boolean? = null
        // A partner not in the range list gives DISABLE, while one in range gives STARTED if chat
        // is active or ENABLED if not.
        if (!DeviceTopologyUtils.checkIfUnicastMemberIsOnRange(onRangeList, dmcUnicastService?.unicastRider)) {
            view?.updatePrivateChatButtonState(PrivateChatState.DISABLE)
        } else {
            isUnicastActivated = dmcUnicastService?.isUnicastStateActive
            when (isUnicastActivated) {
                true -> view?.updatePrivateChatButtonState(PrivateChatState.STARTED)
                false -> view?.updatePrivateChatButtonState(PrivateChatState.ENABLED)
                else -> {}
            }
        }
    }

    /**
     * Recomputes both feature locks from the paid-feature list, then refreshes the two buttons
     * they gate, and ignores a null service or list.
     */
    private val devicePaidFeaturesObserver = Observer<PaidFeaturesConfigService?> {
        it?.paidFeatures?.let { paidFeatures ->
            isBridgeLockedByPaidFeature = DeviceSupportUtils.isPacktalkCustom() && !paidFeatures.contains(PaidFeature.BLUETOOTH_IC_MODE)
            // On a non-custom device both locks are always false, whatever features are present.
            isAddPassengerLockedByFeatures = DeviceSupportUtils.isPacktalkCustom() && paidFeatures.isEmpty()
            updateBridgeButtonState()
            updateAddPassengerButton()
        }
    }

    /**
     * Runs on every group info update, so the partner auto-selection, the member list and the
     * capacity checks are all redone each time.
     */
    private val currentDMCGroupInfoObserver = Observer<DMCService?> {
        it?.let {
            // Comparing names lets a switch to another group allow one more automatic partner
            // pick.
            if (currentGroupID != it.name) {
                isPrivateChatSetForAFirstTime = true
                currentGroupID = it.name
            }
            // Called before the member list is drawn, though the pick takes effect only after its
            // queued operation runs.
            setUnicastMemberOnStart()
            view?.addGroupMembersListToRecyclerView(it, isPrivateChatSupported())

            // The name is fetched from the repository only while a group is active, and the fetch
            // finishes asynchronously.
            if (it.hasActiveDMCGroup) {
                fetchActiveGroup()
            }
            // This first full-group flag uses the default limit, and the check below can only
            // raise it to true.
            view?.onFullGroupChanged(it.riderListWithMe.size >= MAX_POSSIBLE_RIDERS)

            // A member with an older firmware may limit the group to fewer riders
            val oldVersionMember = it.riderListWithMe.firstOrNull { groupMember ->
                groupMember.capabilities?.maxGroupMembers ?: MAX_POSSIBLE_RIDERS < MAX_POSSIBLE_RIDERS
            }
            // Only the first member with a limit under 15 is used, not the smallest limit in the
            // group. For example, 10 riders with one member limited to 8 report a capacity of 8
            // and a full group, because 10 is at least 8.
            if (oldVersionMember != null) {
                val maxGroupMembers = oldVersionMember.capabilities?.maxGroupMembers ?: MAX_POSSIBLE_RIDERS
                view?.onGroupCapacityChanged(maxGroupMembers)
                if (it.riderListWithMe.size >= maxGroupMembers) {
                    view?.onFullGroupChanged(true)
                }
            }
        }
    }

    /**
     * Ignores the update's value and re-reads capability flags from Device each time.
     */
    private val headsetConfigsObserver = Observer<DeviceConfigsService?> {
        view?.updateUiWhenBluetoothModeNotSupported(isICBridgeSupported(), isPrivateChatSupported())
    }

    private val groupTopologyObserver = Observer<TopologyService?> {
        val currentGroup = getCurrentGroupValue()
        // Without an active group, neither the member list nor the private-chat button is touched.
        if (!currentGroup.hasActiveDMCGroup) return@Observer

        view?.addGroupMembersListToRecyclerView(currentGroup, isPrivateChatSupported())
        // A null or empty range list disables private chat even when a partner is selected.
        if (it != null && !it.ridersInRange.isNullOrEmpty()) {
            // With no partner chosen yet, private chat is offered as ENABLED as soon as anyone is
            // in range.
            if (currentGroup.dmcUnicastService.unicastRider != null) {
                setupUnicastButtonState(currentGroup.dmcUnicastService, it.ridersInRange)
            } else {
                view?.updatePrivateChatButtonState(PrivateChatState.ENABLED)
            }

        } else {
            view?.updatePrivateChatButtonState(PrivateChatState.DISABLE)
        }

    }

    /**
     * Sets the private-chat button from the current topology and tells the view the selected
     * partner, or null when there is none.
     */
    private val dmcUnicastService = Observer<DMCUnicastService?> {
        it?.let {
            setupUnicastButtonState(it, getCurrentTopologyValue())
            if (it.unicastRider != null) {
                // A partner reported by the device also stops the automatic selection from
                // overriding it.
                isPrivateChatSetForAFirstTime = false
                view?.onUnicastSetted(it.unicastRider)
            } else {
                view?.onUnicastSetted(null)
            }
        }

    }

    /**
     * Only the presence of an update matters, since the bridge state is re-read from Device.
     */
    private val connectedChannelsObserver = Observer<BluetoothIntercomService?> {
        it?.let {
            updateBridgeButtonState()
        }
    }

    private val bridgeServiceObserver = Observer<DMCBridgeService?> {
        it?.let {
            updateBridgeButtonState()
        }
    }

    /**
     * Runs in the presenter's coroutine scope. Any non-Success result leaves currentGroupName as
     * it was, and that old value is still pushed to the view.
     */
    private fun fetchActiveGroup() = launch {
        when (val response = groupsRepository.getGroup(Device.dmcService.name)) {
            is Result.Success -> {
                currentGroupName = response.data.groupName
            }
            else -> {}
        }

        view?.updateUiWithGroupName(currentGroupName)
    }

    private val dmcMuteService = Observer<DMCGroupState?> {
        it?.let {
            updateMuteButtonState(it)
        }
    }

    /**
     * Only MUTE maps to ACTIVE, and every other group state shows as NOT_ACTIVE.
     */
    private fun updateMuteButtonState(currentMuteState: DMCGroupState) {
        when (currentMuteState) {
            DMCGroupState.MUTE -> view?.updateMuteButtonState(MuteState.ACTIVE)
            else -> view?.updateMuteButtonState(MuteState.NOT_ACTIVE)
        }
    }

    /**
     * The bridge needs to be available and not locked by a paid feature before its active flag is
     * consulted. Otherwise the button is DISABLE.
     */
    private fun updateBridgeButtonState() {
        val dmcService = Device.dmcService
        if (dmcService.dmcBridgeService.isDmcBridgeAvailable && !isBridgeLockedByPaidFeature) {
            if (dmcService.dmcBridgeService.isDmcBridgeStateActive) {
                view?.updateBridgeChatButtonState(PrivateChatState.STARTED)
            } else {
                view?.updateBridgeChatButtonState(PrivateChatState.ENABLED)
            }
        } else {
            view?.updateBridgeChatButtonState(PrivateChatState.DISABLE)
        }
    }

    private fun getCurrentGroupValue() = Device.dmcService
    /**
     * Returns the live range list, used when the unicast observer has no topology update of its
     * own.
     */
    private fun getCurrentTopologyValue() = Device.topologyService.ridersInRange

    /**
     * Passes the group state read at queue time, and the button itself changes later through the
     * dmcMuteService observer.
     */
    fun toggleMuteGroup() {
        Device.putOperationInQueue(DMCMuteGroupToggleOperation(getCurrentGroupValue().dmcGroupStateService.dmcGroupState))
    }

    /**
     * Fetches the stored group, changes its name, upserts it, and only then adopts the new name.
     * If the fetch fails, the view gets the previous name back.
     */
    fun saveNewGroupName(name: String): Job = launch {
        when (val response = groupsRepository.getGroup(Device.dmcService.name)) {
            is Result.Success -> {
                response.data.groupName = name
                groupsRepository.upsertGroup(response.data)
                currentGroupName = response.data.groupName
            }
            else -> {}
        }
        view?.updateUiWithGroupName(currentGroupName)
    }

    /**
     * The callback passed here does nothing, so the result shows up only through dmcUnicastService
     * updates.
     */
    fun togglePrivateChat() {
        Device.putOperationInQueue(DMCUnicastOperation(UnicastStartOperationCallback()))
    }

    /**
     * Tapping the current partner toggles the chat. Tapping anyone else switches the partner and
     * starts the chat.
     */
    fun handlePrivateChat(rider: IntercomGroupMember) {
        if (getUnicastService().unicastRider == rider) {
            togglePrivateChat()
        } else {
            setUnicastAndStart(rider)
        }
    }

    fun pairMoreRiders() {
        Device.putOperationInQueue(AddMoreRidersDMCOperation())
    }

    fun getUnicastState(): Boolean {
        return Device.dmcService.dmcUnicastService.isUnicastStateActive
    }

    fun getUnicastService(): DMCUnicastService {
        return Device.dmcService.dmcUnicastService
    }

    /**
     * Remembers the address currently on channel A, if any, before queuing a new pairing on that
     * same channel.
     */
    fun pairBridge(isCardoUnit: Boolean) {
        Device.bluetoothIntercomService.connectedChannels.firstOrNull { it.channel == BluetoothChannel.A }?.let {
            bluetoothIntercomPreferences.putLastRiderBluetoothAddress(it.btAddress)
        }
        Device.putOperationInQueue(PairChannelOperation(BluetoothChannel.A, isCardoUnit))
    }

    fun startMobileBridge() {
        Device.putOperationInQueue(MobileBridgeToggleOperation(object : OperationCallback {
            override fun onSuccess() {
            }

            override fun onError() {
            }
        }))
    }

    /**
     * The timeout of 7000 is set before queuing, and only an error reaches the view, through
     * onUnsuccessufulBridge.
     */
    fun toggleBridge() {
        DMCBridgeToggleOperation(object : OperationCallback {
            override fun onSuccess() {
            }

            override fun onError() {
                view?.onUnsuccessufulBridge()
            }

        }).also { operation ->
            operation.setupTimeout(7000)
            Device.putOperationInQueue(operation)
        }
    }

    /**
     * Both outcomes are ignored.
     */
    inner class UnicastStartOperationCallback : OperationCallback {
        override fun onSuccess() {
        }

        override fun onError() {
        }

    }

    /**
     * Picks the first rider only when a group is active, no partner is set, riders exist and the
     * once-per-group flag is still set.
     */
    private fun setUnicastMemberOnStart() {
        if (getCurrentGroupValue().hasActiveDMCGroup && (getCurrentGroupValue().dmcUnicastService.unicastRider == null && getCurrentGroupValue().riderList.isNotEmpty() && isPrivateChatSetForAFirstTime)) {
            // The flag is cleared right after queuing, so a later update cannot queue a second
            // pick even before this one completes.
            setUnicastMember(getCurrentGroupValue().riderList[0], 1000)
            isPrivateChatSetForAFirstTime = false
        }
    }

    private fun isPrivateChatSupported(): Boolean {
        return Device.deviceConfigsService.deviceCapabilitiesService.isPrivateChatSupport
    }

    private fun isICBridgeSupported(): Boolean {
        return Device.deviceConfigsService.deviceCapabilitiesService.isDMCICBridgeSupport
    }

    fun isPairICPassengerSupported(): Boolean {
        return Device.deviceConfigsService.deviceCapabilitiesService.isPairICPassengerSupport
    }

    /**
     * True for a group member whose device cannot pair an intercom passenger, and false for any
     * other role.
     */
    fun isDMCMemberAndNotSupportPairIC(): Boolean {
        return !isPairICPassengerSupported() && Device.dmcService.groupRole == GroupRole.MEMBER
    }

    private fun isGroupRoleMember(): Boolean {
        return Device.dmcService.groupRole == GroupRole.MEMBER
    }

    /**
     * An active chat is stopped first by queuing a toggle. No set operation is queued when the
     * member is already the partner. The delay is passed through to the operation.
     */
    fun setUnicastMember(groupMember: IntercomGroupMember, delayBeforeOperation: Long = 0) {
        if (Device.dmcService.dmcUnicastService.isUnicastStateActive) {
            togglePrivateChat()
        }
        if (groupMember != getCurrentGroupValue().dmcUnicastService.unicastRider)
            Device.putOperationInQueue(SetUnicastMemberOperation(groupMember, object : OperationCallback {
                override fun onSuccess() {
                }

                override fun onError() {
                }
            }, delayBeforeOperation))
    }

    fun setUnicastAndStart(groupMember: IntercomGroupMember) {
        // On CAIP9 this queues a set and then a separate toggle, whereas other protocol types stop
        // any active chat and then queue one combined set-and-start operation.
        if (Device.caipType == CAIPType.CAIP9) {
            setUnicastMember(groupMember)
            togglePrivateChat()
        } else {
            if (Device.dmcService.dmcUnicastService.isUnicastStateActive) {
                togglePrivateChat()
            }
            // The value 200 is passed through to the combined operation unchanged.
            val operation = SetAndStartUnicastMemberOperation(groupMember, 200)
            Device.putOperationInQueue(operation)
        }
    }

    /**
     * Stops the chat only by toggling, so it does nothing while no chat is active.
     */
    fun stopPrivateChatIfActive() {
        if (getUnicastState()) {
            togglePrivateChat()
        }
    }

    fun isDeviceHasCardoGateway(): Boolean {
        return Device.deviceConfigsService.deviceCapabilitiesService.isCardoGetAwaySupport
    }

}
