/*
 * Shows the home screen's "looking for device" state with a looping day or night Lottie animation,
 * then switches to a connected or not-connected layout when the host calls onDeviceConnected or
 * onDeviceDisconnected. onViewCreated fetches the activity-scoped HomeViewModel and casts the
 * activity to two listener interfaces before setupViews wires the views. onDetach clears both
 * listeners. After a connection, a coroutine waits connectedDelay and then tells the activity
 * through onFinishedConnectedAnimation. The how-to-connect button opens SelectUnitActivity,
 * guarded by isNavigating, which onStop resets.
 */
package com.weldetro.smartset.mvp.home.connection

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.animatedShow
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.isNightMode
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.home.ChangeActivityType
import com.weldetro.smartset.mvp.home.ChangeHomeScreenActivityListener
import com.weldetro.smartset.mvp.home.HomeViewModel
import com.weldetro.smartset.mvp.onboarding.connection.SelectUnitActivity
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragmentConnecting : BaseViewFragment(), HomeFragmentConnectedListener {

    companion object {
        val TAG = "HomeFragmentConnecting"

        fun newInstance(): HomeFragmentConnecting {
            return HomeFragmentConnecting()
        }
    }

    /**
     * Stays null if the fragment has no activity in onViewCreated; every use is null-safe.
     */
    private var viewModel: HomeViewModel? = null
    /**
     * Milliseconds the connected panel stays on screen before the host is notified.
     */
    private val connectedDelay = 3000L
    private var homeScreenActivityListener: ChangeHomeScreenActivityListener? = null
    private var deviceConnectionListener: HomeActivityConnectionStatusListener? = null

    // Guards against opening the connection guide more than once per click burst
    private var isNavigating = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_connecting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            viewModel = ViewModelProvider(it).get(HomeViewModel::class.java)
        }
        try {
            // A cast to a nullable type yields null when activity is null. An activity lacking the
            // interface throws, is caught, and skips the next assignment, leaving
            // deviceConnectionListener null.
            val homeScreenListener = activity as ChangeHomeScreenActivityListener?
            homeScreenActivityListener = homeScreenListener
            val deviceConnectionStatusListener = activity as HomeActivityConnectionStatusListener?
            deviceConnectionListener = deviceConnectionStatusListener
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        setupViews()
    }

    /**
     * Clearing the listeners makes a pending connected-delay coroutine notify nobody.
     */
    override fun onDetach() {
        super.onDetach()
        deviceConnectionListener = null
        homeScreenActivityListener = null
    }

    /**
     * requireView throws unless the view exists, so the host must call this only between
     * onCreateView and onDestroyView.
     */
    override fun onDeviceConnected(type: DeviceType) {
        viewModel?.connectingTimer?.cancel()

        requireView().findViewById<LottieAnimationView?>(R.id.connecting_animation)?.cancelAnimation()
        requireView().findViewById<LottieAnimationView?>(R.id.connecting_animation)?.hide()
        requireView().findViewById<View?>(R.id.not_connected)?.hide()
        requireView().findViewById<MaterialButton?>(R.id.button_how_to_connect)?.invisible()
        requireView().findViewById<FrameLayout?>(R.id.activity_home_settings_btn)?.hide()
        requireView().findViewById<TextView?>(R.id.activity_home_device_name)?.text = getString(R.string.homeConnectionConnectedTitle)
        requireView().findViewById<ImageView?>(R.id.device_image)?.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(type))

        requireView().findViewById<TextView?>(R.id.fragment_home_connecting_connection_text)?.show()

        // Without a context the body text is left unset, though it is already shown.
        context?.let {
            val text = it.getString(R.string.homeConnectionConnectedBody)

            // The device name fills the resource's format placeholder first, then HtmlCompat
            // parses any markup in the result.
            requireView().findViewById<TextView?>(R.id.fragment_home_connecting_connection_text)?.text = HtmlCompat.fromHtml(String.format(text, type.getDeviceName()), HtmlCompat.FROM_HTML_MODE_COMPACT)
        }

        requireView().findViewById<View?>(R.id.connected)?.animatedShow(300L)

        // Tied to the fragment's lifecycle, so the delay is cancelled if the fragment is destroyed
        // first. Each call launches its own delay, so repeated calls notify the host once per
        // call.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(connectedDelay)
            deviceConnectionListener?.onFinishedConnectedAnimation()
        }
    }

    /**
     * Unlike the connected path, this leaves the settings button and the connection text as they
     * were.
     */
    override fun onDeviceDisconnected() {
        viewModel?.connectingTimer?.cancel()

        requireView().findViewById<TextView?>(R.id.activity_home_device_name)?.text = getString(R.string.homeConnectionDisconnectedTitle)
        requireView().findViewById<LottieAnimationView?>(R.id.connecting_animation)?.cancelAnimation()
        requireView().findViewById<LottieAnimationView?>(R.id.connecting_animation)?.hide()
        requireView().findViewById<View?>(R.id.not_connected)?.animatedShow(300L)
        requireView().findViewById<MaterialButton?>(R.id.button_how_to_connect)?.animatedShow(300L)
    }

    override fun setupViews() {
        requireView().findViewById<FrameLayout?>(R.id.activity_home_settings_btn)?.setOnClickListener {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.SETTINGS)
        }
        // Initial searching state; the event handlers later overwrite this title.
        requireView().findViewById<TextView?>(R.id.activity_home_device_name)?.text = getString(R.string.homeConnectionLookingTitle)
        requireView().findViewById<TextView?>(R.id.fragment_home_connecting_connection_text)?.invisible()

        val lottieResId = if (isNightMode()) R.raw.connecting_night else R.raw.connecting_day
        // The composition loads asynchronously, so the listener looks the view up again with the
        // nullable view and may find none.
        LottieCompositionFactory.fromRawRes(context, lottieResId).addListener { composition ->
            view?.findViewById<LottieAnimationView?>(R.id.connecting_animation)?.setComposition(composition)
            // Loops until onDeviceConnected or onDeviceDisconnected calls cancelAnimation.
            view?.findViewById<LottieAnimationView?>(R.id.connecting_animation)?.repeatCount = LottieDrawable.INFINITE
            view?.findViewById<LottieAnimationView?>(R.id.connecting_animation)?.playAnimation()
        }

        requireView().findViewById<MaterialButton?>(R.id.button_how_to_connect)?.setOnClickListener {
            // Ignores taps after the first until onStop resets the flag.
            if (isNavigating) return@setOnClickListener
            isNavigating = true

            AnalyticsUtils.addEvent("conn_clicked_how")
            startActivity(Intent(context, SelectUnitActivity::class.java))
        }
    }

    /**
     * Once the fragment stops, for example behind SelectUnitActivity, the button works again on
     * return.
     */
    override fun onStop() {
        super.onStop()
        isNavigating = false
    }
}
