/*
 * Shows the home screen for a headset the app no longer supports: a fixed obsolete-headset title,
 * a settings button and a tap target that opens another application. onViewCreated takes the host
 * activity as ChangeHomeScreenActivityListener and then calls setupViews, so the settings click
 * can reach that listener. If the host does not implement the interface, the cast throws, the
 * exception is caught and the click does nothing.
 */
package com.weldetro.smartset.mvp.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.utils.ThirdPartyApplicationHelper

class HomeFragmentNotSupported : BaseViewFragment() {

	private var mHomeScreenActivityListener: ChangeHomeScreenActivityListener? = null

	companion object {

		const val TAG = "HomeFragmentNotSupported"

		fun newInstance(): HomeFragmentNotSupported {
			return HomeFragmentNotSupported()
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
	                          savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_home_not_supported, container,
			false)
	}

	override fun setupViews() {
		// The two ?.apply lookups skip views missing from the layout, but open_app_title is looked
		// up without that guard and must be present.
		view.findViewById<FrameLayout>(R.id.activity_home_settings_btn)?.apply {
			setOnClickListener {
				mHomeScreenActivityListener?.onChangeActivity(ChangeActivityType.SETTINGS)
			}
		}

		view.findViewById<TextView>(R.id.activity_home_device_name)?.apply {
			text = getString(R.string.homeObsoleteHeadsetTitle)
		}

		// Launches another application by its package id through ThirdPartyApplicationHelper,
		// using the fragment's current context.
		view.findViewById<TextView>(R.id.open_app_title).setOnClickListener {
			ThirdPartyApplicationHelper.startThirdPartyApplication(
				context,
				"com.cardoapps.smartset"
			)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		try {
			mHomeScreenActivityListener = activity as ChangeHomeScreenActivityListener?
		} catch (e: ClassCastException) {
			e.printStackTrace()
		}

		setupViews()
	}

}
