/*
 * Offers two pairing choices in a bottom sheet, one for a Cardo headset and one for a non-Cardo
 * headset, and reports the tap to a listener. onCreate chooses the listener from the activity or
 * the parent fragment. onCreateView finds the two rows by hand and wires their clicks to the
 * matching listener methods. Cancelling the sheet tells the listener through onDialogDismiss. The
 * rows do not dismiss the sheet themselves, so closing it after a choice is left to the listener.
 */
package com.weldetro.smartset.custom_view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnPairingButtonClickedListener;

public class PairBluetoothRiderBottomSheetDialogFragment extends BottomSheetDialogFragment{

    private LinearLayout mPairCardoDeviceLayout, mPairNonCardoDeviceLayout;
    private OnPairingButtonClickedListener mOnPairingButtonClicked;
    String mString;

    public static PairBluetoothRiderBottomSheetDialogFragment newInstance(String string){
        PairBluetoothRiderBottomSheetDialogFragment fragment = new PairBluetoothRiderBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putString("bottom_sheet_dialog_tag", string);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are not null-checked, so the fragment must be created through newInstance.
        mString = getArguments().getString("bottom_sheet_dialog_tag");
        try {
            // A parent fragment is assigned second, so it takes priority over the activity. The
            // activity is used only when it implements the listener.
            if (getActivity() instanceof OnPairingButtonClickedListener) {
                mOnPairingButtonClicked = (OnPairingButtonClickedListener) getActivity();
            }
            // If the parent fragment does not implement the listener, this cast throws before the
            // assignment happens. The activity listener chosen above, if any, is then kept and the
            // error is logged.
            if (getParentFragment() != null) {
                mOnPairingButtonClicked = (OnPairingButtonClickedListener) getParentFragment();
            }
        } catch (ClassCastException e) {
            Log.e("BottomSheet", "Your parent fragment must implement OnPairingButtonClickedListener!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_pair_bluetooth_rider, container,false);
        mPairCardoDeviceLayout = (LinearLayout) view.findViewById(R.id.pair_bluetooth_riders_cardo_headset);
        mPairNonCardoDeviceLayout = (LinearLayout) view.findViewById(R.id.pair_bluetooth_rider_non_cardo_headset);
        // Every click goes straight to the listener, which is null if neither the activity nor a
        // parent fragment provided one.
        mPairCardoDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnPairingButtonClicked.onPairCardoDevice();
            }
        });
        mPairNonCardoDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnPairingButtonClicked.onPairNonCardoDevice();
            }
        });
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        mOnPairingButtonClicked.onDialogDismiss();
    }
}
