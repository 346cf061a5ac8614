/*
 * Shows a non-cancelable dialog while auto-tune runs, with the number of tuned presets.
 * newInstance stores the first count in the arguments, onCreate reads it, and onViewCreated writes
 * the description, then starts a two-minute timer and an animation over six images.
 * updateConfiguredPresets refreshes the count while the dialog is open. The timer's finish
 * dismisses the dialog, and onDismiss cancels both the timer and the animation.
 */
package com.weldetro.smartset.custom_view

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogAutotuneBinding
import com.weldetro.smartset.extensions.applyBinding
import java.util.Locale
import java.util.concurrent.TimeUnit

class AutotuneDialog : DialogFragment() {
    private var binding: DialogAutotuneBinding? = null
    private var configuredPresets = 0
    private var animationHelper: AutotuneAnimationHelper? = null
    /**
     * Runs for 120000 ms (2 minutes) and ignores its 1000 ms ticks; only its finish matters, since
     * that closes the dialog.
     */
    private val timer: CountDownTimer = object : CountDownTimer(TimeUnit.MINUTES.toMillis(DIALOG_MAX_DURATION), DIALOG_MILLI_COUNTDOWN_INTERVAL) {
        override fun onTick(millisUntilFinished: Long) {
            // Do nothing
        }

        override fun onFinish() {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            configuredPresets = it.getInt(BOTTOM_SHEET_TUNED_PRESETS_KEY)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DialogAutotuneBinding.inflate(inflater, container, false)
        // Back presses and outside taps cannot close the dialog; only the timer or a dismiss call
        // can.
        isCancelable = false
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateConfiguredPresets(view, configuredPresets)
        binding.applyBinding {
            animationHelper = AutotuneAnimationHelper(
                autotuneDialogFirstLeftImg,
                autotuneDialogSecondLeftImg,
                autotuneDialogThirdLeftImg,
                autotuneDialogFirstRightImage,
                autotuneDialogSecondRightImage,
                autotuneDialogThirdRightImage
            )
        }
        timer.start()
        animationHelper?.startAnimation()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        timer.cancel()
        animationHelper?.cancelAnimation()
    }

    fun updateConfiguredPresets(configuredPresets: Int) {
        this.configuredPresets = configuredPresets
        // Keeps the new count in the field and rewrites the description through the binding.
        updateConfiguredPresets(view, configuredPresets)
    }

    private fun updateConfiguredPresets(view: View?, configuredPresets: Int) {
        binding.applyBinding {
            // The shown number is one less than the given count: 3 gives 2 with the plural text,
            // while 1 or 2 give 0 or 1 with the single text.
            val formattedPresetNumber = configuredPresets - 1
            // A count of 0 or below leaves the text as it is.
            if (formattedPresetNumber < 0) return@applyBinding

            if (formattedPresetNumber == 0 || formattedPresetNumber == 1) {
                autoTuneConfiguredPresetsDescription.text =
                    String.format(
                        Locale.getDefault(),
                        getString(R.string.fmAutoTuneConfiguredFmPresetsDescriptionSingle),
                        formattedPresetNumber
                    )
            } else {
                autoTuneConfiguredPresetsDescription.text =
                    String.format(
                        Locale.getDefault(),
                        getString(R.string.fmAutoTuneConfiguredFmPresetsDescription),
                        formattedPresetNumber
                    )
            }
        }
    }

    /**
     * Always goes through dismissAllowingStateLoss, so a timer finish after the state is saved
     * does not throw.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped with the view because the fragment can outlive it.
        binding = null
    }

    companion object {
        const val BOTTOM_SHEET_TUNED_PRESETS_KEY = "tuned-presets"
        const val DIALOG_MILLI_COUNTDOWN_INTERVAL: Long = 1000
        const val DIALOG_MAX_DURATION: Long = 2

        /**
         * Passing the count through the arguments keeps it when the system recreates the fragment.
         */
        fun newInstance(configuredPresets: Int): AutotuneDialog {
            val dialog = AutotuneDialog()
            val args = Bundle()
            args.putInt(BOTTOM_SHEET_TUNED_PRESETS_KEY, configuredPresets)
            dialog.arguments = args
            return dialog
        }
    }
}
