/*
 * Home screen for a connected device that shows its name, icon, battery and a settings icon
 * marking new firmware, and passes button taps to the hosting activity. Once the view exists, the
 * host activity is cast to ChangeHomeScreenActivityListener. setupViews then asks it for data and
 * wires each button to send a ChangeActivityType. The host pushes device details back through the
 * update callbacks, which look up their target views on every call.
 */
package com.weldetro.smartset.mvp.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.custom_view.BatteryView
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.utils.DeviceTypeUtils
import org.jetbrains.anko.sdk27.coroutines.onClick

class HomeFragmentFreecomOne : BaseViewFragment(), UpdateHomeConnectedFragmentsWithDeviceInfoListener {

    private var homeScreenActivityListener: ChangeHomeScreenActivityListener? = null
    /**
     * These button getters use requireView, so they throw if read while no view exists; they are
     * only read from setupClickListeners during onViewCreated.
     */
    private val activity_home_settings_btn get() = requireView().findViewById<View>(R.id.activity_home_settings_btn)
    private val fragment_home_fc_quick_access_btn get() = requireView().findViewById<View>(R.id.fragment_home_fc_quick_access_btn)
    private val fragment_home_fc_phone_btn get() = requireView().findViewById<View>(R.id.fragment_home_fc_phone_btn)
    private val fragment_home_fc_music_btn get() = requireView().findViewById<View>(R.id.fragment_home_fc_music_btn)
    private val fragment_home_fc_fm_btn get() = requireView().findViewById<View>(R.id.fragment_home_fc_fm_btn)
    /**
     * These display getters use view?., so an update that arrives while no view exists is dropped
     * instead of throwing.
     */
    private val activity_home_device_name get() = view?.findViewById<TextView>(R.id.activity_home_device_name)
    private val fragment_home_device_icon get() = view?.findViewById<ImageView>(R.id.fragment_home_device_icon)
    private val activity_home_device_battery get() = view?.findViewById<BatteryView>(R.id.activity_home_device_battery)
    private val home_settings_icon get() = view?.findViewById<ImageView>(R.id.home_settings_icon)

    companion object {
        val TAG: String = "HomeFragmentFreecomOne"
        fun newInstance() =
            HomeFragmentFreecomOne()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_fc1_with_fm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // If the activity does not implement the listener, the exception is caught and the
            // listener stays null, so data requests and button taps then do nothing.
            homeScreenActivityListener = activity as ChangeHomeScreenActivityListener?
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        // Must run after the listener is assigned, or requestNeededData and the click handlers
        // would see null.
        setupViews()
    }

    override fun setupViews() {
        homeScreenActivityListener?.requestNeededData()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Each button sends one fixed ChangeActivityType; the FM button sends RADIO.
        activity_home_settings_btn.onClick { homeScreenActivityListener?.onChangeActivity(ChangeActivityType.SETTINGS) }
        fragment_home_fc_quick_access_btn.onClick { homeScreenActivityListener?.onChangeActivity(ChangeActivityType.QUICK_ACCESS) }
        fragment_home_fc_phone_btn.onClick { homeScreenActivityListener?.onChangeActivity(ChangeActivityType.PHONE) }
        fragment_home_fc_music_btn.onClick { homeScreenActivityListener?.onChangeActivity(ChangeActivityType.MUSIC) }
        fragment_home_fc_fm_btn.onClick { homeScreenActivityListener?.onChangeActivity(ChangeActivityType.RADIO) }
    }



    override fun updateDeviceName(name: String) {
        activity_home_device_name?.text = name
    }

    override fun updateDeviceType(type: DeviceType) {
        fragment_home_device_icon?.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(type))
    }

    override fun updateBatteryStatus(isCharging: Boolean?, percentage: Int?) {
        // Null charging or percentage values are passed to the BatteryView unchanged.
        activity_home_device_battery?.setBatteryStatus(isCharging, percentage)
    }

    override fun updateSettingsIconWithNewFW(isNewFWAvailable: Boolean) {
        // True shows the settings icon with a notification mark; false restores the plain icon.
        if (isNewFWAvailable) home_settings_icon?.setImageResource(R.drawable.ic_settings_notification)
            else home_settings_icon?.setImageResource(R.drawable.ic_settings)
    }
}
