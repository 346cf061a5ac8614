/*
 * Shows a dialog that explains an audio profile with a title, a body text and an image, and the
 * user can close it only with its button. newInstance stores the profile type's ordinal in the
 * fragment arguments. onCreateView inflates the binding, wires the button, then reads that ordinal
 * back to fill in the JBL or Rockford content. onCreate sets a style with no title, and
 * onCreateDialog makes the window background transparent. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogHdAudioProfilesBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.dialog.BaseDialog

class ChangeAudioProfileDialog : BaseDialog() {

    companion object {
        val TAG: String = ChangeAudioProfileDialog::class.java.toString()
        const val AUDIO_PROFILE_DIALOG_TYPE = "AUDIO_PROFILE_DIALAOG_TYPE"

        fun newInstance(dialogType: AudioProfileDialogType): ChangeAudioProfileDialog {
            val chgenAllBatteryDialogFragment = ChangeAudioProfileDialog()
            val args = Bundle()
            args.putInt(
                AUDIO_PROFILE_DIALOG_TYPE,
                AudioProfileDialogType.valueOf(dialogType.toString()).ordinal
            )
            chgenAllBatteryDialogFragment.arguments = args
            return chgenAllBatteryDialogFragment
        }
    }

    // view binding vars
    private var binding: DialogHdAudioProfilesBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogHdAudioProfilesBinding.inflate(layoutInflater, container, false)
        setupView()

        val args = arguments
        if (args != null) {
            // getInt returns 0 when the key is absent, which equals ROCKFORD's ordinal, so
            // Rockford content is shown; with null arguments neither setup runs and the layout's
            // own content stays.
            val type = args.getInt(AUDIO_PROFILE_DIALOG_TYPE)
            if (type == AudioProfileDialogType.JBL.ordinal) {
                setupJblView()
            } else if (type == AudioProfileDialogType.ROCKFORD.ordinal) {
                setupRockfordView()
            }
        }

        // The assertion holds because binding was assigned a few lines above.
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.MaterialDialogBackground)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back presses and outside taps do not close the dialog, so the gotIt button's dismiss is
        // the only way out.
        dialog.setCancelable(false)
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    /**
     * View binding with listeners initialization
     */
    private fun setupView() = binding.applyBinding {
        gotIt.setOnClickListener { dismiss() }
    }

    /**
     * Setup texts and images in this dialog for JBL audio profile
     */
    private fun setupJblView() = binding.applyBinding {
        hdAudioProfileTitle.text = getString(R.string.equalizerJBLSoundPopUpTitle)
        hdAudioProfileDescription.text = getString(R.string.equalizerJBLSoundPopUpBody)
        hdProfileImage.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.hd_jbl_audio_profile)
        )
    }

    /**
     * Setup texts and images in this dialog for Rockford audio profile
     */
    private fun setupRockfordView() = binding.applyBinding {
        hdAudioProfileTitle.text = getString(R.string.equalizerRockfordSoundPopUpTitle)
        hdAudioProfileDescription.text = getString(R.string.equalizerRockfordSoundPopUpBody)
        hdProfileImage.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.hd_rockford_audio_profile)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views; the setup helpers must only run while
        // a view exists.
        binding = null
    }

}
