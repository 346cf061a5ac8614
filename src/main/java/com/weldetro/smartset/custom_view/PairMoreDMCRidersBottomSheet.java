/*
 * Offers a bottom sheet to add more riders to a DMC group or to pair a passenger. The manager
 * flag, set through setIsManagerState, decides whether the "more riders" row can appear.
 * onCreateView reads the current Bluetooth headset and sets row visibility. The more-riders click
 * sends a DMCStartMaster packet to that headset, while the passenger click is handed to the
 * hosting activity through OnBridgePairingInterceptListener. Both handlers dismiss the sheet
 * first.
 */
package com.weldetro.smartset.custom_view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCStartMaster;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnBridgePairingInterceptListener;
import com.weldetro.smartset.utils.DMCUtils;

public class PairMoreDMCRidersBottomSheet extends BottomSheetDialogFragment {

    @BindView(R.id.pair_more_riders_layout)
    LinearLayout mPairMoreRiderParentLayout;
    @BindView(R.id.pair_passenger_layout)
    LinearLayout mPairPassengerLayout;

    /**
     * The manager flag is not stored in the arguments, so setIsManagerState must be called before
     * the view is created. After the fragment is re-created the flag is false again.
     */
    private boolean isManager;

    String mFragmentTag;
    private OnBridgePairingInterceptListener mOnBridgePairingInterceptListener;
    private BluetoothHeadset mBluetoothHeadset;

    public static PairMoreDMCRidersBottomSheet newInstance(String string) {
        PairMoreDMCRidersBottomSheet fragment = new PairMoreDMCRidersBottomSheet();
        Bundle args = new Bundle();
        args.putString("bottom_sheet_dialog_tag", string);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are not null-checked, so the fragment must be created through newInstance.
        mFragmentTag = getArguments().getString("bottom_sheet_dialog_tag");
        try {
            mOnBridgePairingInterceptListener = (OnBridgePairingInterceptListener) getActivity();
        } catch (ClassCastException e) {
            Log.e("BottomSheet", "Your Activity must implement OnBridgePairingInterceptListener!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_pair_more_riders, container, false);
        ButterKnife.bind(this, view);
        // The headset is captured once, when the view is built, and the same object is used later
        // by pairMoreRidersBtnClick.
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        // The passenger row is visible in both branches. The more-riders row is shown only to a
        // manager whose group is not yet full according to DMCUtils.isCurrentDMCGroupFull().
        if (isManager) {
            if (DMCUtils.isCurrentDMCGroupFull()) {
                mPairMoreRiderParentLayout.setVisibility(View.GONE);
            } else {
                mPairMoreRiderParentLayout.setVisibility(View.VISIBLE);
            }
            mPairPassengerLayout.setVisibility(View.VISIBLE);
        } else {
            mPairMoreRiderParentLayout.setVisibility(View.GONE);
            mPairPassengerLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @OnClick(R.id.pair_more_riders_layout)
    protected void pairMoreRidersBtnClick() {
        dismiss();
        // The sheet is closed before the DMCStartMaster packet goes to the headset captured in
        // onCreateView.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCStartMaster());
    }

    @OnClick(R.id.pair_passenger_layout)
    protected void pairPassengerBtnClick() {
        dismiss();
        // The bridge-pairing flow itself is left to the activity.
        mOnBridgePairingInterceptListener.onBridgePairingIntercept();
    }

    public void setIsManagerState(boolean state) {
        isManager = state;
    }

    public boolean isManager() {
        return isManager;
    }
}
