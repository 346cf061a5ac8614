/*
 * Keeps the app's dialogs in one process-wide instance bound to whichever Activity setupDialogs
 * last received. A typical show method returns early when the same dialog is showing or the MySpin
 * server SDK reports a connection, then builds the dialog with that activity, stores it in a field
 * and passes it to tryShow, which shows it and records it by tag in listOfAllDialogs.
 * saveOpenDialogInstance and restoreOpenedDialogInstance use those tags to reopen one dialog after
 * the activity is recreated. Grouped dismiss methods clear dialogs on connection and
 * disconnection, and button presses report back through DialogsStateListener or lambdas passed by
 * the caller.
 */
package com.weldetro.smartset.base.view

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.bosch.myspin.serversdk.MySpinServerSDK
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.dialogTypes.DefaultNoInternetConnectionDialogType
import com.weldetro.smartset.databinding.DialogActivatingGroupBinding
import com.weldetro.smartset.databinding.DialogBackgroundLocationSettingsBinding
import com.weldetro.smartset.databinding.DialogGroupIsFullBinding
import com.weldetro.smartset.databinding.DialogGroupNoLongerExistsBinding
import com.weldetro.smartset.databinding.DialogLimitedGoogleServicesBinding
import com.weldetro.smartset.databinding.DialogLocationDisabledBinding
import com.weldetro.smartset.databinding.DialogNoInternetBinding
import com.weldetro.smartset.databinding.DialogPairingBridgeBinding
import com.weldetro.smartset.databinding.DialogPairingRestartPhoneBinding
import com.weldetro.smartset.databinding.DialogPermissionRequiredBackgroundLocationBinding
import com.weldetro.smartset.databinding.DialogPleaseWaitBinding
import com.weldetro.smartset.databinding.DialogPrivateChatUnavailableBinding
import com.weldetro.smartset.databinding.DialogSomethingWrongBinding
import com.weldetro.smartset.databinding.DialogUnitRequiredForCallBinding
import com.weldetro.smartset.databinding.DialogUnlockFeatureBinding
import com.weldetro.smartset.databinding.DialogVoiceRecordingUnavailableBinding
import com.weldetro.smartset.databinding.DialogVoipUnavailableBinding
import com.weldetro.smartset.databinding.VoipAlertLeaveGroupWarningBinding
import com.weldetro.smartset.databinding.VoipDialogPleaseWaitBinding
import com.weldetro.smartset.databinding.VoipDialogShareFeedbackBinding
import com.weldetro.smartset.databinding.VoipDialogSomethingWentWrongBinding
import com.weldetro.smartset.device.data_holders.services.BLERestartPhoneDataHolder
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.isNotShowing
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.extensions.tryDismiss
import com.weldetro.smartset.mvp.dialog.BLEPairingRequestDialog
import com.weldetro.smartset.mvp.dialog.DeleteUserConfirmationDialog
import com.weldetro.smartset.mvp.dialog.IBLEPairingRequestDialogListener
import com.weldetro.smartset.mvp.dialog.NewFirmwareUpdateDialog
import com.weldetro.smartset.mvp.dialog.UpdateYourUnitDialog
import com.weldetro.smartset.mvp.dialog.sign_in.SignInBottomSheetFragment
import com.weldetro.smartset.mvp.dialog.sign_in.SignInTypeDialog
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.subscription.CustomPlansContainerActivity
import com.weldetro.smartset.mvp.subscription.fragments.dialogs.PpfAlertDialog
import com.weldetro.smartset.mvp.subscription.fragments.dialogs.PpfDialogType
import com.weldetro.smartset.mvp.subscription.helpers.isGoogleServicesAvailable
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.NightModeHelper
import com.weldetro.smartset.utils.NotifyMicMuteHandler
import com.weldetro.smartset.utils.RateAppHandler
import com.weldetro.smartset.utils.ThirdPartyApplicationHelper
import com.weldetro.smartset.utils.analytics.PhoneModelUtils
import com.weldetro.smartset.utils.isNetworkAvailable
import com.weldetro.smartset.utils.system.getAttrColor
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.infrastructure.error.IntercomError
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent

/**
 * Values mirror the tag literals written in the show methods and in listOfAllDialogsTags.
 * DIALOG_TAG_CRASH_DETECTION_LOCATION_RATIONALE_FEATURE and DIALOG_TAG_SETTINGS_RATIONALE_FEATURE
 * hold the same string.
 */
private const val DIALOG_TAG_BT_TURN_OFF = "bluetoothTurnOffDialog"
private const val DIALOG_TAG_PROGRESS = "ProgressDialog"
private const val DIALOG_TAG_ACTIVATING_GROUP = "activatingGroupDialog"
private const val DIALOG_TAG_FIRMWARE_UPDATE = "fwVersionUpdateDialog"
private const val DIALOG_TAG_FW_PHASE_1 = "fwPhase1NotificationDialog"
private const val DIALOG_TAG_FW_LANGUAGE_NOT_UPDATED = "fwLanguageNotUpdatedDialog"
private const val DIALOG_TAG_FW_LANGUAGE_NEEDED = "fwForLanguageNeededUpdateDialog"
private const val DIALOG_TAG_HEADSET_SEARCHING = "headsetSearchingDialog"
private const val DIALOG_TAG_CRASH_DETECTION_LOCATION_RATIONALE_FEATURE = "crashDetectionRationaleDialog"
private const val DIALOG_TAG_PERMISSION_BACKGROUND_LOCATION_RATIONALE = "permissionRequiredBackgroundLocationDialog"
private const val DIALOG_TAG_END_RIDE_CRASH_DETECTION = "endRideCrashDetectionDialog"
private const val DIALOG_TAG_DISCONNECTED = "disconnectedDialog"
private const val DIALOG_TAG_NO_INTERNET = "noInternetConnectionDialog"
private const val DIALOG_TAG_UNEXPECTED_ERROR = "unexpectedErrorDialog"
private const val DIALOG_TAG_VOICE_RECORDING_UNAVAIlABLE = "voiceRecordingUnavailableDialog"
private const val DIALOG_TAG_SETTINGS_RATIONALE_FEATURE = "crashDetectionRationaleDialog"
private const val DIALOG_TAG_NO_PDF_READER = "noPDFReaderDialog"
private const val DIALOG_TAG_UNIT_REQUIRED_FOR_CALL = "unitRequiredForCallDialog"
private const val DIALOG_TAG_NOT_COMPATIBLE = "notCompatibleDialog"
private const val DIALOG_TAG_CAMERA_RATIONALE = "cameraRationaleDialog"
private const val DIALOG_TAG_SIGN_IN = "signInDialog"
private const val DIALOG_TAG_OUTDATED = "outDatedDialog"
private const val DIALOG_TAG_GROUP_NOT_FOUND = "groupNotFoundDialog"
private const val DIALOG_TAG_LIMITED_GOOGLE_SERVICES = "LimitedGoogleServicesDialog"
private const val DIALOG_TAG_LOST_CONNECTION = "connectionWasLostDueToResetPairingDialog"
private const val DIALOG_TAG_BLE_RESTART_REQUEST = "BLERestartPhoneRequestDialog"
private const val DIALOG_TAG_CONFERENCE = "conferenceDialog"
private const val DIALOG_TAG_SOMETHING_WRONG = "somethingWentWrongDialog"
private const val DIALOG_TAG_GROUP_IS_FULL = "groupIsFullDialog"
private const val DIALOG_TAG_UNLOCK_FEATURE = "unlockFeaturesDialog"
private const val DIALOG_TAG_PRIVATE_CHAT_UNAVAILABLE = "privateChatUnavailableDialog"
private const val DIALOG_TAG_SETTINGS_BACKGROUND_LOCATION = "settingsBackgroundLocationDialog"
private const val DIALOG_TAG_TURNED_OFF = "turnedOffDialog"
private const val DIALOG_TAG_UNIT_UPDATE = "updateYourUnitDialog"
private const val DIALOG_TAG_LOCATION_DISABLED = "disabledLocationDialog"
private const val DIALOG_TAG_LS2_ADVANCED_FEATURE = "ls2AdvancedFeatureDialog"
private const val DIALOG_TAG_SHIMANO_DELETE_CONFIRMATION = "shimanoDeletePresetConfirmationDialog"
private const val DIALOG_TAG_DELETE_USER = "deleteUserDialog"

class BaseActivityDialogsHelper : KoinComponent {

    /**
     * Fragment-based dialogs are shown through the activity's FragmentManager with
     * showIfNotShowing. They are never recorded in listOfAllDialogs, so save and restore do not
     * cover them.
     */
    var blePairingRequestDialog: BLEPairingRequestDialog? = null
    var syncYourUnitDialog: PpfAlertDialog? = null
    var unitForceUpdateDialog: UpdateYourUnitDialog? = null
    var signInDialog: SignInBottomSheetFragment? = null
    var deleteUserConfirmationDialog: DeleteUserConfirmationDialog? = null
    var bluetoothTurnOffDialog: MaterialDialog? = null

    /**
     * Each dialog field keeps the last instance its show method built, even after it is dismissed.
     * Show guards therefore test isShowing rather than null.
     */
    var disconnectedDialog: MaterialDialog? = null
    var somethingWentWrongDialog: Dialog? = null
    var noInternetConnectionDialog: Dialog? = null
    var conferenceDialog: MaterialDialog? = null
    var headsetSearchingDialog: MaterialDialog? = null
    var turnedOffDialog: MaterialDialog? = null
    var outDatedDialog: MaterialDialog? = null
    var notCompatibleDialog: MaterialDialog? = null
    var connectionWasLostDueToResetPairingDialog: MaterialDialog? = null
    var versionNeedToUpdateDialog: MaterialDialog? = null
    var fwVersionUpdateDialog: MaterialDialog? = null
    var noPDFReaderDialog: MaterialDialog? = null
    var unlockFeaturesDialog: Dialog? = null
    var ls2AdvancedFeatureDialog: MaterialDialog? = null
    var shimanoDeletePresetConfirmationDialog: MaterialDialog? = null
    private var limitedGoogleServicesDialog: MaterialDialog? = null
    private var pleaseWaitDialog: AlertDialog? = null
    private var pleaseWaitGroupDialog: AlertDialog? = null
    private var pairingBridgeDialog: AlertDialog? = null
    private var activatingGroupDialog: AlertDialog? = null
    var unitRequiredForCallDialog: AlertDialog? = null
    private var progressDialog: Dialog? = null
    private var shareFeedbackDialog: AlertDialog? = null
    private var leaveGroupDialog: AlertDialog? = null
    var groupIsFullDialog: Dialog? = null
    var groupNotFoundDialog: Dialog? = null
    var privateChatUnavailableDialog: Dialog? = null
    var voiceRecordingUnavailableDialog: Dialog? = null
    var fwForLanguageNeededUpdateDialog: MaterialDialog? = null
    var fwLanguageNotUpdatedDialog: MaterialDialog? = null
    var fwPhase1NotificationDialog: MaterialDialog? = null
    var crashDetectionLocationRationaleDialog: MaterialDialog? = null
    var settingsRationaleDialog: MaterialDialog? = null
    var cameraPermissionDialog: MaterialDialog? = null
    var locationDisabledDialog: Dialog? = null
    private var settingsBackgroundLocationDialog: AlertDialog? = null
    var permissionRequiredBackgroundLocationDialog: Dialog? = null
    var unexpectedErrorDialog: MaterialDialog? = null

    /**
     * Receives button presses from the connection-lost, shutdown, reset-pairing, Bluetooth-off,
     * conference, incompatible-app and outdated-firmware dialogs. setupDialogs replaces it only
     * when the activity changes.
     */
    var listener: DialogsStateListener? = null

    /**
     * Context for every dialog built here. Because the helper is one shared instance, this keeps
     * pointing at the last activity passed in until another replaces it.
     */
    var activity: Activity? = null

    /**
     * Recreated each time setupDialogs switches to a different activity.
     */
    var rateAppHandler: RateAppHandler? = null

    /**
     * Maps tag to dialog for every successful tryShow. mutableMapOf is a LinkedHashMap, so
     * iteration follows the order in which each tag was first added. Showing again under a tag
     * replaces the dialog but keeps its position, and dismissed dialogs are never removed. Emptied
     * when setupDialogs switches activity.
     */
    private var listOfAllDialogs = mutableMapOf<String, Dialog?>()

    /**
     * Sets the restore order: restoreOpenedDialogInstance reopens the first tag here whose saved
     * flag is true. A tag with no branch in showMaterialDialogByTag, such as
     * noInternetConnectionDialog, still ends the loop but reopens nothing. Repeated entries only
     * repeat a check.
     */
    private var listOfAllDialogsTags = arrayListOf(
            "conferenceDialog",
            "headsetSearchingDialog",
            "connectionWasLostDueToResetPairingDialog",
            "turnedOffDialog",
            "outDatedDialog",
            "notCompatibleDialog",
            "bluetoothTurnOffDialog",
            "fwVersionUpdateDialog",
            "disconnectedDialog",
            "noPDFReaderDialog",
            "unlockFeaturesDialog",
            "noInternetConnectionDialog",
            "unexpectedErrorDialog",
            "ls2AdvancedFeatureDialog",
            "crashDetectionRationaleDialog",
            "crashDetectionRationaleDialog",
            "LimitedGoogleServicesDialog",
            "endRideCrashDetectionDialog",
            "LimitedGoogleServicesDialog",
            "ProgressDialog",
            "disabledLocationDialog",
            "settingsBackgroundLocationDialog",
            "permissionRequiredBackgroundLocationDialog",
    )

    /**
     * Slot setters used by the please-wait, pairing-bridge, activating-group, feedback and
     * leave-group dialogs. The old dialog is dismissed, and the new one is stored and shown at
     * once; passing null only dismisses and clears. show() is called directly, so these dialogs
     * skip tryShow's exception guard and stay out of listOfAllDialogs unless tryShow is also
     * called.
     */
    private fun setPairingBridgeDialog(value: AlertDialog?) {
        pairingBridgeDialog?.dismiss()
        pairingBridgeDialog = value
        pairingBridgeDialog?.show()
    }

    private fun setActivatingGroupDialog(value: AlertDialog?) {
        activatingGroupDialog?.dismiss()
        activatingGroupDialog = value
        activatingGroupDialog?.show()
    }

    private fun setPleaseWaitDialog(value: AlertDialog?) {
        pleaseWaitDialog?.dismiss()
        pleaseWaitDialog = value
        pleaseWaitDialog?.show()
    }

    private fun setPleaseWaitGroupDialog(value: AlertDialog?) {
        pleaseWaitGroupDialog?.dismiss()
        pleaseWaitGroupDialog = value
        pleaseWaitGroupDialog?.show()
    }

    private fun setShareFeedbackDialog(value: AlertDialog?) {
        shareFeedbackDialog?.dismiss()
        shareFeedbackDialog = value
        shareFeedbackDialog?.show()
    }

    private fun setLeaveGroupDialog(value: AlertDialog?) {
        leaveGroupDialog?.dismiss()
        leaveGroupDialog = value
        leaveGroupDialog?.show()
    }

    companion object {
        /**
         * Created together with the companion. getInstance returns this one object every time, and
         * BaseViewFragment exposes the same instance.
         */
        private val instance = BaseActivityDialogsHelper()
        /**
         * Device name for the outdated-firmware dialog. It is held at class level so
         * showMaterialDialogByTag can rebuild that dialog with the same name after the activity is
         * recreated.
         */
        private var deviceTypeNameStatic: String = ""

        fun getInstance(): BaseActivityDialogsHelper = instance
    }

    // Stops waiting for the headset after three minutes and reports the connection as lost
    private var unableToPairUnsuccessTimer = object : CountDownTimer(TimeUnit.MINUTES.toMillis(3), 1000) {
        // Only onFinish matters; the one-second ticks do nothing.
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            // Any exception from dismissing or showing is recorded to Crashlytics instead of
            // propagating out of the timer callback.
            try {
                dismissDialog(headsetSearchingDialog)
                showConnectionWasLostDialog()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * The body runs only when a different activity arrives, so calling again with the same
     * activity keeps the old listener. On a switch it dismisses the connection-related dialogs
     * built for the previous activity and cancels the pairing countdown. It also creates a new
     * RateAppHandler and empties listOfAllDialogs, so later saves see only dialogs shown for the
     * new activity.
     */
    fun setupDialogs(activity: Activity, listener: DialogsStateListener) {
        if (this.activity != activity) {
            this.activity = activity
            this.listener = listener
            dismissDialogsOnDeviceConnection()
            rateAppHandler = RateAppHandler(activity)
            listOfAllDialogs = mutableMapOf()
        }
    }

    /**
     * LIGHT unless NightModeHelper reports NIGHT for the current activity. Any mode other than DAY
     * or NIGHT also yields LIGHT.
     */
    fun getCurrentTheme(): Theme {
        var theme = Theme.LIGHT

        if (NightModeHelper.getUiNightMode(activity) == NightModeHelper.DayNightMode.DAY) {
            theme = Theme.LIGHT
        } else if (NightModeHelper.getUiNightMode(activity) == NightModeHelper.DayNightMode.NIGHT) {
            theme = Theme.DARK
        }

        return theme
    }

    /**
     * Saves at most one flag: the first showing dialog in map order, keyed by its tag. For
     * example, if disconnectedDialog was first shown before conferenceDialog and both are still
     * up, only disconnectedDialog is written. Dismissed entries stay in the map but fail the
     * isShowing test.
     */
    fun saveOpenDialogInstance(outState: Bundle) {
        for ((nameDialog, dialog) in listOfAllDialogs) {
            if (dialog?.isShowing == true) {
                outState.putBoolean(nameDialog, true)
                break
            }
        }
    }

    /**
     * Reopens one dialog: the first listed tag saved as true. For outDatedDialog the stored dialog
     * is first reformatted with deviceTypeNameStatic, then showMaterialDialogByTag builds a fresh
     * one with the current activity. Tags saved but absent from listOfAllDialogsTags, such as
     * groupIsFullDialog, are ignored.
     */
    fun restoreOpenedDialogInstance(savedInstanceState: Bundle) {
        for (tag in listOfAllDialogsTags) {
            if (savedInstanceState.getBoolean(tag, false)) {
                setContentForOutOfDatedDialogAfterRestore(tag)
                showMaterialDialogByTag(tag)
                break
            }
        }
    }

    /**
     * Fragment dialogs are dismissed directly. The four plain dialogs go through dismissDialog,
     * which skips null or hidden ones.
     */
    fun dismissDialogsOnUnitDisconnect() {
        unitForceUpdateDialog?.dismiss()
        signInDialog?.dismiss()
        blePairingRequestDialog?.dismiss()
        dismissDialog(noInternetConnectionDialog)
        dismissDialog(somethingWentWrongDialog)
        dismissDialog(fwVersionUpdateDialog)
        dismissDialog(voiceRecordingUnavailableDialog)
    }

    /**
     * Cancels the pairing countdown first, so its onFinish cannot reopen connection-lost
     * afterwards. dismissDialog catches its own exceptions, so the outer catch guards the timer
     * cancel and the two fragment dismissals. An exception in one of those skips every step after
     * it.
     */
    fun dismissDialogsOnDeviceConnection() {
        try {
            unableToPairUnsuccessTimer.cancel()

            dismissDialog(turnedOffDialog)
            dismissDialog(disconnectedDialog)
            dismissDialog(connectionWasLostDueToResetPairingDialog)
            dismissDialog(bluetoothTurnOffDialog)
            dismissDialog(conferenceDialog)
            dismissDialog(headsetSearchingDialog)
            dismissDialog(fwVersionUpdateDialog)
            dismissDialog(noPDFReaderDialog)
            dismissDialog(unlockFeaturesDialog)
            dismissDialog(noInternetConnectionDialog)
            dismissDialog(unexpectedErrorDialog)
            dismissDialog(locationDisabledDialog)
            dismissDialog(permissionRequiredBackgroundLocationDialog)

            dismissBLEPairingDialog()
            dismissSyncYourUnitDialog()

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Acts only for outDatedDialog, whose title and content depend on deviceTypeNameStatic.
     */
    private fun setContentForOutOfDatedDialogAfterRestore(tag: String) {
        if (tag == "outDatedDialog") setContentForOutDatedDialog(deviceTypeNameStatic)
    }

    /**
     * False for null; otherwise the dialog's own isShowing.
     */
    fun isShowing(dialog: Dialog?): Boolean {
        if (dialog != null) return dialog.isShowing
        return false
    }

    /**
     * Many show methods below do nothing while the SDK reports a connection.
     */
    private fun isMySpinConnected(): Boolean {
        return MySpinServerSDK.sharedInstance().isConnected
    }

    /**
     * Not cancelable, so OK is the only way out. It dismisses the dialog, then asks the listener
     * to show the disconnected state. With a null activity nothing is built, and the field keeps
     * its previous dialog.
     */
    fun showConnectionWasLostDialog() {
        if (!isShowing(disconnectedDialog) && !isMySpinConnected()) {
            activity?.apply {
                disconnectedDialog = MaterialDialog.Builder(this)
                        .title(R.string.commonConnectionConnectionLost)
                        .content(R.string.commonConnectionReconnect)
                        .positiveText(R.string.commonActionsOk)
                        .tag("disconnectedDialog")
                        .theme(getCurrentTheme())
                        .cancelable(false)
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            listener?.showDisconnectStateAfterClosingDisconnecteDialog()
                        }
                        .build()

                tryShow(disconnectedDialog, "disconnectedDialog")
            }
        }
    }

    /**
     * Not cancelable, with only a Discard button that dismisses it;
     * dismissDialogsOnDeviceConnection also closes it.
     */
    fun showNoPDFReaderDialog() {
        if (!isShowing(noPDFReaderDialog) && !isMySpinConnected()) {
            activity?.apply {
                noPDFReaderDialog = MaterialDialog.Builder(this)
                        .title(R.string.helpNoPDFreaderPopUPTitle)
                        .content(R.string.helpNoPDFreaderPopUPBody)
                        .negativeText(R.string.commonActionsDiscard)
                        .tag("noPDFReaderDialog")
                        .theme(getCurrentTheme())
                        .cancelable(false)
                        .onNegative { dialog, _ -> dialog.dismiss() }
                        .build()

                tryShow(noPDFReaderDialog, "noPDFReaderDialog")
            }
        }
    }

    /**
     * Has no isShowing or MySpin guard and is neither stored nor passed to tryShow, so each call
     * shows a new dialog that save and restore never see. Got it starts HomeActivity with
     * home_after_onboarding_extra set to true, then dismisses.
     */
    fun showVoipUnavailableDialog() {
        val context = activity ?: return

        val binding = DialogVoipUnavailableBinding.inflate(context.layoutInflater)

        val dialog = MaterialAlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
                .setView(binding.root)
                .setCancelable(false)
                .create()

        binding.gotIt.setOnClickListener {
            val intent = Intent(context, HomeActivity::class.java).apply {
                putExtra("home_after_onboarding_extra", true)
            }
            context.startActivity(intent)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The positive button opens the update page from the string resource in a custom tab, using
     * the activity current at click time, and then dismisses. The negative button has no handler
     * and relies on the builder's auto-dismiss.
     */
    fun showOTAFWAvailableDialog() {
        if (!isShowing(fwVersionUpdateDialog) && !isMySpinConnected()) {
            activity?.apply {
                fwVersionUpdateDialog = MaterialDialog.Builder(this)
                        .title(R.string.homeFirmwareAvailablePopupTitle)
                        .content(R.string.homeFirmwareAvailablePopupSubtitle)
                        .cancelable(false)
                        .tag("fwVersionUpdateDialog")
                        .negativeText(R.string.homeFirmwareAvailablePopupGotIt)
                        .positiveText(R.string.homeFirmwareAvailablePopupDiscoverCardoUpdate)
                        .onPositive { dialog, _ ->
                            activity?.apply {
                                ChromeCustomTabsUtils.openURL(this, getString(R.string.cardo_update_url))
                            }
                            dialog.dismiss()
                        }
                        .theme(getCurrentTheme())
                        .build()

                tryShow(fwVersionUpdateDialog, "fwVersionUpdateDialog")
            }
        }
    }

    /**
     * Overload that shows NewFirmwareUpdateDialog as a fragment through showIfNotShowing under the
     * NewFirmwareUpdateDialog tag. It has no MySpin check and no stored field.
     */
    fun showOTAFWAvailableDialog(firmawareVersion: FirmwareVersion, deviceTypeName: String, fragmentManager: FragmentManager) {
        NewFirmwareUpdateDialog.newInstance(firmawareVersion, deviceTypeName).showIfNotShowing(fragmentManager,
                "NewFirmwareUpdateDialog"
        )
    }

    /**
     * Same OK flow as the connection-lost dialog: dismiss, then the listener's disconnected state.
     * dismissDialogsOnDeviceConnection also closes it.
     */
    fun showShutDownDialog() {
        if (!isShowing(turnedOffDialog) && !isMySpinConnected()) {
            activity?.apply {
                turnedOffDialog = MaterialDialog.Builder(this)
                        .title(R.string.commonConnectionTurnedOff)
                        .content(R.string.commonConnectionTurnOn)
                        .positiveText(R.string.commonActionsOk)
                        .positiveColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .cancelable(false)
                        .tag("turnedOffDialog")
                        .theme(getCurrentTheme())
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            listener?.showDisconnectStateAfterClosingDisconnecteDialog()
                        }
                        .build()

                tryShow(turnedOffDialog, "turnedOffDialog")
            }
        }
    }

    /**
     * autoDismiss(false) keeps the dialog open after the positive button launches the other app by
     * package name. Only the negative button closes it, and it then asks the listener for the
     * incompatible-app home state.
     */
    fun showNotCompatibleDeviceDialog() {
        if (!isShowing(notCompatibleDialog) && !isMySpinConnected()) {
            activity?.apply {
                notCompatibleDialog = MaterialDialog.Builder(this)
                        .title(R.string.homeNotCompatibleNotCompatibleApp)
                        .content(R.string.homeNotCompatibleNotCompatibleAppDescription)
                        .positiveText(R.string.homeNotCompatibleOpenApp)
                        .autoDismiss(false)
                        .theme(getCurrentTheme())
                        .tag("notCompatibleDialog")
                        .negativeText(R.string.bluetoothIntercomPairingDismiss)
                        .positiveColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .negativeColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .cancelable(false)
                        .onPositive { _, _ -> ThirdPartyApplicationHelper.startThirdPartyApplication(this, "com.cardoapps.smartset") }
                        .onNegative { dialog, _ ->
                            dialog.dismiss()
                            listener?.showDisconnectStateAndStartHomeIncompatibleApp()
                        }
                        .build()

                tryShow(notCompatibleDialog, "notCompatibleDialog")
            }
        }
    }

    /**
     * Has no isShowing guard, so each call replaces outDatedDialog and shows a new dialog.
     * deviceTypeName is stored for restore first; setContentForOutDatedDialog then overwrites the
     * builder's title and content with versions formatted with that name.
     */
    fun showOutOfDatedDeviceDialog(deviceTypeName: String) {
        if (isMySpinConnected()) return

        deviceTypeNameStatic = deviceTypeName

        activity?.apply {
            outDatedDialog = MaterialDialog.Builder(this)
                    .positiveText(R.string.commonActionsOk)
                    .theme(getCurrentTheme())
                    .tag("outDatedDialog")
                    .title(R.string.homeNotCompatibleOutdatedFirmwareTitle)
                    .content(R.string.homeNotCompatibleFirmwareNotUpToDate)
                    .cancelable(false)
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                        listener?.showDisconnectStateAndStartHomeUpdateFirmware()
                    }
                    .build()
            setContentForOutDatedDialog(deviceTypeName)
            tryShow(outDatedDialog, "outDatedDialog")
        }
    }

    /**
     * Formats both resource strings with deviceTypeName, so a %s in them becomes that name and
     * text without a placeholder stays as it is. With no activity both values stay null and are
     * still applied to the dialog.
     */
    private fun setContentForOutDatedDialog(deviceTypeName: String) {
        var title: String? = null
        var description: String? = null

        activity?.apply {
            title = getString(R.string.homeNotCompatibleOutdatedFirmwareTitle)?.format(deviceTypeName)
            description = getString(R.string.homeNotCompatibleOutdatedFirmwareDescription)?.format(deviceTypeName)
        }

        outDatedDialog?.setTitle(title)
        outDatedDialog?.setContent(description)
    }

    /**
     * Same OK flow as the connection-lost dialog, with the reset text;
     * dismissConnectionWasLostDueToResetPairingDialog also closes it.
     */
    fun showConnectionWasLostDueToResetPairingDialog() {
        if (!isShowing(connectionWasLostDueToResetPairingDialog) && !isMySpinConnected()) {
            activity?.apply {
                connectionWasLostDueToResetPairingDialog = MaterialDialog.Builder(this)
                        .title(R.string.commonConnectionConnectionLost)
                        .content(R.string.commonConnectionReset)
                        .positiveText(R.string.commonActionsOk)
                        .tag("connectionWasLostDueToResetPairingDialog")
                        .positiveColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .theme(getCurrentTheme())
                        .cancelable(false)
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            listener?.showDisconnectStateAfterClosingDisconnecteDialog()
                        }
                        .build()

                tryShow(connectionWasLostDueToResetPairingDialog, "connectionWasLostDueToResetPairingDialog")
            }
        }
    }

    /**
     * Dismisses connection-lost first so the two do not stack. OK asks the listener for the
     * disconnected state, and the negative button opens the system Bluetooth settings. Neither
     * handler dismisses, leaving that to the builder's auto-dismiss.
     */
    fun showBluetoothTurnOffDialog() {
        if (!isShowing(bluetoothTurnOffDialog) && !isMySpinConnected()) {
            dismissDialog(disconnectedDialog)

            activity?.apply {
                bluetoothTurnOffDialog = MaterialDialog.Builder(this)
                        .title(R.string.disconnectedAlertsUnitTurnOnBluetoothHeader)
                        .content(R.string.disconnectedAlertsUnitTurnOnBluetoothFooter)
                        .positiveText(R.string.commonActionsOk)
                        .tag("bluetoothTurnOffDialog")
                        .cancelable(false)
                        .theme(getCurrentTheme())
                        .negativeText(R.string.settingsListTitleSettings)
                        .positiveColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .negativeColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .onPositive { _, _ ->
                            listener?.showDisconnectStateAfterClosingDisconnecteDialog()
                        }
                        .onNegative { _, _ ->
                            startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                        }
                        .build()
                tryShow(bluetoothTurnOffDialog, "bluetoothTurnOffDialog")
            }
        }
    }

    /**
     * OK dismisses and reports to the listener. dismissConferenceDialog and
     * dismissDialogsOnDeviceConnection also close it.
     */
    fun showConferenceDialog() {
        if (!isShowing(conferenceDialog) && !isMySpinConnected()) {
            activity?.apply {
                conferenceDialog = MaterialDialog.Builder(this)
                        .title(R.string.bluetoothIntercomPairedRidersConferenceStarted)
                        .content(R.string.bluetoothIntercomPairedRidersConferenceStartedDescription)
                        .theme(getCurrentTheme())
                        .tag("conferenceDialog")
                        .positiveText(R.string.commonActionsOk)
                        .positiveColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .cancelable(false)
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            listener?.showDisconnectStateAfterClosingDisconnecteDialog()
                        }
                        .build()

                tryShow(conferenceDialog, "conferenceDialog")
            }
        }
    }

    /**
     * Indeterminate spinner with no buttons that is not cancelable. It closes only through
     * dismissHeadsetSearchingProgressDialog, dismissDialogsOnDeviceConnection or the pairing
     * countdown's onFinish.
     */
    fun showHeadsetSearchingProgressDialog() {
        if (!isShowing(headsetSearchingDialog) && !isMySpinConnected()) {
            activity?.apply {
                headsetSearchingDialog = MaterialDialog.Builder(this)
                        .title(R.string.commonActionsPleaseWait)
                        .theme(getCurrentTheme())
                        .tag("headsetSearchingDialog")
                        .content(R.string.commonConnectionSearchingForHeadset)
                        .cancelable(false)
                        .progress(true, 0)
                        .widgetColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .build()

                tryShow(headsetSearchingDialog, "headsetSearchingDialog")
            }
        }
    }

    /**
     * The caller's lambdas run before the dismiss, so one that opens another dialog does so while
     * this one is still up.
     */
    fun showPhase1NotificationDialog(onPositive: () -> Unit, onNegative: () -> Unit) {
        if (!isShowing(fwPhase1NotificationDialog) && !isMySpinConnected()) {
            activity?.apply {
                fwPhase1NotificationDialog = MaterialDialog.Builder(this)
                        .title(R.string.newFeatureNotificationUpdateSoftwarePopUpTitle)
                        .content(R.string.newFeatureNotificationUpdateSoftwarePopUpBody)
                        .theme(getCurrentTheme())
                        .tag("fwPhase1NotificationDialog")
                        .positiveText(R.string.overTheAirUpdateYourUnitUpdateNowBtn)
                        .onPositive { dialog, _ ->
                            onPositive.invoke()
                            dialog.dismiss()
                        }
                        .negativeText(R.string.overTheAirUpdateYourUnitRemindMeLaterBtn)
                        .onNegative { dialog, _ ->
                            onNegative.invoke()
                            dialog.dismiss()
                        }
                        .cancelable(false)
                        .widgetColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .build()

                tryShow(fwPhase1NotificationDialog, "fwPhase1NotificationDialog")
            }
        }
    }

    /**
     * Continue runs onContinue without an explicit dismiss, leaving closing to the builder's
     * auto-dismiss; Cancel only dismisses.
     */
    fun showFWUpdateNeededForLanguage(onContinue: () -> Unit) {
        if (!isShowing(fwForLanguageNeededUpdateDialog) && !isMySpinConnected()) {
            activity?.apply {
                fwForLanguageNeededUpdateDialog = MaterialDialog.Builder(this)
                        .theme(getCurrentTheme())
                        .tag("fwForLanguageNeededUpdateDialog")
                        .content(R.string.audioSettingsHeadsetLanguageLangSWPopUp)
                        .cancelable(false)
                        .positiveText(R.string.signUpFirstStepContinueBtn)
                        .onPositive { _, _ ->
                            onContinue.invoke()
                        }
                        .negativeText(R.string.commonActionsCancel)
                        .onNegative { dialog, _ ->
                            dialog.dismiss()
                        }
                        .widgetColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .build()

                tryShow(fwForLanguageNeededUpdateDialog, "fwForLanguageNeededUpdateDialog")
            }
        }
    }

    fun showFWLanguageNotUpdated() {
        if (!isShowing(fwLanguageNotUpdatedDialog) && !isMySpinConnected()) {
            activity?.apply {
                fwLanguageNotUpdatedDialog = MaterialDialog.Builder(this)
                        .theme(getCurrentTheme())
                        .tag("fwLanguageNotUpdatedDialog")
                        .content(R.string.audioSettingsHeadsetLanguageLangNotChngdPopUp)
                        .cancelable(false)
                        .positiveText(R.string.commonActionsOk)
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                        }
                        .widgetColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .build()

                tryShow(fwLanguageNotUpdatedDialog, "fwLanguageNotUpdatedDialog")
            }
        }
    }

    /**
     * Shows a non-null dialog and records it under tag only after show() returns, so a failed show
     * leaves no map entry. Exceptions from show, such as a window-token error on a finished
     * activity, are printed and recorded in Crashlytics instead of thrown.
     */
    private fun tryShow(dialog: Dialog?, tag: String, addToList: Boolean = true) {
        if (dialog != null) {
            try {
                dialog.show()
                if (addToList) listOfAllDialogs.put(tag, dialog)
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Delegates to NotifyMicMuteHandler; the helper keeps no state for it.
     */
    fun checkShowMicMuteFeatureOnboarding(
            context: Context,
            type: DeviceType,
            firmwareVersion: FirmwareVersion
    ) {
        NotifyMicMuteHandler.checkShow(context, type, firmwareVersion)
    }

    fun showBLEApprovalDialog() {
        // The activity becomes the dialog's listener only when it implements
        // IBLEPairingRequestDialogListener; otherwise null is passed.
        val listener = if (activity is IBLEPairingRequestDialogListener) {
            activity as IBLEPairingRequestDialogListener
        } else {
            null
        }

        // The check uses the fragment tag, so a visible fragment already added under
        // BLEPairingRequestDialog blocks a new one.
        if (isBLEApprovalDialogDisplaying()) return

        // A new instance is stored on every call while none is displayed. When the activity is
        // not a FragmentActivity, that instance is never shown.
        blePairingRequestDialog = BLEPairingRequestDialog.newInstance(listener)
        (activity as? FragmentActivity)?.supportFragmentManager?.let {
            blePairingRequestDialog?.showIfNotShowing(it, "BLEPairingRequestDialog")
        }
    }

    /**
     * The field is overwritten before showIfNotShowing runs, so dismissSyncYourUnitDialog acts on
     * the newest instance. Nothing is shown without a FragmentActivity.
     */
    fun showSyncYourUnitDialog() {
        syncYourUnitDialog = PpfAlertDialog.newInstance(PpfDialogType.SYNC_YOUR_UNIT)
        (activity as? FragmentActivity)?.supportFragmentManager?.let {
            syncYourUnitDialog?.showIfNotShowing(it, PpfAlertDialog.PPF_DIALOG_TAG)
        }
    }

    /**
     * Forwards all display choices to UpdateYourUnitDialog.newInstance. The cancel text defaults
     * to the maybe-later string and isShownCancel to false; dismissDialogsOnUnitDisconnect closes
     * this fragment.
     */
    fun showUnitForceUpdateDialog(
            deviceType: DeviceType,
            @StringRes descriptionRes: Int,
            @StringRes buttonRes: Int,
            @StringRes cancelButtonRes: Int = R.string.onboardingUpdatingYourUnitMaybeLaterBtn,
            action: (() -> Unit)? = null,
            isShownCancel: Boolean = false
    ) {
        unitForceUpdateDialog = UpdateYourUnitDialog.newInstance(deviceType, descriptionRes, buttonRes, cancelButtonRes, isShownCancel,
                action
        )
        (activity as? FragmentActivity)?.supportFragmentManager?.let {
            unitForceUpdateDialog?.showIfNotShowing(it, "updateYourUnitDialog")
        }
    }

    /**
     * Same fragment pattern under signInDialog, with the type defaulting to
     * SignInTypeDialog.Default.
     */
    fun showSignInDialog(
            enterActivity: AuthorizationState.EnterActivity,
            dialogType: SignInTypeDialog = SignInTypeDialog.Default
    ) {
        signInDialog = SignInBottomSheetFragment.newInstance(enterActivity, dialogType)
        (activity as? FragmentActivity)?.supportFragmentManager?.let {
            signInDialog?.showIfNotShowing(it, "signInDialog")
        }
    }

    fun showDeleteProfileDialog(action: () -> Unit) {
        // != false is true both when no dialog is stored (null) and when isNotShowing() returns
        // true. A new fragment is built only in those two cases.
        if (deleteUserConfirmationDialog?.isNotShowing() != false) {
            deleteUserConfirmationDialog = DeleteUserConfirmationDialog.newInstance(action)
            (activity as? FragmentActivity)?.supportFragmentManager?.let {
                deleteUserConfirmationDialog?.showIfNotShowing(it, "deleteUserDialog")
            }
        }
    }

    /**
     * Last restart-phone dialog, kept so the next show or dismissBLERestartDialog can close it.
     */
    private var bleRestartPhoneDialog: MaterialDialog? = null

    fun showBLERestartPhoneDialog(bleRestartPhoneDataHolder: BLERestartPhoneDataHolder) {
        // Closes any earlier copy before deciding whether to show. Where
        // isOSNotSupportConnectionFix() is false, the call only dismisses.
        bleRestartPhoneDialog.tryDismiss()

        if (PhoneModelUtils.isOSNotSupportConnectionFix()) {
            activity?.run host@{
                DialogPairingRestartPhoneBinding.inflate(LayoutInflater.from(this)).run {
                    MaterialDialog.Builder(this@host)
                            .customView(root, false)
                            .theme(getCurrentTheme())
                            .tag("BLERestartPhoneRequestDialog")
                            .cancelable(false)
                            .widgetColor(this@host.getAttrColor(R.attr.primary_color, R.color.blue_600))
                            .build().apply {
                                // Got it clears the data holder passed to this call, then closes
                                // the dialog.
                                gotIt.setOnClickListener {
                                    bleRestartPhoneDataHolder.clearLiveData()
                                    this@apply.dismiss()
                                }
                            }
                }.run {
                    tryShow(this, "BLERestartPhoneRequestDialog")
                    // Stored after tryShow, so the field holds the dialog even when show failed.
                    bleRestartPhoneDialog = this
                }
            }
        }
    }

    fun dismissBLEPairingDialog() {
        blePairingRequestDialog?.dismiss()
    }

    /**
     * False without a FragmentActivity or without a fragment under that tag; otherwise the
     * fragment's isVisible.
     */
    fun isBLEApprovalDialogDisplaying(): Boolean {
        return (activity as? FragmentActivity)?.supportFragmentManager
                ?.findFragmentByTag("BLEPairingRequestDialog")?.isVisible ?: false
    }

    fun dismissSyncYourUnitDialog() {
        syncYourUnitDialog?.dismiss()
    }

    fun dismissBLERestartDialog() {
        bleRestartPhoneDialog.tryDismiss()
    }

    /**
     * Guarded only by isShowing, not by the MySpin check. The field is set after tryShow, so a
     * second call while this dialog shows returns early.
     */
    fun showGoogleServicesLimitedDialog() {
        if (isShowing(limitedGoogleServicesDialog)) {
            return
        }
        val context = activity ?: return

        val binding = DialogLimitedGoogleServicesBinding.inflate(LayoutInflater.from(context))
        val dialog = MaterialDialog.Builder(context)
                .customView(binding.root, false)
                .theme(getCurrentTheme())
                .tag("LimitedGoogleServicesDialog")
                .cancelable(false)
                .widgetColor(context.getAttrColor(R.attr.primary_color, R.color.blue_600))
                .build()

        binding.gotIt.setOnClickListener {
            dialog.dismiss()
        }

        tryShow(dialog, "LimitedGoogleServicesDialog")

        limitedGoogleServicesDialog = dialog
    }

    fun showUnlockFeatureDialog() {
        if (isShowing(unlockFeaturesDialog)) {
            return
        }
        val context = activity ?: return

        val binding = DialogUnlockFeatureBinding.inflate(LayoutInflater.from(context))

        // Cancelable and sized to its content, centered on a transparent window.
        unlockFeaturesDialog = MaterialAlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
            .setView(binding.root)
            .setCancelable(true)
            .create()

        unlockFeaturesDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        unlockFeaturesDialog?.window?.setGravity(Gravity.CENTER)
        unlockFeaturesDialog?.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        binding.choosePackage.setOnClickListener {
            // Without Google services, the limited-services dialog opens and the handler returns
            // before the dismiss below, so the unlock dialog stays open under it. With a network
            // the plans screen starts; without one the no-internet dialog opens with a retry that
            // starts it. In both of these cases the unlock dialog is then dismissed.
            when {
                !isGoogleServicesAvailable(context) -> {
                    showGoogleServicesLimitedDialog()
                    return@setOnClickListener
                }

                isNetworkAvailable(context) -> {
                    startCustomPlansActivity(context)
                }

                else -> {
                    showNoInternetConnectionDialog(
                        onPositive = { startCustomPlansActivity(context) }
                    )
                }
            }
            unlockFeaturesDialog?.dismiss()
        }

        binding.closeIcon.setOnClickListener {
            unlockFeaturesDialog?.dismiss()
        }

        tryShow(unlockFeaturesDialog, "unlockFeaturesDialog")
    }

    /**
     * Starts CustomPlansContainerActivity with IS_FOR_UNLOCK_FEATURE set to true.
     */
    private fun startCustomPlansActivity(context: Context) {
        context.run {
            val intent = Intent(context, CustomPlansContainerActivity::class.java).apply {
                putExtra("IS_FOR_UNLOCK_FEATURE", true)
            }
            startActivity(intent)
        }
    }

    /**
     * type supplies the title and description resource ids, with
     * DefaultNoInternetConnectionDialogType as the default.
     */
    fun showNoInternetConnectionDialog(
        onPositive: () -> Unit,
        type: DefaultNoInternetConnectionDialogType = DefaultNoInternetConnectionDialogType(),
        onCancel: (() -> Unit)? = null
    ) {
        if (!isShowing(noInternetConnectionDialog) && !isMySpinConnected()) {
            val context = activity ?: return

            val binding = DialogNoInternetBinding.inflate(LayoutInflater.from(context))
            noInternetConnectionDialog = MaterialAlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
                    .setView(binding.root)
                    .setOnCancelListener {
                        onCancel?.invoke()
                    }
                    .setCancelable(true)
                    .create()

            binding.title.text = context.getString(type.title)
            binding.description.text = context.getString(type.description)
            binding.tryAgainButton.setOnClickListener {
                noInternetConnectionDialog?.dismiss()
                // After the dismiss above, isShowing is false. With still no network, the
                // recursive call passes the guard and shows a fresh dialog with the same lambdas;
                // with a network, onPositive runs.
                if (isNetworkAvailable(context)) {
                    onPositive()
                } else {
                    showNoInternetConnectionDialog(onPositive, type, onCancel)
                }
            }

            binding.cancel.setOnClickListener {
                onCancel?.invoke()
                noInternetConnectionDialog?.dismiss()
            }

            tryShow(noInternetConnectionDialog, "noInternetConnectionDialog")
        }
    }

    /**
     * Same retry loop as the no-internet dialog: Try again dismisses, runs onPositive only when a
     * network is available and otherwise shows this dialog again.
     */
    fun showSomethingWentWrongDialog(
        onPositive: () -> Unit,
        onCancel: (() -> Unit)? = null
    ) {
        if (!isShowing(somethingWentWrongDialog) && !isMySpinConnected()) {
            val context = activity ?: return

            val binding = DialogSomethingWrongBinding.inflate(LayoutInflater.from(context))
            somethingWentWrongDialog = MaterialAlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
                .setView(binding.root)
                .setOnCancelListener {
                    onCancel?.invoke()
                }
                .setCancelable(true)
                .create()

            binding.tryAgainButton.setOnClickListener {
                somethingWentWrongDialog?.dismiss()
                if (isNetworkAvailable(context)) {
                    onPositive()
                } else {
                    showSomethingWentWrongDialog(onPositive, onCancel)
                }
            }

            binding.cancel.setOnClickListener {
                onCancel?.invoke()
                somethingWentWrongDialog?.dismiss()
            }

            tryShow(somethingWentWrongDialog, "somethingWentWrongDialog")
        }
    }

    /**
     * Checks only isShowing, not the MySpin SDK; Got it only dismisses.
     */
    fun showGroupIsFullDialog() {
        if (isShowing(groupIsFullDialog)) {
            return
        }
        val context = activity ?: return

        val binding = DialogGroupIsFullBinding.inflate(LayoutInflater.from(context))

        groupIsFullDialog = MaterialAlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
            .setView(binding.root)
            .setCancelable(true)
            .create()

        binding.buttonGotIt.setOnClickListener {
            groupIsFullDialog?.dismiss()
        }

        tryShow(groupIsFullDialog, "groupIsFullDialog")
    }

    /**
     * Same shape as the group-full dialog, with its own field and tag.
     */
    fun showGroupNotFoundDialog() {
        if (isShowing(groupNotFoundDialog)) {
            return
        }
        val context = activity ?: return

        val binding = DialogGroupNoLongerExistsBinding.inflate(LayoutInflater.from(context))

        groupNotFoundDialog = MaterialAlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
            .setView(binding.root)
            .setCancelable(true)
            .create()

        binding.buttonGotIt.setOnClickListener {
            groupNotFoundDialog?.dismiss()
        }

        tryShow(groupNotFoundDialog, "groupNotFoundDialog")
    }

    /**
     * Shares somethingWentWrongDialog and its tag with the retry overload, so whichever one is
     * showing blocks the other. A null oopsMessage keeps the layout's own description text, and
     * onGotIt runs before the dismiss.
     */
    fun showSomethingWentWrongDialog(oopsMessage: String? = null, onGotIt: (() -> Unit)? = null) {
        if (!isShowing(somethingWentWrongDialog) && !isMySpinConnected()) {
            val context = activity ?: return

            val binding = VoipDialogSomethingWentWrongBinding.inflate(LayoutInflater.from(context))
            oopsMessage?.let { binding.description.text = it }
            MaterialAlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
                .setView(binding.root)
                .setCancelable(true)
                .create()
                .apply {
                    // Full width on a transparent window, so the layout's own background shapes
                    // the dialog.
                    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    somethingWentWrongDialog = this
                }

            binding.buttonGotIt.setOnClickListener {
                onGotIt?.invoke()
                somethingWentWrongDialog?.dismiss()
            }

            tryShow(somethingWentWrongDialog, "somethingWentWrongDialog")
        }
    }

    fun showPrivateChatUnavailableDialog() {
        if (!isShowing(privateChatUnavailableDialog) && !isMySpinConnected()) {
            val context = activity ?: return

            val binding = DialogPrivateChatUnavailableBinding.inflate(LayoutInflater.from(context))

            privateChatUnavailableDialog = MaterialAlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
                .setView(binding.root)
                .setCancelable(true)
                .create()

            binding.buttonGotIt.setOnClickListener {
                privateChatUnavailableDialog?.dismiss()
            }

            tryShow(privateChatUnavailableDialog, "privateChatUnavailableDialog")
        }
    }

    /**
     * dismissDialogsOnUnitDisconnect also closes this dialog.
     */
    fun showVoiceRecordingUnavailableDialog() {
        if (!isShowing(voiceRecordingUnavailableDialog) && !isMySpinConnected()) {
            val context = activity ?: return

            val binding = DialogVoiceRecordingUnavailableBinding.inflate(LayoutInflater.from(context))

            voiceRecordingUnavailableDialog = MaterialAlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
                .setView(binding.root)
                .setCancelable(true)
                .create()

            binding.btnGotIt.setOnClickListener {
                voiceRecordingUnavailableDialog?.dismiss()
            }

            tryShow(voiceRecordingUnavailableDialog, "voiceRecordingUnavailableDialog")
        }
    }

    /**
     * Both default actions only dismiss. The dialog is not cancelable, so a caller lambda that
     * does not dismiss leaves it open. It is recorded under disabledLocationDialog, which is
     * listed for restore but has no branch in showMaterialDialogByTag.
     */
    fun showLocationDisabledDialog(
        enableAction: () -> Unit = { locationDisabledDialog?.dismiss() },
        cancelAction: () -> Unit = { locationDisabledDialog?.dismiss() }
    ) {
        if (!isShowing(locationDisabledDialog) && !isMySpinConnected()) {
            val context = activity ?: return

            val binding = DialogLocationDisabledBinding.inflate(LayoutInflater.from(context))
            locationDisabledDialog = MaterialAlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
                .setView(binding.root)
                .setCancelable(false)
                .create()

            binding.enableLocationButton.setOnClickListener {
                // A missing location settings screen is recorded to Crashlytics, and enableAction
                // still runs.
                try {
                    context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                } catch (ex: ActivityNotFoundException) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
                enableAction()
            }
            binding.cancelButton.setOnClickListener {
                cancelAction()
            }

            tryShow(locationDisabledDialog, "disabledLocationDialog")
        }
    }

    /**
     * Go to settings always dismisses after its action; Cancel relies on cancelAction, whose
     * default dismisses.
     */
    fun showPermissionRequiredBackgroundLocation(
        goToSettingsAction: () -> Unit = { permissionRequiredBackgroundLocationDialog?.dismiss() },
        cancelAction: () -> Unit = { permissionRequiredBackgroundLocationDialog?.dismiss() }
    ) {
        if (!isShowing(permissionRequiredBackgroundLocationDialog) && !isMySpinConnected()) {
            val context = activity ?: return

            val binding = DialogPermissionRequiredBackgroundLocationBinding.inflate(LayoutInflater.from(context))
            permissionRequiredBackgroundLocationDialog = MaterialAlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
                .setView(binding.root)
                .setCancelable(false)
                .create()

            binding.buttonGoToSettings.setOnClickListener {
                goToSettingsAction()
                permissionRequiredBackgroundLocationDialog?.dismiss()
            }
            binding.cancel.setOnClickListener {
                cancelAction()
            }

            tryShow(permissionRequiredBackgroundLocationDialog, "permissionRequiredBackgroundLocationDialog")
        }
    }

    fun dismissLocationDisabledDialog() {
        dismissDialog(locationDisabledDialog)
    }

    /**
     * Try again dismisses first, then calls onPositive. If onPositive asks for this dialog again,
     * the guard lets it through.
     */
    fun showUnexpectedErrorOccurred(onPositive: () -> Unit) {
        if (!isShowing(unexpectedErrorDialog) && !isMySpinConnected()) {

            activity?.apply {
                unexpectedErrorDialog = MaterialDialog.Builder(this)
                        .theme(getCurrentTheme())
                        .tag("unexpectedErrorDialog")
                        .title(getString(R.string.ppfPopUpUnexpectedErrorOccurredTitle))
                        .content(getString(R.string.ppfPopUpUnexpectedErrorOccurredDescription))
                        .cancelable(false)
                        .positiveText(R.string.bluetoothIntercomPairingTryAgain)
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            onPositive.invoke()
                        }
                        .negativeText(R.string.overTheAirReconnectUnitCloseBtn)
                        .onNegative { dialog, _ ->
                            dialog.dismiss()
                        }
                        .widgetColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .build()

                tryShow(unexpectedErrorDialog, "unexpectedErrorDialog")
            }
        }
    }

    /**
     * Informational only; its single button dismisses.
     */
    fun showLS2AdvancedFeatureDialog() {
        if (!isShowing(ls2AdvancedFeatureDialog) && !isMySpinConnected()) {

            activity?.apply {

                ls2AdvancedFeatureDialog = MaterialDialog.Builder(this)
                        .theme(getCurrentTheme())
                        .tag("ls2AdvancedFeatureDialog")
                        .title(R.string.settingsListAdvancedFeaturesTitle)
                        .content(R.string.settingsListAdvancedFeaturesDescription)
                        .cancelable(false)
                        .positiveText(R.string.firmwareSettingsInstructionGotItBtn)
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                        }
                        .widgetColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .build()

                tryShow(ls2AdvancedFeatureDialog, "ls2AdvancedFeatureDialog")
            }
        }
    }

    /**
     * The title and both button colors come from the caller as text and color ints. Delete
     * dismisses before running onPositive; Cancel only dismisses.
     */
    fun showShimanoDeletePresetConfirmationDialog(title: String, positiveBtnColor: Int, negativeButtonColor: Int, onPositive: () -> Unit) {
        if (!isShowing(shimanoDeletePresetConfirmationDialog) && !isMySpinConnected()) {

            activity?.apply {

                shimanoDeletePresetConfirmationDialog = MaterialDialog.Builder(this)
                        .theme(getCurrentTheme())
                        .tag("shimanoDeletePresetConfirmationDialog")
                        .title(title)
                        .content(getString(R.string.shimanoConnectivityDeleteActionPopUpDescription))
                        .cancelable(false)
                        .positiveText(R.string.shimanoConnectivityDeleteActionPopUpDeleteBtn)
                        .positiveColor(positiveBtnColor)
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            onPositive()
                        }
                        .negativeText(R.string.commonActionsCancel)
                        .negativeColor(negativeButtonColor)
                        .onNegative { dialog, _ ->
                            dialog.dismiss()
                        }
                        .widgetColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .build()

                tryShow(shimanoDeletePresetConfirmationDialog, "shimanoDeletePresetConfirmationDialog")
            }
        }
    }

    /**
     * Non-cancelable custom progress layout that stays until hideProgressDialog. ProgressDialog is
     * both listed and handled for restore, so a progress dialog showing at save time is rebuilt
     * after recreation.
     */
    fun showProgressDialog() {
        if (isShowing(progressDialog)) {
            return
        }
        val context = activity ?: return

        progressDialog = MaterialDialog.Builder(context)
                .customView(R.layout.dialog_progress, false)
                .theme(getCurrentTheme())
                .tag("ProgressDialog")
                .cancelable(false)
                .widgetColor(context.getAttrColor(R.attr.primary_color, R.color.blue_600))
                .build()
        tryShow(progressDialog, "ProgressDialog")
    }

    fun hideProgressDialog() {
        dismissDialog(progressDialog)
    }

    fun dismissConnectionWasLostDueToResetPairingDialog() {
        dismissDialog(connectionWasLostDueToResetPairingDialog)
    }

    fun dismissConferenceDialog() {
        dismissDialog(conferenceDialog)
    }

    fun dismissHeadsetSearchingProgressDialog() {
        dismissDialog(headsetSearchingDialog)
    }

    /**
     * Starts the three-minute countdown. stopUnableToPairTimer and
     * dismissDialogsOnDeviceConnection cancel it.
     */
    fun startUnableToPairTimer() {
        unableToPairUnsuccessTimer.start()
    }

    fun stopUnableToPairTimer() {
        unableToPairUnsuccessTimer.cancel()
    }

    /**
     * Rebuilds a dialog from its tag with the current activity; tags without a branch do nothing.
     * The outdated-firmware branch reuses deviceTypeNameStatic.
     */
    private fun showMaterialDialogByTag(tag: String) {
        when (tag) {
            "fwVersionUpdateDialog" -> showOTAFWAvailableDialog()
            "outDatedDialog" -> showOutOfDatedDeviceDialog(deviceTypeNameStatic)
            "bluetoothTurnOffDialog" -> showBluetoothTurnOffDialog()
            "LimitedGoogleServicesDialog" -> showGoogleServicesLimitedDialog()
            "unlockFeaturesDialog" -> showUnlockFeatureDialog()
            "headsetSearchingDialog" -> showHeadsetSearchingProgressDialog()
            "notCompatibleDialog" -> showNotCompatibleDeviceDialog()
            "ls2AdvancedFeatureDialog" -> showLS2AdvancedFeatureDialog()
            "disconnectedDialog" -> showConnectionWasLostDialog()
            "ProgressDialog" -> showProgressDialog()
            "conferenceDialog" -> showConferenceDialog()
            "connectionWasLostDueToResetPairingDialog" -> showConnectionWasLostDueToResetPairingDialog()
            "turnedOffDialog" -> showShutDownDialog()
            "noPDFReaderDialog" -> showNoPDFReaderDialog()
        }
    }

    /**
     * Dismisses only a non-null, showing dialog. Exceptions are logged, not thrown.
     */
    private fun dismissDialog(dialog: Dialog?) {
        dialog?.apply {
            if (isShowing) {
                try {
                    dismiss()
                } catch (e: Exception) {
                    Log.e("TypeUtils", e.toString())
                }
            }
        }
    }

    /**
     * Routes to the no-internet dialog or the retry something-went-wrong dialog. The named
     * onCancel argument selects the overload that takes onPositive.
     */
    fun showErrorDialogBasedOnErrorType(
        isNetworkError: Boolean,
        tryAgain: () -> Unit,
        onCancel: () -> Unit = {}
    ) {
        if (isNetworkError)
            showNoInternetConnectionDialog(tryAgain, onCancel = onCancel)
        else
            showSomethingWentWrongDialog(tryAgain, onCancel = onCancel)
    }

    /**
     * Shares crashDetectionLocationRationaleDialog and its tag with showEnableLocationDialog, so
     * neither opens while the other is up. Allow access dismisses before onPositive.
     */
    fun showCrashDetectionRationale(onPositive: () -> Unit) {
        if (!isShowing(crashDetectionLocationRationaleDialog) && !isMySpinConnected()) {

            activity?.apply {

                crashDetectionLocationRationaleDialog = MaterialDialog.Builder(this)
                        .theme(getCurrentTheme())
                        .tag("crashDetectionRationaleDialog")
                        .title("Location permissions")
                        .content("Crash detection feature requires all time access to location services. Please, grant it on the settings screen")
                        .cancelable(false)
                        .positiveText(R.string.commonActionsAllowAccess)
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            onPositive()
                        }
                        .negativeText(R.string.commonActionsCancel)
                        .onNegative { dialog, _ ->
                            dialog.dismiss()
                        }
                        .widgetColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .build()

                tryShow(crashDetectionLocationRationaleDialog, "crashDetectionRationaleDialog")
            }
        }
    }

    /**
     * Same field and guard as showCrashDetectionRationale, with location-services text and a
     * settings button.
     */
    fun showEnableLocationDialog(onPositive: () -> Unit) {
        if (!isShowing(crashDetectionLocationRationaleDialog) && !isMySpinConnected()) {

            activity?.apply {

                crashDetectionLocationRationaleDialog = MaterialDialog.Builder(this)
                        .theme(getCurrentTheme())
                        .tag("crashDetectionRationaleDialog")
                        .title("Location services")
                        .content("Crash detection feature wil not be able to recognize accidents without enabled location")
                        .cancelable(false)
                        .positiveText(R.string.homeConnectPhoneGoToSettingsBtn)
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            onPositive()
                        }
                        .negativeText(R.string.commonActionsCancel)
                        .onNegative { dialog, _ ->
                            dialog.dismiss()
                        }
                        .widgetColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .build()

                tryShow(crashDetectionLocationRationaleDialog, "crashDetectionRationaleDialog")
            }
        }
    }

    /**
     * Uses its own field but is recorded under the same crashDetectionRationaleDialog tag, so it
     * and the two dialogs above overwrite one map entry. description defaults to the general
     * permission text.
     */
    fun showSettingsRationaleDialog(@StringRes description: Int = R.string.crashDetOnboardingPermissionRequiredPopUpGeneralDescr, onPositive: () -> Unit) {
        if (!isShowing(settingsRationaleDialog) && !isMySpinConnected()) {

            activity?.apply {

                settingsRationaleDialog = MaterialDialog.Builder(this)
                        .theme(getCurrentTheme())
                        .tag("crashDetectionRationaleDialog")
                        .title(getString(R.string.crashDetOnboardingPermissionRequiredPopUpTitle))
                        .content(getString(description))
                        .cancelable(false)
                        .negativeColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .positiveColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .positiveText(R.string.homeConnectPhoneGoToSettingsBtn)
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            onPositive()
                        }
                        .negativeText(R.string.commonActionsCancel)
                        .onNegative { dialog, _ ->
                            dialog.dismiss()
                        }
                        .build()

                tryShow(settingsRationaleDialog, "crashDetectionRationaleDialog")
            }
        }
    }

    /**
     * Go to settings dismisses before onPositive; Not now only dismisses.
     */
    fun showCameraPermissionRationale(onPositive: () -> Unit) {
        if (!isShowing(cameraPermissionDialog) && !isMySpinConnected()) {

            activity?.apply {

                cameraPermissionDialog = MaterialDialog.Builder(this)
                        .theme(getCurrentTheme())
                        .tag("cameraRationaleDialog")
                        .title(getString(R.string.commonPermissionsCameraPermissionTitleAndroid))
                        .content(getString(R.string.commonPermissionsPhotoLibraryUsageDescriptionAfterDeny))
                        .cancelable(false)
                        .positiveText(R.string.homeConnectPhoneGoToSettingsBtn)
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            onPositive()
                        }
                        .negativeText(R.string.commonActionsNotNow)
                        .onNegative { dialog, _ ->
                            dialog.dismiss()
                        }
                        .widgetColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
                        .build()

                tryShow(cameraPermissionDialog, "cameraRationaleDialog")
            }
        }
    }

    /**
     * Cancelable; Go to settings dismisses before onPositive.
     */
    fun showBackgroundLocationSettingsDialog(onPositive: () -> Unit) {
        if (!isShowing(settingsBackgroundLocationDialog) && !isMySpinConnected()) {
            val context = activity ?: return

            val binding = DialogBackgroundLocationSettingsBinding.inflate(LayoutInflater.from(context))

            settingsBackgroundLocationDialog = MaterialAlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
                .setView(binding.root)
                .setCancelable(true)
                .create()

            binding.goToSettingsButton.setOnClickListener {
                settingsBackgroundLocationDialog?.dismiss()
                onPositive()
            }

            binding.cancel.setOnClickListener {
                settingsBackgroundLocationDialog?.dismiss()
            }

            tryShow(settingsBackgroundLocationDialog, "settingsBackgroundLocationDialog")
        }
    }

    /**
     * Formats the subtitle with groupName and stores the dialog through setPleaseWaitDialog, which
     * closes whatever that slot held and shows this one. Unlike showPleaseWaitDialog's dialog,
     * this one is cancelable.
     */
    fun showPleaseWaitGroupDialog(groupName: String) {
        val context = activity ?: return

        VoipDialogPleaseWaitBinding.inflate(LayoutInflater.from(context)).run {
            MaterialAlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
                .setView(root)
                .setCancelable(true)
                .create()
                .apply {
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    subtitle.text = context.getString(R.string.dmcBoostGroupsListLeaveGroupPopUp, groupName)
                    setPleaseWaitDialog(this)
                }
        }
    }

    fun hidePleaseWaitGroupDialog() {
        dismissDialog(pleaseWaitGroupDialog)
    }

    /**
     * Not cancelable, so it stays until hidePleaseWaitDialog or until the next call through
     * setPleaseWaitDialog replaces it.
     */
    fun showPleaseWaitDialog() {
        val context = activity ?: return

        DialogPleaseWaitBinding.inflate(LayoutInflater.from(context)).run {
            MaterialAlertDialogBuilder(context, R.style.voip_Theme_Dialog_Alert)
                .setView(root)
                .setCancelable(false)
                .create()
                .apply {
                    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setPleaseWaitDialog(this)
                }
        }
    }

    /**
     * Not cancelable. dismissPairingBridgeDialog closes it and empties the slot, and a new call
     * replaces it.
     */
    fun showPairingBridgeDialog() {
        val context = activity ?: return

        DialogPairingBridgeBinding.inflate(LayoutInflater.from(context)).run {
            MaterialAlertDialogBuilder(context, R.style.voip_Theme_Dialog_Alert)
                .setView(root)
                .setCancelable(false)
                .create()
                .apply {
                    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setPairingBridgeDialog(this)
                }
        }
    }

    fun dismissPairingBridgeDialog() {
        dismissDialog(pairingBridgeDialog)
        // Clears the slot, so the next setter call has no old dialog to dismiss.
        setPairingBridgeDialog(null)
    }

    fun showActivatingDialog() {
        val context = activity ?: return

        // Skips an activity that is finishing, whose window may already be going away.
        if (context.isFinishing) {
            return
        }

        DialogActivatingGroupBinding.inflate(LayoutInflater.from(context)).run {
            MaterialAlertDialogBuilder(context, R.style.voip_Theme_Dialog_Alert)
                .setView(root)
                .setCancelable(false)
                .create()
                .apply {
                    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setActivatingGroupDialog(this)
                    // The setter has already shown the dialog. Calling show() on a showing dialog
                    // opens no second window, so tryShow here only adds the activatingGroupDialog
                    // map entry.
                    tryShow(activatingGroupDialog, "activatingGroupDialog")
                }
        }
    }

    fun dismissActivatingGroupDialog() {
        dismissDialog(activatingGroupDialog)
        setActivatingGroupDialog(null)
    }

    fun showUnitRequiredForCallDialog(deviceType: DeviceType?) {
        val context = activity ?: return

        DialogUnitRequiredForCallBinding.inflate(LayoutInflater.from(context)).run {
            // With no device type, the no-device icon replaces the Bluetooth and device images;
            // otherwise DeviceTypeUtils picks the device drawable.
            if (deviceType == null) {
                icNoDeviceless.show()
                ivBluetooth.hide()
                ivDeviceImage.hide()
            } else {
                ivDeviceImage.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(deviceType))
            }

            MaterialAlertDialogBuilder(context, R.style.voip_Theme_Dialog_Alert)
                .setView(root)
                .setCancelable(true)
                .create()
                .apply {
                    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    buttonGotIt.setOnClickListener { dismiss() }

                    // No guard, so each call builds, stores and shows a new dialog.
                    unitRequiredForCallDialog = this
                    tryShow(unitRequiredForCallDialog, "unitRequiredForCallDialog")
                }
        }
    }

    fun hidePleaseWaitDialog() {
        dismissDialog(pleaseWaitDialog)
    }

    /**
     * Share opens feedbackUrl with ACTION_VIEW and then dismisses; Close only dismisses. The
     * dialog goes through setShareFeedbackDialog, so it is not in listOfAllDialogs.
     */
    fun openShareYourFeedbackDialog(feedbackUrl: String) {
        val context = activity ?: return

        VoipDialogShareFeedbackBinding.inflate(LayoutInflater.from(context)).run {
            MaterialAlertDialogBuilder(context, R.style.voip_Theme_Dialog_Alert)
                .setView(root)
                .setCancelable(true)
                .create()
                .apply {
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    buttonClose.setOnClickListener { dismiss() }
                    buttonShare.setOnClickListener {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(feedbackUrl)))
                        dismiss()
                    }
                    setShareFeedbackDialog(this)
                }
        }
    }

    /**
     * Built with the appcompat AlertDialog.Builder and no style argument, unlike the
     * Material-built dialogs. Leave runs onLeaveClicked before dismissing.
     */
    fun showLeaveGroupAlert(groupName: String, onLeaveClicked: () -> Unit) {
        val context = activity ?: return

        VoipAlertLeaveGroupWarningBinding.inflate(LayoutInflater.from(context)).run {
            AlertDialog.Builder(context)
                .setView(root)
                .create()
                .apply {
                    subtitle.text = context.getString(R.string.voIPLeaveGroupPopUpDescription, groupName)
                    buttonSubmit.setOnClickListener {
                        onLeaveClicked()
                        dismiss()
                    }
                    buttonCancel.setOnClickListener { dismiss() }
                    setLeaveGroupDialog(this)
                }
        }
    }

    /**
     * Maps an intercom error to a dialog. No internet shows the retry dialog wired to tryAgain, an
     * unknown error shows the plain something-went-wrong dialog, and a specific group error
     * chooses group-not-found or group-full.
     */
    fun handleIntercomError(
        error: IntercomError<out GroupError>,
        tryAgain: () -> Unit = {},
        onCancel: () -> Unit = {},
    ) {
        when (error) {
            is IntercomError.Generic.HasNoInternet -> {
                showNoInternetConnectionDialog(onPositive = tryAgain)
            }

            is IntercomError.Generic.Unknown -> {
                // Both arguments are null, so this resolves to the message-and-callback overload,
                // since null cannot fill the other overload's non-null onPositive.
                showSomethingWentWrongDialog(null, null)
            }

            is IntercomError.Specific -> {
                when (val cause = error.cause) {
                    is GroupError.NotFound -> showGroupNotFoundDialog()
                    // NotFound is matched by type, GroupIsFull by equality with its object.
                    GroupError.GroupIsFull -> showGroupIsFullDialog()
                }
            }
        }
    }
}
