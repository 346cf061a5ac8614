/*
 * Shows a bottom sheet offering a choice between adding a vehicle and adding a helmet. The caller
 * supplies a listener through newInstance, and the sheet reports the choice to it. Each option
 * button calls the listener first and then closes the sheet, while cancel only closes it. The
 * binding and the listener are both released when the fragment is destroyed.
 */
package com.weldetro.smartset.mvp.garage.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogAddVehicleBinding
import com.weldetro.smartset.mvp.garage.listeners.OnProductTypeSelectedListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AddProductDialog : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "AddNewProductDialog"

        /**
         * The listener is assigned to the new instance directly, so it is not part of the
         * fragment's arguments bundle.
         */
        fun newInstance(listener: OnProductTypeSelectedListener): AddProductDialog {
            return AddProductDialog().apply {
                this.listener = listener
            }
        }
    }

    private var binding: DialogAddVehicleBinding? = null
    private var listener: OnProductTypeSelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogAddVehicleBinding.inflate(inflater, container, false)

        // Safe calls mean a null listener still lets the button dismiss the sheet, just without
        // reporting a choice.
        binding?.btnAddVehicle?.setOnClickListener {
            listener?.onVehicleOptionSelected()
            dismiss()
        }

        binding?.btnAddHelmet?.setOnClickListener {
            listener?.onHelmetOptionSelected()
            dismiss()
        }
        binding?.cancelBtn?.setOnClickListener {
            dismiss()
        }

        return binding?.root
    }

    /**
     * Clearing the listener here stops the dialog from holding on to the caller after it is
     * destroyed.
     */
    override fun onDestroy() {
        binding = null
        listener = null
        super.onDestroy()
    }
}
