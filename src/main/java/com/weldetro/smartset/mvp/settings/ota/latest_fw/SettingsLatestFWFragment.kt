/*
 * Shows that the device's firmware is already current, with an image for the device type and a
 * formatted version line. A SettingsLatestFWPresenter calls updateDeviceType and
 * updateFirmwareVersion. Both write through a nullable view binding that exists only between
 * onCreateView and onDestroyView.
 */
package com.weldetro.smartset.mvp.settings.ota.latest_fw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.databinding.FragmentLatestFirmwareBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.utils.DeviceTypeUtils
import java.util.Locale

class SettingsLatestFWFragment : BaseFragment<SettingsLatestFWPresenter>(), ISettingsLatestFWView {

    companion object {
        /**
         * Tag string for this fragment.
         */
        val TAG = "SettingsUpdatedFirmwareVersionFragment"
        fun newInstance() = SettingsLatestFWFragment().apply {
        }
    }

    /**
     * Null outside the view's lifetime, so update calls that arrive then are silently dropped by
     * the safe calls.
     */
    private var binding: FragmentLatestFirmwareBinding? = null

    //region == Override Fragment Standard Methods ==
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLatestFirmwareBinding.inflate(inflater, container, false)
        return binding?.root
    }

    //endregion

    //region == ISettingsLatestFWView Methods ==

    override fun updateDeviceType(deviceType: DeviceType) {
        binding?.deviceTypeImage?.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(deviceType))
    }

    override fun updateFirmwareVersion(firmwareVersion: FirmwareVersion) {
        val versionBody = getString(R.string.generalSettingsSoftwareVersionBody)
        // The version is passed as the only format argument and formatted with the device's
        // default locale.
        val formattedVersionBody = String.format(Locale.getDefault(), versionBody, firmwareVersion)
        binding?.firmwareVersionDescription?.text = formattedVersionBody
    }
    //endregion

    //region == Override BaseFragment Standard Methods ==

    override fun setupViews() {
    }

    override fun getPresenter() = SettingsLatestFWPresenter()

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment holds no references to them after its view is
        // destroyed.
        binding = null
    }
    //endregion
}
