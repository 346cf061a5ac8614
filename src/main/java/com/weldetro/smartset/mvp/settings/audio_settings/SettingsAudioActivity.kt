/*
 * Audio settings screen that shows or hides device-dependent sections and sends the user's changes
 * to the device through mPresenter. The view-interface overrides set section visibility,
 * description texts, switch states and slider positions. The switch listeners and the seekbar
 * release callbacks push new values back through the presenter. onCreate sets the inflated binding
 * as content before attachPresenter and setupViews, so every listener and callback works on views
 * already on screen. Two confirmation dialogs are built once and retitled each time a switch
 * flips, and a firmware-update bar is shown on request and hidden on resume once the device is no
 * longer phase 1.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import android.content.Intent
import android.os.Bundle
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.databinding.ActivitySettingsAudioBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.device.services.configs.DeviceTypeFamily
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.isVisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.listener.VoiceControlFragmentCallback
import com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.SettingsAdvancedAudioActivity
import com.weldetro.smartset.mvp.settings.list_of_voice_commands.SettingsVoiceCommandsActivity
import com.weldetro.smartset.mvp.settings.volume_levels.SettingsVolumeLevelsActivity
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.DeviceSupportUtils
import java.util.Locale

/**
 * Besides being the presenter's view, the activity passes itself to
 * setASRSensitivityConfigValueToDevice when the recognition slider is released.
 */
class SettingsAudioActivity : BaseActivity<AudioActivityPresenter>(), IAudioActivityView,
    VoiceControlFragmentCallback {

    /**
     * Cannot be cancelled, so only the OK button closes it. Its title is replaced on every show by
     * showAudioMixingDialog.
     */
    private val mAudioMixingChangeDialog: MaterialDialog by lazy {
        MaterialDialog.Builder(this)
            .positiveText(R.string.commonActionsOk)
            .content(R.string.audioSettingsAudioMixingDialogContent)
            .title(R.string.audioSettingsAudioMixingDialogTitle)
            .cancelable(false)
            .onPositive { dialog, _ -> dialog.dismiss() }
            .build()
    }

    /**
     * Same setup as the mixing dialog; showAutomaticVolumeDialog rewrites its title before each
     * show.
     */
    private val mAutomaticVolumeChangeDialog: MaterialDialog by lazy {
        MaterialDialog.Builder(this)
            .positiveText(R.string.commonActionsOk)
            .content(R.string.audioSettingsAutomaticVolumeDialogContent)
            .title(R.string.audioSettingsAutomaticVolumeDialogTitle)
            .cancelable(false)
            .onPositive { dialog, _ -> dialog.dismiss() }
            .build()
    }
    /**
     * Holds the voice-control fragment most recently loaded by setupFragmentsForVoiceControl,
     * which is the only place that assigns it.
     */
    private var mFragment: Fragment? = null
    /**
     * Inflated on first access, which happens in onCreate when it is set as the content view.
     */
    private val binding by lazy { ActivitySettingsAudioBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setupViews, whose listeners and toolbar setup reach into binding views.
        setContentView(binding.root)
        attachPresenter()
        setupViews()
    }

    override fun getPresenter(): AudioActivityPresenter {
        return AudioActivityPresenter.createPresenter()
    }

    override fun setupViews() {
        initChangeDialogs()
        setupSwitchersChangeListeners()
        setupToolbar()
        setupProgressBarListeners()
    }

    // Touching the lazy properties builds both dialogs up front
    private fun initChangeDialogs() {
        mAudioMixingChangeDialog
        mAutomaticVolumeChangeDialog
    }

    override fun updateUIForFreecomOneFamily(isDeviceFreecomOne: Boolean) {
        if(isDeviceFreecomOne){
            binding.microphoneSensitivityDescription.setText(R.string.audioSettingsMicrophoneSensitivityDescriptionFreecomOne)
        }else{
            binding.microphoneSensitivityDescription.setText(R.string.audioSettingsMicrophoneSensitivityDescription)
        }
    }

    override fun toggleAudioMixingSection(isDeviceSupported: Boolean) {
        if (isDeviceSupported) binding.audioMixingContainer.show() else binding.audioMixingContainer.hide()
    }

    /**
     * Each supported call builds a new fragment and replaces the previous one in the container; an
     * unsupported call only hides the section.
     */
    override fun toggleVoiceControlSection(isDeviceSupported: Boolean, device: DeviceType) {
        if (isDeviceSupported){ binding.voiceControlSection.show()
            setupFragmentsForVoiceControl(device)
        } else binding.voiceControlSection.hide()
    }

    override fun toggleAutomaticVolumeSection(isDeviceSupported: Boolean) {
        if (isDeviceSupported) binding.automaticVolumeContainer.show() else binding.automaticVolumeContainer.hide()
    }

    override fun toggleMicrophoneSensitivitySection(isDeviceSupported: Boolean) {
        if (isDeviceSupported) binding.activitySettingsAudioVoiceContainer.show() else binding.activitySettingsAudioVoiceContainer.hide()
    }

    override fun updateVOXSensetivityIndex(status: Status) {
        // The enum's value is used directly as the seekbar position.
        binding.seekbarVoxSens.progress = status.value
    }

    override fun enableVoiceRecognitionSensitivity(enabled: Boolean) {
        // The section shows only when both hold. For example, enabled true with no firmware ASR
        // support hides the slider but still sets the enabled-state description below. A null
        // presenter also yields false here.
        val isDeviceSupport = enabled && mPresenter?.checkFirmwareSupportASR() == true
        showHideVoiceRecognitionSection(isDeviceSupport)
        if (enabled) showEnabledVoiceControlDescription()
        else showDisabledVoiceControlDescription()
    }

    override fun showUnlockFeatureDialog() {
        dialogsHelper.showUnlockFeatureDialog()
    }

    override fun showHideVoiceRecognitionSection(isDeviceSupport: Boolean) {
        if (isDeviceSupport) binding.activitySettingsAudioVoiceRecognitionContainer.show() else
            binding.activitySettingsAudioVoiceRecognitionContainer.hide()
    }

    override fun showAdvancedAudioSettingsIfEnabled(isEnabled: Boolean) {
        if(isEnabled) binding.advancedAudioSettingsSection.show()
        else binding.advancedAudioSettingsSection.hide()
    }

    override fun showVADLicenceLogic(isCSLNXTVADLicence: Boolean) {
        // Inverse of toggleMicrophoneSensitivitySection on the same container: a true licence flag
        // hides it. Whichever of the two runs last decides visibility.
        if (isCSLNXTVADLicence) binding.activitySettingsAudioVoiceContainer.hide() else binding.activitySettingsAudioVoiceContainer.show()
    }


    private fun setupFragmentsForVoiceControl(device: DeviceType) {
        // Members of freecomFourPlusFamily get their own fragment; every other device type gets
        // the switcher fragment.
        val mFragment = if (device in DeviceTypeFamily.freecomFourPlusFamily) VoiceControlForFreecomFourPlusFragment.newInstance() else VoiceControlSwitcherFragment.newInstance()
        this.mFragment = mFragment
        loadFragment(mFragment)
    }

    private fun showEnabledVoiceControlDescription() {
        // Three outcomes. ASR config on gives the ASR hint plus the commands list. Otherwise
        // freecomFourTwoFamily gets the intercom hint with the list hidden, and any other device
        // gets the voice-commands hint with the list shown.
        if (mPresenter.isASRConfigEnabled()) {
            binding.voiceControlDescription.setText(R.string.audioSettingsVoiceControlHintASR)
            binding.listVoiceCommands.show()
        } else {
            if (DeviceTypeFamily.freecomFourTwoFamily.contains(mPresenter.getDeviceType())) {
                binding.voiceControlDescription.setText(R.string.audioSettingsVoiceControlHintFreecomWithIntercom)
                binding.listVoiceCommands.hide()
            } else {
                binding.voiceControlDescription.setText(R.string.audioSettingsVoiceControlHintVoiceCommands)
                binding.listVoiceCommands.show()
            }
        }
    }

    private fun showDisabledVoiceControlDescription() {
        binding.voiceControlDescription.setText(R.string.audioSettingsVoiceControlHintSensitivityVoiceControlOff)
        binding.listVoiceCommands.hide()
    }

    override fun updateParallelAudioConfig(isEnabled: Boolean) {
        binding.audioMixingSwitcher.isChecked = isEnabled
    }

    private fun updateAGCRelatedUI(status: AGCStatus) {
        // OFF hides the slider. Any other status shows it positioned at that status's value, with
        // the footer text.
        when(status) {
            AGCStatus.OFF -> {
                binding.automaticVolumeSeekbarContainer.hide()
                binding.activitySettingsAudioAgcDescription.setText(R.string.audioSettingsAutomaticVolumeAutomaticVolumeDescription)
            }
            else ->  {
                binding.automaticVolumeSeekbarContainer.show()
                binding.seekbarAutomaticVolumeSens.progress = status.value
                binding.activitySettingsAudioAgcDescription.setText(R.string.audioSettingsAutomaticVolumeFooter)
            }
        }
    }

    override fun updateAGCValue(status: AGCStatus) {
        // The switch is on for every status except OFF.
        binding.automaticVolumeSwitcher.isChecked = status != AGCStatus.OFF
        updateAGCRelatedUI(status)
    }

    override fun updateSliderWithASRSensValue(value: Int) {
        binding.activitySettingsAudioVoiceRecognitionSeekbar.progress = value
    }

    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    private fun loadFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.activity_settings_audio_voice_control_fragment, fragment)
        // Allows the replace to run even after the activity's state has been saved; such a commit
        // is not kept if the state is later restored.
        transaction.commitAllowingStateLoss()
    }

    private fun setupSwitchersChangeListeners() {
        binding.audioMixingSwitcher.setOnCheckedChangeListener { _, isChecked ->
            mPresenter?.setAudioMixingValueToDevice(isChecked)
            // The confirmation dialog follows the device write and is shown for both on and off.
            showAudioMixingDialog(isChecked)
        }

        binding.automaticVolumeSwitcher.setOnCheckedChangeListener { _, isChecked ->
            mPresenter?.setAGCConfigValueToDevice(isChecked)
            showAutomaticVolumeDialog(isChecked)
            // Turning the switch on shows the slider at MEDIUM's value locally, without waiting
            // for a value from the device.
            updateAGCRelatedUI(if(isChecked) AGCStatus.MEDIUM else AGCStatus.OFF)
        }

        binding.volumesLevelSection.setOnClickListener { startActivityWithRightAnimation(Intent(this,
            SettingsVolumeLevelsActivity::class.java)) }

        binding.listVoiceCommands.setOnClickListener { startActivityWithRightAnimation(Intent(this,
            SettingsVoiceCommandsActivity::class.java)) }

        binding.advancedAudioSettingsSection.setOnClickListener { startActivityWithRightAnimation(Intent(this,
            SettingsAdvancedAudioActivity::class.java)) }
    }

    private fun showAudioMixingDialog(state: Boolean) {
        // Skips the whole block while the dialog is open, so a second quick flip neither stacks a
        // dialog nor changes the visible title.
        if (!mAudioMixingChangeDialog.isShowing) {
            val title = if (state) getString(R.string.audioSettingsAudioMixingDialogTitleOn)
            else getString(R.string.audioSettingsAudioMixingDialogTitleOff)
            val dialogTitle = getString(R.string.audioSettingsAudioMixingDialogTitle)
            // The title resource acts as a format template whose placeholder receives the On or
            // Off wording picked above.
            mAudioMixingChangeDialog.setTitle(String.format(Locale.getDefault(), dialogTitle, title))
            mAudioMixingChangeDialog.show()
        }
    }

    private fun showAutomaticVolumeDialog(state: Boolean) {
        // Same guard as the mixing dialog: no retitle or reshow while it is already visible.
        if (!mAutomaticVolumeChangeDialog.isShowing) {
            val title = if (state) getString(R.string.audioSettingsAutomaticVolumeDialogTitleOn)
            else getString(R.string.audioSettingsAutomaticVolumeDialogTitleOff)
            val dialogTitle = getString(R.string.audioSettingsAutomaticVolumeDialogTitle)
            mAutomaticVolumeChangeDialog.setTitle(String.format(Locale.getDefault(), dialogTitle, title))
            mAutomaticVolumeChangeDialog.show()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setLeftIconClickListener { onBackPressed() }
        binding.toolbar.setToolbarTitleText(R.string.settingsListHeadsetAudioSettings)
        binding.toolbar.setLeftIconImageRes(R.drawable.ic_back)
    }

    private fun hideNotifyBarIfUpdatedToPhase2() {
        // Hides the bar only if it is currently visible and the device is no longer phase 1.
        if (!DeviceSupportUtils.isPhase1Device() && binding.notifyFwUpdate.root.isVisible()) {
            binding.notifyFwUpdate.root.hide()
        }
    }

    private fun setupProgressBarListeners() {
        binding.seekbarVoxSens.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Sends only when the drag ends, so a single slide produces one device write rather
            // than one per step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let { mPresenter?.setVoxSensitivityValueToDevice(it.progress) }
            }
        })

        binding.seekbarAutomaticVolumeSens.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Sends the AGC slider position through setAGCConfigValueToDevicee, which is
                // separate from the boolean setAGCConfigValueToDevice used by the switch.
                seekBar?.let { mPresenter?.setAGCConfigValueToDevicee(it.progress) }
            }
        })

        binding.activitySettingsAudioVoiceRecognitionSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    // Passes this activity along with the released position.
                    mPresenter?.setASRSensitivityConfigValueToDevice(it.progress, this@SettingsAudioActivity)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen can clear a bar shown earlier.
        hideNotifyBarIfUpdatedToPhase2()
    }

    override fun attachPresenter() {
        super.attachPresenter()
        // Runs after the base presenter attachment, during onCreate before setupViews.
        checkNotifyPhase1(AuthorizationState.EnterActivity.PHASE1_AUDIO_SETTINGS)
    }

    override fun notifySWUpdateNeeded() {
        super.notifySWUpdateNeeded()
        // The close button only hides the bar. Wiring it here means it is active only after the
        // bar has been shown.
        binding.notifyFwUpdate.closeButton.setOnClickListener { binding.notifyFwUpdate.root.hide() }
        binding.notifyFwUpdate.root.show()
    }
}
