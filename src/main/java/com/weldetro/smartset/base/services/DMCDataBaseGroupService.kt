/*
 * Mirrors the headset's current DMC intercom group into the local database. initView subscribes an
 * observer to the grouping-record live data, and detachView removes it and drops the context;
 * records that arrive while no context is held are skipped. For each record that has a group, the
 * riders become IntercomGroupMember objects. Then, on a background thread, the group is looked up
 * by its header name and named, the name is published to the device service, and the group is
 * upserted as the current group in IDLE state, stamped with the current time.
 */
package com.weldetro.smartset.base.services

import android.content.Context

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.intercom.dmc.database.DatabaseManager
import com.weldetro.smartset.mvp.intercom.dmc.database.GroupState
import com.weldetro.smartset.mvp.intercom.dmc.database.IntercomGroupMember
import com.weldetro.smartset.mvp.intercom.dmc.database.IntercomGroupModel
import com.weldetro.smartset.utils.DMCGroupNameUtils

import java.util.Date

import org.jetbrains.anko.doAsync

class DMCDataBaseGroupService {

    private var context: Context? = null
    private var currentGroupID: String? = null

    fun initView(context: Context) {
        this.context = context
        Device.dmcService.groupingRecordDataHolder.subscribeToLiveData(headerObserver)
    }

    fun detachView() {
        this.context = null
        Device.dmcService.groupingRecordDataHolder.unsubscribeFromLiveData(headerObserver)
    }

    private val headerObserver: Observer<GroupingRecord> = Observer {
        it?.let {
            context?.let { context -> resolveNewDMCGroup(it, context) }
        }
    }

    private fun resolveNewDMCGroup(
        groupInfo: GroupingRecord,
        context: Context
    ) {
        // Records flagged as having no group are ignored entirely, so the stored current group is
        // left as it was.
        if (!groupInfo.isNoGroupAvailable) {

            // A missing role is treated as MEMBER.
            val gropeRole = groupInfo.gropeRole ?: GroupRole.MEMBER
            val list =
                groupInfo.riderListWithMe.map { rider ->
                    IntercomGroupMember(
                        rider.riderId,
                        rider.capabilities,
                        rider.riderName,
                        rider.getBDAddressHigh(),
                        rider.getBDAddressMid(),
                        rider.getBDAddressLow()
                    )
                }

            // Without a header nothing is written, even though the member list has already been
            // built.
            groupInfo.groupHeader?.let { groupHeader ->
                val creatorId = groupHeader.name
                // Anko doAsync runs the lookup and upsert off the observer's thread, so they
                // finish after the observer has returned.
                doAsync {
                    val group = DatabaseManager.getGroup(creatorId)
                    // Known group keeps its name; otherwise use the preferred name once, or generate the next one
                    val grpName = group?.groupName ?: let {
                        val preferredName = DMCGroupNameUtils.getPreferredNewName(context)
                        if (preferredName.isNotEmpty()) {
                            // Clearing it means a preferred name is used for one new group only.
                            DMCGroupNameUtils.clearPreferredNewName(context)
                            preferredName
                        } else
                            DMCGroupNameUtils.getNextNewGroupName(context).second
                    }

                    // The device service gets the name before the database write, whether the
                    // group was known or just named.
                    Device.dmcService.setCurrentGroupName(grpName)

                    var intercomGroupModel = IntercomGroupModel(
                        creatorId,
                        groupHeader.getMemberID(),
                        grpName,
                        groupHeader.numberOfUnits, //numberOfRiders
                        groupHeader.maxNumber, //maxRiders
                        groupHeader.riderIds, //riderIds,
                        groupHeader.unicastIds, //unicastIds,
                        groupHeader.getMaskLSB(),
                        groupHeader.getMaskMSB(),
                        gropeRole, //currentMemberGroupRole
                        GroupState.IDLE,
                        Date(),
                        list
                    )

                    DatabaseManager.upsertCurrentGroup(intercomGroupModel)
                }
            }
        }
    }
    companion object {
        val instance = DMCDataBaseGroupService()
    }
}
