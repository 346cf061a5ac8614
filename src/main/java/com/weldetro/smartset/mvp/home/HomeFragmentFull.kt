/*
 * The connected home screen. It inflates a view-binding layout, sets two icons from the UIData
 * passed in its arguments bundle, and sends each button tap to the host activity as a
 * ChangeActivityType. The host must implement ChangeHomeScreenActivityListener; otherwise the
 * listener stays null, and taps and the data request do nothing. Device name, type, battery,
 * firmware badge and voice-recording visibility arrive from outside through
 * HomeConnectedFragmentListener. All of these except supportVoiceRecording are dropped until the
 * binding exists. Create the fragment with newInstance so its arguments carry the UIData.
 */
package com.weldetro.smartset.mvp.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentHomeFullBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.utils.DeviceTypeUtils

class HomeFragmentFull : BaseViewFragment(), HomeConnectedFragmentListener {

    // MARK: - Properties
    private lateinit var binding: FragmentHomeFullBinding
    private var homeScreenActivityListener: ChangeHomeScreenActivityListener? = null

    // MARK: - Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentHomeFullBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // A host of the wrong type throws ClassCastException, which is printed. The listener
            // then stays null instead of crashing the fragment.
            homeScreenActivityListener = activity as ChangeHomeScreenActivityListener
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

        setupViews()
    }

    // MARK: - Public Methods

    override fun setupViews() {
        // Asks the host for data before the icons and listeners are set up. Any updates this
        // triggers are applied, because onCreateView has already assigned the binding.
        homeScreenActivityListener?.requestNeededData()

        setupUiData()
        setupClickListeners()
    }

    // MARK: - Private Methods

    private fun setupUiData() {
        // The key must match the one newInstance writes. Without arguments, both icons keep their
        // defaults from the layout.
        val uiData = arguments?.getParcelable<UIData>("UI_DATA_KEY")
        uiData?.let {
            binding.apply {
                quickAccessIcon.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), it.quickAccessIcon)
                )
                intercomIcon.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), it.intercomIcon)
                )
            }
        }
    }

    private fun setupClickListeners() {
        binding.apply {
            activityHomeSettingsBtn.setOnClickListener {
                homeScreenActivityListener?.onChangeActivity(ChangeActivityType.SETTINGS)
            }
            fragmentHomeQuickAccessBtn.setOnClickListener {
                homeScreenActivityListener?.onChangeActivity(ChangeActivityType.QUICK_ACCESS)
            }
            fragmentHomePhoneBtn.setOnClickListener {
                homeScreenActivityListener?.onChangeActivity(ChangeActivityType.PHONE)
            }
            fragmentHomeIntercomBtn.setOnClickListener {
                homeScreenActivityListener?.onChangeActivity(ChangeActivityType.INTERCOM)
            }
            fragmentHomeMusicBtn.setOnClickListener {
                homeScreenActivityListener?.onChangeActivity(ChangeActivityType.MUSIC)
            }
            fragmentHomeRadioBtn.setOnClickListener {
                homeScreenActivityListener?.onChangeActivity(ChangeActivityType.RADIO)
            }
            fragmentVoiceRecordingQuickAccessBtn.setOnClickListener {
                homeScreenActivityListener?.onChangeActivity(ChangeActivityType.VOICE_RECORDING)
            }
        }

    }

    // MARK: - HomeConnectedFragmentListener

    override fun updateDeviceName(name: String) {
        if (isBindingInitialized()) {
            binding.activityHomeDeviceName.text = name
        }
    }

    override fun updateDeviceType(type: DeviceType) {
        if (isBindingInitialized()) {
            // The safe call covers layouts where this view may be absent from the binding.
            binding.fragmentHomeDeviceIcon?.setImageResource(
                DeviceTypeUtils.getDeviceDrawableResource(
                    type
                )
            )
        }
    }

    override fun updateBatteryStatus(isCharging: Boolean?, percentage: Int?) {
        if (isBindingInitialized()) {
            binding.activityHomeDeviceBattery.setBatteryStatus(isCharging, percentage)
        }
    }

    override fun updateSettingsIconWithNewFW(isNewFWAvailable: Boolean) {
        if (isBindingInitialized()) {
            binding.homeSettingsIcon.setImageResource(
                if (isNewFWAvailable) R.drawable.ic_settings_notification else R.drawable.ic_settings
            )
        }
    }

    /**
     * Unlike the other updates, this one has no binding check, so it must not be called before
     * onCreateView.
     */
    override fun supportVoiceRecording(supported: Boolean) {
        if (supported) {
            binding.voiceRecording.show()
        } else {
            binding.voiceRecording.hide()
        }
    }

    /**
     * Becomes true once onCreateView assigns the binding. It stays true afterwards, because a
     * lateinit property is never reset.
     */
    private fun isBindingInitialized() = this::binding.isInitialized

    // MARK: - Static Companion Object
    companion object {
        val TAG = "HomeFragmentPro1Default"

        /**
         * Stores uiStaff under the key that setupUiData reads back.
         */
        fun newInstance(uiStaff: UIData): HomeFragmentFull {
            val fragment = HomeFragmentFull()
            val args = Bundle().apply {
                putParcelable("UI_DATA_KEY", uiStaff)
            }

            fragment.arguments = args
            return fragment
        }
    }
}
