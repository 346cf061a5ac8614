/*
 * Shows a device's name, firmware version and serial number, and offers three actions: rename,
 * open the OTA update screen, and factory reset behind a confirmation dialog. The presenter fills
 * the screen only through the ISettingsDeviceInfoView callbacks, and each callback writes straight
 * into a binding view. In onCreate, the content view, toolbar, listeners and dialog are all built
 * before attachPresenter runs. That order means the bindings and the dialog already exist when the
 * presenter is attached.
 */
package com.weldetro.smartset.mvp.settings.device_info

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.databinding.ActivitySettingsDeviceInfoBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.settings.ota.SettingsOTAUpdateActivity
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.system.getAttrColor

class SettingsDeviceInfoActivity : BaseActivity<SettingsDeviceInfoPresenter>(), ISettingsDeviceInfoView {
    /**
     * This binding is inflated on first access, which is the setContentView call in onCreate.
     * Every later access reuses that same instance.
     */
    private val binding by lazy { ActivitySettingsDeviceInfoBinding.inflate(layoutInflater) }

    /**
     * This stays null until setupResetToFactoryInfoDialog runs. The click listener uses a safe
     * call, so a click before then does nothing.
     */
    private var resetToFactoryConfirmDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initMaterialToolbarView()
        setupViews()
        attachPresenter()
        window.statusBarColor = this.getAttrColor(R.attr.color_surface_secondary, R.color.grey_100)
    }

    private fun initMaterialToolbarView() {
        binding.toolbar.setToolbarTitleText(R.string.generalSettingsUnitSettingsTitle)
        binding.toolbar.setLeftIconImageRes(R.drawable.ic_back)
        binding.toolbar.setRightTitleTextColor(this.getAttrColor(R.attr.primary_color, R.color.blue_600))
        // This screen has no right-side toolbar action, so the right title stays disabled.
        binding.toolbar.setRightTitleEnable(false)

        binding.toolbar.setLeftIconClickListener {
            onBackPressed()
        }
    }

    private fun setupListeners() {
        binding.activityDeviceInfoResetToFactory.setOnClickListener {
            resetToFactoryConfirmDialog?.show()
        }

        binding.unitNameEdit.setOnClickListener {
            startActivityWithRightAnimation(Intent(this, SettingsDeviceNameEditActivity::class.java))
        }

        // setOnClickListener makes the row clickable. isDeviceSupportOTA later overrides
        // isClickable with the device's OTA capability.
        binding.unitFirmware.setOnClickListener {
            val intent = Intent(this, SettingsOTAUpdateActivity::class.java)
            // This extra tells the OTA screen which entry point opened it.
            intent.putExtra("enter-activity-extra", AuthorizationState.EnterActivity.SETTINGS_UPDATE)
            startActivityWithRightAnimation(intent)
        }
    }

    private fun setupResetToFactoryInfoDialog() {
        resetToFactoryConfirmDialog = MaterialDialog.Builder(this)
            .title(R.string.generalSettingsResetResetConfirmationTitle)
            .content(R.string.generalSettingsResetResetConfirmationDescription)
            .positiveText(R.string.commonActionsReset)
            .autoDismiss(false)
            .contentLineSpacing(1.2f)
            .negativeText(R.string.commonActionsCancel)
            .contentColor(ContextCompat.getColor(this, R.color.deprecated_reset_factory_settings_content_color))
            .positiveColor(ContextCompat.getColor(this, R.color.deprecated_red_500))
            .negativeColor(this.getAttrColor(R.attr.primary_color, R.color.blue_600))
            .cancelable(true)
            .onPositive { materialDialog, _ ->
                mPresenter.resetToFactoryDevice()
                // autoDismiss(false) keeps the dialog open after a button press, so each button
                // handler must dismiss it here. The reset request is sent before the dismiss.
                materialDialog.dismiss()
            }
            .onNegative { materialDialog, _ -> materialDialog.dismiss() }
            .build()
    }

    /**
     * The listeners read resetToFactoryConfirmDialog only at click time, so building them before
     * the dialog is harmless.
     */
    override fun setupViews() {
        setupListeners()
        setupResetToFactoryInfoDialog()
    }

    override fun getPresenter(): SettingsDeviceInfoPresenter {
        return SettingsDeviceInfoPresenter.createPresenter()
    }

    override fun onDeviceNameChange(name: String) {
        binding.currentUnitName.text = name
    }

    override fun onDeviceFWChange(deviceFWVersion: String) {
        // The version gets a fixed "v." prefix, so "2.1" is shown as "v.2.1".
        binding.currentFirmwareVersion.text = "v.$deviceFWVersion"
    }

    override fun onDeviceSerialChange(deviceSerial: String) {
        binding.currentSerialNumber.text = deviceSerial
    }

    override fun isDeviceSupportOTA(support: Boolean) {
        // When support is false, taps on the firmware row are ignored and its chevron is not
        // shown.
        binding.unitFirmware.isClickable = support
        if (support) {
            binding.imageChevronRightFw.show()
        } else {
            binding.imageChevronRightFw.invisible()
        }
    }

    override fun isLatestFirmwareAvailable(available: Boolean) {
        if (available) binding.newFwNotification.show()
        else binding.newFwNotification.hide()
    }

    /**
     * Back always leaves with the back animation; this screen holds no unsaved state.
     */
    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }
}
