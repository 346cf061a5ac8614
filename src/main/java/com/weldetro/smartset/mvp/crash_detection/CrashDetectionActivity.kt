/*
 * Hosts the main crash-detection screen, which shows the emergency contact, the service mode, the
 * enable switch and a status banner, and relays taps to the view model or the service helper.
 * State comes back through flows collected in onCreated blocks. View-model navigation commands
 * drive dialogs, screens and the mask overlays, while the ride, accident and contact flows refresh
 * buttons and masks. Battery and location-mode receivers are registered in onCreate and
 * unregistered in onDestroy, and onResume re-reads permissions, contact and mode. A debug section
 * adds a demo-mode toggle, simulated accident intents and a log list.
 */
package com.weldetro.smartset.mvp.crash_detection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.crash_detect.presentation.service.CrashDetectionService
import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityCrashDetectionMainBinding
import com.weldetro.smartset.databinding.DialogDisableCdBinding
import com.weldetro.smartset.domain.models.crash_detection.DemoModeUIData
import com.weldetro.smartset.domain.models.crash_detection.EmergencyContactStatus
import com.weldetro.smartset.domain.models.crash_detection.SafetyModeStatusUIData
import com.weldetro.smartset.extensions.applyStatusBarPadding
import com.weldetro.smartset.extensions.disableScreenLock
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.setStatusBarIconsLight
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.crash_detection.accident_detected.AccidentDetectedActivity
import com.weldetro.smartset.mvp.crash_detection.choose_contact.ChooseContactActivity
import com.weldetro.smartset.mvp.crash_detection.helper.PhoneHelper
import com.weldetro.smartset.mvp.crash_detection.log.SimpleLogAdapter
import com.weldetro.smartset.mvp.crash_detection.mode.CrashDetectionModeActivity
import com.weldetro.smartset.mvp.crash_detection.mode.models.toUIData
import com.weldetro.smartset.mvp.crash_detection.models.AccidentType
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.permissions.PermissionActivity
import com.weldetro.smartset.mvp.permissions.data.isPermissionsGranted
import com.weldetro.smartset.mvp.permissions.data.PermissionRequest
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.getAttrColor
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.viewmodel.ext.android.viewModel

const val FROM_ON_BOARDING = "FROM_ON_BOARDING"

class CrashDetectionActivity : BaseViewActivity() {

    private val binding: ActivityCrashDetectionMainBinding by lazy {
        ActivityCrashDetectionMainBinding.inflate(layoutInflater)
    }

    private val viewModel: CrashDetectionViewModel by viewModel()

    /**
     * Battery percentage, -1 until the first reading. registerBatteryUpdates fills it from the
     * sticky battery broadcast and batteryReceiver keeps it current; it is read only when logging
     * a collection start.
     */
    private var currentBatteryLevel: Float = -1.0f

    private val locationFilter = IntentFilter(LocationManager.MODE_CHANGED_ACTION)
    /**
     * On every location-mode change, dismisses or shows the location-disabled dialog, whose second
     * action exits, and then refreshes the service-mode UI in both cases.
     */
    private val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (LocationManager.MODE_CHANGED_ACTION == intent?.action) {
                if (viewModel.locationServicesVerifier.isLocationEnabled()) {
                    dialogsHelper.dismissLocationDisabledDialog()
                } else {
                    dialogsHelper.showLocationDisabledDialog({}, {
                        viewModel.exit()
                    })
                }
                viewModel.updateServiceModeUI()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        window.putContentUnderStatusBar(binding)
        window.setStatusBarIconsLight()
        binding.toolbarContainer.applyStatusBarPadding()

        handleNavigation()
        setupViews()
        setupViewsForDebugVersion()

        // Registered before anything can log, so the sticky battery intent gives
        // currentBatteryLevel a real value early; this receiver and locationReceiver below stay
        // registered until onDestroy.
        registerBatteryUpdates()
        viewModel.subscribeDeviceConnection()

        disableScreenLock()

        ContextCompat.registerReceiver(
            this,
            locationReceiver,
            locationFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * Runs on every resume rather than once, so the screen reflects permissions, contact and mode
     * as they stand after returning from screens opened here, such as ChooseContactActivity or
     * CrashDetectionModeActivity. A missing permission sends the user to PermissionActivity and
     * finishes this activity.
     */
    override fun onResume() {
        super.onResume()
        crashDetectionServiceHelper.startDetectedAccidentActivityIfNeeded()
        viewModel.checkPermissions()
        updateContact()
        updateUiByServiceMode()
    }

    override fun onDestroy() {
        unregisterBatteryUpdates()
        // Releases both receivers registered in onCreate; unregisterReceiver throws for a receiver
        // that is not registered, so each must be released exactly once.
        unregisterReceiver(locationReceiver)
        super.onDestroy()
    }

    private fun setupViews() = with(binding) {
        // trySimulation asks the view model to open the crash screen with the SIMULATION type,
        // unlike the debug buttons below, which go through the service.
        trySimulation.setOnClickListener {
            viewModel.openCrashDetectedScreen(AccidentType.SIMULATION)
        }
        description.setOnClickListener {
            crashDetectionServiceHelper.startDataCollection()
        }
        backButton.setOnClickListener {
            viewModel.exit()
        }
        viewModel.subscribeToDemoModeUpdates()
        abbreviation.setOnClickListener {
            startActivity(Intent(this@CrashDetectionActivity, ChooseContactActivity::class.java))
        }
        addEmergencyContact.setOnClickListener {
            startActivity(Intent(this@CrashDetectionActivity, ChooseContactActivity::class.java))
        }
        conditionsIcon.setOnClickListener {
            SafetyModeConditionsFragment().show(supportFragmentManager, "")
        }
        methodPreferenceContainer.setOnClickListener {
            startActivity(Intent(this@CrashDetectionActivity, CrashDetectionModeActivity::class.java))
        }
        startRideManual.setOnClickListener {
            crashDetectionServiceHelper.startStopRide()
        }
        enableDisableCdSwitch.setOnClickListener {
            viewModel.toggleEnableDisableMode()
        }
        // No-op listeners make the mask views and the progress overlay clickable, so they take
        // taps themselves rather than passing them to the controls beneath; updateMasks decides
        // which masks are visible.
        maskContact.setOnClickListener { }
        maskSimulation.setOnClickListener { }
        maskMethodPreference.setOnClickListener { }
        maskCdEnableDisabled.setOnClickListener { }
        progressLoading.setOnClickListener { }

        updateContact()
        viewModel.updateEnableDisableCdUI()
    }

    private fun registerBatteryUpdates() {
        // For the sticky ACTION_BATTERY_CHANGED broadcast, registerReceiver returns the latest
        // battery intent, so a level is available at once instead of after the next change.
        val batteryStatus = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
            ContextCompat.registerReceiver(
                this,
                batteryReceiver,
                ifilter,
                ContextCompat.RECEIVER_EXPORTED
            )
        }

        currentBatteryLevel = extractBatteryLevel(batteryStatus)
    }

    private fun unregisterBatteryUpdates() {
        unregisterReceiver(batteryReceiver)
    }

    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            currentBatteryLevel = extractBatteryLevel(intent)
        }
    }

    private fun extractBatteryLevel(intent: Intent?): Float {
        val level: Int = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale: Int = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        // Multiplies before dividing and divides as Float so fractions survive, e.g. level 57 and
        // scale 200 give 5700 / 200 = 28.5.
        return (level * 100).toFloat() / scale
    }

    //region Navigation

    private fun handleNavigation() {

        // collect suspends for as long as its flow stays open, so each flow gets its own onCreated
        // block; a second collect in the same block would wait behind the first.
        onCreated {
            viewModel.navigation.collect {
                // Every CrashDetectionNavigation subtype has a branch here, so a new subtype needs
                // a branch added here before it is acted on.
                when (it) {
                    CrashDetectionNavigation.CheckPermission -> checkPermissions()
                    CrashDetectionNavigation.Exit -> finish()
                    CrashDetectionNavigation.ConfirmDisableCDDialog -> showDisableCdDialog()
                    is CrashDetectionNavigation.NoInternet -> {
                        dialogsHelper.showNoInternetConnectionDialog(it.action)
                    }

                    is CrashDetectionNavigation.AccidentDetected -> startAccidentDetectedActivity(
                        accidentType = it.accidentType
                    )

                    is CrashDetectionNavigation.UpdateCdState -> updateCdEnableDisableState(it.isEnabled)
                    is CrashDetectionNavigation.UpdateMasks -> updateMasks(
                        isSuspectedAccident = it.isSuspectedAccident,
                        isEnabledCd = it.isEnabledCd,
                        isContactApproved = it.isContactApproved,
                        isDeviceConnected = it.isDeviceConnected
                    )
                }
            }
        }

        onCreated {
            viewModel.crashDetectionStatus.collect { statusUi ->
                setupStatusCrashDetection(statusUi)
            }
        }

        onCreated {
            // A null or finished ride means no ride is running, so both ride buttons offer Start
            // and the manual one gets a primary-coloured background. A running ride switches them
            // to Stop, with primary-coloured text on the secondary-disabled background.
            crashDetectionServiceHelper.ride.collect { ride ->
                val shouldShowStartRide = ride == null || ride.isFinished()
                binding.startRideManual.text = if (shouldShowStartRide) {
                    getString(R.string.crashDetBtnStartRide)
                } else {
                    getString(R.string.crashDetBtnStopRide)
                }
                binding.startRide.text = if (shouldShowStartRide) {
                    getString(R.string.crashDetBtnStartRide)
                } else {
                    getString(R.string.crashDetBtnStopRide)
                }
                binding.startRideManual.setTextColor(
                    if (shouldShowStartRide) {
                        ContextCompat.getColor(this@CrashDetectionActivity, R.color.deprecated_ppf_bg_day_night_color)
                    } else {
                        getAttrColor(R.attr.primary_color, R.color.blue_600)
                    }
                )
                binding.startRideManual.backgroundTintList = null
                binding.startRideManual.backgroundTintList = if (shouldShowStartRide) {
                    ColorStateList.valueOf(getAttrColor(R.attr.primary_color, R.color.blue_600))
                } else {
                    ColorStateList.valueOf(
                        getAttrColor(
                            R.attr.color_background_button_secondary_disabled,
                            R.color.blue_50
                        )
                    )
                }
                // The service-mode UI is refreshed after every ride update, as well as on location
                // changes.
                viewModel.updateServiceModeUI()
            }
        }

        onCreated {
            // Only the fact that the accident flow emitted matters here; the value is ignored and
            // the masks are recomputed.
            crashDetectionServiceHelper.accident.collect { accident ->
                viewModel.updateMasks()
            }
        }

        onCreated {
            viewModel.credentialsProvider.emergencyContactsFlow().collect {
                updateEmergencyContactStatus()
            }
        }

        onCreated {
            viewModel.progress.collect {
                binding.progressLoading.isVisible = it
            }
        }
    }

    private fun setupStatusCrashDetection(statusUi: SafetyModeStatusUIData) = with(binding) {
        // Disabled hides the banner and returns early, so the drawable, text and colour of a
        // Disabled status are never applied.
        if (statusUi == SafetyModeStatusUIData.Disabled) {
            safetyModeStatusContainer.hide()
            return@with
        }
        safetyModeStatusContainer.show()
        safetyModeStatusContainer.background =
            ContextCompat.getDrawable(this@CrashDetectionActivity, statusUi.backgroundDrawable)
        safetyModeToolbarStatus.text = getString(statusUi.text)
        safetyModeToolbarStatus.setTextColor(
            ContextCompat.getColor(
                this@CrashDetectionActivity,
                statusUi.textColor
            )
        )
    }

    private fun checkPermissions() {
        val permissionsRequest = PermissionRequest.CrashDetection
        // When every permission is granted nothing happens. Otherwise the permission screen opens
        // and this activity finishes, so the user does not come back to it without the
        // permissions.
        if (permissionsRequest.isPermissionsGranted(this)) {
            return
        } else {
            startActivity(Intent(this, PermissionActivity::class.java))
            finish()
        }
    }

    //endregion

    //region Demo Mode

    private fun setupCrashDetectionDemoMode(demoModeUIData: DemoModeUIData) = with(binding) {
        // Only DemoModeUIData.On shows the test container; any other value removes it from the
        // layout with GONE.
        testUiContainer.visibility = if (demoModeUIData == DemoModeUIData.On) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    //endregion

    private var demoModeCounter = 0

    private fun startAccidentDetectedActivity(accidentType: AccidentType) {
        val intent = Intent(this, AccidentDetectedActivity::class.java).apply {
            // Only the type's name string travels in the extra, under
            // EXTRA_ACCIDENT_DETECTED_TYPE, so the receiving screen must map it back by name.
            putExtra(EXTRA_ACCIDENT_DETECTED_TYPE, accidentType.name)
        }
        startActivity(intent)
    }

    private val logsAdapter = SimpleLogAdapter()


    private fun updateContact() = with(binding) {
        // With no contact, only the add-contact view shows and the rest is skipped. With a
        // contact, the initial falls back to "A" when the name is null or empty.
        val emergencyContact = viewModel.getEmergencyContact()
        addEmergencyContact.visibility = if (emergencyContact == null) View.VISIBLE else View.GONE
        contactContainer.visibility = if (emergencyContact == null) View.GONE else View.VISIBLE
        if (emergencyContact == null) return@with
        val phoneHelper = PhoneHelper(this@CrashDetectionActivity)
        abbreviation.text = emergencyContact.name?.firstOrNull()?.toString() ?: "A"
        nameContact.text = emergencyContact.name
        // A number whose dial code matches a known country is parsed and reformatted for that
        // country; otherwise it is shown exactly as stored.
        val countryCode = phoneHelper.findCountryByDialCode(emergencyContact.number)?.code
        numberContact.text = if (countryCode == null) {
            emergencyContact.number
        } else {
            val phoneNumber = phoneHelper.parsePhoneNumber(emergencyContact.number, countryCode)
            phoneHelper.formatPhoneNumber(phoneNumber)
        }
        // Chains into the status update, which in turn asks the view model for fresh masks.
        updateEmergencyContactStatus()
    }

    private fun updateCdEnableDisableState(enable: Boolean) = with(binding) {
        enableDisableCdSwitch.isChecked = enable
        viewModel.updateMasks()
    }

    private fun updateMasks(
        isSuspectedAccident: Boolean,
        isEnabledCd: Boolean,
        isContactApproved: Boolean,
        isDeviceConnected: Boolean
    ) = with(binding) {
        // A mask is GONE only when all of its conditions hold. E.g. with no suspected accident, CD
        // enabled, the contact not approved and the device connected, the contact, simulation and
        // enable-switch masks are hidden, but the method-preference mask stays visible because it
        // also needs an approved contact.
        maskContact.visibility = if (isSuspectedAccident.not() && isEnabledCd) View.GONE else View.VISIBLE
        maskSimulation.visibility = if (isSuspectedAccident.not() && isEnabledCd) View.GONE else View.VISIBLE
        maskMethodPreference.visibility = if (isSuspectedAccident.not() && isEnabledCd && isContactApproved && isDeviceConnected) {
            View.GONE
        } else {
            View.VISIBLE
        }
        maskCdEnableDisabled.visibility = if (isSuspectedAccident.not() && isDeviceConnected) View.GONE else View.VISIBLE
    }

    private fun updateUiByServiceMode() = with(binding) {
        val serviceMode = viewModel.getServiceMode()
        modeCrashDetection.text = getString(serviceMode.toUIData().title)
        startRideManual.visibility = if (serviceMode == ServiceMode.MANUAL) View.VISIBLE else View.GONE
    }

    private fun updateEmergencyContactStatus() = with(binding) {
        val contact = viewModel.getEmergencyContact() ?: return@with
        // Any status other than APPROVED shows the warning and its description together; a null
        // contact returns before either is touched.
        statusContact.visibility = if (contact.status != EmergencyContactStatus.APPROVED) {
            View.VISIBLE
        } else {
            View.GONE
        }
        statusContactDescription.visibility = if (statusContact.isVisible == false) View.GONE else View.VISIBLE
        viewModel.updateMasks()
    }

    override fun onDeviceConnected() {
        super.onDeviceConnected()
        // After the base handling, masks are recomputed for the new connection state; if
        // DeviceSupportUtils.isPacktalkPro() returns false, HomeActivity is started over this
        // screen.
        viewModel.updateMasks()
        if (DeviceSupportUtils.isPacktalkPro().not()) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
    }

    companion object {
        const val EXTRA_ACCIDENT_DETECTED_TYPE = "ACCIDENT_DETECTED_TYPE"
    }

    private fun showDisableCdDialog() {
        val dialogBinding = DialogDisableCdBinding.inflate(layoutInflater)
        // Not cancelable, so only the two buttons close it. Continue saves the enable/disable mode
        // before dismissing, and Cancel dismisses without saving.
        val dialog = MaterialAlertDialogBuilder(this, R.style.Theme_Dialog_Alert)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()
        dialogBinding.continueButton.setOnClickListener {
            viewModel.saveEnableDisableMode()
            dialog.dismiss()
        }
        dialogBinding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    //region debug version

    private fun setupViewsForDebugVersion() {
        onCreated {
            viewModel.crashDetectionDemoMode.collect { demoModeUIData ->
                setupCrashDetectionDemoMode(demoModeUIData)
            }
        }

        // Three taps on the title toggle the demo mode
        binding.safetyMode.setOnClickListener {
            // Taps accumulate with no time limit; on the third, demo mode toggles and the count
            // starts over.
            demoModeCounter++
            if (demoModeCounter == 3) {
                viewModel.changeDemoModeState()
                demoModeCounter = 0
            }
        }

        binding.startRide.setOnClickListener {
            crashDetectionServiceHelper.startStopRide()
        }

        // The switch is set from the stored value before the listener is attached, so the initial
        // setChecked does not write the state back.
        binding.keepAliveMessagesSwitch.isChecked = viewModel.getKeepAliveMessagesState()
        binding.keepAliveMessagesSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setKeepAliveMessagesState(isChecked)
        }

        binding.callSuspectedAccident.setOnClickListener {
            val intent = Intent(this, CrashDetectionService::class.java).apply {
                // Both debug buttons send CrashDetectionService the same action with a SUSPECTED
                // accident state; they differ only in the mock backend result, which is
                // NOT_ACCIDENT here and ACCIDENT below.
                action = "com.weldetro.crash_detect.set_accident_state"
                putExtra("key.accident_state", "SUSPECTED")
                putExtra("key.mock_backend_result", "NOT_ACCIDENT")
            }
            startService(intent)
        }

        binding.callDetectedAccident.setOnClickListener {
            val intent = Intent(this, CrashDetectionService::class.java).apply {
                action = "com.weldetro.crash_detect.set_accident_state"
                putExtra("key.accident_state", "SUSPECTED")
                putExtra("key.mock_backend_result", "ACCIDENT")
            }
            startService(intent)
        }

        // reverseLayout is true, so items are laid out from the bottom of the list upward.
        binding.recyclerLogView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        if (viewModel.getLogs().isNotEmpty()) {
            logsAdapter.data = viewModel.getLogs() as MutableList<String>
        }
        binding.recyclerLogView.adapter = logsAdapter

        bindLogging()
    }

    private fun bindLogging() {
        onCreated {
            crashDetectionServiceHelper.log.collect {
                // Lines from the service helper's flows go into logsAdapter, which the reversed
                // list above displays.
                logsAdapter.append("Logs saved: $it")
            }
        }
        onCreated {
            crashDetectionServiceHelper.userActivity.collect {
                logsAdapter.append("Activity changed: ${it.type} - ${it.confidence}")
            }
        }
        onCreated {
            crashDetectionServiceHelper.accidentState.collect {
                logsAdapter.append("Accident state changed: $it")
            }
        }

        onCreated {
            crashDetectionServiceHelper.config.filterNotNull().collect {
                // The working frequency is the highest of the four sensor rates, e.g. gyro 50,
                // accelerometer 100, location 1 and orientation 25 give 100 Hz; the list always
                // has four entries, so max() has a value to return.
                val workingFrequency = listOf(
                    it.sensorsConfig.gyroFrequency,
                    it.sensorsConfig.accFrequency,
                    it.sensorsConfig.locationFrequency,
                    it.sensorsConfig.orientationFrequency
                ).max()

                logsAdapter.append("Collection started, frequency: $workingFrequency Hz, battery: $currentBatteryLevel%")
            }
        }

        onCreated {
            crashDetectionServiceHelper.rideInfo.collect {
                // Distance is shown both as the raw value in metres and divided by 1000 for
                // kilometres.
                binding.distanceTextView.text = "Distance: ${it.distance} m, ${it.distance / 1000} km"
                binding.durationTextView.text = "Duration: ${it.duration} s"
                binding.stepsTextView.text = "Steps taken: ${it.stepsTaken}"
            }
        }

    }

    //endregion
}
