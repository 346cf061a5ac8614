/*
 * Drives the intercom quick-access buttons from live device data. subscribeToUpdates attaches one
 * observer per data holder: device configs, DMC group, bridge, group mute state, private chat,
 * in-range topology and paid features. Each observer turns its data into view updates. The
 * paid-features observer sets the shared isBridgeLockedByPaidFeature flag, and
 * updateBridgeButtonState and toggleBridge both read it. The toggle methods only queue operations
 * on Device, so the view changes again only when an observer fires.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.PaidFeature
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.DMCGroupState
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCBridgeService
import com.weldetro.smartset.device.services.DMCService
import com.weldetro.smartset.device.services.DMCUnicastService
import com.weldetro.smartset.device.services.TopologyService
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.ppf.PaidFeaturesConfigService
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember
import com.weldetro.smartset.mvp.intercom.dmc.groups.active_group.GroupMember
import com.weldetro.smartset.operations.dmc.DMCBridgeToggleOperation
import com.weldetro.smartset.operations.dmc.DMCMuteGroupToggleOperation
import com.weldetro.smartset.operations.dmc.DMCUnicastOperation
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.DeviceTopologyUtils

class DMCIntercomPresenter : BasePresenter<IIntercomView>() {

    companion object {
        fun createPresenter(): DMCIntercomPresenter {
            return DMCIntercomPresenter()
        }
    }

    /**
     * Stays false unless the paid-features observer runs on a custom device with a non-null
     * feature list. While true, the bridge shows as unavailable and toggleBridge opens the unlock
     * dialog.
     */
    var isBridgeLockedByPaidFeature: Boolean = false
        private set

    /**
     * Only reports a missing or inactive group. When a group is present this observer does not
     * touch the view.
     */
    private val dmcObserver = Observer<DMCService?> { dmcService ->
        if (dmcService == null || !dmcService.hasActiveDMCGroup) {
            view?.noAvailableCurrentGroup()
        }
    }

    /**
     * A null service or feature list returns early, so the previous lock value is kept.
     */
    private val devicePaidFeaturesObserver = Observer<PaidFeaturesConfigService?> { featuresConfigService ->
        if (featuresConfigService == null || featuresConfigService.paidFeatures == null) return@Observer
        if (!DeviceSupportUtils.isPacktalkCustom()) return@Observer

        isBridgeLockedByPaidFeature =
            !featuresConfigService.paidFeatures!!.contains(PaidFeature.BLUETOOTH_IC_MODE)

        updateBridgeButtonState()
    }

    /**
     * The emitted service must be non-null, but the group check reads Device.dmcService through
     * the getter. With no unicast rider the button becomes NOT_SETTED. Otherwise range and active
     * state decide it.
     */
    private val dmcUnicastService = Observer<DMCUnicastService?> { service ->
        if (service == null || !dmcService.hasActiveDMCGroup) return@Observer
        if (service.unicastRider != null) {
            checkPrivateChatMemberState(topologyService.ridersInRange, service.unicastRider)
        } else {
            view?.updatePrivateChatButtonState(PrivateChatState.NOT_SETTED)
        }
    }

    /**
     * A null state, or having no active group, leaves the mute button unchanged.
     */
    private val dmcMuteService = Observer<DMCGroupState?> { dmcGroupState ->
        if (dmcGroupState == null || !dmcService.hasActiveDMCGroup) return@Observer
        updateMuteButtonState(dmcGroupState)
    }

    private val dmcBridgeService = Observer<DMCBridgeService?> { dmcBridgeState ->
        if (dmcBridgeState == null) return@Observer
        updateBridgeButtonState()
    }

    /**
     * The local val reads Device.dmcService once for this callback. With no in-range list the
     * button is DISABLE. If there is a list but no unicast rider, it is ENABLED. If both exist,
     * range and active state decide it.
     */
    private val groupTopologyObserver = Observer<TopologyService?> { topologyService ->
        val dmcService = dmcService
        if (!dmcService.hasActiveDMCGroup) return@Observer

        topologyService?.ridersInRange?.let {
            dmcService.dmcUnicastService.unicastRider?.let { rider ->
                checkPrivateChatMemberState(topologyService.ridersInRange, rider)
            }
                ?: view?.updatePrivateChatButtonState(PrivateChatState.ENABLED)
        } ?: view?.updatePrivateChatButtonState(PrivateChatState.DISABLE)
    }

    /**
     * Tells the view which of the bridge and private-chat buttons the device supports.
     */
    private val deviceConfigsObserver = Observer<DeviceConfigsService?> { deviceConfigsService ->
        if (deviceConfigsService != null) {
            view?.updateDeviceSupportingFeatures(
                supportBridge = deviceConfigsService.deviceCapabilitiesService.isDMCICBridgeSupport,
                supportPrivateChat = deviceConfigsService.deviceCapabilitiesService.isPrivateChatSupport
            )
        }
    }

    /**
     * Inside with, dmcBridgeService means the service's bridge service, not this class's observer
     * field of the same name. For example, an active group, an available bridge and no lock make
     * availability true, and the button shows isDmcBridgeStateActive, where null counts as off. If
     * any of those fails, availability is false and the button state is not sent.
     */
    private fun updateBridgeButtonState() {
        with(Device.dmcService) {
            val isDmcBridgeAvailable =
                dmcService.hasActiveDMCGroup && dmcBridgeService.isDmcBridgeAvailable && !isBridgeLockedByPaidFeature
            view?.updateBridgeAvailabilityState(isDmcBridgeAvailable)
            if (isDmcBridgeAvailable) view?.updateBridgeButtonState(dmcBridgeService.isDmcBridgeStateActive == true)
        }
    }

    /**
     * Sends the member label first: the rider name and whether unicast is active, with null
     * counting as false. It then sends DISABLE when the rider is out of range, or STARTED or
     * ENABLED when in range.
     */
    private fun checkPrivateChatMemberState(
        onRangeRiders: List<Int>,
        unicastRider: IntercomGroupMember?
    ) {
        view?.updatePrivateChatButtonWithMember(
            GroupMember(
                unicastRider?.name,
                unicastService.isUnicastStateActive == true
            )
        )

        if (!DeviceTopologyUtils.checkIfUnicastMemberIsOnRange(onRangeRiders, unicastRider)) {
            view?.updatePrivateChatButtonState(PrivateChatState.DISABLE)
        } else {
            setupUnicastButtonState(unicastService.isUnicastStateActive == true)
        }
    }

    private fun setupUnicastButtonState(isUnicastActive: Boolean) {
        when {
            isUnicastActive -> view?.updatePrivateChatButtonState(PrivateChatState.STARTED)
            else -> view?.updatePrivateChatButtonState(PrivateChatState.ENABLED)
        }
    }

    /**
     * Only MUTE maps to ACTIVE; every other group state maps to NOT_ACTIVE.
     */
    private fun updateMuteButtonState(dmcGroupState: DMCGroupState) = when {
        dmcGroupState == DMCGroupState.MUTE -> view?.updateMuteButtonState(MuteState.ACTIVE)
        else -> view?.updateMuteButtonState(MuteState.NOT_ACTIVE)
    }

    /**
     * Each observer is a val, so unsubscribeFromUpdates detaches the same instances registered
     * here.
     */
    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(deviceConfigsObserver)
        dmcService.dmcServiceDataHolder.subscribeToLiveData(dmcObserver)
        dmcService.dmcBridgeService.dmcBridgeDataHolder.subscribeToLiveData(dmcBridgeService)
        dmcService.dmcGroupStateService.dmcGroupStateDataHolder.subscribeToLiveData(dmcMuteService)
        dmcService.dmcUnicastService.dmcPrivateChatDataHolder.subscribeToLiveData(dmcUnicastService)
        topologyService.onRangeTopologyServiceDataHolder.subscribeToLiveData(groupTopologyObserver)
        Device.paidFeaturesConfigService.dataHolder.subscribeToLiveData(devicePaidFeaturesObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(deviceConfigsObserver)
        dmcService.dmcServiceDataHolder.unsubscribeFromLiveData(dmcObserver)
        dmcService.dmcBridgeService.dmcBridgeDataHolder.unsubscribeFromLiveData(dmcBridgeService)
        dmcService.dmcGroupStateService.dmcGroupStateDataHolder.unsubscribeFromLiveData(dmcMuteService)
        dmcService.dmcUnicastService.dmcPrivateChatDataHolder.unsubscribeFromLiveData(dmcUnicastService)
        topologyService.onRangeTopologyServiceDataHolder.unsubscribeFromLiveData(groupTopologyObserver)
        Device.paidFeaturesConfigService.dataHolder.unsubscribeFromLiveData(devicePaidFeaturesObserver)
    }

    /**
     * The operation gets the current group state, which it presumably uses to toggle from.
     */
    fun toggleMuteGroup() {
        Device.putOperationInQueue(DMCMuteGroupToggleOperation(dmcService.dmcGroupStateService.dmcGroupState))
    }

    /**
     * When locked, nothing is queued and only the dialog is shown.
     */
    fun toggleBridge() {
        if (isBridgeLockedByPaidFeature) {
            view?.showUnlockFeatureDialog()
        } else {
            Device.putOperationInQueue(DMCBridgeToggleOperation(BridgeOperationCallback()))
        }
    }

    /**
     * These getters re-read Device on every access rather than caching a service.
     */
    private val unicastService: DMCUnicastService
        get() = dmcService.dmcUnicastService

    private val dmcService: DMCService
        get() = Device.dmcService

    private val topologyService: TopologyService
        get() = Device.topologyService

    /**
     * Unlike toggleBridge, this always queues the operation, with no lock check.
     */
    fun togglePrivateChat() {
        Device.putOperationInQueue(DMCUnicastOperation(UnicastStartOperationCallback()))
    }

    /**
     * Neither outcome touches the view here. The private-chat button changes only through the
     * unicast and topology observers.
     */
    inner class UnicastStartOperationCallback : OperationCallback {
        override fun onSuccess() {

        }

        override fun onError() {

        }
    }

    /**
     * Bridge results also reach the view only through the bridge observer.
     */
    inner class BridgeOperationCallback : OperationCallback {
        override fun onSuccess() {

        }

        override fun onError() {

        }
    }
}
