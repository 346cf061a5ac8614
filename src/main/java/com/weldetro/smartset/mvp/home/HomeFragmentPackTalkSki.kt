/*
 * Inflates a fixed layout and, once its view exists, casts the hosting activity to
 * ChangeHomeScreenActivityListener. It then asks that listener for data and wires five buttons,
 * each of which forwards a ChangeActivityType to it. Update callbacks write the device name, type
 * icon and battery status into the layout. Each callback looks its view up afresh and does nothing
 * when the view is absent.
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

class HomeFragmentPackTalkSki : BaseViewFragment(), UpdateHomeConnectedFragmentsWithDeviceInfoListener {

    /**
     * Null until onViewCreated; it stays null if the cast fails, which turns every click and the
     * data request into a no-op.
     */
    private var homeScreenActivityListener: ChangeHomeScreenActivityListener? = null

    companion object {
        val TAG = "HomeFragmentPackTalkSki"

        fun newInstance(): HomeFragmentPackTalkSki {
            return HomeFragmentPackTalkSki()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home_pt_ski_without_fm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // A null activity gives null here; an activity without the interface throws
            // ClassCastException instead, handled below.
            homeScreenActivityListener = activity as ChangeHomeScreenActivityListener?
        } catch (e: ClassCastException) {
            // The activity does not implement the listener.
            e.printStackTrace()
        }
        // Must run after the assignment above, because setupViews calls the listener.
        setupViews()
    }

    override fun setupViews() {
        homeScreenActivityListener?.requestNeededData()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // The !! throws if the view is gone or the id is missing from the inflated layout, so
        // these ids must match the layout.
        view?.findViewById<View>(R.id.activity_home_settings_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.SETTINGS)
        }

        view?.findViewById<View>(R.id.fragment_packtalk_ski_quick_access)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.QUICK_ACCESS)
        }
        view?.findViewById<View>(R.id.fragment_packtalk_ski_phone_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.PHONE)
        }
        view?.findViewById<View>(R.id.fragment_packtalk_ski_music_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.MUSIC)
        }
        view?.findViewById<View>(R.id.fragment_packtalk_ski_intercom_btn)!!.onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.INTERCOM)
        }
    }

    override fun updateDeviceName(name: String) {
        // The ?. chain skips the update when there is no view or the id is absent.
        view?.findViewById<TextView>(R.id.activity_home_device_name)?.text = name
    }

    override fun updateDeviceType(type: DeviceType) {
        // DeviceTypeUtils maps the type to the icon's drawable resource.
        view?.findViewById<ImageView>(R.id.fragment_home_device_icon)?.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(type))
    }

    override fun updateBatteryStatus(isCharging: Boolean?, percentage: Int?) {
        // Null isCharging or percentage values go to BatteryView unchanged.
        view?.findViewById<BatteryView>(R.id.activity_home_device_battery)?.setBatteryStatus(isCharging, percentage)
    }

    override fun updateSettingsIconWithNewFW(isNewFWAvailable: Boolean) {

    }

}
