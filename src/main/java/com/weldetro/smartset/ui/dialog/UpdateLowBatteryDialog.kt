/*
 * Asks the user to charge before a firmware update. It picks between a message about the device's
 * own battery, with a device image and a battery indicator, and a message about the phone's
 * battery. newInstance packs the flag and the device type name into arguments. onCreate parses
 * them, and onViewCreated applies the chosen texts and images. The okay button only dismisses the
 * dialog and notifies no one.
 */
package com.weldetro.smartset.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.weldetro.smartset.R
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.utils.DeviceTypeUtils
import org.jetbrains.anko.sdk27.coroutines.onClick

class UpdateLowBatteryDialog: BaseDialog() {

    /**
     * Stays null when the arguments lack a type or DeviceType.from yields null for the stored
     * string. The null is then passed to DeviceTypeUtils for the image.
     */
    private var deviceType: DeviceType? = null
    private var isDeviceBattery: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isDeviceBattery = it.getBoolean(DEVICE_BATTERY_KEY, false)
            // The empty-string default covers a missing key, so from always gets a non-null
            // string.
            DeviceType.from(it.getString(DEVICE_TYPE_KEY, ""))?.let { type ->
                deviceType = type
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.dialog_low_battery, container, false)
        // Not cancelable, so the okay button is the only way to close the dialog.
        isCancelable = false
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().run {
            // True means the connected unit's battery is low, and false means the phone's battery
            // is low.
            if (isDeviceBattery) {
                findViewById<TextView>(R.id.new_firmware_title).text = "Charge Your Unit"
                // Only this branch uses deviceType, so its value does not matter for the phone
                // message.
                findViewById<ImageView>(R.id.device_type_image)?.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(deviceType))
                findViewById<TextView>(R.id.low_battery_description).text = "To continue update your device should have at least 50% battery power"
                (findViewById<ImageView>(R.id.low_battery_indicator)).show()
            } else {
                findViewById<TextView>(R.id.new_firmware_title).text = "Charge Your Phone"
                // The phone branch always uses a fixed phone drawable and hides the indicator
                // below.
                findViewById<ImageView>(R.id.device_type_image)?.setImageResource(R.drawable.ic_phone_low_battery)
                findViewById<TextView>(R.id.low_battery_description).text = "To continue to update your unit, your phone should have at least 50% battery power"
                (findViewById<ImageView>(R.id.low_battery_indicator)).hide()
            }
            // Dismissing only closes the dialog and reports nothing back to any caller.
            findViewById<LinearLayout>(R.id.okay_btn).onClick {
                dismiss()
            }
        }

    }

    companion object {
        const val TAG = "UpdateLowBatteryDialog"
        const val DEVICE_BATTERY_KEY = "device-battery-key"
        const val DEVICE_TYPE_KEY = "device-type-key"

        /**
         * The device type is passed as a String and turned back into a DeviceType in onCreate.
         */
        fun newInstance(isDeviceBattery: Boolean, deviceType: String): UpdateLowBatteryDialog  {
            val dialog = UpdateLowBatteryDialog()
            val bundle = Bundle().apply {
                putBoolean(DEVICE_BATTERY_KEY, isDeviceBattery)
                putString(DEVICE_TYPE_KEY, deviceType)
            }
            dialog.arguments = bundle
            return dialog
        }
    }
}
