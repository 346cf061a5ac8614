/*
 * Shows the home screen for a connected device, sending button taps to the hosting activity and
 * updating the device name, icon, battery and settings icon on request. In onViewCreated the
 * activity is bound as ChangeHomeScreenActivityListener. setupViews then asks it for data and
 * wires five buttons to ChangeActivityType targets. The update methods look up their widget each
 * time they are called, with no cached references.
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

class HomeFragmentWithoutIC : BaseViewFragment(), UpdateHomeConnectedFragmentsWithDeviceInfoListener {

    companion object {
        val TAG = "HomeFragmentWithoutIC"
        fun newInstance() = HomeFragmentWithoutIC()
    }

    private var homeScreenActivityListener: ChangeHomeScreenActivityListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_without_ic ,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {

            // A host that is not a ChangeHomeScreenActivityListener throws here, and the catch
            // leaves the field null, so requestNeededData and every button tap do nothing.
            homeScreenActivityListener = activity as ChangeHomeScreenActivityListener?
        }
        catch (e: ClassCastException) {
           e.printStackTrace()
        }
        // Must run after the view exists, because setupClickListeners finds its widgets through
        // view.
        setupViews()
    }

    override fun setupViews() {
        homeScreenActivityListener?.requestNeededData()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Each !! requires the id to exist in fragment_home_without_ic, or building the screen
        // throws a NullPointerException.
        view?.findViewById<View>(R.id.activity_home_settings_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.SETTINGS)
        }

        view?.findViewById<View>(R.id.fragment_home_quick_access_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.QUICK_ACCESS)
        }

        view?.findViewById<View>(R.id.fragment_home_phone_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.PHONE)
        }

        view?.findViewById<View>(R.id.fragment_home_music_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.MUSIC)
        }

        // This fifth button, mapped to RADIO, is the one HomeFragmentWithoutICAndFm leaves out.
        view?.findViewById<View>(R.id.fragment_home_fc_fm_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.RADIO)
        }

    }

    /**
     * With the safe calls, this method and the other update methods do nothing if called before
     * the view is created or after it is destroyed.
     */
    override fun updateDeviceName(name: String) {
        view?.findViewById<TextView>(R.id.activity_home_device_name)?.text = name
    }

    override fun updateDeviceType(type: DeviceType) {
        view?.findViewById<ImageView>(R.id.fragment_home_device_icon)?.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(type))
    }

    override fun updateBatteryStatus(isCharging : Boolean?, percentage: Int?) {
        view?.findViewById<BatteryView>(R.id.activity_home_device_battery)?.setBatteryStatus(isCharging,percentage)
    }

    override fun updateSettingsIconWithNewFW(isNewFWAvailable: Boolean) {
        // true switches to ic_settings_notification and false restores ic_settings, so the icon
        // always matches the latest call.
        if(isNewFWAvailable) {
            view?.findViewById<ImageView>(R.id.home_settings_icon)?.setImageResource(R.drawable.ic_settings_notification)

        } else {
            view?.findViewById<ImageView>(R.id.home_settings_icon)?.setImageResource(R.drawable.ic_settings)
        }
    }
}
