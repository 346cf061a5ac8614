/*
 * Listens for grouping records from the device and saves each record that has a group header as
 * the current intercom group in the database. initView stores a context and subscribes the
 * observer, and detachView clears the context and unsubscribes, so records that arrive while no
 * context is held are dropped. For each record, the role defaults to member and the riders become
 * group members. On a background thread, the stored group name is reused, or a default name is
 * built from the next saved intercom id.
 */
package com.weldetro.smartset.base.services

import android.content.Context

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.smartset.R
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.intercom.database.DatabaseManager
import com.weldetro.smartset.mvp.intercom.database.GroupState
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupMember
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupModel
import com.weldetro.smartset.utils.DMCGroupNameUtils

import java.util.Date

import org.jetbrains.anko.doAsync

class DMCGroupService {

    private var context: Context? = null
    /**
     * Skips null records, and records that arrive after detachView has cleared the context.
     */
    private val headerObserver = Observer<GroupingRecord?> {
        if (it != null) {
            context?.let { ctx ->
                resolveNewDMCGroup(it, ctx)
            }
        }
    }

    fun initView(context: Context) {
        this.context = context
        Device.groupingRecordDataHolder.subscribeToLiveData(headerObserver)
    }

    fun detachView() {
        this.context = null
        Device.groupingRecordDataHolder.unsubscribeFromLiveData(headerObserver)
    }

    private fun resolveNewDMCGroup(groupInfo: GroupingRecord, context: Context) {
        // Records flagged as having no group are never saved.
        if (groupInfo.isNoGroupAvailable) return

        val role = groupInfo.gropeRole ?: GroupRole.MEMBER
        // A null rider stays a null entry, so the list keeps the record's size and order.
        var convertedMembersList = groupInfo.riderListWithMe.map { rider ->
            rider?.let {
                IntercomGroupMember(
                    it.riderId, it.capabilities, it.riderName,
                    it.bdAddressHigh, it.bdAddressMid, it.bdAddressLow
                )
            }
        }

        groupInfo.groupHeader?.run {
            val groupUuid = this.name
            // Locking on the class object stops two records handled here at once from reading the
            // same last id, e.g. last id 4 gives a name formatted with 5, and 5 is saved.
            doAsync { synchronized(DMCGroupService::class.java) {
                // Use the stored group name, or generate a default one with the next intercom id
                var intercomID: Int
                val groupName = DatabaseManager.getGroup(groupUuid)?.groupName
                    ?: let {
                        intercomID = DMCGroupNameUtils.getLastIntercomGroupId(context) + 1
                        DMCGroupNameUtils.saveLastIntercomGroupId(context, intercomID)
                        context.getString(R.string.dmcGroupManagerMiscGroupDefaultName).format(intercomID)
                    }
                IntercomGroupModel(
                    uniqueIdentification = groupUuid, memberID = this@run.memberID,
                    groupName = groupName, numberOfUnits = this@run.numberOfUnits,
                    groupMaxCapacity = this@run.maxNumber, riderIds = this@run.riderIds,
                    unicastIds = this@run.unicastIds, maskMSB = this@run.maskMSB, maskLSB = this@run.maskLSB,
                    gropeRole = role, groupState = GroupState.IDLE, groupCreationDate = Date(),
                    groupMembersList = convertedMembersList
                ).apply {
                    // The model is built with IDLE state and a new creation date for every record,
                    // even when the group name was already stored.
                    DatabaseManager.upsertCurrentGroup(this)
                }
            } }

        }
    }

    companion object {
        /**
         * One shared instance.
         */
        val instance = DMCGroupService()
    }
}
