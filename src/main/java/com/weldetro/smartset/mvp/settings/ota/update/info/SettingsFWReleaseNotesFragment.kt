/*
 * Shows firmware release notes and decides whether, and how, an over-the-air update may start.
 * onCreate reads the entry point and chosen language from the arguments and registers a network
 * callback that keeps isUsingMobileData current, and onViewCreated asks the presenter for release
 * notes, which come back through updateFWAndDeviceType, updateLatestFWReleaseNotes and
 * onOTASupportChanged. The update button runs a fixed chain of checks (device power, phone
 * battery, mobile data, automation flavor) before the confirmation dialog and
 * startUpdatingActivity. The callback is unregistered in onDestroy and the binding is dropped in
 * onDestroyView.
 */
package com.weldetro.smartset.mvp.settings.ota.update.info

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.databinding.FragmentUpdateFirmwareBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.capitalize
import com.weldetro.smartset.extensions.excludeForAutomationTests
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.includeForAutomationTests
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.dialog.BeforeOTAUpdateDialog
import com.weldetro.smartset.mvp.dialog.UpdateLowBatteryDialog
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.settings.ota.SettingsOTAUpdateActivity
import com.weldetro.smartset.mvp.settings.ota.update.updating.SettingsUpdatingActivity
import com.weldetro.smartset.utils.AuthorizationDialogHandler
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.DeviceBatteryUtils
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.FlavorsUtils
import com.weldetro.smartset.utils.PhoneBatteryUtils
import com.weldetro.smartset.utils.PowerState
import com.weldetro.smartset.utils.system.serializable
import org.koin.android.ext.android.inject
import java.util.ArrayList
import java.util.Locale

class SettingsFWReleaseNotesFragment : BaseFragment<SettingsFWReleaseNotesPresenter>(),
    ISettingsUpdateFWView {

    companion object {
        private const val TAG = "SettingsUpdateFWFragment"

        fun newInstance(
            enterActivity: AuthorizationState.EnterActivity?,
            newLanguage: Language?
        ) =
            SettingsFWReleaseNotesFragment().apply {
                // Kept in the fragment arguments and read back in onCreate, so a fragment
                // recreated by the system keeps both.
                arguments = bundleOf("enter-activity-extra" to enterActivity, "language_extra" to newLanguage)
            }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through a null-safe call,
     * so presenter results arriving without a view change nothing on screen.
     */
    private var binding: FragmentUpdateFirmwareBinding? = null

    /**
     * Null until updateFWAndDeviceType runs, so a low-battery dialog opened before then gets a
     * null device name.
     */
    private var deviceType: DeviceType? = null

    /**
     * Null when the caller passed none; remind-me-later then falls back to DIALOG_UPDATE and the
     * login check to SETTINGS_UPDATE.
     */
    private var enterActivity: AuthorizationState.EnterActivity? = null

    /**
     * Stays false until the network callback reports a network, and stays false whenever the
     * callback block in checkIfMobileDataIsAvailable does not run.
     */
    var isUsingMobileData = false
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var newLanguage: Language? = null

    private val releaseNotesPresenter: SettingsFWReleaseNotesPresenter by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUpdateFirmwareBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter.fetchLatestFWReleaseNotes()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterActivity = arguments?.serializable("enter-activity-extra")
        newLanguage = arguments?.serializable("language_extra")
        // Runs in onCreate because it needs a context; without one it returns before registering
        // anything.
        checkIfMobileDataIsAvailable()
    }

    /**
     * False for any host other than SettingsOTAUpdateActivity, and false when that activity
     * reports false.
     */
    private fun isOpenedFromSettings(): Boolean {
        return if (activity is SettingsOTAUpdateActivity) {
            (activity as? SettingsOTAUpdateActivity)?.isOpenedFromSettings() ?: false
        } else false
    }

    override fun updateFWAndDeviceType(firmwareVersion: FirmwareVersion, deviceType: DeviceType) {
        this.deviceType = deviceType
        binding?.deviceTypeImage?.setImageResource(
            DeviceTypeUtils.getDeviceDrawableResource(
                deviceType
            )
        )
        // The format string receives the firmware version first and the device name second, using
        // the default locale.
        val body =
            String.format(
                Locale.getDefault(),
                getString(R.string.overTheAirUpdateYourUnitMainText),
                firmwareVersion,
                deviceType.deviceName
            )
        binding?.newFirmwareVersionTitle?.text = body
    }

    /**
     * A null list leaves the recycler view untouched. With a chosen language the notes are copied,
     * leaving the caller's list unchanged, and one line naming the language is appended: for a
     * German locale on an English phone it names the language in German first, then in English in
     * brackets.
     */
    override fun updateLatestFWReleaseNotes(releaseNotes: List<String>?) {
        releaseNotes?.let {
            if (newLanguage != null) {
                val strings: MutableList<String> = ArrayList()
                strings.addAll(releaseNotes)
                val displayNameInChosenLanguage =
                    "${newLanguage!!.locale.getDisplayName(newLanguage!!.locale).capitalize()} (${
                        newLanguage!!.locale.getDisplayName(Locale.getDefault()).capitalize()
                    })"
                strings.add(displayNameInChosenLanguage)
                initRecyclerView(strings)
            } else {
                initRecyclerView(it)
            }
        }
    }

    /**
     * Only a false value acts: it opens HomeActivity and finishes the host; true leaves the screen
     * as it is.
     */
    override fun onOTASupportChanged(isOTASupported: Boolean) {
        if (!isOTASupported) {
            val intent = Intent(activity, HomeActivity::class.java)
            startActivity(intent)
            activity?.finish()
        }
    }

    override fun setupViews() {
        binding.applyBinding {
            // From settings both the remind-me-later button and the updating title are hidden;
            // otherwise only the title is shown.
            if (isOpenedFromSettings()) {
                remindMeLaterButton.hide()
                updatingTitle.hide()
            } else {
                updatingTitle.show()
            }
            remindMeLaterButton.setOnClickListener {
                activity?.let {
                    (enterActivity
                        ?: AuthorizationState.EnterActivity.DIALOG_UPDATE).navigateWithFinish(it)
                }
            }
            // The first matching branch wins, so a device power state other than NORMAL shows the
            // device battery dialog even when the phone battery is also low or mobile data is in
            // use.
            updateFirmwareButton.setOnClickListener {
                when {
                    (DeviceBatteryUtils.getPowerState() != PowerState.NORMAL) -> {
                        showBatteryLowDialog(isDeviceLowBattery = true, DeviceBatteryUtils.getPowerState())
                    }
                    PhoneBatteryUtils.isPhoneBatteryLowForOTAUpdate(context) ->
                        showBatteryLowDialog(isDeviceLowBattery = false)
                    // Accepting this warning leads to the confirmation dialog, not straight to the
                    // update.
                    isUsingMobileData -> showMobileDataUsingDialog()
                    // The automation flavor skips the confirmation dialog and goes directly to
                    // startUpdatingActivity.
                    FlavorsUtils.isAutomationTests() -> startUpdatingActivity()
                    else -> showBeforeUpdateDialog()
                }
            }
        }
    }

    private fun showBeforeUpdateDialog() {
        val dialog = BeforeOTAUpdateDialog {
            startUpdatingActivity()
        }
        // A fixed tag is passed so the helper can tell whether this dialog is already shown.
        dialog.showIfNotShowing(childFragmentManager, "BeforeOTAUpdateDialog")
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
                    showBeforeUpdateDialog()
                }
                .onNegative { dialog: MaterialDialog, _: DialogAction ->
                    dialog.dismiss()
                }
                .build()
                .show()
        }
    }

    /**
     * The two blocks are chosen by the automation helpers: in one the updating screen opens with
     * no checks, in the other it opens only when checkLogIn returns true, and nothing happens here
     * on false.
     */
    private fun startUpdatingActivity() {
        this@SettingsFWReleaseNotesFragment.includeForAutomationTests {
            val intent = Intent(activity, SettingsUpdatingActivity::class.java)
            startActivity(intent)
        }
        this@SettingsFWReleaseNotesFragment.excludeForAutomationTests {
            context?.let { context ->
                if (AuthorizationDialogHandler.checkLogIn(
                        context,
                        enterActivity ?: AuthorizationState.EnterActivity.SETTINGS_UPDATE,
                        newLanguage
                    )
                ) {
                    // Written only when a language was chosen, so an earlier selection in the
                    // shared state is kept otherwise.
                    newLanguage?.let {
                        AuthorizationState.selectedLanguage = it
                    }
                    val intent = Intent(activity, SettingsUpdatingActivity::class.java)
                    // The shared state is always set to SETTINGS_UPDATE, while this fragment's own
                    // entry point is still forwarded as an extra when present.
                    AuthorizationState.enterActivity = AuthorizationState.EnterActivity.SETTINGS_UPDATE
                    enterActivity?.let {
                        intent.putExtra("enter-activity-extra", it)
                    }
                    startActivity(intent)
                    // The host finishes only when opened from settings; otherwise it stays behind
                    // the updating screen.
                    if (isOpenedFromSettings()) {
                        activity?.finish()
                    }
                }
            }
        }
    }

    /**
     * The default LOW applies to the phone-battery case, where the caller passes no power state.
     */
    private fun showBatteryLowDialog(
        isDeviceLowBattery: Boolean,
        powerState: PowerState = PowerState.LOW
    ) {
        UpdateLowBatteryDialog.newInstance(isDeviceLowBattery, deviceType?.name, powerState)
            .showIfNotShowing(childFragmentManager, "UpdateLowBatteryDialog")
    }

    private fun checkIfMobileDataIsAvailable() {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return

        // A request built with no added options, so the callback hears about networks of any
        // transport, not only cellular ones.
        val networkRequest = NetworkRequest.Builder().build()

        this@SettingsFWReleaseNotesFragment.excludeForAutomationTests {
            // Tracks whether the current network is cellular, so the user can be warned before updating
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // With several networks, the last one to become available sets the flag: Wi-Fi
                    // then cellular gives true, cellular then Wi-Fi gives false.
                    isUsingMobileData =
                        connectivityManager.getNetworkCapabilities(network)
                            ?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                    Log.d(TAG, "Mobile data available: $isUsingMobileData")
                }

                override fun onLost(network: Network) {
                    // Capabilities are read for the network still active; "== true" turns a null
                    // result into false.
                    isUsingMobileData =
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            ?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                    Log.d(TAG, "Mobile data lost")
                }
            }
            // The cast cannot fail because the field was assigned just above.
            connectivityManager.registerNetworkCallback(
                networkRequest,
                networkCallback as ConnectivityManager.NetworkCallback
            )
        }
    }

    /**
     * Each call builds a new layout manager and adapter, replacing whatever the list showed
     * before.
     */
    private fun initRecyclerView(latestFWReleaseNotes: List<String>) {
        binding.applyBinding {
            releaseNotesRecyclerView.layoutManager =
                LinearLayoutManager(context)
            val adapter = FWReleaseNotesAdapter(latestFWReleaseNotes)
            releaseNotesRecyclerView.adapter = adapter
        }
    }

    override fun getPresenter(): SettingsFWReleaseNotesPresenter {
        return releaseNotesPresenter
    }

    override fun onDestroy() {
        this@SettingsFWReleaseNotesFragment.excludeForAutomationTests {
            // Unregisters only when a callback was registered, and does so before super.onDestroy
            // runs.
            networkCallback?.let { callback ->
                val connectivityManager =
                    context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.unregisterNetworkCallback(callback)
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy held by the binding once the view is gone, while the
        // fragment itself may live on.
        binding = null
    }
}
