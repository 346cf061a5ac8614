/*
 * Shows a bottom sheet with two options, pairing more riders or a new passenger, and forwards the
 * tap to the target fragment through OnPairRidersInteractionListener. onCreate resolves the
 * listener. onCreateView inflates the binding, wires both option rows in initClickListeners, then
 * lets setupView read an optional lock flag from the arguments to style the passenger row. Each
 * tap calls the listener when present and then dismisses the sheet.
 */
package com.weldetro.smartset.mvp.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.weldetro.smartset.R;
import com.weldetro.smartset.base.view.BaseBottomSheetDialogFragment;
import com.weldetro.smartset.databinding.BottomSheetPairMoreRidersBinding;
import com.weldetro.smartset.listener.OnPairRidersInteractionListener;

public class PairMoreDMCRidersBottomSheet extends BaseBottomSheetDialogFragment {

    public static String TAG = "pair_more_riders";
    /**
     * Argument key read by setupView; a caller stores a boolean under it in the fragment arguments
     * before the view is built.
     */
    public static String IS_BRIDGE_LOCKED_KEY = "IS_BRIDGE_AVAILABLE_KEY";
    private BottomSheetPairMoreRidersBinding binding;
    private OnPairRidersInteractionListener pairRidersInteractionListener;

    public static PairMoreDMCRidersBottomSheet newInstance() {
        return new PairMoreDMCRidersBottomSheet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // With no target fragment the cast yields null without error, so the listener stays
            // null and taps only dismiss.
            pairRidersInteractionListener = (OnPairRidersInteractionListener) getTargetFragment();
        } catch (ClassCastException e) {
            // A target that does not implement the interface is only logged, which also leaves the
            // listener null.
            Log.e("BottomSheet", "Your Activity must implement OnPairRidersInteractionListener!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BottomSheetPairMoreRidersBinding.inflate(inflater, container, false);
        RelativeLayout root = binding.getRoot();

        initClickListeners();
        setupView();

        return root;
    }

    private void setupView() {
        Bundle args = getArguments();
        // Missing arguments and a missing key both count as unlocked. For example, a Bundle
        // without this key gives false, so the layout keeps its default icon visibility and text
        // color.
        boolean isBridgeLocked = args != null ? args.getBoolean(IS_BRIDGE_LOCKED_KEY, false) : false;
        // Only the locked case changes views. The passenger row keeps its click handler, so a tap
        // still reaches onPairNewPassangerClick.
        if (isBridgeLocked) {
            binding.addRidersLockIcon.setVisibility(View.VISIBLE);
            binding.pairNewPassengerText.setTextColor(ContextCompat.getColor(requireContext(), R.color.deprecated_grey_600));
        }
    }

    private void initClickListeners() {

        // Pair more riders click listener
        binding.pairMoreRidersLayout.setOnClickListener(v -> {
            if (pairRidersInteractionListener != null) {
                pairRidersInteractionListener.onPairMoreRidersClick();
            }
            // Dismissing after the callback closes the sheet even when no listener was found.
            dismiss();
        });

        // Pair new passenger click listener
        binding.pairPassengerLayout.setOnClickListener(v -> {
            if (pairRidersInteractionListener != null) {
                pairRidersInteractionListener.onPairNewPassangerClick();
            }
            dismiss();
        });
    }
}
