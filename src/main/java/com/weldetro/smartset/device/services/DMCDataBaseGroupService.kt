/*
 * Keeps the local database's current DMC group in step with the grouping records the device
 * reports. initView stores a context and subscribes headerObserver to the grouping-record live
 * data. detachView clears the context and unsubscribes. For each record that has a group, a
 * background task looks the group up by its header name and chooses a display name. It then
 * publishes that name as the current group name and upserts the group with its members. The
 * companion exposes one shared instance.
 */
package com.weldetro.smartset.device.services

import android.content.Context
import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.services.GroupHeader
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

    fun initView(context: Context) {
        this.context = context
        Device.dmcService.groupingRecordDataHolder.subscribeToLiveData(headerObserver)
    }

    fun detachView() {
        context = null
        Device.dmcService.groupingRecordDataHolder.unsubscribeFromLiveData(headerObserver)
    }

    private var context: Context? = null
    private var currentGroupID: String? = null
    /**
     * Null records are dropped, and so are records that arrive after detachView has cleared the
     * context.
     */
    private val headerObserver = Observer<GroupingRecord> { it ->
        if (it != null && context != null) {
            resolveNewDMCGroup(it, context!!)
        }
    }

    private fun resolveNewDMCGroup(groupInfo: GroupingRecord, context: Context) {
        if (!groupInfo.isNoGroupAvailable) {
            // A record with no role is stored with role MEMBER.
            val myRole = groupInfo.gropeRole ?: GroupRole.MEMBER

            // Each rider becomes an IntercomGroupMember that holds its id, capabilities, name and
            // three address parts.
            val members: List<IntercomGroupMember> = groupInfo.riderListWithMe.map {
                IntercomGroupMember(it.riderId, it.capabilities, it.riderName,
                    it.bdAddressHigh, it.bdAddressMid, it.bdAddressLow)
            }
            val header: GroupHeader? = groupInfo.groupHeader
            header?.apply {

                // The header name is the key used to find and store the group in the database.
                val GroupId = name

                // Database work runs off the calling thread; it uses the captured context
                // parameter, so a later detachView does not null it here.
                this@DMCDataBaseGroupService.doAsync {
                    val existedGroup = DatabaseManager.getGroup(GroupId)

                    // Reuse the stored name, else a pending preferred name, else a generated one
                    val groupName = existedGroup?.groupName
                            ?: run {
                                val preferredName = DMCGroupNameUtils.getPreferredNewName(context)
                                if (preferredName.isNotEmpty()) {
                                    // The preferred name is cleared once it is used, so the next
                                    // new group does not take the same name.
                                    DMCGroupNameUtils.clearPreferredNewName(context)
                                    preferredName
                                } else {
                                    DMCGroupNameUtils.getNextNewGroupName(context).second
                                }
                            }

                    Device.dmcService.currentGroupName = groupName

                    // Inside apply, the remaining fields come from the header; the state starts as
                    // IDLE and the date is the current time.
                    val groupRecord = IntercomGroupModel(
                            GroupId, memberID, groupName, numberOfUnits,
                            maxNumber, riderIds, unicastIds, maskLSB, maskMSB, myRole, GroupState.IDLE, Date(), members)
                    DatabaseManager.upsertCurrentGroup(groupRecord)
                }
            }
        }
    }

    companion object {
        val instance = DMCDataBaseGroupService()
    }
}
