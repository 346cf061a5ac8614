/*
 * Shows a non-cancelable dialog with a number picker limited to the hundred years before the
 * current one and the current year itself. The picker starts on the given year, or on the current
 * year when none is given. onCreateDialog inflates the binding and wires the buttons before
 * wrapping the binding's root in an AlertDialog. OK passes the picker's value to the callback and
 * then dismisses; Cancel only dismisses.
 */
package com.weldetro.smartset.mvp.crash_detection.onboarding.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogYearPickerBinding
import com.weldetro.smartset.extensions.applyBinding
import java.util.Calendar

/**
 * With every parameter defaulted, the system can recreate the dialog through the no-argument
 * constructor; a recreated dialog has no callback, so its OK only closes it.
 */
class YearPickerDialog(
    private val onYearSelected: (Int) -> Unit = {},
    private val currentSelectedYear: Int? = null,
) : DialogFragment() {

    companion object {
        const val TAG = "YearPickerDialog"
    }

    private var binding: DialogYearPickerBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogYearPickerBinding.inflate(layoutInflater)
        // setupViews reads the binding, so it must run after inflation and before the view is
        // handed to the builder.
        setupViews()

        val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogStyle)

        return builder
            .setView(binding?.root)
            .setCancelable(false)
            .create()
            .apply {
                // A transparent window background means the dialog's default window background is
                // not drawn behind the layout.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    private fun setupViews() = binding.applyBinding {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        yearPicker.apply {
            // If the current year is Y, the range is Y−100 to Y, which gives 101 selectable
            // values.
            minValue = year - 100
            maxValue = year
            value = currentSelectedYear ?: year
        }
        okButton.setOnClickListener {
            // The value is read when the button is clicked, so the callback gets whatever year is
            // showing at that moment.
            onYearSelected(yearPicker.value)
            dismiss()
        }
        cancelButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
