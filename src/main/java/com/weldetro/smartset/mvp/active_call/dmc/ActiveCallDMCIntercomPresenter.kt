/*
 * Keeps an intercom screen in step with the device's DMC group, private chat (unicast) and mobile
 * bridge state, and queues operations that switch these on or off. Four observers are registered
 * in subscribeToUpdates and removed in unsubscribeFromUpdates. Each observer reads the shared
 * Device.dmcService state and pushes button states to the view. Every observer except the group
 * one stops early when no DMC group is active. Most observer paths finish by calling
 * updateHintsMessage, which picks one hint from the combined flags. After a private chat toggle
 * succeeds, a delayed check may also toggle the bridge.
 */
package com.weldetro.smartset.mvp.active_call.dmc

import android.os.Handler
import androidx.lifecycle.Observer
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCBridgeService
import com.weldetro.smartset.device.services.DMCService
import com.weldetro.smartset.device.services.DMCUnicastService
import com.weldetro.smartset.device.services.TopologyService
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.PrivateChatState
import com.weldetro.smartset.operations.dmc.DMCUnicastOperation
import com.weldetro.smartset.operations.dmc.MobileBridgeToggleOperation
import com.weldetro.smartset.utils.DeviceTopologyUtils

class ActiveCallDMCIntercomPresenter : BasePresenter<IIntercomView>() {
    private var isPressedPrivateChat = false

    /**
     * With an active group this enables the bridge and shows the riderListWithMe size as capacity.
     * Without one, the view is told that no group is available.
     */
    private val dmcObserver = Observer<DMCService?> { dmc ->
        dmc?.let {
            if (it.hasActiveDMCGroup) {
                view?.updateBridgeAvailabilityState(true)
                view?.updateUIWithCurrentGroupCapacity(it.riderListWithMe.size)

                // The name is only pushed when it is non-empty, so a blank name leaves the view's
                // current label unchanged.
                if (!it.currentGroupName.isNullOrEmpty()) {
                    view?.updateUiWithGroupName(it.currentGroupName)
                }

                updateHintsMessage()
            } else {
                view?.noAvailableCurrentGroup()
            }
        }
    }

    private val dmcUnicastObserver = Observer<DMCUnicastService?> { unicastService ->
        unicastService?.let {
            if (!dmcService.hasActiveDMCGroup) {
                return@Observer
            }

            // The member is shown even when out of range. Only an in-range rider updates the
            // started/enabled state and the bridge button.
            if (it.unicastRider != null) {
                view?.updatePrivateChatButtonWithMember(it.unicastRider)
                if (it.unicastRider?.isOnRange == true) {
                    setupUnicastButtonState(it.isUnicastStateActive)

                    // While unicast is active, the bridge button is shown off whatever the bridge
                    // flag is, so private chat takes visual precedence.
                    if (Device.dmcService.dmcUnicastService.isUnicastStateActive) {
                        view?.updateBridgeButtonState(false)
                    } else {
                        view?.updateBridgeButtonState(bridgeService.isMobileBridgeStateActive)
                    }
                }
            } else {
                // NOT_SETTED means no unicast rider has been chosen.
                view?.updatePrivateChatButtonState(PrivateChatState.NOT_SETTED)
            }
            updateHintsMessage()
        }
    }

    private val dmcBridgeObserver = Observer<DMCBridgeService?> {
        it?.let {
            if (!dmcService.hasActiveDMCGroup) {
                return@Observer
            }

            // This keeps the same precedence as the unicast observer: the bridge button follows
            // its own flag only while unicast is inactive.
            if (!Device.dmcService.dmcUnicastService.isUnicastStateActive) {
                view?.updateBridgeButtonState(it.isMobileBridgeStateActive)
            }

            updateHintsMessage()
        }
    }

    /**
     * Checks whether the chosen unicast rider is in ridersInRange. The private chat button is
     * disabled when that rider is out of range, when no rider is chosen, or when no range list is
     * present. The hint is refreshed only when a rider exists.
     */
    private val groupTopologyObserver = Observer<TopologyService?> {
        val dmcService = dmcService

        if (!dmcService.hasActiveDMCGroup) {
            return@Observer
        }

        if (it?.ridersInRange != null) {
            if (dmcService.dmcUnicastService.unicastRider != null) {
                if (!DeviceTopologyUtils.checkIfUnicastMemberIsOnRange(
                        it.ridersInRange,
                        dmcService.dmcUnicastService.unicastRider
                    )
                ) {
                    view?.updatePrivateChatButtonState(PrivateChatState.DISABLE)
                } else {
                    setupUnicastButtonState(dmcService.dmcUnicastService.isUnicastStateActive)
                    view?.updatePrivateChatButtonWithMember(dmcService.dmcUnicastService.unicastRider)
                }

                updateHintsMessage()
            } else {
                view?.updatePrivateChatButtonState(PrivateChatState.DISABLE)
            }
        } else {
            view?.updatePrivateChatButtonState(PrivateChatState.DISABLE)
        }
    }

    /**
     * Bridge wins only while unicast is off. The private hint needs unicast active and its rider
     * in range. Example: bridge on, unicast on, rider out of range gives DEFAULT.
     */
    private fun updateHintsMessage() {
        val isBridgeActive = Device.dmcService.dmcBridgeService.isMobileBridgeStateActive
        val isUnicastActive = Device.dmcService.dmcUnicastService.isUnicastStateActive

        // A missing rider counts as out of range.
        var unicastMemberOnRange = false
        val unicastRider = Device.dmcService.dmcUnicastService.unicastRider
        if (unicastRider != null) {
            unicastMemberOnRange = unicastRider.isOnRange
        }

        if (isBridgeActive && !isUnicastActive) {
            view?.showHintMessageForActiveChats(ActiveState.BRIDGE)
        } else if (isUnicastActive && unicastMemberOnRange) {
            view?.showHintMessageForActiveChats(ActiveState.PRIVATE)
        } else {
            view?.showHintMessageForActiveChats(ActiveState.DEFAULT)
        }
    }

    /**
     * Maps the unicast flag to STARTED when true and ENABLED when false.
     */
    private fun setupUnicastButtonState(isUnicastActive: Boolean) {
        if (isUnicastActive) {
            view?.updatePrivateChatButtonState(PrivateChatState.STARTED)
        } else if (!isUnicastActive) {
            view?.updatePrivateChatButtonState(PrivateChatState.ENABLED)
        }
    }

    /**
     * The observers are fixed vals, so unsubscribeFromUpdates removes exactly the instances added
     * here.
     */
    override fun subscribeToUpdates() {
        Device.dmcService.dmcServiceDataHolder.subscribeToLiveData(dmcObserver)
        Device.dmcService.dmcBridgeService.dmcBridgeDataHolder
            .subscribeToLiveData(dmcBridgeObserver)
        Device.dmcService.dmcUnicastService.dmcPrivateChatDataHolder
            .subscribeToLiveData(dmcUnicastObserver)
        Device.topologyService.onRangeTopologyServiceDataHolder
            .subscribeToLiveData(groupTopologyObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.dmcService.dmcServiceDataHolder.unsubscribeFromLiveData(dmcObserver)
        Device.dmcService.dmcBridgeService.dmcBridgeDataHolder
            .unsubscribeFromLiveData(dmcBridgeObserver)
        Device.dmcService.dmcUnicastService.dmcPrivateChatDataHolder
            .unsubscribeFromLiveData(dmcUnicastObserver)
        Device.topologyService.onRangeTopologyServiceDataHolder
            .unsubscribeFromLiveData(groupTopologyObserver)
    }

    /**
     * Passing true means the bridge is switched off after private chat starts, if the bridge is
     * still on and unicast is off.
     */
    fun addPrivateChatToCall() {
        isPressedPrivateChat = true
        togglePrivateChat(true)
    }

    fun addDMCGroupToCall() {
        isPressedPrivateChat = false

        // When unicast is inactive, the bridge is toggled directly. Otherwise unicast is toggled
        // with false, so the delayed check turns the bridge on once unicast is off and the bridge
        // is still off.
        if (!Device.dmcService.dmcUnicastService.isUnicastStateActive) {
            toggleBridge()
        } else {
            togglePrivateChat(false)
        }
    }

    /**
     * Both callbacks are empty, so the view learns the result only through dmcBridgeObserver.
     */
    fun toggleBridge() {
        Device.putOperationInQueue(MobileBridgeToggleOperation(object :
            OperationCallback {
            override fun onSuccess() {
            }

            override fun onError() {
            }
        }))
    }

    private fun togglePrivateChat(needToToggleBridge: Boolean) {
        Device.putOperationInQueue(
            DMCUnicastOperation(object : OperationCallback {
                override fun onSuccess() {
                    // Re-check the states after a second and toggle the bridge if it still matches the requested state
                    Handler().postDelayed({
                        // States are read from Device after the delay rather than captured, so
                        // they reflect any changes made during that second.
                        val isActualBridgeState =
                            Device.dmcService.dmcBridgeService.isMobileBridgeStateActive
                        val isUnicastState = Device.dmcService.dmcUnicastService.isUnicastStateActive

                        // Example: addDMCGroupToCall passes false. If the bridge is off and
                        // unicast has ended, false == false and unicast is inactive, so the bridge
                        // is toggled on.
                        if (isActualBridgeState == needToToggleBridge && !isUnicastState) {
                            toggleBridge()
                        }
                    }, 1000)
                }

                override fun onError() {
                }
            })
        )
    }

    /**
     * These getters re-read Device on every access, so they always return the current service
     * objects.
     */
    private val unicastService: DMCUnicastService
        get() = Device.dmcService.dmcUnicastService

    private val bridgeService: DMCBridgeService
        get() = Device.dmcService.dmcBridgeService

    private val dmcService: DMCService
        get() = Device.dmcService

    /**
     * The support flags are read live from the device capability service on each access.
     */
    val privateChatSupport: Boolean
        get() = Device.deviceConfigsService.deviceCapabilitiesService.isPrivateChatSupport

    val mobileBridgeSupport: Boolean
        get() = Device.deviceConfigsService.deviceCapabilitiesService.isMobileBridgeSupport

    companion object {
        /**
         * Each call returns a new presenter with no subscriptions yet.
         */
        fun createPresenter(): ActiveCallDMCIntercomPresenter {
            return ActiveCallDMCIntercomPresenter()
        }
    }
}
