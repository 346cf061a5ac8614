/*
 * Home screen fragment that inflates a fixed layout, forwards button taps to its host activity and
 * shows device info pushed to it. In onViewCreated it casts the host activity to
 * ChangeHomeScreenActivityListener, then asks it for data and wires the click handlers; this order
 * matters because both steps go through that listener. The host then calls the update methods, and
 * each one finds its target view by id and writes the new value into it. Navigation itself is
 * handled entirely by the host through onChangeActivity.
 */
package com.weldetro.smartset.mvp.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.custom_view.BatteryView
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.utils.DeviceTypeUtils
import org.jetbrains.anko.sdk27.coroutines.onClick

class HomeFragmentFreecomOneWithoutFm : BaseViewFragment(), UpdateHomeConnectedFragmentsWithDeviceInfoListener {

    // region Variables
    private var homeScreenActivityListener: ChangeHomeScreenActivityListener? = null
    // endregion

    // region Methods
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home_fc1_without_fm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The cast is to a nullable type, so a null activity gives null. An activity that does
            // not implement the interface throws, is caught, and leaves the listener null, which
            // silently turns every later listener call into a no-op.
            homeScreenActivityListener = activity as ChangeHomeScreenActivityListener?
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

        // This must run after the listener is assigned; otherwise requestNeededData and every
        // click would reach a null listener.
        setupViews()
    }

    override fun setupViews() {
        homeScreenActivityListener?.requestNeededData()

        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Each button only sends a ChangeActivityType to the host, for example SETTINGS for this
        // one.
        requireView().findViewById<FrameLayout>(R.id.activity_home_settings_btn).onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.SETTINGS)
        }

        requireView().findViewById<RelativeLayout>(R.id.fragment_home_fc_quick_access_btn).onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.QUICK_ACCESS)
        }

        requireView().findViewById<RelativeLayout>(R.id.fragment_home_fc_phone_btn).onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.PHONE)
        }

        requireView().findViewById<RelativeLayout>(R.id.fragment_home_fc_music_btn).onClick {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.MUSIC)
        }
    }
    // endregion

    // region UpdateHomeConnectedFragmentsWithDeviceInfoListener methods
    override fun updateDeviceName(name: String) {
        // requireView throws IllegalStateException when there is no view, as before onCreateView
        // or after the view is destroyed. The ?. only guards against a missing id.
        requireView().findViewById<TextView>(R.id.activity_home_device_name)?.text = name
    }

    override fun updateDeviceType(type: DeviceType) {
        requireView().findViewById<ImageView>(R.id.fragment_home_device_icon)?.setImageResource(
            DeviceTypeUtils.getDeviceDrawableResource(type))
    }

    override fun updateBatteryStatus(isCharging: Boolean?, percentage: Int?) {
        // Both values stay nullable and go straight to BatteryView without any checks here.
        requireView().findViewById<BatteryView>(R.id.activity_home_device_battery)?.setBatteryStatus(isCharging, percentage)
    }

    override fun updateSettingsIconWithNewFW(isNewFWAvailable: Boolean) {
        // If true, the notification variant of the settings icon is shown; if false, the plain
        // icon is restored, so the badge can also be cleared.
        if (isNewFWAvailable)
        {
            requireView().findViewById<ImageView>(R.id.home_settings_icon)?.setImageResource(R.drawable.ic_settings_notification)
        }
        else
        {
            requireView().findViewById<ImageView>(R.id.home_settings_icon)?.setImageResource(R.drawable.ic_settings)
        }
    }
    // endregion

    companion object {

        val TAG = "HomeFragmentFreecomOneWithoutFm"

        fun newInstance(): HomeFragmentFreecomOneWithoutFm {
            return HomeFragmentFreecomOneWithoutFm()
        }
    }
}
