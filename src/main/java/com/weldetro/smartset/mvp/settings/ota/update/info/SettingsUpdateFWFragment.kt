/*
 * Shows a firmware update offer for a connected unit: once the view exists the presenter is asked
 * for release notes, and the view methods fill the device image, title text and release-note list.
 * Tapping update runs a chain of gates in order (unit battery, phone battery, then cellular use),
 * and each gate opens a dialog instead of moving on. A default-network callback registered in
 * onCreate keeps isUsingMobileData current and is unregistered in onDestroy. enterActivity and
 * newLanguage are set through newInstance and steer the log-in check, the extra sent to the
 * updating screen and an extra release-note row.
 */
package com.weldetro.smartset.mvp.settings.ota.update.info

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.device.FirmwareVersion
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.capitalize
import com.weldetro.smartset.extensions.excludeForAutomationTests
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.includeForAutomationTests
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.dialog.UpdateLowBatteryDialog
import com.weldetro.smartset.mvp.settings.ota.SettingsOTAUpdateActivity
import com.weldetro.smartset.mvp.settings.ota.update.updating.SettingsUpdatingActivity
import com.weldetro.smartset.utils.AuthorizationDialogHandler
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.DeviceTypeUtils
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.ArrayList
import java.util.Locale

class SettingsUpdateFWFragment : BaseFragment<SettingsUpdateFWPresenter>(), ISettingsUpdateFWView {
    /**
     * Stays null until updateFWAndDeviceType runs, so a battery dialog shown before then gets a
     * null device name.
     */
    private var deviceType: DeviceType? = null
    private var enterActivity: AuthorizationState.EnterActivity? = null
    private var newLanguage: Language? = null
    /**
     * Starts false, so before any network callback arrives the update goes ahead without the
     * mobile-data warning.
     */
    private var isUsingMobileData: Boolean = false
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_update_firmware, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requested here, not in onCreate, because updateFWAndDeviceType and
        // updateLatestFWReleaseNotes both call requireView.
        mPresenter.fetchLatestFWReleaseNotes()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the view exists so that the flag can already be current when the
        // update button is tapped.
        checkIfMobileDataIsAvailable()
    }

    private fun isOpenedFromSettings(): Boolean {
        val activity = activity
        // False under any other host activity, which makes setupViews show the updating title and
        // keep the remind-later button.
        return activity is SettingsOTAUpdateActivity && activity.isOpenedFromSettings()
    }

    override fun updateFWAndDeviceType(firmwareVersion: FirmwareVersion, deviceType: DeviceType) {
        this.deviceType = deviceType
        requireView().findViewById<ImageView>(R.id.device_type_image)
                .setImageResource(DeviceTypeUtils.getDeviceDrawableResource(deviceType))

        val titleText = String.format(
                Locale.getDefault(),
                getString(R.string.overTheAirUpdateYourUnitMainText),
                firmwareVersion,
                deviceType.deviceName
        )
        requireView().findViewById<TextView>(R.id.new_firmware_version_title).text = titleText
    }

    override fun updateLatestFWReleaseNotes(releaseNotes: List<String>?) {
        // A null list leaves the recycler view without an adapter.
        if (releaseNotes == null) return
        val language = newLanguage

        if (language != null) {
            // The new language is listed as an extra release note
            val releaseNotesList = ArrayList<String>()
            // The notes are copied because the incoming List is read-only and a row must be
            // appended.
            releaseNotesList.addAll(releaseNotes)
            // The native name comes first and the English name follows in parentheses; for a
            // French locale these are français and French before capitalize is applied.
            val titleText = "${language.locale.getDisplayName(language.locale).capitalize()} (${language.locale.getDisplayName(Locale.ENGLISH).capitalize()})"
            releaseNotesList.add(titleText)

            initRecyclerView(releaseNotesList)
        } else {
            initRecyclerView(releaseNotes)
        }
    }

    override fun setupViews() {
        if (isOpenedFromSettings()) {
            requireView().findViewById<View>(R.id.remind_me_later_button).hide()
            requireView().findViewById<View>(R.id.updating_title).hide()
        } else {
            requireView().findViewById<View>(R.id.updating_title).show()
        }

        requireView().findViewById<View>(R.id.remind_me_later_button).onClick {
            // Leaves through the host's back handling without starting any update.
            activity?.onBackPressed()
        }
        requireView().findViewById<View>(R.id.update_firmware_button).onClick {
            // The order matters: with the unit at 40% and the phone at 30%, only the unit dialog
            // (true) appears. The mobile-data question is asked only after both battery checks
            // pass.
            if (isDeviceBatteryLow()) {
                showBatteryLowDialog(true)
            } else if (isPhoneBatteryLow()) {
                showBatteryLowDialog(false)
            } else if (isUsingMobileData) {
                showMobileDataUsingDialog()
            } else {
                startUpdatingActivity()
            }
        }
    }

    private fun showMobileDataUsingDialog() {
        context?.let { context ->
            MaterialDialog.Builder(context)
                .title(R.string.overTheAirWifiNotConnectedTitle)
                .content(R.string.overTheAirWifiNotConnectedBody)
                .positiveText(R.string.overTheAirWifiNotConnectedYesBtn)
                .negativeText(R.string.commonActionsCancel)
                .cancelable(false)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    // Confirming takes the same path as an update without the warning, and
                    // cancelling leaves the user on this screen.
                    startUpdatingActivity()
                }
                .onNegative { dialog, _ -> dialog.dismiss() }
                .build()
                .show()
        }
    }

    private fun startUpdatingActivity() {
        // In this block the updating screen opens directly, with no log-in check, language change
        // or extra.
        includeForAutomationTests {
            startActivity(Intent(activity, SettingsUpdatingActivity::class.java))
        }
        excludeForAutomationTests {
            context?.let {
                val enterActivity = enterActivity
                    ?: AuthorizationState.EnterActivity.SETTINGS_UPDATE
                val skipDialog = AuthorizationDialogHandler.checkLogIn(it, enterActivity, newLanguage)

                // When checkLogIn returns false, this method starts nothing.
                if (skipDialog) {
                    // The chosen language is stored before the updating screen starts.
                    newLanguage?.let { newLanguage ->
                        AuthorizationState.setUserLanguage(newLanguage)
                    }

                    val intent = Intent(activity, SettingsUpdatingActivity::class.java)
                    this.enterActivity?.let {
                        intent.putExtra("enter-activity-extra", it)
                    }
                    startActivity(intent)

                    // Only a screen opened from settings closes itself here; otherwise it stays on
                    // the back stack.
                    if (isOpenedFromSettings()) {
                        activity?.finish()
                    }
                }
            }
        }
    }

    private fun showBatteryLowDialog(isDeviceLowBattery: Boolean) {
        val dialog = UpdateLowBatteryDialog.newInstance(isDeviceLowBattery, deviceType?.name)
        dialog.showIfNotShowing(childFragmentManager, "UpdateLowBatteryDialog")
    }

    private fun isPhoneBatteryLow(): Boolean {
        val bm = (context?.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
        // Reported as a percentage, so 49 counts as low and 50 does not. An unsupported property
        // comes back as 0 or Integer.MIN_VALUE, and both count as low.
        val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // The charging state is only logged and does not change the result.
        Log.d(TAG, "charging - ${bm.isCharging}")
        Log.d(TAG, "batLevel - $batLevel")
        return batLevel < BATTERY_MINIMAL_NEEDED_PERCENT
    }

    private fun isDeviceBatteryLow(): Boolean {
        Log.d(TAG, "DeviceBatteryPercentage - ${mPresenter.deviceBatteryPercentage}")
        // The same 50% threshold applies to the unit's charge as reported by the presenter.
        return mPresenter.deviceBatteryPercentage < BATTERY_MINIMAL_NEEDED_PERCENT
    }

    private fun checkIfMobileDataIsAvailable() {
        val connectivityManager = (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

        excludeForAutomationTests {
            // Tracks whether the default network currently goes over cellular
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                // Only the default network is reported, and the flag follows its transport.
                // The last callback received decides the value.
                override fun onAvailable(network: Network) {
                    // A network whose capabilities cannot be read counts as not cellular.
                    isUsingMobileData = connectivityManager.getNetworkCapabilities(network)
                        ?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                }

                override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                    isUsingMobileData = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                }

                override fun onLost(network: Network) {
                    // With no default network the flag drops to false, so no mobile-data warning
                    // is shown.
                    isUsingMobileData = false
                    Log.d(TAG, "onLost - $network")
                }
            }

            networkCallback?.let {
                connectivityManager.registerDefaultNetworkCallback(it)
            }
        }
    }

    private fun initRecyclerView(releaseNotes: List<String>) {
        // Each call sets a new layout manager and a new adapter, so any earlier list is replaced
        // entirely.
        requireView().findViewById<RecyclerView>(R.id.release_notes_recycler_view).layoutManager = LinearLayoutManager(context)
        val parametersAdapter = FWReleaseNotesAdapter(releaseNotes)
        requireView().findViewById<RecyclerView>(R.id.release_notes_recycler_view).adapter = parametersAdapter
    }

    override fun getPresenter(): SettingsUpdateFWPresenter {
        // The presenter is built on the hosting activity, and requireActivity throws if the
        // fragment is not attached.
        return requireActivity().let { SettingsUpdateFWPresenter(it) }
    }

    override fun onDestroy() {
        excludeForAutomationTests {
            val networkCallback = this.networkCallback
            // Unregisters only when a callback was registered in onCreate.
            if (networkCallback != null) {
                val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE)
                (connectivityManager as ConnectivityManager).unregisterNetworkCallback(networkCallback)
            }
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Both the phone and the unit must report at least this percentage before the update can
         * start.
         */
        private const val BATTERY_MINIMAL_NEEDED_PERCENT = 50
        internal const val TAG = "SettingsUpdateFWFragment"

        /**
         * Either value may be null. A null enterActivity falls back to SETTINGS_UPDATE for the
         * log-in check and sends no extra. A null newLanguage adds no release-note row and changes
         * no user language.
         */
        fun newInstance(enterActivity: AuthorizationState.EnterActivity?, newLanguage: Language?) = SettingsUpdateFWFragment().apply {
            this.enterActivity = enterActivity
            this.newLanguage = newLanguage
        }
    }
}
