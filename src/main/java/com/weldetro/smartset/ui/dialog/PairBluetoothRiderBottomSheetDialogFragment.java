/*
 * A bottom sheet with two pairing rows, each mapped to its own method on the target fragment's
 * listener. onCreate takes the target fragment as that listener. onCreateView wires each row to
 * notify the listener and then dismiss the sheet, and onCreateDialog opens the sheet fully
 * expanded. Without a target fragment, or with one that does not implement the listener interface,
 * a tap only dismisses the sheet.
 */
package com.weldetro.smartset.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnPairingBridgeButtonClickedListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PairBluetoothRiderBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public static String TAG = "pair_sheet_dialog";

    private LinearLayout mPairCardoDeviceLayout;
    private LinearLayout mPairNonCardoDeviceLayout;

    /**
     * Stays null when there is no target fragment or it has the wrong type; both click handlers
     * check for this.
     */
    private OnPairingBridgeButtonClickedListener mOnPairingButtonClicked;

    public static PairBluetoothRiderBottomSheetDialogFragment newInstance() {
        return new PairBluetoothRiderBottomSheetDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A target fragment that does not implement the interface makes the cast throw; the
        // exception is logged rather than crashing, and the listener stays null.
        try {
            if (getTargetFragment() != null) {
                mOnPairingButtonClicked = (OnPairingBridgeButtonClickedListener) getTargetFragment();
            }
        } catch (final ClassCastException e) {
            Log.e("BottomSheet", "Your parent fragment must implement OnPairingBridgeButtonClickedListener!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_pair_bluetooth_rider, container, false);
        mPairCardoDeviceLayout = view.findViewById(R.id.pair_bluetooth_riders_cardo_headset);
        mPairNonCardoDeviceLayout = view.findViewById(R.id.pair_bluetooth_rider_non_cardo_headset);

        // Both rows must exist in the inflated layout, or setting the listener throws a
        // NullPointerException.
        mPairCardoDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPairingButtonClicked != null) {
                    mOnPairingButtonClicked.onPairCardoDevice();
                }
                // Dismisses even when no listener was notified, so the sheet always closes on a
                // tap.
                dismiss();
            }
        });

        mPairNonCardoDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPairingButtonClicked != null) {
                    mOnPairingButtonClicked.onPairNonCardoDevice();
                }
                dismiss();
            }
        });

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        bottomSheetDialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialogShow = (BottomSheetDialog) dialogInterface;
            BottomSheetBehavior bottomSheetBehavior = bottomSheetDialogShow.getBehavior();
            // Expanding in the show listener opens the sheet at full height rather than at its
            // collapsed peek height.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return bottomSheetDialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Only defers to the superclass, so cancelling the sheet notifies no listener.
        super.onCancel(dialog);
    }
}
