/*
 * Shows a non-cancelable dialog that asks the user to charge either the connected unit or the
 * phone before an over-the-air update. newInstance packs the battery source, the device type name
 * and the power state into the fragment arguments. onCreate unpacks them into fields, and
 * setupViews uses those fields to pick the image, title, body and battery indicator. The only way
 * out is the okay button, which dismisses the dialog.
 */
package com.weldetro.smartset.mvp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogLowBatteryBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.PhoneBatteryUtils
import com.weldetro.smartset.utils.PowerState
import java.util.Locale

class UpdateLowBatteryDialog : BaseDialog() {

    private var binding: DialogLowBatteryBinding? = null
    /**
     * True selects the unit messages and the device image, and false selects the phone variant.
     */
    private var isDeviceBattery: Boolean = false
    private var deviceType: DeviceType? = null
    private var powerState = PowerState.LOW

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MaterialDialogBackground)
        // With no arguments the defaults stay in place: the phone variant, a null device type and
        // LOW.
        arguments?.let {
            isDeviceBattery = it.getBoolean(DEVICE_BATTERY_KEY, false)
            // A missing or null type name reaches DeviceType.from as the supplied default.
            deviceType = DeviceType.from(it.getString(DEVICE_TYPE_KEY, ""))
            // Only a missing key falls back to LOW; a name that is not a PowerState constant makes
            // valueOf throw IllegalArgumentException.
            powerState = it.getString(POWER_STATE_KEY)?.let { state -> PowerState.valueOf(state) } ?: PowerState.LOW
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogLowBatteryBinding.inflate(inflater, container, false)
        isCancelable = false
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.applyBinding {
            if (isDeviceBattery) {
                deviceTypeImage.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(deviceType))
                // LOW_LEFT and LOW_RIGHT share the single-unit body, use side-specific titles and
                // show the two-battery indicator. LOW_BOTH uses the plural title and body and
                // shows no indicator. Any other state, including the default LOW, uses the
                // singular texts and the single indicator.
                when(powerState) {
                    PowerState.LOW_LEFT -> {
                        newFirmwareTitle.text = getString(R.string.overTheAirChargeYourUnitTitleLeft)
                        lowBatteryDescription.text = getString(R.string.overTheAirChargeYourUnitBody)
                        lowBatteryIndicatorTwoBatteries.show()
                    }
                    PowerState.LOW_RIGHT -> {
                        newFirmwareTitle.text = getString(R.string.overTheAirChargeYourUnitTitleRight)
                        lowBatteryDescription.text = getString(R.string.overTheAirChargeYourUnitBody)
                        lowBatteryIndicatorTwoBatteries.show()
                    }
                    PowerState.LOW_BOTH -> {
                        newFirmwareTitle.text = getString(R.string.overTheAirChargeYourUnitsTitle)
                        lowBatteryDescription.text = getString(R.string.overTheAirChargeYourUnitsBody)
                    }
                    else -> {
                        newFirmwareTitle.text = getString(R.string.overTheAirChargeYourUnitTitle)
                        lowBatteryDescription.text = getString(R.string.overTheAirChargeYourUnitBody)
                        lowBatteryIndicator.show()
                    }
                }
            } else {
                newFirmwareTitle.text = getString(R.string.overTheAirChargeYourPhoneTitle)
                deviceTypeImage.setImageResource(R.drawable.ic_phone_low_battery)
                // Fills the body's format placeholder with PhoneBatteryUtils' minimum phone charge
                // percentage, formatted for the default locale.
                lowBatteryDescription.text = String.format(
                    Locale.getDefault(),
                    getString(R.string.overTheAirChargeYourPhoneBody),
                    PhoneBatteryUtils.BATTERY_MINIMAL_NEEDED_PERCENT_FOR_PHONE_TO_RUN_OTA
                )
                // Only the single indicator is hidden; the two-battery indicator is never shown on
                // this path.
                lowBatteryIndicator.hide()
            }

            okayBtn.setOnClickListener {
                // Calls dismiss as inherited from BaseDialog, which is the only way this
                // non-cancelable dialog closes.
                super@UpdateLowBatteryDialog.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val TAG = "UpdateLowBatteryDialog"
        const val DEVICE_BATTERY_KEY = "device-battery-key"
        const val DEVICE_TYPE_KEY = "device-type-key"
        const val POWER_STATE_KEY = "power-state-key"

        /**
         * The power state is stored by enum name so onCreate can rebuild it with valueOf;
         * deviceType may be null.
         */
        fun newInstance(isDeviceBattery: Boolean, deviceType: String?, powerState: PowerState): UpdateLowBatteryDialog {
            return UpdateLowBatteryDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(DEVICE_BATTERY_KEY, isDeviceBattery)
                    putString(DEVICE_TYPE_KEY, deviceType)
                    putString(POWER_STATE_KEY, powerState.name)
                }
            }
        }
    }
}
