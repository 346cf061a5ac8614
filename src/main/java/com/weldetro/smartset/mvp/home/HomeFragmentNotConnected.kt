/*
 * The disconnected home screen. It shows a disconnected title, forwards the settings tap to the
 * host activity, and opens SelectUnitActivity from the how-to-connect button while logging an
 * analytics event. Views are found by id on each setupViews call instead of through a binding. The
 * isNavigating flag is set on the first tap and cleared in onStop. Repeated taps made before the
 * new activity covers this one therefore start only one activity.
 */
package com.weldetro.smartset.mvp.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.mvp.onboarding.connection.SelectUnitActivity
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.google.android.material.button.MaterialButton

class HomeFragmentNotConnected: BaseViewFragment() {

    // MARK: - Properties
    private var homeScreenActivityListener: ChangeHomeScreenActivityListener? = null
    private var isNavigating = false

    // MARK: - Static Companion Object
    companion object {
        const val TAG = "HomeFragmentNotConnected"

        fun newInstance(): HomeFragmentNotConnected {
            return HomeFragmentNotConnected()
        }
    }

    // MARK: - Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home_disconnected, container, false)
    }

    override fun setupViews() {
        view?.findViewById<FrameLayout>(R.id.activity_home_settings_btn)?.setOnClickListener {
            homeScreenActivityListener?.onChangeActivity(ChangeActivityType.SETTINGS)
        }

        // The title always shows the disconnected string, whatever the layout holds.
        view?.findViewById<TextView>(R.id.activity_home_device_name)?.text = getString(R.string.homeConnectionDisconnectedTitle)

        view?.findViewById<MaterialButton>(R.id.button_how_to_connect)?.setOnClickListener {
            // A second tap returns early until onStop clears the flag.
            if(isNavigating)
                return@setOnClickListener
            isNavigating = true
            AnalyticsUtils.addEvent("conn_clicked_how")
            startActivity(Intent(context, SelectUnitActivity::class.java))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // If the host is not a ChangeHomeScreenActivityListener, the listener stays null and
            // settings taps do nothing.
            homeScreenActivityListener = activity as ChangeHomeScreenActivityListener
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

        setupViews()
    }

    override fun onStop() {
        super.onStop()
        // onStop runs once SelectUnitActivity covers this screen, so returning here enables the
        // button again.
        isNavigating = false
    }


}
