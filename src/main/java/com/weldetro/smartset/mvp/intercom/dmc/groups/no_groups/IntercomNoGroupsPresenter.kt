/*
 * Backs the no-groups screen. While subscribed it observes the device CAIP type and switches the
 * view's grouping controls. It also queues DMC pairing as master or member, and loads the stored
 * group count in a coroutine before asking the view to open the create dialog.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.no_groups

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.CAIPType
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.repository.dmc_group.DMCGroupRepository
import com.weldetro.smartset.operations.dmc.pairing.DMCPairOperation
import com.dalvivik.proconnect.operations.intercom.pairing.DMCPairType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class IntercomNoGroupsPresenter(
    private val DMCGroupRepository: DMCGroupRepository
) : BasePresenter<INoIntercomGroupsView>() {

    override fun subscribeToUpdates() {
        Device.caipTypeService.caipTypeServiceDataHolder.subscribeToLiveData(caipTypeObserver)
    }

    /**
     * Must remove the same observer instance that subscribeToUpdates added.
     */
    override fun unsubscribeFromUpdates() {
        Device.caipTypeService.caipTypeServiceDataHolder.unsubscribeFromLiveData(caipTypeObserver)
    }

    fun pairMaster() {
        Device.putOperationInQueue(DMCPairOperation(DMCPairType.MASTER, 200))
    }

    fun pairMember() {
        Device.putOperationInQueue(DMCPairOperation(DMCPairType.MEMBER, 200))
    }

    /**
     * Null CAIP values are ignored, so the current buttons stay as they are.
     */
    private val caipTypeObserver = Observer<CAIPType?> { deviceCaipType ->
        deviceCaipType?.apply(::updateGroupButtons)
    }

    private fun updateGroupButtons(caipType: CAIPType) {
        when (caipType) {
            CAIPType.CAIP64 -> {
                view?.showGroupingButtonsForCaip64()
            }
            CAIPType.CAIP9 -> {
                view?.showGroupingButtonsForCaip9()
            }
        }
    }

    /**
     * Passes the count plus one; the view is read after the suspending call, so a detached view
     * receives nothing.
     */
    fun fetchGroupsCount(): Job = launch {
        val groupsCount = DMCGroupRepository.getGroupsCount()
        view?.showCreateGroupDialog(groupsCount + 1)
    }
}
