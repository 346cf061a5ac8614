/*
 * Presenter for an intercom group list: it shows groups from the repository, mirrors the device's
 * current DMC group state in the view, and queues pairing and group-deletion operations on the
 * device. subscribeToUpdates registers two LiveData observers and starts collecting the
 * repository's group flow; unsubscribeFromUpdates removes those two observers, so the calls are
 * meant to be paired. Each emitted list is pushed to the view and then the current group state is
 * applied again. Leaving a group before master pairing chains the pair operation through the
 * delete operation's callback, which runs on success and on error alike.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.CAIPType
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCService
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.repository.dmc_group.DMCGroupRepository
import com.weldetro.smartset.operations.dmc.DMCDeleteGroupOperation
import com.weldetro.smartset.operations.dmc.pairing.DMCPairOperation
import com.weldetro.smartset.utils.DMCGroupNamePrefs
import com.dalvivik.proconnect.operations.intercom.pairing.DMCPairType
import kotlinx.coroutines.launch

class IntercomGroupsListPresenter(
    private val dmcGroupNamePrefs: DMCGroupNamePrefs,
    private val groupsRepository: DMCGroupRepository
): BasePresenter<IGroupListView>() {

    /**
     * Null CAIP type values are ignored; a non-null value switches which grouping buttons the view
     * shows.
     */
    private val caipTypeObserver = Observer<CAIPType?> { caipType ->
        caipType?.let { type -> updateGroupButtons(type) }
    }

    /**
     * Null service values are skipped; otherwise the view's active group and leave button are
     * refreshed.
     */
    private val currentGroupObserver = Observer<DMCService?> { dmcService ->
        dmcService?.let { updateCurrentGroupState(dmcService) }
    }

    override fun subscribeToUpdates() {
        Device.dmcService.dmcServiceDataHolder.subscribeToLiveData(currentGroupObserver)
        Device.caipTypeService.caipTypeServiceDataHolder.subscribeToLiveData(caipTypeObserver)

        subscribeGroupsListData()
    }

    private fun subscribeGroupsListData() = launch {
        groupsRepository.getGroups().collect { groupsList ->
            view?.setIntercomGroupsList(groupsList)
            // Reads Device.dmcService directly, so the active-group marker is applied again after
            // every new list.
            updateCurrentGroupState(Device.dmcService)
        }
    }

    override fun unsubscribeFromUpdates() {
        Device.dmcService.dmcServiceDataHolder.unsubscribeFromLiveData(currentGroupObserver)
        Device.caipTypeService.caipTypeServiceDataHolder.unsubscribeFromLiveData(caipTypeObserver)
    }

    fun fetchGroupsCount() = launch {
        // The dialog receives the stored count plus one, e.g. 3 stored groups give 4.
        val groupsCount = groupsRepository.getGroupsCount() + 1
        view?.showCreateGroupDialog(groupsCount)
    }

    fun leaveAndPairMaster(preferredName: String) = launch {
        // The preferred name is saved before any pairing is queued, in both branches.
        dmcGroupNamePrefs.savePreferredNewName(preferredName)
        if (isThereActiveGroup()) {
            val currentGroup = groupsRepository.getGroup(Device.dmcService.name)
            if (currentGroup is Result.Success) view?.showIntercomLeavePopup(currentGroup.data.groupName)
            // With an active group, master pairing is queued only from the leave completion, after
            // the delete operation reports back.
            leaveCurrentGroup {
                Device.putOperationInQueue(DMCPairOperation(
                    DMCPairType.MASTER,
                    200L
                ))
            }
        } else {
            Device.putOperationInQueue(DMCPairOperation(
                DMCPairType.MASTER,
                200L
            ))
        }
    }

    /**
     * Member pairing is queued at once, without leaving any current group.
     */
    fun pairMember() {
        Device.putOperationInQueue(DMCPairOperation(
            DMCPairType.MEMBER,
            200L
        ))
    }

    fun leaveCurrentGroup(completion: (() -> Unit)? = null) = launch {
        val currentGroup = groupsRepository.getGroup(Device.dmcService.name)
        // The popup appears only if the lookup by service name succeeds; the delete is queued
        // either way.
        if (currentGroup is Result.Success) view?.showIntercomLeavePopup(currentGroup.data.groupName)

        Device.putOperationInQueue(DMCDeleteGroupOperation(object : OperationCallback {
            // Both callbacks dismiss the popup and run completion, so a failed delete still
            // continues to the chained action.
            override fun onSuccess() {
                view?.dismissIntercomLeavePopup()
                completion?.invoke()
            }

            override fun onError() {
                view?.dismissIntercomLeavePopup()
                completion?.invoke()
            }
        }))
    }

    fun requestCurrentGroupUpdate() {
        updateCurrentGroupState(Device.dmcService)
    }

    private fun updateGroupButtons(caipType: CAIPType) {
        when (caipType) {
            CAIPType.CAIP9 -> view?.showGroupingButtonsForCaip9()
            CAIPType.CAIP64 -> view?.showGroupingButtonsForCaip64()
        }
    }

    internal fun updateCurrentGroupState(dmcService: DMCService?) {
        dmcService?.let {
            // When no group is active, the string "0" is passed instead of the service name.
            if (dmcService.hasActiveDMCGroup) view?.setActiveGroup(dmcService.name) else view?.setActiveGroup("0")
            // The flag comes from Device.dmcService, not from the dmcService parameter.
            view?.showHideLeaveGroupButton(isThereActiveGroup(), dmcService.groupRole)
        }
    }

    private fun isThereActiveGroup() = Device.dmcService.hasActiveDMCGroup
}

const val TAG = "IntercomGroupsListPresenter"
