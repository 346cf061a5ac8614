/*
 * Shows the same home screen as HomeFragmentWithoutIC, but inflates
 * fragment_home_without_ic_without_fm and wires only four buttons (settings, quick access, phone
 * and music), with no RADIO target. The activity is bound in onViewCreated and asked for data in
 * setupViews. The listener methods write new name, type, battery and firmware state straight into
 * the current view.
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

class HomeFragmentWithoutICAndFm : BaseViewFragment(), UpdateHomeConnectedFragmentsWithDeviceInfoListener {


    companion object {
        val TAG = "HomeFragmentWithoutICAndFm"
        fun newInstance() = HomeFragmentWithoutICAndFm()
    }

    private var homeScreenActivityListener: ChangeHomeScreenActivityListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_without_ic_without_fm ,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {

            // If the host activity does not implement ChangeHomeScreenActivityListener, the catch
            // leaves the field null, and all data requests and taps are skipped.
            homeScreenActivityListener = activity as ChangeHomeScreenActivityListener?
        }
        catch (e: ClassCastException) {
           e.printStackTrace()
        }
        setupViews()
    }

    override fun setupViews() {
        homeScreenActivityListener?.requestNeededData()
        setupClickListeners()
    }

    private fun setupClickListeners() {

        // Each !! requires the id to exist in fragment_home_without_ic_without_fm, or building the
        // screen throws.
        view?.findViewById<View>(R.id.activity_home_settings_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.SETTINGS)
        }

        view?.findViewById<View>(R.id.fragment_home_quick_access_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.QUICK_ACCESS)
        }

        view?.findViewById<View>(R.id.fragment_home_phone_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.PHONE)
        }

        // Music is the last button. No fc_fm lookup is made, so this layout does not need that id.
        view?.findViewById<View>(R.id.fragment_home_music_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.MUSIC)
        }

    }


    /**
     * The safe calls turn this and the other updates into no-ops when no view is attached.
     */
    override fun updateDeviceName(name: String) {
        view?.findViewById<TextView>(R.id.activity_home_device_name)?.text = name
    }

    override fun updateDeviceType(type: DeviceType) {
        view?.findViewById<ImageView>(R.id.fragment_home_device_icon)?.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(type))
    }

    override fun updateBatteryStatus(isCharging : Boolean?, percentage: Int?) {
        // Both values are nullable and go to BatteryView unchanged, so BatteryView decides how an
        // unknown charging state or percentage is shown.
        view?.findViewById<BatteryView>(R.id.activity_home_device_battery)?.setBatteryStatus(isCharging,percentage)
    }

    override fun updateSettingsIconWithNewFW(isNewFWAvailable: Boolean) {
        // Picks ic_settings_notification when true and ic_settings otherwise, so a later false
        // call clears an earlier true.
        if (isNewFWAvailable) {
            view?.findViewById<ImageView>(R.id.home_settings_icon)
                ?.setImageResource(R.drawable.ic_settings_notification)

        } else {
            view?.findViewById<ImageView>(R.id.home_settings_icon)
                ?.setImageResource(R.drawable.ic_settings)
        }
    }
}
