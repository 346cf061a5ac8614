/*
 * Shows the headset's advanced audio options: noise gate, reversed left and right speakers, mobile
 * channel mix, DMC AGC, and a link to audio priority. The presenter pushes headset state in
 * through the update methods, each of which shows or hides one section and sets its switch; user
 * taps on a switch go back to the presenter, which queues a write to the headset. Two confirmation
 * dialogs are built once in setupViews and reused on each toggle, so setupViews must run before
 * any switch can be pressed.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings

import android.content.Intent
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.bluetooth.CAIPType
import com.weldetro.bluetooth.packet.messeges.settings.configs.HFPMixConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.NoiseGateActivationConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.ReverseLRSpeakersConfig
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.databinding.ActivitySettingsAdvancedAudioBinding
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.audio_priority.AudioPriorityActivity
import java.util.Locale

class SettingsAdvancedAudioActivity : BaseActivity<SettingsAdvancedAudioPresenter>(), ISettingsAdvanceAudioActivityView {

    /**
     * Inflated on first use in onCreate; every later view access goes through this same binding.
     */
    private val binding by lazy {
        ActivitySettingsAdvancedAudioBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Both stay null until initDialogs runs; the show methods check for null and for an already
     * visible dialog, so quick repeated toggles never stack copies.
     */
    private var noiseGateChangeDialog: MaterialDialog? = null
    private var reverseLRSpeakerDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initMaterialToolbarView()
        attachPresenter()
        setupViews()
    }

    override fun setupViews() {
        initDialogs()
        setupClickListeners()
        setupSwitcherListeners()
    }

    private fun initMaterialToolbarView() {
        binding.toolbar.apply {
            setLeftIconImageRes(R.drawable.ic_back)
            setToolbarTitleText(R.string.audioSettingsAdvancedAudioSettingTitle)
            setLeftIconClickListener { onBackPressed() }
        }
    }

    // Only changes made by the user's touch are sent to the headset
    private fun setupSwitcherListeners() = binding.applyBinding {
        // The update methods below set isChecked themselves, which also fires these listeners;
        // without the isPressed check each headset report would be queued straight back to the
        // headset as a new write.
        noiseGateSwitcher.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                mPresenter.changeNoiseGateStatusValue(isChecked)
                // The dialog title reflects the new switch value, not the one the headset reports
                // later.
                showNoiseGateChangedDialog(isChecked)
            }
        }

        reverseSpeakersSwitcher.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                mPresenter.changeReverseSpeakersValue(isChecked)
                showReverseLRSpeakerDialog()
            }
        }

        hfpSwitcher.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                mPresenter.changeHFPMixValue(isChecked)
            }
        }

        dmcAgcSwitcher.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                mPresenter?.changeDMCAGCValue(isChecked)
            }
        }
    }

    private fun setupClickListeners() {
        binding.audioPrioritySection.setOnClickListener {
            // Opens the audio priority screen; this section is only visible when the presenter
            // reports support for it.
            val intent = Intent(this, AudioPriorityActivity::class.java)
            startActivityWithRightAnimation(intent)
        }
    }


    /**
     * Fills the on or off word into the title template with the default locale, then shows the
     * dialog built in initDialogs; e.g. turning the switch on shows the template with its On
     * string.
     */
    private fun showNoiseGateChangedDialog(state: Boolean) {
        if (noiseGateChangeDialog != null && noiseGateChangeDialog?.isShowing == false) {
            val stateString = if (state) {
                getString(R.string.advancedAudioSettingsIntelligentNoiseBlockDialogTitleOn)
            } else {
                getString(R.string.advancedAudioSettingsIntelligentNoiseBlockDialogTitleOff)
            }
            noiseGateChangeDialog?.setTitle(String.format(Locale.getDefault(), getString(R.string.advancedAudioSettingsIntelligentNoiseBlockDialogTitle), stateString))
            noiseGateChangeDialog?.show()
        }
    }

    private fun showReverseLRSpeakerDialog() {
        // Only CAIP64 headsets get the notice; on other types the change is queued with no dialog.
        if (Device.caipType == CAIPType.CAIP64) {
            if (reverseLRSpeakerDialog != null && reverseLRSpeakerDialog?.isShowing == false) {
                reverseLRSpeakerDialog?.show()
            }
        }
    }

    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    private fun initDialogs() {
        // The content text is chosen once from Device.caipType when the screen is set up: CAIP9
        // gets the activate description, all other types the new description.
        val noiseGateChangeDialogText = if (Device.caipType == CAIPType.CAIP9) {
            R.string.advancedAudioSettingsIntelligentNoiseBlockDescriptionActivate
        } else {
            R.string.advancedAudioSettingsIntelligentNoiseBlockNewDescription
        }
        noiseGateChangeDialog = MaterialDialog.Builder(this)
            .positiveText(R.string.commonActionsOk)
            .content(noiseGateChangeDialogText)
            .cancelable(false)
            .onPositive { dialogView, _ -> dialogView.dismiss() }
            .build()

        reverseLRSpeakerDialog = MaterialDialog.Builder(this)
            .positiveText(R.string.commonActionsOk)
            .content(R.string.advancedAudioSettingsIntelligentNoiseBlockDescriptionActivate)
            .cancelable(false)
            .onPositive { dialogView, _ ->
                dialogView.dismiss()
            }
            .build()
    }

    /**
     * Builds a new presenter through its factory on each call.
     */
    override fun getPresenter() = SettingsAdvancedAudioPresenter.createPresenter()

    override fun updateReverseSpeakersState(state: ReverseLRSpeakersConfig.LRSpeakerValue) {
        binding.applyBinding {
            // STRAIGHT maps to an unchecked switch, CROSSED_OVER to a checked one, and
            // NOT_SUPPORTED hides the whole section.
            when (state) {
                ReverseLRSpeakersConfig.LRSpeakerValue.STRAIGHT -> {
                    reverseSpeakersSection.show()
                    reverseSpeakersSwitcher.isChecked = false
                }
                ReverseLRSpeakersConfig.LRSpeakerValue.CROSSED_OVER -> {
                    reverseSpeakersSection.show()
                    reverseSpeakersSwitcher.isChecked = true
                }
                ReverseLRSpeakersConfig.LRSpeakerValue.NOT_SUPPORTED -> reverseSpeakersSection.hide()
            }
        }
    }

    override fun updateNoiseGateStatus(status: NoiseGateActivationConfig.NoiseGateStatus) = binding.applyBinding {
        // Any status other than ENABLE or DISABLE hides the section; the description text follows
        // the switch so it matches the headset state.
        when (status) {
            NoiseGateActivationConfig.NoiseGateStatus.ENABLE -> {
                noiseGateSection.show()
                noiseGateSwitcher.isChecked = true
                noiseGateDescription.setText(R.string.advancedAudioSettingsIntelligentNoiseBlockDescriptionOn)
            }

            NoiseGateActivationConfig.NoiseGateStatus.DISABLE -> {
                noiseGateSection.show()
                noiseGateSwitcher.isChecked = false
                noiseGateDescription.setText(R.string.advancedAudioSettingsIntelligentNoiseBlockDescriptionOff)
            }

            else -> noiseGateSection.hide()
        }
    }

    override fun showAudioPrioritySectionIfAvailable(isEnabled: Boolean) {
        if (isEnabled) {
            binding.audioPrioritySection.show()
        } else {
            binding.audioPrioritySection.hide()
        }
    }

    override fun updateMobileChannelMixState(state: HFPMixConfig.HFPMixStatus) {
        binding.applyBinding {
            // Same mapping as the noise gate: ENABLE checks, DISABLE unchecks, any other status
            // hides the section.
            when (state) {
                HFPMixConfig.HFPMixStatus.ENABLE -> {
                    hfpSection.show()
                    hfpSwitcher.isChecked = true
                }

                HFPMixConfig.HFPMixStatus.DISABLE -> {
                    hfpSection.show()
                    hfpSwitcher.isChecked = false
                }

                else -> hfpSection.hide()
            }
        }
    }

    override fun updateDMCAGCState(isSupported: Boolean, isEnabled: Boolean) {
        binding.applyBinding {
            // When unsupported, the switch keeps its last value and only the section is hidden.
            if (isSupported) {
                dmcAgcSection.show()
                dmcAgcSwitcher.isChecked = isEnabled
            } else {
                dmcAgcSection.hide()
            }
        }
    }
}
