/*
 * Feeds the unicast picker view with DMC group data and sends the chosen member to the device. One
 * observer watches the DMC service data and one the in-range topology data, and each pushes
 * Device.dmcService to the view so the rider list is redrawn when either changes. They are
 * registered in subscribeToUpdates and must be removed with the same instances in
 * unsubscribeFromUpdates. setUnicastMember queues an operation and reports success to the view.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc.unicast

import androidx.lifecycle.Observer
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCService
import com.weldetro.smartset.device.services.TopologyService
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember
import com.weldetro.smartset.operations.dmc.SetUnicastMemberOperation

class SetUnicastChatPresenter : BasePresenter<ISetUnicastChatView>() {

    private val currentDMCGroupInfoObserver = Observer<DMCService?> {
        view?.addGroupMembersListToRecyclerView(it)
    }

    private val topologyObserver = Observer<TopologyService?> {
        // The topology value is ignored; the list is rebuilt from Device.dmcService.
        view?.addGroupMembersListToRecyclerView(Device.dmcService)
    }

    private fun getCurrentGroupValue(): DMCService {
        return Device.dmcService
    }

    fun setUnicastMember(groupMember: IntercomGroupMember) {
        // The operation runs through the device queue, so the view hears of success only after it
        // completes.
        Device.putOperationInQueue(
            SetUnicastMemberOperation(
                groupMember,
                object : OperationCallback {
                    override fun onSuccess() {
                        view?.onUnicastSetted()
                    }

                    // Errors give the view no callback.
                    override fun onError() = Unit
                }
            )
        )
    }

    override fun subscribeToUpdates() {
        getCurrentGroupValue().dmcServiceDataHolder.subscribeToLiveData(currentDMCGroupInfoObserver)
        Device.topologyService.onRangeTopologyServiceDataHolder.subscribeToLiveData(
            topologyObserver
        )
    }

    override fun unsubscribeFromUpdates() {
        getCurrentGroupValue().dmcServiceDataHolder.unsubscribeFromLiveData(
            currentDMCGroupInfoObserver
        )
        Device.topologyService.onRangeTopologyServiceDataHolder.unsubscribeFromLiveData(
            topologyObserver
        )
    }
}
