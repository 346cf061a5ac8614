/*
 * Bottom sheet with a single reset-all-channels action that forwards the tap to the host activity.
 * newInstance stores a flag in the arguments, and when that flag is true the label switches to the
 * paired-riders text. onAttach takes the host context as OnResetAllChannelsClickListener, and a
 * tap on the layout dismisses the sheet and then calls onResetAllChannelsClick.
 */
package com.weldetro.smartset.mvp.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseBottomSheetDialogFragment
import com.weldetro.smartset.databinding.BottomSheetResetAllChannelsBinding
import com.weldetro.smartset.listener.OnResetAllChannelsClickListener

class ResetAllChannelsBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    private var binding: BottomSheetResetAllChannelsBinding? = null

    /**
     * Null when the host does not implement the interface. A tap then only dismisses the sheet.
     */
    private var mOnResetAllChannelsClickListener: OnResetAllChannelsClickListener? = null

    companion object {

        fun newInstance(isOnlyOneSupported: Boolean?) =
            ResetAllChannelsBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    // A null isOnlyOneSupported throws NullPointerException here, so callers must
                    // pass true or false.
                    putBoolean("bottom_sheet_dialog_tag", isOnlyOneSupported!!)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A failed cast is logged rather than rethrown, which leaves the listener null.
        try {
            mOnResetAllChannelsClickListener = context as OnResetAllChannelsClickListener
        } catch (e: ClassCastException) {
            Log.e("ResetSheet", "Your activity must implement OnResetAllChannelsClickListener!")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetResetAllChannelsBinding.inflate(inflater, container, false)
        // getBoolean returns false when the key is missing, so only an explicit true replaces the
        // layout's default label.
        arguments?.getBoolean("bottom_sheet_dialog_tag")?.let {
            if (it) {
                binding?.resetAllChannelsText?.setText(R.string.bluetoothIntercomPairedRidersResetChannel)
            }
        }
        binding?.resetAllChannelsLayout?.setOnClickListener {
            dismiss()
            mOnResetAllChannelsClickListener?.onResetAllChannelsClick()
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no references to views after they are destroyed.
        binding = null
    }
}
