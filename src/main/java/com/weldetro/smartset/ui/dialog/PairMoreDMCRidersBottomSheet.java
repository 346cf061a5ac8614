/*
 * A bottom sheet with two choices, pairing more riders or pairing a passenger. Each choice is
 * reported to the target fragment, and then the sheet closes. onCreate casts the target fragment
 * to the listener, and onCreateView inflates the layout and lets ButterKnife bind both rows and
 * their click methods. onCreateDialog opens the sheet fully expanded.
 */
package com.weldetro.smartset.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnPairRidersInteractionListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PairMoreDMCRidersBottomSheet extends BottomSheetDialogFragment {

    public static String TAG = "pair_more_riders";
    /**
     * Package-private so the binding class can assign it when onCreateView binds the view.
     */
    @BindView(R.id.pair_more_riders_layout)
    LinearLayout mPairMoreRiderParentLayout;
    @BindView(R.id.pair_passenger_layout)
    LinearLayout mPairPassengerLayout;
    private OnPairRidersInteractionListener pairRidersInteractionListener;

    public static PairMoreDMCRidersBottomSheet newInstance() {
        return new PairMoreDMCRidersBottomSheet();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Casting a null target yields null without an exception, so a missing target fragment
            // just leaves the listener null.
            pairRidersInteractionListener = (OnPairRidersInteractionListener) getTargetFragment();
        } catch (final ClassCastException e) {
            // A target of the wrong type is only logged, and the click methods then skip the
            // callback.
            Log.e("BottomSheet", "Your Activity must implement OnPairRidersInteractionListener!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_pair_more_riders, container, false);
        // Finds both rows by id and routes their clicks to the @OnClick methods below; a missing
        // id makes this throw.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        bottomSheetDialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialogShow = (BottomSheetDialog) dialogInterface;
            BottomSheetBehavior bottomSheetBehavior = bottomSheetDialogShow.getBehavior();
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return bottomSheetDialog;
    }

    @OnClick(R.id.pair_more_riders_layout)
    protected void pairMoreRidersBtnClick() {
        if (pairRidersInteractionListener != null) {
            pairRidersInteractionListener.onPairMoreRidersClick();
        }
        // Closes the sheet whether or not a listener was notified.
        dismiss();
    }

    @OnClick(R.id.pair_passenger_layout)
    protected void pairPassengerBtnClick() {
        if (pairRidersInteractionListener != null) {
            pairRidersInteractionListener.onPairNewPassangerClick();
        }
        // As with the other row, the sheet closes even without a listener.
        dismiss();
    }
}
