/*
 * Shows a bottom sheet with two pairing choices and reports the chosen one to the fragment that
 * opened it. onCreate takes the listener from the target fragment. onCreateView inflates the
 * binding and gives each option layout a click handler. Each handler calls the matching listener
 * method when a listener exists, then closes the sheet. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.weldetro.smartset.mvp.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weldetro.smartset.base.view.BaseBottomSheetDialogFragment;
import com.weldetro.smartset.databinding.BottomSheetPairBluetoothRiderBinding;
import com.weldetro.smartset.listener.OnPairingButtonClickedListener;

public class PairBluetoothRiderBottomSheetDialogFragment extends BaseBottomSheetDialogFragment {

    public static String TAG = "pair_sheet_dialog";

    private BottomSheetPairBluetoothRiderBinding binding;
    private LinearLayout mPairCardoDeviceLayout;
    private LinearLayout mPairNonCardoDeviceLayout;

    /**
     * Null when no target fragment is set or the target has the wrong type; both handlers then
     * only dismiss.
     */
    private OnPairingButtonClickedListener mOnPairingButtonClicked;


    public static PairBluetoothRiderBottomSheetDialogFragment newInstance() {
        return new PairBluetoothRiderBottomSheetDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The listener comes only from the target fragment, so a sheet shown without a target
            // fragment sends no callbacks.
            if (getTargetFragment() != null) {
                 mOnPairingButtonClicked = (OnPairingButtonClickedListener) getTargetFragment();
            }
        } catch (ClassCastException e) {
            // A target of the wrong type is logged rather than thrown, so the sheet still opens
            // and a tap simply closes it.
            Log.e("BottomSheet", "Your parent fragment must implement OnPairingButtonClickedListener!");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BottomSheetPairBluetoothRiderBinding.inflate(inflater, container, false);
        mPairCardoDeviceLayout = binding.pairBluetoothRidersCardoHeadset;
        mPairNonCardoDeviceLayout = binding.pairBluetoothRiderNonCardoHeadset;

        mPairCardoDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPairingButtonClicked != null) {
                    mOnPairingButtonClicked.onPairCardoDevice();
                }
                // Dismiss runs whether or not a listener exists, so every tap closes the sheet.
                dismiss();
            }
        });

        mPairNonCardoDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPairingButtonClicked != null) {
                    mOnPairingButtonClicked.onPairNonCardoDevice();
                }
                dismiss();
            }
        });
        return binding.getRoot();
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the superclass runs here, so cancelling the sheet sends nothing to the listener.
        super.onCancel(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the inflated views once they are destroyed; the next
        // onCreateView builds a new one.
        binding = null;
    }
}
