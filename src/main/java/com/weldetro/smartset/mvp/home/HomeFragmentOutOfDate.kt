/*
 * Shows the home screen for a headset whose firmware is out of date, with instructions and a
 * tappable link to the update page. newInstance stores a DeviceType as a Serializable argument,
 * and onCreate reads it back into deviceType. The view setup then uses deviceType for the
 * instruction text and the device image. onViewCreated binds the host activity as
 * ChangeHomeScreenActivityListener before setupViews, so the settings button can forward to it.
 */
package com.weldetro.smartset.mvp.home

import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.mvp.settings.PrivacyPolicyActivity
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.DeviceTypeUtils
import java.util.Locale

class HomeFragmentOutOfDate : BaseViewFragment() {
	private var homeScreenActivityListener: ChangeHomeScreenActivityListener? = null
	/**
	 * Stays null when the fragment has no arguments. In that case the description receives a null
	 * device name and the image lookup receives null.
	 */
	private var deviceType: DeviceType? = null

	/**
	 * Used as the link span inside the description. Tapping it opens the update URL in a custom
	 * tab. Drawing keeps the link look but removes the underline.
	 */
	private var noUnderLineClickSpan: ClickableSpan = object : ClickableSpan() {
		override fun onClick(view: View) {
			ChromeCustomTabsUtils.openURL(context, getString(R.string.cardo_update_url))
		}

		override fun updateDrawState(ds: TextPaint) {
			super.updateDrawState(ds)
			ds.isUnderlineText = false
			// The colour is applied only while a context is attached; otherwise the colour set by
			// super stays.
			context?.let {
				ds.color = ContextCompat.getColor(it, R.color.primary_blue_600)
			}
		}
	}

	companion object {
		const val TAG = "HomeFragmentOutOfDate"

		const val deviceTypeBundleKey = "device_type_bundle_key"

		fun newInstance(deviceType: DeviceType): HomeFragmentOutOfDate {
			val fragment = HomeFragmentOutOfDate()
			val args = Bundle()
			args.putSerializable(
				deviceTypeBundleKey,
				deviceType
			)
			fragment.arguments = args
			return fragment
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// deviceType is read in onCreate, so it is ready before onViewCreated runs setupViews.
		if (arguments != null) {
			deviceType =
				arguments?.getSerializable(deviceTypeBundleKey) as DeviceType?
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
	                          savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_home_update_fw, container,
			false)
	}

	override fun setupViews() {
		// Forwards to the SETTINGS screen through the host listener; with no listener the click is
		// a no-op.
		view.findViewById<FrameLayout>(R.id.activity_home_settings_btn)
				.setOnClickListener { v: View? ->
					if (null != homeScreenActivityListener) {
						homeScreenActivityListener?.onChangeActivity(ChangeActivityType.SETTINGS)
					}
				}

		view.findViewById<TextView>(R.id.activity_home_device_name)?.apply {
			text = getString(R.string.homeObsoleteFirmwareTitle)
		}

		// Runs after the title is set and fills in the description and the device image.
		setUIForUpdateFirmWare()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		try {
			homeScreenActivityListener = activity as ChangeHomeScreenActivityListener?
		} catch (e: ClassCastException) {
			e.printStackTrace()
		}

		setupViews()
	}

	private fun setUIForUpdateFirmWare() {
		// Formats with the default locale, filling the resource's placeholders with the device
		// name and then the URL text.
		view.findViewById<TextView>(R.id.ufw_description).text =
			String.format(
				Locale.getDefault(),
				getString(R.string.firmwareSettingsInstructionBodyFirmware),
				deviceType?.deviceName,
				getString(R.string.firmwareSettingsInstructionBodyFirmwareUrl)
			)
		// The same URL string that was just embedded in the text is handed over with the span, so
		// both uses must come from the same resource for the link to match.
		PrivacyPolicyActivity.makeLinkableTextView(
			view.findViewById(R.id.ufw_description),
			getString(R.string.firmwareSettingsInstructionBodyFirmwareUrl),
			noUnderLineClickSpan
		)
		setDeviceImage()
	}

	private fun setDeviceImage() {
		// The drawable is chosen from deviceType, which can be null.
		val drawableResource = DeviceTypeUtils.getDeviceDrawableResource(deviceType)
		view.findViewById<ImageView>(R.id.device_icon).setImageResource(drawableResource);
	}
}
