/*
 * A fragment that shows the device's current voice-control mode as a text label and opens a
 * separate VOX settings screen when its container is tapped. In onAttach it takes the hosting
 * SettingsAudioActivity as its callback. When a mode arrives through updateVoiceControlValue, the
 * fragment updates the label and tells the host whether the voice-recognition sensitivity control
 * should be usable. The binding is inflated in onCreateView, and the click listener is wired in
 * onViewCreated through setupViews.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.databinding.FragmentVoiceControlFc4PlusBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.listener.VoiceControlFragmentCallback
import com.weldetro.smartset.mvp.settings.audio_settings.vox_freecom_four.SettingsVoxFC4PlusActivity

class VoiceControlForFreecomFourPlusFragment :
    BaseFragment<VoiceConrolForFreecomFourPlusPresenter>(), IVoiceControlForFreecomFourPlusView {

    /**
     * The host activity, cast in onAttach. Calls through it use ?., so mode updates arriving while
     * it is null change only the label.
     */
    private var mVoiceControlFragmentCallback: VoiceControlFragmentCallback? = null
    /**
     * Assigned in onCreateView. The !! on the next use relies on that assignment having just
     * happened.
     */
    private var binding: FragmentVoiceControlFc4PlusBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentVoiceControlFc4PlusBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host is not a SettingsAudioActivity, the ClassCastException is rethrown with
            // the context's name, so attaching this fragment to another activity fails. If there
            // is no context, either handler only logs, and the callback stays null.
            mVoiceControlFragmentCallback = getContext() as SettingsAudioActivity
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
    /**
     * The mapping from mode to sensitivity is as follows. NATURAL_VOICE_OPERATION enables the
     * sensitivity control, while VOX and OFF both disable it. For example, receiving VOX shows the
     * VOX intercom label and passes false to the host.
     */
    override fun updateVoiceControlValue(value: FreecomFourPlusVOX) {
        binding.applyBinding {
            when (value) {
                FreecomFourPlusVOX.NATURAL_VOICE_OPERATION -> {
                    voiceControlMode.setText(R.string.audioSettingsVoiceControlOptionNaturalVoice)
                    mVoiceControlFragmentCallback?.enableVoiceRecognitionSensitivity(true)
                }
                FreecomFourPlusVOX.VOX -> {
                    voiceControlMode.setText(R.string.audioSettingsVoiceControlOptionVoxIntercom)
                    mVoiceControlFragmentCallback?.enableVoiceRecognitionSensitivity(false)
                }
                FreecomFourPlusVOX.OFF -> {
                    voiceControlMode.setText(R.string.audioSettingsVoiceControlOptionOff)
                    mVoiceControlFragmentCallback?.enableVoiceRecognitionSensitivity(false)
                }
            }
        }
    }

    /**
     * The click listener is the only view setup here, and it needs the binding that onCreateView
     * has already created.
     */
    override fun setupViews() {
        setupClickListeners()
    }

    override fun getPresenter(): VoiceConrolForFreecomFourPlusPresenter =
        VoiceConrolForFreecomFourPlusPresenter.createPresenter()

    companion object {
        /**
         * Creates a new instance of this fragment.
         */
        fun newInstance() =
            VoiceControlForFreecomFourPlusFragment()
    }


    /**
     * Tapping the container starts SettingsVoxFC4PlusActivity with the fragment's activity as the
     * Intent's context.
     */
    private fun setupClickListeners() {
        binding.applyBinding {
            voiceControlFreecomFourContainer.setOnClickListener {
                startActivity(
                    Intent(
                        activity,
                        SettingsVoxFC4PlusActivity::class.java,
                    ),
                )
                // This must follow startActivity directly so that the slide animation applies to
                // that transition. The ?. skips it when the fragment is detached.
                activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.enter_to_left)
            }
        }
    }
}
