/*
 * Keeps one DMC pairing dialog in step with the device's grouping state. After subscribeToUpdates
 * stores a context and registers an observer, each update passes the grouping status, then the
 * notification, to handlers that create, switch, update or dismiss the dialog. MEMBER or MASTER
 * status opens the dialog in that mode. Any other status, or a REJECTED notification, dismisses
 * it. A FULL notification or the dialog's finish callback queues a stop-pairing operation, and
 * unsubscribeFromUpdates drops both the context and the observer.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCActiveGroupingRecord
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCGroupingService
import com.weldetro.smartset.mvp.intercom.dmc.dmc_pairing.DMCPairingDialog
import com.weldetro.smartset.mvp.intercom.dmc.dmc_pairing.OnDMCPairingDialogInteractionListener
import com.weldetro.smartset.operations.dmc.pairing.DMCStopPairing
import com.weldetro.smartset.utils.CustomDeviceUI
import com.weldetro.smartset.utils.DMCGroupNamePrefs
import com.google.firebase.crashlytics.FirebaseCrashlytics

class IntercomGroupsHelper(private val dmcGroupNamePrefs: DMCGroupNamePrefs): OnDMCPairingDialogInteractionListener {
    /**
     * Set only between subscribe and unsubscribe; the dialog can be shown only while this holds a
     * FragmentActivity.
     */
    private var context : Context? = null
    /**
     * Status runs before the notification, so a JOINED arriving with a MEMBER status reaches the
     * dialog that status just created.
     */
    private val groupStateObserver = Observer<DMCGroupingService?> { dmcGroupingService ->
        if (dmcGroupingService != null) {
            handleGroupingStatusState(dmcGroupingService.groupingStatus)
            handleGroupingNotification(dmcGroupingService.groupingNotification)
        }
    }

    /**
     * The context is stored before subscribing so that any update delivered during subscription
     * can already show the dialog.
     */
    fun subscribeToUpdates(context: Context) {
        this.context = context
        Device.dmcGroupingService.dmcGroupingDataHolder.subscribeToLiveData(groupStateObserver)
    }

    fun unsubscribeFromUpdates() {
        context = null
        Device.dmcGroupingService.dmcGroupingDataHolder.unsubscribeFromLiveData(groupStateObserver)
    }

    fun stopPairing() {
        Device.putOperationInQueue(DMCStopPairing())
    }

    fun clearPreferredName() {
        dmcGroupNamePrefs.clearPreferredNewName()
    }

    /**
     * Null means no pairing dialog is tracked; when set, its isMasterPairing tells which mode it
     * shows.
     */
    private var pairingDialog: DMCPairingDialog? = null

    /**
     * For example, a MASTER status while a member-mode dialog is open updates that dialog in
     * place; a second MASTER does nothing.
     */
    fun handleGroupingStatusState(status : DMCActiveGroupingRecord.GroupingStatus) {
        when(status) {
            DMCActiveGroupingRecord.GroupingStatus.MEMBER -> onStartMemberPairing()
            DMCActiveGroupingRecord.GroupingStatus.MASTER -> onStartMasterPairing()
            else -> onEndPairing()
        }
    }

    /**
     * A null notification and any type not listed here are ignored.
     */
    fun handleGroupingNotification(notification: GroupingRecord.GroupNotificationType?) {
        when(notification) {
            GroupingRecord.GroupNotificationType.JOINED -> onNewMemberAdded()
            GroupingRecord.GroupNotificationType.FULL -> stopPairing()
            GroupingRecord.GroupNotificationType.REJECTED -> onEndPairing()
            else -> {}
        }
    }

    private fun onStartMemberPairing() {
        // Repeated MEMBER statuses are no-ops; only a missing dialog or one in master mode is
        // created or switched.
        if(pairingDialog == null || pairingDialog?.isMasterPairing == true) {
            createOrUpdatePairingDialog(false)
        }
    }

    private fun onStartMasterPairing() {
        if(pairingDialog == null || pairingDialog?.isMasterPairing == false) {
            createOrUpdatePairingDialog(true)
        }
    }

    private fun onEndPairing() {
        try {
            // The preferred new name is cleared only when a master-mode pairing ends and
            // hadRaiders() is false.
            if(pairingDialog != null && pairingDialog!!.isMasterPairing && !pairingDialog!!.hadRaiders()) {
                clearPreferredName()
            }

            pairingDialog?.dismiss()
            pairingDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    private fun onNewMemberAdded() {
        pairingDialog?.newMemberPaired()
    }

    private val pairingDialogTag = "dmc-pairing-dialog"

    /**
     * Both paths pass the UI looked up for the current device type, so a mode switch also
     * refreshes it.
     */
    private fun createOrUpdatePairingDialog(masterPairing: Boolean) {
        val deviceType = Device.deviceConfigsService.deviceType
        if(pairingDialog != null) {
            pairingDialog!!.update(masterPairing, CustomDeviceUI.getDeviceUI(deviceType))
        } else {
            pairingDialog = DMCPairingDialog.newInstance(masterPairing, CustomDeviceUI.getDeviceUI(deviceType))
            pairingDialog?.setInteractionListener(this)
            // Without a FragmentActivity, or while that activity is stopped, the dialog is never
            // shown but stays set, so later updates do not retry showing it.
            if(context is FragmentActivity && !(context as FragmentActivity).supportFragmentManager.isStateSaved) {
                val fragmentManager = (context as FragmentActivity).supportFragmentManager
                pairingDialog?.show(fragmentManager, pairingDialogTag)
            }
        }
    }

    /**
     * Finishing from the dialog only queues a stop; the dialog closes later, when the device
     * reports a non-pairing status.
     */
    override fun onFinishDMCPairing() {
        stopPairing()
    }

}
