/*
 * A fragment with a switch that turns device voice control on or off, plus a lock icon for when
 * the feature is not unlocked. Each change to the switch goes to the presenter's
 * voiceControlChecked. The presenter then pushes state back through updateVoiceControlValue,
 * lockVoiceControlSwitch and setVoiceControlSwitchChecked. Changes in the enabled state are
 * forwarded to the host SettingsAudioActivity, captured in onAttach, which toggles
 * voice-recognition sensitivity and shows the unlock dialog.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.databinding.FragmentVoiceControlSwitcherBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.listener.VoiceControlFragmentCallback

class VoiceControlSwitcherFragment : BaseFragment<VoiceControlSwitcherPresenter>(),
    IVoiceControlSwitcherView {

    companion object {
        /**
         * Creates a new instance of this fragment.
         */
        fun newInstance() =
            VoiceControlSwitcherFragment()
    }

    /**
     * Set in onCreateView and cleared in onDestroy. The ?. calls on it do nothing once it is null.
     */
    private var binding: FragmentVoiceControlSwitcherBinding? = null
    private var voiceControlFragmentCallback: VoiceControlFragmentCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVoiceControlSwitcherBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Listeners are attached after the binding exists. setupViews has nothing to do for this
        // view.
        setupClickListeners()
    }

    override fun setupViews() {
        //do nothing
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host of any other type causes a rethrown ClassCastException. With no context at
            // all, the error is only logged and the callback stays null.
            voiceControlFragmentCallback = getContext() as SettingsAudioActivity
        } catch (e: ClassCastException) {
            e.printStackTrace()
            if (getContext() != null) {
                throw ClassCastException(
                    getContext()?.toString()
                            + " must implement EnableDisableVoiceSensetivityListener"
                )
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
            if (getContext() != null) {
                throw ClassCastException(
                    getContext()?.toString()
                            + " must implement EnableDisableVoiceSensetivityListener"
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * The host is told only when the displayed state actually changes. For example, if the switch
     * is off and true arrives, the host is told to enable sensitivity and then the switch is
     * checked. Setting isChecked to a new value also fires the checked-change listener, so the
     * presenter receives voiceControlChecked for it as well.
     */
    override fun updateVoiceControlValue(isEnable: Boolean) {
        binding.applyBinding {
            if (switchVoiceControl.isChecked != isEnable) {
                enableVoiceSensitivity(isEnable)
            }
            switchVoiceControl.isChecked = isEnable
        }
    }

    /**
     * Shows the lock icon when the presenter reports the voice-control feature as locked, and
     * hides it otherwise.
     */
    override fun lockVoiceControlSwitch(locked: Boolean) {
        if(locked){
            binding?.iconLockVoiceControl?.show()
        } else {
            binding?.iconLockVoiceControl?.hide()
        }
    }

    override fun getPresenter(): VoiceControlSwitcherPresenter =
        VoiceControlSwitcherPresenter.createPresenter()

    private fun setupClickListeners() {
        // This fires for both user taps and programmatic changes to isChecked.
        binding?.switchVoiceControl?.setOnCheckedChangeListener { buttonView, isChecked ->
            mPresenter.voiceControlChecked(isChecked)
        }

        // Tapping the lock icon asks the host to show the unlock-feature dialog.
        binding?.iconLockVoiceControl?.setOnClickListener{
            showUnlockFeatureDialog()
        }

    }

    override fun enableVoiceSensitivity(enabled: Boolean) {
        voiceControlFragmentCallback?.enableVoiceRecognitionSensitivity(enabled)
    }

    /**
     * The presenter uses this to force the switch back off when the feature is locked. A change
     * here also reaches the checked-change listener.
     */
    override fun setVoiceControlSwitchChecked(checked: Boolean) {
        binding?.switchVoiceControl?.isChecked = checked
    }

    override fun showUnlockFeatureDialog() {
        voiceControlFragmentCallback?.showUnlockFeatureDialog()
    }
}
