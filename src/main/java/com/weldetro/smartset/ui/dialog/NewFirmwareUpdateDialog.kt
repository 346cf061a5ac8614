/*
 * Shows a non-cancelable prompt offering a firmware update for one device type. newInstance packs
 * the version and the device type string into the fragment arguments. onCreate unpacks them before
 * the view exists, so onViewCreated can pick the device image and set top margins for the current
 * orientation. The two buttons either only close the dialog, or open SettingsOTAUpdateActivity and
 * then close it.
 */
package com.weldetro.smartset.ui.dialog

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.weldetro.smartset.R
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.setMarginTop
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.settings.ota.SettingsOTAUpdateActivity
import com.weldetro.smartset.utils.DeviceTypeUtils
import org.jetbrains.anko.sdk27.coroutines.onClick

class NewFirmwareUpdateDialog : BaseDialog() {

    private var firmwareVersion: Double = 0.0
    /**
     * Fallback kept when the arguments carry no device type, or one that DeviceType.from maps to
     * null.
     */
    private var deviceType: DeviceType = DeviceType.packtalkBold

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            firmwareVersion = getDouble(FIRMWARE_VERSION_KEY)
            // A missing string becomes empty before the lookup, and only a non-null result
            // replaces the default, so deviceType is never null.
            DeviceType.from(getString(DEVICE_TYPE_KEY) ?: "")?.let { deviceName ->
                deviceType = deviceName
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(
            R.layout.dialog_new_firmware, container, false
        )
        // Back press and outside taps do not close this dialog, so it is left only through one of
        // its two buttons.
        isCancelable = false
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView has returned the view, which is why requireView() inside
        // updateWithOrientation does not throw here.
        updateWithOrientation(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        // deviceType was already resolved in onCreate, which runs before this method; if the
        // layout has no such ImageView, no image is set.
        requireView().findViewById<ImageView>(R.id.device_type_image)?.run {
            val imageId = DeviceTypeUtils.getDeviceDrawableResource(deviceType)
            this.setImageResource(imageId)
        }
        requireView().findViewById<TextView>(R.id.remind_me_later_btn).onClick {
            // Only closes the dialog; no update screen is started.
            super.dismiss()
        }
        requireView().findViewById<TextView>(R.id.install_now_btn).onClick {
            val intent = Intent(activity, SettingsOTAUpdateActivity::class.java)
            // Passes false for opened-from-settings-extra because this launch comes from the
            // dialog.
            intent.putExtra("opened-from-settings-extra", false)
            // If the fragment has no activity, nothing is started, but the next line still
            // dismisses the dialog.
            activity?.startActivity(intent)
            super.dismiss()
        }
    }

    /**
     * Landscape gets margin_tiny on the title and the message container; any other orientation
     * gets landscape_notify_dialog_margin. A view missing from the layout is skipped.
     */
    private fun updateWithOrientation(isLandscape: Boolean) {
        if (isLandscape) {
            requireView().findViewById<TextView>(R.id.title)?.apply {
                setMarginTop(resources.getDimensionPixelSize(R.dimen.margin_tiny))
            }
            requireView().findViewById<LinearLayout>(R.id.dialog_notify_landscape_msg_container)?.apply {
                setMarginTop(resources.getDimensionPixelSize(R.dimen.margin_tiny))
            }
        } else {
            requireView().findViewById<TextView>(R.id.title)?.apply {
                setMarginTop(resources.getDimensionPixelSize(R.dimen.landscape_notify_dialog_margin))
            }
            requireView().findViewById<LinearLayout>(R.id.dialog_notify_landscape_msg_container)?.apply {
                setMarginTop(resources.getDimensionPixelSize(R.dimen.landscape_notify_dialog_margin))
            }
        }
    }

    fun showWithTag(fragmentManager: FragmentManager) {
        // Uses the companion TAG, so every instance of this dialog is shown under the same tag.
        this.showIfNotShowing(fragmentManager, TAG)
    }

    companion object {
        const val TAG = "NewFirmwareUpdateDialog"
        const val FIRMWARE_VERSION_KEY = "firmware-version-key"
        const val DEVICE_TYPE_KEY = "device-type-key"

        /**
         * Creates a new dialog, passing the firmware version and the device type
         * as arguments.
         */
        fun newInstance(firmwareVersion: Double, deviceType: String): NewFirmwareUpdateDialog {
            val fragment = NewFirmwareUpdateDialog()
            // The device type travels as a String and is mapped back to DeviceType in onCreate; a
            // value with no match leaves the packtalkBold default.
            val args = Bundle()
            args.putDouble(FIRMWARE_VERSION_KEY, firmwareVersion)
            args.putString(DEVICE_TYPE_KEY, deviceType)
            fragment.arguments = args
            return fragment
        }
    }
}
