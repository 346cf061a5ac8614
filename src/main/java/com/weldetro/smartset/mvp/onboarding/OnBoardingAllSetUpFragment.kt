package com.weldetro.smartset.mvp.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.weldetro.smartset.databinding.FragmentOnboardingAllSetUpBinding
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.utils.DeviceTypeUtils

/**
 * The "all set" screen shown for a moment at the end of onboarding, with the connected unit's
 * picture.
 */
class OnBoardingAllSetUpFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentOnboardingAllSetUpBinding.inflate(inflater, container, false)
        binding.deviceTypeImage.setImageResource(
            DeviceTypeUtils.getDeviceDrawableResource(Device.deviceConfigsService.deviceType)
        )
        return binding.root
    }
}
