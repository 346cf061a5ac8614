/*
 * Shows a bottom-sheet dialog where the user picks a frequency as an integer part and one decimal
 * digit on two number pickers, then reports it with its preset position to the hosting activity.
 * createDialog packs the position, starting value and region flag into the fragment arguments.
 * onCreate reads these back, lets a saved picker reading override the starting value, and casts
 * the activity to the listener. onCreateView then sets the region ranges, narrows the decimal
 * range for the starting integer part, attaches listeners and positions the pickers. Each change
 * of the integer picker re-runs the narrowing, and Done combines both pickers into a Double.
 */
package com.weldetro.smartset.custom_view.frequency_picker

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.base.view.BaseBottomSheetDialogFragment
import com.weldetro.smartset.databinding.DialogBottomFrequencyPickerBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.utils.RadioUtils
import com.shawnlin.numberpicker.NumberPicker
import kotlin.math.roundToInt

class FrequencyPickDialog: BaseBottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every access is null-aware and
     * getDoubleValueFromView reads 0 for a picker while no view exists.
     */
    private var binding: DialogBottomFrequencyPickerBinding? = null
    private var presetSetListener: OnFrequencySelectedListener? = null
    private var presetPosition: Int = 0
    /**
     * Replaced in onCreate by the argument, which reads 0.0 when absent, or by the saved-state
     * value; 0.0 makes setInitialFrequency leave the pickers at their defaults.
     */
    private var presetValue: Double = 108.0
    private var isDeviceWorldwide: Boolean = true

    companion object {
        const val FREQUENCY_PICKER_PRESET_POS_ARG = "frequency-picker-preset-pos"
        const val FREQUENCY_PICKER_PRESET_VALUE_ARG = "frequency-picker-preset-value"
        const val FREQUENCY_PICKER_WORLDWIDE_FLAG = "frequency-picker-worldwide-bool"
        const val PRESET_VALUE_SAVE_STATE = "preset-value-save-state"
        /**
         * Values go through arguments rather than constructor parameters so the system can
         * recreate the fragment with them.
         */
        fun createDialog(presetPosition: Int, presetValue: Double, isDeviceWorldwide: Boolean): FrequencyPickDialog {
            val fragment = FrequencyPickDialog()
            val bundle = Bundle()
            bundle.putInt(FREQUENCY_PICKER_PRESET_POS_ARG, presetPosition)
            bundle.putDouble(FREQUENCY_PICKER_PRESET_VALUE_ARG, presetValue)
            bundle.putBoolean(FREQUENCY_PICKER_WORLDWIDE_FLAG, isDeviceWorldwide)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Inner so it can reach the binding and the region flag of the enclosing dialog.
     */
    inner class FrequencyPickerListener: NumberPicker.OnValueChangeListener {
        override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
            setDialogFrequencyMaxMin(newVal)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current picker reading rather than the original preset, so after recreation
        // onCreate restores the user's unfinished choice.
        outState.putDouble(PRESET_VALUE_SAVE_STATE, getDoubleValueFromView())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            presetPosition = it.getInt(FREQUENCY_PICKER_PRESET_POS_ARG, 0)
            presetValue = it.getDouble(FREQUENCY_PICKER_PRESET_VALUE_ARG, 0.0)
            isDeviceWorldwide = it.getBoolean(FREQUENCY_PICKER_WORLDWIDE_FLAG, true)
        }
        savedInstanceState?.let {
            // getDouble without a default yields 0.0 if the key is missing.
            presetValue = it.getDouble(PRESET_VALUE_SAVE_STATE)
        }
        try {
            // If the activity does not implement the listener the cast throws and is caught below,
            // leaving the listener null so Done only dismisses; a null activity casts to null.
            presetSetListener = activity as OnFrequencySelectedListener?
        } catch (e: ClassCastException) {
            e.printStackTrace()
            Log.e(this.javaClass.simpleName, "ClassCastException occurred. " +
                    "Your parent activity of @FrequencyPickDialog doesn't implement @OnFrequencySelectedListener.")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogBottomFrequencyPickerBinding.inflate(inflater, container, false)
        setDialogForFmRegion()
        // Runs after the region ranges are set and before the pickers are positioned, e.g. a
        // preset of 98.7 narrows the decimal picker for integer part 98.
        setDialogFrequencyMaxMin(presetValue.toInt())
        setListeners()
        setInitialFrequency()
        return binding?.root
    }

    private fun setDialogForFmRegion() {
        binding.applyBinding {
            if (isDeviceWorldwide) {
                dialogFragmentPickFrequencyBeforeDotPicker.apply {
                    minValue = RadioUtils.WORLDWIDE_BAND_MIN_LEFT_VALUE
                    maxValue = RadioUtils.WORLDWIDE_BAND_MAX_LEFT_VALUE
                }
                dialogFragmentPickFrequencyAfterDotPicker.apply {
                    minValue = RadioUtils.WORLDWIDE_BAND_MIN_RIGHT_VALUE
                    maxValue = RadioUtils.WORLDWIDE_BAND_MAX_RIGHT_VALUE
                }
            } else {
                dialogFragmentPickFrequencyBeforeDotPicker.apply {
                    minValue = RadioUtils.JAPAN_BAND_MIN_LEFT_VALUE
                    maxValue = RadioUtils.JAPAN_BAND_MAX_LEFT_VALUE
                }
                dialogFragmentPickFrequencyAfterDotPicker.apply {
                    minValue = RadioUtils.JAPAN_BAND_MIN_RIGHT_VALUE
                    maxValue = RadioUtils.JAPAN_BAND_MAX_RIGHT_VALUE
                }
            }
        }
    }

    // Limits the decimal digit range depending on the selected integer part at the band edges
    private fun setDialogFrequencyMaxMin(value: Int) {
        // Worldwide example: an integer part equal to WORLDWIDE_BAND_MAX_LEFT_VALUE limits the
        // decimal picker to 0, and one above WORLDWIDE_BAND_MIN_LEFT_VALUE opens it down to 0.
        binding.applyBinding {
            if (isDeviceWorldwide) {
                if (value > RadioUtils.WORLDWIDE_BAND_MIN_LEFT_VALUE) {
                    dialogFragmentPickFrequencyAfterDotPicker.minValue = 0
                } else {
                    dialogFragmentPickFrequencyAfterDotPicker.minValue = RadioUtils.WORLDWIDE_BAND_MIN_RIGHT_VALUE
                }
                if (value == RadioUtils.WORLDWIDE_BAND_MAX_LEFT_VALUE) {
                    dialogFragmentPickFrequencyAfterDotPicker.maxValue = 0
                } else {
                    dialogFragmentPickFrequencyAfterDotPicker.maxValue = 9
                }
            } else {
                if (value == RadioUtils.JAPAN_BAND_MAX_LEFT_VALUE) {
                    dialogFragmentPickFrequencyAfterDotPicker.maxValue = 0
                } else {
                    dialogFragmentPickFrequencyAfterDotPicker.maxValue = 9
                }
            }
        }
    }

    private fun setListeners() {
        binding.applyBinding {
            // Only the integer picker re-narrows the ranges; decimal changes need no adjustment.
            dialogFragmentPickFrequencyBeforeDotPicker.setOnValueChangedListener(FrequencyPickerListener())

            dialogFragmentPickFrequencyCancelButton.setOnClickListener {
                dismiss()
            }

            dialogFragmentPickFrequencyDoneButton.setOnClickListener {
                val value = getDoubleValueFromView()
                // Safe call, since the listener stays null when the activity cast failed.
                presetSetListener?.onSetNewPresetFrequency(presetPosition, value)
                dismiss()
            }
        }
    }

    private fun getDoubleValueFromView(): Double {
        val beforeDotValue = binding?.dialogFragmentPickFrequencyBeforeDotPicker?.value ?: 0
        val afterDotValue = binding?.dialogFragmentPickFrequencyAfterDotPicker?.value ?: 0
        return combinePickerValuesToFrequency(beforeDotValue, afterDotValue)
    }

    private fun combinePickerValuesToFrequency(beforeDot: Int, afterDot: Int): Double {
        // The decimal picker holds a single digit 0 to 9, so 98 and 7 form "98.7" and parse to
        // 98.7.
        return "$beforeDot.$afterDot".toDouble()
    }

    private fun setInitialFrequency() {
        binding.applyBinding {
            if (presetValue != 0.0) {
                val beforeDZero = presetValue.toInt()
                // Example: 98.7 × 10 rounds to 987 and leaves remainder 7; rounding absorbs
                // floating error in the multiplication.
                val afterDot = (presetValue*10).roundToInt() % 10
                // Lowers the decimal minimum before assigning the value, so a digit below the
                // band's lowest decimal can be shown when the integer part is past the lower edge.
                if (beforeDZero > RadioUtils.WORLDWIDE_BAND_MIN_LEFT_VALUE) {
                    dialogFragmentPickFrequencyAfterDotPicker.minValue = 0
                }
                dialogFragmentPickFrequencyBeforeDotPicker.value = beforeDZero
                dialogFragmentPickFrequencyAfterDotPicker.value = afterDot
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment does not hold on to views after they are
        // destroyed.
        binding = null
    }
}
