/*
 * Hosts the firmware update screen. On create it reads the onboarding flag, the return destination
 * and the picked file URI from the intent. It copies that file into a temporary file for the view
 * model, then shows the updating fragment. Connection and Bluetooth callbacks set three flags:
 * expectingDisconnectByBT, expectingDisconnectByDevice and isDeviceOff. When the disconnect dialog
 * closes, these flags decide which interruption status is sent before the upgrade is aborted. Back
 * press, plain disconnect, active-call and crash-detection hooks of the base class are no-ops on
 * this screen.
 */
package com.weldetro.smartset.mvp.settings.ota.update.updating

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.extensions.disableScreenLock
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.settings.ota.update.updating.reconnect.SettingsReconnectUnitFragment
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.system.Sdk
import com.weldetro.smartset.utils.system.booleanExtra
import com.weldetro.smartset.utils.system.stringExtra
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.io.FileOutputStream

/**
 * Intent key holding the picked firmware file's URI as a string.
 */
const val FILE_PICKER_EXTRA = "file_picker_extra"

class SettingsUpdatingActivity : BaseViewActivity(), IUpdatingActivityInteractionListener {
    private var isDeviceOff = false

    private var enterActivity: AuthorizationState.EnterActivity? = null
    private var expectingDisconnectByBT = false
    private var expectingDisconnectByDevice = false
    private var isOTAUpgradeDuringOnboarding = false

    private val viewModel: SettingsUpdatingFWViewModel by viewModel()

    /**
     * Created once with the activity. The same instance later receives the reconnect,
     * stop-service, abort and interruption calls.
     */
    private val updatingFragment: SettingsUpdatingFWFragment = SettingsUpdatingFWFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ota_updating)
        disableScreenLock()

        intent.apply {
            isOTAUpgradeDuringOnboarding = booleanExtra("home_after_onboarding_extra")
            // On Tiramisu and later the typed getSerializableExtra is used. Older versions cast
            // the result, and a value of another type yields null.
            enterActivity = if (Sdk.ATLEAST_TIRAMISU) {
                getSerializableExtra("enter-activity-extra", AuthorizationState.EnterActivity::class.java)
            } else {
                getSerializableExtra("enter-activity-extra") as? AuthorizationState.EnterActivity
            }

            val uri = Uri.parse(stringExtra(FILE_PICKER_EXTRA))
            // pickedFile is assigned before the fragment transaction is committed.
            viewModel.pickedFile = getFileFromUri(uri!!, contentResolver)

            loadFragment(updatingFragment, "SettingsUpdatingFWFragment")
        }

    }

    private fun loadFragment(fragment: Fragment?, tag: String?) {
        supportFragmentManager.beginTransaction().apply {
            // A null fragment still commits an empty transaction. commitAllowingStateLoss does not
            // throw if the activity state was already saved.
            fragment?.let { replace(R.id.fragment, it, tag) }
        }.commitAllowingStateLoss()
    }

    override fun onBackPressed() {}

    override fun onDeviceDisconnected() { }

    override fun onDeviceTurnedOff() {
        // Read later in showDisconnectStateAfterClosingDisconnecteDialog, where a turned-off
        // device also triggers navigation home.
        isDeviceOff = true
        super.onDeviceTurnedOff()
    }

    override fun startActiveCallActivity() {}

    override fun navigateToHomeActivity() {
        startActivity(Intent(this, HomeActivity::class.java).apply { putExtra("home_after_onboarding_extra", isOTAUpgradeDuringOnboarding) })
    }

    override fun onReconnectBLEButtonClick() {
        super.onReconnectBLEButtonClick()
        // Besides the base reconnect, the fragment's OTA BLE link is reconnected.
        updatingFragment.reconnectOTABLE()
    }

    override fun tryStartCrashDetection() { }

    override fun onDestroy() {
        // The fragment's service is stopped before the base class tears down the activity.
        updatingFragment.stopService()
        super.onDestroy()
    }

    override fun onFinishedClick() {
        fun reconnectUnitFragment() {
            loadFragment(SettingsReconnectUnitFragment.newInstance(), "SettingsReconnectUnitFragment")
        }

        // Connected: go to enterActivity's destination with the onboarding flag, or to home if
        // there is none. Not connected: show the reconnect fragment and wait for
        // onDeviceConnectedByGaia.
        if (connectionService.isDeviceConnected()) {
            if (enterActivity != null)
                enterActivity?.navigateAfter(this,isOTAUpgradeDuringOnboarding)
            else
                navigateToHomeActivity()
        } else {
            reconnectUnitFragment()
        }
    }

    override fun onCancelClick() {
        finish()
    }

    override fun isOTAUpgradeDuringOnboarding(): Boolean {
        return isOTAUpgradeDuringOnboarding
    }

    override fun onDeviceConnectedByGaia() {
        super.onDeviceConnected()
        expectingDisconnectByDevice = false
        isDeviceOff = false
        // Navigates only while the reconnect fragment is present, which happens after
        // onFinishedClick found the device disconnected. Here navigateAfter is called without the
        // onboarding flag.
        if (supportFragmentManager.findFragmentByTag("SettingsReconnectUnitFragment") != null)
            if (enterActivity != null)
                enterActivity?.navigateAfter(this)
            else
                navigateToHomeActivity()
    }

    override fun onDeviceDisconnectedByGaia() {
        // Disconnects are ignored while the fragment reports a reboot after the update. Otherwise
        // the disconnect is attributed to the device and handled by the base class.
        if (updatingFragment.isRebootingAfterUpdate.not()) {
            expectingDisconnectByDevice = true
            super.onDeviceDisconnected()
        }
    }

    override fun bluetoothState(isTurnedOn: Boolean) {
        super.bluetoothState(isTurnedOn)
        // Turning Bluetooth off makes the next disconnect count as a Bluetooth interruption.
        // Turning it on clears that.
        expectingDisconnectByBT = !isTurnedOn
    }

    override fun showDisconnectStateAfterClosingDisconnecteDialog() {
        // Precedence is Bluetooth, then device disconnect, then device off. Only the device-off
        // case also navigates home. The upgrade is aborted in every case, even when no flag is
        // set.
        if (expectingDisconnectByBT)
            updatingFragment.sendStatusInterruptedByBT()
        else if (expectingDisconnectByDevice)
            updatingFragment.sendStatusInterruptedByDeviceOff()
        else if (isDeviceOff){
            updatingFragment.sendStatusInterruptedByDeviceOff()
            navigateToHomeActivity()
        }

        updatingFragment.abortUpgrade()
        super.showDisconnectStateAfterClosingDisconnecteDialog()
    }

    fun processBLEConnectionLost() {
        // Runs the disconnect handling when either the connection is gone or Bluetooth is
        // disabled.
        if (connectionService.isDeviceConnected().not() || Device.bluetoothStateService.isEnable.not())
            showDisconnectStateAfterClosingDisconnecteDialog()
    }

    // Copies the picked firmware into a temporary file
    private fun getFileFromUri(uri: Uri, contentResolver: ContentResolver): File? {
        return try {
            // With a null suffix, createTempFile uses ".tmp", so the name ends in .tmp in the
            // default temp directory. If openInputStream returns null, the empty temp file is
            // still returned. Any exception returns null instead.
            val tempFile = File.createTempFile("temp_ota_file.fot", null)
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(tempFile).use { output -> input.copyTo(output) }
            }
            tempFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
