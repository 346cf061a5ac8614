/*
 * Shows a dialog that cannot be cancelled and offers to install new firmware. newInstance packs
 * the major and minor version and a device type string into the fragment arguments, and onCreate
 * reads them back. onViewCreated picks the device image from the resolved type and wires the two
 * buttons, both of which dismiss the dialog. "Install now" opens SettingsOTAUpdateActivity only
 * after the login check passes. The view binding exists only between onCreateView and
 * onDestroyView, so every use of it is null-safe.
 */
package com.weldetro.smartset.mvp.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.weldetro.smartset.databinding.DialogNewFirmwareBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.settings.ota.SettingsOTAUpdateActivity
import com.weldetro.smartset.utils.AuthorizationDialogHandler
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.DeviceTypeUtils

class NewFirmwareUpdateDialog : BaseDialog() {
    private var binding: DialogNewFirmwareBinding? = null
    private var firmwareMajor: Int = 0
    private var firmwareMinor: Int = 0
    private var deviceType: DeviceType = DeviceType.packtalkBold

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            firmwareMajor = it.getInt(FIRMWARE_VERSION_MAJOR, 0)
            firmwareMinor = it.getInt(FIRMWARE_VERSION_MINOR, 0)
            // When DeviceType.from yields null, deviceType keeps its packtalkBold default, so the
            // image lookup always gets a type.
            DeviceType.from(it.getString(DEVICE_TYPE_KEY, ""))?.let { type -> deviceType = type }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogNewFirmwareBinding.inflate(inflater, container, false)
        // With isCancelable false, back presses and outside touches do not close the dialog, so
        // only the two buttons can close it.
        isCancelable = false
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.deviceTypeImage?.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(deviceType))

        binding?.remindMeLaterBtn?.setOnClickListener {
            super.dismiss()
        }

        binding?.installNowBtn?.setOnClickListener {
            activity?.let { activity ->
                val isLoggedIn = AuthorizationDialogHandler.checkLogIn(activity, AuthorizationState.EnterActivity.DIALOG_UPDATE)
                // The OTA screen opens only when checkLogIn returns true for this activity and the
                // DIALOG_UPDATE entry state.
                if (isLoggedIn) {
                    val intent = Intent(getActivity(), SettingsOTAUpdateActivity::class.java)
                    // Passes the same DIALOG_UPDATE value that was given to checkLogIn, under the
                    // "enter-activity-extra" key.
                    intent.putExtra("enter-activity-extra", AuthorizationState.EnterActivity.DIALOG_UPDATE)
                    getActivity()?.startActivity(intent)
                }

            }
            // Runs whether or not the activity was present or the login check passed, so a tap
            // always closes the dialog.
            super.dismiss()
        }
    }


    fun showWithTag(fragmentManager: FragmentManager) {
        showIfNotShowing(fragmentManager, TAG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the dialog from holding the destroyed view.
        binding = null
    }

    companion object {
        const val TAG = "NewFirmwareUpdateDialog"
        const val FIRMWARE_VERSION_MAJOR = "firmware-version-key-major"
        const val FIRMWARE_VERSION_MINOR = "firmware-version-key-minor"
        const val DEVICE_TYPE_KEY = "device-type-key"
        /**
         * The values go into the arguments bundle rather than fields, because the fragment manager
         * restores the arguments when the dialog is recreated.
         */
        fun newInstance(firmwareVersion: FirmwareVersion, deviceType: String): NewFirmwareUpdateDialog {
            val dialog = NewFirmwareUpdateDialog()
            val bundle = Bundle()
            bundle.putInt(FIRMWARE_VERSION_MAJOR, firmwareVersion.major)
            bundle.putInt(FIRMWARE_VERSION_MINOR, firmwareVersion.minor)
            bundle.putString(DEVICE_TYPE_KEY, deviceType)

            dialog.arguments = bundle
            return dialog
        }
    }
}
