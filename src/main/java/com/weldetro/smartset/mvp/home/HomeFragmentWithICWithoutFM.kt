/*
 * Home screen fragment for a connected device that turns taps on five buttons into activity-change
 * requests and shows pushed device info. In onViewCreated it takes the hosting activity as a
 * ChangeHomeScreenActivityListener, then setupViews asks that listener for data and wires the
 * buttons. The update methods below write name, icon, battery and firmware state into the inflated
 * views.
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

class HomeFragmentWithICWithoutFM : BaseViewFragment(), UpdateHomeConnectedFragmentsWithDeviceInfoListener {

    companion object {
        val TAG = "HomeFragmentWithICWithoutFM"
        /**
         * Takes no arguments, so the fragment carries no state of its own beyond the listener set
         * in onViewCreated.
         */
        fun newInstance()= HomeFragmentWithICWithoutFM()
    }

    private var homeScreenActivityListener: ChangeHomeScreenActivityListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_with_ic_without_fm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // An activity that does not implement the interface throws ClassCastException here;
            // the listener then stays null and every later call through it is skipped.
            homeScreenActivityListener = activity as ChangeHomeScreenActivityListener?
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        setupViews()
    }

    override fun setupViews() {
        // The listener is asked for data before the click listeners are wired.
        homeScreenActivityListener?.requestNeededData()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // The !! throws if the view is not yet created or an ID is missing from the layout, so
        // this must run only after onCreateView has returned, as onViewCreated ensures.
        view?.findViewById<View>(R.id.activity_home_settings_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.SETTINGS)
        }
        view?.findViewById<View>(R.id.fragment_home_quick_access_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.QUICK_ACCESS)
        }
        view?.findViewById<View>(R.id.fragment_home_intercom_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.INTERCOM)
        }
        view?.findViewById<View>(R.id.fragment_home_phone_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.PHONE)
        }
        view?.findViewById<View>(R.id.fragment_home_music_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.MUSIC)
        }
    }

    /*
    ============================= update connected wiht device ui =========================================
    */

    override fun updateDeviceName(name: String) {
        // Through ?., updates that arrive while the fragment has no view are dropped rather than
        // stored.
        view?.findViewById<TextView>(R.id.activity_home_device_name)?.text = name
    }

    override fun updateDeviceType(type: DeviceType) {
        view?.findViewById<ImageView>(R.id.fragment_home_device_icon)?.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(type))
    }

    override fun updateBatteryStatus(isCharging: Boolean?, percentage: Int?) {
        // Both values are passed on as nullable, leaving any missing reading for BatteryView to
        // handle.
        view?.findViewById<BatteryView>(R.id.activity_home_device_battery)?.setBatteryStatus(isCharging, percentage)
    }

    override fun updateSettingsIconWithNewFW(isNewFWAvailable: Boolean) {
        // The flag picks between the notification settings icon and the plain one, so every call
        // resets the icon.
        if (isNewFWAvailable) {
            view?.findViewById<ImageView>(R.id.home_settings_icon)?.setImageResource(R.drawable.ic_settings_notification)
        } else {
            view?.findViewById<ImageView>(R.id.home_settings_icon)?.setImageResource(R.drawable.ic_settings)
        }
    }
}
