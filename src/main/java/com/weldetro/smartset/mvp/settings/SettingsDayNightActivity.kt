/*
 * Lets the user choose between a light theme, a dark theme or following the system setting, using
 * three buttons that each have a tick view. Each button applies its mode through
 * AppCompatDelegate, stores it with DayNightPreferencesUtils and sends an analytics event. It then
 * shows its own tick and hides the other two. On creation the tick is chosen from the stored mode,
 * not from AppCompatDelegate's current mode, so the stored value is what the screen shows on
 * start.
 */
package com.weldetro.smartset.mvp.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityDayNightSettingBinding
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.utils.DayNightMode
import com.weldetro.smartset.utils.DayNightPreferencesUtils

class SettingsDayNightActivity : BaseViewActivity() {

    /**
     * Inflated on first access, which happens at setContentView in onCreate; later reads reuse the
     * same binding.
     */
    private val binding: ActivityDayNightSettingBinding by lazy {
        ActivityDayNightSettingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initMaterialToolbarView()
        setupViews()
        initSwitcherOnStart()
    }

    private fun setupViews() {
        binding.activityDayNightSystemBtn.setOnClickListener {
            // Clicking the mode that is already active does nothing: no mode change, no saved
            // preference, no analytics event and no tick change.
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                toggleFollowSystemMode()
                binding.systemSwitchSettingTick.show()
                binding.activityDaySettingTick.hide()
                binding.activityNightSettingTick.hide()
            }
        }
        binding.activityDayNightDayOnlyBtn.setOnClickListener {
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
                toggleDayMode()
                binding.activityDaySettingTick.show()
                binding.systemSwitchSettingTick.hide()
                binding.activityNightSettingTick.hide()
            }
        }
        binding.activityDayNightNightOnlyBtn.setOnClickListener {
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
                toggleNightMode()
                binding.activityNightSettingTick.show()
                binding.systemSwitchSettingTick.hide()
                binding.activityDaySettingTick.hide()
            }

        }
    }

    private fun initMaterialToolbarView() {
        binding.activityDayNightMaterialToolbar.setLeftIconImageRes(R.drawable.ic_back)
        binding.activityDayNightMaterialToolbar.setToolbarTitleText(R.string.settingsListAppSettingsDayNightView)
        // The toolbar back icon and the system back both end in onBackPressedWithBackAnim.
        binding.activityDayNightMaterialToolbar.setLeftIconClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    private fun toggleNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        DayNightPreferencesUtils.saveLastSavedDayNightType(this, DayNightMode.NIGHT)
        // The ?. call skips the event when no analytics service is set; the mode and preference
        // have already been applied by then.
        Device.analyticsService?.sendDeviceEvent(
            "settings_theme_change",
            DayNightMode.NIGHT.toString().lowercase()
        )
    }

    private fun toggleDayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        DayNightPreferencesUtils.saveLastSavedDayNightType(this, DayNightMode.DAY)
        Device.analyticsService?.sendDeviceEvent(
            "settings_theme_change",
            DayNightMode.DAY.toString().lowercase()
        )
    }

    private fun toggleFollowSystemMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        DayNightPreferencesUtils.saveLastSavedDayNightType(this,
            DayNightMode.FOLLOW_SYSTEM
        )
        // Sends the literal "system" rather than a value derived from DayNightMode, unlike the day
        // and night paths.
        Device.analyticsService?.sendDeviceEvent(
            "settings_theme_change",
            "system"
        )
    }

    private fun initSwitcherOnStart() {
        DayNightPreferencesUtils.getLastSavedDayNightType(this).let { lastSet ->
            if (lastSet == null) binding.systemSwitchSettingTick.show()
            when(lastSet) {
                DayNightMode.DAY -> binding.activityDaySettingTick.show()
                DayNightMode.NIGHT -> binding.activityNightSettingTick.show()
                else -> binding.systemSwitchSettingTick.show()
            }
        }
    }

    override fun isDeviceRequired() = false

    /**
     * Does nothing on this screen.
     */
    override fun showDisconnectStateAfterClosingDisconnecteDialog() = Unit
}
