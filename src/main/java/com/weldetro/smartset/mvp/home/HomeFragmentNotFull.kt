/*
 * Shows the home screen for a connected headset when some feature tiles must be left out, based on
 * a UIData passed in at creation. newInstance packs the UIData into the arguments. Once the view
 * exists, onViewCreated takes the host activity as ChangeHomeScreenActivityListener and runs
 * setupViews, which asks the host for data, applies the UIData and wires six buttons to screen
 * changes through that listener. The host pushes device name, type, battery and firmware notice
 * back through the HomeConnectedFragmentListener methods, which write into the same binding and do
 * nothing until it has been inflated.
 */
package com.weldetro.smartset.mvp.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentHomeNotFullBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.utils.DeviceTypeUtils

/**
 * Key under which the UIData travels in the fragment arguments; newInstance writes it and
 * setupUiData reads it back.
 */
const val UI_DATA_KEY = "UI_DATA_KEY"

class HomeFragmentNotFull: BaseViewFragment(), HomeConnectedFragmentListener {

    /**
     * Set from the host activity in onViewCreated. It stays null if the host does not implement
     * the interface, and then every click and the data request silently do nothing.
     */
    private var homeScreenActivityListener: ChangeHomeScreenActivityListener? = null

    /**
     * Assigned in onCreateView. The host's update calls check isBindingInitialized first because
     * they can arrive before inflation.
     */
    private lateinit var binding: FragmentHomeNotFullBinding

    companion object {
        val TAG = HomeFragmentNotFull::class.java.simpleName

        /**
         * The UIData goes into the arguments rather than a field, so it is still there when the
         * platform recreates the fragment.
         */
        fun newInstance(UIStaff: UIData) : HomeFragmentNotFull {
            val args = Bundle()
            args.putParcelable(UI_DATA_KEY, UIStaff)

            return HomeFragmentNotFull().apply {
                arguments = args
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHomeNotFullBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // A null activity casts to null. A non-null activity of another type throws
            // ClassCastException, which is caught here and leaves the listener null.
            homeScreenActivityListener = activity as ChangeHomeScreenActivityListener?
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

        // Runs after the listener is assigned, so requestNeededData and the click handlers can
        // reach the host.
        setupViews()
    }

    override fun setupViews() {
        // The host is asked for data before the UI is filled in. Replies come back through the
        // update methods, whose binding check passes because inflation has already happened.
        homeScreenActivityListener?.requestNeededData()
        setupUiData()
        setupClickListeners()
    }

    private fun setupUiData() {
        // If the arguments or the UIData are missing, the layout stays as inflated: both
        // containers visible and the default icons.
        arguments?.let { safeArgs ->
            val uiStaff = safeArgs.getParcelable<UIData>(UI_DATA_KEY)
            uiStaff?.let { safeUiStaff ->
                setupContainers(safeUiStaff)
                // quickAccessIcon and intercomIcon are drawable resource ids, resolved against the
                // current context.
                binding.quickAccesIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), safeUiStaff.quickAccessIcon))
                binding.intercomIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), safeUiStaff.intercomIcon))
            }
        }
    }

    /**
     * Hides the intercom and FM containers for disabled features, then sets the ratio of the music
     * and phone tiles. Example: isFmEnable=false and isICEnable=false gives "1:2"; if either is
     * true the ratio is "1:1". ivMusic and ivPhoneCall are nullable in the binding, and the as?
     * cast skips views whose params are not ConstraintLayout params.
     */
    private fun setupContainers(uiStaff: UIData) {
        if (!uiStaff.isICEnable) {
            binding.cvIntercomContainer.hide()
        }

        if (!uiStaff.isFmEnable) {
            binding.cvFmContainer.hide()
        }

        (binding.ivMusic?.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = setupDimensRatioDependsOnCapabilities(uiStaff)
        (binding.ivPhoneCall?.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = setupDimensRatioDependsOnCapabilities(uiStaff)
    }

    // Music and phone tiles stretch when neither FM nor intercom is shown
    private fun setupDimensRatioDependsOnCapabilities(uiStaff: UIData): String =
        when {
            (!uiStaff.isFmEnable && !uiStaff.isICEnable) -> "1:2"
            else -> "1:1"
        }

    /**
     * Each button maps to one ChangeActivityType; the actual navigation is left to the host.
     */
    private fun setupClickListeners() {
        binding.activityHomeSettingsBtn.setOnClickListener {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.SETTINGS)
        }

        binding.fragmentHomeQuickAccessBtn.setOnClickListener {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.QUICK_ACCESS)
        }

        binding.fragmentPhoneBtn.setOnClickListener {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.PHONE)
        }

        binding.fragmentMusicBtn.setOnClickListener {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.MUSIC)
        }

        binding.fragmentIntercomBtn.setOnClickListener {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.INTERCOM)
        }

        binding.fragmentHomeFmBtn.setOnClickListener {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.RADIO)
        }
    }

    /**
     * A call made before the binding exists is dropped, not queued for later.
     */
    override fun updateDeviceName(name: String) {
        if (isBindingInitialized()) {
            binding.activityHomeDeviceName.text = name
        }
    }

    override fun updateDeviceType(type: DeviceType) {
        if (isBindingInitialized()) {
            // fragmentHomeDeviceIcon is nullable in the binding, so layouts without it skip the
            // type update.
            binding.fragmentHomeDeviceIcon?.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(type))
        }
    }

    /**
     * Both values may be null and are passed unchanged to the battery view.
     */
    override fun updateBatteryStatus(isCharging: Boolean?, percentage: Int?) {
        if (isBindingInitialized()) {
            binding.activityHomeDeviceBattery.setBatteryStatus(isCharging, percentage)
        }
    }

    private fun isBindingInitialized(): Boolean = this::binding.isInitialized

    override fun supportVoiceRecording(supported: Boolean) {}

    override fun updateSettingsIconWithNewFW(isNewFWAvailable: Boolean) {
        if (isBindingInitialized()) {
            // When new firmware is available, the settings icon switches to its notification
            // variant.
            binding.homeSettingsIcon.setImageResource(if (isNewFWAvailable) R.drawable.ic_settings_notification else R.drawable.ic_settings)
        }
    }
}
